/*
 * Tests the nearby invitation list in NearByDateActivity and the InviteDetailsActivity page:
 * opening and applying, the women-only filter, comments, replies, reports, and applying after an
 * invitation has closed. Invitations are published over HTTP by the base helpers, then the screens
 * are built and polled until they have loaded. Loaded data and some views are read from the
 * activities' private fields through ReflectionHelpers instead of through the UI.
 */
package com.talvorix.thesocialmovie.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.InviteDetailsActivity;
import com.talvorix.thesocialmovie.activity.NearByDateActivity;
import com.talvorix.thesocialmovie.activity.SettingsReportActivity;
import com.talvorix.thesocialmovie.pojo.InviteDetailComment;
import com.talvorix.thesocialmovie.pojo.InviteList;
import com.talvorix.thesocialmovie.view.emoji.EditTextWithEmoji;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** The invitations nearby, their filters, and an invitation's details: apply, comments, report. */
@RunWith(RobolectricTestRunner.class)
public class InviteDetailsTest extends InviteBase {

	/**
	 * The activity's private list of loaded invitations, in the order the list shows them.
	 */
	private static List<InviteList> rows(NearByDateActivity nearby) {
		return ReflectionHelpers.getField(nearby, "inviteList");
	}

	/**
	 * Returns -1 while the invitation is not loaded or has been filtered out, so waits can test
	 * for a row's presence or absence.
	 */
	private static int rowOf(NearByDateActivity nearby, int iid) {
		List<InviteList> rows = rows(nearby);
		for (int i = 0; i < rows.size(); i++) {
			if (rows.get(i).getIID() == iid) {
				return i;
			}
		}
		return -1;
	}

	private static List<InviteDetailComment> replies(InviteDetailsActivity details) {
		return ReflectionHelpers.getField(details, "replies");
	}

	@Test
	public void aNearbyInvitationOpensAndTakesAnApplication() {
		JSONObject invite = publishBy(person("约人看片", "男"), "#霸王别姬#");
		JSONObject me = me("想去的人", "女");
		NearByDateActivity nearby = Robolectric.buildActivity(NearByDateActivity.class).setup().get();
		waitFor(() -> rowOf(nearby, invite.getIntValue("IID")) >= 0);
		ListView list = (ListView) nearby.findViewById(R.id.listNearby);
		// Adapter positions run one ahead of inviteList, so the view for index i comes from
		// position i + 1.
		View row = list.getAdapter().getView(rowOf(nearby, invite.getIntValue("IID")) + 1, null, list);
		tap(row.findViewById(R.id.content_layout));
		Intent next = shadowOf(nearby).getNextStartedActivity();
		// The details page is started with the invitation's IID as a string extra.
		assertEquals(invite.getString("IID"), next.getStringExtra("iid"));

		InviteDetailsActivity details = Robolectric.buildActivity(InviteDetailsActivity.class, next).setup().get();
		waitFor(() -> ReflectionHelpers.getField(details, "inviteDetails") != null);
		// The reply box stays hidden until the join tap opens it.
		assertEquals(View.GONE, details.findViewById(R.id.invite_details_reply_box).getVisibility());
		assertEquals(View.GONE, details.findViewById(R.id.phone_hint).getVisibility());
		tapJoin(details);
		assertEquals(View.VISIBLE, details.findViewById(R.id.invite_details_reply_box).getVisibility());
		tap(details.findViewById(R.id.invite_details_reply_send_btn));
		// the application and the reload of the invitation go out side by side; the server keeps it
		waitFor(() -> {
			synchronized (server.state()) {
				// join returns null until the server has stored this user's application.
				return invites().join(invite.getIntValue("IID"), me.getIntValue("ID")) != null;
			}
		});
	}

	@Test
	public void theFilterForWomenLeavesOutInvitationsByMen() {
		JSONObject byMan = publishBy(person("男发起人", "男"), "#星际穿越#");
		JSONObject byWoman = publishBy(person("女发起人", "女"), "#龙猫#");
		me("挑剔的人", "男");
		NearByDateActivity nearby = Robolectric.buildActivity(NearByDateActivity.class).setup().get();
		// Filtering starts only after the man's invitation has appeared, so its later
		// disappearance shows that the filter removed it.
		waitFor(() -> rowOf(nearby, byMan.getIntValue("IID")) >= 0);
		((View) ReflectionHelpers.getField(nearby, "layoutSex6")).performClick();
		((View) ReflectionHelpers.getField(nearby, "btnConfirm")).performClick();
		waitFor(() -> rowOf(nearby, byWoman.getIntValue("IID")) >= 0 && rowOf(nearby, byMan.getIntValue("IID")) < 0);
	}

	@Test
	public void aCommentIsKeptAndItsAuthorDeletesIt() {
		JSONObject invite = publishBy(person("等留言的人", "女"), "#天堂电影院#");
		me("留言的人", "男");
		InviteDetailsActivity details = details(invite);
		tap(details.findViewById(R.id.physical_send));
		// An empty comment gets the prompt toast at once and is not sent.
		assertEquals("说点什么呗", ShadowToast.getTextOfLatestToast());
		((EditTextWithEmoji) details.findViewById(R.id.emoji_editeText)).setText("几点见?");
		tap(details.findViewById(R.id.physical_send));
		// The replies field fills only after the server has taken the comment.
		waitFor(() -> replies(details).size() == 1);
		assertEquals("几点见?", replies(details).get(0).getCONTENT());

		ListView list = (ListView) details.findViewById(R.id.invite_details_comments_listView);
		// Position 2 is the only comment's row here; it has a delete button because the logged-in
		// user wrote the comment, and deletion waits for the confirm dialog.
		tap(list.getAdapter().getView(2, null, list).findViewById(R.id.tv_invite_detail_comment_item_delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(() -> replies(details).isEmpty());
		// The server must keep no reply for this invitation.
		assertTrue(invites().replies.stream().noneMatch(r -> r.getIntValue("IID") == invite.getIntValue("IID")));
	}

	@Test
	public void aCommentsAvatarOpensItsAuthorsPageAndItsNameStartsAReply() {
		JSONObject invite = publishBy(person("等回复的人", "女"), "#海上钢琴师#");
		JSONObject me = me("先留言的人", "男");
		InviteDetailsActivity details = details(invite);
		((EditTextWithEmoji) details.findViewById(R.id.emoji_editeText)).setText("在哪见?");
		tap(details.findViewById(R.id.physical_send));
		waitFor(() -> replies(details).size() == 1);

		ListView list = (ListView) details.findViewById(R.id.invite_details_comments_listView);
		View row = list.getAdapter().getView(2, null, list);
		row.findViewById(R.id.sdv_chatting_item_other_avatar).performClick();
		// The avatar opens the author's page with the author's ID as the userid extra.
		assertEquals(me.getString("ID"), shadowOf(details).getNextStartedActivity().getStringExtra("userid"));
		row.findViewById(R.id.tv_name).performClick();
		// Tapping the name turns the input's hint into a reply to that author.
		assertEquals("回复:先留言的人", ((EditTextWithEmoji) details.findViewById(R.id.invite_details_reply_input)).getHint().toString());
	}

	@Test
	public void aReportedInvitationIsKept() {
		JSONObject invite = publishBy(person("被举报的人", "男"), "#大话西游#");
		JSONObject me = me("举报的人", "女");
		InviteDetailsActivity details = details(invite);
		shadowOf(details).clickMenuItem(R.id.action_report);
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		Intent next = shadowOf(details).getNextStartedActivity();
		// The report screen is started with type extra 8, which this test pins.
		assertEquals(8, next.getIntExtra("type", 0));
		SettingsReportActivity report = Robolectric.buildActivity(SettingsReportActivity.class, next).setup().get();
		((RadioButton) report.findViewById(R.id.report_reason_ad)).setChecked(true);
		report.findViewById(R.id.btn_submit).performClick();
		waitFor(report::isFinishing);
		JSONObject kept = invites().reports.get(invites().reports.size() - 1);
		assertEquals(invite.getIntValue("IID"), kept.getIntValue("IID"));
		assertEquals(me.getIntValue("ID"), kept.getIntValue("UID"));
	}

	@Test
	public void applyingToAnInvitationClosedMeanwhileIsRefused() {
		JSONObject owner = person("先关了", "男");
		JSONObject invite = publishBy(owner, "#阿甘正传#");
		JSONObject me = me("来晚的人", "女");
		InviteDetailsActivity details = details(invite);
		// The invitation is closed on the server after the page has loaded, so the page still
		// offers to apply.
		post("/mt/invite/close", "iid", invite.getString("IID"), "uid", owner.getString("ID"));
		tapJoin(details);
		tap(details.findViewById(R.id.invite_details_reply_send_btn));
		waitFor(() -> "对不起,该活动已经结束。".equals(ShadowToast.getTextOfLatestToast()));
		// The server refuses with the ended toast and stores no application.
		assertNull(invites().join(invite.getIntValue("IID"), me.getIntValue("ID")));
	}
}
