// Stand-in for the tag-list library's (com.custom.vg.list) item click callback: a tap on the
// item at position of a CustomListView. The list is no AdapterView, so parent is null.
package com.custom.vg.list;

import android.view.View;
import android.widget.AdapterView;

public interface OnItemClickListener {
	void onItemClick(AdapterView<?> parent, View view, int position, long id);
}
