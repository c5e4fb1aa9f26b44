/*
 * Checks how FriendsInviteActivity sorts the phone's contacts into friends, users to add and
 * people to invite. Contacts are first stored in the app's database, users and friendships are
 * made on the test server, and the activity is then opened with the numbers joined by commas in
 * its "phone_friend" extra. The activity fills its views asynchronously, so each test polls a
 * count text before reading or clicking. The second test adds one contact and invites another,
 * checking the SMS intent the invite starts.
 */
package com.talvorix.thesocialmovie.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.FriendsInviteActivity;
import com.talvorix.thesocialmovie.pojo.SimNumList;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Friends found among the phone's contacts (/mt/thirdpartyfriend/add, /mt/thirdpartyfriend/list). */
@RunWith(RobolectricTestRunner.class)
public class FriendsInviteActivityTest extends ChatTest {

	/** A contact stored the way FriendRequestFragment stores the phone's contacts. */
	private static String contact(String name, String phone) {
		// Each flag is "0" and the user ID "0", so the contact is stored as neither friend nor
		// invited.
		SimNumList sim = new SimNumList();
		sim.setSim_name(name);
		sim.setSim_num(phone);
		sim.setSim_isfriend("0");
		sim.setSim_isinvite("0");
		sim.setUser_id("0");
		DBUtil.getInstace(RuntimeEnvironment.getApplication()).insertPhone(sim);
		// The number is returned so a test can chain it into the "phone_friend" extra.
		return phone;
	}

	/** A number no user of the stand-in server has. */
	private static String unusedPhone() {
		// Counting up from 15800000000 until no server user has the number: if 15800000000 and
		// 15800000001 are taken, "15800000002" is returned.
		long number = 15800000000L;
		// The search holds the server state's lock, as the changes to it in these tests do.
		synchronized (server.state()) {
			while (server.state().userBy("PHONE", String.valueOf(number)) != null) {
				number++;
			}
		}
		return String.valueOf(number);
	}

	private static String text(FriendsInviteActivity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	@Test
	public void contactsAreSortedIntoFriendsUsersToAddAndPeopleToInvite() {
		int me = loginChat("小明");
		// The contact's number is the new user's, so the activity can match the contact to that
		// user.
		String friendPhone = contact("老同学", newUser("老同学").getString("PHONE"));
		int friend = server.state().userBy("PHONE", friendPhone).getIntValue("ID");
		String userPhone = contact("同事", newUser("同事").getString("PHONE"));
		String strangerPhone = contact("表哥", unusedPhone());
		synchronized (server.state()) {
			// Only the first contact becomes a friend; the second is a user still to add and the
			// third a stranger to invite.
			friends().befriend(me, friend);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsInviteActivity.class);
		intent.putExtra("tongxun", true);
		intent.putExtra("isSina", false);
		// Numbers are joined by commas, the form the request page's contacts button uses for this
		// extra (see FriendsTest).
		intent.putExtra("phone_friend", friendPhone + "," + userPhone + "," + strangerPhone);
		FriendsInviteActivity activity = Robolectric.buildActivity(FriendsInviteActivity.class, intent).setup().get();
		// The counts are filled once the lookups return, so the test waits for the first one to be
		// set.
		waitFor(() -> text(activity, R.id.chat_friend_count).length() > 0);
		assertEquals("1个好友可以聊天", text(activity, R.id.chat_friend_count));
		// The view named invite_friend_count shows the users to add and add_friend_count shows the
		// people to invite.
		assertEquals("1个好友待添加", text(activity, R.id.invite_friend_count));
		assertEquals("1个好友待邀请", text(activity, R.id.add_friend_count));
	}

	@Test
	public void aContactIsInvitedAfterAnotherIsAdded() {
		loginChat("小明");
		String userPhone = contact("同事", newUser("同事").getString("PHONE"));
		String strangerPhone = contact("表哥", unusedPhone());
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), FriendsInviteActivity.class);
		intent.putExtra("tongxun", true);
		intent.putExtra("isSina", false);
		intent.putExtra("phone_friend", userPhone + "," + strangerPhone);
		FriendsInviteActivity activity = Robolectric.buildActivity(FriendsInviteActivity.class, intent).setup().get();
		waitFor(() -> text(activity, R.id.add_friend_count).length() > 0);
		ListView toAdd = (ListView) activity.findViewById(R.id.invite_friend_list);
		// invite_friend_list holds users to add; the row's second_button adds the colleague.
		toAdd.getAdapter().getView(0, null, toAdd).findViewById(R.id.second_button).performClick();
		ListView toInvite = (ListView) activity.findViewById(R.id.add_friend_list);
		// add_friend_list holds people to invite; its second_button starts the SMS that the checks
		// below read.
		toInvite.getAdapter().getView(0, null, toInvite).findViewById(R.id.second_button).performClick();
		Intent sms = shadowOf(activity).getNextStartedActivity();
		assertNotNull(sms);
		assertEquals(Intent.ACTION_SENDTO, sms.getAction());
		// The SMS goes to "smsto:" plus the stranger's number.
		assertEquals("smsto:" + strangerPhone, sms.getDataString());
	}
}
