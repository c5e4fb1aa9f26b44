/*
 * Listens for the profile-update broadcast and, when its msg is "update", makes the owning
 * FragmentUser refetch its profile.
 */
package com.talvorix.thesocialmovie.fragment;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class ProfileUpdateReceiver extends BroadcastReceiver
{
    final FragmentUser fragment;

    public ProfileUpdateReceiver(FragmentUser fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent)
    {
        // Other actions, and any other msg value including a missing one, are ignored.
        if("com.RegisterThreeActivity".equals(intent.getAction()))
        {
            String msg = intent.getStringExtra("msg");
            if(msg != null && msg.equals("update"))
                fragment.fetchUserShow(fragment.userId);
        }
    }


}
