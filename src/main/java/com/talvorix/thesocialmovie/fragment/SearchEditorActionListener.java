/*
 * Starts a user search from the header's search box when the keyboard's search action or Enter is
 * pressed. A query that is empty after trimming only shows a toast.
 */
package com.talvorix.thesocialmovie.fragment;

import android.view.KeyEvent;
import android.widget.TextView;
import android.widget.Toast;

import com.talvorix.thesocialmovie.activity.MainActivity;

class SearchEditorActionListener implements TextView.OnEditorActionListener {
    final FriendRequestFragment fragment;

    SearchEditorActionListener(FriendRequestFragment paramFriendRequestFragment) {
        this.fragment = paramFriendRequestFragment;
    }

    public boolean onEditorAction(TextView view, int paramInt, KeyEvent keyEvent) {
        // 3 is EditorInfo.IME_ACTION_SEARCH. keyEvent is null for IME actions, which is why it is
        // null-checked.
        if ((paramInt == 3) || ((keyEvent != null) && (keyEvent.getKeyCode() == KeyEvent.KEYCODE_ENTER))) {
            String str = this.fragment.searchEdit.getText().toString().trim();
            if ((str == null) || ("".equals(str))) {
                Toast.makeText(this.fragment.getActivity(), "ID不能为空", Toast.LENGTH_SHORT).show();
            } else {
                // The loading indicator shown next is hidden by
                // UserSearchResponseHandler.onFinish.
                this.fragment.hideKeyboard();
                ((MainActivity) this.fragment.getActivity()).showLoading();
                this.fragment.searchUser(str);
            }
            // Returns true in both cases, so the action is consumed and the IME does not run its
            // default behaviour.
            return true;
        }
        return false;
    }
}
