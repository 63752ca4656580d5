/*
 * Runs one blocking HTTP GET or POST per call with the Apache client and returns the reply body as
 * a string. Parameters are form-encoded in the POST body or appended as a query string for GET.
 * Any exception gives null.
 */
package info.evvovio.common.handlers;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.List;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.utils.URLEncodedUtils;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.util.EntityUtils;

public class ServiceHandler {

    /**
     * Holds the body from the most recent call on this instance and is overwritten by each call.
     */
    String response;
    public final static int GET = 1;
    public final static int POST = 2;

    public ServiceHandler() {
    }

    public String makeServiceCall(String url, int method) {
        return this.makeServiceCall(url, method, null);
    }

    // Making service call
    // @url - url to make request
    // @method - http request method
    // @params - http request params
    public String makeServiceCall(String url, int method,
                                  List<NameValuePair> params) {
        // http client
        DefaultHttpClient httpClient = new DefaultHttpClient();
        try {
            // If method is neither GET nor POST, httpResponse stays null. The getEntity call then
            // throws, and the general catch returns null.
            HttpEntity httpEntity = null;
            HttpResponse httpResponse = null;

            // Checking http request method type
            if (method == POST) {
                HttpPost httpPost = new HttpPost(url);
                // adding post params
                if (params != null) {
                    // Parameters are sent as an application/x-www-form-urlencoded body in UTF-8.
                    httpPost.setEntity(new UrlEncodedFormEntity(params, "utf-8"));
                }

                httpResponse = httpClient.execute(httpPost);

            } else if (method == GET) {
                // appending params to url
                if (params != null) {
                    // Parameters are joined with "&" and form-encoded, so a=1 and b="x y" give
                    // "a=1&b=x+y", which is appended after "?".
                    String paramString = URLEncodedUtils
                            .format(params, "utf-8");
                    url += "?" + paramString;
                }
                HttpGet httpGet = new HttpGet(url);

                httpResponse = httpClient.execute(httpGet);

            }
            // Reads the whole entity as a string using its declared charset, or the library
            // default when none is declared.
            httpEntity = httpResponse.getEntity();
            response = EntityUtils.toString(httpEntity);

        } catch (UnsupportedEncodingException e) {
            response = null;
            e.printStackTrace();
        } catch (ClientProtocolException e) {
            response = null;
            e.printStackTrace();
        } catch (IOException e) {
            response = null;
            e.printStackTrace();
        } catch (Exception e) {
            response = null;
            e.printStackTrace();
        } finally {
            // Each call creates its own client, and shutting down its connection manager here
            // releases that client's connections even when a failure occurs.
            httpClient.getConnectionManager().shutdown();
        }
        return response;
    }

}
