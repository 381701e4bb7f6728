package querybuilder;

import com.loopj.android.http.RequestParams;

import java.io.File;
import java.io.FileNotFoundException;

/**
 * Request parameters with typed puts that take the value first and the key second. A file goes in
 * as "file_" + name holding its path; AssetMgrClient sends it as the file part called name.
 */
public class QueryParams extends RequestParams {

    public void putInt(int value, String key) {
        put(key, String.valueOf(value));
    }

    public void putBoolean(boolean value, String key) {
        put(key, String.valueOf(value));
    }

    public void putId(int id, String key) {
        put(key, String.valueOf(id));
    }

    public void addFile(File file, String name) throws FileNotFoundException {
        if (file == null || !file.isFile()) {
            throw new FileNotFoundException(String.valueOf(file));
        }
        put("file_" + name, file.getAbsolutePath());
    }
}
