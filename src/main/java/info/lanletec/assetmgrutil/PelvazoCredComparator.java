package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.Comparator;

/**
 * Orders records by the natural order of getPelvazo_cred(). A null value on the first record throws.
 */
final class PelvazoCredComparator implements Comparator {
    @Override
    public final int compare(Object o1, Object o2) {
        Pelvazo s1 = (Pelvazo) o1;
        Pelvazo s2 = (Pelvazo) o2;
        return s1.getPelvazo_cred().compareTo(s2.getPelvazo_cred());
    }
}
