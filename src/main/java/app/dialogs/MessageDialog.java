/*
 * Builds and shows a simple message dialog with a header, an optional description and up to two
 * buttons. Callers must call setup first, because it creates the argument bundle and fills in
 * defaults that the setters overwrite. Next they set texts and a listener, and finally call
 * display, which copies the button flags into the arguments and shows the dialog. onCreateDialog
 * builds the whole view from those arguments, so only values stored there survive a recreation;
 * the listener is a plain field.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.menulux.menu.R;

import app.callback.DialogActionListener;
import app.enums.EntityType;

public class MessageDialog extends BaseDialogFragment {
    private AppCompatActivity activity;
    private DialogActionListener listener;
    /**
     * Filled by setup and the setters and handed over as the fragment arguments in display; every
     * setter uses it, so none may run before setup.
     */
    private Bundle args;

    /**
     * A button is shown only after its text setter has run; the default OK and Cancel labels from
     * setup do not make a button visible on their own.
     */
    private boolean hasOk = false;
    private boolean hasCancel = false;

    public MessageDialog setup(AppCompatActivity activity) {
        this.activity = activity;
        this.args = new Bundle();
        args.putString(EntityType.Header.name(), "");
        // An empty description later hides the description view in onCreateDialog.
        args.putString(EntityType.Description.name(), "");
        args.putString(EntityType.ActionOK.name(), activity.getResources().getString(R.string.ok_uppercase));
        args.putString(EntityType.ActionCancel.name(), activity.getResources().getString(android.R.string.cancel));
        return this;
    }

    public void setHeader(String text) {
        args.putString(EntityType.Header.name(), text);
    }

    public void setHeader(int stringId) {
        args.putString(EntityType.Header.name(), activity.getString(stringId));
    }

    public void setDescription(String text) {
        args.putString(EntityType.Description.name(), text);
    }

    public void setDescription(int stringId) {
        args.putString(EntityType.Description.name(), activity.getString(stringId));
    }

    public void appendDescription(int resId) {
        appendDescription(activity.getString(resId));
    }

    /** As appendDescription(int), with the text itself. */
    public void appendDescription(String text) {
        // After setup the description is an empty string, not null, so appending to it adds a
        // leading space: "" plus "Saved" gives " Saved". When the stored description is null, the
        // text is dropped and the description stays null.
        String prev = args.getString(EntityType.Description.name(), null);

        if (prev == null) {
            setDescription((String) null);
            return;
        }

        String description = prev + " " + text;
        args.putString(EntityType.Description.name(), description);
    }

    /**
     * Same effect as setDescription(String).
     */
    public void setMessage(String text) {
        args.putString(EntityType.Description.name(), text);
    }

    public void setOkText(String text) {
        hasOk = true;
        args.putString(EntityType.ActionOK.name(), text);
    }

    public void setOkText(int stringId) {
        hasOk = true;
        args.putString(EntityType.ActionOK.name(), activity.getString(stringId));
    }

    public void setCancelText(String text) {
        hasCancel = true;
        args.putString(EntityType.ActionCancel.name(), text);
    }

    public void setCancelText(int stringId) {
        hasCancel = true;
        args.putString(EntityType.ActionCancel.name(), activity.getString(stringId));
    }

    public void display() {
        try {
            // The button flags go with the arguments, so a recreated dialog shows its buttons.
            args.putBoolean(EntityType.ButtonOK.name(), hasOk);
            args.putBoolean(EntityType.ButtonCancel.name(), hasCancel);
            setArguments(args);
            // Every message dialog is shown under this same fixed tag.
            show(this.activity.getSupportFragmentManager(), "MessageDisplay");
        } catch(IllegalStateException ex) {
            // Showing after the state was saved is silently skipped.
        }
    }

    public void setListener(DialogActionListener listener) {
        this.listener = listener;
    }

    public MessageDialog withListener(DialogActionListener listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = new Dialog(this.context);

        if (dialog.getWindow() != null) {
            // The no-title feature must be requested before setContentView, because Window
            // features cannot be added once content is set.
            dialog.getWindow().requestFeature(Window.FEATURE_NO_TITLE);
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
            // The not-focusable flag keeps the dialog window from taking input focus.
            dialog.getWindow().addFlags(WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
        }

        dialog.setContentView(R.layout.fragment_message);

        TextView header = dialog.findViewById(R.id.message_header_text);
        TextView description = dialog.findViewById(R.id.message_description_text);

        // Strings are read back through getSerializable. A null or empty description hides its
        // view so the header stands alone.
        String dialogHeader = (String) getArguments().getSerializable(EntityType.Header.name());
        String dialogText = (String) getArguments().getSerializable(EntityType.Description.name());
        header.setText(dialogHeader);
        description.setText(dialogText);

        if (dialogText == null || dialogText.equals("")) {
            description.setVisibility(View.GONE);
        }

        // Each button is made visible only when its flag is set. A click dismisses the dialog
        // first and then calls the listener, if one is set.
        if (getArguments().getBoolean(EntityType.ButtonOK.name())) {
            Button ok = dialog.findViewById(R.id.button_ok);
            ok.setVisibility(View.VISIBLE);
            ok.setText((String) getArguments().getSerializable(EntityType.ActionOK.name()));

            ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null) listener.onOk();
                }
            });
        }

        if (getArguments().getBoolean(EntityType.ButtonCancel.name())) {
            Button cancel = dialog.findViewById(R.id.button_cancel);
            cancel.setVisibility(View.VISIBLE);
            cancel.setText((String) getArguments().getSerializable(EntityType.ActionCancel.name()));

            cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    dialog.dismiss();
                    if (listener != null) listener.onCancel();
                }
            });
        }

        return dialog;
    }
}
