/*
 * Plain bean for one album picture: an int id plus the thumburl and url strings, filled through
 * setters after the no-argument constructor.
 */
package com.talvorix.thesocialmovie.pojo;

public class AlbumObject {

	private int id;
	private String thumburl;
	private String url;

	public AlbumObject() {
	}

	public int getId() {
		return id;
	}

	public String getThumburl() {
		return thumburl;
	}

	public String getUrl() {
		return url;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setThumburl(String thumburl) {
		this.thumburl = thumburl;
	}

	public void setUrl(String url) {
		this.url = url;
	}

}
