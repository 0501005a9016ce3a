/*
 * Shows a full-screen, non-cancelable login dialog whose ViewFlipper pages offer a demo login and
 * a username-and-password login, each reported to a LoginListener. The dialog and its listeners
 * are built by hand in onCreateDialog. An animating flag, set and cleared by the flipper's
 * in-animation, blocks a new page flip while one is running.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewFlipper;

import app.callback.LoginListener;

import com.menulux.menu.R;

public class LoginFragment extends BaseDialogFragment implements Animation.AnimationListener {
    public static String tag = "LoginFragment";

    /**
     * True from the start to the end of the in-animation; while it is true, page flip requests are
     * ignored.
     */
    private boolean animating;
    private ViewFlipper flipper;
    private LoginListener loginListener;
    /**
     * String resource shown in the dialog's text, defaulting to the login failure sentence.
     * setErrorMessage only takes effect if called before onCreateDialog, which is where the text
     * is set.
     */
    private int errorMessageRes;

    public LoginFragment() {
        errorMessageRes = R.string.login_fail_sentence;
    }

    /**
     * Attaches an empty arguments bundle and starts with animating false.
     */
    public static LoginFragment newInstance() {
        LoginFragment fragment = new LoginFragment();
        Bundle args = new Bundle();
        fragment.animating = false;
        fragment.setArguments(args);
        return fragment;
    }

    public void setErrorMessage(int resourceId) {
        errorMessageRes = resourceId;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Dialog dialog = new Dialog(getActivity());
        dialog.getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // Back presses and outside taps do not close the dialog; in this code only the two login
        // buttons dismiss it.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.fragment_login);
        // A transparent window background means only the layout's own drawing is visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        TextView loginText = dialog.findViewById(R.id.login_text);
        Button nextButton = dialog.findViewById(R.id.login_button_next);
        Button backButton = dialog.findViewById(R.id.login_button_back);
        flipper = dialog.findViewById(R.id.login_flipper);
        final EditText usernameText = dialog.findViewById(R.id.login_username_text);
        final EditText passwordText = dialog.findViewById(R.id.login_password_text);
        Button demoUserButton = dialog.findViewById(R.id.logion_button_demo_user);
        Button userPassButton = dialog.findViewById(R.id.login_button_user_pass);
        loginText.setText(errorMessageRes);

        demoUserButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each login button dismisses the dialog before notifying the listener. With no
                // listener set, a tap only closes the dialog.
                dismiss();
                if (loginListener != null) {
                    loginListener.onDemoLogin();
                }

            }
        });

        userPassButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
                if (loginListener != null) {
                    // The entered text is passed as typed, with no trimming or empty check.
                    loginListener.onLogin(usernameText.getText().toString(), passwordText.getText().toString());
                }

            }
        });

        // The next button calls showPreviousPage and the back button calls showNextPage; each
        // method sets its own slide direction.
        nextButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showPreviousPage();
            }
        });

        backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showNextPage();
            }
        });

        return dialog;
    }

    private void showNextPage() {
        if (!animating) {
            // Animations are set before each flip. The listener goes on the in-animation only, and
            // that animation alone drives the animating flag.
            flipper.setInAnimation(getActivity(), R.anim.slide_in_left);
            flipper.setOutAnimation(getActivity(), R.anim.slide_out_right);
            flipper.getInAnimation().setAnimationListener(this);
            flipper.showNext();
        }
    }

    private void showPreviousPage() {
        if (!animating) {
            flipper.setInAnimation(getActivity(), R.anim.slide_in_right);
            flipper.setOutAnimation(getActivity(), R.anim.slide_out_left);
            flipper.getInAnimation().setAnimationListener(this);
            flipper.showPrevious();
        }
    }

    public void setLoginListener(LoginListener loginListener) {
        this.loginListener = loginListener;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        animating = false;
    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }

    @Override
    public void onAnimationStart(Animation animation) {
        animating = true;
    }
}
