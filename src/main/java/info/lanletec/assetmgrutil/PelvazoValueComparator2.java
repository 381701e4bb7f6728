/*
 * Compares two records by their values read as floats, for use in sorting.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.Comparator;

/**
 * Orders Pelvazo records by their value parsed as a float. A null or empty value counts as "0.00",
 * which is zero.
 */
final class PelvazoValueComparator2 implements Comparator {
    final AssetBaseActivity activity;

    PelvazoValueComparator2(AssetBaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public final int compare(Object o1, Object o2) {
        Pelvazo s1 = (Pelvazo) o1;
        Pelvazo s2 = (Pelvazo) o2;
        // s1's value is parsed before s2's is read, so a bad first value skips the second
        // entirely.
        String pelvazo_valu1 = "0.00";
        try {
            String pelvazo_valu_s1 = s1.getPelvazo_valu();
            if (pelvazo_valu_s1 != null && !pelvazo_valu_s1.isEmpty()) {
                pelvazo_valu1 = pelvazo_valu_s1;
            }
            float pelvazo_valu_f1 = Float.parseFloat(pelvazo_valu1);
            String pelvazo_valu2 = "0.00";
            String pelvazo_valu_s2 = s2.getPelvazo_valu();
            if (pelvazo_valu_s2 != null && !pelvazo_valu_s2.isEmpty()) {
                pelvazo_valu2 = pelvazo_valu_s2;
            }
            float pelvazo_valu_f2 = Float.parseFloat(pelvazo_valu2);
            // Float.compare orders by number, so "9.5" comes before "10", where a text comparison
            // would put "10" first.
            return Float.compare(pelvazo_valu_f1, pelvazo_valu_f2);
        } catch (NumberFormatException e) {
        }
        // Reached only when a value fails to parse, in which case the pair counts as equal.
        return 0;
    }
}
