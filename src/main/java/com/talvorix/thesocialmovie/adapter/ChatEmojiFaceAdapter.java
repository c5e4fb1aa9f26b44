/*
 * Supplies emoji cells from item_chat_emoji_face, reusing each inflated view through a
 * ChatEmojiFaceHolder stored in its tag, with the position as item id. An emoji whose character is
 * empty becomes a blank cell with no background or image; any other shows its drawable by id and
 * carries the ChatEmoji as the image's tag.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.ChatEmoji;

import java.util.List;

public class ChatEmojiFaceAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	
	private List<ChatEmoji> emojis;
	
	public ChatEmojiFaceAdapter(Context context, List<ChatEmoji> datas) {
		inflater = LayoutInflater.from(context);
		this.emojis = datas;
	}

	@Override
	public int getCount() {
		return emojis.size();
	}

	@Override
	public Object getItem(int position) {
		return emojis.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
        ChatEmojiFaceHolder holder = null;
        // A null convertView means there is no cell to reuse, so one is inflated and its holder
        // attached as the tag.
        if (convertView == null) {
            holder = new ChatEmojiFaceHolder(this);
            convertView = inflater.inflate(R.layout.item_chat_emoji_face, null);
            holder.emojiImage = (ImageView) convertView.findViewById(R.id.iv_emoji);
            convertView.setTag(holder);
        } else {
            holder = (ChatEmojiFaceHolder) convertView.getTag();
        }
        // There is no delete-button case here, so every entry with an empty character, whatever
        // its id, renders blank.
        if(TextUtils.isEmpty(emojis.get(position).getCharacter())) {
        	convertView.setBackgroundDrawable(null);
        	holder.emojiImage.setImageDrawable(null);
	    	
        }else {
	        holder.emojiImage.setTag(emojis.get(position));
	        holder.emojiImage.setImageResource(emojis.get(position).getId());
        }
        return convertView;
	}

}
