package info.lanletec.assetmgrutil;

import java.util.ArrayList;
import java.util.HashMap;

/** The product record a barcode lookup returns (ProductLookupService). */
final class ProductModels {

	private ProductModels() {
	}

	/**
	 * Field names match the keys of the lookup's JSON answer. Missing keys keep these empty
	 * defaults, so a product that is not found has an empty description.
	 */
	static final class ProductInfo {
		String name = "";
		String description = "";
		ArrayList<String> images = new ArrayList<>();
		HashMap<String, String> attributes = new HashMap<>();
		HashMap<String, String> details = new HashMap<>();
		HashMap<String, String> extras = new HashMap<>();
	}
}
