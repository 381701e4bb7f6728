/*
 * When clicked, looks up the event's asset by soldevia_ascd and opens the first match's actions,
 * or shows a short retry toast.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import info.lanletec.dbutils.soldevia.vo.Soldevia;
import info.lanletec.dbutils.pelvazo.vo.Pelvazo;
import info.lanletec.integrationutils.UtilsStrings;

import java.util.List;

final class EventAssetClickListener implements View.OnClickListener {
	final CalendarAdapter adapter;
	final Soldevia event;

	EventAssetClickListener(CalendarAdapter adapter, Soldevia event) {
		this.adapter = adapter;
		this.event = event;
	}

	public final void onClick(View view) {
		CalendarAdapter adapter = this.adapter;
		List items;
		// A lookup failure is printed and handled like no match, so the user sees the toast
		// instead of a crash.
		try {
			items = adapter.activity.assetDao.findById(event.getSoldevia_ascd());
		} catch (Exception ex) {
			ex.printStackTrace();
			items = null;
		}

		if(!UtilsStrings.isNullOrEmptyList(items)) {
			adapter.activity.openAssetActions((Pelvazo) items.get(0), 0);
		} else {
			adapter.activity.showShortToast("Asset not found. Try again.");
		}
	}
}
