/*
 * Orders Pelvazo records by their text value read as a float, treating a null or empty value as
 * 0.00.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.Comparator;

final class PelvazoValueComparator implements Comparator<Pelvazo> {

    // ============================================================================

    final AssetBaseActivity activity;

    // ============================================================================

    PelvazoValueComparator( AssetBaseActivity activity ) {
        this.activity = activity;
    }

    // ============================================================================

    @Override
    public final int compare( Pelvazo a, Pelvazo b ) {
        int i;
        double dubA, dubB;
        String strA, strB;

        try {
            // Example: values 12.5 and empty compare as 12.5 against 0.00 and return 1.
            strA = ( a.getPelvazo_valu() == null || a.getPelvazo_valu().isEmpty() ) ? "0.00" : a.getPelvazo_valu();
            strB = ( b.getPelvazo_valu() == null || b.getPelvazo_valu().isEmpty() ) ? "0.00" : b.getPelvazo_valu();

            // Parsing is at float precision even though the results are held in doubles.
            dubA = Float.parseFloat( strA );
            dubB = Float.parseFloat( strB );
            i = Float.compare( (float) dubA, (float) dubB );
        } catch ( NumberFormatException numExc ) {
            i = 0;
        }

        return i;
    }

} // class PelvazoValueComparator
