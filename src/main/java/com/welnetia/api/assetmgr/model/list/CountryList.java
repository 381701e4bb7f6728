/*
 * Wraps a Sycnt list in items; it has no deleted list, lastSyncDate or JSON toString.
 */
package com.welnetia.api.assetmgr.model.list;

import info.lanletec.dbutils.sycnt.vo.Sycnt;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class CountryList implements Serializable {
	private List<Sycnt> items;

	public List<Sycnt> getItems() {
		return items;
	}

	public void setItems(List<Sycnt> items) {
		this.items = items;
	}
}
