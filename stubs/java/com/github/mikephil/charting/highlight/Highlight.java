// Stand-in for MPAndroidChart's Highlight (MPAndroidChart is served by no registry): the entry a
// tap selected, by its index in the data set.
package com.github.mikephil.charting.highlight;

public class Highlight {
    private final float x;
    private final float y;
    private final int dataSetIndex;

    public Highlight(float x, float y, int dataSetIndex) {
        this.x = x;
        this.y = y;
        this.dataSetIndex = dataSetIndex;
    }

    /** The index of the highlighted entry. */
    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public boolean equalTo(Highlight other) {
        return other != null && x == other.x && dataSetIndex == other.dataSetIndex;
    }
}
