/*
 * Builds REST endpoint URLs and starts one Request per API call, with results delivered later
 * through the caller's listener. Each public method first runs preapiValidator, which fails the
 * listener with PreConditionError when the context is missing or the network is down. It then
 * composes the URL from createBaseUrl plus an action path and query parameters, serializes any
 * body with Gson, and passes a new Request to the shared RequestManager. The listener interface
 * each method takes decides how Request parses the response. The Class given to the constructor is
 * both the default controller name and the type Gson builds.
 */
package web;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import app.APP;

import app.state.ServiceLocator;

import com.google.gson.GsonBuilder;

import app.enums.ConnectionMode;
import app.enums.DataField;
import app.enums.ErrorType;
import app.enums.HttpMethod;
import app.enums.ServiceCall;

import app.util.AppUtils;

import model.GuestCall;

public class WebApi<T> {

    public static final String TAG = "WebApi";

    /**
     * Host used for every cloud URL; only postOrder in LAN mode targets another authority, and all
     * URLs use plain http.
     */
    private static final String HOSTNAME = "api.orders.example";

    /**
     * Passed to every Request as the class Gson parses into; methods that name their own
     * controller still parse into this type.
     */
    private final Class<T> type;
    private final Context context;

    /**
     * One manager per WebApi instance; Request.isCancelable returns false, so it only executes
     * requests and never cancels them.
     */
    private RequestManager<?> mRequestManager;

    public WebApi(Class<T> type, Context context) {

        this.type = type;
        this.context = context;
        this.mRequestManager = new RequestManager<T>();
    }

    /** The URL of this type's own controller, e.g. UserAPI for User. */
    private Uri.Builder createBaseUrl() {
        return createBaseUrl(type.getSimpleName());
    }

    private Uri.Builder createBaseUrl(String controller) {
        Uri.Builder builder = new Uri.Builder();
        builder.scheme("http")
                .authority(HOSTNAME)
                .appendPath("api")
                .appendPath(controller + "API");
        return builder;
    }

    /**
     * With useLan false this equals createBaseUrl(controller). Otherwise the connection mode from
     * ServiceLocator settings decides. Lan inserts the configured LAN address as an
     * already-encoded authority, so a host:port value passes unchanged, while Cloud and any other
     * mode fall back to HOSTNAME.
     */
    private Uri.Builder createBaseUrl(boolean useLan, String controller) {
        if (!useLan)
            return createBaseUrl(controller);

        String controllerPath = controller + "API";
        String ipAddress = ServiceLocator.serverConfig.getLanAddress();
        ConnectionMode connectionMode = ServiceLocator.settings.getConnectionMode();
        Uri.Builder builder = new Uri.Builder();
        switch (connectionMode) {
            case Cloud:
                builder.scheme("http")
                        .authority(HOSTNAME)
                        .appendPath("api")
                        .appendPath(controllerPath);
                break;
            case Lan:
                builder.scheme("http")
                        .encodedAuthority(ipAddress)
                        .appendPath("api")
                        .appendPath(controllerPath);
                break;
            default:
                builder.scheme("http")
                        .authority(HOSTNAME)
                        .appendPath("api")
                        .appendPath(controllerPath);
                break;

        }
        return builder;
    }

    /**
     * Sends the username and password as query parameters to the type's Get action; with an
     * ApiMessageListener the caller learns only success or failure, never a parsed user.
     */
    public void getUser(String username, String password, ApiMessageListener listener) {
        if (!preapiValidator(listener))
            return;


        // A null username returns with no callback at all, after the validator has already passed.
        if (username == null)
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("Get");
        builder.appendQueryParameter("username", username);
        builder.appendQueryParameter("password", password);

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    /**
     * Always posts to LoginAPI whatever T is; the body is the JSON of object, and a successful
     * reply is parsed back into T.
     */
    public void login(T object, ApiObjectListener<T> listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl("Login");

        builder.appendPath("PostLogin");

        String entity = convertJson(object);

        Request<T> request = new Request<T>(HttpMethod.POST, type, entity, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    /**
     * Hits the same GetAll action as getMenuAll but expects a single object. String.valueOf on a
     * null Long yields the text "null", so a missing ID is sent as customerID=null rather than
     * omitted.
     */
    public void getMenu(Long customerID, Long menuID, ApiObjectListener<T> listener) {

        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("GetAll");
        builder.appendQueryParameter("customerID", String.valueOf(customerID));
        builder.appendQueryParameter("menuID", String.valueOf(menuID));

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
        Log.i(TAG, "getMenu: " + builder.toString());
    }

    /**
     * Array variant of getMenu with an added language parameter; Request builds a T[] class at
     * runtime for Gson.
     */
    public void getMenuAll(Long customerID, Long menuID,String language, ApiArrayListener<T> listener) {

        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("GetAll");
        builder.appendQueryParameter("customerID", String.valueOf(customerID));
        builder.appendQueryParameter("menuID", String.valueOf(menuID));
        builder.appendQueryParameter("language",language);

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
        Log.i(TAG, "getMenuAll: " + builder.toString());
    }

    public void getLanguages(Long customerID, ApiArrayListener<T> listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("GetAll");
        // The query key here is "customer", unlike the "customerID" used by the other GetAll
        // calls.
        builder.appendQueryParameter("customer", String.valueOf(customerID));

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    public void getMenuSummary(Long customerID, ApiArrayListener<T> listener) {

        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("GetSummary");
        builder.appendQueryParameter("customerID", String.valueOf(customerID));

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    public void getPrinterAll(Long customerId, ApiArrayListener<T> listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        // The path segment and query key come from enum names, GetPrinterAll and CustomerID, so
        // renaming those constants changes the URL sent.
        builder.appendPath(ServiceCall.GetPrinterAll.name());
        builder.appendQueryParameter(DataField.CustomerID.name(), String.valueOf(customerId));

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    /**
     * Posts object's JSON to the type's PostByMacAddress action and parses the reply into T.
     */
    public void postDevice(T object, ApiObjectListener<T> listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("PostByMacAddress");

        String entity = convertJson(object);

        Request<T> request = new Request<T>(HttpMethod.POST, type, entity, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    public void getDeviceLicence(Long deviceID, Long appID, ApiObjectListener<T> listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("GetDeviceLicence");
        builder.appendQueryParameter("customerID", String.valueOf(deviceID));
        builder.appendQueryParameter("deviceID", String.valueOf(appID));
        builder.appendQueryParameter("appID", String.valueOf(APP.appId));

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    public void getCustomerAll(Long customerID, ApiObjectListener<T> listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("GetAll");
        builder.appendQueryParameter("customerID", String.valueOf(customerID));

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    public void postDeviceLicence(Long customer, int app, ApiObjectListener<T> listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("PostDeviceLicence");
        builder.appendQueryParameter("deviceID", String.valueOf(customer));
        builder.appendQueryParameter("appID", String.valueOf(app));

        // POST with a null entity: Request sends no body and no Content-type header, so both
        // values travel only in the query string.
        Request<T> request = new Request<T>(HttpMethod.POST, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    /**
     * The reply body is run through Gson as a ResponseObject before onResponse and onSuccess; a
     * parse failure becomes ProcessingError.
     */
    public void postFeedback(T object, ApiMessageListener messageListener) {
        if (!preapiValidator(messageListener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("Post");

        String entity = convertJson(object);

        Request<T> request = new Request<T>(HttpMethod.POST, type, entity, builder.toString(), messageListener, context);
        mRequestManager.call(request);
    }

    public void getByTableNo(Long customerId, String tableNo, ApiObjectListener<T> listener) {
        if (!preapiValidator(listener))
            return;

        // TableAPI is used whatever T is, and the reply is still parsed into T.
        Uri.Builder builder = createBaseUrl("Table");

        builder.appendPath("GetByTableNo");
        builder.appendQueryParameter("CustomerID", String.valueOf(customerId));
        builder.appendQueryParameter("tableNo", tableNo);

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    /**
     * Takes an already-serialized JSON string, so there is no convertJson step; the action segment
     * here is lowercase post.
     */
    public void postOnlineOrder(String entity, ApiMessageListener listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl("OnlineOrder");

        builder.appendPath("post");

        Request<T> request = new Request<T>(HttpMethod.POST, type, entity, builder.toString(), listener, context);
        Log.i(TAG, "postOnlineOrder: " + builder.toString());
        mRequestManager.call(request);
    }

    public void postOrder(String entity, ApiMessageListener listener) {
        if (!preapiValidator(listener))
            return;

        // The only call that honours the LAN connection mode; every other method targets HOSTNAME.
        Uri.Builder builder = createBaseUrl(true, "Order");

        builder.appendPath("PostOrder");

        Request<T> request = new Request<T>(HttpMethod.POST, type, entity, builder.toString(), listener, context);
        Log.i(TAG, "postOrder: " + builder.toString());

        mRequestManager.call(request);
    }

    public void postGuestCall(GuestCall guestCall, ApiMessageListener listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl("GuestCall");

        builder.appendPath("Post");

        // The cast to T is unchecked and erased, so any GuestCall passes; Gson serializes by the
        // object's runtime class, not by T.
        String entity = convertJson((T) guestCall);

        Request<T> request = new Request<T>(HttpMethod.POST, type, entity, builder.toString(), listener, context);

        mRequestManager.call(request);
    }

    /**
     * Reads one T by ID from the type's getByID action, sending the ID under the query key
     * parameter.
     */
    public void get(int parameter, ApiObjectListener<T> listener) {

        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("getByID");
        builder.appendQueryParameter("parameter", String.valueOf(parameter));

        Request<T> request = new Request<T>(HttpMethod.GET, type, null, builder.toString(), listener, context);
        mRequestManager.call(request);

    }

    /**
     * Posts object's JSON to the type's post action; the message listener means success carries no
     * data.
     */
    public void post(T object, ApiMessageListener listener) {
        if (!preapiValidator(listener))
            return;

        Uri.Builder builder = createBaseUrl();

        builder.appendPath("post");

        String entity = convertJson(object);

        Request<T> request = new Request<T>(HttpMethod.POST, type, entity, builder.toString(), listener, context);
        mRequestManager.call(request);
    }

    /**
     * Uses a fresh Gson with default settings on each call, so null fields are omitted and a null
     * object becomes the text null.
     */
    public String convertJson(T object) {
        return new GsonBuilder().create().toJson(object);
    }

    /**
     * Reports PreConditionError and returns false when the context is null or the network is down,
     * so callers stop before building a URL. The listener must be non-null for these failure
     * paths. Request.doInBackground checks the network again, so a drop after this point surfaces
     * as ConnectionError instead.
     */
    private boolean preapiValidator(BaseListener listener) {
        if (context == null) {
            listener.onFail(ErrorType.PreConditionError);
            return false;
        }
        if (AppUtils.isNetworkUnavailable(context)) {
            listener.onFail(ErrorType.PreConditionError);
            return false;
        } else {
            return true;
        }
    }
}
