/*
 * Loads images into drawee views. A cached local file is preferred; otherwise the remote URI is
 * fetched with placeholder and failure drawables. loadLogo applies this to the current customer's
 * low-priority logo.
 */
package app.util;

import android.content.Context;
import android.net.Uri;

import androidx.core.content.ContextCompat;

import app.enums.Priority;
import app.state.CustomerStore;

import com.facebook.drawee.generic.GenericDraweeHierarchyBuilder;
import com.facebook.drawee.view.SimpleDraweeView;
import com.menulux.menu.R;

import java.io.File;

public class ImageHelper {


    public static void loadImage(Context context, SimpleDraweeView imageView, String path, Uri url) {
        File file = new File(path);
        if (file.exists()) {
            String uri = "file://" + file.toString();
            imageView.setImageURI(
                    Uri.parse(uri)
            );
        } else {
            setImageWithFallback(context, imageView, url);

        }
    }

    public static void loadLogo(Context context, SimpleDraweeView view) {
        loadImage(context, view, CustomerStore.getCurrentCustomer().getLogoPath(Priority.Low),
                Uri.parse(CustomerStore.getCurrentCustomer().getLogoUrl(Priority.Low))
        );
    }

    private static void setImageWithFallback(Context ctx, SimpleDraweeView sdv, Uri fallback) {
        // The hierarchy is replaced on every fallback load. It shows the no-image drawable while
        // loading and the launcher icon if the fetch fails.
        sdv.setHierarchy(
                new GenericDraweeHierarchyBuilder(ctx.getResources())
                        .setPlaceholderImage(ContextCompat.getDrawable(ctx, R.drawable.icon_noimage))
                        .setFailureImage(ContextCompat.getDrawable(ctx, R.drawable.ic_launcher) )
                        .build() );

        sdv.setImageURI(fallback);
    }

}
