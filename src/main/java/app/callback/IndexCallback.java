/*
 * Callback that receives a single int index.
 */
package app.callback;

public interface IndexCallback {
    public void onIndex(int index);
}
