package com.talvorix.thesocialmovie.pojo;

/**
 * 表情：图片资源 id 与它在文字中的写法，例如 "[e嘿嘿]"
 */
public class ChatEmoji {
	/**
	 * 0 and an empty character mark a blank cell that fills up the last page.
	 */
	private int id;
	private String character;
	public int getId() {
		return id;
	}
	public String getCharacter() {
		return character;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setCharacter(String character) {
		this.character = character;
	}
}
