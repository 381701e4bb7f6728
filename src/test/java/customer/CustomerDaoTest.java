/*
 * Checks that an Ascus customer written through CustomerDao reads back by id with every field
 * intact.
 */
package customer;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;

import info.lanletec.dbutils.ascus.vo.Ascus;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomerDaoTest {
    @Test
    public void aCustomerWrittenThroughTheDaoReadsBackWhole() throws Exception {
        CustomerDao dao = new CustomerDao(RuntimeEnvironment.getApplication(), 0);
        // Each text field holds a different string, so two columns swapped by position would show
        // up in the comparison.
        Ascus written = new Ascus(7, "refr", "name", "emad", "telp", "mobl", "cnam", "cweb", "add1", "add2",
                "city", "cnty", "zpcd", "cntn", "long", "latt", "sha1", "sha2", "shct", "shcy", "shzp", "shcn",
                "shlg", "shlt", "note", 3, "cred", 11, 5);
        dao.insert(written);

        ArrayList<Ascus> read = dao.findById(7);

        assertEquals(1, read.size());
        // Comparing the Gson JSON compares every serialized field without Ascus needing an equals
        // method.
        assertEquals(new Gson().toJson(written), new Gson().toJson(read.get(0)));
    }
}
