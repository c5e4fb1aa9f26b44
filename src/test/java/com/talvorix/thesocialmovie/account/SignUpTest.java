/*
 * Covers phone sign-up across RegisterActivity, RegisterTwoActivity and the welcome screen, then
 * the interests screen RegisterThreeActivity, then the refusals of a taken phone and a wrong code.
 * Each screen's started intent is read back and built into the next screen. Results are handed
 * back down the chain by hand, because activities built one by one with Robolectric get no results
 * on their own. The server's user record is checked alongside UserStateUtil, the local database
 * and the chat login.
 */
package com.talvorix.thesocialmovie.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;

import com.alibaba.fastjson.JSONObject;
import com.custom.vg.list.CustomListView;
import com.easemob.chat.EMChatManager;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LoginWelcomeActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.RegisterActivity;
import com.talvorix.thesocialmovie.activity.RegisterThreeActivity;
import com.talvorix.thesocialmovie.activity.RegisterTwoActivity;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

/** Signing up by phone, choosing interests, then the refusals of a taken phone and a wrong code. */
@RunWith(RobolectricTestRunner.class)
public class SignUpTest extends AccountTest {
	@Test
	public void signUpByPhoneStoresTheUserAndLogsInToChat() throws Exception {
		LoginWelcomeActivity welcome = start(LoginWelcomeActivity.class, null);
		UserStateUtil.getInstace(welcome).setLocationIsNotFirst();
		click(welcome, R.id.login_register);
		// Kept to deliver RegisterActivity's result back to the welcome screen at the end.
		Intent toRegister = next(welcome);
		RegisterActivity register = start(RegisterActivity.class, toRegister);
		String code = requestCode(register, "13900000201");
		type(register, R.id.register_code_edit, code);
		type(register, R.id.register_password_edit, "secret2");
		// The topic_add menu item submits the code and password, and the intent it starts leads to
		// the second step.
		menu(register, R.id.topic_add);
		Intent toTwo = next(register);

		RegisterTwoActivity two = start(RegisterTwoActivity.class, toTwo);
		type(two, R.id.et_nickname, "新影迷");
		type(two, R.id.et_signature, "爱看电影");
		click(two, R.id.iv_sex_f);
		click(two, R.id.tv_birthday);
		// Accepts the birthday dialog as it opens; the test expects its preset date to be
		// 1990-01-01.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "1990-01-01".equals(text(two, R.id.tv_birthday)));
		click(two, R.id.rl_avatar);
		Intent album = next(two);
		// The album request is answered through receiveResult with RESULT_OK and a single path,
		// with no album screen started.
		Intent picked = new Intent().putStringArrayListExtra("paths", avatar());
		shadowOf(two).receiveResult(album, Activity.RESULT_OK, picked);
		menu(two, R.id.action_done);
		waitFor(two::isFinishing);

		// The server's record, found by phone, shows what the second step sent: the nickname, the
		// birthday, the sex from the female icon and a non-empty avatar path.
		JSONObject user = server.state().userBy("PHONE", "13900000201");
		assertEquals("新影迷", user.getString("USERNAME"));
		assertEquals("1990-01-01", user.getString("BIRTHDAY"));
		assertEquals("女", user.getString("SEX"));
		assertFalse(user.getString("HEADPIC").isEmpty());
		int id = user.getIntValue("ID");
		assertEquals(id, UserStateUtil.getInstace(two).getUserInfo().getID());

		// Passes each step's result code one screen back, from RegisterTwoActivity to
		// RegisterActivity to the welcome screen. It then idles so the welcome screen's handling
		// runs before the login state is checked.
		shadowOf(register).receiveResult(toTwo, shadowOf(two).getResultCode(), null);
		shadowOf(welcome).receiveResult(toRegister, shadowOf(register).getResultCode(), null);
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(UserStateUtil.getInstace(welcome).isLogin());
		// Phone sign-up is expected to record login type 3.
		assertEquals(3, UserStateUtil.getInstace(welcome).getLoginType());
		assertNotNull(DBUtil.getInstace(welcome).searchUserById(id));
		Intent toMain = next(welcome);
		assertEquals(MainActivity.class.getName(), toMain.getComponent().getClassName());
		// The chat login follows MainActivity's start, and the chat user is mt followed by the new
		// ID.
		Robolectric.buildActivity(MainActivity.class, toMain).setup();
		waitFor(() -> ("mt" + id).equals(EMChatManager.getInstance().getCurrentUser()));
	}

	/** The interests step, as SwipeActivity opens it for a new user: one tag of each kind. */
	@Test
	public void chosenTagsAreKept() {
		JSONObject account = server.state().addUser("13900000204", "secret2", "选标签");
		storeUser(account);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), RegisterThreeActivity.class)
				.putExtra("fromActivityName", "SwipeActivity");
		RegisterThreeActivity three = start(RegisterThreeActivity.class, intent);
		CustomListView choices = (CustomListView) three.findViewById(R.id.tags_list);
		waitFor(() -> choices.getChildCount() > 0);
		// Each of the three passes picks the first offered tag and moves on. The chosen values end
		// up in the server record's tob object as JSON array strings, one per tag kind.
		for (int step = 0; step < 3; step++) {
			choices.getChildAt(0).performClick();
			menu(three, R.id.action_next);
		}
		waitFor(three::isFinishing);
		JSONObject tags = account.getJSONObject("tob");
		assertEquals("[\"周星驰\"]", tags.getString("tags_actors"));
		assertEquals("[\"霸王别姬\"]", tags.getString("tags_movie"));
		assertEquals("[\"剧情\"]", tags.getString("tags_filmtype"));
	}

	@Test
	public void takenPhoneIsRefused() {
		server.state().addUser("13900000202", "secret2", "老用户");
		RegisterActivity register = start(RegisterActivity.class, null);
		type(register, R.id.register_phone_edit, "13900000202");
		click(register, R.id.register_checkphone_text);
		waitForToast("该手机号已被注册,请换个手机号再试试吧");
		// The refusal comes before a code is issued, so the server holds none for this phone.
		assertNull(server.state().authCode("13900000202"));
	}

	@Test
	public void wrongCodeIsRefused() {
		RegisterActivity register = start(RegisterActivity.class, null);
		String code = requestCode(register, "13900000203");
		// Types six digits that differ from the issued code: 111111 if the code is 000000, and
		// 000000 otherwise.
		type(register, R.id.register_code_edit, code.equals("000000") ? "111111" : "000000");
		type(register, R.id.register_password_edit, "secret2");
		menu(register, R.id.topic_add);
		waitForToast("验证码不正确,请重试");
		// The code is refused on submit, so no second step is started.
		assertNull(next(register));
	}

	/** Types the phone and asks for a code; returns the code the server sent. */
	private static String requestCode(RegisterActivity register, String phone) {
		type(register, R.id.register_phone_edit, phone);
		click(register, R.id.register_checkphone_text);
		waitFor(() -> "已发送".equals(text(register, R.id.register_checkphone_text)));
		return server.state().authCode(phone);
	}

	/** A picture in the album, as PhotoAlbumActivity hands back its paths. */
	private static ArrayList<String> avatar() throws Exception {
		// Writes a 40×40 ARGB bitmap as a PNG to a new temp file, whose path becomes the list's
		// only entry.
		File file = File.createTempFile("avatar", ".png");
		try (FileOutputStream out = new FileOutputStream(file)) {
			Bitmap.createBitmap(40, 40, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		ArrayList<String> paths = new ArrayList<>();
		paths.add(file.getPath());
		return paths;
	}
}
