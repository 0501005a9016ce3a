/*
 * Callback with no arguments, fired on a trigger.
 */
package app.callback;

public interface TriggerCallback {
    public void onTrigger();
}
