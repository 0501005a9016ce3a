/*
 * Dialog fragment where the user types a numeric code on a keypad and sends it with an order.
 * After the content view is inflated through CachedViewFragment, onViewCreated finds the views and
 * wires both buttons, and onActivityCreated installs the keypad adapter and a key listener that
 * edits enteredCode and shows it. onStart sizes the window by orientation. Confirm passes the code
 * to the hosting OrderActivity's orderManager, which requires that activity as host. Dismissing
 * the dialog tells the CartFragment to prepare sending.
 */
package ui.passcode;

import activity.OrderActivity;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.dialogs.CartFragment;
import app.enums.Orientation;
import app.state.ServiceLocator;

import com.facebook.FacebookSdk;
import com.menulux.menu.R;
import com.solrivex.mobile.view.passcode.PasscodeView;

public class PasscodeFragment extends CachedViewFragment implements View.OnClickListener {

    private PasscodeView passcodeView;
    private TextView passwordView;
    private Window dialogWindow;
    /**
     * Kept for the life of the fragment instance; confirming does not clear it, so reopening the
     * same instance shows the previous code.
     */
    private StringBuilder enteredCode = new StringBuilder();
    private Button confirmButton;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflateContent(inflater, container, R.layout.mlx_passcode_fragment);
    }

    /** Window.requestFeature throws once the window has content, so it runs as the dialog is made. */
    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        return dialog;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        passcodeView = contentView.findViewById(R.id.passcode_view);
        passwordView = contentView.findViewById(R.id.password_view);

        // The window is stored here so that resizeDialog, which runs in onStart, can change its
        // size.
        dialogWindow = getDialog().getWindow();

        Button cancelButton = contentView.findViewById(R.id.close_cart);
        confirmButton = contentView.findViewById(R.id.button3);

        cancelButton.setOnClickListener(this);
        confirmButton.setOnClickListener(this);
    }

    private void resizeDialog() {

        WindowManager.LayoutParams layoutParams = new WindowManager.LayoutParams();

        // Yatay gets a window 40% of screen width and 80% of screen height; any other orientation
        // gets 50% by 50%. Example: a 1920x1080 display in Yatay gives 768 by 864 pixels.
        if (ServiceLocator.settings.getOrientation().equals(Orientation.Yatay)) {

            WindowManager systemServiceLand = (WindowManager) FacebookSdk.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            systemServiceLand.getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            int screenWidth = dm.widthPixels;

            if (dialogWindow != null) {
                // Copying the current attributes first keeps the window's other settings, so only
                // width and height are overridden.
                layoutParams.copyFrom(dialogWindow.getAttributes());
                layoutParams.width = (int) (screenWidth * 0.4);

                if (getResources().getInteger(R.integer.islong) == 1) {
                    layoutParams.height = (int) (screenHeight * 0.80);
                } else {
                    layoutParams.height = (int) (screenHeight * 0.80);
                }

                dialogWindow.setAttributes(layoutParams);
            }
        } else {

            WindowManager systemService = (WindowManager) FacebookSdk.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
            DisplayMetrics dm = new DisplayMetrics();
            systemService.getDefaultDisplay().getMetrics(dm);
            int screenHeight = dm.heightPixels;
            int screenWidth = dm.widthPixels;

            if (dialogWindow != null) {
                layoutParams.copyFrom(dialogWindow.getAttributes());
                layoutParams.width = (int) (screenWidth * 0.50);

                if (getResources().getInteger(R.integer.islong) == 1) {
                    layoutParams.height = (int) (screenHeight * 0.50);
                } else {
                    layoutParams.height = (int) (screenHeight * 0.50);
                }

                dialogWindow.setAttributes(layoutParams);
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        resizeDialog();
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // onViewCreated runs before this, so passcodeView is already assigned when the adapter and
        // listener are set.
        passcodeView.setAdapter(new PasscodeAdapter(getActivity()));
        passcodeView.setOnItemClickListener(new PasscodeView.OnItemClickListener() {
            @Override
            public void onItemClick(PasscodeView parent, int position, View view, Object key) {
                // The "<" key removes the last digit, so "12" becomes "1", and it does nothing on
                // an empty code; any other key's text is appended.
                if (key.toString().equals("<")) {
                    int length = enteredCode.length();
                    if (length != 0) {
                        enteredCode.deleteCharAt(length - 1);
                    }
                } else {
                    enteredCode.append(key.toString());
                }
                passwordView.setText(enteredCode);
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close_cart:
                dismiss();
                break;
            case R.id.button3:
                // The toggle flips the button state. Because a disabled button gets no clicks, the
                // first tap disables it, and it stays disabled until toggleConfirmButton is called
                // again. The code as entered is then handed to the activity's order manager.
                toggleConfirmButton();
                ((OrderActivity) getActivity()).orderManager.placeOrderAtTable(enteredCode.toString());
                break;
            default:
                break;
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        try {
            // If the activity is gone or no fragment carries the tag "CartFragment", the resulting
            // NullPointerException is caught and the dismissal ends without notifying the cart.
            CartFragment cartFragment = (CartFragment) getActivity().getSupportFragmentManager().findFragmentByTag("CartFragment");
            cartFragment.onPrepareSend();
        } catch (NullPointerException npe) {
            return;
        }
    }

    public void toggleConfirmButton() {
        confirmButton.setEnabled(!confirmButton.isEnabled());
    }
}
