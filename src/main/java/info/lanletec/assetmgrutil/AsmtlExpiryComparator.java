/*
 * Orders Asmtl records in ascending natural order of their getAsmtl_expd values, using a single
 * ComparisonChain comparison.
 */
package info.lanletec.assetmgrutil;

import com.google.common.collect.ComparisonChain;

import info.lanletec.dbutils.asmtl.vo.Asmtl;

import java.util.Comparator;

final class AsmtlExpiryComparator implements Comparator {
    @Override
    public int compare(Object a, Object b) {
        return ComparisonChain.start().compare(((Asmtl) a).getAsmtl_expd(),
                ((Asmtl) b).getAsmtl_expd()).result();
    }
}
