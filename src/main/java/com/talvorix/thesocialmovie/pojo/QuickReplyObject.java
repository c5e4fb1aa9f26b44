package com.talvorix.thesocialmovie.pojo;

/**
 * 常用语列表的一项。type: 1 自定义标题, 2 自定义常用语, 3 默认标题, 4 默认常用语。
 * Saved in the cache as JSON inside QuickReplyCustomObject.
 */
public class QuickReplyObject {
	private int type;
	private String text;
	public int getType() {
		return type;
	}
	public String getText() {
		return text;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setText(String text) {
		this.text = text;
	}
}
