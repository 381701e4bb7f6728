package info.lanletec.assetmgrutil;

import app.data.dao.AsauhAslstDao;
import app.assetmgr.AssetDatabaseHelper;
import app.assetmgr.StorageManager;
import app.database.AsstaDao;
import app.db.asloc.AslocDao;
import category.CategoryDao;
import data.store.AsaudAslsiDao;
import pelvazo.store.PelvazoDao;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import jxl.Sheet;
import jxl.Workbook;
import jxl.write.Label;
import jxl.write.WritableSheet;
import jxl.write.WritableWorkbook;

/**
 * Exports to an Excel file: a database export writes each table to a sheet, a report the assets of
 * the owner's report task; after createExportFile returns, file holds the result. In the owner's
 * restore mode (600) a database export file is read back instead, its sheets replacing the tables.
 * A database export or restore covers the tables of the records chosen in the backup chooser.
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
            // If this throws, file is set to null.
            file = owner.isBlankString(title)
                    ? fileWriter.getDbFile(name, fileTitle)
                    : fileWriter.getExportFile(name, fileTitle);
            if (isDb && owner.transferMode == 600) {
                readWorkbook();
                return;
            }
            Map<String, List<?>> sheets = new LinkedHashMap<>();
            if (isDb) {
                sheets.put("pelvazo", owner.assetDao.getAll());
                sheets.put("ascat", owner.categoryDao.getAll());
                sheets.put("asloc", owner.locationDao.getAll());
                sheets.put("assta", owner.statusDao.getAll());
                sheets.put("aslst", owner.listRepo.listAll());
                sheets.put("aslsi", owner.assetLinkHelper.getAllAslsi());
                sheets.put("asmtl", owner.amountAdapter.getAll());
                sheets.keySet().retainAll(chosenTables());
            } else {
                sheets.put("pelvazo", owner.reportHelper.assets);
            }
            // an images-only choice covers no table, and leaves the backup workbook as it is
            if (!sheets.isEmpty()) {
                writeWorkbook(sheets);
            }
        } catch (Exception eFile) {
            Log.e("FileExporter", "Export failed", eFile);
            file = null;
        }
    }

    /** The tables the chooser's records choice covers: every one for "All records", else the one it names. */
    private List<String> chosenTables() {
        List<String> tables = Arrays.asList("pelvazo", "ascat", "asloc", "assta", "aslst", "aslsi", "asmtl");
        List<String> choices = Arrays.asList("Asset records only", "Category records only", "Location records only",
                "Asset status records only", "Lists only", "List Items only", "Asset maintenance records only");
        String choice = String.valueOf(owner.getSearchText());
        int chosen = choices.indexOf(choice);
        return choice.startsWith("All records") ? tables : chosen < 0 ? new ArrayList<>() : tables.subList(chosen, chosen + 1);
    }

    /** One sheet a table: the records' field names in the first row, then a row a record. */
    private void writeWorkbook(Map<String, List<?>> sheets) throws Exception {
        WritableWorkbook book = Workbook.createWorkbook(file);
        try {
            Gson gson = new Gson();
            for (Map.Entry<String, List<?>> table : sheets.entrySet()) {
                WritableSheet sheet = book.createSheet(table.getKey(), book.getNumberOfSheets());
                List<String> columns = new ArrayList<>();
                for (int row = 0; row < table.getValue().size(); row++) {
                    JsonObject record = gson.toJsonTree(table.getValue().get(row)).getAsJsonObject();
                    for (Map.Entry<String, JsonElement> field : record.entrySet()) {
                        if (!columns.contains(field.getKey())) {
                            columns.add(field.getKey());
                            sheet.addCell(new Label(columns.size() - 1, 0, field.getKey()));
                        }
                        sheet.addCell(new Label(columns.indexOf(field.getKey()), row + 1,
                                field.getValue().isJsonPrimitive() ? field.getValue().getAsString() : field.getValue().toString()));
                    }
                }
            }
            book.write();
        } finally {
            book.close();
        }
        owner.dataChanged = true;
    }

    /** Each chosen table's sheet: its rows replace the records of the table the sheet is named after. */
    private void readWorkbook() throws Exception {
        Workbook book = Workbook.getWorkbook(file);
        SQLiteDatabase db = AssetDatabaseHelper.getInstance(owner).getWritableDatabase();
        db.beginTransaction();
        try {
            for (Sheet sheet : book.getSheets()) {
                if (!chosenTables().contains(sheet.getName())) {
                    continue;
                }
                Cursor table = db.rawQuery("SELECT * FROM " + sheet.getName() + " LIMIT 0", null);
                List<String> columns = Arrays.asList(table.getColumnNames());
                table.close();
                db.delete(sheet.getName(), null, null);
                for (int row = 1; row < sheet.getRows(); row++) {
                    ContentValues values = new ContentValues();
                    for (int col = 0; col < sheet.getColumns(); col++) {
                        String column = sheet.getCell(col, 0).getContents();
                        String value = sheet.getCell(col, row).getContents();
                        if (columns.contains(column) && !value.isEmpty()) {
                            values.put(column, value);
                        }
                    }
                    db.insert(sheet.getName(), null, values);
                }
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
            book.close();
        }
        owner.dataChanged = true;
    }
    // end method
}
// end class
