// Stand-in for the Xiaomi push SDK's pushed message, under the name the app calls (g): c() is the
// content (the app's JSON payload), d() the topic and a() the alias it was pushed to.
package com.xiaomi.mipush.sdk;

import java.io.Serializable;

public class g implements Serializable {

	private final String content;
	private final String topic;
	private final String alias;

	public g(String content, String topic, String alias) {
		this.content = content;
		this.topic = topic;
		this.alias = alias;
	}

	public String c() {
		return content;
	}

	public String d() {
		return topic;
	}

	public String a() {
		return alias;
	}

	@Override
	public String toString() {
		return "content={" + content + "}, topic={" + topic + "}, alias={" + alias + "}";
	}
}
