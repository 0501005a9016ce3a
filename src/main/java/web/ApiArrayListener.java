/*
 * Callback for calls whose JSON body is parsed into an array of T.
 */
package web;

public interface ApiArrayListener<T> extends BaseListener {

    void onSuccess(T[] items);

}
