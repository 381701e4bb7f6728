// Stand-in for MPAndroidChart's Legend (MPAndroidChart is served by no registry): the colour key
// under the chart, one entry a slice; PieChart lays it out and draws it.
package com.github.mikephil.charting.components;

public class Legend extends ComponentBase {
    private boolean wordWrapEnabled;
    private float xEntrySpace = 6f;

    public boolean isWordWrapEnabled() {
        return wordWrapEnabled;
    }

    /** Lets the entries run on over several lines when one line is too short. */
    public void setWordWrapEnabled(boolean enabled) {
        this.wordWrapEnabled = enabled;
    }

    public float getXEntrySpace() {
        return xEntrySpace;
    }

    /** Space between two entries on a line, in dp. */
    public void setXEntrySpace(float spaceDp) {
        this.xEntrySpace = spaceDp;
    }
}
