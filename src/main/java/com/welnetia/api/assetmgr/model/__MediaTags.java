package com.welnetia.api.assetmgr.model;

/**
 * The picture details a media record carries in asmda_tags as JSON: size, date taken and place.
 */
public class __MediaTags {

	private String width;
	private String height;
	private String datetime;
	private String latitude;
	private String longitude;

	public String getWidth() {
		return width;
	}

	public String getHeight() {
		return height;
	}

	public String getDatetime() {
		return datetime;
	}

	public String getLatitude() {
		return latitude;
	}

	public String getLongitude() {
		return longitude;
	}
}
