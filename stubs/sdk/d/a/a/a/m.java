// Stand-in for the RecyclerView item animator the app calls d.a.a.a.m (from an animators library
// no registry serves): items are added, removed, moved and changed with the support library's
// default animations, over the durations the app sets.
package d.a.a.a;

import android.support.v7.widget.DefaultItemAnimator;

public class m extends DefaultItemAnimator {
}
