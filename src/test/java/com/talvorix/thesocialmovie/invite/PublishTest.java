/*
 * Walks through publishing an invitation. On PublishActivity, pickFirst chooses a film and then a
 * cinema, the date is typed in, the option layout is tapped, and the menu action opens
 * PublishCoinActivity. The coin screen's own menu action then submits with a coin amount. Outcomes
 * are read from the toast, from whether the coin screen finishes, and from the server's latest
 * invitation and coin balance for the user made by me().
 */
package com.talvorix.thesocialmovie.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.CinemaChooseActivity;
import com.talvorix.thesocialmovie.activity.MovieSelectActivity;
import com.talvorix.thesocialmovie.activity.PublishActivity;
import com.talvorix.thesocialmovie.activity.PublishCoinActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/** Publishing an invitation, a film, a cinema and a time, then the coins it costs. */
@RunWith(RobolectricTestRunner.class)
public class PublishTest extends InviteBase {

	/** Opens the screen the tapped view starts for a result, taps its first row, comes back with its answer. */
	private static void pickFirst(ActivityController<PublishActivity> controller, int opener, Class<? extends Activity> screen, int listId, String rowsField) {
		PublishActivity publish = controller.get();
		tap(publish.findViewById(opener));
		// The picker is started for a result, so its intent is taken from the started-for-result
		// record.
		Intent intent = shadowOf(publish).getNextStartedActivityForResult().intent;
		assertEquals(screen.getName(), intent.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(screen, intent).setup().get();
		ListView list = (ListView) picker.findViewById(listId);
		waitFor(() -> !((List<?>) org.robolectric.util.ReflectionHelpers.getField(picker, rowsField)).isEmpty());
		pause();
		list.performItemClick(null, 1, 1);
		// Robolectric does not carry results between activities built separately, so the picker's
		// result code and intent are handed back to the publish screen explicitly.
		shadowOf(publish).receiveResult(intent, shadowOf(picker).getResultCode(), shadowOf(picker).getResultIntent());
		// Pausing and resuming runs the publish screen's resume path after the result arrives.
		controller.pause().resume();
	}

	/** Picks the first film and cinema, sets tomorrow, marks it negotiable, publishes, and opens the coin screen with its balance of 100. */
	private PublishCoinActivity coinScreen() {
		ActivityController<PublishActivity> controller = Robolectric.buildActivity(PublishActivity.class).setup();
		PublishActivity publish = controller.get();
		pickFirst(controller, R.id.invite_title_select_icon, MovieSelectActivity.class, R.id.movie_listview, "movies");
		pickFirst(controller, R.id.invite_place_text, CinemaChooseActivity.class, R.id.cinema_list, "cinemas");
		((TextView) publish.findViewById(R.id.invite_datetime_text)).setText(tomorrow());
		tap(publish.findViewById(R.id.discuss_block_anonymous_layout));
		// On the publish screen this menu action leads on to the coin screen.
		shadowOf(publish).clickMenuItem(R.id.action_exit);
		Intent next = shadowOf(publish).getNextStartedActivity();
		assertEquals(PublishCoinActivity.class.getName(), next.getComponent().getClassName());

		PublishCoinActivity coins = Robolectric.buildActivity(PublishCoinActivity.class, next).setup().get();
		waitFor(() -> "100".equals(((TextView) coins.findViewById(R.id.text_my_money)).getText().toString()));
		return coins;
	}

	@Test
	public void anInvitationPublishedCostsItsCoins() {
		JSONObject me = me("想看电影的人", "男");
		PublishCoinActivity coins = coinScreen();
		((EditText) coins.findViewById(R.id.input_coins)).setText("30");
		shadowOf(coins).clickMenuItem(R.id.action_exit);
		waitFor(coins::isFinishing);
		assertEquals("发布成功", ShadowToast.getTextOfLatestToast());
		JSONObject invite = latestOf(me.getIntValue("ID"));
		// Title and place are the first rows the pickers listed.
		assertEquals("#海上钢琴师#", invite.getString("INVITETITLE"));
		assertEquals("光影国际影城(朝阳大悦城店)", invite.getString("INVITEPLACE"));
		assertEquals(1, invite.getIntValue("HASDISCUSS"));
		assertEquals(70, me.getIntValue("SURPLUSJIFEN"));
	}

	@Test
	public void anAmountTooLargeForANumberIsRefusedAsMoreThanTheBalance() {
		JSONObject me = me("多写了几个零", "男");
		PublishCoinActivity coins = coinScreen();
		((EditText) coins.findViewById(R.id.input_coins)).setText("99999999999");
		shadowOf(coins).clickMenuItem(R.id.action_exit);
		assertEquals("您的硬币余额不足", ShadowToast.getTextOfLatestToast());
		assertFalse(coins.isFinishing());
		// No invitation is stored and the balance stays at 100.
		assertEquals(null, latestOf(me.getIntValue("ID")));
		assertEquals(100, me.getIntValue("SURPLUSJIFEN"));
	}

	@Test
	public void anEmptyTitleIsRefused() {
		me("没写标题的人", "女");
		// No film is picked, so the title is empty and the menu action stops at a toast without
		// starting the coin screen.
		PublishActivity publish = Robolectric.buildActivity(PublishActivity.class).setup().get();
		shadowOf(publish).clickMenuItem(R.id.action_exit);
		assertEquals("约会标题不能为空哦", ShadowToast.getTextOfLatestToast());
		assertEquals(null, shadowOf(publish).getNextStartedActivity());
	}

	@Test
	public void theServerRefusesASecondOpenInvitation() {
		JSONObject me = me("还有一个没结束", "女");
		publishBy(me, "#千与千寻#");
		// Gives the coin screen its invitation extras directly instead of going through the
		// publish screen.
		Intent intent = new Intent().putExtra("invate_title", "#龙猫#").putExtra("invate_datetime", tomorrow())
				.putExtra("invate_address", "星河影院(国贸店)").putExtra("invate_sex", "0").putExtra("invate_goupiao", "2")
				.putExtra("invate_ksy", "0").putExtra("invate_beizhu", "").putExtra("invate_cinemaid", "102");
		PublishCoinActivity coins = Robolectric.buildActivity(PublishCoinActivity.class,
				intent.setClass(org.robolectric.RuntimeEnvironment.getApplication(), PublishCoinActivity.class)).setup().get();
		// Any balance text means the screen has loaded before submitting.
		waitFor(() -> ((TextView) coins.findViewById(R.id.text_my_money)).getText().length() > 0);
		shadowOf(coins).clickMenuItem(R.id.action_exit);
		waitFor(() -> "您有一条勾搭尚未结束".equals(ShadowToast.getTextOfLatestToast()));
		assertFalse(coins.isFinishing());
		// The earlier invitation is still the user's latest, so nothing new was stored.
		assertEquals("#千与千寻#", latestOf(me.getIntValue("ID")).getString("INVITETITLE"));
	}
}
