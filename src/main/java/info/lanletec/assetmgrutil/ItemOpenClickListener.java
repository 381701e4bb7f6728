/*
 * Click handler bound to one task record: a click shows the details dialog of the adapter's host
 * activity for that record.
 */
package info.lanletec.assetmgrutil;

import android.view.View;

import info.lanletec.dbutils.asmtl.vo.Asmtl;

final class ItemOpenClickListener implements View.OnClickListener{
		
		final AssetTaskAdapter adapter;
		final Asmtl item;
		
		ItemOpenClickListener(AssetTaskAdapter adapter,Asmtl item){
				this.adapter = adapter; this.item = item;
		}
		
		public final void onClick(View v) {
				adapter.host.showDetailsDialog(item);
		}
}
