/*
 * Adds bar shadow, stack label and stack size queries to IDataSet.
 */
package app.chart.dataset;

public interface IBarDataSet extends IDataSet {
    boolean isDrawBarShadow();

    String[] getStackLabels();

    int getStackSize();
}
