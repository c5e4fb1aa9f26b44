/*
 * Shows a list of quick-reply phrases, lets the user add and save custom entries, and returns a
 * chosen phrase to the caller as the "quickreply" result extra. onCreate reads the caller's type
 * to pick a cache key and a default phrase set. loadReplies then builds the list either from the
 * per-user cached list or from section headers plus defaults. The menu button toggles customMode:
 * the first press inserts a blank editable row at index 1, and the second press (or Back) writes
 * inputText into that row and saves the whole list under the cache key plus the user ID.
 * setInputText, setKeyListener, removeReply and sendResult are the entry points other classes use
 * to pass edits and picks back in.
 */
package com.talvorix.thesocialmovie.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ListView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.QuickReplyAdapter;
import com.talvorix.thesocialmovie.fragment.ChatroomFragment;
import com.talvorix.thesocialmovie.fragment.HallChatFragment;
import com.talvorix.thesocialmovie.pojo.QuickReplyCustomObject;
import com.talvorix.thesocialmovie.pojo.QuickReplyObject;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.Constants;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;

import java.util.ArrayList;
import java.util.List;

/**
 * @描述: 快捷回复(常用语)页面
 * 
 */
public class QuickReplyActivity extends BaseActivity2 implements 
View.OnKeyListener {

	private ListView listView;
	private QuickReplyAdapter adapter;

	/**
	 * Defaults to 2 (live hall), so result routing has a value when the intent carries no "type"
	 * extra.
	 */
	private int type = 2;

	private String inputText = "";
	private boolean customMode = false;

	private String cacheKey;

	/**
	 * Rows handed to the adapter. Index 0 is the first header (or the first cached row), and index
	 * 1 is where a new custom row is inserted and later filled from inputText.
	 */
	List<QuickReplyObject> replies = new ArrayList<QuickReplyObject>();
	private List<QuickReplyObject> commonReplies = new ArrayList<QuickReplyObject>();
	private String[] defaultReplies;

	private ACache cache;
	private QuickReplyCustomObject customReply;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_quickreply);
		initToolbar();
		readIntentExtras();
		bindViews();
		loadReplies();
		bindListeners();
	}

	private void initToolbar() {
		getSupportActionBar().setTitle("常用语");
	}

	private void readIntentExtras() {
		Bundle b = getIntent().getExtras();
		if (b != null) {
			// 0=chat,1=live chatroom,2=live hall
			type = b.getInt("type", 2);
			// Types 1 and 2 share the live cache key and the room phrase set, so custom replies
			// saved in a chatroom also appear in the hall.
			switch (type) {
			case 0:
				cacheKey = "custom_reply";
				defaultReplies = Constants.reply;
				break;
			case 2:
			case 1:
				cacheKey = "custom_reply_live";
				defaultReplies = Constants.reply_room;
				break;
			}
		}
	}

	/**
	 * Within the fast double-click window only the first call acts. Each known type sets RESULT_OK
	 * with the message under "quickreply". finish runs even when type matches no case, in which
	 * case no result data is set.
	 */
	final void sendResult(String message) {
		if (!Utils.isFastDoubleClick()) {
			Intent data;
			switch (type) {
			case 0:
				data = new Intent(this, ChatActivity.class);
				data.putExtra("quickreply", message);
				setResult(Activity.RESULT_OK, data);
				break;
			case 1:
				data = new Intent(this, ChatroomFragment.class);
				data.putExtra("quickreply", message);
				setResult(Activity.RESULT_OK, data);
				break;
			case 2:
				data = new Intent(this, HallChatFragment.class);
				data.putExtra("quickreply", message);
				setResult(Activity.RESULT_OK, data);
				break;
			}
			finish();
		}
	}

	private void bindViews() {
		listView = (ListView) findViewById(R.id.quickreply_listview);
	}

	private void loadReplies() {
		cache = ACache.get(this);

		// The cache key is suffixed with the current user's ID so each account keeps its own list;
		// a null result sends loading into the defaults branch below.
		customReply = JsonUtils.fromJson(
				cache.getAsString(cacheKey
						+ UserStateUtil.getInstace(this).getUserInfo().getID()),
				QuickReplyCustomObject.class);

		// With no saved custom rows the list is built in this order: a type-1 header, type-2 rows
		// copied from commonReplies, a type-3 header, then one type-4 row per default phrase. For
		// example, three defaults and no common rows give 5 rows, and index 1 is the second
		// header.
		if (customReply == null || customReply.getList_custom() == null
				|| customReply.getList_custom().size() == 0) {
			// add custom replies header
			QuickReplyObject header1 = new QuickReplyObject();
			header1.setType(1);
			header1.setText("自定义");
			replies.add(header1);

			// add custom replies
			for (QuickReplyObject reply : commonReplies) {
				QuickReplyObject item = new QuickReplyObject();
				item.setType(2);
				item.setText(reply.getText());
				replies.add(item);
			}

			// add default replies header
			QuickReplyObject header2 = new QuickReplyObject();
			header2.setType(3);
			header2.setText("常用语");
			replies.add(header2);

			// add default replies
			for (String reply : defaultReplies) {
				QuickReplyObject item = new QuickReplyObject();
				item.setType(4);
				item.setText(reply);
				replies.add(item);
			}
		} else {
			// saveReplies stores the whole replies list, headers and defaults included, so a saved
			// list replaces the rows rather than extending them.
			replies.clear();
			replies.addAll(customReply.getList_custom());
		}
		adapter = new QuickReplyAdapter(this, replies);
		listView.setAdapter(adapter);
		// Replaced with a fresh object, which saveReplies fills and writes back on each save.
		customReply = new QuickReplyCustomObject();
	}

	private void bindListeners() {
		listView.setOnItemClickListener(new
		QuickReplyItemClickListener(this));
	}

	// menu
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.topic_module, menu);
		return true;
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		MenuItem item = menu.findItem(R.id.topic_add);
		if (customMode) {
			item.setTitle("确认");
		} else {
			item.setTitle("添加");
		}
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean ret;
		switch (item.getItemId()) {
		case R.id.topic_add:
			// The second press commits the row and persists it; the first press opens a blank row
			// at index 1 and puts the adapter in edit mode.
			if (customMode) {
				saveReplies();
				customMode = false;
			} else {
				// add custom item placeholder
				addCustomItem();
				customMode = true;
			}
			// Refreshes the button title through onPrepareOptionsMenu; the keyboard toggle follows
			// the switch into and out of edit mode.
			invalidateOptionsMenu();
			((InputMethodManager) getSystemService(Activity.INPUT_METHOD_SERVICE))
					.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			adapter.setEditable(customMode);
			ret = true;
			break;
		default:
			ret = super.onOptionsItemSelected(item);
			break;
		}
		return ret;
	}

	// 保存自定义回复到本地
	private void saveReplies() {
		// Empty input while editing drops the blank row at index 1; otherwise the typed text
		// becomes that row's text. Either way the full list is cached, and inputText is reset so a
		// later save does not reapply it.
		if (inputText == null || inputText.length() == 0) {
			if (customMode) {
				replies.remove(1);
			}
		} else {
			replies.get(1).setText(inputText);
		}
		customReply.setList_custom(replies);
		cache.put(cacheKey
				+ UserStateUtil.getInstace(this).getUserInfo().getID(),
				customReply);
		inputText = "";
	}

	// 添加一项自定义回复
	private void addCustomItem() {
		QuickReplyObject reply = new QuickReplyObject();
		reply.setType(2);
		reply.setText("");
		// Inserting at index 1 places the new row directly under the first row.
		replies.add(1, reply);
	}

	@Override
	public boolean onKey(View v, int keyCode, KeyEvent event) {
		boolean ret = false;
		if (keyCode == KeyEvent.KEYCODE_ENTER
				&& event.getAction() == KeyEvent.ACTION_DOWN) {
			// click enter
			customMode = false;
			invalidateOptionsMenu();
			if (inputText == null || inputText.length() == 0) {
				if (customMode) {
					replies.remove(1);
				}
			} else {
				replies.get(1).setText(inputText);
			}
			adapter.setEditable(customMode);
			inputText = "";
			ret = true;
		}
		return ret;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Only a non-repeated Back event saves and finishes; returning false leaves every key
		// unconsumed.
		if ((keyCode == KeyEvent.KEYCODE_BACK)
				&& event.getRepeatCount() == 0) {
			saveReplies();
			finish();
		}
		return false;
	}

	@Override
	protected void onDestroy() {
		// Empties the adapter's data and both lists before the activity is torn down.
		adapter.clearReplies();
		if (replies.size() > 0) {
			replies.clear();
		}
		if (commonReplies.size() > 0) {
			commonReplies.clear();
		}
		super.onDestroy();
	}

	// ////////////////////////////////////////////////////////////////////////
	// APIs
	// ////////////////////////////////////////////////////////////////////////
	public void removeReply(int position) {
		// When the row at position has empty text, the row after it is removed instead; for
		// example, a blank row at 1 removes index 2.
		if (replies.get(position).getText().equals("")) {
			replies.remove(position + 1);
		} else {
			replies.remove(position);
		}
		adapter.notifyDataSetChanged();
	}

	public void setInputText(String text) {
		this.inputText = text;
	}

	/**
	 * Passing true routes key events from the view to onKey, so Enter there commits the edit;
	 * passing false detaches it.
	 */
	public void setKeyListener(boolean set, View view) {
		if (set) {
			view.setOnKeyListener(this);
		} else {
			view.setOnKeyListener(null);
		}
	}
}
