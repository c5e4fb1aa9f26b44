// Stand-in for the tag-list library's (com.custom.vg.list) item click callback under the other
// name the app uses for it; the same callback as OnItemClickListener.
package com.custom.vg.list;

public interface ListItemClickCallback extends OnItemClickListener {
}
