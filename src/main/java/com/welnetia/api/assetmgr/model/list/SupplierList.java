/*
 * Holds one supplier sync payload of Asvnd records, the current items and the deleted ones, with
 * the last sync date as a string, and renders itself as JSON in toString.
 */
package com.welnetia.api.assetmgr.model.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.annotations.Expose;

import info.lanletec.dbutils.asvnd.vo.Asvnd;

import java.io.Serializable;
import java.util.List;

public class SupplierList implements Serializable
{
    @Expose
    private List<Asvnd> deleted;
    @Expose
    private List<Asvnd> items;
    @Expose
    private String lastSyncDate;

    public List<Asvnd> getDeleted()
    {
        return deleted;
    }

    public List<Asvnd> getItems()
    {
        return items;
    }

    public String getLastSyncDate()
    {
        return lastSyncDate;
    }

    public void setDeleted(List<Asvnd> deleted)
    {
        this.deleted = deleted;
    }

    public void setItems(List<Asvnd> items)
    {
        this.items = items;
    }

    public void setLastSyncDate(String lastSyncDate)
    {
        this.lastSyncDate = lastSyncDate;
    }

    @Override
    public String toString()
    {
        // serializeNulls writes unset fields as JSON null instead of dropping them, e.g.
        // "deleted":null.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }

}
