/*
 * Shows a language picker dialog: the current customer's round logo and name above a list of
 * languages from ServiceLocator.languageStore. Picking a different language stores it, reloads the
 * menu and passes the current configuration to the activity's onConfigurationChanged, then reports
 * DISMISS to the ResultCallback. Picking the current language reports NOCHANGE. Touches outside
 * the dialog reach the screen behind it, and the background is not dimmed. The activity comes in
 * through the constructor and is used for Glide, the adapter and the configuration call.
 */
package app.dialogs;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;

import adapter.LanguageAdapter;

import app.APP;
import app.callback.ResultCallback;
import app.enums.Priority;
import app.enums.SettingsMenuItem;
import app.state.CustomerStore;
import app.state.ServiceLocator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.menulux.menu.R;

import java.io.File;
import java.util.ArrayList;

import model.Customer;
import model.Language;

@SuppressLint("ValidFragment")
public class LanguageFragment extends BaseDialogFragment {
    public static String tag = "LanguageFragment";

    /**
     * Set by the constructor and must be non-null before onCreateView, where Glide, the adapter
     * and the click handler all use it.
     */
    public Activity activity;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_language, container, false);
        // getDialog is dereferenced without a check, so this fragment must be shown as a dialog.
        Dialog dialog = getDialog();
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        Window window = dialog.getWindow();
        // FLAG_NOT_TOUCH_MODAL lets touches outside the window go to the windows behind it.
        // Clearing FLAG_DIM_BEHIND keeps the background undimmed.
        window.setFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL);
        window.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
        setCancelable(true);
        final Customer customer = CustomerStore.getCurrentCustomer();
        final ImageView logoImage = rootView.findViewById(R.id.customer_logo_image);
        String path = CustomerStore.getCurrentCustomer().getLogoPath(Priority.Low);
        File logoFile = new File(path);
        // A local logo file is used when it exists; otherwise the high-priority URL is loaded.
        // Either way the image is drawn as a circle.
        if (logoFile.exists()) {
            Uri uri = Uri.parse("file://" + logoFile.toString());
            Glide.with(activity)
                    .load(uri)
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_launcher)
                    .into(new BitmapImageViewTarget(logoImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            logoImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        } else {
            Glide.with(activity)
                    .load(CustomerStore.getCurrentCustomer().getLogoUrl(Priority.High))
                    .asBitmap()
                    .centerCrop()
                    .placeholder(R.drawable.ic_launcher)
                    .into(new BitmapImageViewTarget(logoImage) {
                        @Override
                        protected void setResource(Bitmap resource) {
                            RoundedBitmapDrawable circularBitmapDrawable = RoundedBitmapDrawableFactory.create(activity.getResources(), resource);
                            circularBitmapDrawable.setCircular(true);
                            logoImage.setImageDrawable(circularBitmapDrawable);
                        }
                    });
        }

        TextView customerNameText = rootView.findViewById(R.id.customer_name_text);
        customerNameText.setText(customer.getName());

        final ArrayList<Language> languages = ServiceLocator.languageStore.getLanguages();
        LanguageAdapter langAdapter = new LanguageAdapter(activity, languages);
        ListView lv = rootView.findViewById(R.id.listLangs);
        lv.setAdapter(langAdapter);

        lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                try {

                    Language lang = (Language) parent.getItemAtPosition(position);
                    if (lang != null) {
                        Language current = ServiceLocator.languageStore.getLanguage();
                        // Relies on Language.equals. Tapping the active language reports NOCHANGE
                        // and returns early, so there is no store update, no menu reload and no
                        // DISMISS.
                        if (current != null && current.equals(lang)) {
                            listener.onResult(SettingsMenuItem.NOCHANGE);
                            return;
                        }

                        // The steps run in order: store, reload, notify. An exception in any of
                        // them skips the remaining steps, is printed, and still ends in DISMISS.
                        ServiceLocator.languageStore.setLanguage(lang);
                        ServiceLocator.menuConfig.reloadMenu();
                        activity.onConfigurationChanged(APP.resources.getConfiguration());
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // The listener must be set through setListener before any tap, because it is
                // called here without a null check and the constructor sets it to null.
                listener.onResult(SettingsMenuItem.DISMISS);
            }
        });

        Button closeButton = rootView.findViewById(R.id.okclose);
        closeButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Closing through this button dismisses directly without reporting to the
                // listener.
                dismiss();
            }
        });

        return rootView;
    }

    private ResultCallback listener;

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
    }

    public void setListener(ResultCallback listener) {
        this.listener = listener;
    }

    /**
     * Takes the activity here instead of using getActivity. The class-level lint suppression
     * covers this non-default constructor.
     */
    public LanguageFragment(Activity activity) {
        this.activity = activity;
        this.listener = null;
    }
}
