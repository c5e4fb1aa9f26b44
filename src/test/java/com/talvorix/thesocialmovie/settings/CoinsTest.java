/*
 * Checks the coin and secretary screens against the server state and the app's local user store.
 * publishWithFifty credits 50 coins on the server and polls until the publish screen shows them,
 * so the overdraft and unpaid-order tests start from a known balance. Every read or change of
 * server state here holds the state object's monitor. The bonus test changes only the local
 * database copy of the user, so the level text it checks must come from that copy.
 */
package com.talvorix.thesocialmovie.settings;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.BonusActivity;
import com.talvorix.thesocialmovie.activity.PayCoinsActivity;
import com.talvorix.thesocialmovie.activity.PublishCoinActivity;
import com.talvorix.thesocialmovie.activity.SecretaryInfo;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Coins (level, balance, buying) and the secretary's page. */
@RunWith(RobolectricTestRunner.class)
public class CoinsTest extends SettingsBase {
	/**
	 * Reads the current text of a TextView by id; the cast fails if the id names another kind of
	 * view.
	 */
	private static String text(android.app.Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** A user logged in with 50 coins on the server; the publish screen showing them. */
	private static PublishCoinActivity publishWithFifty(JSONObject[] record) {
		// The one-element array hands the server record back to the caller, since the return value
		// is already the screen.
		record[0] = login("有硬币");
		synchronized (server.state()) {
			server.state().addPoints(record[0], 50);
		}
		PublishCoinActivity publish = start(PublishCoinActivity.class, null);
		// The balance arrives asynchronously, so the screen is polled until it reads 50 rather
		// than asserted at once.
		waitFor(() -> "50".equals(text(publish, R.id.text_my_money)));
		return publish;
	}

	@Test
	public void bonusShowsTheLevelAndPointsOfTheStoredUser() {
		int me = login("等级").getIntValue("ID");
		UserObject stored = DBUtil.getInstace(RuntimeEnvironment.getApplication()).searchUserById(me);
		// Only the stored copy gets 40 points; the server record is left as addUser made it.
		stored.setJIFEN(40);
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).updateUserById(me, stored);
		BonusActivity bonus = start(BonusActivity.class, null);
		assertEquals("新手影迷：", text(bonus, R.id.levels_tv));
		assertEquals("40/100", text(bonus, R.id.progress_tv));
	}

	@Test
	public void publishingMoreCoinsThanTheBalanceIsRefused() {
		PublishCoinActivity publish = publishWithFifty(new JSONObject[1]);
		((EditText) publish.findViewById(R.id.input_coins)).setText("80");
		// 80 is above the balance of 50, so pressing the action item must raise the
		// insufficient-balance toast.
		shadowOf(publish).clickMenuItem(R.id.action_exit);
		waitForToast("您的硬币余额不足");
	}

	@Test
	public void anUnpaidOrderLeavesTheCoinsAsTheyWere() {
		JSONObject[] record = new JSONObject[1];
		PublishCoinActivity publish = publishWithFifty(record);
		// The submit button's next-screen intent is started by hand, since Robolectric records
		// started activities but does not launch them.
		Intent next = click(publish, R.id.btn_submit);
		PayCoinsActivity pay = start(PayCoinsActivity.class, next);
		waitFor(() -> "50".equals(text(pay, R.id.text_my_money)));
		// The pay-60 button's payment fails, as the toast shows; both the server balance and the
		// shown balance must stay at 50.
		click(pay, R.id.btn_pay_60);
		waitForToast("支付失败");
		synchronized (server.state()) {
			assertEquals(50, record[0].getIntValue("SURPLUSJIFEN"));
		}
		assertEquals("50", text(pay, R.id.text_my_money));
	}

	@Test
	public void theSecretaryPageShowsTheSecretaryAndStoresItsReminderSwitch() {
		// The static reminder flag is set on so the switch starts checked, whatever an earlier
		// test left behind.
		Constants.SWITCHER_PUSH1 = true;
		int me = login("找小秘书").getIntValue("ID");
		String secretary = newUser("小秘书").getString("ID");
		// stored as off while shown on: the server's answer (all on) stores it on again
		UserStateUtil.getInstace(RuntimeEnvironment.getApplication()).savePushState(1, "0");
		SecretaryInfo page = start(SecretaryInfo.class, new Intent().putExtra("userid", secretary));
		// Waits both for the secretary's ID line and for reminder state 1 to be stored as "1"
		// again, so the click below turns the switch from on to off.
		waitFor(() -> "ID:".concat(secretary).equals(text(page, R.id.friend_details_id_textview))
				&& "1".equals(UserStateUtil.getInstace(page).getPushState(1)));
		((CompoundButton) page.findViewById(R.id.secretary_notify_switch)).performClick();
		// The click's request is asynchronous: the kept warn settings are polled under the lock
		// until this user's allwarn is 0.
		waitFor(() -> {
			synchronized (server.state()) {
				return kept().warns.containsKey(me) && kept().warns.get(me).getIntValue("allwarn") == 0;
			}
		});
	}
}
