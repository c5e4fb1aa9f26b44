/*
 * Shows a list of movies the user can pick from, filled first from the cached JSON under
 * "data_movie" and then from a server request. A pick either returns the movie name to the caller,
 * opens a review editor or opens a detail screen; the click listener chooses which. The shared
 * `movies` list backs the adapter, so each path that changes it must notify the adapter. The same
 * request runs at startup when a connection is available, on pull-to-refresh and after the user
 * picks a new city from the menu. Pending requests and the database helper are closed in
 * onDestroy.
 */
package com.talvorix.thesocialmovie.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.adapter.MovieAdapter;
import com.talvorix.thesocialmovie.pojo.MovieObject;
import com.talvorix.thesocialmovie.pojo.MovieObjectList;
import com.talvorix.thesocialmovie.utils.ACache;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.utils.db.DBUtil;
import com.talvorix.thesocialmovie.utils.network.SingletonHttpClient;

import java.util.ArrayList;
import java.util.List;

public class MovieSelectActivity extends SwipeBackBaseActivity implements SwipeRefreshLayout.OnRefreshListener {
    private ListView movieList;
    private LayoutInflater inflater;
    /**
     * Backing list handed to MovieAdapter by reference; it is cleared and refilled in place
     * instead of replaced, so the adapter keeps seeing the same list.
     */
    List<MovieObject> movies = new ArrayList<>();
    MovieAdapter movieAdapter;
    /**
     * Taken from the "from_activity" extra; when it equals "FragmentUser" the menu shows the city
     * picker, and when it is null the menu item is left as inflated.
     */
    String fromActivity;
    private MenuItem cityMenuItem = null;
    SwipeRefreshLayout refreshLayout;
    ACache cache;

    /**
     * Each of the three open methods takes an index into `movies`, not a raw ListView position,
     * because the header view shifts ListView positions by one. The fast-double-click check drops
     * a second tap so two screens are not stacked.
     */
    final void openWriteReview(int index) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(this, WriteReviewActivity.class);
            // The id is sent as a String here but as its own type to the detail screen; the empty
            // "cid" and "msg" extras and isUser=true come from the logged-in user's stored info.
            intent.putExtra("filmid", "" + movies.get(index).getDATAID());
            intent.putExtra("title", movies.get(index).getNAME());
            intent.putExtra("pic", movies.get(index).getSPHOTO());
            intent.putExtra("cid", "");
            intent.putExtra("sex", UserStateUtil.getInstace(MovieSelectActivity.this).getUserInfo().getSEX());
            intent.putExtra("uid", "" + UserStateUtil.getInstace(MovieSelectActivity.this).getUserInfo().getID());
            intent.putExtra("msg", "");
            intent.putExtra("isUser", true);
            startActivity(intent);
        }
    }

    final void selectMovie(int index) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(this, PublishActivity.class);
            intent.putExtra("movie_name", movies.get(index).getNAME());
            // Result code 1300 carries "movie_name" back to whichever activity started this one;
            // the PublishActivity target class only names the intent and is not launched.
            setResult(1300, intent);
            finish();
        }
    }

    final void openMovieDetail(int index) {
        if (!Utils.isFastDoubleClick()) {
            Intent intent = new Intent(this, MovieDetailActivity.class);
            intent.putExtra("title", movies.get(index).getNAME());
            intent.putExtra("dataid", movies.get(index).getDATAID());
            startActivity(intent);
        }
    }

    private void setActionBarTitle() {
        getSupportActionBar().setTitle("选择电影");
    }

    private void initViews() {
        fromActivity = getIntent().getStringExtra("from_activity");
        refreshLayout = (SwipeRefreshLayout) findViewById(R.id.movie_list_refresh_view);
        // Set refresh loading color
        refreshLayout.setColorSchemeColors(getResources().getColor(R.color.material_blue_primary),
                getResources().getColor(R.color.material_red_primary),
                getResources().getColor(R.color.material_deep_orange_primary),
                getResources().getColor(R.color.material_green_primary));
        // Set refresh task
        refreshLayout.setOnRefreshListener(this);

        movieList = (ListView) findViewById(R.id.movie_listview);
        inflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View headerView = inflater.inflate(R.layout.movie_list_header, null);
        View footerView = inflater.inflate(R.layout.movie_list_footer, null);
        // Header and footer are added before setAdapter in initAdapter, which older ListView
        // versions require.
        movieList.addHeaderView(headerView);
        movieList.addFooterView(footerView);
    }

    private void initAdapter() {
        // The cache must exist before loadCachedMovies reads from it, so initAdapter has to run
        // first.
        cache = ACache.get(this);
        movieAdapter = new MovieAdapter(this, movies);
        movieList.setAdapter(movieAdapter);
    }

    private void loadCachedMovies() {
        // Load cached before connecting
        MovieObjectList cachedMovies = JsonUtils.fromJson(cache.getAsString("data_movie"), MovieObjectList.class);

        // A null result means no cache entry, or JSON that did not parse into a MovieObjectList.
        if (cachedMovies != null) {
            movies.clear();
            movies.addAll(cachedMovies.getData());
            movieAdapter.notifyDataSetChanged();
        } else {
            // With nothing to show, the pull-to-refresh spinner is turned on so the user sees a
            // load in progress.
            refreshLayout.setRefreshing(true);
        }
    }

    private void setItemClickListener() {
        movieList.setOnItemClickListener(new MovieItemClickListener(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE
                | WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
        setContentView(R.layout.activity_movie_select);
        setActionBarTitle();
        // Order matters: views must exist before the adapter is attached, and the adapter before
        // cached data is pushed into it.
        initViews();
        initAdapter();
        loadCachedMovies();
        setItemClickListener();
        // Offline, only the cached list, or an empty list with the spinner on, is shown.
        if (Utils.isConnecting(this)) {
            initToolbar();
        }
    }

    @Override
    protected void onDestroy() {
        // Cancels requests tied to this context so their handlers do not touch views after the
        // activity is gone.
        SingletonHttpClient.getInstance(this).cancelRequests(this, true);
        DBUtil.getInstace(this).close();
        super.onDestroy();
    }

    // 数据请求
    public void initToolbar() {
        // Posts with no parameters; MovieListHandler, bound to this activity, receives the movie
        // list response.
        String queryUrl = "http://203.0.113.10:8080/mt/film/invitfilms";

        SingletonHttpClient.getInstance(this).post(queryUrl, null, new MovieListHandler(this));
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_onebutton, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        // Kept in a field so onActivityResult can retitle the item after a city is chosen.
        cityMenuItem = menu.findItem(R.id.onebutton_item);
        if (fromActivity != null) {
            if (fromActivity.equals("FragmentUser")) {
                String location = UserStateUtil.getInstace(this).getCityName();
                // An empty or null stored city falls back to the generic city label.
                if (location != null && !location.equals("")) {
                    cityMenuItem.setTitle(location);
                } else {
                    cityMenuItem.setTitle("城市");
                }
                cityMenuItem.setVisible(true);
            } else {
                cityMenuItem.setVisible(false);
            }
        }
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Handle action bar item clicks here. The action bar will
        // automatically handle clicks on the Home/Up button, so long
        // as you specify a parent activity in AndroidManifest.xml.
        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.onebutton_item:
                if (fromActivity != null) {
                    if (fromActivity.equals("FragmentUser")) {
                        // Request code 200 ties the result from MyLocationActivity back to
                        // onActivityResult.
                        if (!Utils.isFastDoubleClick()) {
                            Intent cityIntent = new Intent(this, MyLocationActivity.class);
                            cityIntent.putExtra("isFromHome", true);
                            startActivityForResult(cityIntent, 200);
                        }
                    }
                }
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 200) {
            if (resultCode == RESULT_OK) {
                String city = data.getStringExtra("city");
                // cityMenuItem is null if the menu was never prepared; in that case, or with an
                // empty city, nothing is refreshed.
                if (city != null && !city.equals("") && cityMenuItem != null) {
                    cityMenuItem.setTitle(city);
                    // Reloads the list after the city changes.
                    initToolbar();
                }
            }
        }
    }

    //Refresh data from server
    @Override
    public void onRefresh() {
        // A pull-to-refresh gesture runs the same request as startup.
        initToolbar();
    }
}
