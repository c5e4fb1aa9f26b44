/*
 * Lists the programs of a living room and opens a movie's detail page when a row is picked.
 * loadPrograms, fired by swipe refresh, posts the room ID from LivingHallActivity and hands the
 * reply to ProgramListHandler. The handler fills the shared programs list, creates the adapter
 * when needed and stops the spinner. The host must be a LivingHallActivity, since several methods
 * cast to it.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v4.widget.SwipeRefreshLayout.OnRefreshListener;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.LivingHallActivity;
import com.talvorix.thesocialmovie.activity.MovieDetailActivity;
import com.talvorix.thesocialmovie.adapter.ProgramAdapter;
import com.talvorix.thesocialmovie.pojo.ProgramObject;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ProgramFragment extends Fragment implements OnRefreshListener {

	/**
	 * Package-visible so ProgramListHandler can write the list view, spinner, adapter and programs
	 * directly.
	 */
	ListView listView;
	SwipeRefreshLayout refreshLayout;
	/**
	 * Stays null until refreshAdapter or the first non-empty load creates it; both build it the
	 * same way.
	 */
	ProgramAdapter adapter = null;

	List<ProgramObject> programs = new ArrayList<ProgramObject>();

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View rootview = inflater.inflate(R.layout.fragment_program, container,
				false);
		bindViews(rootview);
		return rootview;
	}

	private void bindViews(View rootview) {
		listView = (ListView) rootview.findViewById(R.id.living_program_list);
		refreshLayout = (SwipeRefreshLayout) rootview
				.findViewById(R.id.program_refresh_layout);
		// 设置刷新动画效果的颜色
		refreshLayout.setColorSchemeColors(
				getResources().getColor(R.color.red_refresh), getResources()
						.getColor(R.color.orange_refresh), getResources()
						.getColor(R.color.green_refresh), getResources()
						.getColor(R.color.blue_refresh));
		refreshLayout.setOnRefreshListener(this);
	}

	public void loadPrograms() {
		// Setup URL
		String url = "http://203.0.113.10:8080/mt/newshowroom/movielist";

		// Setup params
		RequestParams params = new RequestParams();
		// The room ID is read from the host activity on each call, so every refresh asks for the
		// current room.
		params.put("roomid", ((LivingHallActivity) getActivity()).getRoomId());
		SingletonHttpClient.getInstance(getActivity()).post(url, params,
				new ProgramListHandler(this));
	}

	public void openMovieDetail(int position) {
		// When Utils.isFastDoubleClick returns true, the tap is ignored.
		if (!Utils.isFastDoubleClick()) {
			try {
				// Any exception here, for example a position past the end of programs, is caught
				// and the tap does nothing. An ID of "0" or an empty ID also opens nothing.
				String movieId = String.valueOf(programs.get(position)
						.getFILMID());
				if ((movieId == null) || ("".equals(movieId))
						|| ("0".equals(movieId))) {
					return;
				}
				openMovieDetail(movieId);
			} catch (Exception e) {

			}
		}
	}

	private void openMovieDetail(String movieId) {
		Intent intent = new Intent(getActivity(), MovieDetailActivity.class);
		intent.putExtra("dataid", movieId);
		startActivity(intent);
	}

	@Override
	public void onRefresh() {
		loadPrograms();
	}

	public void refreshAdapter() {
		// Creates the adapter on first use, bound to the same programs list the handler fills, so
		// later calls only need to notify it.
		if (adapter != null) {
			adapter.notifyDataSetChanged();
		} else {
			adapter = new ProgramAdapter(getActivity(), programs, this);
			listView.setAdapter(adapter);
		}
	}

	public boolean isRoomActive() {
		return ((LivingHallActivity) getActivity()).isRoomActive();
	}

	@Override
	public void onPause() {
		MobclickAgent.onPageEnd("FragmentProgram");
		super.onPause();
	}

	@Override
	public void onResume() {
		MobclickAgent.onPageStart("FragmentProgram");

		super.onResume();
	}
	
	
}
