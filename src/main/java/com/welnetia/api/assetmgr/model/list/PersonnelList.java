/*
 * Holds a batch of Asprs records split into items and deleted, plus a lastSyncDate string, and
 * gives its state as JSON from toString.
 */
package com.welnetia.api.assetmgr.model.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.lanletec.dbutils.asprs.vo.Asprs;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class PersonnelList implements Serializable {
	private List<Asprs> deleted;
	private List<Asprs> items;
	private String lastSyncDate;

	public List<Asprs> getDeleted() {
		return deleted;
	}

	public List<Asprs> getItems() {
		return items;
	}

	public String getLastSyncDate() {
		return lastSyncDate;
	}

	public void setDeleted(List<Asprs> deleted) {
		this.deleted = deleted;
	}

	public void setItems(List<Asprs> items) {
		this.items = items;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	@Override
	public String toString() {
		// Builds a Gson on each call with serializeNulls, so unset lists and the date come out as
		// null rather than being left out.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);

	}
}
