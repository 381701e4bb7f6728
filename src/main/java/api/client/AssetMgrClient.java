/*
 * Sends form data to the asset-manager HTTP API as a multipart POST through Volley and waits for
 * the reply on the calling thread. request stores the context, URL and RequestParams, then execute
 * splits the params into text fields and file parts and picks the URL. It then runs executeSync,
 * which queues a ParamRequest and blocks on a RequestFuture for up to 20 seconds. A parsed reply
 * goes into the result field; failures reach an error listener that fills result through
 * buildErrorResponse. Volley delivers on the main thread, so execute has to run off it.
 */
package api.client;

import com.android.volley.NetworkResponse;
import com.android.volley.RequestQueue;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.RequestFuture;
import com.android.volley.toolbox.Volley;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.google.gson.Gson;
import com.welnetia.api.assetmgr.model.AssetMgrRequestError;

import info.lanletec.integrationutils.UtilsStrings;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.net.SocketTimeoutException;
import java.net.URLDecoder;
import java.net.UnknownHostException;
import java.util.HashMap;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.RequestParams;

import org.json.JSONException;
import org.json.JSONObject;

public class AssetMgrClient<T> {
	private String url;
	private String endpoint;
	private RequestParams params;
	private AsyncHttpClient userAgent = new AsyncHttpClient();
	/**
	 * Holds the last reply or error reply and is never reset, so a reused instance returns the
	 * previous result when a new call yields neither.
	 */
	private JSONObject result = null;
	private Object tag;
	/**
	 * context is set per call by request and wins over appContext, which comes from the
	 * three-argument constructor or the first setUserAgent or getPackageInfo2 call.
	 */
	private Context context;
	private Context appContext;
	
	/**
	 * Leaves appContext unset; a context must reach request or setUserAgent before execute.
	 */
	public AssetMgrClient()
	{
		
	}
	
	public AssetMgrClient(int i)
	{
		
	}
	
	/**
	 * Stores the endpoint used when no URL is given, and sets the User-Agent from context_, which
	 * also becomes appContext.
	 */
	AssetMgrClient(Context context_, String endpointS, Object tag_)
	{
		endpoint = endpointS;
		tag = tag_;
		appContext = context_;
		this.setUserAgent(context_);
	}
	
	/**
	 * Sets context, url and params for this call and runs execute synchronously, returning its
	 * result.
	 */
	public final JSONObject request(Context context_, String s, RequestParams params_)
    {
    	this.context = context_;
    	this.url = s;
    	this.params = params_;
    	return this.execute();
    }
	
	public final void setParams(RequestParams params_)
	{
		this.params = params_;
	}
	
	/**
	 * Picks a message by exception type, with null or any other type getting the generic one. It
	 * builds the JSON text with errorJson, maps it through Gson to AssetMgrRequestError and copies
	 * status and response into a new JSONObject. A SocketTimeoutException gives status "ERROR"
	 * with response "Request timed out. Please try again."
	 */
	public static JSONObject buildErrorResponse(Exception ex)
    {
    	String resp = errorJson("Error returned. Please try again.");
    	
        if(ex instanceof SocketTimeoutException)
        {
            resp = errorJson("Request timed out. Please try again.");
        }
        else if (ex instanceof UnknownHostException)
        {
            resp = errorJson("Error connecting to host. Please try again.");
        }
        
        AssetMgrRequestError assetMgrError = null;
        
        try
        {
        	Gson gson = new Gson();
            assetMgrError = gson.fromJson(resp, AssetMgrRequestError.class);
        }
        catch (Exception e)
        {

        }
        
        JSONObject jsonObj = new JSONObject();
        
        try
        {
            jsonObj.put("status", assetMgrError.getStatus());
            jsonObj.put("response", assetMgrError.getResponse());
        }
        catch (JSONException e)
        {

        }
        
        return jsonObj;
    }

	/**
	 * txt is placed between quotes without escaping, so it must hold no quote or backslash; the
	 * only callers pass fixed messages.
	 */
	private static String errorJson(String txt)
    {
		return "{\"status\":\"ERROR\",\"response\":\"" + txt + "\"}";
    }
	
	/**
	 * With the system property "assetmgr.server" set (for example http://127.0.0.1:8080), a url is
	 * sent to that server, its host becoming the first path segment:
	 * "https://api.vendor.example/signin" goes to "http://127.0.0.1:8080/api.vendor.example/signin".
	 * Unset, the url is returned unchanged.
	 */
	public static String serverUrl(String url)
	{
		String server = System.getProperty("assetmgr.server");
		return server == null || url == null ? url : url.replaceFirst("^https?://", server + "/");
	}

	/**
	 * Sets appContext from ctx when it is still null, then looks up this app's own package; any
	 * failure, such as a missing context, yields null.
	 */
	public final PackageInfo getPackageInfo2(Context ctx)
    {
		if(this.appContext == null)
		{
			this.appContext = ctx;
		}
		try
    	{
			PackageManager manager = this.appContext.getPackageManager();
        	return manager.getPackageInfo(this.appContext.getPackageName(), PackageManager.GET_ACTIVITIES);
    	}
    	catch(Exception e)
    	{
    		return null;
    	}
    }
	
	public final void setUserAgent(Context ctx)
	{
		if(this.appContext == null)
		{
			this.appContext = ctx;
		}
		if(this.userAgent != null)
		{
			// The string ends with the package versionCode and versionName, then device
			// manufacturer, model and Android release, separated by slashes; getPackageInfo2 runs
			// once per package part.
			this.userAgent.setUserAgent("Async-HTTP-Client (Android) Asset Manager (Cloud) App/" + this.getPackageInfo2(this.appContext).versionCode + "/" + this.getPackageInfo2(this.appContext).versionName + "/" + Build.MANUFACTURER + "/" + Build.MODEL + "/" + Build.VERSION.RELEASE);
		}
	}
	
    // Posts the parameters as a multipart request and returns the JSON reply (or the last error reply).
    public final JSONObject execute()
    {
    	// The per-call context from request wins, else the one from the constructor or
    	// setUserAgent; one must be set, since the queue is built from its application context
    	// outside any try block.
    	Context contextToUseForQueue = null;
    	
    	if(this.context != null)
        {
        	contextToUseForQueue = this.context;
        }
        else
        {
        	contextToUseForQueue = this.appContext;
        }
    	
    	final JSONObject formParams = new JSONObject();
    	
        // A new queue for every call; it is stopped before execute returns.
        RequestQueue mRequestQueue = Volley.newRequestQueue(contextToUseForQueue.getApplicationContext());
        
        NetworkResponse response = null;

        // This map holds the text form fields, not HTTP headers: executeSync passes it to
        // ParamRequest as textParams.
        HashMap<String, String> headers = new HashMap<String, String>();
        HashMap<String, MultipartRequest.FilePart> fileParams = new HashMap<String, MultipartRequest.FilePart>();
        
        RequestParams params = this.params;
        
        if(params != null)
        {
        	// Each "&"-separated pair of the URL-encoded form is split on "=" and decoded, so a
        	// value may hold "&" or "=". Keys that start with "file" name a file path; all other
        	// pairs become text fields.
        	String[] split = AsyncHttpClient.getUrlWithQueryString(false, "", params).replaceFirst("^\\?", "").split("&", -1);
        	for(String spl : split)
        	{
        		String v = null;
        		File f = null;

        		try
        		{
        			String s = URLDecoder.decode(spl.split("=")[0], "UTF-8");
        			// A pair without "=" sets neither v nor f, so it becomes a text field with an
        			// empty value, or nothing at all if its key starts with "file".
        			if(spl.split("=").length > 1)
        			{
        				if(s.startsWith("file"))
        				{
        					String filePath = URLDecoder.decode(spl.split("=")[1], "UTF-8");
        					// A file key whose path UtilsStrings.isNullOrNullString flags gets no
        					// File and adds no part.
        					if(!UtilsStrings.isNullOrNullString(filePath))
            				{
            					f = new File(filePath);
            				}
        				}
        				else
        				{
        					v = URLDecoder.decode(spl.split("=")[1], "UTF-8");
        				}
        				formParams.put(spl.split("=")[0], spl.split("=")[1]);
        			}
    				
        			/* Add file as byte array if this is a file post */
        			if(s.startsWith("file"))
        			{
        				if(f != null)
        				{
        					String fileOnlySubjectId = null;
        					// A key without "_", such as "file", keeps its full name as the part
        					// name.
        					if(s.contains("_"))
        					{
        						fileOnlySubjectId = s.split("_")[1]; // keep only the part after the underscore (e.g. "file_12" becomes "12")
        						s = fileOnlySubjectId;
        					}
				
	        				String filename = f.getName();
	        				String fpath = f.getAbsolutePath();
	        				
	        				// The whole file is read into memory in 4096-byte chunks before the
	        				// request is built.
	        				byte[] buffer = new byte[4096];
	        	            
	        	            FileInputStream fis=new FileInputStream(fpath);
	        	            
	        	            BufferedInputStream if_ = new BufferedInputStream(fis);
	        
	        	            ByteArrayOutputStream ous = new ByteArrayOutputStream();
	        	            
	        	            int len;
	        	            
	        	            while((len=if_.read(buffer, 0, buffer.length))>0)
	        	                ous.write(buffer, 0, len);
	        	            
	        	            ous.close();
	        	            if_.close();
	        	           
	        	            byte[] data = ous.toByteArray();
	        	            
	        	            // A later file key with the same part name replaces the earlier entry;
	        	            // text fields at the put below behave the same way.
	        	            fileParams.put(s, new MultipartRequest.FilePart(filename, data));
        				}
        			}
        			else
        			{
        				if(v == null)
        				{
        					v = "";
        				}
        			    headers.put(s, v);
        			}
        			formParams.toString();
        		}
        		catch(Exception e)
        		{
        			// A failure on one pair, such as an unreadable file, is printed and only that
        			// pair is dropped; the loop carries on.
        			e.printStackTrace();
        		}
        	}
        }
        
        String urlToHit = "";

        // When url is flagged, the constructor's endpoint is appended to the fixed base, e.g.
        // endpoint "clients" gives ".../assetmgr/v1/clients".
        if(UtilsStrings.isNullOrNullString(this.url))
        {
        	urlToHit = "https://api.vendor.example/assetmgr/v1/" + this.endpoint;
        }
        else
        {
        	urlToHit = this.url;
        }
        
        try
        {
        	// serverUrl may send the request to the server named by the system property; the
        	// listener turns any error it receives into result.
        	response = executeSync(mRequestQueue, serverUrl(urlToHit), headers, fileParams,new Response.ErrorListener() {
	            @Override
	            public void onErrorResponse(VolleyError volleyError)
	            {
	            	String errorMsg = volleyError.getMessage();
	            	
	                result = buildErrorResponse(volleyError);
	            }
	        });
            
        	boolean isResponseEmpty = false;
        	
        	// The body is parsed only when a response arrived and its string form is neither
        	// "null" nor blank; otherwise result keeps what the listener or an earlier call left.
        	if((response==null)||(String.valueOf(response).equals("null"))||(String.valueOf(response).trim().isEmpty()))
        	{
        		isResponseEmpty = true;
        	}
        	
        	if(isResponseEmpty == false)
        	{

		        try
		        {
	
		        	byte[] fileBytes = response.data;
		        	String asmgrResponse = new String(fileBytes);
		            // A body that is not a JSON object throws JSONException, which is ignored,
		            // leaving result as it was.
		            final JSONObject postRespAsJsonObject = new JSONObject(asmgrResponse);
	
		            if(postRespAsJsonObject != null)
		            {
		            	this.result = postRespAsJsonObject;
		                this.result.toString();
		            }
		        }
		        catch (JSONException ex)
		        {
		            
		        }
	        }

        }
        catch (Exception ex)
        {
            
        }
        
        // Ends the queue's dispatcher threads; each call builds its own queue.
        mRequestQueue.stop();
        return this.result;

    }
    
    /**
     * Queues a ParamRequest for url and waits on its future; a response ends the wait early,
     * otherwise get gives up after 20 seconds. Interruption, an execution failure or the timeout
     * is wrapped in a VolleyError, passed to errorListener, and null is returned. Each attempt
     * times out after 5 seconds with no retry, through FixedRetryPolicy.
     */
    private static NetworkResponse executeSync(RequestQueue queue, String url,
            final HashMap<String, String> params, final HashMap<String, MultipartRequest.FilePart> fileParams, Response.ErrorListener errorListener) {

        RequestFuture requestFuture = RequestFuture.newFuture();

        ParamRequest request = new ParamRequest(url, requestFuture,
        	errorListener, params, fileParams);
                        
        queue.add(request);
        
        request.setRetryPolicy(
                new FixedRetryPolicy());

        NetworkResponse response = null;

        try {
            response = (NetworkResponse) requestFuture.get(20,
                                         TimeUnit.SECONDS);
        } catch (InterruptedException e) {

        	VolleyError error = new VolleyError(
                                      e);
        	errorListener.onErrorResponse(error);
        } catch (ExecutionException e) {

        	VolleyError error = new VolleyError(
                                      e);
        	errorListener.onErrorResponse(error);
        } catch (TimeoutException e) {

        	VolleyError error = new VolleyError(
                    e);
        	errorListener.onErrorResponse(error);
        }

        return response;
    }
}
