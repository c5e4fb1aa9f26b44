/*
 * Routes taps in an invite row. The container opens the invite detail and the avatar opens the
 * poster's profile, both through MyInviteActivity, which is reached by casting the adapter's
 * context.
 */
package com.talvorix.thesocialmovie.adapter;

import android.view.View;

import com.talvorix.thesocialmovie.R;
import com.talvorix.thesocialmovie.activity.MyInviteActivity;

class InviteClickListener2 implements View.OnClickListener { 
    final InviteAdapter3 adapter;
    int position;

    public InviteClickListener2(
    		InviteAdapter3 adapter, int position) {
    	this.adapter=adapter;
    	this.position = position;
    }

    @Override
    public void onClick(View v) {
    	switch (v.getId()) {  
    	case R.id.container:
    		// The flag passed on is true for status 3; otherwise it is true only while the invite
    		// is not expired. Ids are turned into strings by concatenating them with "".
    		boolean invite_status = false;
    		if(adapter.invites.get(position).getSTATUS()==3){
    			invite_status = true;
    		}else{
    			invite_status = !(adapter.invites.get(position).isEXPIRE());
    		}
    		((MyInviteActivity) adapter.context)
			.openInviteDetail(""
					+ adapter.invites.get(position).getIID(),""+adapter.invites.get(position).getUID(),invite_status);
			break;
    	case R.id.invite_avatar:
			//进入个人信息页面
    		((MyInviteActivity) adapter.context)
			.openUserProfile(""
					+ adapter.invites.get(position).getUID(),adapter.invites.get(position).getUSERTYPE());
    		break;
    	}
    }			
    
}
