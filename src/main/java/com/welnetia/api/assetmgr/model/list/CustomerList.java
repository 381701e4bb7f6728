/*
 * Holds a batch of Ascus records split into items and deleted, plus a lastSyncDate string, and
 * returns itself as JSON from toString.
 */
package com.welnetia.api.assetmgr.model.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.lanletec.dbutils.ascus.vo.Ascus;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class CustomerList implements Serializable {
	private List<Ascus> deleted;
	private List<Ascus> items;
	private String lastSyncDate;

	public List<Ascus> getDeleted() {
		return deleted;
	}

	public List<Ascus> getItems() {
		return items;
	}

	public String getLastSyncDate() {
		return lastSyncDate;
	}

	public void setDeleted(List<Ascus> deleted) {
		this.deleted = deleted;
	}

	public void setItems(List<Ascus> items) {
		this.items = items;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	@Override
	public String toString() {
		// Because of serializeNulls, an empty list comes out as [] and a null one as null, so
		// readers of the JSON see both keys either way.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);

	}
}
