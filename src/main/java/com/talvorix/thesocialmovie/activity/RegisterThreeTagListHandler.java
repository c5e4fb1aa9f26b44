/*
 * Loads the tag catalogue for the third registration step. The parsed TagListObject replaces
 * allTags, and newTags is rebuilt from its actor tags only. The selected list view is then set up
 * with 200 and the selected-tag adapter. Loading is shown on start and hidden on failure, on
 * success and on finish.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.TagListObject;
import com.talvorix.thesocialmovie.utils.JsonUtils;

import org.apache.http.Header;

class RegisterThreeTagListHandler extends AsyncHttpResponseHandler {
    final RegisterThreeActivity activity;



     RegisterThreeTagListHandler(RegisterThreeActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void onFailure(int i, Header headers[], byte responseBody[], Throwable throwable) {
        activity.hideLoading();
    }

    @Override()
    public void onFinish() {
        activity.hideLoading();
    }

    @Override()
    public void onStart() {
        super.onStart();
        activity.showLoading();
    }

    @Override()
    public void onSuccess(int i, Header headers[], byte responseBody[]) {
        activity.allTags = JsonUtils.fromJson(new String(responseBody), TagListObject.class);
        // newTags is cleared before addAll so that repeated loads do not leave duplicate entries.
        activity.newTags.clear();
        activity.newTags.addAll(activity.toNewTagObjects(activity.allTags.getTags_actors()));
        activity.setupSelectedList(activity.selectedListView, 200, activity.selectedTagAdapter);
        activity.hideLoading();
    }
}
