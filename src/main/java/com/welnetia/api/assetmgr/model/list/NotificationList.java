/*
 * Holds a batch of Synot records split into current items and deleted ones, along with a
 * lastSyncDate string, and renders itself as JSON.
 */
package com.welnetia.api.assetmgr.model.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.lanletec.dbutils.synot.vo.Synot;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class NotificationList implements Serializable {
	private List<Synot> deleted;
	private List<Synot> items;
	private String lastSyncDate;

	public List<Synot> getDeleted() {
		return deleted;
	}

	public List<Synot> getItems() {
		return items;
	}

	public String getLastSyncDate() {
		return lastSyncDate;
	}

	public void setDeleted(List<Synot> deleted) {
		this.deleted = deleted;
	}

	public void setItems(List<Synot> items) {
		this.items = items;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	@Override
	public String toString() {
		// serializeNulls keeps null fields in the JSON output, e.g. an instance with nothing set
		// still lists all three keys with null values.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);

	}
}
