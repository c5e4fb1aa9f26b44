/*
 * Holds a list of BannerObject under the name banners, not data as in the other list wrappers,
 * plus a flag; the list starts empty.
 */
package com.talvorix.thesocialmovie.pojo;

import java.util.ArrayList;
import java.util.List;

public class BannerObjectList {

	private List<BannerObject> banners = new ArrayList<BannerObject>();
	private boolean flag;

	public BannerObjectList() {
		super();
	}

	public List<BannerObject> getBanners() {
		return banners;
	}

	public boolean isFlag() {
		return flag;
	}

	public void setBanners(List<BannerObject> banners) {
		this.banners = banners;
	}

	public void setFlag(boolean flag) {
		this.flag = flag;
	}

}
