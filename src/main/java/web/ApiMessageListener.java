/*
 * Callback for calls whose success carries no payload; Request calls onResponse, then onSuccess.
 */
package web;

public interface ApiMessageListener extends BaseListener {

    void onResponse();

    void onSuccess();
}
