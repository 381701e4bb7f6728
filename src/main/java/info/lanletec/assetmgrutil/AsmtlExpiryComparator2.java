/*
 * Sorts Asmtl records in ascending natural order of their getAsmtl_expd value, using a one-step
 * Guava ComparisonChain.
 */
package info.lanletec.assetmgrutil;

import com.google.common.collect.ComparisonChain;

import info.lanletec.dbutils.asmtl.vo.Asmtl;

import java.util.Comparator;

final class AsmtlExpiryComparator2 implements Comparator {

    @Override public int compare(Object lhs, Object rhs) {
        Asmtl row1 = (Asmtl) lhs;
        Asmtl row2 = (Asmtl) rhs;

        return ComparisonChain.start()
                .compare(row1.getAsmtl_expd(), row2.getAsmtl_expd())
                .result();
    }
}
