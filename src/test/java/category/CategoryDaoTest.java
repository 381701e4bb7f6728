/*
 * Tests CategoryDao's lookups by parent, and CategoryCounter's counts, against a five-row category
 * tree written before each test.
 */
package category;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import ascat.CategoryCounter;

import info.lanletec.dbutils.ascat.vo.Ascat;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CategoryDaoTest {
    private final Context context = RuntimeEnvironment.getApplication();
    private final CategoryDao dao = new CategoryDao(context, 0);

    @Before
    public void writeATree() throws Exception {
        // 1 and 5 are top level; 2 and 3 are under 1; 4 is under 2.
        int[][] idAndParent = {{1, 0}, {2, 1}, {3, 1}, {4, 2}, {5, 0}};
        for (int[] row : idAndParent) {
            // Only the id, the parent and the name differ between rows; every other argument is
            // the same for all five.
            dao.insert(new Ascat(row[0], row[1], "category " + row[0], null, null, 9, null, 0, 1));
        }
    }

    @Test
    public void subCategoriesAreFoundByTheirParent() throws Exception {
        // Lists the children of category 1 in _id order; grandchild 4 sits under 2, so it is not
        // included.
        assertEquals(List.of(2, 3), ids(dao.findByCcod(1)));
        // Top-level rows are those whose parent is 0 or null; ids 1 and 5 here.
        assertEquals(List.of(1, 5), ids(dao.findWhere("ascat_ccod = 0 OR ascat_ccod IS NULL")));
    }

    @Test
    public void theCounterCountsOnlyTheRowsItsClauseSelects() throws Exception {
        // The clause carries its own WHERE keyword, in either case: parent 1 counts ids 2 and 3,
        // and "_id != 0" counts all five rows.
        assertEquals(2, new CategoryCounter(context).countCategories(" WHERE ascat_ccod = 1").getCount());
        assertEquals(5, new CategoryCounter(context).countCategories(" where _id != 0").getCount());
    }

    /**
     * The DAO returns a raw ArrayList, so each element is cast to Ascat.
     */
    private static List<Integer> ids(ArrayList categories) {
        List<Integer> ids = new ArrayList<>();
        for (Object category : categories) {
            ids.add(((Ascat) category).get_id());
        }
        return ids;
    }
}
