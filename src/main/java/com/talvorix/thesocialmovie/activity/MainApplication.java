package com.talvorix.thesocialmovie.activity;

import android.app.Application;

import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.easemob.EMCallBack;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.talvorix.thesocialmovie.chat.AppImManager;
import com.talvorix.thesocialmovie.service.MessageHandler;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.xiaomi.mipush.sdk.MiPushClient;

/**
 * The application: sets up, before any screen starts, the image pipeline, the chat manager, the
 * stored user state, the push registration with the handler push callbacks report to, and the
 * location client the screens share.
 */
public class MainApplication extends Application {

	private static MainApplication instance;
	private static MessageHandler appService;

	/** Shared by the screens that locate the user; started and stopped by them. */
	public LocationClient locationClient;

	AppImManager imManager;
	/** The password of the chat account, kept after a chat login. */
	String chatPassword;
	EMCallBack chatCallback;

	public static MainApplication getInstance() {
		return instance;
	}

	/** The handler the push receiver passes each command and message to. */
	public static MessageHandler getAppService() {
		return appService;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		instance = this;
		// The pipeline keeps decoded images in Java memory and decodes without native code.
		ImagePipelineConfig config = ImagePipelineConfig.newBuilder(this)
				.setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
				.experiment().setNativeCodeDisabled(true)
				.build();
		Fresco.initialize(this, config);
		// The first context given to UserStateUtil decides its store, so it is the application's.
		UserStateUtil.getInstace(this);
		imManager = new AppImManager();
		imManager.init(this);
		appService = new MessageHandler(this);
		// The registration id comes back to XiaomiPushReceiver, which keeps it as "mRegId".
		MiPushClient.registerPush(this, "YOUR_XIAOMI_APP_ID", "YOUR_XIAOMI_APP_KEY");
		locationClient = new LocationClient(this);
		LocationClientOption option = new LocationClientOption();
		option.setOpenGps(true);
		option.setCoorType("bd09ll");
		locationClient.setLocOption(option);
	}

	/**
	 * Keeps the chat account the app is now logged in with; it replaces the one kept before.
	 */
	public void chatLogout(String userName) {
		imManager.setUserName(userName);
	}

	/**
	 * Keeps the password of the chat account.
	 */
	public void chatLogin(String password) {
		chatPassword = password;
	}

	/**
	 * Sets the callback kept for the chat session; null clears it.
	 */
	public void setChatCallback(EMCallBack callback) {
		chatCallback = callback;
	}
}
