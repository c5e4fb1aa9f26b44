/*
 * Selects a catalogue tag on the third registration step. tabIndex picks the actor, movie or
 * film-type list in allTags, and the name at the tapped position is passed to addTag. Only when
 * addTag returns true is the newTags entry at that same position marked selected and the
 * selected-tag adapter refreshed. A tabIndex outside 0 to 2 does nothing.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.ListItemClickCallback;
import com.talvorix.thesocialmovie.pojo.NewTagObject;

class RegisterThreeTagSelectListener implements ListItemClickCallback {
    final RegisterThreeActivity activity;



     RegisterThreeTagSelectListener(RegisterThreeActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        switch (activity.tabIndex) {
            case 0:
                // newTags and the chosen allTags list are read at the same position, so the two
                // lists must be in matching order for the tapped tab.
                if (activity.addTag(((String) activity.allTags.getTags_actors().get(i)).toString(), i)) {
                    ((NewTagObject) activity.newTags.get(i)).setSelected(true);
                    activity.selectedTagAdapter.refresh();
                }
                return;

            case 1:
                if (activity.addTag(((String) activity.allTags.getTags_movie().get(i)).toString(), i)) {
                    ((NewTagObject) activity.newTags.get(i)).setSelected(true);
                    activity.selectedTagAdapter.refresh();
                }
                return;

            case 2:
                if (activity.addTag(((String) activity.allTags.getTags_filmtype().get(i)).toString(), i)) {
                    ((NewTagObject) activity.newTags.get(i)).setSelected(true);
                    activity.selectedTagAdapter.refresh();
                }
                return;
        }
    }
}
