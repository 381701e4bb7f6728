/*
 * Carries a supplier sync payload: current and deleted Asvnd records plus the last sync date as a
 * string, with toString producing JSON.
 */
package com.welnetia.api.assetmgr.model.list;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

import info.lanletec.dbutils.asvnd.vo.Asvnd;

import java.io.Serializable;
import java.util.List;

public class SuppliersList implements Serializable
{
    private List<Asvnd> deleted;
    private List<Asvnd> items;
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
        // A new Gson is built on each call; serializeNulls keeps null fields in the output as
        // null, e.g. "items":null.
        Gson gson = new GsonBuilder().serializeNulls().create();
        return gson.toJson(this);
    }

}
