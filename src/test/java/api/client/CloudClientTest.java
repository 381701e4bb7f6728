/*
 * Tests the app's cloud API classes end to end against a CloudServer that each test starts and
 * stops. Each test signs in through AccountApi. It then builds QueryParams that carry the returned
 * token and sends requests built from ClientApi's endpoints. Every reply is a JSON object with a
 * status and a response, and Gson turns the response into model objects. Requests go through
 * call(), so they block on a worker thread while the test thread runs the main looper.
 */
package api.client;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;

import assetmgr.client.AccountApi;
import assetmgr.client.Credentials;

import cloudstub.CloudServer;

import com.google.gson.Gson;
import com.welnetia.api.assetmgr.model.AssetMgrApiLoginData;
import com.welnetia.api.assetmgr.model.list.AssetList;

import info.lanletec.dbutils.pelvazo.vo.Pelvazo;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.concurrent.Callable;
import java.util.concurrent.FutureTask;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import querybuilder.QueryParams;

/** The cloud calls of the app against the stand-in server, reached through assetmgr.server. */
@RunWith(RobolectricTestRunner.class)
public class CloudClientTest {
    private static final String EMAIL = "user@example.com";
    private static final String PASSWORD = "secret";

    private CloudServer server;
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void startServer() throws Exception {
        // Port 0 is passed instead of a fixed port, and the port in use is read back with port()
        // on the next line.
        server = CloudServer.start(0, EMAIL, PASSWORD);
        // Set before any request is built, so every client made in the test resolves its host to
        // this server.
        System.setProperty("assetmgr.server", "http://127.0.0.1:" + server.port());
    }

    @After
    public void stopServer() {
        // Cleared before the server stops, so a later test never inherits a host that points at a
        // stopped server.
        System.clearProperty("assetmgr.server");
        server.stop();
    }

    /** Runs a blocking call off the main thread while the main looper delivers Volley's replies. */
    private static JSONObject call(Callable<JSONObject> request) throws Exception {
        FutureTask<JSONObject> task = new FutureTask<>(request);
        new Thread(task).start();
        // Polls every 5 ms until the request finishes; there is no time limit here.
        while (!task.isDone()) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(5);
        }
        // get() returns the reply, or rethrows a failure of the request wrapped in
        // ExecutionException.
        return task.get();
    }

    private AssetMgrApiLoginData signIn() throws Exception {
        JSONObject reply = call(() -> new AccountApi(context).signIn(new Credentials(EMAIL, PASSWORD, "guid")));
        assertEquals("SUCCESS", reply.getString("status"));
        // Only the response member is the session data; it is turned back into text so Gson can
        // map it onto the model class.
        return new Gson().fromJson(reply.get("response").toString(), AssetMgrApiLoginData.class);
    }

    private QueryParams authParams(AssetMgrApiLoginData login, String lastSyncDate) {
        QueryParams params = new QueryParams();
        params.put("auth_token", login.getToken());
        // A null date asks for the full list, as the first list call in the insert test shows; a
        // date asks only for changes since then.
        params.put("last_sync_date", lastSyncDate);
        return params;
    }

    /**
     * The params must be set before execute, which runs on the worker thread through call().
     */
    private JSONObject send(AssetMgrClient<?> request, QueryParams params) throws Exception {
        request.setParams(params);
        return call(request::execute);
    }

    @Test
    public void signInReturnsTheAccountsSessionData() throws Exception {
        AssetMgrApiLoginData login = signIn();

        assertFalse(login.getToken().isEmpty());
        assertEquals(EMAIL, login.getUser().getEmail());
        // The session's client and the client in its preferences carry the same UID.
        assertEquals(login.getClient().getClientUID(), login.getClientPrefs().getClient().getClientUID());
    }

    @Test
    public void aWrongPasswordReturnsTheServersError() throws Exception {
        JSONObject reply = call(() -> new AccountApi(context).signIn(new Credentials(EMAIL, "wrong", "guid")));

        assertEquals("ERROR", reply.getString("status"));
        // The server's message is compared word for word, so any change to its text fails this
        // test.
        assertEquals("Invalid email address or password.", reply.getString("response"));
    }

    @Test
    public void anInsertedAssetComesBackInTheListAndItsDeletionInTheNextOne() throws Exception {
        AssetMgrApiLoginData login = signIn();
        String uid = login.getClient().getClientUID();
        ClientApi.ClientEndpoints.AssetEndpoints assets = new ClientApi(context).endpoints().assets();
        QueryParams insert = authParams(login, null);
        insert.put("assets", "{\"_id\":0,\"pelvazo_name\":\"Drill\"}");
        // The asset is sent with _id 0; the record in the reply carries the id the server gave it,
        // and later steps compare against that id.
        Pelvazo saved = new Gson().fromJson(send(assets.insert(uid), insert).get("response").toString(), Pelvazo.class);

        AssetList first = new Gson().fromJson(send(assets.list(uid), authParams(login, null)).get("response").toString(), AssetList.class);
        assertEquals("Drill", first.getItems().get(0).getPelvazo_name());

        QueryParams delete = authParams(login, null);
        // The delete sends the listed assets back as a JSON array under the same "assets" key that
        // the insert used.
        delete.put("assets", new Gson().toJson(first.getItems()));
        assertEquals("SUCCESS", send(assets.delete(uid), delete).getString("status"));
        // Passing the first list's lastSyncDate returns only changes since then: no items, and the
        // removed asset under getDeleted with the id it was saved with.
        AssetList next = new Gson().fromJson(send(assets.list(uid), authParams(login, first.getLastSyncDate()))
                .get("response").toString(), AssetList.class);
        assertTrue(next.getItems().isEmpty());
        assertEquals(saved.get_id(), next.getDeleted().get(0).get_id());
    }

    @Test
    public void anUploadedMediaFileIsServedFromTheMediaHost() throws Exception {
        AssetMgrApiLoginData login = signIn();
        File photo = File.createTempFile("photo", ".jpg");
        Files.write(photo.toPath(), "picture bytes".getBytes(StandardCharsets.UTF_8));
        QueryParams params = authParams(login, null);
        params.put("media", "{\"_id\":0,\"asmda_file\":\"" + photo.getName() + "\"}");
        // The file goes in under "file_" + name, so name "file" becomes key "file_file", holding
        // the temp file's path.
        params.addFile(photo, "file");

        JSONObject reply = send(new ClientApi(context).endpoints().assets().media().insert(login.getClient().getClientUID()), params);

        assertEquals("SUCCESS", reply.getString("status"));
        // Reading the bytes back through the URL that AssetMgrClient.serverUrl returns checks that
        // the file content was stored, not only its record.
        URL url = new URL(AssetMgrClient.serverUrl("https://media.example/c-0001/media/" + photo.getName()));
        try (InputStream in = url.openStream()) {
            assertEquals("picture bytes", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }
    }
}
