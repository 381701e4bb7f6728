/*
 * Chart marker that shows the title, asset count and currency value of the _VOStatsInfo attached
 * to the highlighted entry.
 */
package info.lanletec.assetmgrutil;

import android.widget.TextView;

import com.github.mikephil.charting.components.MarkerView;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.highlight.Highlight;

final class ChartMarkerView extends MarkerView {
	final TextView titleView;
	final TextView assetsView;
	final TextView valueView;
	final AssetBaseActivity activity;

	/**
	 * activity formats currency; context inflates the marker layout.
	 */
	ChartMarkerView(AssetBaseActivity activity, AssetBaseActivity context) {
		super(context, R.layout.chart_marker);
		this.activity = activity;
		this.titleView = (TextView) this.findViewById(R.id.stats_title_view);
		this.assetsView = (TextView) this.findViewById(R.id.chartmarker_assets_view);
		this.valueView = (TextView) this.findViewById(R.id.chartmarker_value_view);
	}

	/**
	 * The title is cut at its last "(": "Vehicles (12)" becomes "Vehicles " with the space kept,
	 * and a title without "(" is shown whole. Other data types, a null title or a non-numeric
	 * value throw and are swallowed, leaving the later fields unchanged.
	 */
	@Override
	public final void refreshContent(Entry e, Highlight highlight) {
		AssetBaseActivity activity = this.activity;
		try {
			_VOStatsInfo stats = (_VOStatsInfo) e.getData();
			String title = stats.getStatsTitle();
			int bracketIndex = title.lastIndexOf("(");
			// Drop the trailing "(...)" part of the title
			String shownTitle = !AssetBaseActivity.isBlankString(title)
					? title.substring(0, bracketIndex == -1 ? title.length() : bracketIndex)
					: title;
			this.titleView.setText(shownTitle);
			String assetsText = "Assets: " + stats.getRecordCount();
			this.assetsView.setText(assetsText);
			String valueText = "Value: " + activity.formatCurrency(Double.parseDouble(stats.getRecordValue()));
			this.valueView.setText(valueText);
		} catch (Exception ex) {

		}
	}
}
