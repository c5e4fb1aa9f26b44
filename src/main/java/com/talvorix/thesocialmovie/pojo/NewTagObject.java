/*
 * Holds a tag name and whether it is selected.
 */
package com.talvorix.thesocialmovie.pojo;

public class NewTagObject {
	private String tagname;
	/**
	 * False by default; isSelected and setSelected expose it as the bean property selected.
	 */
	private boolean isSelected = false;
	public String getTagname() {
		return tagname;
	}
	public boolean isSelected() {
		return isSelected;
	}
	public void setSelected(boolean isSelected) {
		this.isSelected = isSelected;
	}
	public void setTagname(String tagname) {
		this.tagname = tagname;
	}
	
}
