/*
 * Orders Asauh records by name regardless of case, by lowercasing both names before compareTo.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.asauh.vo.Asauh;

import java.util.Comparator;

final class AssetNameComparator implements Comparator {

	@Override
	public final int compare(Object obj1, Object obj2) {
		return ((Asauh) obj1)
				.getAsauh_name()
				.toLowerCase()
				.compareTo(
						((Asauh) obj2).getAsauh_name().toLowerCase());
	}
}
