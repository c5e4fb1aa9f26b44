/*
 * Fetches the launch-screen promotion for WelcomeActivity and, when it carries an image URL,
 * records the photo, link and type on the activity and caches the parsed list under "openScreen".
 * SplashDelayRunnable later reads openScreenPhoto to choose between this image and the other
 * screens.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.ScreenObject;
import com.talvorix.thesocialmovie.pojo.ScreenObjectList;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class OpenScreenHandler extends AsyncHttpResponseHandler {
    final WelcomeActivity activity;

    OpenScreenHandler(WelcomeActivity activity){
        this.activity = activity;
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
                          Throwable error) {

    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
        // screenList is stored even when the checks below fail, but the other fields and the cache
        // change only when the flag is set and SCREENPHOTO1 is non-empty.
        activity.screenList = JsonUtils.fromJson(new String(responseBody), ScreenObjectList.class);
        if(activity.screenList != null && activity.screenList.isFlag()){
            ScreenObject screenObj = activity.screenList.getOpenscreen();
            if(screenObj!=null){
                String urlStr = screenObj.getSCREENPHOTO1();
                if(urlStr!=null && !"".equals(urlStr)){
                    activity.openScreenPhoto = urlStr;
                    activity.openScreenUrl = screenObj.getURL();
                    activity.screenType = screenObj.getTYPE();
                    activity.cache.put("openScreen", activity.screenList);
                }
            }
        }
    }

}
