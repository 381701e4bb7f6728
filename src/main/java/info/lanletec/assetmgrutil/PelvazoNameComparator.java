package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.Comparator;

/**
 * Orders assets by name with case ignored; names must not be null.
 */
final class PelvazoNameComparator implements Comparator<Pelvazo> {

    @Override
    public final int compare( Pelvazo a, Pelvazo b ) {
        // Compare the names in lower case so the order ignores case
        return a.getPelvazo_name().toLowerCase().compareTo( b.getPelvazo_name().toLowerCase() );
    }

} // class PelvazoNameComparator
