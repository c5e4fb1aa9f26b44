/*
 * Covers the settings screen and its common settings. Reminder switches are saved on the server
 * and read back, a new name reaches settings through the main screen's reload, chat history is
 * cleared, and only some bound accounts may be unbound. The reminder flags in Constants are static
 * and shared across tests, so a hook resets them to on around each test. Tests log in a fresh user
 * through SettingsBase, follow screens with click and poll with waitFor, because the screens
 * answer asynchronously.
 */
package com.talvorix.thesocialmovie.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.easemob.EMCallBack;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.SettingsActivity;
import com.talvorix.thesocialmovie.activity.SettingsCommonActivity;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/** The settings screen and its common settings (reminder switches, cache, chat history). */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest extends SettingsBase {
	/** The app's reminder flags are static: each test starts and leaves them on, as a fresh start. */
	@Before
	@After
	public void remindersOnAsAtAFreshStart() {
		// Runs both before and after each test, so a test that fails midway cannot leave switches
		// off for the next one.
		Constants.SWITCHER_PUSH1 = Constants.SWITCHER_PUSH2 = Constants.SWITCHER_PUSH3 = true;
		Constants.SWITCHER_PUSH4 = Constants.SWITCHER_PUSH5 = true;
	}

	private static CompoundButton switchOf(SettingsCommonActivity common, int id) {
		return (CompoundButton) common.findViewById(id);
	}

	/** Waits until the screen's request has come and gone (its loading view shown, then hidden). */
	private static void waitForAnswer(SettingsCommonActivity common) {
		// The container gains children when the request starts and is hidden when it ends;
		// requiring both stops a container that was GONE before any request from passing.
		ViewGroup loading = (ViewGroup) common.findViewById(R.id.layout_loading);
		waitFor(() -> loading.getChildCount() > 0 && loading.getVisibility() == View.GONE);
	}

	@Test
	public void turningAllRemindersOffIsStoredOnTheServerAndReadBack() {
		int me = login("设置提醒").getIntValue("ID");
		// stored as off while shown on: the server's answer (all on) stores it on again
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).savePushState(1, "0");
		SettingsActivity settings = start(SettingsActivity.class, null);
		Intent next = click(settings, R.id.ll_settings_common);
		SettingsCommonActivity common = start(SettingsCommonActivity.class, next);
		// Waits until the server's answer has stored reminder one as on again, so the click below
		// really switches it from on to off.
		waitFor(() -> "1".equals(UserStateUtil.getInstace(common).getPushState(1)));
		switchOf(common, R.id.switch_all).performClick();
		waitForAnswer(common);
		synchronized (server.state()) {
			// Turning the master switch off must make the server keep allwarn as 0 for this user.
			assertEquals(0, kept().warns.get(me).getIntValue("allwarn"));
		}

		// The same intent starts a second common screen, which must read the off state back: the
		// static flag turns false, and the master and first switches are unchecked, the first also
		// disabled.
		SettingsCommonActivity again = start(SettingsCommonActivity.class, next);
		waitFor(() -> !Constants.SWITCHER_PUSH1);
		assertFalse(switchOf(again, R.id.switch_all).isChecked());
		assertFalse(switchOf(again, R.id.switch_push1).isChecked());
		assertFalse(switchOf(again, R.id.switch_push1).isEnabled());
	}

	@Test
	public void theMainScreenKeepsTheNameThatSettingsShows() {
		JSONObject me = login("旧名字");
		synchronized (server.state()) {
			// The description changes on the server before the main screen loads, so seeing it in
			// the user tab proves that tab stored the server's answer.
			me.put("DES", "看过就好");
		}
		MainActivity main = start(MainActivity.class, null);
		// the user tab has stored what the server sent it
		Object userTab = ReflectionHelpers.getField(main, "userFragment");
		waitFor(() -> "看过就好".equals(((UserObject) ReflectionHelpers.getField(userTab, "currentUser")).getDES()));
		synchronized (server.state()) {
			// Name and description change only after the first load, so the checks below can pass
			// only through a second reload.
			me.put("USERNAME", "新名字");
			me.put("DES", "每周看三部");
		}
		// the main screen's own reload of the user's details (as at its start)
		((Handler) ReflectionHelpers.getField(main, "handler")).sendEmptyMessage(1);
		// Once the stored user has the new description, a settings screen started afresh must show
		// the new name.
		waitFor(() -> "每周看三部".equals(DBUtil.getInstace(main).searchUserById(me.getIntValue("ID")).getDES()));
		SettingsActivity settings = start(SettingsActivity.class, null);
		assertEquals("新名字", ((TextView) settings.findViewById(R.id.tv_username)).getText().toString());
	}

	@Test
	public void clearingChatHistoryDeletesTheConversations() {
		int me = login("清理记录").getIntValue("ID");
		// The callbacks do nothing; the chat login only lets the imported message land in this
		// user's conversations.
		EMChatManager.getInstance().login("mt" + me, "123456", new EMCallBack() {
			public void onSuccess() {
			}

			public void onError(int code, String message) {
			}

			public void onProgress(int progress, String status) {
			}
		});
		EMMessage message = EMMessage.createReceiveMessage(EMMessage.Type.TXT);
		message.setFrom("mt" + newUser("来信").getIntValue("ID"));
		message.addBody(new TextMessageBody("你好"));
		EMChatManager.getInstance().importMessage(message, true);
		// One imported received text message gives exactly one conversation, the baseline the
		// clearing must remove.
		assertEquals(1, EMChatManager.getInstance().getAllConversations().size());

		SettingsCommonActivity common = start(SettingsCommonActivity.class, null);
		// The cache row opens a dialog, and its clear button is found in the dialog's window and
		// pressed.
		click(common, R.id.layout_cache);
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		dialog.getWindow().findViewById(R.id.btn_clear_picture).performClick();
		waitForToast("清理完成");
		assertTrue(EMChatManager.getInstance().getAllConversations().isEmpty());
		// Logging out of chat keeps later tests from inheriting this session.
		EMChatManager.getInstance().logout();
	}

	@Test
	public void thePhoneOneLoggedInWithCannotBeUnbound() {
		// login stores login type 3 with a phone bound, and the phone the user logged in with must
		// refuse to unbind.
		login("手机登录");
		SettingsActivity settings = start(SettingsActivity.class, null);
		click(settings, R.id.iv_phone_headpic);
		waitForToast("当前登录方式无法解除绑定");
	}

	@Test
	public void unbindingTheQqLoginMakesThePhoneTheLoginType() {
		login("QQ换手机");
		UserStateUtil state = UserStateUtil.getInstace(RuntimeEnvironment.getApplication());
		UserObject user = state.getUserInfo();
		user.setTC_QQID("qq" + user.getID());
		state.saveUserInfo(user);
		// Login type 5 with a TC_QQID set makes QQ the current login; once it is unbound, the type
		// must fall back to 3.
		state.saveLoginType(5);
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).updateUserById(user.getID(), user);

		SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
		click(settings, R.id.iv_tencent_headpic);
		// The unbind asks for confirmation, and the newest dialog's confirm button is pressed.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> state.getUserInfo().getTC_QQID().isEmpty());
		assertEquals(3, state.getLoginType());
	}

	@Test
	public void qqCannotBeUnboundOnceTheOtherAccountsAreUnbound() {
		login("QQ登录");
		UserStateUtil state = UserStateUtil.getInstace(RuntimeEnvironment.getApplication());
		UserObject user = state.getUserInfo();
		// The user starts with PHONE empty, SINAID and TC_QQID set, and login type 5.
		user.setPHONE("");
		user.setSINAID("wb" + user.getID());
		user.setTC_QQID("qq" + user.getID());
		state.saveUserInfo(user);
		state.saveLoginType(5);
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).updateUserById(user.getID(), user);

		ActivityController<SettingsActivity> screen = Robolectric.buildActivity(SettingsActivity.class).setup();
		SettingsActivity settings = screen.get();
		// Tapping the empty phone slot starts a binding screen. Its result is delivered while
		// settings is paused and stopped, and settings is then restarted and resumed as if it were
		// returning to the front.
		Intent bind = click(settings, R.id.iv_phone_headpic);
		screen.pause().stop();
		shadowOf(settings).receiveResult(bind, Activity.RESULT_OK, new Intent().putExtra("phone", "13900009911"));
		screen.restart().resume();
		// The other accounts are then unbound one at a time, each confirmed and waited on until
		// its stored ID is empty. With nothing else bound, unbinding QQ must be refused.
		click(settings, R.id.iv_common_headpic);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> state.getUserInfo().getSINAID().isEmpty());
		click(settings, R.id.iv_phone_headpic);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> state.getUserInfo().getPHONE().isEmpty());
		click(settings, R.id.iv_tencent_headpic);
		waitForToast("当前登录方式无法解除绑定");
	}
}
