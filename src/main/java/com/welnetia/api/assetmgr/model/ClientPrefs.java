/*
 * Groups a client's settings as twelve string fields plus references to a Client and a User, each
 * read and written through a plain getter and setter. Every preference is kept as one unparsed
 * String, so the class applies no format, range or null checks, and any structure inside those
 * strings must be handled by the code that reads them. Fields start as null and stay so until
 * their setter is called.
 */
package com.welnetia.api.assetmgr.model;

import java.io.Serializable;

@SuppressWarnings("serial")
public class ClientPrefs implements Serializable {
	private String assetFieldPrefs;
	private String assetKeyFields;
	/**
	 * Held by reference: setClient stores the given Client object itself, so changes made to that
	 * object elsewhere show through getClient, and the same object can also be placed in
	 * AssetMgrApiLoginData.
	 */
	private Client client;
	private String countries;
	private String fieldPrefsTypes;
	private String fieldsExcludedFromGlobalEdit;
	private String generalPrefs;
	/**
	 * A String rather than a date type, so comparing or ordering sync dates needs parsing outside
	 * this class; no format is enforced here.
	 */
	private String lastSyncDate;
	private String latestAppVersion;
	private String maintenanceFieldPrefs;
	private String moveAssetToStatusAlsoMess;
	private String trialStatement;
	/**
	 * Like client, stored by reference and null until setUser is called.
	 */
	private User user;
	/**
	 * Also a plain String, so any set of permissions it holds arrives as one unsplit value.
	 */
	private String userPermissions;

	public String getAssetFieldPrefs() {
		return assetFieldPrefs;
	}

	public String getAssetKeyFields() {
		return assetKeyFields;
	}

	public Client getClient() {
		return client;
	}

	public String getCountries() {
		return countries;
	}

	public String getFieldPrefsTypes() {
		return fieldPrefsTypes;
	}

	public String getFieldsExcludedFromGlobalEdit() {
		return fieldsExcludedFromGlobalEdit;
	}

	public String getGeneralPrefs() {
		return generalPrefs;
	}

	public String getLastSyncDate() {
		return lastSyncDate;
	}

	public String getLatestAppVersion() {
		return latestAppVersion;
	}

	public String getMaintenanceFieldPrefs() {
		return maintenanceFieldPrefs;
	}

	public String getMoveAssetToStatusAlsoMess() {
		return moveAssetToStatusAlsoMess;
	}

	public String getTrialStatement() {
		return trialStatement;
	}

	public User getUser() {
		return user;
	}

	public String getUserPermissions() {
		return userPermissions;
	}

	public void setAssetFieldPrefs(String assetFieldPrefs) {
		this.assetFieldPrefs = assetFieldPrefs;
	}

	public void setAssetKeyFields(String assetKeyFields) {
		this.assetKeyFields = assetKeyFields;
	}

	public void setClient(Client client) {
		this.client = client;
	}

	public void setCountries(String countries) {
		this.countries = countries;
	}

	public void setFieldPrefsTypes(String fieldPrefsTypes) {
		this.fieldPrefsTypes = fieldPrefsTypes;
	}

	public void setFieldsExcludedFromGlobalEdit(String fieldsExcludedFromGlobalEdit) {
		this.fieldsExcludedFromGlobalEdit = fieldsExcludedFromGlobalEdit;
	}

	public void setGeneralPrefs(String generalPrefs) {
		this.generalPrefs = generalPrefs;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	public void setLatestAppVersion(String latestAppVersion) {
		this.latestAppVersion = latestAppVersion;
	}

	public void setMaintenanceFieldPrefs(String maintenanceFieldPrefs) {
		this.maintenanceFieldPrefs = maintenanceFieldPrefs;
	}

	public void setMoveAssetToStatusAlsoMess(String moveAssetToStatusAlsoMess) {
		this.moveAssetToStatusAlsoMess = moveAssetToStatusAlsoMess;
	}

	public void setTrialStatement(String trialStatement) {
		this.trialStatement = trialStatement;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public void setUserPermissions(String userPermissions) {
		this.userPermissions = userPermissions;
	}
}
