package info.lanletec.assetmgrutil;

import com.google.gson.Gson;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.URLEncoder;

import app.assetmgr.StorageManager;

/**
 * Online barcode lookup: GET {@link #LOOKUP_URL} plus the barcode, answered with a JSON product
 * (name, description, images, attributes, details, extras). The request goes through
 * StorageManager.openUrlStream, so the assetmgr.server setting sends it to the stand-in server.
 */
final class ProductLookupService {

	static final String LOOKUP_URL = "https://products.example/v2/products/";

	private ProductLookupService() {
	}

	static final class ProductLookup {

		/** No answer (an unknown barcode or no connection) gives a product with an empty description. */
		ProductModels.ProductInfo lookupProduct(String barcode) throws IOException {
			InputStream stream = StorageManager.openUrlStream(LOOKUP_URL + URLEncoder.encode(barcode, "UTF-8"));
			if (stream == null) {
				return new ProductModels.ProductInfo();
			}
			try (InputStreamReader reader = new InputStreamReader(stream, "UTF-8")) {
				ProductModels.ProductInfo info = new Gson().fromJson(reader, ProductModels.ProductInfo.class);
				return info != null ? info : new ProductModels.ProductInfo();
			}
		}
	}
}
