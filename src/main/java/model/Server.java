/*
 * Holds a server address and port, defaulting the port to 8880, with a copy constructor and a
 * comparison on both values.
 */
package model;

public class Server {

    private String IPAddress;

    private int Port = 8880;

    public Server() {

    }

    public Server(String IPAddress) {
        this.IPAddress = IPAddress;
        this.Port = 8880;
    }

    public Server(Server server) {

        // A null source leaves the defaults: no address and port 8880.
        if (server == null) return;

        IPAddress = server.getIPAddress();
        Port = server.getPort();
    }

    public String getIPAddress() {
        // Null or empty addresses come back as "", so this getter and toString never yield a null
        // address.
        if (IPAddress == null || IPAddress.isEmpty() || IPAddress.equals(null)) {
            return "";
        }
        return IPAddress;
    }

    public void setIPAddress(String IPAddress) {
        this.IPAddress = IPAddress;
    }

    public int getPort() {
        return Port;
    }

    public void setPort(int port) {
        Port = port;
    }

    public boolean equals(Server server) {

        // Matches only when addresses are equal after that normalisation and the ports match, so a
        // null address equals an empty one.
        if (server == null) return false;
        else if (server.getIPAddress() == null) return false;
        else if (!server.getIPAddress().equals(this.getIPAddress())) return false;
        else if (server.getPort() == this.getPort()) return true;

        return false;
    }

    @Override
    public String toString() {
        return "Server IP: " + getIPAddress() + " Port: " + getPort();
    }
}
