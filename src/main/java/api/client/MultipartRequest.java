/*
 * Builds a multipart/form-data POST for Volley and hands the raw reply to a RequestFuture. getBody
 * writes the text fields, then the file parts, then the closing boundary, all separated by a
 * boundary string fixed per instance. Successful replies complete the future in deliverResponse;
 * errors go to the error callback instead. The fields come from ParamRequest, so requests are
 * built through that subclass.
 */
package api.client;

import com.android.volley.NetworkResponse;
import com.android.volley.ParseError;
import com.android.volley.Request;
import com.android.volley.Response;
import com.android.volley.VolleyError;

import com.android.volley.toolbox.HttpHeaderParser;
import com.android.volley.toolbox.RequestFuture;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.Collections;
import java.util.Map;

public class MultipartRequest extends Request {
   /**
    * Built from the current time in milliseconds; it must not occur inside any part's content.
    */
   private final String boundary = "assetmgrapi-" + System.currentTimeMillis();
   private Response.Listener<NetworkResponse> listener;
   private Response.ErrorListener callback;
   private final Object lock = new Object();

   /**
    * listener must be a RequestFuture, since deliverResponse casts it back; callback gets errors
    * both through Volley's base constructor and deliverError.
    */
   public MultipartRequest(String url, RequestFuture listener, Response.ErrorListener callback) {
      super(Request.Method.POST, url, callback);
      this.listener = listener;
      this.callback = callback;
   }

   /**
    * Writes one part: boundary line, a Content-Disposition naming the field, a blank line, then
    * the value; writeBytes keeps only the low eight bits of each char.
    */
   private void writeTextPart(DataOutputStream dos, String paramName, String paramValue) throws IOException {
      dos.writeBytes("--" + this.boundary + "\r\n");
      dos.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"\r\n");
      dos.writeBytes("\r\n");
      dos.writeBytes(paramValue + "\r\n");
   }

   /**
    * Each file is copied in chunks of at most 1048576 bytes: 2.5 MiB goes out as 1 MiB, 1 MiB and
    * 0.5 MiB, and the loop stops once read returns 0. Empty data gives a part with no content.
    */
   private void writeFileParts(DataOutputStream dos, Map<String, MultipartRequest.FilePart> fileParams) throws IOException {
      for(Map.Entry<String, MultipartRequest.FilePart> entry : fileParams.entrySet()) {
         MultipartRequest.FilePart fileParam = entry.getValue();
         String paramName = entry.getKey();
         dos.writeBytes("--" + this.boundary + "\r\n");
         dos.writeBytes("Content-Disposition: form-data; name=\"" + paramName + "\"; filename=\"" + fileParam.getName() + "\"\r\n");
         dos.writeBytes("\r\n");
         ByteArrayInputStream inputStream = new ByteArrayInputStream(fileParam.getData());
         int bytesAvailable = Math.min(inputStream.available(), 1048576);
         byte[] buffer = new byte[bytesAvailable];
         int bytesRead = inputStream.read(buffer, 0, bytesAvailable);

         while(bytesRead > 0) {
            dos.write(buffer, 0, bytesAvailable);
            bytesAvailable = Math.min(inputStream.available(), 1048576);
            bytesRead = inputStream.read(buffer, 0, bytesAvailable);
         }

         dos.writeBytes("\r\n");
      }
   }

   private void writeTextParts(DataOutputStream dos, Map<String, String> textParams) throws IOException {
      try {
         for(Map.Entry<String, String> entry : textParams.entrySet()) {
            this.writeTextPart(dos, entry.getKey(), entry.getValue());
         }

      } catch (UnsupportedEncodingException e) {
         throw new RuntimeException("Encoding not supported: UTF-8", e);
      }
   }

   /**
    * Same boundary that getBody writes, so the server can split the parts.
    */
   @Override
   public final String getBodyContentType() {
      return "multipart/form-data;boundary=" + this.boundary;
   }

   /**
    * With no fields the body is only the closing boundary line. Fields are read through a cast to
    * ParamRequest, so this method needs that subclass; it returns null if writing fails.
    */
   @Override
   public final byte[] getBody() {
      ByteArrayOutputStream bos = new ByteArrayOutputStream();
      DataOutputStream dos = new DataOutputStream(bos);

      try {
         Map<String, String> textParams = ((ParamRequest) this).textParams;
         if (textParams != null && textParams.size() > 0) {
            this.writeTextParts(dos, textParams);
         }

         Map<String, MultipartRequest.FilePart> fileParams = ((ParamRequest) this).fileParams;
         if (fileParams != null && fileParams.size() > 0) {
            this.writeFileParts(dos, fileParams);
         }

         dos.writeBytes("--" + this.boundary + "--\r\n");
         return bos.toByteArray();
      } catch (IOException e) {
         return null;
      }
   }

   /**
    * Completing the future releases the blocking get in executeSync.
    */
   @Override
   protected final void deliverResponse(Object response) {
      NetworkResponse networkResponse = (NetworkResponse)response;
      ((RequestFuture)this.listener).onResponse(networkResponse);
   }

   @Override
   public final void deliverError(VolleyError error) {
      this.callback.onErrorResponse(error);
   }

   /**
    * Returns the NetworkResponse itself; only its cache headers are parsed.
    */
   @Override
   protected final Response<NetworkResponse> parseNetworkResponse(NetworkResponse response) {
      try {
         return Response.success(response, HttpHeaderParser.parseCacheHeaders(response));
      } catch (Exception e) {
         return Response.error(new ParseError(e));
      }
   }

   /**
    * No extra headers are sent; the content type comes from getBodyContentType.
    */
   @Override
   public final Map<String, String> getHeaders() {
      return Collections.emptyMap();
   }

   /**
    * File name and bytes of one file part; the no-argument constructor leaves both null.
    */
   public static final class FilePart {
      private String name;
      private byte[] data;

      public FilePart() {
      }

      public FilePart(String name, byte[] data) {
         this.name = name;
         this.data = data;
      }

      public final byte[] getData() {
         return this.data;
      }

      public final String getName() {
         return this.name;
      }
   }
}
