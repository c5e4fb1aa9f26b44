/*
 * Shows QuickReplyObject items whose type picks one of three row layouts. Types 1 and 3 share a
 * plain notification row, type 2 uses an editable reply row, and type 4 a read-only reply row. The
 * editable flag, changed through setEditable, decides two things for type 2 rows: whether position
 * 1 shows an input box wired to the shared watcher, and whether other type 2 rows show a button
 * that removes their reply through QuickReplyActivity. The context must be a QuickReplyActivity,
 * because type 2 binding and the button click cast it to that class.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.QuickReplyActivity;
import com.talvorix.thesocialmovie.pojo.QuickReplyObject;

import java.util.ArrayList;
import java.util.List;

public class QuickReplyAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    private boolean editable = false;
    /**
     * A single watcher shared by every row, so the remove and add calls on any input refer to the
     * same object.
     */
    private final QuickReplyTextWatcher textWatcher = new QuickReplyTextWatcher(this);
    Context context;
    private List<QuickReplyObject> replies = new ArrayList<QuickReplyObject>();

    public QuickReplyAdapter(Context context,List<QuickReplyObject> replies){
        this.context = context;
        this.replies = replies;
        this.inflater = (LayoutInflater) this.context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }

    /**
     * Clears the caller's list and then sets the field to null, so the adapter holds no list
     * afterwards.
     */
    public void clearReplies(){
        if(replies.size() > 0)
            replies.clear();

        replies = null;
    }

    /**
     * Storing the flag alone changes nothing on screen. notifyDataSetChanged makes the list rebind
     * its visible rows in the new mode.
     */
    public void setEditable(boolean editable){
        this.editable = editable;
        this.notifyDataSetChanged();
    }


    @Override
    public int getCount() {
        return this.replies.size();
    }

    @Override
    public Object getItem(int position) {
        return this.replies.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        QuickReplyViewHolder holder = null;
        // 复用的视图类型不同时重新创建
        if (convertView == null || ((QuickReplyViewHolder) convertView.getTag()).type != this.replies.get(position).getType()){

            // A recycled view is reused only when its holder's type matches this item, e.g. a type
            // 4 row offered for a type 2 item gets a new item_quick_reply_content layout. Storing
            // the type here is what lets that check work on the next bind.
            holder = new QuickReplyViewHolder(this);
            holder.type = this.replies.get(position).getType();
            switch (this.replies.get(position).getType()){
                case 1:
                case 3:
                    convertView = inflater.inflate(R.layout.list_item_notification, null);
                    holder.plainText = (TextView)convertView.findViewById(R.id.tv_publisher);
                    break;
                case 2:
                    convertView = inflater.inflate(R.layout.item_quick_reply_content, null);
                    holder.contentText = (TextView)convertView.findViewById(R.id.tv_quick_content);
                    holder.input = (EditText)convertView.findViewById(R.id.et_quick_reply_content);
                    holder.sendButton = (Button)convertView.findViewById(R.id.btn_handle_quick_reply);
                    break;
                case 4:
                    convertView = inflater.inflate(R.layout.item_quick_reply_content_readonly, null);
                    holder.contentText = (TextView)convertView.findViewById(R.id.tv_quick_content);
                    break;
            }

            convertView.setTag(holder);

        }else{
            holder = (QuickReplyViewHolder) convertView.getTag();
        }

        // Types 1 and 3 write to plainText and types 2 and 4 to contentText, matching the views
        // each layout looked up.
        switch (this.replies.get(position).getType()) {
            case 1:
            case 3:
                holder.plainText.setText(this.replies.get(position).getText());
                break;
            case 2:
            case 4:
                holder.contentText.setText(this.replies.get(position).getText());
                break;
        }

        // Only type 2 rows have an input and a button. Position 1 becomes an input box in edit
        // mode, while other type 2 rows keep plain text and toggle the button.
        if (2 == this.replies.get(position).getType()){
            if (position == 1){
                if (!editable){
                    holder.contentText.setVisibility(View.VISIBLE);
                    holder.input.setVisibility(View.GONE);
                    // Leaving edit mode detaches the shared watcher and asks the activity to turn
                    // the key listener off for this input.
                    holder.input.removeTextChangedListener(textWatcher);
                    ((QuickReplyActivity)this.context).setKeyListener(false,holder.input);
                }else{
                    holder.input.setVisibility(View.VISIBLE);
                    holder.contentText.setVisibility(View.GONE);
                    ((QuickReplyActivity)this.context).setKeyListener(true,holder.input);
                    // Removing before adding keeps the watcher attached only once, even when the
                    // same input is bound again.
                    holder.input.removeTextChangedListener(textWatcher);
                    holder.input.addTextChangedListener(textWatcher);
                    holder.input.requestFocus();
                }
            }else{
                holder.contentText.setVisibility(View.VISIBLE);
                holder.input.setVisibility(View.GONE);
                // The watcher is dropped here in case this reused view was the editable position 1
                // row before.
                holder.input.removeTextChangedListener(textWatcher);
                if (!editable){
                    holder.sendButton.setVisibility(View.GONE);
                    // Clearing the listener as well as hiding the button stops a reused row from
                    // holding a click for an old position.
                    holder.sendButton.setOnClickListener(null);
                }else {
                    holder.sendButton.setVisibility(View.VISIBLE);
                    // The listener captures this position, so a click removes the reply shown in
                    // this row.
                    holder.sendButton.setOnClickListener(new QuickReplyClickListener(this, position));
                }
            }
        }

        return convertView;
    }
}
