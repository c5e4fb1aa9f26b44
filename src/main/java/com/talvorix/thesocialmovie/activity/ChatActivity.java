/*
 * Runs a one-to-one chat screen with one friend, whose id, name and picture come from the
 * launching intent. onCreate binds views, loads friend data and an optional greeting, starts a
 * background history load, then builds two emoji pagers whose pages, dots and adapters are
 * parallel lists kept in step by index. Every send builds a chat SDK message with the same sender,
 * receiver, location, date and user-type attributes. It appends the message to both the local list
 * and the conversation, posts code 1 to the handler and passes it to the SDK with a callback.
 * Incoming messages arrive through onEvent between onResume and onStop.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.WindowManager;
import android.view.Gravity;
import android.annotation.SuppressLint;
import android.content.ClipboardManager;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.drawable.ColorDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.text.SpannableString;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.easemob.EMEventListener;
import com.easemob.EMNotifierEvent;
import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.easemob.chat.EMMessage.ChatType;
import com.easemob.chat.EMMessage.Type;
import com.easemob.chat.ImageMessageBody;
import com.easemob.chat.NormalFileMessageBody;
import com.easemob.chat.TextMessageBody;
import com.easemob.chat.VoiceMessageBody;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.ChatEmojiAdapter;
import com.talvorix.thesocialmovie.adapter.ChatEmojiPanelAdapter;
import com.talvorix.thesocialmovie.adapter.ChatMessageAdapter;
import com.talvorix.thesocialmovie.adapter.ViewPagerAdapter;
import com.talvorix.thesocialmovie.chat.AppImManager;
import com.talvorix.thesocialmovie.chat.BaseImManager;
import com.talvorix.thesocialmovie.pojo.ChatEmoji;
import com.talvorix.thesocialmovie.pojo.UserObject;
import com.talvorix.thesocialmovie.utils.TimeRender;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.face.ChatFaceUtil;
import com.talvorix.thesocialmovie.utils.face.FaceConversionUtil;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.RecordButton;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.io.File;
import java.lang.ref.SoftReference;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;

/**
 * Acts as its own listener for sensor, key, click, grid item and chat events, so one instance
 * receives every callback registered in bindListeners, initFacePages and onResume.
 */
public class ChatActivity extends BaseActivity2 implements SensorEventListener,
		View.OnKeyListener, View.OnClickListener, AdapterView.OnItemClickListener,
		EMEventListener {

	private final int PAGE_SIZE = 20;

	/**
	 * One inner list per page of the large emoji panel, taken from the shared FaceConversionUtil
	 * instance; each inner list feeds one grid and one adapter.
	 */
	private List<List<ChatEmoji>> faceEmojis;
	private List<List<ChatEmoji>> smallFaceEmojis;
	/**
	 * Same order as the grid pages of facePager but offset by one, because faceViews starts with a
	 * blank padding view; faceIndex selects from this list.
	 */
	private List<ChatEmojiAdapter> faceAdapters;
	private List<ChatEmojiPanelAdapter> smallFaceAdapters;
	/**
	 * Pages for facePager: a blank view, one GridView per emoji list, then a closing blank view,
	 * so the size is the emoji list count plus two.
	 */
	private ArrayList<View> faceViews;
	private ArrayList<View> smallFaceViews;
	private FaceSelectListener faceSelectListener;
	/**
	 * One dot per page of faceViews; the first and last dots stay hidden to match the blank end
	 * pages.
	 */
	ArrayList<ImageView> faceDots;
	ArrayList<ImageView> smallFaceDots;
	private LinearLayout faceDotContainer;
	private LinearLayout smallFaceDotContainer;
	/**
	 * Set from the intent, then replaced by the stored record's remark name or username when the
	 * database has the friend.
	 */
	String friendName;
	String friendId;
	String friendPic;
	/**
	 * Own head thumbnail from the local database, or an empty string when the record has none; it
	 * stays null if no record is found.
	 */
	private String ownPicThumb;
	private String currentUserId;
	/**
	 * Row chosen for the context menu, set through setMenuPosition; onContextItemSelected uses it
	 * as an index into both the conversation and messages.
	 */
	private int menuPosition;
	int userType;
	private InputMethodManager inputMethodManager;
	public UserObject friendInfo;
	private RelativeLayout loadingContainer;
	private LoadingView loadingView;
	private AudioManager audioManager;
	private SensorManager sensorManager;
	private Sensor proximitySensor;
	/**
	 * Receives every sent message alongside messages, and is read by position for the context menu
	 * and film detail.
	 */
	EMConversation conversation;
	boolean pendingFlag;
	public String pendingTitle;
	ActionBar actionBar;
	ListView messageList;
	ChatMessageAdapter chatAdapter;
	private RelativeLayout rootLayout;
	private Button plusButton;
	Button faceButton;
	Button sendButton;
	Button voiceButton;
	private Button quickReplyButton;
	RelativeLayout textInputLayout;
	private RecordButton voiceRecordButton;
	private EditText inputEditText;
	LinearLayout extraPanel;
	private Button photoButton;
	private Button locationButton;
	RelativeLayout facePanel;
	private RelativeLayout faceTabLeft;
	private RelativeLayout faceTabRight;
	private ImageView tabIconLeft;
	private ImageView tabIconRight;
	ViewPager facePager;
	ViewPager smallFacePager;
	private TextView tabLabelLeft, tabLabelRight;
    /**
     * Position passed under pos_selected, or -1; it is broadcast back each time Send is tapped.
     */
    public int selectedPosition = -1;
    List<Bitmap> bitmaps = new ArrayList<Bitmap>();
	/**
	 * Backing list of chatAdapter; sent messages and incoming ones from this friend are appended
	 * here before the handler is signalled.
	 */
	List<EMMessage> messages = new ArrayList<EMMessage>();
	/**
	 * Index into faceAdapters of the emoji page on screen; it starts at 0 because the pager opens
	 * on page 1, the first grid.
	 */
	int faceIndex = 0;
	int smallFaceIndex = 0;
	/**
	 * Soft-referenced bitmaps keyed by string, handed to PicUtil.setImage for the tab icons and
	 * cleared in onDestroy.
	 */
	private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
	boolean hasMoreHistory = true;
	@SuppressLint("HandlerLeak")
	public Handler handler = new ChatMessageHandler(this);
    /**
     * Reads pos_selected and, when content_hello is non-empty, builds a received text message
     * tagged HELLO. Because messages is still empty when initData calls this, the greeting becomes
     * its first item. A date of exactly 10 characters is taken as seconds and multiplied by 1000,
     * so 1234567890 becomes 1234567890000 ms; any other length is used as milliseconds. The
     * friend's greeting request state is then updated in the local database.
     */
    private void addHelloMessage(Bundle bundle)
    {
        selectedPosition = bundle.getInt("pos_selected", -1);
        String content_hello = bundle.getString("content_hello");
        if(content_hello != null && !"".equals(content_hello))
        {
            EMMessage message_hello = EMMessage.createReceiveMessage(Type.TXT);
            message_hello.addBody(new TextMessageBody(content_hello));
            String date = bundle.getString("date");
            if(date != null)
            {
                if(date.length() == 10)
                    message_hello.setMsgTime(Long.parseLong(bundle.getString("date"))*1000);
                else
                    message_hello.setMsgTime(Long.parseLong(bundle.getString("date")));
            }
            // The message is received, so the to-location is this device's stored location and the
            // from-location comes from the intent.
            message_hello.setAttribute("messageType", "HELLO");
            message_hello.setAttribute("toLoginLocate", UserStateUtil.getInstace(this).getLocationTemp());
            message_hello.setAttribute("fromLoginLocate", bundle.getString("fromLoginLocate"));
            messages.add(message_hello);

            DBUtil.getInstace(this).updateHelloRequestStateByFriendID(currentUserId, friendId);
        }
    }

    // Entry points for the handler and page listeners, which live in separate classes.
    static void sendVoice(ChatActivity activity, String filePath, int duration) {
        activity.sendVoiceMessage(filePath, duration);
    }

    /**
     * Wraps the recorded file and its duration in a voice body and follows the shared send path;
     * ChatCallback4 receives the SDK's result for this message.
     */
    private void sendVoiceMessage(String filePath, int duration) {
        EMMessage voiceMessage = EMMessage.createSendMessage(Type.VOICE);
        VoiceMessageBody voiceBody = new VoiceMessageBody(new File(filePath),
                duration);
        // Receiver ids are the friend id prefixed with mt, the same form onEvent compares incoming
        // senders against.
        voiceMessage.setReceipt("mt" + friendId);
        voiceMessage.addBody(voiceBody);
        // Own name and head are optional: any exception while reading the user info is swallowed,
        // so the remaining attributes are still set.
        try {
            voiceMessage.setAttribute("fromUserName", UserStateUtil
                    .getInstace(ChatActivity.this).getUserInfo().getUSERNAME());
            voiceMessage.setAttribute("fromUserHead", UserStateUtil
                    .getInstace(ChatActivity.this).getUserInfo().getHEADPIC());
        } catch (Exception e) {
        }
        voiceMessage.setAttribute("toUserName", friendName);
        voiceMessage.setAttribute("toUserHead", friendPic);
        voiceMessage.setAttribute("fromLoginLocate", UserStateUtil
                .getInstace(ChatActivity.this).getLocationTemp());

        // toLoginLocate is set only when the friend's database record was found; otherwise the
        // attribute is absent.
        if (friendInfo != null)
            voiceMessage.setAttribute("toLoginLocate", friendInfo.getLASTCOORD());
        try {
            voiceMessage.setAttribute("date",
                    String.valueOf(TimeRender.getDate()));
        } catch (ParseException e) {
            e.printStackTrace();
        }
        voiceMessage.setAttribute("messageType", "NORMAL");
        voiceMessage.setAttribute("usertype", userType);
        // The message is added to both lists and code 1 posted before sendMessage is called, so
        // the local lists already hold it when the callback runs.
        messages.add(voiceMessage);
        conversation.addMessage(voiceMessage);

        handler.sendEmptyMessage(1);
        EMChatManager.getInstance().sendMessage(voiceMessage,
                new ChatCallback4(this));
    }
    /**
     * Sends an emoji picked from the small-face panel as a text message tagged FACE, with faceType
     * and showType as extra attributes; null or empty text sends nothing. onItemClick calls it
     * with faceType 1 and showType 0.
     */
    private void sendFaceMessage(String msg, int faceType, int showType) {
        if (msg != null && !"".equals(msg)) {
            EMMessage txtMessage = EMMessage.createSendMessage(Type.TXT);
            TextMessageBody txtBody = new TextMessageBody(msg);
            txtMessage.setReceipt("mt" + friendId);
            txtMessage.addBody(txtBody);

            try {
                txtMessage.setAttribute("fromUserName", UserStateUtil
                        .getInstace(ChatActivity.this).getUserInfo()
                        .getUSERNAME());
                txtMessage.setAttribute("fromUserHead", UserStateUtil
                        .getInstace(ChatActivity.this).getUserInfo()
                        .getHEADPIC());
            } catch (Exception e) {
            }
            txtMessage.setAttribute("toUserName", friendName);
            txtMessage.setAttribute("toUserHead", friendPic);

            txtMessage.setAttribute("fromLoginLocate", UserStateUtil
                    .getInstace(ChatActivity.this).getLocationTemp());

            if (friendInfo != null)
                txtMessage.setAttribute("toLoginLocate",
                        friendInfo.getLASTCOORD());

            try {
                txtMessage.setAttribute("date",
                        String.valueOf(TimeRender.getDate()));
            } catch (ParseException e) {
                e.printStackTrace();
            }
            txtMessage.setAttribute("messageType", "FACE");
            txtMessage.setAttribute("faceType", faceType);
            txtMessage.setAttribute("showType", showType);
            txtMessage.setAttribute("usertype", userType);
            messages.add(txtMessage);
            conversation.addMessage(txtMessage);
            handler.sendEmptyMessage(1);

            EMChatManager.getInstance().sendMessage(txtMessage,
                    new ChatCallback(this));
        }
    }

	/**
	 * Looks up every view from activity_chat and must run before initData and bindListeners, which
	 * use these fields. The extra panel starts hidden, and the two tab icons get the same images
	 * the left-tab branch of onClick sets.
	 */
	private void bindViews() {
		loadingContainer = ((RelativeLayout) findViewById(R.id.la_loading_layout));
		rootLayout = ((RelativeLayout) findViewById(R.id.root_layout));
		messageList = ((ListView) findViewById(R.id.message_list));
		faceDotContainer = ((LinearLayout) findViewById(R.id.face_dot_container));
		smallFaceDotContainer = ((LinearLayout) findViewById(R.id.face_tabs_container));
		facePanel = ((RelativeLayout) findViewById(R.id.face_panel));
		faceTabLeft = ((RelativeLayout) findViewById(R.id.face_tab_left));
		faceTabRight = ((RelativeLayout) findViewById(R.id.face_tab_right));
		plusButton = ((Button) findViewById(R.id.plus_btn));
		textInputLayout = ((RelativeLayout) findViewById(R.id.text_input_layout));
		sendButton = ((Button) findViewById(R.id.send_btn));
		voiceButton = ((Button) findViewById(R.id.ic_audio_btn));
		quickReplyButton = ((Button) findViewById(R.id.ic_quick_reply_btn));
		voiceRecordButton = ((RecordButton) findViewById(R.id.voice_record_btn));
		faceButton = ((Button) findViewById(R.id.ic_face_btn));
		inputEditText = ((EditText) findViewById(R.id.input_et));
		extraPanel = ((LinearLayout) findViewById(R.id.extra_panel));
		photoButton = ((Button) findViewById(R.id.photo_btn));
		locationButton = ((Button) findViewById(R.id.loc_btn));
		tabIconLeft = ((ImageView) findViewById(R.id.face_tab_left_icon));
		tabIconRight = ((ImageView) findViewById(R.id.face_tab_right_icon));
		facePager = ((ViewPager) findViewById(R.id.face_pager));
		smallFacePager = ((ViewPager) findViewById(R.id.face_tabpager));
		tabLabelLeft = ((TextView) findViewById(R.id.tab_label_left));
		tabLabelRight = ((TextView) findViewById(R.id.tab_label_right));

		extraPanel.setVisibility(View.GONE);
		tabIconLeft.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                R.drawable.tab_tag_default_normal));
		tabIconRight.setImageBitmap(PicUtil.setImage(this, bitmapCache,
                R.drawable.tab_tag_custom_pressed));
	}

	/**
	 * Loads the signed-in user's id, then the friend's id, name and picture from the intent,
	 * preferring the database record's head picture and its remark name, else its username. A
	 * non-null friend id also triggers a server request for fresh friend info. Finally the
	 * greeting is added and chatAdapter is bound to messages.
	 */
	private void initData() {
		inputMethodManager = ((InputMethodManager) ChatActivity.this
				.getSystemService("input_method"));
		ChatActivity localChatActivity = this;
		currentUserId = (String
				.valueOf(UserStateUtil.getInstace(localChatActivity)
						.getUserInfo().getID()));
		Bundle bundle = getIntent().getExtras();
		if (bundle != null) {
			friendName = bundle.getString("name");
			// actionBar must already be set in onCreate; the title is set again below when the
			// database has the friend.
			actionBar.setTitle(friendName);
			friendId = bundle.getString("id");
			friendPic = bundle.getString("pic");
		}
		if (friendId != null) {
			friendInfo = DBUtil.getInstace(
					ChatActivity.this).searchUserById(Integer.parseInt(friendId));
			if (friendInfo!=null) {
				String pic = friendInfo.getHEADPIC();
				if ((pic != null) && (!"".equals(pic))) {
					friendPic = pic;
				}
				String remark = friendInfo.getREMARKNAME();
				if ((remark != null) && (!"".equals(remark)))
					friendName = remark;
				else
					friendName = friendInfo.getUSERNAME();
				actionBar.setTitle(friendName);
			}
			requestFriendInfo();
		}
		UserObject localUserObject2 = DBUtil
				.getInstace(ChatActivity.this)
				.searchUserById(
						UserStateUtil.getInstace(ChatActivity.this)
								.getUserInfo().getID());
		if (localUserObject2 != null) {
			this.ownPicThumb = localUserObject2.getHEADPICTHUMB();
			if (this.ownPicThumb == null) {
				this.ownPicThumb = "";
			}
			if ("".equals(this.ownPicThumb)) {
				this.ownPicThumb = "";
			}
		}
		addHelloMessage(bundle);
		chatAdapter = new ChatMessageAdapter(ChatActivity.this,
				messages);
		messageList.setAdapter(chatAdapter);
	}

	/**
	 * Runs HistoryLoadTask on a new plain thread, so anything it changes on screen has to reach
	 * the UI thread through the handler or runOnUiThread.
	 */
	private void loadHistory() {
		new Thread(new HistoryLoadTask(this)).start();
	}

	/**
	 * Shows the loading container and creates the LoadingView only on the first call; the text is
	 * set only then, so a string passed on a later call is not shown. showState(1) here and
	 * showState(0) in hideLoading are the two states used.
	 */
	final void showLoading(String paramString) {
		loadingContainer.setVisibility(View.VISIBLE);
		LoadingView localLoadingView1 = loadingView;
		LoadingView localLoadingView2 = null;
		if (localLoadingView1 == null) {
			localLoadingView2 = new LoadingView(this);
			loadingView = localLoadingView2;
			localLoadingView2.setText(paramString);
			loadingContainer.addView(loadingView);
		}
		loadingView.showState(1, null);
	}

	/**
	 * Routes clicks and keys to this activity's own handlers and the other events to small
	 * listener classes that get this instance. It runs after initData has set the adapter, so the
	 * list can be scrolled to its last row.
	 */
	private void bindListeners() {
		messageList.setOnScrollListener(new ScrollListener(this));
		int i = messageList.getCount();
		if (i > 0) {
			messageList.setSelection(i - 1);
		}
		inputEditText.setOnKeyListener(this);
		plusButton.setOnClickListener(this);
		faceTabLeft.setOnClickListener(this);
		faceTabRight.setOnClickListener(this);
		sendButton.setOnClickListener(this);

		voiceButton.setOnClickListener(this);
		quickReplyButton.setOnClickListener(this);

		photoButton.setOnClickListener(this);

		locationButton.setOnClickListener(this);

		faceButton.setOnClickListener(this);

		inputEditText.setOnClickListener(this);

		inputEditText.setOnFocusChangeListener(new FocusChangeListener(this));
		inputEditText.addTextChangedListener(new InputTextWatcher(this));
		voiceRecordButton
				.setOnFinishedRecordListener(new RecordFinishedListener(this));
		rootLayout.setOnTouchListener(new TouchListener(this));
	}

	/**
	 * Sends a local image file, flagged to send the original image, with the shared attributes and
	 * messageType NORMAL; onActivityResult calls it once per path returned by the album or camera.
	 */
	final void sendImageMessage(String mLocalUrl) {
		EMMessage imgMessage = EMMessage.createSendMessage(Type.IMAGE);
		ImageMessageBody imgBody = new ImageMessageBody(new File(mLocalUrl));
		imgBody.setSendOriginalImage(true);
		imgMessage.setReceipt("mt" + friendId);
		imgMessage.addBody(imgBody);
		try {
			imgMessage.setAttribute("fromUserName", UserStateUtil
					.getInstace(ChatActivity.this).getUserInfo().getUSERNAME());
			imgMessage.setAttribute("fromUserHead", UserStateUtil
					.getInstace(ChatActivity.this).getUserInfo().getHEADPIC());
		} catch (Exception e) {
		}
		imgMessage.setAttribute("toUserName", friendName);
		imgMessage.setAttribute("toUserHead", friendPic);

		imgMessage.setAttribute("fromLoginLocate", UserStateUtil
				.getInstace(ChatActivity.this).getLocationTemp());
		if (friendInfo != null)
			imgMessage.setAttribute("toLoginLocate", friendInfo.getLASTCOORD());
		try {
			imgMessage.setAttribute("date",
					String.valueOf(TimeRender.getDate()));
		} catch (ParseException e) {
			e.printStackTrace();
		}
		imgMessage.setAttribute("messageType", "NORMAL");
		imgMessage.setAttribute("usertype", userType);
		messages.add(imgMessage);
		conversation.addMessage(imgMessage);
		handler.sendEmptyMessage(1);
		EMChatManager.getInstance().sendMessage(imgMessage,
				new ChatCallback3(this));
	}

	/**
	 * Fetches the audio and sensor services and the default sensor of type 8 read by
	 * onSensorChanged; onResume registers for it and onPause unregisters.
	 */
	private void initSensor() {
		this.audioManager = ((AudioManager) getSystemService("audio"));
		this.sensorManager = ((SensorManager) getSystemService("sensor"));
		this.proximitySensor = this.sensorManager.getDefaultSensor(8);
	}

	/**
	 * With a null argument the input field's trimmed text is used, so Send and the keyboard send
	 * what was typed, while a quick reply passes its text directly. Empty text sends nothing. Here
	 * the toLoginLocate and date attributes share one try block, so an exception in the first
	 * skips the date, but the message is still sent.
	 */
	private void sendTextMessage(String message) {
		if (message == null) {
			message = inputEditText.getText().toString().trim();
		}
		if (!"".equals(message) && (message != null)) {
			EMMessage txtMessage = EMMessage.createSendMessage(Type.TXT);
			TextMessageBody txtBody = new TextMessageBody(message);
			txtMessage.setReceipt("mt" + friendId);
			txtMessage.addBody(txtBody);
			txtMessage.setAttribute("messageType", "NORMAL");
			try {
				txtMessage.setAttribute("fromUserName", UserStateUtil
						.getInstace(ChatActivity.this).getUserInfo()
						.getUSERNAME());
				txtMessage.setAttribute("fromUserHead", UserStateUtil
						.getInstace(ChatActivity.this).getUserInfo()
						.getHEADPIC());
			} catch (Exception e) {

			}
			txtMessage.setAttribute("toUserName", friendName);
			txtMessage.setAttribute("toUserHead", friendPic);
			txtMessage.setAttribute("fromLoginLocate", UserStateUtil
					.getInstace(ChatActivity.this).getLocationTemp());
			try {
				if (friendInfo != null)
					txtMessage.setAttribute("toLoginLocate",
							friendInfo.getLASTCOORD());
				txtMessage.setAttribute("date",
						String.valueOf(TimeRender.getDate()));
			} catch (Exception e) {
				e.printStackTrace();
			}

			txtMessage.setAttribute("usertype", userType);
			messages.add(txtMessage);
			conversation.addMessage(txtMessage);
			handler.sendEmptyMessage(1);
			// The field is cleared even when the text came from a quick reply.
			inputEditText.setText("");
			EMChatManager.getInstance().sendMessage(txtMessage,
					new ChatSendCallback(this));
		}
	}
	/**
	 * Takes the page lists from the two shared emoji utilities; initFacePages reads these, so this
	 * must run first.
	 */
	private void loadEmojis() {
       FaceConversionUtil faceConversionUtil = FaceConversionUtil.getInstace();
       faceEmojis = faceConversionUtil.emojiLists;
       ChatFaceUtil chatFaceUtil = ChatFaceUtil.getInstace();
       smallFaceEmojis = chatFaceUtil.emojiLists_sm;
	}

    /**
     * Builds the page views for both pagers: a blank view, one GridView per emoji list, then a
     * closing blank view. Large-emoji grids have 7 columns and small ones 5, and both route taps
     * to onItemClick. Adapters are stored in list order, so grid page p uses adapter p - 1; three
     * emoji lists give pages 0 to 4 with grids on pages 1 to 3.
     */
    private void initFacePages() {
        faceViews = new ArrayList<View>();
        smallFaceViews = new ArrayList<View>();

        View localView1 = new View(this);
        View localView2 = new View(this);
        localView1.setBackgroundColor(0);
        faceViews.add(localView1);
        localView2.setBackgroundColor(0);
        smallFaceViews.add(localView2);

        faceAdapters = new ArrayList<ChatEmojiAdapter>();
        Iterator<List<ChatEmoji>> iterator1 = faceEmojis.iterator();

        while (iterator1.hasNext()) {
            GridView gridView = new GridView(this);
            ChatEmojiAdapter emojiAdapter = new ChatEmojiAdapter(
                    ChatActivity.this, iterator1.next());
            gridView.setAdapter(emojiAdapter);
            faceAdapters.add(emojiAdapter);

            gridView.setOnItemClickListener(this);
            gridView.setNumColumns(7);
            gridView.setBackgroundColor(0);
            gridView.setHorizontalSpacing(1);
            gridView.setVerticalSpacing(1);
            gridView.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView.setCacheColorHint(0);
            gridView.setPadding(5, 0, 5, 0);
            gridView.setSelector(new ColorDrawable(Color.TRANSPARENT));
            // -1 for both sizes makes each grid fill its page.
            gridView.setLayoutParams(new RelativeLayout.LayoutParams(
                    -1, -1));
            gridView.setGravity(Gravity.CENTER);

            faceViews.add(gridView);
        }
        View localView5 = new View(this);
        localView5.setBackgroundColor(0);
        faceViews.add(localView5);

        smallFaceAdapters = new ArrayList<ChatEmojiPanelAdapter>();
        Iterator<List<ChatEmoji>> iterator2 = smallFaceEmojis.iterator();

        while (iterator2.hasNext()) {
            GridView gridView2 = new GridView(this);
            ChatEmojiPanelAdapter chatEmojiPanelAdapter = new ChatEmojiPanelAdapter(
                    this, iterator2.next());
            gridView2.setAdapter(chatEmojiPanelAdapter);
            smallFaceAdapters.add(chatEmojiPanelAdapter);

            gridView2.setOnItemClickListener(this);
            gridView2.setNumColumns(5);

            gridView2.setBackgroundColor(0);
            gridView2.setHorizontalSpacing(1);
            gridView2.setVerticalSpacing(0);
            gridView2.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
            gridView2.setCacheColorHint(0);
            gridView2.setPadding(5, 0, 5, 0);
            gridView2.setSelector(new ColorDrawable(Color.TRANSPARENT));
            gridView2.setLayoutParams(new RelativeLayout.LayoutParams(
                    -1, -1));
            gridView2.setGravity(Gravity.CENTER);

            smallFaceViews.add(gridView2);

        }
        View localView6 = new View(this);
        localView6.setBackgroundColor(0);
        smallFaceViews.add(localView6);
    }

	/**
	 * Adds one 8-pixel dot per page, with 10-pixel side margins, to each dot container, large
	 * panel first and then small panel. Dots for the two blank end pages are hidden and dot 1
	 * starts pressed, matching the pagers opening on page 1; with five pages, dots 0 and 4 are
	 * hidden and dots 1 to 3 show. The nested endless loops end only through the return once the
	 * small panel is done.
	 */
	private void initDots() {
		faceDots = new ArrayList<ImageView>();
		smallFaceDots = new ArrayList<ImageView>();
		LinearLayout.LayoutParams localLayoutParams = new LinearLayout.LayoutParams(
				new ViewGroup.LayoutParams(-2, -2));
		localLayoutParams.leftMargin = 10;
		localLayoutParams.rightMargin = 10;
		localLayoutParams.width = 8;
		localLayoutParams.height = 8;
		for (int i = 0;; i++) {
			if (i >= faceViews.size()) {
				for (i = 0;; i++) {
					if (i >= smallFaceViews.size()) {
						return;
					}
					ImageView imgTag = new ImageView(this);
					imgTag
							.setBackgroundResource(R.drawable.chat_tab_page_tag_normal);
					smallFaceDotContainer.addView(imgTag, localLayoutParams);
					if ((i == 0) || (i == smallFaceViews.size() - 1)) {
						imgTag.setVisibility(View.GONE);
					}
					if (i == 1) {
						imgTag
								.setBackgroundResource(R.drawable.chat_tab_page_tag_pressed);
					}
					smallFaceDots.add(imgTag);
				}
			}
			ImageView faceDot = new ImageView(this);
			faceDot.setBackgroundResource(R.drawable.chat_tab_page_tag_normal);
			faceDotContainer.addView(faceDot, localLayoutParams);
			if ((i == 0) || (i == faceViews.size() - 1))
				faceDot.setVisibility(View.GONE);
			if (i == 1)
				faceDot
						.setBackgroundResource(R.drawable.chat_tab_page_tag_pressed);
			faceDots.add(faceDot);
		}
	}

	/**
	 * Opens both pagers on page 1, the first grid, and resets the adapter indexes to 0 to match;
	 * page changes go to the two listener classes.
	 */
	private void initPagers() {
		facePager.setAdapter(new ViewPagerAdapter(this.faceViews));
		facePager.setCurrentItem(1);
        faceIndex = 0;
		facePager.setOnPageChangeListener(new FacePageChangeListener(this));

		smallFacePager.setAdapter(new ViewPagerAdapter(this.smallFaceViews));
		smallFacePager.setCurrentItem(1);
        smallFaceIndex = 0;
		smallFacePager
				.setOnPageChangeListener(new SmallFacePageChangeListener(this));
	}

	/**
	 * Posts the signed-in user's id and the friend's id to the server; FriendInfoResponseHandler
	 * handles the reply.
	 */
	private void requestFriendInfo() {
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put("uid", String.valueOf(UserStateUtil.getInstace(
				ChatActivity.this).getUserInfo().getID()));
		localRequestParams.put("toviewid", friendId);
		SingletonHttpClient.getInstance(this).post(
				"http://203.0.113.10:8080/mt/user/newshow",
				localRequestParams, new FriendInfoResponseHandler(this));
	}

	/**
	 * Hides the soft keyboard for the input field's window; called before panels open and from
	 * onPause.
	 */
	final void hideKeyboard() {
		inputMethodManager.hideSoftInputFromWindow(
				inputEditText.getWindowToken(), 2);
	}

	final void hideLoading() {
		if (loadingView != null) {
			loadingView.showState(0, null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * Focuses the input field first so the toggled keyboard targets it; toggleSoftInput flips the
	 * keyboard's current visibility.
	 */
	private void showKeyboard() {
		inputEditText.requestFocus();
		inputMethodManager.toggleSoftInput(0, 2);
	}

	public String getFriendName() {
		return friendName;
	}

	/**
	 * Opens the film detail screen for the message at this conversation position, reading its
	 * filmId and fname attributes with empty-string defaults.
	 */
	public void openFilmDetail(int paramInt) {
		Intent localIntent = new Intent(this, MovieDetailActivity.class);
		localIntent.putExtra("dataid", conversation.getMessage(paramInt)
				.getStringAttribute("filmId", ""));
		localIntent.putExtra("title", conversation.getMessage(paramInt)
				.getStringAttribute("fname", ""));
		startActivity(localIntent);
	}

	/**
	 * Refreshes the location and date attributes, resets the status to CREATE and sends again with
	 * ChatSendCallback2. The message is not appended again, since it is already in both lists.
	 */
	public void resendMessage(EMMessage paramEMMessage) {
		paramEMMessage.setAttribute("fromLoginLocate", UserStateUtil
				.getInstace(ChatActivity.this).getLocationTemp());
		if (friendInfo != null)
			paramEMMessage.setAttribute("toLoginLocate", friendInfo.getLASTCOORD());
		try {
			paramEMMessage.setAttribute("date",
					String.valueOf(TimeRender.getDate()));
		} catch (ParseException localParseException) {
			localParseException.printStackTrace();
		}
		paramEMMessage.status = EMMessage.Status.CREATE;
		handler.sendEmptyMessage(1);
		EMChatManager.getInstance()
				.sendMessage(paramEMMessage, new ChatSendCallback2(this));
	}

	public void openInviteDetail(String paramString) {
		Intent localIntent = new Intent(this, InviteDetailsActivity.class);
		localIntent.putExtra("iid", paramString);
		localIntent.putExtra(
				"uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		startActivity(localIntent);
	}

	/**
	 * Passes the first argument as address when it is non-null, else the second as photo;
	 * ImageActivity also gets the friend's name.
	 */
	public void openImage(String paramString1, String paramString2) {
		Intent localIntent = new Intent(this, ImageActivity.class);
		localIntent.putExtra("name", this.friendName);
		if (paramString1 != null)
			localIntent.putExtra("address", paramString1);
		else
			localIntent.putExtra("photo", paramString2);
		startActivity(localIntent);
	}

	/**
	 * Posts a join request for the room with the signed-in user id; the password is sent only when
	 * non-empty. JoinRoomCallback gets paramInt and the room id to act on the reply.
	 */
	public void joinRoom(String paramString1, String paramString2, int paramInt) {
		ChatActivity localChatActivity = this;
		RequestParams localRequestParams = new RequestParams();
		localRequestParams.put(
				"uid",
				""
						+ UserStateUtil.getInstace(ChatActivity.this)
								.getUserInfo().getID());
		localRequestParams.put("roomid", paramString1);
        if (paramString2!=null&&!paramString2.equals("")) {
			localRequestParams.put("password", paramString2);
		}
		SingletonHttpClient.getInstance(localChatActivity).post(
				"http://203.0.113.10:8080/mt/newshowroom/join",
				localRequestParams, new JoinRoomCallback(this, paramInt, paramString1));
	}

	/**
	 * With paramBoolean1 true, shows the given locations in view mode 1, labelled with the
	 * friend's name or, when paramBoolean2 is true, a fixed label for the user. Otherwise it opens
	 * the picker in mode 0 for request code 6, whose result onActivityResult turns into a location
	 * message.
	 */
	public void openLocation(boolean paramBoolean1, String paramString,
			boolean paramBoolean2) {
		Intent localIntent = new Intent(this, LocationActivity.class);
		if (paramBoolean1) {
			localIntent.putExtra("viewMode", 1);
			localIntent.putExtra("locations", paramString);
			if (!paramBoolean2) {
				localIntent.putExtra("name", this.friendName);
			} else {
				localIntent.putExtra("name", "我");
			}
			startActivity(localIntent);
		} else {
			localIntent.putExtra("viewMode", 0);
			startActivityForResult(localIntent, 6);
		}
	}

	/**
	 * Ignored on a fast double tap; it requests code 1020, which onActivityResult handles for both
	 * album paths and a camera path.
	 */
	public void openPhotoAlbum() {
		if (!Utils.isFastDoubleClick()) {
			Intent localIntent = new Intent(this, PhotoAlbumActivity.class);
			localIntent.putExtra("photocount", 0);
			startActivityForResult(localIntent, 1020);
		}
	}

	public void openGroupDetail(int paramInt) {
		Intent localIntent = new Intent(this, GroupDetailActivity.class);
		localIntent.putExtra("groupID", paramInt);
		startActivity(localIntent);
	}

	/**
	 * Drops a message from the adapter's unlistened list and the parallel position list at the
	 * same index, keeping them aligned. If an item now sits at that index, ChatItemClickRunnable
	 * runs on the UI thread for it: with [a, b, c], removing b leaves [a, c] and runs for index 1,
	 * which is c; removing c leaves index 2 out of range, so nothing runs.
	 */
	public void removeMessage(EMMessage paramEMMessage) {
		List<EMMessage> localList = this.chatAdapter.getUnlistenedMessages();
		if (localList.contains(paramEMMessage)) {
			int i = localList.indexOf(paramEMMessage);
			localList.remove(i);
			this.chatAdapter.getUnlistenedPositions().remove(i);
			if ((localList.size() != 0) && (i < localList.size()))
				runOnUiThread(new ChatItemClickRunnable(this, i));
		}
	}

	/**
	 * Passes an empty uid, unlike the other detail screens, which pass the signed-in user's id.
	 */
	public void openReviewDetail(String paramString) {
		Intent localIntent = new Intent(this, ReviewDetailActivity.class);
		localIntent.putExtra("cid", paramString);
		localIntent.putExtra("uid", "");
		startActivity(localIntent);
	}

	public String getFriendPic() {
		return this.friendPic;
	}

	public void setMenuPosition(int paramInt) {
		this.menuPosition = paramInt;
	}

	// A tap on a message row closes the keyboard, as a touch on the screen does.
	public void onMessageItemClick(int paramInt) {
		hideKeyboard();
	}

	public void openSquareComment(String paramString) {
		Intent localIntent = new Intent(this, SquareDetailsCommentActivity.class);
		localIntent.putExtra("cid", paramString);
		localIntent.putExtra(
				"uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		startActivity(localIntent);
	}

	public String getOwnPicThumb() {
		return this.ownPicThumb;
	}

	public void openLiving(String paramString) {
		Intent localIntent = new Intent(this, LivingActivity.class);
		localIntent.putExtra("ROOMID", paramString);
		startActivity(localIntent);
	}

	public void openGroupTopic(String paramString) {
		Intent localIntent = new Intent(this, GroupTopicDetailActivity.class);
		localIntent.putExtra("tid", paramString);
		localIntent.putExtra(
				"uid",
				String.valueOf(UserStateUtil.getInstace(this).getUserInfo()
						.getID()));
		startActivity(localIntent);
	}

	/**
	 * An empty argument opens the friend's profile, as the action bar item does; any other value
	 * opens the signed-in user's own profile.
	 */
	public void openUserInfo(String paramString) {
		String str = "".equals(paramString) ? this.friendId
				: this.currentUserId;
		Utils.goToUserInfoActivity(this, this.userType, str);
	}

	@Override
	public void onAccuracyChanged(Sensor paramSensor, int paramInt) {
	}

	/**
	 * Dispatches on the request codes this class starts: 1020 for album or camera, 6 for the
	 * location picker, 20 for quick reply.
	 */
	@Override
	protected void onActivityResult(int paramInt1, int paramInt2,
			Intent paramIntent) {
		switch (paramInt1) {
		default:
			break;
		case 1020:
			// -1 is RESULT_OK; each non-empty path in paths is sent as its own image message.
			if (-1 == paramInt2) {
				Iterator<String> localIterator = paramIntent
						.getStringArrayListExtra("paths").iterator();
				while (localIterator.hasNext()) {
					String str = localIterator.next();
					if ((str != null) && (!"".equals(str))) {
						sendImageMessage(str);
					}
				}
				break;
			}
			// Result code 1050 carries a single camera path instead of a list.
			if (paramInt2 == 1050) {
				String camerapath = paramIntent.getStringExtra("camerapath");
				if ((camerapath != null) && (!"".equals(camerapath))) {
					sendImageMessage(camerapath);
				}
			}
			break;
		case 6:
			if (paramIntent != null) {
				String pathTxt = paramIntent.getExtras().getString("filePath");
				String address = paramIntent.getExtras().getString("address");
				String str3 = paramIntent.getExtras().getString("location");
				// Crops a band from the picked map image and scales it to 0.75. The band starts
				// 210 pixels above the vertical centre, spans the full width and is width*17/42
				// tall: an 840 by 1000 image gives a band from y 290, 340 high, saved as 630 by
				// 255.
				Bitmap locBitmap = BitmapFactory.decodeFile(pathTxt);
				if (locBitmap != null) {
					int locHeight = locBitmap.getHeight();
					int locWidth = locBitmap.getWidth();
					Matrix localMatrix = new Matrix();
					localMatrix.postScale(0.75F, 0.75F);
					int locStartY = locHeight / 2 - 210;
					int locStartX = 0;
					int locNewLong = locWidth;
					int locNewWidth = locWidth * 17 / 42;
					Bitmap locSmallBitmap = Bitmap.createBitmap(locBitmap, locStartX, locStartY, locNewLong, locNewWidth, localMatrix,
							true);
					// The scaled copy is recycled only after saving returned a path, since the
					// message is built from the saved file.
					String filePath = PicUtil.saveBitmap(locSmallBitmap);
					if ((filePath != null) && (!filePath.equals(""))
							&& (locSmallBitmap != null)
							&& (!locSmallBitmap.isRecycled())) {
						locSmallBitmap.recycle();
					}
					// Without an address no message is sent and a toast is shown instead.
					if ((address != null) && (!"".equals(address))) {
						sendLocationMessage(filePath, address, str3);
					} else {
						Toast.makeText(this, "当前网络不给力,请重试",
								Toast.LENGTH_SHORT).show();
					}

				}

			}

			break;
		case 20:
			if (paramIntent != null) {
				String quickReplyMessage = paramIntent.getExtras().getString(
						"quickreply");
				// Quick reply text is sent as is, without reading the input field.
				sendTextMessage(quickReplyMessage);
			}
			break;
		}
		super.onActivityResult(paramInt1, paramInt2, paramIntent);
	}

	/**
	 * Switches the input area between keyboard, face panel, extra panel and voice recorder, and
	 * launches the send, photo, location and quick-reply actions; each branch also resets the
	 * panels it could overlap.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The left tab shows the large emoji pager and its dots and hides the small ones; the
		// icons and label colours swap with the right tab.
		case R.id.face_tab_left:
			com.umeng.analytics.MobclickAgent.onEvent(this, "100046");
			faceDotContainer.setVisibility(View.VISIBLE);
			facePager.setVisibility(View.VISIBLE);
			smallFaceDotContainer.setVisibility(View.GONE);
			smallFacePager.setVisibility(View.GONE);
			faceTabLeft.setBackgroundResource(R.drawable.chat_tab_pressed);
			faceTabRight.setBackgroundResource(0);
			tabIconLeft.setImageBitmap(PicUtil.setImage(this,
					this.bitmapCache, R.drawable.tab_tag_default_normal));
			tabIconRight.setImageBitmap(PicUtil.setImage(this,
					this.bitmapCache, R.drawable.tab_tag_custom_pressed));
			tabLabelLeft.setTextColor(getResources().getColor(
                    R.color.white));
			tabLabelRight.setTextColor(getResources().getColor(
                    R.color.orange));
			break;
		case R.id.face_tab_right:
			com.umeng.analytics.MobclickAgent.onEvent(this, "100046");
			faceDotContainer.setVisibility(View.GONE);
			facePager.setVisibility(View.GONE);
			smallFaceDotContainer.setVisibility(View.VISIBLE);
			smallFacePager.setVisibility(View.VISIBLE);
			faceTabLeft.setBackgroundResource(0);
			faceTabRight.setBackgroundResource(R.drawable.chat_tab_pressed);
			tabIconLeft.setImageBitmap(PicUtil.setImage(this,
					this.bitmapCache, R.drawable.tab_tag_custom_normal));
			tabIconRight.setImageBitmap(PicUtil.setImage(this,
					this.bitmapCache, R.drawable.tab_tag_default_pressed));
			tabLabelLeft.setTextColor(getResources().getColor(
                    R.color.orange));
			tabLabelRight.setTextColor(getResources().getColor(
                    R.color.white));
			break;
		// The broadcast carries selectedPosition even when the input was empty and nothing was
		// sent.
		case R.id.send_btn:
			com.umeng.analytics.MobclickAgent.onEvent(this, "2_4_0Tab_Message_sent");
			sendTextMessage(null);
			Intent localIntent = new Intent("delete_request_message");
			localIntent.putExtra("pos_selected", selectedPosition);
			sendBroadcast(localIntent);
			break;
		case R.id.photo_btn:
			com.umeng.analytics.MobclickAgent.onEvent(this, "100048");
			openPhotoAlbum();
			break;
		case R.id.loc_btn:
			if (!Utils.isFastDoubleClick()) {
				com.umeng.analytics.MobclickAgent.onEvent(this, "100050");
				openLocation(false, "", false);
			}
			break;
		// Plus toggles the extra panel and closes the face panel if it is open.
		case R.id.plus_btn:
			hideKeyboard();
			if (extraPanel.isShown()) {
				extraPanel.setVisibility(View.GONE);
			} else {
				extraPanel.setVisibility(View.VISIBLE);
			}
			if (facePanel.isShown()) {
				faceButton.setBackgroundResource(R.drawable.chat_keyboard_tag);
				facePanel.setVisibility(View.GONE);
			}
			break;
		// The face button toggles between face panel and keyboard, and switches from voice mode
		// back to text input.
		case R.id.ic_face_btn:
			if (!facePanel.isShown()) {
				hideKeyboard();
				faceButton
						.setBackgroundResource(R.drawable.chat_ic_keyboard_btn);
				facePanel.setVisibility(View.VISIBLE);
			} else {
				showKeyboard();
				faceButton.setBackgroundResource(R.drawable.chat_keyboard_tag);
				facePanel.setVisibility(View.GONE);
			}
			if (voiceRecordButton.isShown()) {
				textInputLayout.setVisibility(View.VISIBLE);
				voiceRecordButton.setVisibility(View.GONE);
				voiceButton.setBackgroundResource(R.drawable.chat_audio_btn);
			}
			if (extraPanel.isShown()) {
				extraPanel.setVisibility(View.GONE);
			}
			break;
		// The audio button swaps text input and the record button, closing the face and extra
		// panels.
		case R.id.ic_audio_btn:
			com.umeng.analytics.MobclickAgent.onEvent(this, "100051");
			faceButton.setBackgroundResource(R.drawable.chat_keyboard_tag);
			facePanel.setVisibility(View.GONE);
			if (voiceRecordButton.isShown()) {
				showKeyboard();
				textInputLayout.setVisibility(View.VISIBLE);
				voiceRecordButton.setVisibility(View.GONE);
				voiceButton.setBackgroundResource(R.drawable.chat_audio_btn);
			} else {
				hideKeyboard();
				textInputLayout.setVisibility(View.GONE);
				voiceRecordButton.setVisibility(View.VISIBLE);
				voiceButton.setBackgroundResource(R.drawable.qm_chat_ic_text);
			}
			if (extraPanel.isShown()) {
				extraPanel.setVisibility(View.GONE);
			}
			break;
		case R.id.ic_quick_reply_btn:
			if (!Utils.isFastDoubleClick()) {
				Intent replyIntent = new Intent(this, QuickReplyActivity.class);
				replyIntent.putExtra("type", 0);
				startActivityForResult(replyIntent, 20);
			}
			break;
		// Tapping the field closes both panels and resets the face button image.
		case R.id.input_et:
			faceButton
					.setBackgroundResource(R.drawable.chat_keyboard_tag);
			facePanel.setVisibility(View.GONE);
			extraPanel.setVisibility(View.GONE);
			break;
		}
	}

	/**
	 * Items 0, 1 and 2 delete, copy and resend the message at menuPosition. Delete removes by
	 * position from both the conversation and messages, so the two must hold the same order. Copy
	 * casts the body to TextMessageBody, so it expects a text message at that position.
	 */
	@Override
	public boolean onContextItemSelected(MenuItem paramMenuItem) {
		switch (paramMenuItem.getItemId()) {
		default:
			return super.onContextItemSelected(paramMenuItem);
		case 0:
			this.conversation
					.removeMessage(this.conversation.getMessage(menuPosition)
							.getMsgId());
			this.messages.remove(menuPosition);
			this.chatAdapter.notifyDataSetChanged();
			messageList.setSelection(this.menuPosition);
			break;
		case 1:
			((ClipboardManager) getSystemService("clipboard"))
					.setText(((TextMessageBody) this.conversation.getMessage(
							this.menuPosition).getBody()).getMessage().trim());
			Toast.makeText(this, "已复制到剪切板", Toast.LENGTH_SHORT).show();
			break;
		case 2:
			resendMessage(this.conversation.getMessage(this.menuPosition));
			break;
		}
		return super.onContextItemSelected(paramMenuItem);

	}

	/**
	 * Order matters: actionBar is fetched before initData sets titles, views are bound before
	 * anything uses them, and the adapter exists before bindListeners reads the row count. Emoji
	 * lists, pages, dots and pagers are built in that order because each step reads the previous
	 * step's lists.
	 */
	@Override
	protected void onCreate(Bundle paramBundle) {
		super.onCreate(paramBundle);
		setContentView(R.layout.activity_chat);
		actionBar = getSupportActionBar();
		// Resize mode shrinks the layout so the input bar sits above the keyboard, and the
		// keyboard starts hidden.
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
				| WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		bindViews();
		initData();
		loadHistory();
		bindListeners();
		initSensor();
		loadEmojis();
		initFacePages();
		initDots();
		initPagers();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(R.menu.chat_activity_actions, menu);
		return true;
	}

	/**
	 * Closes the shared database helper, releases the adapter's cache and voice players, and drops
	 * the cached tab bitmaps.
	 */
	@Override
	protected void onDestroy() {
		DBUtil.getInstace(this).close();
		this.chatAdapter.clearCache();
		this.chatAdapter.stopVoicePlayers();
		this.bitmapCache.clear();
		super.onDestroy();
	}

	/**
	 * Chat-room messages are ignored for both event kinds. Command messages tagged HELLO go to the
	 * shared message handler and post code 3; FRIENDREQUEST ones go to the shared handler and then
	 * to uploadAndSend with an id derived from the sender. Normal messages from mt plus friendId
	 * are appended, code 3 is posted and the unread count reset; messages from anyone else go to
	 * the shared handler.
	 */
	@Override
	public void onEvent(EMNotifierEvent paramEMNotifierEvent) {
		switch ( paramEMNotifierEvent.getEvent()) {
		case EventNewCMDMessage:
			EMMessage msgData2 = (EMMessage) paramEMNotifierEvent.getData();
			if (msgData2.getChatType() != ChatType.ChatRoom) {
				if(msgData2.getStringAttribute("messageType", "").equals("HELLO")){
					BaseImManager.getInstance().getMessageHandler().handleHelloMessage(msgData2);
					handler.sendEmptyMessage(3);
				}else if(msgData2.getStringAttribute("messageType", "").equals("FRIENDREQUEST")){//对方申请加好友的外层处理
					BaseImManager.getInstance().getMessageHandler().onNewMessage(msgData2);
					uploadAndSend(Utils.getMessageID(msgData2.getFrom()), msgData2);
				}

			}
			break;
		case EventNewMessage:
			EMMessage  msgData = (EMMessage) paramEMNotifierEvent.getData();
			if (msgData.getChatType() != ChatType.ChatRoom) {
				if (msgData.getFrom().equals("mt" + this.friendId)) {
					this.messages.add(msgData);
					this.handler.sendEmptyMessage(3);
					this.conversation.resetUnreadMsgCount();
				}
				else {

					BaseImManager.getInstance().getMessageHandler()
							.onNewMessage(msgData);
				}
			}
			break;
		}
	}
    /**
     * Handles taps in both emoji grids: facePager being shown decides which panel was tapped, and
     * faceIndex or smallFaceIndex picks the adapter. Large emojis insert an image span into the
     * input; small ones are sent at once as a face message.
     */
    @Override
    public void onItemClick(AdapterView<?> paramAdapterView, View paramView,
                            int paramInt, long paramLong) {

        if (facePager.isShown()) {
            ChatEmoji localEmoji1 = (ChatEmoji) ((ChatEmojiAdapter) faceAdapters
                    .get(faceIndex)).getItem(paramInt);
            // Delete removes a whole bracketed token when the character before the cursor is ]:
            // with hi[smile] and the cursor at 9, [ is found at 2 and characters 2 to 9 go,
            // leaving hi. With no [ before it, or any other character, one character goes. A
            // cursor at 0 or -1 removes nothing.
            if (localEmoji1.getId() == R.drawable.emoji_del) {
                int i = inputEditText.getSelectionStart();
                String str = inputEditText.getText().toString();
                if (i > 0) {
                    if (!"]".equals(str.substring(i - 1, i))) {
                        inputEditText.getText().delete(i - 1, i);
                    } else {
                        int j = str.lastIndexOf("[", i - 1);
                        if (j < 0)
                            j = i - 1;
                        inputEditText.getText().delete(j, i);
                        return;
                    }
                }
            }

            // After a single-character delete, control falls through to here, so text is appended
            // only when this emoji has a non-empty character.
            if (!TextUtils.isEmpty(localEmoji1.getCharacter())) {
                if (faceSelectListener != null)
                    faceSelectListener.onFaceSelected(localEmoji1);
                FaceConversionUtil faceConversionUtil = FaceConversionUtil.getInstace();
                SpannableString localSpannableString = faceConversionUtil.addFace(
                        this, localEmoji1.getId(), localEmoji1.getCharacter());
                inputEditText.append(localSpannableString);
            }

        } else {
            ChatEmoji localEmoji2 = (ChatEmoji) ((ChatEmojiPanelAdapter) smallFaceAdapters
                    .get(smallFaceIndex)).getItem(paramInt);
            if (!TextUtils.isEmpty(localEmoji2.getCharacter())) {
                if (faceSelectListener != null)
                    faceSelectListener.onFaceSelected(localEmoji2);
                ChatFaceUtil chatFaceUtil = ChatFaceUtil.getInstace();
                SpannableString Span = chatFaceUtil.addFace(this,
                        localEmoji2.getId(), localEmoji2.getCharacter());
                sendFaceMessage(Span.toString(), 1, 0);
            }
        }
    }
	/**
	 * Key code 66 sends the input on its action-0 event and consumes it; its other actions and all
	 * other keys return false so the field handles them.
	 */
	@Override
	public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent) {
		boolean bool = false;
		if (paramInt == 66) {
			bool = false;
			if (paramKeyEvent.getAction() == 0) {
				sendTextMessage(null);
				bool = true;
			}
		}
		return bool;
	}

	/**
	 * For key 4 without repeat, the extra panel closes first, else the face panel; with neither
	 * open the activity finishes with a slide animation. It returns false for every key.
	 */
	@Override
	public boolean onKeyDown(int paramInt, KeyEvent paramKeyEvent) {
		if ((paramInt == 4) && (paramKeyEvent.getRepeatCount() == 0)) {
			if (extraPanel.isShown()) {
				extraPanel.setVisibility(View.GONE);
			} else if (facePanel.isShown()) {
				faceButton.setBackgroundResource(R.drawable.chat_keyboard_tag);
				facePanel.setVisibility(View.GONE);
			} else {
				finish();
				overridePendingTransition(R.anim.slide_in_left,
						R.anim.slide_out_left);
			}
		}
		return false;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem paramMenuItem) {
		boolean bool;
		switch (paramMenuItem.getItemId()) {
		default:
			bool = super.onOptionsItemSelected(paramMenuItem);
			break;
		case R.id.action_user_info:
			openUserInfo("");
			bool = true;
			break;
		}
		return bool;


	}

	/**
	 * Stops voice playback and the sensor, so audio routing no longer changes while the screen is
	 * paused.
	 */
	@Override
	public void onPause() {
		this.chatAdapter.stopVoicePlayers();
		this.sensorManager.unregisterListener(this);
		hideKeyboard();
		super.onPause();
	}



    /**
     * Registers the sensor listener, this activity with AppImManager, and the SDK listener for new
     * and command messages; onStop undoes the last two and onPause the first.
     */
    @Override
    public void onResume() {
        this.sensorManager.registerListener(this, this.proximitySensor, 3);

        ((AppImManager) AppImManager.getInstance()).addActivity(this);
        EMChatManager.getInstance().registerEventListener(this,
                new EMNotifierEvent.Event[] { EMNotifierEvent.Event.EventNewMessage,
                        EMNotifierEvent.Event.EventNewCMDMessage});
        super.onResume();
    }

	/**
	 * A reading equal to the sensor's maximum range sets normal mode with the speakerphone on; any
	 * other reading turns the speaker off and uses in-call mode. The shared IM config records the
	 * choice.
	 */
	@Override
	public void onSensorChanged(SensorEvent paramSensorEvent) {
		float f = paramSensorEvent.values[0];
		if (f == this.proximitySensor.getMaximumRange()) {
			this.audioManager.setMode(AudioManager.MODE_NORMAL);
			this.audioManager.setSpeakerphoneOn(true);
			BaseImManager.getInstance().getConfig().setSpeakerOn(true);
		} else {
			this.audioManager.setSpeakerphoneOn(false);
			this.audioManager.setMode(AudioManager.MODE_IN_CALL);
			BaseImManager.getInstance().getConfig().setSpeakerOn(false);
		}
	}

	/**
	 * Unregisters SDK events and leaves AppImManager, so messages arriving after the screen stops
	 * are no longer appended here.
	 */
	@Override
	protected void onStop() {
		EMChatManager.getInstance().unregisterEventListener(this);
		ChatActivity localChatActivity = this;
		((AppImManager) AppImManager
				.getInstance()).removeActivity(localChatActivity);
		super.onStop();
	}



	/**
	 * Sends the cropped map snapshot as a file message tagged LOCATION, with the address and
	 * location strings as attributes; paramString1 is the saved file path, paramString2 the
	 * address and paramString3 the location from the picker.
	 */
	private void sendLocationMessage(String paramString1,
			String paramString2, String paramString3) {
		EMMessage localEMMessage1 = EMMessage.createSendMessage(Type.FILE);
		NormalFileMessageBody localNormalFileMessageBody = new NormalFileMessageBody(
				new File(paramString1));
		localEMMessage1.setReceipt("mt" + this.friendId);
		localEMMessage1.addBody(localNormalFileMessageBody);
		try {
			localEMMessage1.setAttribute("fromUserName", UserStateUtil
					.getInstace(ChatActivity.this).getUserInfo().getUSERNAME());
			localEMMessage1.setAttribute("fromUserHead", UserStateUtil
					.getInstace(ChatActivity.this).getUserInfo().getHEADPIC());
		} catch (Exception localException) {
		}
		localEMMessage1.setAttribute("toUserName", this.friendName);
		localEMMessage1.setAttribute("toUserHead", this.friendPic);
		localEMMessage1.setAttribute("fromLoginLocate", UserStateUtil
				.getInstace(ChatActivity.this).getLocationTemp());
		if (this.friendInfo != null)
			localEMMessage1.setAttribute("toLoginLocate", this.friendInfo
					.getLASTCOORD());
		try {
			localEMMessage1.setAttribute("date",
					String.valueOf(TimeRender.getDate()));
		} catch (ParseException localParseException) {
			localParseException.printStackTrace();
		}
		localEMMessage1.setAttribute("messageType", "LOCATION");
		localEMMessage1.setAttribute("location", paramString3);
		localEMMessage1.setAttribute("address", paramString2);
		localEMMessage1.setAttribute("usertype", this.userType);
		this.messages.add(localEMMessage1);
		this.conversation.addMessage(localEMMessage1);
		this.handler.sendEmptyMessage(1);
		EMChatManager.getInstance().sendMessage(localEMMessage1,
				new LocationSendCallback(this));
	}


	/**
	 * Forwards a facePager page position to updateFaceDots.
	 */
	static void selectFaceDot(ChatActivity activity, int index) {
		activity.updateFaceDots(index);
	}

	/**
	 * Marks dot paramInt pressed and every other dot from index 1 on normal; dot 0 belongs to the
	 * hidden blank page and is never touched. Page 2 presses dot 2 and clears the rest.
	 */
	private void updateFaceDots(int paramInt) {
		for(int i=1;i<faceDots.size();i++){
			ImageView dot=faceDots.get(i);
			if(paramInt==i){
				dot
				.setBackgroundResource(R.drawable.chat_tab_page_tag_pressed);
			}else{
				dot
				.setBackgroundResource(R.drawable.chat_tab_page_tag_normal);
			}
		}
	}

	/**
	 * Forwards a smallFacePager page position to updateSmallFaceDots.
	 */
	static void selectSmallFaceDot(ChatActivity activity, int index) {
		activity.updateSmallFaceDots(index);
	}

	/**
	 * Same rule as updateFaceDots for the small panel's dots, again skipping the hidden dot 0.
	 */
	private void updateSmallFaceDots(int paramInt) {
		for (int i = 1; i < smallFaceDots.size(); i++) {
			ImageView dot = smallFaceDots.get(i);
			if (paramInt == i) {
				dot
						.setBackgroundResource(R.drawable.chat_tab_page_tag_pressed);
			} else {
				dot
						.setBackgroundResource(R.drawable.chat_tab_page_tag_normal);
			}
		}
	}



	/**
	 * Runs UploadAndSendTask with the message and the id on a new thread, so the work happens
	 * outside the event callback.
	 */
	private void uploadAndSend(String icon, EMMessage msg) {
		new Thread(new UploadAndSendTask(this, msg, icon)).start();
	}
}
