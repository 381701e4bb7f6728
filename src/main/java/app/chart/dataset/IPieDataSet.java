/*
 * Narrows the data set to PieEntry values and adds slice spacing, selection shift and offset,
 * highlight index and angle, slice count, and total and maximum values.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.PieEntry;

public interface IPieDataSet extends IDataSet<PieEntry> {
    float getSliceSpace();

    float getSelectionShift();

    int getHighlightIndex();

    float getMaximumValue();

    void calcAngles();

    int getSliceCount();

    float getTotalValue();

    float getHighlightAngle();

    int getMaxSliceIndex();

    boolean isDrawSliceText();

    float getSelectionOffset();
}
