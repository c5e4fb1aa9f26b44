/*
 * Long-press handler for a ManageMemberAdapter row: a long press on the avatar_to view calls
 * mentionMember on the adapter's fragment with the stored position.
 */
package com.talvorix.thesocialmovie.adapter;

import com.talvorix.thesocialmovie.R;
import android.view.View;

class PositionLongClickListener implements View.OnLongClickListener {
    final ManageMemberAdapter owner;
    int position;

    PositionLongClickListener(ManageMemberAdapter adapter, int position) {
        this.owner = adapter;
        this.position = position;
    }

    public boolean onLongClick(View view) {
        switch (view.getId()) {
            case R.id.avatar_to:
                owner.fragment.mentionMember(this.position);
            // Both paths return false, so the long press is never reported as consumed.
            default:
                return false;
        }
    }
}
