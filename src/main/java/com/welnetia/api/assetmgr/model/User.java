/*
 * Carries one user record as eight string fields and an int _id, each with a plain getter and
 * setter and no validation.
 */
package com.welnetia.api.assetmgr.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class User implements Serializable {

	/**
	 * active, changePassAtLogin and isAdmin are Strings, not booleans, so the class accepts any
	 * text or null and the reader decides how to interpret them.
	 */
	private String active;
	private String changePassAtLogin;
	private String email;
	private String firstName;
	private String isAdmin;
	private String lastName;
	private String photoUrl;
	private String version;
	/**
	 * Defaults to 0 when never set, so an unset id cannot be told apart from a stored 0.
	 */
	private int _id;
	
	
	public String getActive() {
		return active;
	}
	public String getChangePassAtLogin() {
		return changePassAtLogin;
	}
	public String getEmail() {
		return email;
	}
	public String getFirstName() {
		return firstName;
	}
	public String getIsAdmin() {
		return isAdmin;
	}
	public String getLastName() {
		return lastName;
	}
	public String getPhotoUrl() {
		return photoUrl;
	}
	public String getVersion() {
		return version;
	}
	public int get_id() {
		return _id;
	}
	public void setActive(String active) {
		this.active = active;
	}
	public void setChangePassAtLogin(String changePassAtLogin) {
		this.changePassAtLogin = changePassAtLogin;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}
	public void setIsAdmin(String isAdmin) {
		this.isAdmin = isAdmin;
	}
	public void setLastName(String lastName) {
		this.lastName = lastName;
	}
	public void setPhotoUrl(String photoUrl) {
		this.photoUrl = photoUrl;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	public void set_id(int _id) {
		this._id = _id;
	}	
}
