/*
 * Runs one HTTP request as an Android AsyncTask and hands the result to a listener on the UI
 * thread. doInBackground does nothing when the network is down. Otherwise it calls sendRequest up
 * to three times until one attempt yields a response, and each attempt stores the body text in
 * responseString. onPostExecute turns a missing response into ConnectionError and a success status
 * into a Gson-parsed callback chosen by the listener's interface; any other status becomes an
 * ErrorType from HttpStatusCode. Like any AsyncTask, an instance can be executed only once.
 */
package web;

import android.content.Context;
import android.os.AsyncTask;

import app.enums.ErrorType;
import app.enums.HttpMethod;
import app.enums.HttpStatusCode;

import java.lang.reflect.Array;

import app.util.AppUtils;

import model.ResponseObject;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.apache.http.impl.client.DefaultHttpClient;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;

public class Request<T> extends AsyncTask<Void, String, HttpResponse> {

    /**
     * Timeouts are in milliseconds: 10 s to connect and 60 s of socket inactivity, applied to
     * every attempt.
     */
    int cloudConnectionTimeout = 10000;
    int cloudSocketTimeout = 60000;
    private final Class<T> classType;
    /**
     * Written by sendRequest on the background thread and read by onPostExecute; it is null after
     * a failed attempt.
     */
    private String responseString;
    private String url;
    /**
     * Sent as the POST body only when entity is null.
     */
    private HttpEntity multiPartEntity;
    private BaseListener listener;
    /**
     * JSON body text; for POST, null means multipart or no body at all.
     */
    private String entity;
    private HttpMethod requestType;
    private final Context context;
    private Object mTag;

    /**
     * Package-private, so only classes in package web, such as WebApi, can create requests. A null
     * callback makes onPostExecute return without reporting anything.
     */
    Request(HttpMethod requestType, Class<T> pojoClass, String entity, String url, BaseListener callback, Context context) {
        this.classType = pojoClass;
        this.requestType = requestType;
        this.entity = entity;
        this.url = url;
        this.listener = callback;
        this.context = context;
    }

    /**
     * As written every Request reports false, so RequestManager executes it without tracking it
     * for cancellation.
     */
    public boolean isCancelable() {
        return false;
    }

    /**
     * Caller-owned marker; this class never reads it.
     */
    public Object getTag() {
        return mTag;
    }

    public void setTag(Object o) {
        mTag = o;
    }

    /**
     * Runs off the UI thread. Example: with the network up and all three attempts failing,
     * requestCount reaches 3, the loop stops, and null goes to onPostExecute as ConnectionError.
     */
    @Override
    protected HttpResponse doInBackground(Void... unused) {
        int requestCount = 0;
        HttpResponse result = null;
        // Offline means zero attempts and a null result.
        if (AppUtils.isNetworkUnavailable(context)) {
            return result;
        }
        do {
            result = sendRequest();
            requestCount++;
        }
        while (result == null && requestCount < retryCount);
        return result;

    }

    /**
     * Total number of attempts, including the first.
     */
    private final static int retryCount = 3;

    /**
     * One attempt with a fresh client configured with the timeouts. Only an exception makes it
     * return null; any status, including 4xx or 5xx, counts as a response and stops the retries.
     */
    private HttpResponse sendRequest() {
        HttpResponse result = null;

        BasicHttpParams params = new BasicHttpParams();
        HttpConnectionParams.setConnectionTimeout(params, cloudConnectionTimeout);
        HttpConnectionParams.setSoTimeout(params, cloudSocketTimeout);

        HttpClient client = new DefaultHttpClient(params);

        try {
            switch (requestType) {
                case GET:
                    HttpGet getRequest = new HttpGet(url);
                    getRequest.setHeader("Content-type", "application/json; charset=utf-8");
                    result = client.execute(getRequest);
                    break;

                case POST:
                    HttpPost postRequest = new HttpPost(url);
                    // A JSON string takes precedence over multiPartEntity; with neither, the POST
                    // goes out with no body.
                    if (entity != null) {
                        postRequest.setHeader("Content-type", "application/json; charset=utf-8");
                        postRequest.setEntity(new StringEntity(entity, "UTF-8"));
                    } else if (multiPartEntity != null) {
                        postRequest.setEntity(multiPartEntity);
                    }

                    result = client.execute(postRequest);
                    break;

                case PUT:
                    HttpPut putRequest = new HttpPut(url);
                    putRequest.setEntity(new StringEntity(entity, "UTF-8"));
                    putRequest.setHeader("Content-type", "application/json; charset=utf-8");
                    result = client.execute(putRequest);
                    break;

                // Any other method leaves result null; getEntity below then throws, and the catch
                // turns that into a failed attempt.
                default:
                    result = null;
                    break;
            }

            // The body must be read here, before the finally block shuts the connection manager
            // down. A 204 with no body leaves responseString null.
            final HttpEntity responseEntity = result.getEntity();
            if (responseEntity != null) {
                responseString = EntityUtils.toString(responseEntity, "UTF-8");
            }
        } catch (Exception ex) {
            // Any failure, from connecting to reading, clears both fields so the attempt counts as
            // failed.
            result = null;
            responseString = null;
            ex.printStackTrace();
        } finally {
            client.getConnectionManager().shutdown();
        }
        return result;
    }

    @Override
    protected void onPostExecute(HttpResponse httpResponse) {
        // Runs on the UI thread after doInBackground.
        super.onPostExecute(httpResponse);
        if (listener == null) {
            return;
        }

        // Covers both the offline shortcut and exhausted attempts.
        if (httpResponse == null) {
            listener.onFail(ErrorType.ConnectionError);
            return;
        }

        HttpStatusCode statusCode = HttpStatusCode.fromCode(httpResponse.getStatusLine().getStatusCode());

        Object response = null;
        // Only these success statuses go to parsing; all others skip to categoryOf below.
        switch (statusCode) {
            case SuccIMUsed:
            case SuccAccepted:
            case SuccAlreadyReported:
            case SuccCreated:
            case SuccMultiStatus:
            case SuccNoContent:
            case SuccNonAuthInfo:
            case SuccOK:
            case SuccPartialContent:
            case SuccResetContent:
                try {
                    // Erasure hides T at runtime, so an empty array of classType gives Gson the
                    // array class: for User, User[].class. A null responseString makes Gson return
                    // null, so onSuccess can receive null.
                    if (listener instanceof ApiArrayListener) {
                        ApiArrayListener<T> arrayListener = (ApiArrayListener<T>) listener;
                        GsonBuilder gsonBuilder = new GsonBuilder();
                        T[] emptyArray = (T[]) Array.newInstance(classType, 0);
                        response = gsonBuilder.create().fromJson(responseString, emptyArray.getClass());
                        arrayListener.onSuccess((T[]) response);
                        return;
                    } else if (listener instanceof ApiObjectListener && !(listener instanceof ProcessObjectListener)) {
                        ApiObjectListener<T> objectListener = (ApiObjectListener<T>) listener;
                        response = new GsonBuilder().create().fromJson(responseString, classType);
                        objectListener.onSuccess((T) response);
                        return;
                    } else if (listener instanceof ApiMessageListener) {
                        ApiMessageListener messageListener = (ApiMessageListener) listener;
                        // A body Gson cannot parse as ResponseObject throws and becomes
                        // ProcessingError; the listener receives no payload.
                        ResponseObject messageHolder = new Gson().fromJson(responseString, ResponseObject.class);
                        messageListener.onResponse();
                        messageListener.onSuccess();
                        return;
                    } else if (listener instanceof ProcessObjectListener) {
                        ProcessObjectListener<T> objectListener = (ProcessObjectListener<T>) listener;
                        response = new GsonBuilder().create().fromJson(responseString, classType);
                        objectListener.onSuccess((T) response);
                        objectListener.onCompleted();
                        return;

                    }
                } catch (Exception ex) {
                    // Catches parse errors and also exceptions thrown inside the listener's own
                    // callbacks, which then receive onFail as well.
                    listener.onFail(ErrorType.ProcessingError);
                    ex.printStackTrace();
                    return;
                }
                // Reached only for a success status with a listener of none of the four types; it
                // then falls through to onFail below.
                break;
            default:
                break;
        }

        // Non-success replies are reported with the ErrorType that categoryOf maps the status to.
        ErrorType errorType = HttpStatusCode.categoryOf(statusCode);
        listener.onFail(errorType);
    }


}
