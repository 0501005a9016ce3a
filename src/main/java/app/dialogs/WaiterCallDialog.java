/*
 * Non-cancelable, full-screen dialog fragment where a guest picks a call type, may type a note,
 * and sends a GuestCall for their table. onAttach keeps the context, onCreateDialog builds the
 * dialog and calls bindViews, and onStart sets the window size. Pressing OK fills guestCall and
 * calls submitTable. With a table number, submitTable looks the table up through WebApi, sets its
 * id and posts the call in sendGuestCall. Without one, it flips to the keypad page, where each
 * press rebuilds passcodeBuffer and tableNo. The listeners share state through guestCall,
 * passcodeBuffer and tableNo.
 */
package app.dialogs;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewFlipper;

import com.menulux.menu.R;
import com.solrivex.mobile.view.passcode.PasscodeView;

import app.enums.CallType;
import app.enums.ErrorType;
import app.enums.Priority;
import app.state.CustomerStore;
import app.state.ServiceLocator;
import ui.passcode.PasscodeAdapter;

import java.io.File;

import model.Customer;
import model.GuestCall;
import model.Table;

import web.ApiMessageListener;
import web.ApiObjectListener;
import web.WebApi;

public class WaiterCallDialog extends androidx.fragment.app.DialogFragment {


    private ImageView logoView;
    private TextView tableNoText;
    private LinearLayout billButton;
    private LinearLayout serviceButton;
    private LinearLayout napkinButton;
    private LinearLayout helpButton;
    private EditText descriptionField;
    private ViewFlipper flipper;


    /**
     * Digits typed on the keypad. It is emptied when the table lookup fails, so the next entry
     * starts clean.
     */
    private StringBuilder passcodeBuffer = new StringBuilder();
    /**
     * Read once at construction and again in bindViews; any keypad press then replaces it, and a
     * failed lookup clears it.
     */
    private String tableNo = ServiceLocator.settings.getTableNo();

    /**
     * Replaced with a new object in bindViews. The call-type buttons set its type, OK sets the
     * description and customer id, and a successful table lookup sets the table id before it is
     * posted.
     */
    private GuestCall guestCall;
    /**
     * Set in onAttach, which the fragment lifecycle runs before onCreateDialog, so it is available
     * when the dialog and the Glide loads use it.
     */
    private Context context;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    public static WaiterCallDialog newInstance() {
        return new WaiterCallDialog();
    }


    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        // The title feature is requested before setContentView, because Android rejects
        // requestFeature once content has been added.
        Dialog dialog = new Dialog(context);
        Window window = dialog.getWindow();

        if (window != null) {
            window.requestFeature(Window.FEATURE_NO_TITLE);
            window.addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }

        // Back presses and outside touches cannot close it. In this class the dialog is dismissed
        // only from the success response in sendGuestCall.
        dialog.setCancelable(false);
        dialog.setCanceledOnTouchOutside(false);
        dialog.setContentView(R.layout.dialog_waiter);

        // Runs after setContentView, because every findViewById in bindViews needs the inflated
        // layout.
        bindViews(dialog);

        return dialog;
    }

    @Override
    public void onStart() {
        super.onStart();

        Dialog dialog = getDialog();
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        // Both sizes are read from dimension resources in pixels and applied each time the
        // fragment starts.
        int height = getResources().getDimensionPixelSize(R.dimen.popup_height);
        int width = getResources().getDimensionPixelSize(R.dimen.popup_width);

        if (window != null) {
            window.setLayout(width, height);
        }
    }


    private void bindViews(Dialog dialog) {


        logoView = dialog.findViewById(R.id.customer_logo_image);
        billButton = dialog.findViewById(R.id.bill_button);
        serviceButton = dialog.findViewById(R.id.service_button);
        napkinButton = dialog.findViewById(R.id.napkin_button);
        helpButton = dialog.findViewById(R.id.help_button);

        descriptionField = dialog.findViewById(R.id.et_description);
        tableNoText = dialog.findViewById(R.id.password_view);
        Button okButton = dialog.findViewById(R.id.okclose);

        //LAYOUT
        flipper = dialog.findViewById(R.id.flip);

        guestCall = new GuestCall();

        // The four buttons act as a radio group that can also be empty. Each click clears the
        // other three and toggles itself. Selecting a button sets its call type, and deselecting
        // it sets Waiter. For example, tapping Bill gives Bill, tapping Bill again gives Waiter,
        // and tapping Bill then Napkin gives Napkin with Bill cleared.
        billButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                serviceButton.setSelected(false);
                helpButton.setSelected(false);
                napkinButton.setSelected(false);
                if (billButton.isSelected()) {
                    billButton.setSelected(false);
                    guestCall.setType(CallType.Waiter.getCode());
                } else {
                    billButton.setSelected(true);
                    guestCall.setType(CallType.Bill.getCode());
                }
            }
        });

        serviceButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billButton.setSelected(false);
                helpButton.setSelected(false);
                napkinButton.setSelected(false);

                if (serviceButton.isSelected()) {
                    serviceButton.setSelected(false);
                    guestCall.setType(CallType.Waiter.getCode());
                } else {
                    serviceButton.setSelected(true);
                    guestCall.setType(CallType.Service.getCode());
                }
            }
        });

        napkinButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                billButton.setSelected(false);
                serviceButton.setSelected(false);
                helpButton.setSelected(false);
                if (napkinButton.isSelected()) {
                    napkinButton.setSelected(false);
                    guestCall.setType(CallType.Waiter.getCode());
                } else {
                    napkinButton.setSelected(true);
                    guestCall.setType(CallType.Napkin.getCode());
                }
            }
        });

        helpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                billButton.setSelected(false);
                serviceButton.setSelected(false);
                napkinButton.setSelected(false);
                if (helpButton.isSelected()) {
                    helpButton.setSelected(false);
                    guestCall.setType(CallType.Waiter.getCode());
                } else {
                    helpButton.setSelected(true);
                    guestCall.setType(CallType.Help.getCode());
                }
            }
        });


        setupPasscode(dialog);

        // Reads the saved table number again. If it is empty, the first OK opens the keypad
        // instead of sending.
        tableNo = ServiceLocator.settings.getTableNo();

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Each OK overwrites the description and customer id, so a retry after a failed
                // lookup or post sends the current text.
                String description = descriptionField.getText().toString();
                guestCall.setDescription(description);
                guestCall.setCustomerID(CustomerStore.getCurrentCustomerId());
                submitTable();
            }
        });

        // The customer is fetched once for the name, while the logo lines look up the current
        // customer again.
        Customer customer = CustomerStore.getCurrentCustomer();


        // A logo file on disk at the Low priority path takes precedence. Otherwise the High
        // priority URL is loaded from the network. Both paths use the launcher icon as a
        // placeholder and show the result as a circle.
        File logoFile = new File(CustomerStore.getCurrentCustomer().getLogoPath(Priority.Low));
        if (logoFile.exists()) {

            Uri logoUri = Uri.parse("file://" + logoFile.toString());

            com.bumptech.glide.Glide.with(context).load(logoUri)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_launcher)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(logoView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Wraps the decoded bitmap in a circular drawable, so the logo is
                            // shown as a round image, not a square crop.
                            androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable =
                                    androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            logoView.setImageDrawable(circularBitmapDrawable);
                        }
                    });

        } else {

            com.bumptech.glide.Glide.with(context).load(CustomerStore.getCurrentCustomer().getLogoUrl(Priority.High))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_launcher)
                    .into(new com.bumptech.glide.request.target.BitmapImageViewTarget(logoView) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            androidx.core.graphics.drawable.RoundedBitmapDrawable circularBitmapDrawable =
                                    androidx.core.graphics.drawable.RoundedBitmapDrawableFactory.create(context.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            logoView.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }
        TextView customerNameText = dialog.findViewById(R.id.customer_name_text);
        customerNameText.setText(customer.getName());

    }

    private void sendGuestCall(GuestCall guestCall) {

        // onSuccess is left empty. Closing the dialog and showing the confirmation toast both
        // happen in onResponse.
        new WebApi<GuestCall>(GuestCall.class, context).postGuestCall(guestCall, new ApiMessageListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onResponse() {
                dismiss();
                Toast.makeText(context, "Çağrınız iletildi.", Toast.LENGTH_LONG).show();
            }

            @Override
            public void onFail(ErrorType type) {
                // On failure the dialog stays open and guestCall keeps its values, so pressing OK
                // again retries with the same type and table.
                Toast.makeText(context, "Çağrınız iletilemedi !", Toast.LENGTH_LONG).show();
            }

        });
    }


    private void submitTable() {

        // A null or empty number sends the guest to the keypad. For example, with tableNo "12",
        // getByTableNo(currentCustomerId, "12") returns a Table, whose id is copied into guestCall
        // before it is posted.
        if (tableNo != null && !tableNo.isEmpty()) {

            // Shows the table number being looked up.
            Toast.makeText(context, ""+tableNo, Toast.LENGTH_LONG).show();
            new WebApi<Table>(Table.class, context).getByTableNo(CustomerStore.getCurrentCustomerId(), tableNo, new ApiObjectListener<Table>() {
                @Override
                public void onSuccess(Table result) {
                    onTableLoaded(result);
                }
                // A helper inside the anonymous listener, not an override. onSuccess delegates to
                // it.
                public void onTableLoaded(Table table) {
                    guestCall.setTableID(table.getTableID());
                    sendGuestCall(guestCall);
                }
                @Override
                public void onFail(ErrorType type) {
                    // An unknown number clears the typed digits and the number and shows the hint,
                    // so the next OK opens the keypad and the guest starts over.
                    tableNoText.setText("");
                    tableNoText.setHint("Masa numarası hatalı  ");
                    tableNoText.setError("");
                    passcodeBuffer.setLength(0);
                    tableNo = null;
                }
            });
        } else {
            showTableView();
        }
    }

    /**
     * Sets up the keypad. Every press updates both the visible text and tableNo, so the number
     * sent is exactly what is displayed.
     */
    private void setupPasscode(Dialog dialog) {

        PasscodeView passcodeView = dialog.findViewById(R.id.passcode_view);
        passcodeView.setAdapter(new PasscodeAdapter(context));

        passcodeView.setOnItemClickListener(new PasscodeView.OnItemClickListener() {
            @Override
            public void onItemClick(PasscodeView view, int position, View itemView, Object item) {
                // "<" acts as backspace
                if (item.toString().equals("<")) {
                    // Skipping the delete on an empty buffer avoids calling deleteCharAt(-1),
                    // which throws StringIndexOutOfBoundsException.
                    int len = passcodeBuffer.length();
                    if (len != 0) {
                        passcodeBuffer.deleteCharAt(len - 1);
                    }

                } else {
                    passcodeBuffer.append(item.toString());
                }
                tableNoText.setText(passcodeBuffer);
                // tableNo follows the buffer after every press. Typed digits replace the saved
                // setting for this dialog, and backspacing to empty makes tableNo "", so the next
                // OK shows the keypad again.
                tableNo = passcodeBuffer.toString();
            }
        });
    }


    /**
     * Slides the flipper to its child at index 1, with the new page entering from the right and
     * the old one leaving to the left. The layout's flipper needs at least two children.
     */
    private void showTableView() {
        flipper.setInAnimation(this.getActivity(), R.anim.slide_in_right);
        flipper.setOutAnimation(this.getActivity(), R.anim.slide_out_left);
        flipper.setDisplayedChild(1);
    }

}
