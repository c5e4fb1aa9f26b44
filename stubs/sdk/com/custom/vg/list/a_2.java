// Stand-in for the tag-list library's (com.custom.vg.list) adapter base, under the name the app
// calls (a_2): a() is the number of items, a(position, convertView, parent) makes the view of
// one item, refresh() rebuilds the CustomListViews showing this adapter.
package com.custom.vg.list;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class a_2 {

	private final List<CustomListView> views = new ArrayList<CustomListView>();

	public abstract int a();

	public abstract View a(int position, View convertView, ViewGroup parent);

	public void refresh() {
		for (CustomListView view : new ArrayList<CustomListView>(views)) {
			view.fill();
		}
	}

	void attach(CustomListView view) {
		if (!views.contains(view)) {
			views.add(view);
		}
	}

	void detach(CustomListView view) {
		views.remove(view);
	}
}
