/*
 * Runs the hall discussion screen for LivingHallActivity, using the same chatroom layout and the
 * same view wiring as ChatroomFragment. Sending is gated by the activity's canSendMessage and is
 * not echoed locally here, and the message list uses MessageListAdapter over conversation3,
 * created only for a nonzero group id. Tapping a user lets a host choose between opening the
 * profile and removing the user, through UserInfoDialogListener and RoomJoinDialogListener.
 * HallEditorListener, HallPageListener and HallSendCallback call back into package-visible state
 * here. setPages installs the emoji pager only on its first call.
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
import com.talvorix.thesocialmovie.adapter.MessageListAdapter;
import com.talvorix.thesocialmovie.adapter.ViewPagerAdapter;
import com.talvorix.thesocialmovie.activity.LivingHallActivity;
import com.talvorix.thesocialmovie.activity.QuickReplyActivity;
import com.talvorix.thesocialmovie.pojo.ProgramObject;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

import java.text.ParseException;
import java.util.ArrayList;

/**
 * 
 * 描述：  直播节目大厅讨论<br>
 */
public class HallChatFragment extends Fragment implements OnClickListener {
	private RelativeLayout titleToggle;
	private LinearLayout inputPanel;
	private EditText inputEdit;
	private TextView sendButton;

	private LinearLayout dotContainer;
	/**
	 * viewPager and pageIndex are package-private so HallPageListener can read and write them
	 * directly.
	 */
	ViewPager viewPager;
	private ListView listView;
	private long hallId;

	/**
	 * Non-null once setPages has run, and this blocks any later calls from installing new pages.
	 */
	private ViewPagerAdapter pagerAdapter;
	/**
	 * Conversation index that context menu items act on; it is set through setSelectedPosition.
	 */
	private int selectedPosition;
	private InputMethodManager inputMethodManager;
	private MessageListAdapter adapter;
	/**
	 * Emoji page index, one less than the pager position.
	 */
	int pageIndex = 0;
	private Button quickReplyButton;

	/**
	 * Fragments need a public no-argument constructor so the system can recreate them.
	 */
	public HallChatFragment() {
		adapter = null;
		pagerAdapter = null;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		// Adjust-resize keeps the input row above the keyboard, and state-hidden keeps the
		// keyboard closed when the screen opens.
		getActivity().getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
						| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);

		// Uses the chatroom layout, so the view ids below match ChatroomFragment's.
		View rootView = inflater.inflate(R.layout.fragment_chatroom, container,
				false);

		initViews(rootView);
		initListeners();
		((LivingHallActivity) getActivity()).loadEmojiPanel();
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
		registerForContextMenu(listView);
	}

	private void initListeners() {
		titleToggle.setOnClickListener(this);
		sendButton.setOnClickListener(this);
		inputEdit.setOnClickListener(this);
		quickReplyButton.setOnClickListener(this);
		// The editor's send key and the send button both end in sendText.
		inputEdit.setOnEditorActionListener(new HallEditorListener(this));

		// Cached here, so hideKeyboard and insertMention depend on onCreateView having run first.
		inputMethodManager = (InputMethodManager) getActivity()
				.getSystemService(Context.INPUT_METHOD_SERVICE);
	}

	final void sendText() {
		// Trimming means input that is only spaces counts as empty, which only shows a toast.
		String s = inputEdit.getText().toString().trim();
		if (s == null || "".equals(s)) {
			Toast.makeText(getActivity(), "说点儿什么吧！", Toast.LENGTH_SHORT)
					.show();
			return;
		}
		boolean MyInfo = (((LivingHallActivity) getActivity())
				.canSendMessage());
		// When the activity refuses, the text stays in the box and the keyboard stays open.
		if (MyInfo) {
			((LivingHallActivity) getActivity()).sendTextMessage(s);
			inputEdit.setText("");
			hideKeyboard();
		}
	}

	/**
	 * 
	 * Discription:加载聊天室适配器
	 */
	public void loadAdapter() {
		// Group id 0 leaves adapter null, but checkFirstJoin is still called.
		hallId = ((LivingHallActivity) getActivity()).getGroupId();
		if (hallId != 0) {
			adapter = new MessageListAdapter(getActivity(), this);
			listView.setAdapter(adapter);
			updateAdapter();
		}
		((LivingHallActivity) getActivity()).checkFirstJoin();
	}

	/**
	 * 
	 * Discription:重新发送消息
	 */
	public void resendMessage(int i) {
		// i indexes conversation3, and the same index is passed to refreshAndScrollTo below.
		EMMessage msg = ((LivingHallActivity) getActivity())
				.getConversation3().getMessage(i);
		// The location and date are stamped again for the resent copy; if getDate throws, the
		// trace is printed and the earlier date stays.
		msg.setAttribute("fromLoginLocate", UserStateUtil
				.getInstace(getActivity()).getLocationTemp());
		try {
			msg.setAttribute("date",
					String.valueOf(TimeRender.getDate()));
		} catch (ParseException e2) {
			e2.printStackTrace();
		}
		// The status goes back to CREATE before the row is redrawn; HallSendCallback refreshes
		// again when the send ends.
		msg.status = EMMessage.Status.CREATE;
		adapter.refreshAndScrollTo(i);
		EMChatManager.getInstance().sendMessage(msg,new HallSendCallback(this));
	}

	/**
	 * 
	 * Discription:房主点击其他用户时可选择查看资料或移出房间
	 */
	public void showUserOptions(final int userId, final String gUsername, String title) {
		// A tap that comes too soon after the previous one does nothing.
		if (Utils.isFastDoubleClick()) {
            return;
        }
		
		boolean isLord = ((LivingHallActivity) getActivity()).isHost();
		// Non-hosts go straight to the profile. A host tapping user id 1 also goes straight there
		// without the dialog. A host tapping anyone else gets a dialog whose cancel button views
		// the profile and whose confirm button removes the user from the room.
		if (!isLord) {
			Utils.goToUserInfoActivity(getActivity(), userId, gUsername);
		} else if(userId == 1) {
			Utils.goToUserInfoActivity(getActivity(), userId, gUsername);
		}else{
			new SweetAlertDialog(getActivity(), 3)
			.setTitleText(title).setContentText("请选择操作").setCancelText("查看资料")
			.setConfirmText("移出房间").showCancelButton(true)
			.setCancelClickListener(new UserInfoDialogListener(this,userId, gUsername))
			.setConfirmClickListener(new RoomJoinDialogListener(this,gUsername,title)).show();
		}
	}

	public void addDot(ImageView dot, LinearLayout.LayoutParams params) {
		// Dots added before the views are inflated are dropped.
		if (dotContainer != null) {
			dotContainer.addView(dot, params);
		}
	}

	public void displayText(String text) {
		((LivingHallActivity) getActivity()).displayText(text);
	}

	/**
	 * Forwards both strings unchanged to the activity's removeFromRoom.
	 */
	public void enterRoom(String flag, String hn){
		((LivingHallActivity) getActivity()).removeFromRoom(flag, hn);
	
	}
	
	/**
	 * 
	 * Discription:页面适配器
	 */
	public void setPages(ArrayList<View> pages) {
		// Only the first call builds the adapter. Position 1 is selected because position 0 is an
		// edge page, so pageIndex 0 matches 1 minus 1.
		if(pagerAdapter == null){
			pagerAdapter = new ViewPagerAdapter(pages);
			viewPager.setAdapter(pagerAdapter);
			viewPager.setCurrentItem(1);
			pageIndex = 0;
			viewPager.setOnPageChangeListener(new HallPageListener(this));		
		}
	}

	public void updateAdapter() {
		// In this fragment updateAdapter calls refresh and refreshAdapter calls requestRefresh;
		// both do nothing while adapter is null.
		if (adapter != null)
			adapter.refresh();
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

	public boolean isCurrentRoom(String s) {
		// s is parsed as a decimal int and compared with the activity's owner id; text that is not
		// a number throws NumberFormatException.
		return ((LivingHallActivity) getActivity()).getOwner() == Integer
				.parseInt(s);
	}

	public void refreshAdapter() {
		if (adapter != null) {
			adapter.requestRefresh();
		}
	}

	public String getProgramName() {
		String result = "";
		// Any exception on the way, such as an index outside the program list or a failed cast,
		// leaves the result as an empty string.
		try {
			result = ((ProgramObject) ((LivingHallActivity) getActivity()).getPrograms()
					.get(((LivingHallActivity) getActivity()).getCurrentProgramIndex()))
					.getNAME();
		} catch (Exception e) {
		}
		return result;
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
		switch (requestCode) {
		case 20:
			if (data != null) {
				// A quick reply is sent only if the activity allows it, and unlike the chatroom it
				// is not displayed locally first.
				boolean isNormal = ((LivingHallActivity) getActivity())
						.canSendMessage();
				if (isNormal) {
					String replyContent = data.getExtras().getString(
							"quickreply");
					((LivingHallActivity) getActivity()).sendTextMessage(replyContent);
					inputEdit.setText("");
					hideKeyboard();
				}
			}
			break;
		}
		super.onActivityResult(requestCode, resultCode, data);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_quickreply:
			if (!Utils.isFastDoubleClick()) {
				Intent t = new Intent(getActivity(), QuickReplyActivity.class);
				// Type 2 tells the shared picker this request comes from the hall; the chatroom
				// passes 1.
				t.putExtra("type", 2);
				startActivityForResult(t, 20);
			}
			break;
		case R.id.inputEdit:
			// Tapping the text box hides the input panel.
			inputPanel.setVisibility(View.GONE);
			break;
		case R.id.titlebar_toggle:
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
		// Menu ids 0, 1 and 2 copy, delete and resend the message at selectedPosition in
		// conversation3.
		switch (item.getItemId()) {
		case 0:
			// Copying works only for text messages, because the body is cast to TextMessageBody.
			@SuppressWarnings("deprecation")
			ClipboardManager clipboard = (ClipboardManager) getActivity()
					.getSystemService(getActivity().CLIPBOARD_SERVICE);
			clipboard.setText(((TextMessageBody) ((LivingHallActivity) getActivity())
					.getConversation3()
					.getMessage(selectedPosition).getBody())
					.getMessage().trim());
			Toast.makeText(getActivity(), "已复制到剪切板", Toast.LENGTH_SHORT)
					.show();
			break;
		case 1:
			((LivingHallActivity) getActivity())
					.getConversation3()
					.removeMessage(
							((LivingHallActivity) getActivity())
									.getConversation3()
									.getMessage(selectedPosition)
									.getMsgId());
			// After deletion this calls refresh directly, not the requestRefresh that
			// refreshAdapter uses.
			updateAdapter();
			break;
		case 2:
			resendMessage(selectedPosition);
			break;
		}
		return super.onContextItemSelected(item);
	}

	@Override
	public void onPause() {
		// onPageEnd pairs with onPageStart in onResume to time each span the screen is visible.
		com.umeng.analytics.MobclickAgent.onPageEnd("FragmentHallChat");
		super.onPause();
	}

	@Override
	public void onResume() {
		com.umeng.analytics.MobclickAgent.onPageStart("FragmentHallChat");
		super.onResume();
	}
}
