/*
 * Robolectric tests that drive the photo picker, the profile edit grid, the album pager and the
 * save menus against the test server, then check result intents, toasts, the server's album or the
 * saved file. The picker tests fill a static list that a content provider registered under the
 * media authority returns for every query, then click grid cells and the send button. The album
 * tests add photos straight into server.state() under its lock and open each screen from the
 * intent the app itself starts. They use waitFor for the background requests to land. The save
 * tests serve known bytes from the server and compare them with the file named in the success
 * toast.
 */
package com.talvorix.thesocialmovie.profile;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.GridView;

import com.alibaba.fastjson.JSONObject;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.GroupPhotoActivity;
import com.talvorix.thesocialmovie.activity.ImageActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.PhotoActivity;
import com.talvorix.thesocialmovie.activity.PhotoAlbumActivity;
import com.talvorix.thesocialmovie.activity.UserInfoEditActivity;
import com.talvorix.thesocialmovie.fragment.FragmentUser;
import com.talvorix.thesocialmovie.pojo.PhotoObject;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import stubserver.Albums;

/** Picking pictures from the device, the album and its pages, saving a picture. */
@RunWith(RobolectricTestRunner.class)
public class PhotoAlbumTest extends ProfileTest {

	/** The device's media store, as the picker queries it: the pictures of one camera folder. */
	public static class MediaStoreProvider extends ContentProvider {
		/**
		 * Rows the query hands back, one Object[] per picture in the column order of the picker's
		 * projection; the list is static, so it outlives each test, and openPicker clears it
		 * before filling it.
		 */
		static final List<Object[]> pictures = new ArrayList<>();

		@Override
		public boolean onCreate() {
			return true;
		}

		/**
		 * Ignores the URI, selection, arguments and sort order, so every query gets all rows of
		 * pictures. MatrixCursor.addRow throws IllegalArgumentException when a row's length
		 * differs from the projection's column count, so the picker must ask for exactly as many
		 * columns as openPicker puts in each row, five.
		 */
		@Override
		public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
			MatrixCursor cursor = new MatrixCursor(projection);
			for (Object[] picture : pictures) {
				cursor.addRow(picture);
			}
			return cursor;
		}

		@Override
		public String getType(Uri uri) {
			return null;
		}

		@Override
		public Uri insert(Uri uri, ContentValues values) {
			return null;
		}

		@Override
		public int delete(Uri uri, String selection, String[] args) {
			return 0;
		}

		@Override
		public int update(Uri uri, ContentValues values, String selection, String[] args) {
			return 0;
		}
	}

	/** The picker over two camera pictures of the device, allowing photos more. */
	private PhotoAlbumActivity openPicker(int photos, String... paths) {
		// Clearing first keeps pictures left by earlier tests out of this picker's grid.
		MediaStoreProvider.pictures.clear();
		for (int i = 0; i < paths.length; i++) {
			// Row i holds a file name, the given path, the string i + 1 and two fixed values, in
			// the order the picker's projection expects.
			MediaStoreProvider.pictures.add(new Object[] { "p" + i + ".jpg", paths[i], String.valueOf(i + 1), "7", "Camera" });
		}
		// Registers the provider under the media authority, the one MediaStore URIs use, so the
		// picker's queries reach it.
		Robolectric.setupContentProvider(MediaStoreProvider.class, "media");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), PhotoAlbumActivity.class);
		intent.putExtra("photocount", 0);
		// The picker's limit on selections; picksNoMoreThanAllowed passes 1 and sees the second
		// pick refused.
		intent.putExtra("photonum", photos);
		PhotoAlbumActivity picker = Robolectric.buildActivity(PhotoAlbumActivity.class, intent).setup().get();
		GridView grid = (GridView) picker.findViewById(R.id.photo_grid);
		// The grid holds one cell more than there are pictures, with the pictures at positions 1
		// to paths.length, so two paths give a count of 3. The count is reached asynchronously,
		// hence the wait.
		waitFor(() -> grid.getAdapter().getCount() == paths.length + 1);
		return picker;
	}

	private static void select(PhotoAlbumActivity picker, int position) {
		GridView grid = (GridView) picker.findViewById(R.id.photo_grid);
		// performItemClick with a null view still reaches the grid's item click listener with the
		// position and id.
		grid.performItemClick(null, position, position);
	}

	@Test
	public void picksPicturesFromTheDevice() throws Exception {
		String first = pictureFile("first", 0xaa0000);
		String second = pictureFile("second", 0x00aa00);
		PhotoAlbumActivity picker = openPicker(8, first, second);
		// Position 2 is the second path and position 1 the first, so clicking 2 then 1 expects the
		// paths back in click order: [second, first].
		select(picker, 2);
		select(picker, 1);
		// right_tv sends the selection: the result intent carries the picked paths as the "paths"
		// string list.
		picker.findViewById(R.id.right_tv).performClick();
		assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
		assertEquals(Arrays.asList(second, first), shadowOf(picker).getResultIntent().getStringArrayListExtra("paths"));
	}

	@Test
	public void picksNoMoreThanAllowed() throws Exception {
		PhotoAlbumActivity picker = openPicker(1, pictureFile("one", 0x0000aa), pictureFile("two", 0xaaaa00));
		// With a limit of 1, the first pick fills the allowance and the second raises the limit
		// toast instead of being added, so the result holds one path.
		select(picker, 1);
		select(picker, 2);
		assertEquals("最多只能上传1张图片", ShadowToast.getTextOfLatestToast());
		picker.findViewById(R.id.right_tv).performClick();
		assertEquals(1, shadowOf(picker).getResultIntent().getStringArrayListExtra("paths").size());
	}

	@Test
	public void sendingNothingIsRefused() throws Exception {
		PhotoAlbumActivity picker = openPicker(8, pictureFile("unpicked", 0x777777));
		// Sending with nothing picked only shows a toast; the picker stays open.
		picker.findViewById(R.id.right_tv).performClick();
		assertEquals("亲,请选择你要发送的图片...", ShadowToast.getTextOfLatestToast());
		assertFalse(picker.isFinishing());
	}

	@Test
	public void picturesAddedOnTheEditScreenGoIntoTheAlbum() throws Exception {
		UserObject me = login("传照片的人");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class);
		intent.putExtra("username", me.getUSERNAME());
		UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
		GridView grid = (GridView) editor.findViewById(R.id.albumlist);
		// With an empty album the grid shows a single cell, the one that adds pictures; clicking
		// its picture view starts the picker for a result.
		waitFor(() -> grid.getAdapter().getCount() == 1);
		tap(grid.getAdapter().getView(0, null, grid).findViewById(R.id.picture));
		IntentForResult picker = shadowOf(editor).getNextStartedActivityForResult();
		// The edit screen lets the picker return up to 8 pictures.
		assertEquals(8, picker.intent.getIntExtra("photonum", 0));
		Intent picked = new Intent().putStringArrayListExtra("paths",
				new ArrayList<>(Arrays.asList(pictureFile("a1", 0x112233), pictureFile("a2", 0x445566))));
		// Hands the editor two paths as the picker would; the editor uploads them, and the wait
		// ends once the server's album holds both.
		shadowOf(editor).receiveResult(picker.intent, Activity.RESULT_OK, picked);
		waitFor(() -> album(me.getID()).size() == 2);
	}

	@Test
	public void theEditGridReusesItsAddCellForAPhoto() throws Exception {
		UserObject me = login("翻相册的人");
		addPhoto(me.getID(), 0x224466);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), UserInfoEditActivity.class);
		intent.putExtra("username", me.getUSERNAME());
		UserInfoEditActivity editor = Robolectric.buildActivity(UserInfoEditActivity.class, intent).setup().get();
		GridView grid = (GridView) editor.findViewById(R.id.albumlist);
		// One photo gives two cells: the photo at 0 and the add cell at 1.
		waitFor(() -> grid.getAdapter().getCount() == 2);
		View add = grid.getAdapter().getView(1, null, grid);
		// Passes the add cell as convertView for position 0, as a GridView recycles views; the
		// reused cell must now open PhotoActivity at pos 0, not the picker.
		View photo = grid.getAdapter().getView(0, add, grid);
		tap(photo.findViewById(R.id.picture));
		Intent shown = shadowOf(editor).getNextStartedActivityForResult().intent;
		assertEquals(PhotoActivity.class.getName(), shown.getComponent().getClassName());
		assertEquals(0, shown.getIntExtra("pos", -1));
	}

	private static List<JSONObject> album(int uid) {
		// The album list sits in the shared server state, so it is read under its lock and copied
		// so the caller can walk it after the lock is released.
		synchronized (server.state()) {
			return new ArrayList<>(server.state().data(Albums.class).of(uid));
		}
	}

	private static JSONObject addPhoto(int uid, int rgb) throws Exception {
		synchronized (server.state()) {
			// Adds a one-colour JPEG to the user's album directly on the server and returns the
			// record added, whose "id" the delete test compares.
			return server.state().data(Albums.class).add(server.state(), uid, jpeg(rgb));
		}
	}

	/** My album opened from a picture of my page, as the page opens it. */
	private static PhotoActivity openFromMyPage(int position) throws Exception {
		MainActivity main = shown(Robolectric.buildActivity(MainActivity.class).setup().get());
		GridView grid = (GridView) fragment(main, FragmentUser.class).getView().findViewById(R.id.photo_list);
		// The page's photo grid must hold two photos before a position is clicked, so callers add
		// two photos first; the adapter stays null until the page has loaded.
		waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2);
		tap(grid.getAdapter().getView(position, null, grid).findViewById(R.id.picture));
		// The page starts PhotoActivity for a result; building it from that same intent gives it
		// the page's extras.
		Intent intent = shadowOf(main).getNextStartedActivityForResult().intent;
		return shown(Robolectric.buildActivity(PhotoActivity.class, intent).setup().get());
	}

	private static void delete(PhotoActivity photos) {
		// Deleting asks for confirmation first; the confirm button of the latest dialog sends the
		// request.
		photos.onOptionsItemSelected(new RoboMenuItem(R.id.action_delete));
		ShadowDialog.getLatestDialog().findViewById(R.id.confirm_button).performClick();
	}

	@Test
	public void theShownPhotoIsDeletedFromTheAlbum() throws Exception {
		UserObject me = login("删照片的人");
		JSONObject older = addPhoto(me.getID(), 0x990000);
		JSONObject newer = addPhoto(me.getID(), 0x009900);
		// The page lists the newer photo first, so position 1 is older. The pager opens on that
		// page, and deleting it must leave only newer on the server.
		PhotoActivity photos = openFromMyPage(1);
		ViewPager pager = (ViewPager) photos.findViewById(R.id.vp_photo);
		assertEquals(1, pager.getCurrentItem());
		delete(photos);
		waitFor(() -> album(me.getID()).size() == 1);
		assertEquals(newer.getIntValue("id"), album(me.getID()).get(0).getIntValue("id"));
		// the server's answer reaches the screen after the album changed
		waitFor(() -> pager.getAdapter().getCount() == 1);
		// After a successful delete the screen sets RESULT_OK.
		assertEquals(Activity.RESULT_OK, shadowOf(photos).getResultCode());
		assertFalse(album(me.getID()).contains(older));
	}

	@Test
	public void aPhotoGoneFromTheServerIsNotDeleted() throws Exception {
		UserObject me = login("照片已被删的人");
		addPhoto(me.getID(), 0x990099);
		JSONObject gone = addPhoto(me.getID(), 0x009999);
		// Position 0 is the newer photo, gone. It is then removed from the server behind the
		// screen, so the delete request fails, a toast asks to retry and the pager keeps both
		// pages.
		PhotoActivity photos = openFromMyPage(0);
		synchronized (server.state()) {
			server.state().data(Albums.class).of(me.getID()).remove(gone);
		}
		delete(photos);
		waitFor(() -> "删除照片失败,请重试".equals(ShadowToast.getTextOfLatestToast()));
		assertEquals(2, ((ViewPager) photos.findViewById(R.id.vp_photo)).getAdapter().getCount());
	}

	@Test
	public void theShownPhotoBecomesTheAvatar() throws Exception {
		UserObject me = login("换头像的人");
		addPhoto(me.getID(), 0x3300ff);
		addPhoto(me.getID(), 0xff0033);
		PhotoActivity photos = openFromMyPage(0);
		photos.onOptionsItemSelected(new RoboMenuItem(R.id.action_set_avatar));
		// Setting the avatar ends with the screen finishing. The server record's HEADPIC then
		// points at a file the server keeps, and the locally stored user info holds the same URL.
		waitFor(photos::isFinishing);
		assertEquals("头像设置成功", ShadowToast.getTextOfLatestToast());
		String avatar = record(me.getID()).getString("HEADPIC");
		assertTrue(avatar.startsWith(server.url()));
		assertEquals(avatar, UserStateUtil.getInstace(photos).getUserInfo().getHEADPIC());
	}

	/** A picture kept by the server; returns its URL. */
	private static String served(byte[] picture) {
		synchronized (server.state()) {
			// putFile stores the bytes and returns the URL the screens download from; it is called
			// under the same lock as every other server access.
			return server.state().putFile(picture);
		}
	}

	/**
	 * The toast is the prefix followed by the saved file's path. The file must sit in the Photo
	 * folder of external storage, and its bytes are returned for comparison.
	 */
	private static byte[] savedFile(String toast, String prefix) throws Exception {
		assertTrue(toast, toast.startsWith(prefix));
		File file = new File(toast.substring(prefix.length()));
		assertEquals(new File(Environment.getExternalStorageDirectory(), "Photo"), file.getParentFile());
		return Files.readAllBytes(file.toPath());
	}

	@Test
	public void theImageScreenSavesItsPicture() throws Exception {
		login("存头像的人");
		byte[] picture = jpeg(0x123456);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ImageActivity.class);
		intent.putExtra("name", "别人");
		intent.putExtra("photo", served(picture));
		ImageActivity image = Robolectric.buildActivity(ImageActivity.class, intent).setup().get();
		image.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		// Saving completes asynchronously; the wait ends when the success toast appears.
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
		// The saved file equals the served bytes exactly, so the picture is written as downloaded,
		// not re-encoded. This screen separates prefix and path with a comma.
		assertArrayEquals(picture, savedFile(ShadowToast.getTextOfLatestToast(), "保存成功,"));
	}

	@Test
	public void groupPhotosSaveTheShownOneIntoPhoto() throws Exception {
		login("存组图的人");
		byte[] second = jpeg(0x654321);
		ArrayList<PhotoObject> list = new ArrayList<>();
		for (String url : new String[] { served(jpeg(0x111111)), served(second) }) {
			PhotoObject photo = new PhotoObject();
			photo.setURL(url);
			list.add(photo);
		}
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), GroupPhotoActivity.class);
		intent.putExtra("title", "话题图片");
		// pos 1 opens the pager on the second URL, so that picture is the one saved. This screen's
		// toast separates prefix and path with a space.
		intent.putExtra("pos", 1);
		intent.putExtra("photo", list);
		// shown() makes the pager create its pages before the save item is chosen.
		GroupPhotoActivity photos = shown(Robolectric.buildActivity(GroupPhotoActivity.class, intent).setup().get());
		photos.onOptionsItemSelected(new RoboMenuItem(R.id.action_save));
		waitFor(() -> String.valueOf(ShadowToast.getTextOfLatestToast()).startsWith("保存成功"));
		assertArrayEquals(second, savedFile(ShadowToast.getTextOfLatestToast(), "保存成功 "));
	}
}
