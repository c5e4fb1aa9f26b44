/*
 * Builds the discover screen: a banner gallery above four menu entries that each open another
 * activity. onCreateView wires the views, shows banners cached from the last good response, binds
 * clicks and then requests fresh banners. BannerResponseHandler writes back into the
 * package-visible banners and cache fields and calls showBanners or hideBanners. Banner taps
 * dispatch by banner type to a web page, square detail, group or topic screen, and every
 * navigation is throttled by Utils.isFastDoubleClick. The gallery's auto-scroll timer follows the
 * fragment's hidden state.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.GoToActivity;
import com.talvorix.thesocialmovie.activity.GroupActivity;
import com.talvorix.thesocialmovie.activity.GroupDetailActivity;
import com.talvorix.thesocialmovie.activity.GroupTopicDetailActivity;
import com.talvorix.thesocialmovie.activity.MainActivity;
import com.talvorix.thesocialmovie.activity.NearByDateActivity;
import com.talvorix.thesocialmovie.activity.ReviewSquareActivity;
import com.talvorix.thesocialmovie.activity.SquareDetailsActivity;
import com.talvorix.thesocialmovie.activity.SwipeActivity;
import com.talvorix.thesocialmovie.pojo.BannerObject;
import com.talvorix.thesocialmovie.pojo.BannerObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.BannerGallery;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class DiscoverFragment extends Fragment implements View.OnClickListener, BannerGallery.MyOnItemClickListener {

    private BannerGallery bannerGallery;

    private LinearLayout menuLayout;
    private RelativeLayout nearbyLayout;
    private RelativeLayout swipeLayout;
    private RelativeLayout reviewLayout;
    private RelativeLayout groupLayout;

    private ImageView placeholderImage;
    private RelativeLayout bannerLayout;


    /**
     * Gallery position i is banners.get(i), because showBanners builds the picture list in this
     * order and onItemClick indexes it directly; BannerResponseHandler replaces this list.
     */
    List<BannerObject> banners;
    /**
     * Set in initCache; holds the last successful banner reply under the key bannerList.
     */
    ACache cache;

    public DiscoverFragment() {

    }

    private void initCache() {
        cache = ACache.get(getActivity());
    }

    /**
     * Opens the square detail page with the banner's data id and picture, unless a tap just
     * happened.
     */
    private void openSquareDetail(int type, String aid, String pic_url) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        if (type == 2) {
        } else {
            Intent intent = new Intent(getActivity(), SquareDetailsActivity.class);
            intent.putExtra("aid", aid);
            intent.putExtra("pic_url", pic_url);
            startActivity(intent);
        }
    }

    private void initViews(View view) {
        bannerLayout = (RelativeLayout) view.findViewById(R.id.banner_layout);
        placeholderImage = (ImageView) view.findViewById(R.id.placehodler_banner);
        bannerGallery = (BannerGallery) view.findViewById(R.id.pager_banner);
        bannerGallery.initDisplayOption(R.drawable.ic_stub);
        // The banner area height is 0.417 of the width PicUtil.getWidth returns, e.g. 1080 gives
        // (int) 450.36 = 450. The gallery gets 32 less width and 28 less height than the
        // placeholder, so it sits centred and inset.
        double rate = 0.417;
        int validHeight = (int) (PicUtil.getWidth(getActivity()) * rate);

        RelativeLayout.LayoutParams params1 = new RelativeLayout.LayoutParams(PicUtil.getWidth(getActivity()) - 32,
                validHeight - 28);
        params1.addRule(RelativeLayout.CENTER_IN_PARENT);
        bannerGallery.setLayoutParams(params1);

        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(PicUtil.getWidth(getActivity()),
                validHeight);
        placeholderImage.setLayoutParams(params);

        menuLayout = (LinearLayout) view.findViewById(R.id.menu_layout);
        nearbyLayout = (RelativeLayout) view.findViewById(R.id.btn_nearby);
        swipeLayout = (RelativeLayout) view.findViewById(R.id.btn_swipe);
        reviewLayout = (RelativeLayout) view.findViewById(R.id.btn_review);
        groupLayout = (RelativeLayout) view.findViewById(R.id.btn_group);
    }

    private void openGroupDetail(String groupId) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(getActivity(), GroupDetailActivity.class);
        // groupId must be a decimal integer string; Integer.parseInt throws NumberFormatException
        // otherwise.
        intent.putExtra("groupID", Integer.parseInt(groupId));
        startActivity(intent);
    }

    /**
     * The id argument is sent as the url extra, so for type-1 banners the data id is what
     * GoToActivity receives as the address.
     */
    private void openWebPage(String title, String id, String pic_url) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(getActivity(), GoToActivity.class);
        intent.putExtra("title", title);
        intent.putExtra("url", id);
        intent.putExtra("pic_url", pic_url);
        startActivity(intent);
    }


    /**
     * Shows the cached reply before the network answers, copying its banner list into a new list.
     * When fromJson yields null, the banner area keeps its inflated visibility until
     * requestBanners settles it.
     */
    private void loadBanners() {
        String cacheData = cache.getAsString("bannerList");
        BannerObjectList data = JsonUtils.fromJson(cacheData, BannerObjectList.class);
        if (data != null) {
            banners = new ArrayList<>();
            banners.addAll(data.getBanners());
            showBanners();
        }
    }

    private void openTopicDetail(String tid) {
        if (Utils.isFastDoubleClick()) {
            return;
        }
        Intent intent = new Intent(getActivity(), GroupTopicDetailActivity.class);
        intent.putExtra("tid", tid);
        startActivity(intent);
    }

    private void bindClicks() {
        nearbyLayout.setOnClickListener(this);
        swipeLayout.setOnClickListener(this);
        reviewLayout.setOnClickListener(this);
        groupLayout.setOnClickListener(this);
    }

    /**
     * Without a connection no request is made, and hideBanners hides the area only if no cached
     * banners were loaded.
     */
    private void requestBanners() {
        final String url = "http://203.0.113.10:8080/mt/findbanner/list";
        RequestParams params = new RequestParams();
        if (Utils.isConnecting(getActivity())) {
            SingletonHttpClient.getInstance(getActivity()).get(url, params, new BannerResponseHandler(this));
        } else {
            hideBanners();
        }
    }

    /**
     * Precondition: banners is non-null. The picture URLs are collected in list order so that
     * gallery positions line up with banners in onItemClick.
     */
    final void showBanners() {
        String[] urls = new String[banners.size()];
        for (int i = 0; i < banners.size(); i++) {
            urls[i] = banners.get(i).getBANNERPIC();
        }
        bannerLayout.setVisibility(View.VISIBLE);
        bannerGallery.start(getActivity(), urls, null, 3210, menuLayout, R.drawable.dot_DBDBDB, R.drawable.dot_EFEFEF);
        bannerGallery.setMyOnItemClickListener(this);
    }

    /**
     * Hides the banner area only when no banners are loaded, so a failed refresh leaves earlier
     * banners visible.
     */
    final void hideBanners(){
        if (banners == null || banners.size() == 0) {
            bannerLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Request code 1300 is the nearby screen started in onClick. On RESULT_OK the host is cast
        // to MainActivity to refresh its city title, so this fragment must be hosted by
        // MainActivity.
        if (requestCode == 1300) {
            if (resultCode == getActivity().RESULT_OK) {
                ((MainActivity)getActivity()).updateCityTitle();
            }
        }
    }

    @Override
    public void onClick(View v) {
        // A fast double tap is dropped before any screen opens; each entry slides its activity in
        // from the bottom.
        if (Utils.isFastDoubleClick()) {
            return;
        }
        switch (v.getId()) {
            case R.id.btn_nearby:
                startActivityForResult(new Intent(getActivity(), NearByDateActivity.class), 1300);
                getActivity().overridePendingTransition(R.anim.slide_from_bottom, R.anim.none);
                break;
            case R.id.btn_swipe:
                startActivity(new Intent(getActivity(), SwipeActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_from_bottom, R.anim.none);
                break;
            case R.id.btn_review:
                // This entry starts through the activity rather than the fragment, so a result
                // from it would not reach this fragment's onActivityResult.
                Intent intent = new Intent(getActivity(), ReviewSquareActivity.class);
                getActivity().startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_from_bottom, R.anim.none);
                break;
            case R.id.btn_group:
                startActivity(new Intent(getActivity(), GroupActivity.class));
                getActivity().overridePendingTransition(R.anim.slide_from_bottom, R.anim.none);
                break;
            default:break;
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_discover, container, false);
        // Order matters: views must exist before banners are shown, and the cache must be set
        // before loadBanners reads it and before BannerResponseHandler stores into it.
        initViews(rootView);
        initCache();
        loadBanners();
        bindClicks();
        requestBanners();
        return rootView;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        // Hiding stops the gallery's auto-scroll timer and showing restarts it, but only when the
        // gallery is on screen at that moment.
        if (hidden) {
            if (bannerGallery != null && bannerGallery.isShown()) {
                bannerGallery.stopTimer();
            }
        } else {
            if (bannerGallery != null && bannerGallery.isShown()) {
                bannerGallery.startTimer();
            }
        }
        super.onHiddenChanged(hidden);
    }

    @Override
    public void onItemClick(int position) {
        // position indexes banners directly. Type 1 opens a web page, 2 a square detail with
        // ACTIVITYTYPE parsed as an int, 3 a group detail after logging an analytics event, 4 a
        // topic; any other type does nothing.
        BannerObject item = banners.get(position);
        switch (item.getBANNERTYPE()) {
            case 1:
                openWebPage(item.getACTIVITYNAME(), item.getDATAID(), item.getBANNERPIC());
                break;
            case 2:
                int activityType = Integer.parseInt(item.getACTIVITYTYPE());
                openSquareDetail(activityType, item.getDATAID(), item.getBANNERPIC());
                break;
            case 3:
                MobclickAgent.onEvent(getActivity(), "1_1_0Tab_Group_Banner");
                openGroupDetail(item.getDATAID());
                break;
            case 4:
                openTopicDetail(item.getDATAID());
                break;
        }
    }

    @Override
    public void onPause() {
        // Analytics page timing: onResume starts it and onPause ends it under the same page name.
        MobclickAgent.onPageEnd("FragmentDiscover");
        super.onPause();
    }

    @Override
    public void onResume() {
        MobclickAgent.onPageStart("FragmentDiscover");
        super.onResume();
    }
}
