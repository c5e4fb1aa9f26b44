/*
 * Exercises ApplyAddressActivity, which loads the user's kept address on open and saves edits
 * through its save menu item. The screen itself refuses a cleared address, while the server
 * refuses one made only of spaces. open waits for the loading container to be GONE so the fields
 * are filled first. kept reads the server's address map under the state lock.
 */
package com.talvorix.thesocialmovie.invite;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.widget.EditText;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.ApplyAddressActivity;
import com.talvorix.thesocialmovie.groups.GroupsBase;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.ThreadPoolExecutor;

import stubserver.SquareActivities;

/** The postal address kept for prizes, edited on its own screen (no screen opens it yet). */
@RunWith(RobolectricTestRunner.class)
public class ApplyAddressTest extends GroupsBase {

	/**
	 * Returns null when nothing is stored for the uid, which the tests use to show that nothing
	 * was saved.
	 */
	private static JSONObject kept(int uid) {
		synchronized (server.state()) {
			return SquareActivities.of(server.state()).addresses.get(uid);
		}
	}

	/** The screen, once the address the server keeps has been asked for. */
	private static ApplyAddressActivity open() {
		ApplyAddressActivity screen = Robolectric.buildActivity(ApplyAddressActivity.class).setup().get();
		// The loading container hides once the server's answer has come back, so the fields hold
		// what it returned.
		waitFor(() -> screen.findViewById(R.id.h5_loading_container).getVisibility() == View.GONE);
		return screen;
	}

	@Test
	public void theKeptAddressIsShownAndAChangeSaved() {
		int me = login("收奖品的人").getIntValue("ID");
		synchronized (server.state()) {
			JSONObject address = new JSONObject();
			address.put("address", "上海市徐汇区一号");
			address.put("phonenum", "13900008001");
			SquareActivities.of(server.state()).addresses.put(me, address);
		}
		ApplyAddressActivity screen = open();
		EditText address = (EditText) screen.findViewById(R.id.address_view);
		assertEquals("上海市徐汇区一号", address.getText().toString());
		assertEquals("13900008001", ((EditText) screen.findViewById(R.id.address_phone)).getText().toString());
		address.setText("上海市徐汇区二号");
		// The save is asynchronous; the screen finishes only after the server accepts the change.
		shadowOf(screen).clickMenuItem(R.id.action_save);
		waitFor(screen::isFinishing);
		assertEquals("修改成功", ShadowToast.getTextOfLatestToast());
		assertEquals("上海市徐汇区二号", kept(me).getString("address"));
		// The phone was not edited, yet it is stored unchanged alongside the new address.
		assertEquals("13900008001", kept(me).getString("phonenum"));
	}

	@Test
	public void aClearedAddressIsNotSent() {
		int me = login("清空地址").getIntValue("ID");
		ApplyAddressActivity screen = open();
		View clear = screen.findViewById(R.id.address_clear_button);
		((EditText) screen.findViewById(R.id.address_view)).setText("广州市天河区");
		((EditText) screen.findViewById(R.id.address_phone)).setText("13900008002");
		// The clear button shows once the address has text; clicking it empties the field and
		// hides the button again.
		assertEquals(View.VISIBLE, clear.getVisibility());
		clear.performClick();
		assertEquals(View.GONE, clear.getVisibility());
		shadowOf(screen).clickMenuItem(R.id.action_save);
		// The empty-address toast appears on the click itself, and nothing reaches the server.
		assertEquals("邮寄地址不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(screen.isFinishing());
		assertNull(kept(me));
	}

	@Test
	public void anAddressOfSpacesIsRefusedByTheServer() {
		int me = login("只有空格").getIntValue("ID");
		ApplyAddressActivity screen = open();
		((EditText) screen.findViewById(R.id.address_view)).setText("   ");
		((EditText) screen.findViewById(R.id.address_phone)).setText("13900008003");
		ThreadPoolExecutor requests = (ThreadPoolExecutor) SingletonHttpClient.getInstance(screen).getThreadPool();
		// The completed-task count before the save is the baseline: the wait passes only once at
		// least one more request has finished and none are running.
		long done = requests.getCompletedTaskCount();
		shadowOf(screen).clickMenuItem(R.id.action_save);
		waitFor(() -> requests.getCompletedTaskCount() > done && requests.getActiveCount() == 0);
		// The screen stays open and nothing is stored, which shows the server's refusal.
		waitFor(() -> screen.findViewById(R.id.h5_loading_container).getVisibility() == View.GONE);
		assertFalse(screen.isFinishing());
		assertNull(kept(me));
	}
}
