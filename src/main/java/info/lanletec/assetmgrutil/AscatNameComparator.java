/*
 * Orders Ascat records by name using String.compareTo, so the order is case-sensitive and a null
 * name throws.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.ascat.vo.Ascat;

import java.util.Comparator;

final class AscatNameComparator implements Comparator {
    @Override // java.util.Comparator
    public final int compare(Object obj, Object obj2) {
        return ((Ascat) obj).getAscat_name().compareTo(((Ascat) obj2).getAscat_name());
    }
}
