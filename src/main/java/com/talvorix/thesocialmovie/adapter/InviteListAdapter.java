/*
 * Fills a list with one row per MyInviteList invitation. getView inflates list_item_invite only
 * when no row is offered for reuse, caches its child views in an InviteViewHolder4 stored as the
 * row tag, and then rewrites the row's fields from the invitation at that position. The adapter
 * keeps the caller's list itself, not a copy, so clearList empties the caller's list too.
 * clearList does not call notifyDataSetChanged itself.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.MyInviteList;
import com.talvorix.thesocialmovie.utils.Utils;
import com.talvorix.thesocialmovie.view.emoji.TextViewWithEmoji;

import java.util.ArrayList;
import java.util.List;

public class InviteListAdapter extends BaseAdapter{

    private LayoutInflater inflater;
    /**
     * The constructor replaces this with the caller's list, so the initial empty list is never
     * read.
     */
    private List<MyInviteList> inviteList = new ArrayList<MyInviteList>();
    private Context context;

    // Constructor
    public InviteListAdapter(Context context, List<MyInviteList> list) {
        this.inflater = (LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.inviteList = list;
        this.context = context;
    }

    public void clearList(){
        // A null list returns early instead of throwing, and an empty one has nothing to clear.
        if (this.inviteList == null || this.inviteList.size() == 0){
            return;
        }
        this.inviteList.clear();
    }

    @Override
    public int getCount() {
        return this.inviteList.size();
    }

    @Override
    public Object getItem(int position) {
        return this.inviteList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        InviteViewHolder4 holder = null;

        // With no row to reuse, a new one is inflated and its child views are looked up once.
        // Keeping them in the tag lets later reuse skip findViewById.
        if (convertView == null) {

            holder = new InviteViewHolder4(this);
            convertView = inflater.inflate(R.layout.list_item_invite, null);
            holder.avatar = (ImageView) convertView.findViewById(R.id.my_invitelist_avatar);
            holder.title = (TextViewWithEmoji) convertView.findViewById(R.id.my_invitelist_content);
            holder.time = (TextView) convertView.findViewById(R.id.my_invitelist_time);
            holder.gender = (TextView) convertView.findViewById(R.id.my_invitelist_sex);
            holder.payType = (TextView) convertView.findViewById(R.id.my_invitelist_paytype);
            holder.place = (TextView) convertView.findViewById(R.id.my_invitelist_place);
            holder.discussBadge = (TextView) convertView.findViewById(R.id.my_invitelist_badge_discuss);

            convertView.setTag(holder);

        } else {
            holder = (InviteViewHolder4) convertView.getTag();
        }



        // A null element skips all binding, so a reused row keeps whatever the previous item put
        // in it.
        if (this.inviteList.get(position) != null) {
            holder.title.setText(context,this.inviteList.get(position).getINVITETITLE());
            // The invite time is turned into text by appending an empty string before
            // Utils.strToDateLongTwo formats it.
            holder.time.setText(Utils.strToDateLongTwo(this.inviteList.get(position).getINVITETIME() + ""));
            // Gender codes 0, 1 and 2 show the labels for any, male and female. Any other value
            // leaves the text from the row's previous use.
            switch (this.inviteList.get(position).getINVITEGENDER()) {
            case 0:
                holder.gender.setText("不限");
                break;
            case 1:
                holder.gender.setText("男");
                break;
            case 2:
                holder.gender.setText("女");
                break;
            }


            switch (this.inviteList.get(position).getINVITEPAYTYPE()) {
            case 1:
                holder.payType.setText("我买票");
                break;
            case 2:
                holder.payType.setText("AA制");
                break;
            case 3:
                holder.payType.setText("你买票");
                break;
            }

            // HASDISCUSS 1 shows the discussion badge and 0 hides it. Other values keep the
            // badge's previous visibility.
            switch(this.inviteList.get(position).getHASDISCUSS()){
                case 0:
                    holder.discussBadge.setVisibility(View.GONE);
                    break;
                case 1:
                    holder.discussBadge.setVisibility(View.VISIBLE);
                    break;
            }

            // Expired invitations pick their image by STATUS, with 3 giving the finished image.
            // Live ones stay visible but have their background cleared with resource id 0, so a
            // reused row drops an old marker.
            if (this.inviteList.get(position).getEXPIRE()) {
                if (this.inviteList.get(position).getSTATUS() == 3) {// 已结束
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.avatar.setBackgroundResource(R.drawable.mine_invite_finished);
                } else {// 已过期
                    holder.avatar.setVisibility(View.VISIBLE);
                    holder.avatar.setBackgroundResource(R.drawable.mine_invite_expired);
                }
            } else {// 未过期
                holder.avatar.setVisibility(View.VISIBLE);
                holder.avatar.setBackgroundResource(0);
            }
            holder.place.setText(this.inviteList.get(position).getINVITEPLACE());
        }

        return convertView;
    }
}
