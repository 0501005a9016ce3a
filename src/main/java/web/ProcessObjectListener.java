/*
 * Object listener that Request also notifies through onCompleted right after onSuccess.
 */
package web;

public interface ProcessObjectListener<T> extends ApiObjectListener<T> {
    public void onCompleted();
}
