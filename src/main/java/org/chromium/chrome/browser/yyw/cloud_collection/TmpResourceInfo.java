/*
 * Serializable holder describing one collected resource found on a page. Other classes read its
 * public fields directly, and it carries a mutable selection flag that the image viewer toggles
 * and counts.
 */
package org.chromium.chrome.browser.yyw.cloud_collection;

import java.io.Serializable;

public class TmpResourceInfo  implements Serializable {

	public String frame_url;
	public int type;
	public String url;
	public String ext;
	public long size;

	public int image_type;

	public String data;
	public int width;
	public int height;

	public String audioDetail;
	public int totalNum;

	public boolean selected; // 是否选中

	public boolean isSelected() {
		return selected;
	}

	public void setSelected(boolean selected) {
		this.selected = selected;
	}

	public String getUrl(){
		return url;
	}

	/**
	 * Package-private, so instances are created only inside the cloud_collection package; every
	 * field is copied as given, with no checks.
	 */
	TmpResourceInfo(String frame_url, int type, String url, String ext,
			long size, int image_type, String data, int width, int height,
			 String audioDetail, int totalNum ,boolean selected) {
		super();
		this.frame_url = frame_url;
		this.type = type;
		this.url = url;
		this.ext = ext;
		this.size = size;
		this.image_type = image_type;
		this.data = data;
		this.width = width;
		this.height = height;
		this.audioDetail = audioDetail;
		this.totalNum = totalNum;
		this.selected = selected;
	}

}
