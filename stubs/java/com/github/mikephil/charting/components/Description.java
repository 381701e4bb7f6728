// Stand-in for MPAndroidChart's Description (MPAndroidChart is served by no registry): the chart's
// description line, which the app only hides; this chart carries no description text.
package com.github.mikephil.charting.components;

public class Description extends ComponentBase {
}
