/*
 * Orders Asloc objects by name without regard to case, by comparing lowercased copies; a null name
 * or a non-Asloc argument throws.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.asloc.vo.Asloc;

import java.util.Comparator;

final class AslocNameComparator implements Comparator {

    @Override
    public final int compare(Object o1, Object o2) {
        Asloc left = (Asloc) o1;
        Asloc right = (Asloc) o2;

        return left.getAsloc_name().toLowerCase().compareTo(right.getAsloc_name().toLowerCase());
    }
}
