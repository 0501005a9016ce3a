/*
 * Callback that receives one T parsed from a successful response body.
 */
package web;

public interface ApiObjectListener<T> extends BaseListener {

    void onSuccess(T item);

}
