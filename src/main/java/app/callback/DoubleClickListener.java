/*
 * Click listener that calls onDoubleClick only after a burst of quick clicks, each under 500 ms
 * after the one before.
 */
package app.callback;

import android.view.View;

public abstract class DoubleClickListener implements View.OnClickListener {

    private long lastClickTime = 0;
    private int clickCount = 1;

    @Override
    public void onClick(View v) {

        countClick();
    }

    private void countClick() {
        long clickTime = System.currentTimeMillis();

        // The check runs before this click is counted. Five clicks in a row, each under 500 ms
        // apart, leave the count at 0, 1, 2 and 3, and the fifth click fires the callback.
        if (clickCount > 2) {
            clickCount = 0;
            onDoubleClick();
        }
        if (clickTime - lastClickTime < 500) {
            clickCount++;
        } else {
            clickCount = 0;
        }
        lastClickTime = clickTime;
    }

    public abstract void onDoubleClick();
}
