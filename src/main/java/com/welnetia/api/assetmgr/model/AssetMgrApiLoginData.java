/*
 * Holds the data of one login result, a Client, its ClientPrefs and a User plus the token and
 * tokenExpd strings, each set and read field by field with no checks.
 */
package com.welnetia.api.assetmgr.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class AssetMgrApiLoginData implements Serializable {

	private Client client;
	private ClientPrefs clientPrefs;
	private String token;
	private String tokenExpd;
	private User user;

	public Client getClient() {
		return client;
	}

	public ClientPrefs getClientPrefs() {
		return clientPrefs;
	}

	public String getToken() {
		return token;
	}

	public String getTokenExpd() {
		return tokenExpd;
	}

	public User getUser() {
		return user;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public void setClientPrefs(ClientPrefs clientPrefs) {
		this.clientPrefs = clientPrefs;
	}

	public void setToken(String token) {
		this.token = token;
	}

	public void setUser(User user) {
		this.user = user;
	}

	/**
	 * Stores the given string in tokenExpd and returns nothing; it is the only method in the class
	 * that writes that field.
	 */
	public void getTokenExpd(String tokenExpd) {
		this.tokenExpd = tokenExpd;
	}
}
