/*
 * Calls the account endpoints of the asset-manager service. Each method builds a fresh
 * AssetMgrClient, fills RequestParams with the form fields and calls request with the stored
 * context and a full URL, which blocks until the reply or error JSON comes back. Any exception
 * thrown along the way becomes buildErrorResponse's error object.
 */
package assetmgr.client;

import android.content.Context;

import com.loopj.android.http.RequestParams;

import org.json.JSONObject;

import api.client.AssetMgrClient;

public final class AccountApi
{
    private Context context = null;

    public AccountApi( Context context_ )
    {
        context = context_;
    }

    /**
     * Returns null without a request when creds is null; hasValidCredentials is not checked here.
     */
    public final JSONObject signIn( Credentials creds )
    {
        JSONObject xyz = null;

        if( creds == null )
        {
            return xyz;
        }

        try
        {
            AssetMgrClient client =
                new AssetMgrClient();

            // Also stores context as the client's appContext.
            client.setUserAgent( context );

            // A placeholder error object, overwritten by the request's result; the other methods
            // start the same way.
            JSONObject reply =
                AssetMgrClient.buildErrorResponse( null );

            RequestParams params =
                new RequestParams();

            params.put(
                "emad", creds.getEmail()
                );

            params.put(
                "pass", creds.getPassword()
                );

            // Each term is an int from 1 to 10000, so the sum lies between 3 and 30000; e.g. 5000
            // + 1 + 9999 sends "15000".
            params.put(
                "rnum", String.valueOf(
                    (int) (Math.random() * 10000.0 + 1) +
                    (int) (Math.random() * 10000.0 + 1) +
                    (int) (Math.random() * 10000.0 + 1))
                );

            params.put(
                "app_guid", creds.getAppGuid()
                );

            params.put(
                "auth_type", creds.getAuthType()
                );

            params.put(
                "auth_fcmk", creds.getFcmKey()
                );

            reply =
                client.request(
                    context,
                    "https://api.vendor.example/signin",
                    params
                    );

            xyz = reply;
        }
        catch( Exception exc )
        {
            xyz =
                AssetMgrClient.buildErrorResponse(
                    exc
                    );
        }

        return xyz;
    }

    public final JSONObject forgotPassword( String eml )
    {
        JSONObject xyz = null;

        // A null or empty address returns null with no request.
        if( eml == null || eml.length() < 1 )
        {
            return xyz;
        }

        try
        {
            AssetMgrClient client =
                new AssetMgrClient();

            JSONObject reply =
                AssetMgrClient.buildErrorResponse( null );

            RequestParams params =
                new RequestParams();

            params.put(
                "emad", eml
                );

            params.put(
                "is_mobile", "true"
                );

            reply =
                client.request(
                    context,
                    "https://api.vendor.example/passwordforgot",
                    params
                    );

            xyz = reply;
        }
        catch( Exception exc )
        {
            xyz =
                AssetMgrClient.buildErrorResponse(
                    exc
                    );
        }

        return xyz;
    }

    public final JSONObject changePassword(
        String authTok, String mbrId, String oldPassword, String newPassword, String newConfPassword )
    {
        JSONObject xyz = null;

        try
        {
            AssetMgrClient client =
                new AssetMgrClient<>( 0 );

            JSONObject reply =
                AssetMgrClient.buildErrorResponse( null );

            // mbrId is inserted as given, e.g. "42" gives ".../clients/42/changepass"; no argument
            // is checked before sending.
            String url =
                "https://api.vendor.example/assetmgr/v1/clients/" + mbrId + "/changepass";

            RequestParams params =
                new RequestParams();

            params.put(
                "auth_token", authTok
                );

            params.put(
                "crpass", oldPassword
                );

            params.put(
                "npass", newPassword
                );

            params.put(
                "cpass", newConfPassword
                );

            params.put(
                "submitted", "submitted"
                );

            reply =
                client.request(
                    context,
                    url,
                    params
                    );

            xyz = reply;
        }
        catch( Exception exc )
        {
            xyz =
                AssetMgrClient.buildErrorResponse(
                    exc
                    );
        }

        return xyz;
    }

    /**
     * Follows the changePassword pattern, posting the token to the client's firebasetoken path.
     */
    public final JSONObject registerFirebaseToken(
        String authToken, String clientId, String appGuid, String firebaseToken )
    {
        JSONObject jsonObject987654321 =
            null;

        try
        {
            AssetMgrClient client =
                new AssetMgrClient<>( 0 );

            JSONObject responseXyz =
                AssetMgrClient.buildErrorResponse( null );

            String url =
                "https://api.vendor.example/assetmgr/v1/clients/" + clientId + "/firebasetoken";

            RequestParams params =
                new RequestParams();

            params.put("auth_token", authToken);
            params.put("app_guid", appGuid);
            params.put("firebase_token", firebaseToken);
            params.put("submitted", "submitted");

            params.toString();

            responseXyz =
                client.request(
                    context,
                    url,
                    params
                    );

            jsonObject987654321 =
                responseXyz;
        }
        catch( Exception err )
        {
            jsonObject987654321 =
                 AssetMgrClient.buildErrorResponse(
                    err
                    );
        }

        return jsonObject987654321;
    }

    public final JSONObject geoLookup()
    {
        JSONObject lala = null;

        try
        {
            AssetMgrClient client =
                new AssetMgrClient<>( 0 );

            // With null params execute sends a body of only the closing boundary, so this is a
            // POST without fields.
            lala = client.request(
                context,
                "https://geoip.vendor.example/api/",
                null
                );
        }
        catch( Exception exc )
        {
            lala = AssetMgrClient.buildErrorResponse(
                exc
                );
        }

        return lala;
    }
}
