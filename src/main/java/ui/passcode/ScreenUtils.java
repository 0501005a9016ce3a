package ui.passcode;

import android.content.Context;
import android.graphics.Point;
import android.view.Display;
import android.view.WindowManager;

/**
 * Display measurements for the passcode screens.
 */
public class ScreenUtils {

    /**
     * Size of the navigation bar: the real display size minus the size apps may use. A bar on the
     * right gives (bar width, usable height), a bar at the bottom (usable width, bar height), and
     * no bar (0, 0).
     */
    public static Point getNavigationBarSize(Context context) {
        Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
        Point usableSize = new Point();
        display.getSize(usableSize);
        Point realSize = new Point();
        display.getRealSize(realSize);

        if (usableSize.x < realSize.x) {
            return new Point(realSize.x - usableSize.x, usableSize.y);
        }
        if (usableSize.y < realSize.y) {
            return new Point(usableSize.x, realSize.y - usableSize.y);
        }
        return new Point();
    }
}
