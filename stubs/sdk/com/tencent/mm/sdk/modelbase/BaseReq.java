// Stand-in for the WeChat SDK's BaseReq: a request sent to WeChat through IWXAPI.sendReq.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
	/** Lets the app match WeChat's answer to this request. */
	public String transaction;
}
