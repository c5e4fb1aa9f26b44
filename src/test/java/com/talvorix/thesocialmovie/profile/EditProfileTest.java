/*
 * Tests editing the logged-in user's profile from the user tab of MainActivity. openMyPage logs
 * in, shows the main screen and waits until the tab and the local database match the server.
 * openEditor taps the edit button and builds the editor from the intent it started, keeping that
 * intent so the editor's result can be delivered back to the main screen. Tests then edit fields
 * and press done, or pick pictures through pick, and check the server record, the local database,
 * toasts and the page's text.
 */
package com.talvorix.thesocialmovie.profile;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.PhotoAlbumActivity;
import com.talvorix.thesocialmovie.activity.RegisterThreeActivity;
import com.talvorix.thesocialmovie.activity.UserInfoEditActivity;
import com.talvorix.thesocialmovie.fragment.FragmentUser;
import com.talvorix.thesocialmovie.pojo.TagListObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.db.DBUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Date;

/** Editing my profile from my page; the avatar and the page background. */
@RunWith(RobolectricTestRunner.class)
public class EditProfileTest extends ProfileTest {
	private UserObject me;
	private MainActivity main;
	private View page;

	/** My page, once the server's profile shows. */
	private void openMyPage() {
		me = login("原来的昵称");
		main = shown(Robolectric.buildActivity(MainActivity.class).setup().get());
		page = fragment(main, FragmentUser.class).getView();
		// The page is ready once the user ID shows and the locally stored user has the server's
		// USERNUM.
		waitFor(() -> ((TextView) page.findViewById(R.id.user_id)).getText().length() > 0
				&& DBUtil.getInstace(main).searchUserById(me.getID()).getUSERNUM() == me.getUSERNUM());
	}

	/** The edit screen, opened from my page's edit button the way the page opens it. */
	private UserInfoEditActivity openEditor(IntentForResult[] started) throws Exception {
		tap(page.findViewById(R.id.button_edit));
		// The started entry keeps the request intent, so a test can hand the editor's result back
		// under it.
		started[0] = shadowOf(main).getNextStartedActivityForResult();
		return Robolectric.buildActivity(UserInfoEditActivity.class, started[0].intent).setup().get();
	}

	private static void done(UserInfoEditActivity editor) {
		// Stands in for tapping the done item in the editor's menu.
		editor.onOptionsItemSelected(new RoboMenuItem(R.id.action_done));
	}

	@Test
	public void aNewNicknameIsSavedAndShowsOnMyPage() throws Exception {
		openMyPage();
		IntentForResult[] started = new IntentForResult[1];
		UserInfoEditActivity editor = openEditor(started);
		((TextView) editor.findViewById(R.id.nickname)).setText("新的昵称");
		((TextView) editor.findViewById(R.id.signature)).setText("今天去看电影");
		done(editor);
		waitFor(editor::isFinishing);
		// Done saves to the server before the editor finishes.
		assertEquals("新的昵称", record(me.getID()).getString("USERNAME"));
		assertEquals("今天去看电影", record(me.getID()).getString("DES"));
		// The editor's result reaches my page only when delivered here; the page then shows the
		// new nickname and signature.
		shadowOf(main).receiveResult(started[0].intent, shadowOf(editor).getResultCode(), shadowOf(editor).getResultIntent());
		waitFor(() -> "新的昵称".equals(((TextView) page.findViewById(R.id.user_nickname)).getText().toString()));
		assertEquals("今天去看电影", ((TextView) page.findViewById(R.id.text_movie_des)).getText().toString());
	}

	@Test
	public void anEmptyNicknameIsRefused() throws Exception {
		openMyPage();
		UserInfoEditActivity editor = openEditor(new IntentForResult[1]);
		((TextView) editor.findViewById(R.id.nickname)).setText("");
		done(editor);
		// An empty nickname stops at a toast: the editor stays open and the server keeps the old
		// name.
		assertEquals("昵称不能为空", ShadowToast.getTextOfLatestToast());
		assertFalse(editor.isFinishing());
		assertEquals("原来的昵称", record(me.getID()).getString("USERNAME"));
	}

	@Test
	public void aPickedBirthdayShowsAndIsSaved() throws Exception {
		openMyPage();
		UserInfoEditActivity editor = openEditor(new IntentForResult[1]);
		editor.findViewById(R.id.birthdaylayout).performClick();
		AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
		// Accepting the date dialog unchanged picks today.
		picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Runs what the dialog posted to the main thread before the label is read.
		shadowOf(Looper.getMainLooper()).idle();
		// The expected value is today's date in the yyyy-MM-dd form that the label and the server
		// record both use.
		String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
		assertEquals(today, ((TextView) editor.findViewById(R.id.birthday)).getText().toString());
		done(editor);
		waitFor(editor::isFinishing);
		assertEquals(today, record(me.getID()).getString("BIRTHDAY"));
	}

	@Test
	public void myTagsAreEditedFromMyPage() throws Exception {
		me = login("有标签的人");
		synchronized (server.state()) {
			// Tags are set on the server record before the page opens, so the page shows them on
			// load.
			record(me.getID()).put("tob", new JSONObject().fluentPut("tags_movie", Arrays.asList("霸王别姬")));
		}
		main = shown(Robolectric.buildActivity(MainActivity.class).setup().get());
		page = fragment(main, FragmentUser.class).getView();
		TextView movies = (TextView) page.findViewById(R.id.moviename);
		waitFor(() -> "霸王别姬".equals(movies.getText().toString()));
		tap(page.findViewById(R.id.layout_edit_profile));
		IntentForResult editor = shadowOf(main).getNextStartedActivityForResult();
		// Tapping the tags area opens the tag screen, told where it came from and given the
		// current tags.
		assertEquals(RegisterThreeActivity.class.getName(), editor.intent.getComponent().getClassName());
		assertEquals("FragmentUser", editor.intent.getStringExtra("fromActivityName"));
		assertEquals(Arrays.asList("霸王别姬"), ((TagListObject) editor.intent.getSerializableExtra("tag")).getTags_movie());
		TagListObject chosen = new TagListObject();
		chosen.setTags_movie(new ArrayList<>(Arrays.asList("霸王别姬", "阿甘正传")));
		shadowOf(main).receiveResult(editor.intent, Activity.RESULT_OK, new Intent().putExtra("tag", chosen));
		// Returned tags show joined by a comma and a space.
		assertEquals("霸王别姬, 阿甘正传", movies.getText().toString());
	}

	/** The picker screen the view starts answers with a picture of the device. */
	private static void pick(Activity activity, View view, int photos) throws Exception {
		// Tapping the view must open the album screen, asking for the given number of photos.
		tap(view);
		IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PhotoAlbumActivity.class.getName(), picker.intent.getComponent().getClassName());
		assertEquals(photos, picker.intent.getIntExtra("photonum", 0));
		Intent result = new Intent().putStringArrayListExtra("paths",
				new ArrayList<>(Arrays.asList(pictureFile("picked" + System.nanoTime(), 0x33aa55))));
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, result);
	}

	@Test
	public void aPickedAvatarIsUploaded() throws Exception {
		openMyPage();
		UserInfoEditActivity editor = openEditor(new IntentForResult[1]);
		pick(editor, editor.findViewById(R.id.photolayout), 1);
		// The upload fills HEADPIC on the server; the thumbnail field gets the same address.
		waitFor(() -> !record(me.getID()).getString("HEADPIC").isEmpty());
		assertEquals(record(me.getID()).getString("HEADPIC"), record(me.getID()).getString("HEADPICTHUMB"));
	}

	@Test
	public void aPickedBackgroundIsUploadedAndShowsOnMyPage() throws Exception {
		openMyPage();
		pick(main, page.findViewById(R.id.background_header), 1);
		// Picking a background on the page itself uploads it and sets BGPIC on the server.
		waitFor(() -> record(me.getID()).getString("BGPIC") != null);
		String url = record(me.getID()).getString("BGPIC");
		// The local database then receives the same address, and a toast reports the upload.
		waitFor(() -> url.equals(DBUtil.getInstace(main).searchUserById(me.getID()).getBGPIC()));
		assertEquals("上传背景图片成功", ShadowToast.getTextOfLatestToast());
		assertNotEquals(null, url);
	}
}
