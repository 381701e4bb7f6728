/*
 * Holds a batch of Aslst records as items and deleted, a separate list of Aslsi records in
 * aslsiItems and a lastSyncDate string, with toString returning the whole object as JSON.
 */
package com.welnetia.api.assetmgr.model.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.lanletec.dbutils.aslsi.vo.Aslsi;
import info.lanletec.dbutils.aslst.vo.Aslst;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class ListList implements Serializable {
	/**
	 * Its element type differs from items and deleted, and this class keeps no link between an
	 * Aslsi entry and any Aslst entry.
	 */
	private List<Aslsi> aslsiItems;
	private List<Aslst> deleted;
	private List<Aslst> items;
	private String lastSyncDate;

	public List<Aslsi> getAslsiItems() {
		return aslsiItems;
	}

	public List<Aslst> getDeleted() {
		return deleted;
	}

	public List<Aslst> getItems() {
		return items;
	}

	public String getLastSyncDate() {
		return lastSyncDate;
	}

	public void setAslsiItems(List<Aslsi> aslsiItems) {
		this.aslsiItems = aslsiItems;
	}

	public void setDeleted(List<Aslst> deleted) {
		this.deleted = deleted;
	}

	public void setItems(List<Aslst> items) {
		this.items = items;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	@Override
	public String toString() {
		// serializeNulls makes each of the four fields appear in the output even when null.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);

	}
}
