/*
 * Checks the video on a product page. With the cached video file deleted, opening the product must
 * download it again before the VideoView gets its path. The play button then switches between the
 * video card and the photo card. The test reaches the product by taps from category to subcategory
 * to product pager, and hands a prepared MediaPlayer to the view's prepared listener. It then
 * reads playback state and card alphas after each tap.
 */
package app.dialogs;

import static activity.OrderActivityTest.openCustomer2Menu;
import static activity.OrderActivityTest.page;
import static activity.OrderActivityTest.row;
import static activity.OrderActivityTest.shown;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.MediaPlayer;
import android.view.View;
import android.widget.VideoView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.menulux.menu.R;

import java.io.File;

import org.junit.Test;
import org.robolectric.shadows.ShadowVideoView;
import org.robolectric.util.ReflectionHelpers;

import activity.MenuVideoActivityTest;
import activity.OrderActivity;
import app.state.ServiceLocator;
import model.Product;
import support.AppTest;

/** The product page's video: the play button shows it, downloading it first when it is not cached. */
public class ProductFragmentTest extends AppTest {

    @Test
    public void playButtonShowsTheProductVideoDownloadingItFirstWhenNotCached() throws Exception {
        OrderActivity order = openCustomer2Menu().get();
        Product grill = ServiceLocator.menuConfig.getGroup(1).getProducts().get(0); // 2003 in "Izgaralar", with a video
        // Deleting the cached file forces the download; the assert also fails if no file was there
        // to delete.
        assertTrue(new File(grill.getVideoPath()).delete()); // not cached any more

        row(order.findViewById(R.id.rvMenuGroup), 1).performClick();
        idle();
        // Second category, then first subcategory; idle() after each tap lets the fragment changes
        // run before the next lookup.
        row(shown(order, "SubCategoryViewPagerFragment").getView().findViewById(R.id.rvMenuGroup), 0).performClick();
        idle();
        ViewPager groups = shown(order, "MenuFragment").getView().findViewById(R.id.vp_menugroups);
        RecyclerView products = page(groups, 1).getView().findViewById(R.id.gv_menugroup);
        // Opens the second product row on the second page of the group pager, the product whose
        // video is awaited below.
        row(products, 1).findViewById(R.id.ll_product).performClick();
        idle();
        ViewPager pager = shown(order, "ProductViewVPFragment").getView().findViewById(R.id.vp_products);
        View page = page(pager, 0).getView();
        ShadowVideoView video = shadowOf((VideoView) page.findViewById(R.id.vv_food_video));
        // The view gets its path only after the file is back on disk, so this waits on the
        // download, and the next line checks the file is not empty.
        waitFor("the video download", () -> grill.getVideoPath().equals(video.getVideoPath()));
        assertTrue(new File(grill.getVideoPath()).length() > 0);

        MediaPlayer player = MenuVideoActivityTest.preparedPlayer(grill.getVideoPath());
        // The test feeds the view's own listener a player that is already prepared, so the play
        // button has something to start.
        video.getOnPreparedListener().onPrepared(player);
        page.findViewById(R.id.iv_play_button).performClick();
        assertTrue(player.isPlaying());
        // While playing, the video card is fully shown and the photo card fully hidden.
        assertEquals(1f, page.findViewById(R.id.card_video).getAlpha(), 0f);
        assertEquals(0f, page.findViewById(R.id.card_photo).getAlpha(), 0f);

        page.findViewById(R.id.iv_play_button).performClick(); // again: back to the photo
        assertFalse(player.isPlaying());
        assertEquals(1f, page.findViewById(R.id.card_photo).getAlpha(), 0f);

        // Zeroing the shadow's videoWidth by reflection makes the player report no picture width;
        // the third tap must still start playback.
        ReflectionHelpers.setField(shadowOf(player), "videoWidth", 0); // a video without a known picture size plays too
        page.findViewById(R.id.iv_play_button).performClick();
        assertTrue(player.isPlaying());
    }
}
