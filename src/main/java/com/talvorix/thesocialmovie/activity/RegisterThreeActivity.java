/*
 * Lets the user choose up to five tags in each of three categories (actors, movies, film types),
 * walking through them as steps 1 to 3, and then either registers a new account or saves the tags
 * for the current user. Which path the final step takes depends on the "fromActivityName" extra
 * read at start-up. Several fields are shared between methods. allTags holds the candidate names
 * per category. newTags wraps the current category's candidates for selectedListView. selectedTags
 * keeps the chosen names for all three categories, and selectedNames is a copy of the current
 * category's choices shown in tagListView. The step and tabIndex fields track which category is
 * active, and the menu item and the tab clicks both move through the steps.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.custom.vg.list.CustomListView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.StringTagAdapter;
import com.talvorix.thesocialmovie.adapter.TagAdapter;
import com.talvorix.thesocialmovie.pojo.NewTagObject;
import com.talvorix.thesocialmovie.pojo.TagListObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.popup.LoadingView;
import com.talvorix.thesocialmovie.view.popup.RewardView;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.lang.ref.SoftReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Tab clicks and the tip overlay click are routed through this class's own onClick. Those are the
 * only views it registers itself as the listener for.
 */
public class RegisterThreeActivity extends SwipeBackBaseActivity implements View.OnClickListener{
	private RelativeLayout actorTab;
	private RelativeLayout movieTab;
	private RelativeLayout filmTypeTab;
	private TextView actorLabel;
	private TextView movieLabel;
	private TextView filmTypeLabel;
	private ImageView actorDot;
	private ImageView movieDot;
	private ImageView filmTypeDot;
	private ImageView movieStepBar;
	private ImageView filmTypeStepBar;
	private Bitmap selectedBitmap;
	private Bitmap unselectedBitmap;
	StringTagAdapter tagAdapter;
	TagAdapter selectedTagAdapter;
	private CustomListView tagListView;
	CustomListView selectedListView;
	private RelativeLayout loadingContainer;
	private LoadingView loadingView;
	private RewardView rewardView;
	private TextView tipText;
	private RelativeLayout tipLayout;
	private ImageView closeButton;

	
    /**
     * Runs from 1 to 3. updateStepUi raises it but never past 3, and tab clicks set it directly.
     * onPrepareOptionsMenu reads it to pick the action title, and onNextStep reads it to decide
     * what the action does.
     */
    private int step = 1;
    /**
     * Within this class it is only ever cleared, in onDestroy.
     */
    private HashMap<String, SoftReference<Bitmap>> bitmapCache = new HashMap<String, SoftReference<Bitmap>>();
    /**
     * Candidate tag names per category. Switching category copies the matching list from here into
     * newTags.
     */
    TagListObject allTags = new TagListObject();
    /**
     * Backs tagAdapter. It is a copy of one category list in selectedTags, refilled on every
     * switch, so a change must be made in selectedTags and then copied again, as setSelectedTags
     * does.
     */
    List<String> selectedNames = new ArrayList<String>();
    /**
     * Backs selectedTagAdapter. It is rebuilt from allTags on each category switch, and
     * addUniqueTag reads it by the clicked position.
     */
    List<NewTagObject> newTags = new ArrayList<NewTagObject>();
    /**
     * The chosen names for all three categories. It is serialized to JSON for every submit request
     * and may be replaced by the "tag" intent extra.
     */
    TagListObject selectedTags = new TagListObject();
    EditText inputEdit;

    /**
     * Selects which category list addTag changes: 0 for actors, 1 for movies, 2 for film types.
     * onNextStep sets it to 3 on the final submit, and addTag then matches no case and returns
     * false.
     */
    int tabIndex = 0;

    /**
     * Each flag lets setSelectedTags reset tagListView's layout only the first time a tag is added
     * in that category.
     */
    Boolean actorsLoaded =  false;
    Boolean movieLoaded =  false;
    Boolean filmTypeLoaded =  false;
    
    /**
     * Default value, overwritten from the extras when the caller is RegisterTwoActivity.
     */
    String sex = "女";
    String accountName = "";
    String password = "";
    String photoPath = "";
    String nickname;

	/**
	 * At the final step, "1" sends a normal registration and any other value sends a third-party
	 * one. The specific third-party values also choose which extras hold the ID and nickname.
	 */
	String loginType = "";
	
	String thirdPartyId = "";
	String thirdPartyNickname = "";
	private String fromActivity = "";
	private String birthday;
	private String age;
	private String description;
	private Bitmap photoBitmap = null;
	/**
	 * Captured in onPrepareOptionsMenu. The movie and film-type tab handlers call setTitle on it,
	 * so the menu must have been prepared before a tab is clicked.
	 */
	private MenuItem nextMenuItem = null;

    /**
     * Creates at most one RewardView, adds it to loadingContainer on first use, and then only
     * updates its text and state. The container also hosts the loading view, so hideLoading hides
     * this one too.
     */
    void showRewardCount(int count){

    	loadingContainer.setVisibility(View.VISIBLE);
    	if (rewardView==null){
    		rewardView=new RewardView(this);
	        loadingContainer.addView(rewardView);
    	}
    	rewardView.setText(""+count);
    	rewardView.showState(1);
    }

    /**
     * Resets the list to a fixed 200-pixel height at full width (LayoutParams take pixels), sets
     * the minimum height, then refreshes the adapter so it redraws from its backing list.
     */
    void setupSelectedList(CustomListView listView, int minHeight, TagAdapter adapter){
    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,  
				200);
    	listView.setLayoutParams(p);
    	listView.setMinimumHeight(minHeight);
    	adapter.refresh();
    }
    
    /**
     * Same reset as setupSelectedList, but for the chosen-tags list. readIntentExtras and the tab
     * handlers call it with a minimum height of 100.
     */
    private void setupTagList(CustomListView listView, int minHeight, StringTagAdapter adapter){
    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,  
				200);
    	listView.setLayoutParams(p);
    	listView.setMinimumHeight(minHeight);
    	adapter.refresh();
    }

    /**
     * Wraps each name in a new NewTagObject that has only its tag name set, keeping the input
     * order. An empty list gives an empty list.
     */
    List<NewTagObject> toNewTagObjects(List<String>  tags){
    	List<NewTagObject> list =  new ArrayList<NewTagObject>();
    	for (String name :  tags){
    		NewTagObject obj =  new NewTagObject();
    		obj.setTagname(name);
    		list.add(obj);
    	}
    	
    	return list;
    }
    
    /**
     * Appends to the given list in place and returns that same list, which is one of selectedTags'
     * category lists. A name already present is not added again. In that case a toast is shown
     * only if the candidate at position in newTags is not marked selected, so position must be a
     * valid index into newTags.
     */
    private List<String> addUniqueTag(List<String> tags, String newTag, int position){
    	Boolean contain =  tags.contains(newTag);
    	
    	if (!contain){
    		tags.add(newTag);
    	}
    	else{
    		if (newTags==null){
    			return  tags;
    		}
    		if (!newTags.get(position).isSelected())
    				showToast("您已经添加过了");
    	}

		return  tags;
    }
    
    /**
     * Enforces at most five names per category, checking the size before adding. For example, with
     * four actors chosen, adding a new one brings the size to 5, and because step is not 3 a
     * RegisterThreeFirstTimer (1000, 100) is started; the method returns true. A sixth attempt
     * only toasts and returns false. A duplicate added at size 4 still returns true although
     * nothing changes. The film-type case starts no timer.
     */
    Boolean addTag(String name, int position){

		Boolean result = false;

		switch (tabIndex){
		case 0:{
        	if (selectedTags.getTags_actors().size()<5){
            	setSelectedTags(addUniqueTag( selectedTags.getTags_actors(), name, position),0);
            	if (selectedTags.getTags_actors().size()==5 && step!=3){
            		new RegisterThreeFirstTimer(this, 1000, 100).start();
            	}
            	result = true;
        	}
        	else{
        		result = false;
        		showToast("最多只能添加5个演员");
        	}
        	break;
        }
        case 1:{
        	if (selectedTags.getTags_movie().size()<5){
            	setSelectedTags(addUniqueTag( selectedTags.getTags_movie(), name, position),1);
            	if (selectedTags.getTags_movie().size()==5 && step!=3){
                    new RegisterThreeSecondTimer(this, 1000, 100).start();
            	}
            	result = true;
        	}
        	else{
        		result = false;
        		showToast("最多只能添加5个电影");
        	}
        	break;
        }
        case 2:{
        	if (selectedTags.getTags_filmtype().size()<5){
            	setSelectedTags(addUniqueTag( selectedTags.getTags_filmtype(), name, position),2);
            	result = true;
        	}
        	else{
        		result = false;
        		showToast("最多只能添加5个类型");
        	}
        	
        	break;
        }
		}
		
    	return  result;
    }
    
    /**
     * Requires the support action bar provided by the base activity's theme, or
     * getSupportActionBar returns null.
     */
    private void initToolbar() {
        getSupportActionBar().setTitle("我的兴趣");
    }
    
    /**
     * Uses the application context and centers a long toast on the screen.
     */
    void showToast(String msg){
        Toast toast = Toast.makeText(getApplicationContext(), msg, Toast.LENGTH_LONG); 
        toast.setGravity(Gravity.CENTER, 0, 0); 
        toast.show(); 
    }
    
    /**
     * Copies the updated category list into selectedNames. The parameter shadows the tabIndex
     * field. On the first add in each category it also resets tagListView to 200 pixels high with
     * a minimum of 50, and it always refreshes tagAdapter afterwards.
     */
    private void setSelectedTags(List<String> tags, int tabIndex){
    	selectedNames.clear();
    	selectedNames.addAll(tags);
    	switch (tabIndex){
    	case 0:
    		if (!actorsLoaded){
    	    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.FILL_PARENT,  
    					200);
    	    	tagListView.setLayoutParams(p);
    	    	tagListView.setMinimumHeight(50);
    	    	actorsLoaded = true;
    		}

    		break;
    	case 1:
    		if (!movieLoaded){
    	    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.FILL_PARENT,  
    					200);
    	    	tagListView.setLayoutParams(p);
    	    	tagListView.setMinimumHeight(50);
    	    	movieLoaded = true;
    		}

    		break;
    	case 2:
    		if (!filmTypeLoaded){
    	    	LinearLayout.LayoutParams p = new LinearLayout.LayoutParams(
    					LinearLayout.LayoutParams.FILL_PARENT,  
    					200);
    	    	tagListView.setLayoutParams(p);
    	    	tagListView.setMinimumHeight(50);
    	    	filmTypeLoaded = true;
    		}

    		break;
    	}
    	
    	tagAdapter.refresh();
    }
    
    /**
     * Must run before loadBitmaps and readIntentExtras, because both use the views and adapters
     * created here. Candidates shown in selectedListView are handled by
     * RegisterThreeTagSelectListener, and chosen tags shown in tagListView by
     * RegisterThreeTagRemoveListener.
     */
    private void initViews(){
		
		tipLayout = (RelativeLayout)findViewById(R.id.tip_layout);
		actorTab = (RelativeLayout)findViewById(R.id.actor_tab);
		movieTab = (RelativeLayout)findViewById(R.id.movie_tab);
		filmTypeTab = (RelativeLayout)findViewById(R.id.tag_register_film_type_tab_layout);

		tipLayout.setOnClickListener(this);
		
		tipText = (TextView)findViewById(R.id.tag_register_actor_tip_text);
		actorLabel  = (TextView)findViewById(R.id.tag_register_actor_textview);
		movieLabel  = (TextView)findViewById(R.id.tag_register_movie_textview);
		filmTypeLabel  = (TextView)findViewById(R.id.tag_register_film_type_textview);
		
		actorDot = (ImageView)findViewById(R.id.tag_register_actor_dot);
		movieDot = (ImageView)findViewById(R.id.tag_register_movie_dot);
		filmTypeDot = (ImageView)findViewById(R.id.tag_register_film_type_dot);
		
		movieStepBar = (ImageView)findViewById(R.id.tag_register_one_two_step_bar);
		filmTypeStepBar = (ImageView)findViewById(R.id.tag_register_two_thre_step_bar);
		inputEdit = (EditText) findViewById(R.id.edit_text);
		closeButton =  (ImageView)findViewById(R.id.maintain_interest_hint_close_iv);
		
		closeButton.setOnClickListener(new RegisterThreeSendClickListener(this));
		
		tagListView =  (CustomListView)findViewById(R.id.tags_edit_list);
		selectedListView =  (CustomListView)findViewById(R.id.tags_list);		
		loadingContainer = (RelativeLayout)findViewById(R.id.main_content_layout);

    	// One LayoutParams instance is assigned to both lists. Later resets give each list its own
    	// new instance.
    	LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.FILL_PARENT,  
				200);

    	// The adapters receive the same list objects that other methods later clear and refill
    	// before calling refresh.
    	selectedTagAdapter =  new TagAdapter(this, newTags, false);
    	selectedListView.setAdapter(selectedTagAdapter);
    	selectedListView.setDividerHeight(2);
    	selectedListView.setDividerWidth(2);
    	selectedListView.setLayoutParams(layoutParams);
    	selectedListView.setMinimumHeight(200);
    	selectedListView.setOnItemClickListener(new RegisterThreeTagSelectListener(this));

    	tagAdapter =  new StringTagAdapter(this, selectedNames, true);
    	tagListView.setAdapter(tagAdapter);
    	tagListView.setDividerHeight(2);
    	tagListView.setDividerWidth(2);
    	tagListView.setLayoutParams(layoutParams);
    	tagListView.setMinimumHeight(200);
    	tagListView.setOnItemClickListener(new RegisterThreeTagRemoveListener(this));
    }

    /**
     * Step 1 starts as the current step, so only the actor dot gets the selected image. Both
     * bitmaps are recycled in onDestroy.
     */
    private void loadBitmaps() {
		//加载兴趣选择图标
		selectedBitmap = PicUtil.readBitmap(this, R.drawable.f1_flow_step_selected_dot);
		unselectedBitmap = PicUtil.readBitmap(this, R.drawable.f1_flow_step_unselected_dot);
		actorDot.setImageBitmap(selectedBitmap);
		movieDot.setImageBitmap(unselectedBitmap);
		filmTypeDot.setImageBitmap(unselectedBitmap);
    }

    //获取上个页面传来的数据
    private void readIntentExtras(){
		Bundle extras = getIntent().getExtras();

		if (extras != null) {
			fromActivity =extras.getString("fromActivityName");
				// Opened from the user page: the earlier chosen tags come in as the serializable
				// "tag" extra and replace selectedTags, and the actor list is shown first.
				if(fromActivity!=null && fromActivity.equals("FragmentUser")){
				if(selectedTags.getTags_actors().size()>0){
					selectedTags.getTags_actors().clear();
				}
				if(selectedTags.getTags_filmtype().size()>0){
					selectedTags.getTags_filmtype().clear();
				}
				if(selectedTags.getTags_movie().size()>0){
					selectedTags.getTags_movie().clear();
				}
				
				selectedTags = (TagListObject) getIntent().getSerializableExtra("tag");
				selectedNames.clear();
		    	selectedNames.addAll(selectedTags.getTags_actors());
		    	setupTagList(tagListView, 100, tagAdapter);
			}
			
			// Only these two callers may jump between categories by tapping a tab. During
			// registration the user must go through the steps in order.
			if(fromActivity!=null && (fromActivity.equals("FragmentUser") || fromActivity.equals("MainActivity"))){
				actorTab.setOnClickListener(this);
				movieTab.setOnClickListener(this);
				filmTypeTab.setOnClickListener(this);
			}

			// Registration flow: copies the profile from the previous screen. The photo is decoded
			// only when a non-empty path was given, and the third-party ID and nickname are read
			// from the extras named for the login type.
			if(fromActivity!=null && fromActivity.equals("RegisterTwoActivity")){					
					nickname = extras.getString("nickname");
					accountName = extras.getString("accountname");
					password=  extras.getString("password");
					sex = extras.getString("sex");
					birthday = extras.getString("birthday");
					age = extras.getString("age");
					description = extras.getString("des");
					loginType = extras.getString("loginType");
					photoPath = extras.getString("photo");
					if(photoPath!=null && !photoPath.equals("")){
						photoBitmap = PicUtil.readBitmap(photoPath);
					}
					
					if(loginType!=null){
						if(loginType.equals("sina")){
							thirdPartyId = extras.getString("sinaid");
							thirdPartyNickname = extras.getString("sinanickname");
						}
						
						if(loginType.equals("qq")){
							thirdPartyId = extras.getString("qqid");
							thirdPartyNickname = extras.getString("qqnickname");
						}
						
						if(loginType.equals("qq_new")){
							thirdPartyId = extras.getString("tc_qqid");
							thirdPartyNickname = extras.getString("tc_qqnickname");
						}
						
						if(loginType.equals("weixin")){
							thirdPartyId = extras.getString("wxid");
							thirdPartyNickname = extras.getString("wxnickname");
						}
					}
			}
			
		}
    }
    
    /**
     * Sends an empty form. RegisterThreeTagListHandler receives the response and is given this
     * activity.
     */
    private void loadTagList(){
		RequestParams params = new RequestParams();    	
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/tag/newlist",
				params, new RegisterThreeTagListHandler(this));
    }

    
	/**
	 * Order matters: initViews creates the views that loadBitmaps and readIntentExtras use, and
	 * the tag list is requested only after the extras are read.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.popup_maintain_interest_layout);

        initToolbar();
		initViews();
		loadBitmaps();

		readIntentExtras();
		
		loadTagList();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.menu_register_three, menu);
		return true;
	}

	/**
	 * Creates at most one LoadingView, adds it to the shared container on first use, and then
	 * reuses it.
	 */
	final void showLoading(){
		
		loadingContainer.setVisibility(View.VISIBLE);
		if (loadingView==null){
			loadingView=new LoadingView(this);
	        loadingContainer.addView(loadingView);
		}
		loadingView.showState(1,null);
	}
	
	/**
	 * Does nothing if showLoading was never called. Otherwise it hides the whole container,
	 * including any reward view inside it.
	 */
	final void hideLoading(){
		if (loadingView!=null){
			loadingView.showState(0,null);
			loadingContainer.setVisibility(View.GONE);
		}
	}

	/**
	 * For steps 1 and 2, tabIndex is set to the old step before updateStepUi increments it, so it
	 * equals the new category's index. For example, at step 1 the movie lists are loaded, tabIndex
	 * becomes 1, and step becomes 2.
	 */
	final void onNextStep(){

		switch(step){
		case 1:{

        	selectedNames.clear();
        	selectedNames.addAll(selectedTags.getTags_movie());
        	tagAdapter.refresh();
        	newTags.clear();
        	newTags.addAll(toNewTagObjects(allTags.getTags_movie()));
        	selectedTagAdapter.refresh();
        	
        	inputEdit.setHint("输入自定义电影");

			tabIndex = step;
			updateStepUi();

			break;
		}
		case  2:
		{

        	selectedNames.clear();
        	selectedNames.addAll(selectedTags.getTags_filmtype());
        	tagAdapter.refresh();
        	newTags.clear();
        	newTags.addAll(toNewTagObjects(allTags.getTags_filmtype()));
        	selectedTagAdapter.refresh();
        	
        	inputEdit.setHint("输入自定义类型");

			tabIndex = step;
			updateStepUi();
			
			break;
		}
		// Step 3 is the final action. updateStepUi leaves step at 3 here, and what is sent depends
		// on the caller. After a submit, tabIndex 3 stops addTag from accepting any more tags.
		case  3:
		{
			
	    	updateStepUi();
			if(fromActivity!=null && fromActivity.equals("RegisterTwoActivity")){
				tabIndex = step;
				if(loginType.equals("1")){
					registerUser();
				}else{
					registerThirdParty();
				}
		    	break;
			}
			
			if(fromActivity!=null && (fromActivity.equals("FragmentUser") || fromActivity.equals("MainActivity"))){
				tabIndex = step;
				submitTags();
		    	break;
			}
			
	        // From this caller every category needs at least one tag; otherwise the tip overlay is
	        // shown and nothing is sent. Any other caller value only refreshes the step display.
	        if ("SwipeActivity".equals(fromActivity)){
	        	if (selectedTags.getTags_actors().size()>0 &&  selectedTags.getTags_filmtype().size()>0 &&
	        			selectedTags.getTags_movie().size()>0){
					tabIndex = step;
					submitTags();
					break;
	        	}
	        	else{
	        		tipLayout.setVisibility(View.VISIBLE);
	        	}
	        }

			break;
		}
		}
	}

	/**
	 * invalidateOptionsMenu makes onPrepareOptionsMenu run again, which retitles the action for
	 * the new step. Step 1 has no case here; the actor highlight is restored only by the actor tab
	 * click.
	 */
	private void updateStepUi() {
		if (step<3){
			step++;
		}
		invalidateOptionsMenu();
		switch (step){
		case 2:
        	actorLabel.setTextColor(getResources().getColor(R.color.tag_title_normal));	        	
        	actorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        	movieLabel.setTextColor(getResources().getColor(R.color.tag_title_pressed));
        	movieLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        	movieDot.setImageBitmap(selectedBitmap);
        	movieStepBar.setBackgroundColor(getResources().getColor(R.color.tag_line_pressed));
        	tipText.setText("选择你最喜欢的电影,最多只能选择5个哦");
        	inputEdit.setHint("输入自定义电影");
        	break;
        case  3:
        	movieLabel.setTextColor(getResources().getColor(R.color.tag_title_normal));	        	
        	movieLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        	filmTypeLabel.setTextColor(getResources().getColor(R.color.tag_title_pressed));
        	filmTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        	filmTypeDot.setImageBitmap(selectedBitmap);
        	filmTypeStepBar.setBackgroundColor(getResources().getColor(R.color.tag_line_pressed));
        	tipText.setText("选择你最喜欢的电影类型,最多只能选择5个哦");
        	inputEdit.setHint("输入自定义类型");
        	break;
		}
	}
	
	/**
	 * Sends a broadcast with the action "com.RegisterThreeActivity" and msg "update". Any receiver
	 * for it is registered elsewhere.
	 */
	final void sendUpdateBroadcast(){
		Intent sendIntent = new Intent();
		sendIntent.setAction("com.RegisterThreeActivity");
		sendIntent.putExtra("msg", "update");
		sendBroadcast(sendIntent);
	}
	
	//注册用户
	private void registerUser(){
		RequestParams params = new RequestParams();
		// Model, SDK level and release joined by commas, for example "model,28,9".
		String phonetype =  android.os.Build.MODEL+","+android.os.Build.VERSION.SDK+","+android.os.Build.VERSION.RELEASE;
		params.put("username", Utils.encodeURIComponent(nickname));
		params.put("phone", accountName);
		params.put("password", password);
		params.put("cityid", UserStateUtil.getInstace(this).getCityID());
		params.put("areaid", "0");
		params.put("sex", Utils.encodeURIComponent(sex));
		params.put("birthday", birthday);
		params.put("age", age);
		if(photoBitmap!=null){
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
			byte[] mImageData = baos.toByteArray();
			ByteArrayInputStream buffer = new ByteArrayInputStream(mImageData);
			params.put("photo", buffer);
			params.put("photo", "havePhoto");
		}
		
		params.put("phonetype", Utils.encodeURIComponent(phonetype));
		params.put("phonemac", Utils.getPhoneMac(this));
		params.put("phoneuuid", Utils.getMyUUID(this));
		params.put("phone", accountName);
    	// The stored location is "longitude,latitude": "116.4,39.9" gives longitud "116.4" and
    	// latitude "39.9". An empty or null value sends both fields as empty strings.
    	String locationTemp = UserStateUtil.getInstace(this).getLocationTemp();
    	if(locationTemp!=null && !locationTemp.equals("")){
    		String[] location = locationTemp.split(",");
    		params.put("longitud",location[0].toString());
    		params.put("latitude", location[1].toString());
    	}else{
    		params.put("longitud", "");
    		params.put("latitude", "");
    	}
		params.put("lastcoord", UserStateUtil.getInstace(this).getLocationTemp());
		params.put("lastarea", Utils.encodeURIComponent(UserStateUtil.getInstace(this).getAreaTemp()));
		params.put("registarea", Utils.encodeURIComponent(UserStateUtil.getInstace(this).getAreaTemp()));
		params.put("des", Utils.encodeURIComponent(description));
		params.put("channel", Utils.getAppMetaData(this, "UMENG_CHANNEL"));
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        params.put("imei", imei);
		params.put("ostype", "1");
		// All three category lists are sent together as one URI-encoded JSON string.
		params.put("tags", Utils.encodeURIComponent(JsonUtils.toJson(selectedTags).toString()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/regist", params, new RegisterThreeSubmitHandler(this));
	}
	
	//第三方注册
	private void registerThirdParty(){
		RequestParams params = new RequestParams();
		String phonetype =  android.os.Build.MODEL+","+android.os.Build.VERSION.SDK+","+android.os.Build.VERSION.RELEASE;

		params.put("phonetype", Utils.encodeURIComponent(phonetype));
		params.put("username", Utils.encodeURIComponent(thirdPartyNickname));
		params.put("cityid", UserStateUtil.getInstace(this).getCityID());
		params.put("areaid", "0");
		params.put("sex", Utils.encodeURIComponent(sex));
		params.put("birthday", birthday);
		params.put("age", age);
		
		params.put("phonemac", Utils.getPhoneMac(this));
		params.put("phoneuuid", Utils.getMyUUID(this));
    	String locationTemp = UserStateUtil.getInstace(this).getLocationTemp();
    	if(locationTemp!=null && !locationTemp.equals("")){
    		String[] location = locationTemp.split(",");
    		params.put("longitud",location[0].toString());
    		params.put("latitude", location[1].toString());
    	}else{
    		params.put("longitud", "");
    		params.put("latitude", "");
    	}
		params.put("lastcoord", UserStateUtil.getInstace(this).getLocationTemp());
		params.put("lastarea", Utils.encodeURIComponent(UserStateUtil.getInstace(this).getAreaTemp()));
		params.put("registarea", Utils.encodeURIComponent(UserStateUtil.getInstace(this).getAreaTemp()));
		params.put("des", Utils.encodeURIComponent(description));
		
		// Each login type sends its own ID and nickname fields. The first two types also send the
		// other type's ID fields as empty strings, and the photo is attached only when one was
		// decoded.
		if(!"".equals(loginType) && loginType.equals("sina")){
			params.put("sinaid", thirdPartyId);
			params.put("sinanickname", Utils.encodeURIComponent(thirdPartyNickname));
			if(photoBitmap!=null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] mImageData = baos.toByteArray();
				ByteArrayInputStream buffer = new ByteArrayInputStream(mImageData);
				params.put("photo", buffer);
				params.put("photo", "havePhoto");
			}
			params.put("qqid", "");
			params.put("qqnickname", "");
		}else if(!"".equals(loginType) && loginType.equals("qq")){
			params.put("sinaid", "");
			params.put("sinanickname", "");
			params.put("qqid", thirdPartyId);
			params.put("qqnickname", Utils.encodeURIComponent(thirdPartyNickname));
			if(photoBitmap!=null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] mImageData = baos.toByteArray();
				ByteArrayInputStream buffer = new ByteArrayInputStream(mImageData);
				params.put("photo", buffer);
				params.put("photo", "havePhoto");
			}
		}else if(!"".equals(loginType) && loginType.equals("qq_new")){
			params.put("sinaid", "");
			params.put("sinanickname", "");
			params.put("tc_qqid", thirdPartyId);
			params.put("tc_qqnickname", Utils.encodeURIComponent(thirdPartyNickname));
			if(photoBitmap!=null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] mImageData = baos.toByteArray();
				ByteArrayInputStream buffer = new ByteArrayInputStream(mImageData);
				params.put("photo", buffer);
				params.put("photo", "havePhoto");
			}
		}else if(!"".equals(loginType) && loginType.equals("weixin")){
			params.put("wxid", thirdPartyId);
			params.put("wxnickname", Utils.encodeURIComponent(thirdPartyNickname));
			if(photoBitmap!=null){
				ByteArrayOutputStream baos = new ByteArrayOutputStream();
				photoBitmap.compress(Bitmap.CompressFormat.JPEG, 100, baos);
				byte[] mImageData = baos.toByteArray();
				ByteArrayInputStream buffer = new ByteArrayInputStream(mImageData);
				params.put("photo", buffer);
				params.put("photo", "havePhoto");
			}
		}
		params.put("tags", Utils.encodeURIComponent(JsonUtils.toJson(selectedTags).toString()));
		params.put("channel", Utils.getAppMetaData(this, "UMENG_CHANNEL"));
		TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imei = telephonyManager.getDeviceId();
        params.put("imei", imei);
		params.put("ostype", "1");
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/thirdpartyregist", params, new RegisterThreeSubmitHandler2(this));
	}
	
	/**
	 * Saves the tags for the user already logged in, using the ID held by UserStateUtil.
	 * ProfileUpdateHandler receives the response.
	 */
	private void submitTags(){
		RequestParams params = new RequestParams();
		params.put("uid", String.valueOf(UserStateUtil.getInstace(this).getUserInfo().getID()));
		params.put("tags", Utils.encodeURIComponent(JsonUtils.toJson(selectedTags).toString()));
		SingletonHttpClient.getInstance(this).post("http://203.0.113.10:8080/mt/user/tag/addtag", params, new ProfileUpdateHandler(this));
	}
	
	/**
	 * Each tab shows that category: it copies its chosen names into selectedNames, rebuilds
	 * newTags from allTags, and sets tabIndex and step to match. The actor tab calls
	 * invalidateOptionsMenu, while the movie and film-type tabs set the title on nextMenuItem
	 * directly.
	 */
	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.actor_tab:{
			
	        tipText.setText("选择你最喜欢的演员,最多只能选择5个哦");
        	selectedNames.clear();
        	selectedNames.addAll(selectedTags.getTags_actors());
        	tagAdapter.refresh();
        	newTags.clear();
        	newTags.addAll(toNewTagObjects(allTags.getTags_actors()));
        	selectedTagAdapter.refresh();
        	
        	inputEdit.setHint("输入自定义演员");

			step = 1;
			tabIndex = 0;
			invalidateOptionsMenu();
			
        	actorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        	actorLabel.setTextColor(getResources().getColor(R.color.tag_title_pressed));
        	movieLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        	movieLabel.setTextColor(getResources().getColor(R.color.tag_title_normal));
        	filmTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        	filmTypeLabel.setTextColor(getResources().getColor(R.color.tag_title_normal));
        	
        	setupTagList(tagListView, 100, tagAdapter);
			break;
		}
		case R.id.tag_register_film_type_tab_layout:{

	        tipText.setText("选择你最喜欢的电影类型,最多只能选择5个哦");
        	selectedNames.clear();
        	selectedNames.addAll(selectedTags.getTags_filmtype());
        	tagAdapter.refresh();
        	newTags.clear();
        	newTags.addAll(toNewTagObjects(allTags.getTags_filmtype()));
        	selectedTagAdapter.refresh();
        	
        	inputEdit.setHint("输入自定义类型");

			tabIndex = 2;
			
        	nextMenuItem.setTitle("完成");
        	step = 3;
        
        	actorLabel.setTextColor(getResources().getColor(R.color.tag_title_normal));
        	actorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        	movieLabel.setTextColor(getResources().getColor(R.color.tag_title_normal));
        	movieLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        	filmTypeLabel.setTextColor(getResources().getColor(R.color.tag_title_pressed));
        	filmTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
        	filmTypeDot.setImageBitmap(selectedBitmap);
        	filmTypeStepBar.setBackgroundColor(getResources().getColor(R.color.tag_line_pressed));

        	setupTagList(tagListView, 100, tagAdapter);
			break;
		}
		case R.id.movie_tab:{

			tipText.setText("选择你最喜欢的电影,最多只能选择5个哦");
        	selectedNames.clear();
        	selectedNames.addAll(selectedTags.getTags_movie());
        	tagAdapter.refresh();
        	newTags.clear();
        	newTags.addAll(toNewTagObjects(allTags.getTags_movie()));
        	selectedTagAdapter.refresh();
        	
        	inputEdit.setHint("输入自定义电影");

			tabIndex = 1;
			step = 2;
	    	nextMenuItem.setTitle("下一步");
			
	    	actorLabel.setTextColor(getResources().getColor(R.color.tag_title_normal));
	    	actorLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    	movieLabel.setTextColor(getResources().getColor(R.color.tag_title_pressed));
	    	movieLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 19);
	    	filmTypeLabel.setTextColor(getResources().getColor(R.color.tag_title_normal));
	    	filmTypeLabel.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
	    	movieDot.setImageBitmap(selectedBitmap);
	    	movieStepBar.setBackgroundColor(getResources().getColor(R.color.tag_line_pressed));

			setupTagList(tagListView, 100, tagAdapter);
			break;
		}
		case R.id.tip_layout:{
			tipLayout.setVisibility(View.GONE);
			break;
		}
		}
	}
	
	/**
	 * Empties the chosen lists and recycles both dot bitmaps. The isRecycled check keeps a bitmap
	 * from being recycled twice, and nulling the fields stops later use of a recycled bitmap.
	 */
	@Override
	protected void onDestroy() {
		if(selectedTags.getTags_actors().size()>0){
			selectedTags.getTags_actors().clear();
		}
		if(selectedTags.getTags_filmtype().size()>0){
			selectedTags.getTags_filmtype().clear();
		}
		if(selectedTags.getTags_movie().size()>0){
			selectedTags.getTags_movie().clear();
		}
		
		if (selectedBitmap!=null && !selectedBitmap.isRecycled()){
			selectedBitmap.recycle();
			selectedBitmap =  null;
		}
		
		if (unselectedBitmap!=null && !unselectedBitmap.isRecycled()){
			unselectedBitmap.recycle();
			unselectedBitmap =  null;
		}

        System.gc();
        bitmapCache.clear();
		super.onDestroy();
	}
	
	/**
	 * During registration the back key is consumed, so the screen can only be left by finishing
	 * the steps.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		//当点击返回键时
		if (keyCode==KeyEvent.KEYCODE_BACK && fromActivity!=null && fromActivity.equals("RegisterTwoActivity")){
			return  true;
		}
		
		return  super.onKeyDown(keyCode, event);
	}

	/**
	 * The action-bar home button is also ignored during registration. The next action is debounced
	 * with Utils.isFastDoubleClick and reports the event as handled even when a quick repeat tap
	 * is dropped.
	 */
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {

		boolean result = false;

		switch (item.getItemId()) {
		case android.R.id.home:{
			if(fromActivity!=null && fromActivity.equals("RegisterTwoActivity")){
				return  true;
			}
			result  = super.onOptionsItemSelected(item);
			break;
		}

			//点击下一步
		case R.id.action_next: {
			if (!Utils.isFastDoubleClick()){
				onNextStep();
			}
			result = true;
			break;
		}
			
		default:

			result  = super.onOptionsItemSelected(item);
			break;
		}
		return result;
	}

	/**
	 * Runs after each invalidateOptionsMenu. It stores the item for the tab handlers, shows the
	 * same title for steps 1 and 2, and shows another for step 3 and any other value.
	 */
	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {

		nextMenuItem = menu.findItem(R.id.action_next);
		nextMenuItem.setVisible(true);

		switch (step) {
		case 1: {

			nextMenuItem.setTitle("下一步");
			break;
		}
		case 2: {

			nextMenuItem.setTitle("下一步");
			break;
		}
		case 3: {

			nextMenuItem.setTitle("完成");
			break;
		}
		default: {

			nextMenuItem.setTitle("完成");

			break;
		}
		}

		return super.onPrepareOptionsMenu(menu);
	}
}
