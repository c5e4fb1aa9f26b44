/*
 * Confirm button of the remark dialog: closes the dialog, shows loading and sends the remark
 * update for activity.username.
 */
package com.talvorix.thesocialmovie.activity;

import com.talvorix.thesocialmovie.view.SweetAlert.SweetAlertDialog;

class RemarkConfirmClickListener implements SweetAlertDialog.OnSweetClickListener{
final RemarkActivity activity;
    
    
	RemarkConfirmClickListener(RemarkActivity activity) {
    	    	
    	this.activity = activity;
    	
    }
	
	@Override
    public void onClick(SweetAlertDialog sweetAlertDialog) {
      
      //关闭弹窗
      sweetAlertDialog.dismiss();
      //确定按钮,显示loading,并且提交修改备注的请求
      activity.showLoading();
      // Loading is shown before the request, and RemarkSubmitHandler hides it in onFinish.
      activity.updateRemark(activity.username);
    }
  }
