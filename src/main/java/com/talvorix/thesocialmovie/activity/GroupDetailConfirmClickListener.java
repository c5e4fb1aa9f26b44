/*
 * Confirm action of a SweetAlertDialog that applies setTopicTop with the stored key and value,
 * then turns the same dialog into a success notice.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class GroupDetailConfirmClickListener implements SweetAlertDialog.OnSweetClickListener{

	final GroupDetailActivity activity;
	
	final String key;
	
	final String value;
	
	GroupDetailConfirmClickListener(GroupDetailActivity activity,String key,String value) {
		
		this.activity = activity;
		this.key = key;
		this.value = value;
    }
    
    @Override
    public void onClick(SweetAlertDialog sDialog) {
        activity.setTopicTop(key,value);
        // Both click listeners are cleared and cancel is hidden, so this listener is no longer
        // attached and the reused dialog cannot run setTopicTop a second time.
        sDialog.setTitleText("提示")
        .setContentText("操作成功")
        .setConfirmText("确定")
        .showCancelButton(false)
        .setCancelClickListener(null)
        .setConfirmClickListener(null)
        .changeAlertType(SweetAlertDialog.SUCCESS_TYPE);
    }
    
}
