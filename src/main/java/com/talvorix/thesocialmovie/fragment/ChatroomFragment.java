/*
 * Runs the live-room chat screen on behalf of LivingActivity, which owns the conversation and does
 * the actual sending; this fragment reads the input, updates views and passes text on.
 * onCreateView looks up the views and wires listeners, and loadAdapter later attaches a
 * MessageAdapter only when the activity reports a nonzero live id. Typed text goes out through
 * sendText, from the send button or ChatroomEditorListener, and quick replies arrive through
 * onActivityResult. Long-press menu items copy, delete or resend the message at selectedPosition,
 * and a resend reports back through ChatroomSendCallback. The emoji pager and its dots are filled
 * through setPages and addDot, and ChatroomPageListener keeps pageIndex in step.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMMessage;
import com.easemob.chat.TextMessageBody;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.MessageAdapter;
import com.talvorix.thesocialmovie.adapter.ViewPagerAdapter;
import com.talvorix.thesocialmovie.activity.LivingActivity;
import com.talvorix.thesocialmovie.activity.QuickReplyActivity;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 
 * 描述：  直播聊天室<br>
 */
public class ChatroomFragment extends Fragment implements OnClickListener {
	private RelativeLayout titleToggle;
	private LinearLayout inputPanel;
	private EditText inputEdit;
	private TextView sendButton;
	private ListView listView;
	private MessageAdapter adapter;
	private LinearLayout dotContainer;
	/**
	 * viewPager and pageIndex are package-private so ChatroomPageListener can read and write them
	 * directly.
	 */
	ViewPager viewPager;
	/**
	 * Emoji page index, one less than the pager position: pager position 1 is page 0.
	 */
	int pageIndex = 0;
	private InputMethodManager inputMethodManager;
	/**
	 * Conversation index that context menu items 0 to 2 act on; it is set from outside through
	 * setSelectedPosition.
	 */
	private int selectedPosition;
	/**
	 * Zero means no live room, and in that case loadAdapter leaves adapter null.
	 */
	private long liveId;
	private Button quickReplyButton;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Adjust-resize shrinks the layout so the input row stays above the keyboard, and
		// state-hidden keeps the keyboard closed when the screen opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		View rootView = inflater.inflate(R.layout.fragment_chatroom, container,
				false);

		// initViews must run before initListeners, since the listeners attach to the views it
		// looks up.
		initViews(rootView);
		initListeners();
		((LivingActivity) getActivity()).loadEmojiPanel();
		return rootView;
	}

	private void initViews(View rootView) {
		titleToggle = (RelativeLayout) rootView
				.findViewById(R.id.titlebar_toggle);
		inputPanel = (LinearLayout) rootView.findViewById(R.id.input_panel);
		inputEdit = (EditText) rootView.findViewById(R.id.inputEdit);
		sendButton = (TextView) rootView.findViewById(R.id.title_send);
		quickReplyButton = (Button) rootView.findViewById(R.id.btn_quickreply);
		listView = (ListView) rootView.findViewById(R.id.chat_list);
		dotContainer = (LinearLayout) rootView
				.findViewById(R.id.dot_chatroom_container);
		viewPager = (ViewPager) rootView.findViewById(R.id.vp_contains);
		// Long-pressing a row opens a context menu, and the item picked arrives in
		// onContextItemSelected.
		registerForContextMenu(listView);
	}

	private void initListeners() {
		titleToggle.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		quickReplyButton.setOnClickListener(this);
		// The editor's send key and the send button both end in sendText.
		inputEdit.setOnEditorActionListener(new ChatroomEditorListener(this));
		// Cached here, so hideKeyboard and insertMention depend on onCreateView having run first.
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	final void sendText() {
		// Trimming means input that is only spaces counts as empty.
		String s = inputEdit.getText().toString().trim();
		// Empty input only shows a prompt toast and nothing is sent.
		if (s == null || "".equals(s)) {
			Toast.makeText(getActivity(), "说点儿什么吧！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		((LivingActivity) getActivity()).displayMessage(true, s);
		((LivingActivity) getActivity()).sendTextMessage(s);
		// The box is cleared only after the activity has displayed the text locally and sent it.
		inputEdit.setText("");
		hideKeyboard();
	}

	/**
	 * 
	 * Discription:加载聊天室适配器
	 */
	public void loadAdapter() {
		// The live id is read again from the activity on every call.
		liveId = ((LivingActivity) getActivity()).getLiveId();
		// With id 0 no adapter is made, so updateAdapter and refreshAdapter do nothing, but
		// onChatroomLoaded is still called.
		if (liveId != 0) {
			adapter = new MessageAdapter(getActivity(), this);
			listView.setAdapter(adapter);
			// A refresh is queued at once so the conversation already held is shown.
			updateAdapter();
		}
		((LivingActivity) getActivity()).onChatroomLoaded();
	}

	/**
	 * 
	 * Discription:重新发送消息
	 */
	public void resendMessage(int i) {
		// i indexes the activity's conversation, and the same index is passed to
		// refreshAndScrollTo below.
		EMMessage msg = ((LivingActivity) getActivity()).getConversation2()
				.getMessage(i);
		// The location and date attributes are stamped again so the resent copy carries current
		// values; if getDate throws, the trace is printed and the earlier date stays.
		msg.setAttribute("fromLoginLocate", UserStateUtil
				.getInstace(getActivity()).getLocationTemp());
		try {
			msg.setAttribute("date",
					String.valueOf(TimeRender.getDate()));
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		// The status goes back to CREATE before the row is redrawn; ChatroomSendCallback redraws
		// again on success or error.
		msg.status = EMMessage.Status.CREATE;
		// Needs the adapter that loadAdapter creates for a nonzero live id.
		adapter.refreshAndScrollTo(i);
		EMChatManager.getInstance().sendMessage(msg, new ChatroomSendCallback(this));
	}

	public void openUserInfo(int userId, String userName) {
		Utils.goToUserInfoActivity(getActivity(), userId, userName);
	}

	public void addDot(ImageView dot, LinearLayout.LayoutParams params) {
		// Dots added before the views are inflated are dropped.
		if (dotContainer != null) {
			dotContainer.addView(dot, params);
		}
	}

	public void displayText(String text) {
		((LivingActivity) getActivity()).displayText(text);
	}

	/**
	 * 
	 * Discription:页面适配器
	 */
	public void setPages(ArrayList<View> pages) {
		if (viewPager != null) {
			// A new adapter and a new page listener are installed on every call.
			viewPager.setAdapter(new ViewPagerAdapter(pages));
			// Position 1 is the first real page, because position 0 is an edge page that
			// ChatroomPageListener bounces away from; pageIndex 0 matches 1 minus 1.
			viewPager.setCurrentItem(1);
			pageIndex = 0;
			viewPager.setOnPageChangeListener(new ChatroomPageListener(this));
		}
	}

	public void updateAdapter() {
		// Does nothing until loadAdapter has created the adapter.
		if (adapter != null)
			adapter.scheduleRefresh();
	}

	public void setSelectedPosition(int position) {
		selectedPosition = position;
	}

	public void insertMention(String username) {
		inputEdit.setText("@" + username + " ");
		inputEdit.requestFocus();
		inputEdit.setSelection(inputEdit.getText().length());
		inputMethodManager.showSoftInput(inputEdit, 0);
	}

	public void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(inputEdit.getWindowToken(),
				0);
	}

	public void setPageIndex(int i) {
		pageIndex = i;
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.refresh();
		}
	}

	public ListView getListView() {
		return listView;
	}

	public boolean isInputPanelShown() {
		// Returns false until the views exist.
		if (inputPanel != null) {
			return inputPanel.isShown();
		}
		return false;
	}

	public void hideInputPanel() {
		inputPanel.setVisibility(View.GONE);
	}

	public int getPageIndex() {
		return pageIndex;
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// 20 is the request code that onClick uses to open the quick-reply picker; resultCode is
		// not checked, so any returned data is sent.
		switch (requestCode) {
		case 20:
			if (data != null) {
				String replyContent = data.getExtras().getString("quickreply");
				((LivingActivity) getActivity()).displayMessage(true, replyContent);
				((LivingActivity) getActivity()).sendTextMessage(replyContent);
				// Mirrors sendText: the box is cleared and the keyboard closed after a quick reply
				// goes out.
				inputEdit.setText("");
				hideKeyboard();
			}
			break;
		}
		// super is called for every request code, including ones not handled here.
		super.onActivityResult(requestCode, resultCode, data);
	}

	/**
	 * 监听点击事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_quickreply:
			if (!Utils.isFastDoubleClick()) {
				Intent t = new Intent(getActivity(), QuickReplyActivity.class);
				// The type extra is 1 here, while the hall fragment passes 2 to the same picker.
				t.putExtra("type", 1);
				startActivityForResult(t, 20);
			}
			break;
		case R.id.inputEdit:
			// Tapping the text box hides the input panel so it does not stay open alongside the
			// keyboard.
			inputPanel.setVisibility(View.GONE);
			break;
		case R.id.titlebar_toggle:
			// isShown is also false when an ancestor is hidden; the keyboard is closed before the
			// panel opens.
			if (!inputPanel.isShown()) {
				hideKeyboard();
				inputPanel.setVisibility(View.VISIBLE);
			} else {
				inputPanel.setVisibility(View.GONE);
			}
			break;
		case R.id.title_send:
			sendText();
			break;
		}
	}

	@Override
	public boolean onContextItemSelected(MenuItem item) {
		// Menu ids 0, 1 and 2 copy, delete and resend the message at selectedPosition.
		switch (item.getItemId()) {
		case 0:
			// Copying works only for text messages, because the body is cast to TextMessageBody.
			@SuppressWarnings("deprecation")
			ClipboardManager clipboard = (ClipboardManager) getActivity()
					.getSystemService(getActivity().CLIPBOARD_SERVICE);
			clipboard.setText(((TextMessageBody) ((LivingActivity) getActivity())
					.getConversation2()
					.getMessage(selectedPosition).getBody())
					.getMessage().trim());
			Toast.makeText(getActivity(), "已复制到剪切板", Toast.LENGTH_SHORT)
					.show();
			break;
		// The message id is looked up at selectedPosition and removed from the conversation; the
		// list is then refreshed at once.
		case 1:
			((LivingActivity) getActivity())
					.getConversation2()
					.removeMessage(
							((LivingActivity) getActivity())
									.getConversation2()
									.getMessage(selectedPosition)
									.getMsgId());
			refreshAdapter();
			break;
		case 2:
			resendMessage(selectedPosition);
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onPause() {
		// onPageEnd here pairs with onPageStart in onResume, so analytics count each span of time
		// the screen is in the foreground.
		com.umeng.analytics.MobclickAgent.onPageEnd("FragementChatroom");
		super.onPause();
	}

	@Override
	public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("FragementChatroom");
		super.onResume();
	}

}
