package com.talvorix.thesocialmovie.utils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.parser.Feature;

/**
 * json解析工具类
 * 
 */
public class JsonUtils {

	/**
	 * The result is typed T, so callers need no cast. An empty feature array means default
	 * parsing.
	 */
	public static <T> T fromJson(String json, Class<T> cls){

		return JSON.parseObject(json, cls, new Feature[0]);
	
	}

	public static String toJson(Object obj) {

		return JSON.toJSONString(obj);
		
	}

}
