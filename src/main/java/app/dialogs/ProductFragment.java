/*
 * Shows one product as a scrollable page: image or logo, name, cooking time, calorie, price,
 * description, tag, an optional video and an add-to-cart button. setProduct must run before
 * onCreateView, which reads the product while binding views, sizes the cards from the screen
 * height and starts loading the video. The VideoView callbacks set videoReady and videoFailed,
 * which gate toggleVideo as it swaps the photo and video cards and resizes the spacer. Cart adds
 * go through OrderActivity's orderManager, which is handed this fragment so it can call onTrigger
 * and run the success animation.
 */
package app.dialogs;

import activity.OrderActivity;

import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.facebook.FacebookSdk;
import com.facebook.drawee.view.SimpleDraweeView;
import com.menulux.menu.R;

import app.callback.TriggerCallback;
import app.enums.Orientation;
import app.enums.Priority;
import app.enums.ProductTag;
import app.state.MenuConfig;
import app.state.ServiceLocator;
import app.util.CacheManager;
import app.util.FileDownloader;
import app.util.ImageHelper;

import java.io.File;

import model.Product;

public class ProductFragment extends Fragment implements View.OnTouchListener, TriggerCallback {

    private Context context;
    /**
     * Holder for the views found once in onCreateView; every later method reaches them through it.
     */
    private ProductViews views;
    private Product product;
    /**
     * videoPlaying tracks which card is shown, videoReady becomes true in onPrepared and
     * videoFailed in onError, and cartEnabled is false while the success animation runs, blocking
     * the touch path to addToCart.
     */
    private boolean videoPlaying = false, videoFailed = false, videoReady = false, cartEnabled = true;
    /**
     * Player handed over in onPrepared and null until then, so toggleVideo uses it only when
     * videoReady is true.
     */
    private MediaPlayer player;
    /**
     * Display size in pixels, read in onCreateView before configureLayout and toggleVideo use it.
     */
    private int screenHeight, screenWidth;

    public class ProductViews {
        FrameLayout
            photoCard, videoCard;

        ImageView
            playButton, successIcon;

        RelativeLayout
            productLayout, altLayout, descriptionLayout;

        LinearLayout
            mediaLayout, addToCartLayout, calorieLayout, cookingTimeLayout;

        Button
            addToCartButton;

        TextView
            name, calorie, cookingTime, price, description, noLicence,
            tag;

        ScrollView
            scroll;

        SimpleDraweeView
            image;

        Space
            spacer;

        VideoView
            video;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_product, null);

        views = new ProductViews();

        views.productLayout = rootView.findViewById(R.id.rl_fragment_product);
        views.name = rootView.findViewById(R.id.tv_product_name);
        views.tag = rootView.findViewById(R.id.tv_tag);
        views.image = rootView.findViewById(R.id.iv_product_image);
        views.cookingTime = rootView.findViewById(R.id.tv_food_cookingtime);
        views.price = rootView.findViewById(R.id.tv_food_price);
        views.calorie = rootView.findViewById(R.id.tv_food_calorie);
        views.noLicence = rootView.findViewById(R.id.tv_nolicence);
        views.description = rootView.findViewById(R.id.tv_food_description);
        views.photoCard = rootView.findViewById(R.id.card_photo);
        views.videoCard = rootView.findViewById(R.id.card_video);
        views.playButton = rootView.findViewById(R.id.iv_play_button);
        views.video = rootView.findViewById(R.id.vv_food_video);
        views.mediaLayout = rootView.findViewById(R.id.ll_food_media);
        views.scroll = rootView.findViewById(R.id.sv_food);
        views.spacer = rootView.findViewById(R.id.space);
        views.altLayout = rootView.findViewById(R.id.rl_altkisim);
        views.descriptionLayout = rootView.findViewById(R.id.rl_description);
        views.addToCartButton = rootView.findViewById(R.id.add_to_cart);
        views.successIcon = rootView.findViewById(R.id.iv_success);
        views.addToCartLayout = rootView.findViewById(R.id.ll_addtocart);
        views.calorieLayout = rootView.findViewById(R.id.ll_calorie);
        views.cookingTimeLayout = rootView.findViewById(R.id.ll_cookingtime);

        // Reads the full display size through the application context, independent of this
        // fragment's host.
        WindowManager wm = (WindowManager) FacebookSdk.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();
        wm.getDefaultDisplay().getMetrics(dm);
        screenHeight = dm.heightPixels;
        screenWidth = dm.widthPixels;

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
            views.addToCartButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_normal_product));
        }

        // The button only starts or stops playback; loadVideo hides it when the product has no
        // video.
        views.playButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleVideo();
            }
        });

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            requestPermissions(new String[]{android.Manifest.permission.WRITE_EXTERNAL_STORAGE}, 1);
            requestPermissions(new String[]{android.Manifest.permission.READ_EXTERNAL_STORAGE}, 1);
        }

        loadImage();
        bindProductText();
        loadVideo();

        configureLayout();

        views.description.setText(product.getDescription());
        views.scroll.setOnTouchListener(this);

        // The tag label is shown only for tagged products; otherwise the layout's own visibility
        // stands.
        if (product.hasTag()) {
            views.tag.setText(ProductTag.labelFor(product.getTag()));
            views.tag.setVisibility(View.VISIBLE);
        }

        if (ServiceLocator.licenceStore.hasLicence())
            views.noLicence.setVisibility(View.GONE);

        // Starts the success icon at zero width so onTrigger's expand grows it from nothing.
        views.successIcon.getLayoutParams().width = 0;
        ((OrderActivity) context).setDrawerEnabled(false);

        return rootView;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setHasOptionsMenu(true);

    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Switches between photo and video. Starting needs a prepared player that has not failed, so a
     * tap before onPrepared does nothing. Stopping always shows the photo again, pauses and
     * rewinds the player when it is usable, and resets the spacer to the image's measured height.
     * Called from the play button, the scroll view's touch handler, a touch on the video and the
     * end of playback.
     */
    private void toggleVideo() {

        if (!videoPlaying) {
            if (!videoFailed && videoReady) {
                // Cards are hidden by alpha, not visibility, so both stay in the layout and keep
                // their size.
                views.videoCard.setAlpha(1);
                views.photoCard.setAlpha(0);

                player.start();
                videoPlaying = true;

                // The spacer follows the video's aspect ratio at full screen width. For example, a
                // width of 1080 with a 1280x720 video gives 1080 * 720 / 1280 = 607. A video
                // without a known picture size (width 0) leaves the spacer as it is.
                if (player.getVideoWidth() > 0)
                    setSpacerHeight(screenWidth * player.getVideoHeight() / player.getVideoWidth());
            }

        } else {
            views.photoCard.setAlpha(1);
            views.videoCard.setAlpha(0);

            if (!videoFailed && videoReady) {
                player.pause();
                player.seekTo(0);
            }

            videoPlaying = false;

            setSpacerHeight(views.image.getMeasuredHeight());
        }
    }

    /**
     * Does nothing when the stored orientation is Yatay; in any other orientation it sets the
     * spacer's height and requests a layout pass.
     */
    private void setSpacerHeight(int height) {

        Orientation orientation = ServiceLocator.settings.getOrientation();

        if (orientation.equals(Orientation.Yatay))
            return;

        views.spacer.getLayoutParams().height = height;
        views.spacer.requestLayout();
    }

    /**
     * Without a video, the play button is hidden. When the file exists on disk, this wires the
     * VideoView callbacks and sets its path, and the player counts as ready only once onPrepared
     * fires. When the file is missing, it downloads the video into the gallery-video cache folder
     * and calls itself again on completion, so the on-disk branch then does the wiring.
     */
    private void loadVideo() {

        // Starts the video card at 0.1 alpha; toggleVideo later moves it between 0 and 1.
        views.videoCard.setAlpha(0.1f);

        if (!product.hasVideo()) {
            views.playButton.setVisibility(View.GONE);
            return;
        }

        String localFile = product.getVideoPath();
        File f = new File(localFile);

        if (f.exists()) {
            views.video.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                @Override
                public boolean onError(MediaPlayer mediaPlayer, int what, int extra) {
                    videoFailed = true;
                    videoReady = false;
                    Log.e("ProductFragment", what + ", " + extra);
                    // Returning false after the flags are set leaves the error to the VideoView's
                    // own handling.
                    return false;
                }
            });

            views.video.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public void onPrepared(MediaPlayer mediaPlayer) {
                    videoReady = true;
                    videoFailed = false;

                    Log.e("ProductFragment", "Ready!");

                    // Kept so toggleVideo can start, pause and rewind the player directly.
                    player = mediaPlayer;
                }
            });

            views.video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                @Override
                public void onCompletion(MediaPlayer mediaPlayer) {
                    // At the end of playback videoPlaying is still true, so this takes the stop
                    // branch and shows the photo again.
                    toggleVideo();
                }
            });

            views.video.setVideoPath(product.getVideoPath());

            views.video.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View view, MotionEvent motionEvent) {
                    if (videoPlaying)
                        toggleVideo();

                    // Returning false leaves the touch unconsumed, so the video's other handling
                    // still receives it.
                    return false;
                }
            });
        } else {
            FileDownloader fileDownloader = new FileDownloader();
            fileDownloader.addDownload("http://media-storage.example/videos/" + product.getVideoName(), CacheManager.CacheFolder.GalleryVideos + "/" + product.getVideoName());

            fileDownloader.setCompletionListener(new FileDownloader.OnCompleteListener() {
                @Override
                public void onComplete() {
                    // Runs loadVideo again; a file now present at the video path takes the wiring
                    // branch.
                    loadVideo();
                }
            });

            fileDownloader.start();
        }
    }

    /**
     * Card heights are shares of the screen height in 32nds, read from integer resources. For
     * example, a 1920-pixel screen with a weight of 12 gives 1920 * 12 / 32 = 720 pixels. Measured
     * sizes are known only after layout, so the scroll and spacer sizing is posted to run after
     * the first pass.
     */
    private void configureLayout() {

        Resources r = getResources();

        Orientation orientation = Orientation.loadOrientation();


        // Yatay reads product_image_weight_landscape; Dikey and any other value read
        // product_image_weight.
        switch (orientation) {
            case Yatay:
                int landscapeParameter = r.getInteger(R.integer.product_image_weight_landscape);
                views.photoCard.getLayoutParams().height = screenHeight * landscapeParameter / 32;
                break;
            case Dikey:
                int portraitParameter = r.getInteger(R.integer.product_image_weight);
                views.photoCard.getLayoutParams().height = screenHeight * portraitParameter / 32;
                break;
            default:
                int defaultParameter = r.getInteger(R.integer.product_image_weight);
                views.photoCard.getLayoutParams().height = screenHeight * defaultParameter / 32;
                break;
        }

        int descriptionWeight = r.getInteger(R.integer.product_description_weight);
        views.descriptionLayout.getLayoutParams().height = screenHeight * descriptionWeight / 32;

        // Posted so it runs after layout, when getMeasuredHeight returns real sizes.
        views.image.post(new Runnable() {
            @Override
            public void run() {
                // Pins the scroll view to the height it was first measured at.
                RelativeLayout.LayoutParams relParam = new RelativeLayout.LayoutParams(
                        RelativeLayout.LayoutParams.MATCH_PARENT,
                        views.scroll.getMeasuredHeight());

                views.scroll.setLayoutParams(relParam);

                Orientation orientation = ServiceLocator.settings.getOrientation();

                // Only in Dikey is the spacer set to the image's measured height, the same height
                // toggleVideo restores when playback stops.
                if (orientation.equals(Orientation.Dikey)) {
                    if (views.spacer != null) {
                        LinearLayout.LayoutParams linParam = new LinearLayout.LayoutParams(
                                LinearLayout.LayoutParams.MATCH_PARENT,
                                views.image.getMeasuredHeight());

                        views.spacer.setLayoutParams(linParam);
                    }
                }
            }
        });

       if (!ServiceLocator.settings.isSendOrder()) {
            views.addToCartButton.setVisibility(View.GONE);
        }

        // Shows the pressed background before adding; onTrigger later swaps it for the checked
        // one.
        views.addToCartButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.addToCartButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_pressed));
                }

                addToCart();
            }
        });
    }

    /**
     * Loads the product image, or the logo when the product has no image.
     */
    private void loadImage() {
        if (product.hasImage()) {
            String imagePath = product.getImagePath(Priority.High);
            Uri imageUri = Uri.parse(product.getImageUrl(Priority.High));

            ImageHelper.loadImage(getContext(),views.image, imagePath, imageUri);
        }
        else {
            ImageHelper.loadLogo(getContext(),views.image);
        }
    }

    /**
     * Formats the three figures with string resources and the menu currency. If either the cooking
     * time is "0" or the calorie is 0, both rows are hidden together.
     */
    private void bindProductText() {
        Resources res = getContext().getResources();

        views.name.setText(product.getName());

        String timeText = res.getString(R.string.in_min_lowercase, product.getCookingTime());
        String priceText = res.getString(R.string.in_price_capitalize, product.getPrice(), MenuConfig.getCurrency());
        String calorieText = res.getString(R.string.in_cal_lowercase, String.valueOf(product.getCalorie()));

        if (product.getCookingTime().equals("0") || product.getCalorie() == 0) {
            views.cookingTimeLayout.setVisibility(View.GONE);
            views.calorieLayout.setVisibility(View.GONE);
        }


        setTextOrNA(views.cookingTime, product.getCookingTime(), timeText);
        // Calorie and price are turned into strings here, so they are never empty, and only the
        // cooking time can fall back to N/A.
        setTextOrNA(views.calorie, "" + product.getCalorie(), calorieText);
        setTextOrNA(views.price, "" + product.getPrice(), priceText);

        // A zero price is made invisible rather than gone, so it keeps its space in the layout.
        if (product.getPrice() == 0.0)
            views.price.setVisibility(View.INVISIBLE);

    }

    public void setProduct(Product product) {
        this.product = product;
    }

    /**
     * Shows text when value is non-empty and "N/A" when value is null or empty; value is only
     * checked, never displayed. A null target is skipped.
     */
    public static void setTextOrNA(final TextView target, String value, String text) {
        if (target == null)
            return;

        if (value == null || value.equals("")) {
            target.setText("N/A");
        } else
            target.setText(text);

    }

    /**
     * Registers this fragment with the order manager first, so a later callback can start the
     * success animation. A product with feature groups opens ProductFeatureFragment as a dialog to
     * choose them; any other product is added directly.
     */
    private void addToCart() {

        ((OrderActivity) context).orderManager.setTriggerCallback(this);


        if (product.getFeatureGroups().length > 0) {
            ProductFeatureFragment productFeatureFragment = new ProductFeatureFragment();

            productFeatureFragment.setProduct(product);

            FragmentManager fm = ((OrderActivity) context).getSupportFragmentManager();
            productFeatureFragment.show(fm, "ProductFeatureFragment");
        } else {
            ((OrderActivity) context).orderManager.addProduct(product);

        }
    }

    /**
     * Hit-tests presses on the scroll view by hand. While the photo shows, a press inside the play
     * button starts the video, and a press inside the add-to-cart button adds the product unless
     * the button is disabled or the success animation is running. While the video plays, a press
     * above the spacer's bottom edge stops it. Always returns false, so the scroll view still
     * scrolls.
     */
    @Override
    public boolean onTouch(View view, MotionEvent event) {
        float x = event.getX();
        float y = event.getY();

        // The button's position is relative to its layout, so the layout's offset is added. The
        // bounds are open, so a press exactly on an edge misses.
        float addToCartX1 = views.addToCartLayout.getX() + views.addToCartButton.getX();
        float addToCartY1 = views.addToCartLayout.getY() + views.addToCartButton.getY();
        float addToCartX2 = views.addToCartButton.getMeasuredWidth() + addToCartX1;
        float addToCartY2 = views.addToCartButton.getMeasuredHeight() + addToCartY1;

        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (view.getId() == R.id.sv_food) {
                if (!videoPlaying) {

                    float playButtonX1 = views.playButton.getX();
                    float playButtonY1 = views.playButton.getY();
                    float playButtonX2 = views.playButton.getMeasuredWidth() + playButtonX1;
                    float playButtonY2 = views.playButton.getMeasuredHeight() + playButtonY1;

                    if (x > playButtonX1 && x < playButtonX2 && y > playButtonY1 && y < playButtonY2) {
                        toggleVideo();

                    } else if (x > addToCartX1 && x < addToCartX2 && y > addToCartY1 && y < addToCartY2) {

                        if (views.addToCartButton.isEnabled() && cartEnabled) {

                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                                views.addToCartButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_pressed_product));
                            }
                            addToCart();
                        }
                    }

                } else {
                    // For example, a spacer at y 0 with height 607 stops the video for any press
                    // with y below 607.
                    if (y < views.spacer.getY() + views.spacer.getMeasuredHeight()) {
                        toggleVideo();
                    }
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {

            // On release, the normal background comes back only for a disabled button.
            if (!views.addToCartButton.isEnabled()) {

                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                    views.addToCartButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_normal_product));
                }
            }
        }

        return false;
    }

    /**
     * Animates the success icon's width. Expand grows it from 0 to the icon's measured height over
     * 500 ms. Collapse is started at the same moment but with a 1500 ms delay, then shrinks the
     * icon back over 500 ms. The icon is therefore full from 500 ms to 1500 ms and gone at 2000
     * ms.
     */
    @Override
    public void onTrigger() {
        int fullSize = views.successIcon.getMeasuredHeight();

        final ValueAnimator expand = ValueAnimator.ofInt(0, fullSize);
        expand.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                // getString throws IllegalStateException once the fragment is detached; the catch
                // lets later frames pass without effect.
                try {
                    views.addToCartButton.setText(getString(R.string.completed));

                    // Every expand frame keeps the button marked completed and blocks cart adds in
                    // onTouch until collapse reaches zero.
                    cartEnabled = false;

                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                        views.addToCartButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_pressed_product_checked));
                    }

                    views.successIcon.getLayoutParams().width = (Integer) valueAnimator.getAnimatedValue();
                    views.successIcon.requestLayout();
                } catch (IllegalStateException e) {

                }
            }
        });

        expand.setDuration(500);

        final ValueAnimator collapse = ValueAnimator.ofInt(fullSize, 0);
        collapse.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator valueAnimator) {
                try {
                    int width = (Integer) valueAnimator.getAnimatedValue();

                    views.successIcon.getLayoutParams().width = width;
                    views.successIcon.requestLayout();

                    // Once the width reaches 0, the label, background and cartEnabled are
                    // restored.
                    if (width == 0) {
                        views.addToCartButton.setText(getString(R.string.add_to_cart_2));
                        cartEnabled = true;

                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
                            views.addToCartButton.setBackground(ContextCompat.getDrawable(context, R.drawable.card_normal_product));
                        }
                    }

                } catch (IllegalStateException e) {

                }

            }
        });

        collapse.setStartDelay(1500);
        collapse.setDuration(500);

        expand.start();
        collapse.start();
    }
}
