package app.state;

import app.APP;
import app.enums.PreferenceKey;

import com.google.gson.Gson;

import model.Server;

/** Saves and loads the server configuration to persistent storage. */
public class ServerConfig {
    private Server server = null;
    private static ServerConfig instance = null;

    /** Creates a new server config */
    public ServerConfig() { server = loadServer(); }

    public static ServerConfig getInstance() {
        if (instance == null) { instance = new ServerConfig(); }
        return instance;
    }

    /** Replaces the current server, if it exists */
    public void setServer(Server addme) {
        // Null is accepted and clears the in-memory server. saveServer then skips writing, so the
        // previously stored server comes back on the next construction.
        this.server = addme;
        saveServer();
    }
    /**
     * Overrides the current server address if it is not null. <br>
     * Does nothing if the address is null.
     * @param address Local server address or NULL.
     */
    public void setServerIp(String address) {
        // Null is ignored, leaving the current server as it is.
        if (address == null) return;
        setServer(new Server(address));
    }
    /**
     * Gets the current server address, with the port. If the server is null, null is returned.
     * @return A network address, or null if the server is null.
     */
    public String getLanAddress() {
        if (this.server == null) return null;
        // Joined as <IPAddress>:<port>. A null part appears as the text null.
        return this.server.getIPAddress() + ":" + this.server.getPort();
    }
    /**
     * Gets the current server address, without the port. If the server is null, null is returned.
     * @return A network address, or null if the server is null.
     */
    public String getServerIp() {
        if (this.server == null) return null;
        return this.server.getIPAddress();
    }
    //load server from shared prefs
    public Server loadServer() {
        //get the stored server as a json string from shared prefs
        String serverString = APP.preferences.getString(PreferenceKey.SERVERCONFIG.name(), null);
        // Null when no server was ever saved.
        if (serverString == null) return null;
        Gson gson = new Gson();
        return gson.fromJson(serverString, Server.class);
    }
    //save server to shared prefs
    public void saveServer() {
        // Nothing is written or removed when no server is set.
        if (server == null) return;
        Gson gson = new Gson();
        String jsonString = gson.toJson(server);
        APP.preferences.edit().putString(PreferenceKey.SERVERCONFIG.name(), jsonString).apply();
    }

    @Override
    public String toString() {
        // Returns null, not a string, when no server is set.
        if (this.server == null) return null;
        return this.server.toString();
    }
}
