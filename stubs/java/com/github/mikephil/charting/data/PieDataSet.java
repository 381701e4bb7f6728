// Stand-in for MPAndroidChart's PieDataSet (MPAndroidChart is served by no registry): the slices
// with their colours, the gap between slices and how far a highlighted slice moves out (in dp).
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {
    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();
    private float sliceSpace;
    private float selectionShift = 18f;

    /** The label would name the set in a legend of several sets; a pie's legend names its slices. */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries;
    }

    public List<PieEntry> getEntries() {
        return entries;
    }

    public List<Integer> getColors() {
        return colors;
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    /** The entries here carry no icons, so there is nothing to draw or to hide. */
    public void setDrawIcons(boolean enabled) {
    }

    public float getSliceSpace() {
        return sliceSpace;
    }

    public void setSliceSpace(float spaceDp) {
        this.sliceSpace = spaceDp;
    }

    public float getSelectionShift() {
        return selectionShift;
    }

    public void setSelectionShift(float shiftDp) {
        this.selectionShift = shiftDp;
    }
}
