// Stand-in for MPAndroidChart's PieEntry (MPAndroidChart is served by no registry): one slice's
// value and label.
package com.github.mikephil.charting.data;

public class PieEntry extends Entry {
    private final String label;

    public PieEntry(float value, String label) {
        super(value);
        this.label = label;
    }

    public String getLabel() {
        return label;
    }
}
