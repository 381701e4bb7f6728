/*
 * Orders Asfld records by rank read as an integer, in ascending order, with a blank rank counted
 * as 0.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.asfld.vo.Asfld;

import java.util.Comparator;

final class AsfldRankComparator implements Comparator {
    final AssetBaseActivity host;

    AsfldRankComparator(AssetBaseActivity assetBaseActivity) {
        this.host = assetBaseActivity;
    }

    @Override
    public int compare(Object a, Object b) {
        String asfld_rank = ((Asfld) a).getAsfld_rank();
        this.host.getClass();
        // Ranks are compared as numbers, so "9" comes before "10", where string order would put
        // "10" first. A non-numeric rank makes parseInt throw NumberFormatException.
        Integer rankA = Integer.valueOf(AssetBaseActivity.isBlankString(asfld_rank)
                ? 0
                : Integer.parseInt(((Asfld) a).getAsfld_rank()));
        String asfld_rank2 = ((Asfld) b).getAsfld_rank();
        return rankA.compareTo(Integer.valueOf(AssetBaseActivity.isBlankString(asfld_rank2)
                ? 0
                : Integer.parseInt(((Asfld) b).getAsfld_rank())));
    }
}
