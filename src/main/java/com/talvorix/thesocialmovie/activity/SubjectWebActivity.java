/*
 * Shows the web page named by the "URL" extra in a WebView with JavaScript, DOM storage, database
 * and geolocation turned on. The back key and page events are handled by the attached listener and
 * clients. For a user who has not joined a room, the options menu item is retitled. Selecting it
 * opens `CreateLiveRoomActivity` with the film extras received here and then closes this screen.
 */
package com.talvorix.thesocialmovie.activity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.talvorix.thesocialmovie.R;

public class SubjectWebActivity extends BaseActivity2 {

    private String filmId = "";
    private String filmName = "";
    private String imgUrl = "";
    private Boolean joined = false;
    WebView webView = null;
    private boolean roomRequested = false;

    private void initToolbar() {
        getSupportActionBar().setTitle("专题影片");
    }

    /**
     * The fields start as empty strings and false. If extras exist but a string key is missing,
     * `getString` overwrites the default with null.
     */
    private void readIntentExtras() {
        Bundle param = getIntent().getExtras();
        if (param != null) {
            filmId = param.getString("filmID");
            filmName = param.getString("filmName");
            imgUrl = param.getString("imgUrl");
            joined = param.getBoolean("isjoin", false);
        }
    }

    private void configureWebView() {
        WebSettings settings = webView.getSettings();
        settings.setLightTouchEnabled(true);
        settings.setJavaScriptEnabled(true);
        settings.setAllowFileAccess(false);
        settings.setBuiltInZoomControls(true);
        settings.setDatabaseEnabled(true);
        // The database and geolocation data share one app-private directory.
        String dir = this.getApplicationContext().getDir("database", Context.MODE_PRIVATE).getPath();
        settings.setDatabasePath(dir);
        settings.setDomStorageEnabled(true);
        settings.setGeolocationEnabled(true);
        settings.setGeolocationDatabasePath(dir);
        webView.setWebViewClient(new WebViewClientImpl(this));
        webView.setWebChromeClient(new SubjectWebChromeClient(this));
        //后退
        webView.setOnKeyListener(new WebBackKeyListener(SubjectWebActivity.this));
    }

    @SuppressLint("JavascriptInterface")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web);
        // The view must be found before `configureWebView`, which uses `webView`.
        webView = (WebView) this.findViewById(R.id.web_view);
        readIntentExtras();
        configureWebView();
        initToolbar();

        String url = getIntent().getStringExtra("URL");
        webView.loadUrl(url);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.open_original_menu, menu);
        // When the user has joined, the item keeps the title from the menu resource.
        if (!joined) {
            MenuItem item = menu.findItem(R.id.menu_open_original);
            item.setTitle("开房");
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // While not joined, every selection is reported as handled and `super` is skipped.
        // `roomRequested` makes sure only the first tap starts the room screen, and `finish` then
        // removes this page from the back stack.
        if (!joined) {
            if (id == R.id.menu_open_original && !roomRequested) {
                roomRequested = true;
                Intent intent = new Intent(SubjectWebActivity.this, CreateLiveRoomActivity.class);
                intent.putExtra("filmID", filmId);
                intent.putExtra("filmName", filmName);
                intent.putExtra("imgUrl", imgUrl);
                startActivity(intent);
                this.finish();
                return true;
            }
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
