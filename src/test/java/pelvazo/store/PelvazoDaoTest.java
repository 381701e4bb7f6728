/*
 * Inserts four assets with the status values 1, 2, 1 and 11 and expects findByStac(1) to return
 * exactly ids 1 and 3, in the order they were inserted. The asset with status 11 must not be
 * found, so a status of 1 must match exactly and not as the start of a longer number.
 */
package pelvazo.store;

import static org.junit.Assert.assertEquals;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PelvazoDaoTest {
    @Test
    public void assetsAreFoundByTheirStatus() throws Exception {
        PelvazoDao dao = new PelvazoDao(RuntimeEnvironment.getApplication());
        int[][] idAndStatus = {{1, 1}, {2, 2}, {3, 1}, {4, 11}};
        for (int[] row : idAndStatus) {
            Pelvazo asset = new Pelvazo();
            asset.set_id(row[0]);
            asset.setPelvazo_stac(row[1]);
            asset.setPelvazo_cltc(9);
            dao.insert(asset);
        }

        ArrayList found = dao.findByStac(1);

        assertEquals(2, found.size());
        assertEquals(1, ((Pelvazo) found.get(0)).get_id());
        assertEquals(3, ((Pelvazo) found.get(1)).get_id());
    }
}
