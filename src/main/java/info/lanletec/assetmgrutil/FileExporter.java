package info.lanletec.assetmgrutil;

import app.data.dao.AsauhAslstDao;
import app.assetmgr.StorageManager;
import app.database.AsstaDao;
import app.db.asloc.AslocDao;
import category.CategoryDao;
import data.store.AsaudAslsiDao;
import pelvazo.store.PelvazoDao;

import java.io.File;

/**
 * Works out the target file for an export; after createExportFile returns, file holds the result.
 */
final class FileExporter {

    private AssetBaseActivity owner;
    private StorageManager fileWriter;
    File file;

    FileExporter(final AssetBaseActivity owner) {
        this.owner = owner;
        new PelvazoDao(owner);
        new CategoryDao(this.owner, 0);
        new AslocDao(this.owner, 0);
        new AsstaDao(this.owner);
        new AsauhAslstDao(this.owner, 1);
        new AsaudAslsiDao(this.owner, 1);
        owner.assetSelector.loadFields();
        fileWriter = new StorageManager(this.owner);
    }
    // end constructor

    void createExportFile(final String name, final String title) {
        try {
            // A blank title means a database export, named from export_type_db. The name is
            // lowercased, then spaces, brackets and "free" are removed, e.g. "Database (Free)"
            // gives "database".
            boolean isDb = owner.isBlankString(title);
            String fileTitle;
            if (isDb) {
                fileTitle = owner.getString(R.string.export_type_db)
                                  .toLowerCase()
                                  .replace(" ", "")
                                  .replace("(", "")
                                  .replace(")", "")
                                  .replace("free", "");
            } else {
                fileTitle = title;
            }
            // If this throws, file keeps its previous value, which is null on first use.
            file = owner.isBlankString(title)
                    ? fileWriter.getDbFile(name, fileTitle)
                    : fileWriter.getExportFile(name, fileTitle);
        } catch (Exception eFile) {
        }
    }
    // end method
}
// end class
