package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.talvorix.thesocialmovie.pojo.VisitObject;
import com.talvorix.thesocialmovie.utils.Utils;

class VisitorItemClickListener implements AdapterView.OnItemClickListener {
    final UserInfoActivity activity;

    VisitorItemClickListener(UserInfoActivity a) {
        activity=a;
    }

    /**
     * Callback method to be invoked when an item in this AdapterView has
     * been clicked.
     * <p/>
     * Implementers can call getItemAtPosition(position) if they need
     * to access the data associated with the selected item.
     *
     * @param parent   The AdapterView where the click happened.
     * @param view     The view within the AdapterView that was clicked (this
     *                 will be a view provided by the adapter)
     * @param position The position of the view in the adapter.
     * @param id       The row id of the item that was clicked.
     */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter position indexes visits directly, so visits must hold the adapter's items in
        // the same order. The id is passed as a string.
        Utils.goToUserInfoActivity(activity, ((VisitObject) activity.visits.get(position)).getUSERTYPE(), "" + ((VisitObject) activity.visits.get(position)).getID());
    }
}
