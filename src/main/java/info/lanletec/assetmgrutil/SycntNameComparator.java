/*
 * Orders Sycnt records by short name, lowercasing both sides so that letter case does not change
 * the order.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.sycnt.vo.Sycnt;

import java.util.Comparator;

final class SycntNameComparator implements Comparator
{
    @Override
    public int compare(Object a, Object b) {
        return ((Sycnt) a).getSycnt_snam().toLowerCase()
                .compareTo(((Sycnt) b).getSycnt_snam().toLowerCase());
    }
}
