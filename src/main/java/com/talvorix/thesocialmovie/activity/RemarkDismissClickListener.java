/*
 * Cancel button of the remark dialog; it only dismisses the dialog and leaves the activity
 * untouched.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class RemarkDismissClickListener implements SweetAlertDialog.OnSweetClickListener{
final RemarkActivity activity;
    
    
	RemarkDismissClickListener(RemarkActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
    @Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
      
      //取消按钮，关闭该类型的弹窗
      sweetAlertDialog.dismiss();
    }
  }
