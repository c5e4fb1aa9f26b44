/*
 * Parses the city lookup reply and stores the id of the first city returned; a failed request, an
 * unparseable or unflagged reply, or an empty list leaves the stored city id untouched.
 */
package com.talvorix.thesocialmovie.activity;

import com.loopj.android.http.AsyncHttpResponseHandler;
import com.talvorix.thesocialmovie.pojo.CityObjectBaidu;
import com.talvorix.thesocialmovie.pojo.CityObjectListBaidu;
import com.talvorix.thesocialmovie.utils.JsonUtils;
import com.talvorix.thesocialmovie.utils.UserStateUtil;

import java.util.List;

import org.apache.http.Header;

/**
 * 获取城市id的回调
 */
class CityIdResponseHandler extends AsyncHttpResponseHandler {
	final MainActivity activity;
	CityIdResponseHandler(MainActivity activity) {
		this.activity = activity;
	}
	@Override
	public void onSuccess(int statusCode, Header[] headers, byte[] responseBody) {
		// new String(byte[]) decodes with the platform default charset before the JSON is parsed.
		String result = new String(responseBody);
		CityObjectListBaidu cityObjectListBaidu= JsonUtils.fromJson(result,CityObjectListBaidu.class);
		if(cityObjectListBaidu!=null&&cityObjectListBaidu.isFlag()){
			List<CityObjectBaidu> list = cityObjectListBaidu.getData();
			// Only the first entry counts; a list of three cities saves the DATAID at index 0.
			if(list!=null&&list.size()!=0){
				UserStateUtil.getInstace(activity).saveCityID(list.get(0).getDATAID());
			}
			// The list is cleared once read, including when it was already empty.
			if(list!=null){
				list.clear();
			}
		}
	}
	@Override
	public void onFailure(int statusCode, Header[] headers, byte[] responseBody,
			Throwable error) {
		// 获取城市id失败
	}
	@Override
	public void onFinish() {
		
	}
}
