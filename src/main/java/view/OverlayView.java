package view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

/**
 * Invisible strip that AppUtils.addOverlay lays over the status bar. It takes every touch that
 * lands on it, so the status bar cannot be pulled down.
 */
public class OverlayView extends View {

    public OverlayView(Context context) {
        super(context);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return true;
    }
}
