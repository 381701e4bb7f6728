/*
 * Declares the queries a chart renders a data set of entries of type T through: x and y bounds and
 * the y sum, entry count and lookup by position, by entry or by x, a color list with per-index
 * access, a label, visibility, value and icon drawing flags, text size, line width and a value
 * formatter.
 */
package app.chart.dataset;

import com.github.mikephil.charting.data.Entry;

import com.github.mikephil.charting.formatter.ValueFormatter;

import java.util.List;

public interface IDataSet<T extends Entry> {
    void calcMinMax();

    float getYMin();

    boolean isHighlightEnabled();

    int getColor();

    void setValueFormatter(ValueFormatter formatter);

    boolean isDrawValuesEnabled();

    void clear();

    int getIndex();

    float getYMax();

    float getYValueSum();

    int indexOf(T e);

    void recalculate();

    int getEntryCount();

    String getLabel();

    float getXMax();

    float getXMin();

    boolean isVisible();

    ValueFormatter getValueFormatter();

    float getValueTextSize();

    T getEntryForIndex(int i);

    float getLineWidth();

    int findEntryIndex(int x);

    void resetColors();

    boolean isDrawIconsEnabled();

    int getColorAt(int index);

    List<Integer> getColors();
}
