/*
 * Orders NameValuePair objects lexicographically by the String.valueOf form of their values. An
 * argument of any other type makes Class.cast throw ClassCastException.
 */
package info.lanletec.assetmgrutil;

import java.util.Comparator;

final class NameValuePairComparator implements Comparator
{

	@Override
	public final int compare(Object o1, Object o2) {
		return String.valueOf(NameValuePair.class.
				cast(o1).getValue()).
				compareTo(String.valueOf(NameValuePair.class.cast(o2).getValue()));
	}	
	
}
