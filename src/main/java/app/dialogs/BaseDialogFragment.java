/*
 * Base for the app's dialog fragments. It removes the dialog title, keeps the attached context and
 * the dialog window, and can resize that window to a fraction of the display. The context arrives
 * in onAttach and the window in onViewCreated, so resizeWindow only has an effect after the view
 * exists.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

public class BaseDialogFragment extends DialogFragment {
    /**
     * Set in onAttach. resizeWindow reads it, so resizing must not be requested before the
     * fragment is attached.
     */
    public Context context;
    private Window window;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /** The title is turned off here, before the dialog receives its view. */
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Dialog dialog = getDialog();
        // When the fragment is not shown as a dialog, getDialog gives null, window stays null and
        // resizeWindow does nothing.
        if (dialog == null) {
            return;
        }
        window = dialog.getWindow();
    }

    void resizeWindow(float fraction) {
        resizeWindow(fraction, fraction);
    }

    /**
     * Sizes come from the display metrics, not the parent view. For example, a 1920 by 1080
     * display with fractions 0.5 and 0.8 gives a 960 by 864 window, and the casts drop any
     * fraction of a pixel. The current attributes are copied first, so only width and height
     * change.
     */
    void resizeWindow(float widthFraction, float heightFraction) {
        WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
        if (wm == null) return;
        DisplayMetrics displayMetrics = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(displayMetrics);
        int width = displayMetrics.widthPixels;
        int height = displayMetrics.heightPixels;
        WindowManager.LayoutParams params = new WindowManager.LayoutParams();
        if (window != null) {
            params.copyFrom(window.getAttributes());
            params.width = (int) (width * widthFraction);
            params.height = (int) (height * heightFraction);
            window.setAttributes(params);
        }
    }
}
