/*
 * Orders Pelvazo records by id by returning the difference of the ids: ids 3 and 7 give -4, so id
 * 3 sorts first.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.Comparator;

final class PelvazoIdComparator2 implements Comparator<Pelvazo> {

    @Override
    public final int compare( Pelvazo a1, Pelvazo a2 ) {
        return ( a1.get_id() - a2.get_id() );
    }

} // class PelvazoIdComparator2
