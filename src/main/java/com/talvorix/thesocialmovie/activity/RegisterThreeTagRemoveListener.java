/*
 * Removes a tag from the current selection when its chip is tapped. Position i indexes
 * selectedNames. The newTags entry with the same name is unselected and its adapter refreshed. The
 * name is then removed together with the entry at the same position in the active tab's list
 * (actors, movie or film type, chosen by tabIndex). Once that list is empty, the tab's loaded flag
 * is reset.
 */
package com.talvorix.thesocialmovie.activity;

import android.view.View;
import android.widget.AdapterView;

import com.custom.vg.list.ListItemClickCallback;
import com.talvorix.thesocialmovie.pojo.NewTagObject;

class RegisterThreeTagRemoveListener implements  ListItemClickCallback {
    final RegisterThreeActivity activity;



     RegisterThreeTagRemoveListener(RegisterThreeActivity activity) {
        
        this.activity = activity;
    }

    @Override()
    public void onItemClick(AdapterView<?> adapterview, View view, int i, long l) {
        int size = activity.newTags.size();
        // The loop breaks on the first match, so only the first newTags entry with that name is
        // unselected.
        for (int index = 0; index < size; index++) {
            NewTagObject tagobject = (NewTagObject) activity.newTags.get(index);
            if (tagobject.getTagname().equals(activity.selectedNames.get(i))) {
                tagobject.setSelected(false);
                activity.selectedTagAdapter.refresh();
                break;
            }
        }
        switch (activity.tabIndex) {
            case 0:
                // selectedNames and the tab's list are both trimmed by the same index, which
                // assumes they hold the same tags in the same order: tapping position 1 of [A, B,
                // C] removes B from each.
                if (activity.selectedTags.getTags_actors().size() > 0) {
                    activity.selectedNames.remove(i);
                    activity.selectedTags.getTags_actors().remove(i);
                    activity.tagAdapter.refresh();
                }
                if (activity.selectedTags.getTags_actors().size() == 0) {
                    activity.actorsLoaded = Boolean.valueOf(false);
                }
                break;

            case 1:
                if (activity.selectedTags.getTags_movie().size() > 0) {
                    activity.selectedNames.remove(i);
                    activity.selectedTags.getTags_movie().remove(i);
                    activity.tagAdapter.refresh();
                }
                if (activity.selectedTags.getTags_movie().size() == 0) {
                    activity.movieLoaded = Boolean.valueOf(false);
                }
                break;

            case 2:
                if (activity.selectedTags.getTags_filmtype().size() > 0) {
                    activity.selectedNames.remove(i);
                    activity.selectedTags.getTags_filmtype().remove(i);
                    activity.tagAdapter.refresh();
                }
                if (activity.selectedTags.getTags_filmtype().size() == 0) {
                    activity.filmTypeLoaded = Boolean.valueOf(false);
                }
                break;

            default:
                break;
        }
    }
}
