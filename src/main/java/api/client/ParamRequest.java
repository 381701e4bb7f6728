/*
 * Holds the text fields and file parts for one MultipartRequest; MultipartRequest.getBody reads
 * the package-visible maps through a cast, and getParams returns the text fields.
 */
package api.client;

import com.android.volley.Response;

import com.android.volley.toolbox.RequestFuture;

import java.util.HashMap;
import java.util.Map;

final class ParamRequest extends MultipartRequest
{
    final Map textParams;
    final Map fileParams;

    ParamRequest( String url, RequestFuture listener, Response.ErrorListener callback,
                   HashMap herps, HashMap flerps )
    {
        super( url, listener, callback );

        textParams = herps;

        fileParams = flerps;
    }

    @Override
    public final Map<String, String> getParams() { return textParams; }
}
