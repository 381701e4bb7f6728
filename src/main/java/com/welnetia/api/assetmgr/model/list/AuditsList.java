/*
 * Holds a batch of Asauh records as items and deleted, a separate list of Asaud records in
 * asaudItems and a lastSyncDate string, with toString giving the whole object as JSON.
 */
package com.welnetia.api.assetmgr.model.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.lanletec.dbutils.asaud.vo.Asaud;
import info.lanletec.dbutils.asauh.vo.Asauh;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AuditsList implements Serializable {
	/**
	 * Holds a different element type from items and deleted, and nothing in this class links its
	 * entries to theirs.
	 */
	private List<Asaud> asaudItems;
	private List<Asauh> deleted;
	private List<Asauh> items;
	private String lastSyncDate;

	public List<Asaud> getAsaudItems() {
		return asaudItems;
	}

	public List<Asauh> getDeleted() {
		return deleted;
	}

	public List<Asauh> getItems() {
		return items;
	}

	public String getLastSyncDate() {
		return lastSyncDate;
	}

	public void setAsaudItems(List<Asaud> asaudItems) {
		this.asaudItems = asaudItems;
	}

	public void setDeleted(List<Asauh> deleted) {
		this.deleted = deleted;
	}

	public void setItems(List<Asauh> items) {
		this.items = items;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	@Override
	public String toString() {
		// serializeNulls keeps any null list or date in the output as an explicit null rather than
		// omitting the key.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);

	}
}
