/*
 * Dialog fragment that keeps a single inflated content view across view recreations.
 * inflateContent inflates the layout on first use; later calls detach the cached view from its old
 * parent and return it again. Once the activity is created, the view gets bottom padding equal to
 * the navigation bar height.
 */
package ui.passcode;

import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

public class CachedViewFragment extends DialogFragment {
    protected View contentView;

    protected View inflateContent(LayoutInflater inflater, ViewGroup container, int layoutRes) {
        // Only the first call uses layoutRes; later calls return the cached view even if a
        // different layout is passed.
        if (contentView == null) {
            contentView = inflater.inflate(layoutRes, container, false);
        } else {
            detachView(contentView);
        }
        return contentView;
    }

    protected void detachView(View view) {
        // A view can have only one parent, so the cached view must be removed from its old
        // container before it is added again.
        if (view != null && view.getParent() != null)
            ((ViewGroup) view.getParent()).removeView(view);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Keep the bottom of the content clear of the navigation bar
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT && contentView != null)
            contentView.setPadding(0, 0, 0, ScreenUtils.getNavigationBarSize(getActivity()).y);
    }
}
