/*
 * Bundles one Pelvazo with three lists, Asmda entries split into media and deletedMedia plus
 * Soldevia entries in events, as a serializable holder read and written only through its getters
 * and setters.
 */
package com.welnetia.api.assetmgr.model;

import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.asmda.vo.Asmda;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.io.Serializable;
import java.util.List;

@SuppressWarnings("serial")
public class AssetMediaEvents implements Serializable {
	private Pelvazo asset;
	/**
	 * Setters store the caller's list reference as is, so later changes to that list show through
	 * the getters.
	 */
	private List<Asmda> deletedMedia;
	private List<Soldevia> events;
	private List<Asmda> media;

	public Pelvazo getAsset() {
		return asset;
	}

	public List<Asmda> getDeletedMedia() {
		return deletedMedia;
	}

	public List<Soldevia> getEvents() {
		return events;
	}

	public List<Asmda> getMedia() {
		return media;
	}

	public void setAsset(Pelvazo asset) {
		this.asset = asset;
	}

	public void setDeletedMedia(List<Asmda> deletedMedia) {
		this.deletedMedia = deletedMedia;
	}

	public void setEvents(List<Soldevia> events) {
		this.events = events;
	}

	public void setMedia(List<Asmda> media) {
		this.media = media;
	}
}
