/*
 * Shows one movie special: a parallax header with the special's poster, name and description,
 * above a list of its films. Intent extras pick the special and fill the header. Any cached list
 * for the special is shown at once, and a server request is always sent as well. The list data
 * (`films`) and the `joined` flag are filled in by `applySubjectList` and read by the per-row
 * actions: opening a film's detail, voting, and opening a live room. Scrolling the parallax header
 * fades in the toolbar background and title together.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.facebook.drawee.view.SimpleDraweeView;
import com.loopj.android.http.RequestParams;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.SubjectObject;
import com.talvorix.thesocialmovie.pojo.SubjectObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.image.PicUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;
import com.talvorix.thesocialmovie.view.RecylerView.ParallaxRecycleView.HeaderLayoutManagerFixed;
import com.talvorix.thesocialmovie.view.RecylerView.ParallaxRecycleView.ParallaxRecyclerAdapter;
import com.talvorix.thesocialmovie.view.popup.LoadingView;

import java.util.ArrayList;
import java.util.List;

public class SubjectActivity extends SwipeBackActivity implements ParallaxRecyclerAdapter.OnParallaxScroll {

    private LinearLayout headerBar;

    private Drawable headerBackground;

    private RecyclerView recyclerView;

    private ImageView backButton;

    private TextView titleText;

    private SimpleDraweeView posterImage;

    private TextView nameText;

    private TextView descText;

    private RelativeLayout infoLayout;

    public RelativeLayout loadedExtras;

    public LoadingView loadingView;

    private Long specialId;
    private String picUrl;
    private String specialName;
    private String description;
    int specialType;
    private boolean joined;

    List<SubjectObject> films = new ArrayList<>();
    private ParallaxRecyclerAdapter<SubjectObject> adapter;
    SubjectItemClickListener taskHelper;

    ACache cache;

    /**
     * Missing keys fall back to type 2 and id 2; if there are no extras at all, every field keeps
     * its default.
     */
    private void readIntentExtras() {
        Bundle params = getIntent().getExtras();
        if (params != null) {
            specialType = params.getInt("SPECIALTYPE", 2);
            specialId = params.getLong("ID", 2L);
            picUrl = params.getString("SPECIALINFOPIC");
            specialName = params.getString("SPECIALNAME");
            description = params.getString("DES");
        }
    }

    /**
     * `joined` comes from the last list applied, so it blocks room creation only once cached or
     * server data has arrived; fast repeated taps are ignored.
     */
    void openLiveRoom(int position) {
        if (!Utils.isFastDoubleClick()) {
            if (!joined) {
                Intent intent = new Intent(SubjectActivity.this, CreateLiveRoomActivity.class);
                intent.putExtra("filmID", String.valueOf(films.get(position).getWPWID()));
                intent.putExtra("filmName", films.get(position).getNAME());
                intent.putExtra("imgUrl", films.get(position).getHPHOTO());
                startActivity(intent);
            } else {
                Toast.makeText(SubjectActivity.this, "您当前已经开房或者加入过其它房间，只有解散或退出后才可以开房。", Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * The response handler is given the type and id as well as the activity, so the reply can be
     * tied to this special.
     */
    private void fetchSpecialInfo(int specialType, long specialId) {
        RequestParams params = new RequestParams();
        params.put("uid", String.valueOf(UserStateUtil.getInstace(SubjectActivity.this).getUserInfo().getID()));
        params.put("specialtype", String.valueOf(specialType));
        params.put("specialID", String.valueOf(specialId));
        SingletonHttpClient.getInstance(SubjectActivity.this).post("http://203.0.113.10:8080/mt/special/specialinfo", params, new SubjectDetailsResponseHandler(SubjectActivity.this, specialType, specialId));
    }

    void openMovieDetail(long filmId) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(SubjectActivity.this, MovieDetailActivity.class);
            intent.putExtra("dataid", String.valueOf(filmId));
            startActivity(intent);
        }
    }

    /**
     * The list is changed in place rather than replaced, because the adapter was built on this
     * same `films` instance and would otherwise keep showing the old rows.
     */
    void applySubjectList(SubjectObjectList result) {
        films.clear();
        films.addAll(result.getSpecialfilmlist());
        adapter.notifyDataSetChanged();
        joined = result.isjoin();
    }

    /**
     * Must run after `readIntentExtras`, because the title depends on `specialType`. Types other
     * than 1 and 2 keep whatever title the layout sets.
     */
    private void bindViews() {
        headerBar = (LinearLayout) findViewById(R.id.subjectinfo_header_bar);
        backButton = (ImageView) findViewById(R.id.subjectinfo_back);
        titleText = (TextView) findViewById(R.id.subjectinfo_title);
        recyclerView = (RecyclerView) findViewById(R.id.subjectinfo_cycleview);

        loadedExtras = (RelativeLayout) findViewById(R.id.rl_loaded);
        headerBackground = getResources().getDrawable(R.drawable.icon_toolbar_bg);
        // The bar starts fully transparent and only becomes visible through `onParallaxScroll`.
        headerBackground.setAlpha(0);
        headerBar.setBackgroundDrawable(headerBackground);
        if (specialType == 1) {
            titleText.setText("小编推荐");
        } else if (specialType == 2) {
            titleText.setText("影片投票");
        }
    }

    /**
     * The row is marked voted and its count raised locally before the request is sent, so the UI
     * updates without waiting for the server.
     */
    final void voteFilm(final int position) {
        if (!Utils.isFastDoubleClick()) {
            films.get(position).setVOTED(true);
            films.get(position).setVOTECOUNT(films.get(position).getVOTECOUNT() + 1);
            // adapter positions are shifted by one for the parallax header
            adapter.notifyItemChanged(position + 1);
            RequestParams params = new RequestParams();
            params.put("voteuid", String.valueOf(UserStateUtil.getInstace(SubjectActivity.this).getUserInfo().getID()));
            params.put("specialfilmid", String.valueOf(films.get(position).getID()));
            SingletonHttpClient.getInstance(SubjectActivity.this).post("http://203.0.113.10:8080/mt/specialfilmvote/save", params, new RegistResponseHandler(SubjectActivity.this));
        }
    }

    /**
     * Depends on `bindViews` having found `recyclerView`, and on `readIntentExtras` for the
     * header's picture, name and description.
     */
    private void setupList() {
        cache = ACache.get(this);
        adapter = new ParallaxRecyclerAdapter<>(films);
        HeaderLayoutManagerFixed hlm = new HeaderLayoutManagerFixed(SubjectActivity.this);
        recyclerView.setLayoutManager(hlm);
        recyclerView.setItemAnimator(new d.a.a.a.m());
        recyclerView.getItemAnimator().setAddDuration(300);
        recyclerView.getItemAnimator().setRemoveDuration(300);
        View header = getLayoutInflater().inflate(R.layout.item_subject_base_info, recyclerView, false);
        hlm.setHeaderIncrementFixer(header);

        adapter.setShouldClipView(false);
        adapter.setParallaxHeader(header, recyclerView);
        adapter.setData(films);
        // The parallax adapter sends row creation and binding to `SubjectListAdapter`; the header
        // stays at adapter position 0.
        adapter.implementRecyclerAdapterMethods(new SubjectListAdapter(SubjectActivity.this));
        recyclerView.setAdapter(adapter);
        // Registering this activity here is what drives the header-bar fade.
        adapter.setOnParallaxScroll(SubjectActivity.this);


        infoLayout = (RelativeLayout) header.findViewById(R.id.rl_base_info_extra);
        posterImage = (SimpleDraweeView) header.findViewById(R.id.sdv_base_info_poster);
        nameText = (TextView) header.findViewById(R.id.tv_base_info_name);
        descText = (TextView) header.findViewById(R.id.tv_base_info_desc);

        // header height follows the screen width at a fixed ratio
        int width = PicUtil.getWidth(this);
        // For example, a width of 1080 px gives 1080 × 0.65625 = 708.75, cut to a height of 708
        // px. The poster and the info layout share the same params, so they stay the same size.
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (int) (width * 0.65625));
        infoLayout.setLayoutParams(params);
        posterImage.setLayoutParams(params);

        Uri uri = Uri.parse(picUrl);
        posterImage.setImageURI(uri);
        nameText.setText(specialName);
        // A null or empty description shows a fixed placeholder text instead of a blank line.
        if (description == null || "".equals(description)) {
            descText.setText("暂无");
        } else {
            descText.setText(description);
        }
        backButton.setOnClickListener(new CloseClickListener(SubjectActivity.this));
    }

    /**
     * The key joins the type and id directly, so type 2 with id 15 reads "SubjectDetails215". The
     * loading view is shown only when nothing usable is cached; otherwise the cached list fills
     * the screen until the server replies.
     */
    private void loadCachedData() {
        String cacheKey = "SubjectDetails" + specialType + specialId;
        String cachedResult = cache.getAsString(cacheKey);
        SubjectObjectList cachedList = JsonUtils.fromJson(cachedResult, SubjectObjectList.class);
        if (cachedList != null) {
            applySubjectList(cachedList);
        } else {
            showLoading();
        }
    }

    /**
     * The loading view is created and attached only once, so repeated calls reuse it instead of
     * stacking views in `loadedExtras`.
     */
    private void showLoading() {
        loadedExtras.setVisibility(View.VISIBLE);
        if (loadingView == null) {
            loadingView = new LoadingView(this);
            loadedExtras.addView(loadingView);
        }
        loadingView.showState(1, null);
    }

    /**
     * Does nothing if `showLoading` never ran, which is the case when cached data was shown.
     */
    final void hideLoading() {
        if (loadingView != null) {
            loadingView.showState(0, null);
            loadedExtras.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subject_info);
        readIntentExtras();
        bindViews();
        setupList();
        // Must come after `setupList`, because `applySubjectList` needs the adapter and `cache` to
        // exist.
        loadCachedData();
        fetchSpecialInfo(specialType, specialId);
    }

    @Override
    public void onParallaxScroll(float percentage, float offset, View parallax) {
        headerBackground.setAlpha(Math.round(percentage * 255));
        this.titleText.setTextColor(Color.argb(Math.round(percentage * 255), 255, 255, 255));
    }
}
