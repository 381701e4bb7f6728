// Stand-in for MPAndroidChart's ValueFormatter (MPAndroidChart is served by no registry): turns a
// chart value into the text written on the chart.
package com.github.mikephil.charting.formatter;

public class ValueFormatter {
    public String getFormattedValue(float value) {
        return String.valueOf(value);
    }
}
