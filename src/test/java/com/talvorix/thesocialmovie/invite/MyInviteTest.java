/*
 * Drives the my-invitations, applicants and edit screens under Robolectric against the stub
 * server. Each test first seeds users and invitations through base-class helpers or direct posts,
 * then builds the activity. Lists and adapters kept in fields are read by reflection, so a test
 * can wait on loaded data and build rows itself. The JSON records returned by me and publishBy are
 * checked after UI actions, and the tests expect them to show the changes the screens caused.
 */
package com.talvorix.thesocialmovie.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.EditInvateActivity;
import com.talvorix.thesocialmovie.activity.InviteDetailsActivity;
import com.talvorix.thesocialmovie.activity.MyInviteActivity;
import com.talvorix.thesocialmovie.activity.MyInviteApply;
import com.talvorix.thesocialmovie.fragment.MyInviteFragment;
import com.talvorix.thesocialmovie.fragment.MySponsorFragment;
import com.talvorix.thesocialmovie.pojo.InviteList;
import com.talvorix.thesocialmovie.pojo.MyInviteList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.List;

/** My invitations, the applicants of one, closing and editing it. */
@RunWith(RobolectricTestRunner.class)
public class MyInviteTest extends InviteBase {

	/**
	 * Joins user to invite through the join endpoint with flag 1, and fails at once unless the
	 * response's flag is true, so no later step runs against an application that never happened.
	 */
	private static void applyTo(JSONObject invite, JSONObject user) {
		assertTrue(post("/mt/invite/joininvite", "iid", invite.getString("IID"), "uid", user.getString("ID"), "flag", "1").getBooleanValue("flag"));
	}

	@Test
	public void myInvitationsListWhatIPublishedAndWhatIAppliedTo() {
		// A second person's invitation gives the applied list an entry distinct from the published
		// one.
		JSONObject other = publishBy(person("别人的勾搭", "女"), "#疯狂动物城#");
		JSONObject me = me("我的勾搭", "男");
		JSONObject mine = publishBy(me, "#盗梦空间#");
		// me applies to other's invitation, so other's should appear only in the applied list and
		// mine only in the published list.
		applyTo(other, me);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInviteActivity.class)
				.putExtra("userid", me.getString("ID")).putExtra("isUser", true);
		MyInviteActivity activity = Robolectric.buildActivity(MyInviteActivity.class, intent).setup().get();
		// Both static lists are read once here, and the wait below keeps checking these same
		// objects, so it can only succeed if the fragments fill these instances rather than
		// assigning new lists.
		List<MyInviteList> published = ReflectionHelpers.getStaticField(MySponsorFragment.class, "invites");
		List<InviteList> applied = ReflectionHelpers.getStaticField(MyInviteFragment.class, "invites");
		// The IIDs are compared as ints, which is why each invitation's IID is taken with
		// getIntValue.
		waitFor(() -> published.size() == 1 && published.get(0).getIID() == mine.getIntValue("IID")
				&& applied.size() == 1 && applied.get(0).getIID() == other.getIntValue("IID"));

		ListView list = (ListView) activity.findViewById(R.id.list_invite);
		pause();
		// Position 1 is clicked, and the assertions expect mine's IID, so the single published
		// invitation sits at index 1 of this list view rather than 0.
		list.performItemClick(null, 1, 1);
		Intent next = shadowOf(activity).getNextStartedActivity();
		assertEquals(InviteDetailsActivity.class.getName(), next.getComponent().getClassName());
		assertEquals(mine.getString("IID"), next.getStringExtra("iid"));
		// The default is true, so this fails both when the extra is missing and when it is true.
		assertFalse(next.getBooleanExtra("isover", true));
	}

	@Test
	public void anOpenInvitationIsNotStampedFinishedInWhatIPublished() {
		JSONObject me = me("还在等人", "女");
		JSONObject mine = publishBy(me, "#天堂电影院#");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInviteActivity.class)
				.putExtra("userid", me.getString("ID")).putExtra("isUser", true);
		MyInviteActivity activity = Robolectric.buildActivity(MyInviteActivity.class, intent).setup().get();
		List<MyInviteList> published = ReflectionHelpers.getStaticField(MySponsorFragment.class, "invites");
		waitFor(() -> published.size() == 1 && published.get(0).getIID() == mine.getIntValue("IID"));

		ListView list = (ListView) activity.findViewById(R.id.list_invite);
		// The row adapter is also a static field; getView with a null convertView builds a fresh
		// row for position 0 to inspect.
		BaseAdapter rows = ReflectionHelpers.getStaticField(MySponsorFragment.class, "adapter");
		View row = rows.getView(0, null, list);
		assertEquals("#天堂电影院#", ((TextView) row.findViewById(R.id.my_invitelist_content)).getText().toString());
		assertEquals(View.VISIBLE, row.findViewById(R.id.my_invitelist_avatar).getVisibility());
		assertNull(row.findViewById(R.id.my_invitelist_avatar).getBackground());
	}

	@Test
	public void thePublisherConfirmsAnApplicant() {
		JSONObject me = me("挑人的", "女");
		JSONObject invite = publishBy(me, "#放牛班的春天#");
		JSONObject applicant = person("报名的", "男");
		applyTo(invite, applicant);
		InviteDetailsActivity details = details(invite);
		// On the publisher's own invitation, the join tap is expected to start the applicant
		// screen instead of joining.
		tapJoin(details);
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals(MyInviteApply.class.getName(), next.getComponent().getClassName());

		MyInviteApply apply = Robolectric.buildActivity(MyInviteApply.class, next).setup().get();
		ListView list = (ListView) apply.findViewById(R.id.lvUser);
		waitFor(() -> list.getAdapter().getCount() > 1);
		BaseAdapter rows = ReflectionHelpers.getField(apply, "adapter");
		// Row 0 holds the only applicant, and its button confirms that applicant.
		tap(rows.getView(0, null, list).findViewById(R.id.squray_join_button));
		waitFor(() -> "确认成功".equals(ShadowToast.getTextOfLatestToast()));
		// Reads the stored join record for this invitation and applicant pair and expects ISCHOICE
		// to be 1 after the confirmation.
		assertEquals(1, invites().join(invite.getIntValue("IID"), applicant.getIntValue("ID")).getIntValue("ISCHOICE"));
		// A fresh row is built on each check, because the view made earlier is not rebound when
		// the adapter changes.
		waitFor(() -> "拨打电话".equals(((Button) rows.getView(0, null, list).findViewById(R.id.squray_join_button)).getText().toString()));
	}

	@Test
	public void anEmptyFurtherPageKeepsTheApplicantsShown() {
		JSONObject me = me("等报名的", "男");
		JSONObject invite = publishBy(me, "#海上钢琴师#");
		// Seven applicants against the page of six waited for below, so one applicant is left over
		// for the next page.
		for (int i = 0; i < 7; i++) {
			applyTo(invite, person("报名的" + i, "女"));
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), MyInviteApply.class).putExtra("iid", invite.getString("IID"));
		MyInviteApply apply = Robolectric.buildActivity(MyInviteApply.class, intent).setup().get();
		BaseAdapter rows = ReflectionHelpers.getField(apply, "adapter");
		waitFor(() -> rows.getCount() == 6);
		// Posting flag -1 for the first recorded applicant shrinks the server's list to six, so
		// the request for the page after the six shown rows returns nothing.
		post("/mt/invite/joininvite", "iid", invite.getString("IID"), "uid", invites().joins.get(0).getString("UID"), "flag", "-1");
		// A click on the footer asks for the next page.
		apply.findViewById(R.id.xlistview_footer_content).performClick();
		TextView footer = (TextView) apply.findViewById(R.id.xlistview_footer_hint_textview);
		View empty = apply.findViewById(R.id.tvEmpty);
		// Either end state stops the wait, so the assertions below can tell kept rows with the
		// footer hint apart from the empty view wrongly shown.
		waitFor(() -> "没有更多了".equals(footer.getText().toString()) || empty.getVisibility() == View.VISIBLE);
		assertEquals(6, rows.getCount());
		assertEquals(View.GONE, empty.getVisibility());
	}

	@Test
	public void thePublisherClosesAnInvitation() {
		JSONObject me = me("不去了", "男");
		JSONObject invite = publishBy(me, "#楚门的世界#");
		InviteDetailsActivity details = details(invite);
		shadowOf(details).clickMenuItem(R.id.action_close);
		// The close only goes out after the dialog's confirm button, and the activity finishing
		// shows that the server has answered.
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
		waitFor(details::isFinishing);
		assertEquals("关闭成功,今天还剩2次机会.", ShadowToast.getTextOfLatestToast());
		// invite is the server's own record, so its STATUS shows whether the close was applied.
		assertEquals(3, invite.getIntValue("STATUS"));
	}

	@Test
	public void thePublisherEditsAnInvitation() {
		JSONObject me = me("改主意的", "女");
		JSONObject invite = publishBy(me, "#千与千寻#");
		InviteDetailsActivity details = details(invite);
		shadowOf(details).clickMenuItem(R.id.action_edit);
		Intent next = shadowOf(details).getNextStartedActivity();
		assertEquals("#千与千寻#", next.getStringExtra("title"));
		EditInvateActivity edit = Robolectric.buildActivity(EditInvateActivity.class, next).setup().get();
		// Waiting for the balance text makes sure the screen has loaded before the title is
		// replaced.
		waitFor(() -> "80".equals(((TextView) edit.findViewById(R.id.text_my_money)).getText().toString()));
		((EditText) edit.findViewById(R.id.input_title)).setText("#龙猫#");
		edit.findViewById(R.id.btn_submit).performClick();
		waitFor(edit::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("#龙猫#", invite.getString("INVITETITLE"));
	}

	@Test
	public void editingRefusesAnEmptyTitleAndAClosedInvitation() {
		JSONObject me = me("来不及改", "男");
		JSONObject invite = publishBy(me, "#霸王别姬#");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), EditInvateActivity.class)
				.putExtra("iid", invite.getString("IID")).putExtra("title", "").putExtra("content", "");
		EditInvateActivity edit = Robolectric.buildActivity(EditInvateActivity.class, intent).setup().get();
		edit.findViewById(R.id.btn_submit).performClick();
		// Checked with no wait, so the refusal has to come at once, before any request.
		assertEquals("标题不能为空", ShadowToast.getTextOfLatestToast());
		// Closing the invitation on the server between the two submits makes the second submit,
		// which has a valid title, fail there.
		post("/mt/invite/close", "iid", invite.getString("IID"), "uid", me.getString("ID"));
		((EditText) edit.findViewById(R.id.input_title)).setText("#龙猫#");
		edit.findViewById(R.id.btn_submit).performClick();
		waitFor(() -> "修改失败".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals("#霸王别姬#", invite.getString("INVITETITLE"));
	}
}
