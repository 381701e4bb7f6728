/*
 * Carries one client record as seven string fields and an int _id, each with a plain getter and
 * setter that apply no checks, so any string value including null is accepted.
 */
package com.welnetia.api.assetmgr.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class Client implements Serializable {

	private String address;
	private String clientUID;
	private String companyName;
	private String contactPerson;
	private String logoUrl;
	/**
	 * Kept as one String, so this class neither parses nor checks what it contains.
	 */
	private String toExcludeFromSubsList;
	private String websiteUrl;
	/**
	 * An int, so an instance whose _id was never set reads back 0 rather than null, and an unset
	 * id cannot be told apart from a stored 0.
	 */
	private int _id;
	
	
	public String getAddress() {
		return address;
	}
	public String getClientUID() {
		return clientUID;
	}
	public String getCompanyName() {
		return companyName;
	}
	public String getContactPerson() {
		return contactPerson;
	}
	public String getLogoUrl() {
		return logoUrl;
	}
	public String getToExcludeFromSubsList() {
		return toExcludeFromSubsList;
	}
	public String getWebsiteUrl() {
		return websiteUrl;
	}
	public int get_id() {
		return _id;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public void setClientUID(String clientUID) {
		this.clientUID = clientUID;
	}
	public void setCompanyName(String companyName) {
		this.companyName = companyName;
	}
	public void setContactPerson(String contactPerson) {
		this.contactPerson = contactPerson;
	}
	public void setLogoUrl(String logoUrl) {
		this.logoUrl = logoUrl;
	}
	public void setToExcludeFromSubsList(String toExcludeFromSubsList) {
		this.toExcludeFromSubsList = toExcludeFromSubsList;
	}
	public void setWebsiteUrl(String websiteUrl) {
		this.websiteUrl = websiteUrl;
	}
	public void set_id(int _id) {
		this._id = _id;
	}
}
