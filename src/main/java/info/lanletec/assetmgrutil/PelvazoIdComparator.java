package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.Comparator;

/**
 * Orders Pelvazo records by ascending _id. The result is negative when the first id is smaller.
 */
final class PelvazoIdComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Pelvazo) obj).get_id() - ((Pelvazo) obj2).get_id();
    }
}
