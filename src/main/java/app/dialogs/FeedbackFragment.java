/*
 * Shows a feedback dialog with five star ratings and a free-text note, headed by the current
 * customer's round logo and name, and posts the result through WebApi. In onStart the window is
 * sized from dimension resources, then the views are found and listeners set. On send, each rating
 * becomes a score and is copied into one or more Feedback fields. The send button stays disabled
 * while the request runs, and the outcome is shown in a MessageDialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RatingBar;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.menulux.menu.R;

import java.io.File;

import app.enums.ErrorType;
import app.enums.Priority;
import app.state.CustomerStore;
import app.state.ServiceLocator;

import model.Customer;
import model.Feedback;

import web.ApiMessageListener;
import web.WebApi;

public class FeedbackFragment extends BaseDialogFragment implements View.OnClickListener {
    private String tag = "FeedbackFragment";
    /**
     * Filled in onStart and null until then, so submitFeedback and toggleSendEnabled rely on
     * onStart having run.
     */
    private FeedbackViews views;
    private View rootView;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_feedback, null);
        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();
        Dialog dialog = getDialog();
        // Without a dialog or window, nothing below runs, so the send and close buttons get no
        // listeners.
        if (dialog == null) {
            return;
        }

        Window window = dialog.getWindow();
        if (window == null) {
            return;
        }


        // These are fixed pixel sizes from dimension resources, unlike the base class's
        // resizeWindow, which scales to the display.
        int width = getResources().getDimensionPixelSize(R.dimen.popup_width);
        int height = getResources().getDimensionPixelSize(R.dimen.popup_height);
        window.setLayout(width, height);
        // onStart can run more than once over the fragment's life, and each run builds a new
        // holder and finds the views again.
        views = new FeedbackViews();
        views.menuRating = rootView.findViewById(R.id.rb_menu);
        views.priceRating = rootView.findViewById(R.id.rb_price);
        views.serviceRating = rootView.findViewById(R.id.rb_service);
        views.kindnessRating = rootView.findViewById(R.id.rb_kindness);
        views.ambianceRating = rootView.findViewById(R.id.rb_ambiance);
        views.description = rootView.findViewById(R.id.et_description);
        views.sendButton = rootView.findViewById(R.id.bt_send);
        views.sendButton.setOnClickListener(this);
        views.closeButton = rootView.findViewById(R.id.bt_close);
        views.closeButton.setOnClickListener(this);
        views.logoImage = rootView.findViewById(R.id.customer_logo_image);
        final Customer customer = CustomerStore.getCurrentCustomer();
        // The local path is asked for with Priority.Low and the URL fallback with Priority.High.
        // The File is only checked for existence.
        File logoFile = new File(CustomerStore.getCurrentCustomer().getLogoPath(Priority.Low));

        // Prefer the locally stored logo, otherwise load it from its URL
        if (logoFile.exists()) {
            // The local path is turned into a file URI so Glide can load it the same way it loads
            // the remote URL.
            Uri uri = Uri.parse("file://" + logoFile.toString());
            Glide.with(getContext())
                    .load(uri)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_launcher)
                    .into(new BitmapImageViewTarget(views.logoImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // The loaded bitmap is wrapped in a circular drawable, so the logo
                            // appears as a circle instead of the center-cropped square.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            views.logoImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.with(getContext())
                    .load(CustomerStore.getCurrentCustomer().getLogoUrl(Priority.High))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_launcher)
                    .into(new BitmapImageViewTarget(views.logoImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            // Same circular treatment as the local-file branch.
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(getContext().getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            views.logoImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        views.nameText = rootView.findViewById(R.id.customer_name_text);
        views.nameText.setText(customer.getName());
    }

    private void submitFeedback() {
        // The cast applies before the multiplication, so the rating is cut to whole stars first.
        // For example, 3.5 stars becomes 3 and scores 75, and 4 stars score 100.
        int menuScore = (int) views.menuRating.getRating() * 25;
        int priceScore = (int) views.priceRating.getRating() * 25;
        int serviceScore = (int) views.serviceRating.getRating() * 25;
        int kindnessScore = (int) views.kindnessRating.getRating() * 25;
        int ambianceScore = (int) views.ambianceRating.getRating() * 25;
        // Disables the send button before the request, so further taps do nothing until onFail
        // turns it back on.
        toggleSendEnabled();
        WebApi<Feedback> webApi = new WebApi<>(Feedback.class, getContext());
        Feedback feedback = new Feedback();
        feedback.setCustomerID(ServiceLocator.customerStore.getCustomer().getCustomerID());
        feedback.setCustomerDeviceID(ServiceLocator.deviceStore.getDeviceId());
        // Name and surname are fixed string resources, not user input.
        feedback.setName(getString(R.string.guest_capitalize));
        feedback.setSurname(getString(R.string.feedback_capitalize));
        // Five ratings fan out to twelve fields. Menu goes to menu, taste and visuality; price to
        // price; service to quality and speed; kindness to courtesy and information; ambiance to
        // all four environment fields.
        feedback.setFoodMenu(menuScore);
        feedback.setFoodTaste(menuScore);
        feedback.setFoodVisuality(menuScore);
        feedback.setFoodPrice(priceScore);
        feedback.setServiceQuality(serviceScore);
        feedback.setServiceSpeed(serviceScore);
        feedback.setServiceCourtesy(kindnessScore);
        feedback.setServiceInformation(kindnessScore);
        feedback.setEnvironmentAmbiance(ambianceScore);
        feedback.setEnvironmentHygine(ambianceScore);
        feedback.setEnvironmentMusic(ambianceScore);
        feedback.setEnvironmentComfort(ambianceScore);
        feedback.setDescription(views.description.getText().toString());
        final MessageDialog messageDialog = new MessageDialog();
        // The host activity must be an AppCompatActivity, since the context saved in onAttach is
        // cast to it.
        messageDialog.setup(((AppCompatActivity) context));
        messageDialog.setOkText(R.string.ok_uppercase);
        webApi.postFeedback(feedback, new ApiMessageListener() {
            @Override
            public void onResponse() {

            }

            @Override
            public void onSuccess() {
                // On success, this dialog closes first, then the message dialog shows a fixed
                // header and the thank-you text. The send button stays disabled because the dialog
                // is gone.
                dismiss();
                messageDialog.setHeader("Geribildiriminiz alındı!");
                messageDialog.setDescription(R.string.feedback_thanks_sentence);
                messageDialog.display();
            }

            @Override
            public void onFail(ErrorType error) {
                // The same resource serves as both header and description. Re-enabling the send
                // button lets the user try again.
                messageDialog.setHeader(R.string.feedback_send_fail_sentence);
                messageDialog.setDescription(R.string.feedback_send_fail_sentence);
                messageDialog.display();
                toggleSendEnabled();
            }
        });

    }

    /**
     * This flips the state instead of setting it, so calls must alternate: submitFeedback disables
     * the button and onFail enables it.
     */
    private void toggleSendEnabled() {
        views.sendButton.setEnabled(!views.sendButton.isEnabled());
    }

    @Override
    public void onClick(View v) {
        // Dispatches on the view ID; only close and send are registered with this listener.
        switch (v.getId()) {
            case R.id.bt_close:
                dismiss();
                break;
            case R.id.bt_send:
                submitFeedback();
                break;
        }
    }

    /**
     * Plain holder for the dialog's views, filled in onStart.
     */
    public class FeedbackViews {
        RatingBar menuRating;
        RatingBar priceRating;
        RatingBar ambianceRating;
        RatingBar kindnessRating;
        RatingBar serviceRating;
        EditText description;
        Button closeButton;
        Button sendButton;
        ImageView logoImage;
        TextView nameText;
    }
}
