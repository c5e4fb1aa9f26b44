/*
 * List adapter for FriendsInviteActivity. Each row shows either a third-party account (avatar and
 * nickname) or a phone entry (number and user name). type selects the shared label and style of
 * the row's two buttons. loginType selects which layout is visible and which UserObject fields
 * fill it. Both buttons share one InviteClickListener per bind, which reads type and context back
 * from this adapter.
 */
package com.talvorix.thesocialmovie.adapter;

import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.pojo.UserObject;

import java.util.ArrayList;
import java.util.List;

public class InviteAdapter extends BaseAdapter{

    Context context;
    private LayoutInflater inflater;
    private List<UserObject> users = new ArrayList<UserObject>();
    private InviteClickListener listener;
    int type;
    private int loginType;

    /**
     * context must be a FriendsInviteActivity for InviteClickListener's casts to work. users is
     * kept by reference.
     */
    public InviteAdapter(Context context,int type,List<UserObject> users,int loginType) {
        this.context = context;
        this.type = type;
        this.users = users;
        this.loginType = loginType;
        inflater = (LayoutInflater) this.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
    }
    
    /**
     * Empties the caller's list, which this adapter shares.
     */
    public void clearUsers(){
    	if (users.size()!=0) {
			users.clear();
		}
    }

    @Override
    public int getCount() {
        return users.size();
    }

    @Override
    public Object getItem(int position) {
        return users.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

	@Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final InviteViewHolder viewholder;
        // Rows are inflated once and their views are cached in an InviteViewHolder tag.
        if (convertView ==null){
            viewholder=new InviteViewHolder(this);
            convertView = inflater.inflate(R.layout.layout_invite_item, null);
            viewholder.thirdPartyLayout = (RelativeLayout) convertView.findViewById(R.id.invite_third_party_layout);
            viewholder.phoneLayout = (RelativeLayout) convertView.findViewById(R.id.invite_phone_layout);
            viewholder.avatar = (SimpleDraweeView) convertView.findViewById(R.id.user_headpic);
            viewholder.firstButton = (Button) convertView.findViewById(R.id.first_button);
            viewholder.secondButton = (Button) convertView.findViewById(R.id.second_button);
            viewholder.phone = (TextView) convertView.findViewById(R.id.phone_invite);
            viewholder.nickname = (TextView) convertView.findViewById(R.id.edit_user_nickname);
            viewholder.username = (TextView) convertView.findViewById(R.id.username_invite);
            convertView.setTag(viewholder);
        }else{
            viewholder =(InviteViewHolder)convertView.getTag();
        }
        // Types 1, 2 and 3 each give both buttons the same label, text colour and background. Type
        // 1 uses invite_button_states with black text; types 2 and 3 use the blue shape with white
        // text.
        switch (type) {
        case 1:
            viewholder.firstButton.setText("加为好友");
            viewholder.firstButton.setTextColor(Color.BLACK);
            viewholder.firstButton.setBackgroundResource(R.drawable.invite_button_states);
            viewholder.secondButton.setText("加为好友");
            viewholder.secondButton.setTextColor(Color.BLACK);
            viewholder.secondButton.setBackgroundResource(R.drawable.invite_button_states);
            break;
        case 2:
            viewholder.firstButton.setText("邀请");
            viewholder.firstButton.setTextColor(Color.WHITE);
            viewholder.firstButton.setBackgroundResource(R.drawable.edittext_shape_blue);;
            viewholder.secondButton.setText("邀请");
            viewholder.secondButton.setTextColor(Color.WHITE);
            viewholder.secondButton.setBackgroundResource(R.drawable.edittext_shape_blue);
            break;
        case 3:
        	viewholder.firstButton.setText("聊天");
            viewholder.firstButton.setTextColor(Color.WHITE);
            viewholder.firstButton.setBackgroundResource(R.drawable.edittext_shape_blue);;
            viewholder.secondButton.setText("聊天");
            viewholder.secondButton.setTextColor(Color.WHITE);
            viewholder.secondButton.setBackgroundResource(R.drawable.edittext_shape_blue);
            break;
        }
        // Any non-zero loginType shows the third-party layout and hides the phone layout.
        // loginType 0 does the reverse below, and a null user touches neither.
        if(users.get(position)!=null&&loginType!=0){
        	viewholder.thirdPartyLayout.setVisibility(View.VISIBLE);
        	viewholder.phoneLayout.setVisibility(View.GONE);
        	String url = "";
        	// loginType 1 reads the Sina avatar and nickname; loginType 2 reads the QQ ones.
        	if (loginType==1) {
        		url = users.get(position).getFACESINA();
        		viewholder.nickname.setText(users.get(position).getSINANICKNAME());
			}else if(loginType==2){
				url = users.get(position).getFACEQQ();
				viewholder.nickname.setText(users.get(position).getQQNICKNAME());
			}
            if (url!=null) {
                // The avatar URL gets a "/100" suffix, so a face URL U is loaded as U/100.
                viewholder.avatar.setImageURI(Uri.parse(url + "/100"));
            }else{
                // A null avatar URL falls back to the bundled default head picture.
                viewholder.avatar.setImageURI(Uri.parse("res://com.talvorix.thesocialmovie/"+R.drawable.user_headpic_defualt));
            }
        }
        if (users.get(position)!=null&&loginType==0) {
        	viewholder.phoneLayout.setVisibility(View.VISIBLE);
        	viewholder.thirdPartyLayout.setVisibility(View.GONE);
        	viewholder.phone.setText(users.get(position).getPHONE());
        	viewholder.username.setText(users.get(position).getUSERNAME());
		}
        // A new listener is created on every bind so it carries this row's position. The same
        // instance serves both buttons and tells them apart by view id.
        listener = new InviteClickListener(this, position);

        viewholder.firstButton.setOnClickListener(listener);
        viewholder.secondButton.setOnClickListener(listener);
        return convertView;
    }

}
