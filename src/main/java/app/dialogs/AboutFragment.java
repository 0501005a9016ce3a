/*
 * Shows a dialog with a localized label followed by the app version. The dialog closes when its
 * close button is tapped.
 */
package app.dialogs;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import app.APP;
import app.util.AppUtils;

import com.menulux.menu.R;

public class AboutFragment extends BaseDialogFragment {

    private View view;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // With no parent given, the root's layout parameters are not applied. The view is kept in
        // a field because onStart looks up the close button in it.
        view = inflater.inflate(R.layout.fragment_about, null);
        TextView versionTextView = view.findViewById(R.id.version_text);
        AppUtils.getAppVersion(getContext());
        // The label comes from APP.resources, and a single space separates it from the version.
        versionTextView.setText(APP.resources.getString(R.string.version_number) + " " + AppUtils.getAppVersion(getContext()));
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();

        Button btn = view.findViewById(R.id.btn_close);
        btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                dismiss();
            }
        });
    }

}
