/*
 * Wraps one request string in a bean with a no-argument constructor and accessors.
 */
package model;

public class RequestObject {

    private String Request;

    public RequestObject() {

    }

    public String getRequest() {
        return Request;
    }

    public void setRequest(String request) {
        Request = request;
    }
}
