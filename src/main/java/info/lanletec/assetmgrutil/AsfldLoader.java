/*
 * Reads a tab-separated raw resource line by line and turns each row into an Asfld when its first
 * column is numeric and its fifth column is "Y", returning the results in file order.
 */
package info.lanletec.assetmgrutil;

import info.lanletec.dbutils.asfld.vo.Asfld;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;

final class AsfldLoader
{
    private AssetBaseActivity activity;

    AsfldLoader(AssetBaseActivity activity)
    {
        this.activity = activity;
    }

    /**
     * Columns 0 to 10 map by index onto the Asfld setters. Any exception, such as a row with fewer
     * than 11 columns, ends reading and returns the rows gathered so far, or an empty list.
     */
    final ArrayList loadFields()
    {
        ArrayList fieldFile = new ArrayList();
        try
        {
            BufferedReader br = new BufferedReader(new InputStreamReader(this.activity.getResources().openRawResource(2131820546)));
            while (true)
            {
                String line = br.readLine();
                if (line == null) {
                    break;
                }
                // The -1 limit keeps trailing empty columns, so a row ending in blank fields still
                // yields all 11 entries.
                String[] record = line.split("\t", -1);
                String mapId = record[0];
                // Rows whose first column is not numeric, such as a header, are skipped.
                if (NumberUtils.DirectoryValidator.isNumeric(mapId))
                {
                    String use = record[4];
                    if (use.trim().equalsIgnoreCase("Y"))
                    {
                        Asfld field = new Asfld();
                        field.set_id(Integer.parseInt(record[0]));
                        field.setAsfld_tabl(record[1]);
                        field.setAsfld_code(record[2]);
                        field.setAsfld_name(record[3]);
                        field.setAsfld_iuse(record[4]);
                        field.setAsfld_chgn(record[5]);
                        field.setAsfld_nnam(record[6]);
                        field.setAsfld_type(record[7]);
                        field.setAsfld_vlst(record[8]);
                        field.setAsfld_rank(record[9]);
                        field.setAsfld_ext5(record[10]);
                        fieldFile.add(field);
                    }
                }
            }
            br.close();
        }
        catch (Exception ex) { }
        return fieldFile;
    }
}
