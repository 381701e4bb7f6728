/*
 * Holds a batch of Pelvazo records split into current items and deleted ones, together with a
 * lastSyncDate string, and renders itself as JSON through toString.
 */
package com.welnetia.api.assetmgr.model.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AssetList implements Serializable {
	private List<Pelvazo> deleted;
	private List<Pelvazo> items;
	private String lastSyncDate;

	public List<Pelvazo> getDeleted() {
		return deleted;
	}

	public List<Pelvazo> getItems() {
		return items;
	}

	public String getLastSyncDate() {
		return lastSyncDate;
	}

	public void setDeleted(List<Pelvazo> deleted) {
		this.deleted = deleted;
	}

	public void setItems(List<Pelvazo> items) {
		this.items = items;
	}

	public void setLastSyncDate(String lastSyncDate) {
		this.lastSyncDate = lastSyncDate;
	}

	@Override
	public String toString() {
		// serializeNulls writes unset fields as null instead of dropping them, e.g. with only
		// items set the output still holds "deleted":null; a new Gson is built on every call.
		Gson gson = new GsonBuilder().serializeNulls().create();
		return gson.toJson(this);
		
	}
}
