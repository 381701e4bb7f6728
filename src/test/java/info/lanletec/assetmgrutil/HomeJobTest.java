package info.lanletec.assetmgrutil;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.database.Cursor;
import android.os.Looper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import api.client.AssetMgrClient;
import api.client.ClientApi;

import assetmgr.client.AccountApi;
import assetmgr.client.Credentials;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import pelvazo.store.PelvazoDao;
import querybuilder.QueryParams;

/** The home screen, and the records the server holds coming into the local database by sync. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobTest {
    private AppDriver driver;

    @Before
    public void startServer() throws Exception {
        driver = new AppDriver();
    }

    @After
    public void stopServer() {
        driver.stop();
    }

    /** Runs a blocking client call off the main thread while the main looper delivers the reply. */
    static JSONObject call(Callable<JSONObject> request) throws Exception {
        FutureTask<JSONObject> task = new FutureTask<>(request);
        new Thread(task).start();
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        return task.get();
    }

    /** Signs in through the client as another device would; returns the session token. */
    static String token() throws Exception {
        JSONObject reply = call(() -> new AccountApi(RuntimeEnvironment.getApplication())
                .signIn(new Credentials(AppDriver.EMAIL, AppDriver.PASSWORD, "guid")));
        return new JSONObject(reply.get("response").toString()).getString("token");
    }

    /** Posts one record through a client request; returns the server's reply. */
    static JSONObject post(AssetMgrClient<?> request, String token, String key, String json) throws Exception {
        QueryParams params = new QueryParams();
        params.put("auth_token", token);
        params.put(key, json);
        request.setParams(params);
        JSONObject reply = call(request::execute);
        assertEquals("SUCCESS", reply.getString("status"));
        return reply;
    }

    static ClientApi.ClientEndpoints api() {
        return new ClientApi(RuntimeEnvironment.getApplication()).endpoints();
    }

    /** The values of one column of a local table. */
    static List<String> local(String table, String column) throws Exception {
        List<String> values = new ArrayList<>();
        try (Cursor c = new PelvazoDao(RuntimeEnvironment.getApplication()).rawQuery("SELECT " + column + " FROM " + table)) {
            while (c.moveToNext()) {
                values.add(c.getString(0));
            }
        }
        return values;
    }

    /** Pulls the home screen down, as the user does to sync, and waits for the sync to end. */
    static void pullToRefresh(ActivityMainn home) throws Exception {
        SwipeRefreshLayout swipe = home.findViewById(R.id.swipe_layout);
        Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
        AppDriver.waitUntil(() -> !swipe.isRefreshing());
    }

    @Test
    public void pullToRefreshBringsARecordInsertedThroughTheClientAndDropsOneDeletedOnTheServer() throws Exception {
        ActivityMainn home = AppDriver.signInAndSync();
        String token = token();
        String uid = home.session.getClientUid();
        JSONObject saved = post(api().assets().insert(uid), token, "assets", "{\"_id\":0,\"pelvazo_name\":\"Drill\",\"pelvazo_cltc\":0}");

        pullToRefresh(home);
        assertEquals(List.of("Drill"), local("pelvazo", "pelvazo_name"));

        post(api().assets().delete(uid), token, "assets", "[" + saved.get("response") + "]");
        pullToRefresh(home);
        assertTrue(local("pelvazo", "pelvazo_name").isEmpty());
    }
}
