/*
 * Binds a phone to an already stored user whose server record has an empty phone and password. It
 * requests a code, types the code the server issued and a password, and checks the result in the
 * screen, the stored user and the server record.
 */
package com.talvorix.thesocialmovie.account;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.BindPhoneActivity;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** Binding a phone to an account that has none. */
@RunWith(RobolectricTestRunner.class)
public class BindPhoneTest extends AccountTest {
	@Test
	public void boundPhoneIsStored() {
		JSONObject account = server.state().addUser("", "", "微博用户");
		storeUser(account);

		BindPhoneActivity bind = start(BindPhoneActivity.class, null);
		type(bind, R.id.phone_text, "13900000601");
		click(bind, R.id.sendCode_button);
		// The send button losing its click listener is taken as the sign that the code request was
		// handled.
		waitFor(() -> !bind.findViewById(R.id.sendCode_button).hasOnClickListeners());
		type(bind, R.id.code_text, server.state().authCode("13900000601"));
		type(bind, R.id.password_text, "secret6");
		click(bind, R.id.bound_button);
		waitFor(bind::isFinishing);

		assertEquals(Activity.RESULT_OK, shadowOf(bind).getResultCode());
		assertEquals("13900000601", UserStateUtil.getInstace(bind).getUserInfo().getPHONE());
		assertEquals("13900000601", account.getString("PHONE"));
	}
}
