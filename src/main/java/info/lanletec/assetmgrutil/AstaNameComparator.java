/*
 * Orders Assta objects by name without regard to case, by comparing lowercased copies; a null name
 * or a non-Assta argument throws.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.assta.vo.Assta;

import java.util.Comparator;

final class AstaNameComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Assta left = (Assta) o1;
        Assta right = (Assta) o2;

        return left.getAssta_name().toLowerCase().compareTo(right.getAssta_name().toLowerCase());
    }
}
