package com.talvorix.thesocialmovie.profile;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Environment;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.AppTest;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.robolectric.RuntimeEnvironment;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.concurrent.atomic.AtomicInteger;

import javax.imageio.ImageIO;

/**
 * Base of the profile and album tests: users on the stand-in server, one of them stored in the
 * app as the login handlers leave it (UserStateUtil, DBUtil) and logged in to the chat stand-in,
 * and pictures on the device's storage.
 */
public abstract class ProfileTest extends AppTest {
	private static final AtomicInteger phones = new AtomicInteger(0);

	/** A new user on the stand-in server. */
	protected static JSONObject newUser(String name) {
		synchronized (server.state()) {
			return server.state().addUser(String.format("1392%07d", phones.incrementAndGet()), "123456", name);
		}
	}

	/** A new user on the server, stored in the app as logged in and logged in to chat. */
	protected static UserObject login(String name) {
		JSONObject record = newUser(name);
		UserObject user = new UserObject();
		user.setID(record.getIntValue("ID"));
		user.setUSERNUM(record.getIntValue("USERNUM"));
		user.setUSERNAME(name);
		user.setPHONE(record.getString("PHONE"));
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveIsLogin(true);
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).saveUserInfo(user);
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).insertUser(user);
		EMChatManager.getInstance().login("mt" + user.getID(), "123456", new EMCallBack() {
			@Override
			public void onSuccess() {
			}

			@Override
			public void onError(int code, String error) {
			}

			@Override
			public void onProgress(int progress, String status) {
			}
		});
		return user;
	}

	/** A small JPEG picture of one colour, as a camera leaves it. */
	protected static byte[] jpeg(int rgb) throws IOException {
		BufferedImage image = new BufferedImage(40, 30, BufferedImage.TYPE_INT_RGB);
		java.awt.Graphics graphics = image.getGraphics();
		graphics.setColor(new Color(rgb));
		graphics.fillRect(0, 0, 40, 30);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", out);
		return out.toByteArray();
	}

	/** That picture as a file in the device's camera folder; returns its path. */
	protected static String pictureFile(String name, int rgb) throws IOException {
		File dir = new File(Environment.getExternalStorageDirectory(), "DCIM");
		dir.mkdirs();
		File file = new File(dir, name + ".jpg");
		Files.write(file.toPath(), jpeg(rgb));
		return file.getAbsolutePath();
	}

	/** Lays the activity's window out as a shown screen does, so pagers make their pages. */
	protected static <T extends Activity> T shown(T activity) {
		activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);
		shadowOf(Looper.getMainLooper()).idle();
		return activity;
	}

	/** Taps the view once the app's guard against double taps (half a second) has passed. */
	protected static void tap(View view) throws InterruptedException {
		Thread.sleep(510);
		view.performClick();
	}

	/** The fragment of that class the activity shows. */
	protected static <T extends Fragment> T fragment(FragmentActivity activity, Class<T> type) {
		for (Fragment fragment : activity.getSupportFragmentManager().getFragments()) {
			if (type.isInstance(fragment)) {
				return type.cast(fragment);
			}
		}
		throw new AssertionError("no " + type.getSimpleName());
	}

	/** The adapter a list fills, without its header and footer rows. */
	protected static ListAdapter rows(ListView list) {
		ListAdapter adapter = list.getAdapter();
		return adapter instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) adapter).getWrappedAdapter() : adapter;
	}

	/** The user's record on the server. */
	protected static JSONObject record(int id) {
		synchronized (server.state()) {
			return server.state().user(id);
		}
	}
}
