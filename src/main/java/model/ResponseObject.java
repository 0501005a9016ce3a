/*
 * Carries a result, ID, price and exception text; the constructors set either the ID alone or the
 * result with the exception text.
 */
package model;

public class ResponseObject {

    String Result;
    Long ID;
    Double Price;
    String exception;

    public ResponseObject() {
    }

    public ResponseObject(Long id) {
        ID = id;
    }

    public ResponseObject(String result, String exception) {
        this.exception = exception;
        Result = result;
    }

    public String getResult() {
        return Result;
    }

    public String getException() {
        return exception;
    }

    public Long getID() {
        return ID;
    }

    @Override
    public String toString() {
        // Unset fields print as "null", e.g. an instance from the ID constructor shows Result:
        // null.
        return "Result: " + getResult() + ", Price: " + getPrice() + ", ID: " + getID() + ", Exception: " + getException();
    }

    public Double getPrice() {
        return Price;
    }
}
