package com.talvorix.thesocialmovie.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.FragmentTabAdapter;
import com.talvorix.thesocialmovie.fragment.ReviewFragment;
import com.talvorix.thesocialmovie.fragment.TopicFragment;

import java.util.List;

/**
 * A user's dynamics: the film reviews and the group topics the user wrote, one tab each. Opened
 * with "uid" (whose), "isUser" (the logged-in user's own, whose entries may then be deleted from
 * their long-press menu) and "name" (whose name titles the screen otherwise).
 */
public class DynamicActivity extends BaseActivity2 implements View.OnClickListener {

	private ViewPager pager;
	private TextView reviewTab, topicTab;
	private FragmentTabAdapter pagerAdapter;
	private ReviewFragment reviewFragment;
	private TopicFragment topicFragment;

	private String userId;
	private boolean isUser;
	private String name;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_dynamic);
		userId = getIntent().getStringExtra("uid");
		isUser = getIntent().getBooleanExtra("isUser", false);
		name = getIntent().getStringExtra("name");

		pager = (ViewPager) findViewById(R.id.dynamic_pager);
		reviewTab = (TextView) findViewById(R.id.dynamic_tab_review);
		topicTab = (TextView) findViewById(R.id.dynamic_tab_topic);

		pagerAdapter = new FragmentTabAdapter(getSupportFragmentManager());
		reviewFragment = findRestored(ReviewFragment.class);
		if (reviewFragment == null) reviewFragment = new ReviewFragment();
		topicFragment = findRestored(TopicFragment.class);
		if (topicFragment == null) topicFragment = new TopicFragment();
		pagerAdapter.addFragment(reviewFragment, "影评");
		pagerAdapter.addFragment(topicFragment, "话题");
		pager.setAdapter(pagerAdapter);

		reviewTab.setOnClickListener(this);
		topicTab.setOnClickListener(this);
	}

	private <T extends Fragment> T findRestored(Class<T> type) {
		List<Fragment> fragments = getSupportFragmentManager().getFragments();
		if (fragments != null) {
			for (Fragment f : fragments) {
				if (type.isInstance(f)) return type.cast(f);
			}
		}
		return null;
	}

	/**
	 * The id of the user whose reviews and topics are listed (not named getUserId: Context has a
	 * hidden int getUserId() that the build's android-all exposes).
	 */
	public String getUid() {
		return userId;
	}

	/**
	 * Titles the screen for whose dynamics it shows; answers whether they are the logged-in
	 * user's own, which the lists may then delete.
	 */
	public boolean initToolbar() {
		getSupportActionBar().setTitle(isUser ? "我的动态" : name + "的动态");
		return isUser;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.dynamic_tab_review:
			pager.setCurrentItem(0);
			break;
		case R.id.dynamic_tab_topic:
			pager.setCurrentItem(1);
			break;
		}
	}

	/** The long-press menus of the two lists: the entry pressed is deleted. */
	@Override
	public boolean onContextItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case R.id.review_context_menu_delete:
			reviewFragment.deleteReview();
			return true;
		case R.id.topic_context_menu_delete:
			topicFragment.deleteTopic();
			return true;
		}
		return super.onContextItemSelected(item);
	}
}
