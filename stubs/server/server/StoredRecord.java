// Stand-in for what the vendor's servers keep of a posted order, online order, guest call, feedback or device.
package server;

import com.google.gson.JsonObject;

/** One thing the app posted: the server's ID for it, when it came, and the body as the app sent it. */
public final class StoredRecord {
    private final long id;
    private final String kind;
    private final String serverTime;
    private final JsonObject body;

    StoredRecord(long id, String kind, String serverTime, JsonObject body) {
        this.id = id;
        this.kind = kind;
        this.serverTime = serverTime;
        this.body = body.deepCopy();
    }

    public long getId() { return id; }

    /** A copy of the posted JSON object. */
    public JsonObject getBody() { return body.deepCopy(); }

    /** The line written to the records folder: {"ID":..,"Kind":..,"ServerTime":..,"Body":{..}}. */
    public JsonObject toJson() {
        JsonObject o = new JsonObject();
        o.addProperty("ID", id);
        o.addProperty("Kind", kind);
        o.addProperty("ServerTime", serverTime);
        o.add("Body", body.deepCopy());
        return o;
    }
}
