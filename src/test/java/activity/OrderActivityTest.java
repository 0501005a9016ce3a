/*
 * Robolectric tests that set up customer 2, skip its video to the category screen, and then drive
 * OrderActivity. They tap rows of its RecyclerViews and check which fragments, pager pages, titles
 * and texts are shown. The helpers used for this are row, which lays a list out at a fixed size
 * before it fetches a view holder, because a list that was never laid out has none; shown, which
 * finds a fragment by its tag; and frames, which plays animation frames. Settings and menu changes
 * made through ServiceLocator only show after a new activity is built, so several tests build one
 * again.
 */
package activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.menulux.menu.R;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.util.ReflectionHelpers;

import app.enums.CategoryLayout;
import app.enums.Priority;
import app.enums.ThemeColor;
import app.state.CustomerStore;
import app.state.ServiceLocator;
import model.Menu;
import support.AppTest;

/** Browsing from the category screen: layouts and theme, sub-categories, the drawer, back and screen off. */
public class OrderActivityTest extends AppTest {
    static final List<String> ROOT_GROUPS = Arrays.asList("Başlangıçlar", "Ana Yemekler", "İçecekler");

    /** Sets up customer 2 (whose menu has a video) and skips the video to the menu, as a guest would. */
    public static ActivityController<OrderActivity> openCustomer2Menu() {
        return openMenuController("manager", "secret2");
    }


    /** Taps the first category, then the product in the given row of its page; returns the group pager. */
    public static Fragment openProductOfFirstCategory(OrderActivity order, int productRow) {
        row(order.findViewById(R.id.rvMenuGroup), 0).performClick();
        idle();
        Fragment groupPager = shown(order, "MenuFragment");
        // The first child fragment of the group pager is taken as the page of the tapped category;
        // gv_menugroup is its product list.
        RecyclerView products = groupPager.getChildFragmentManager().getFragments().get(0).getView().findViewById(R.id.gv_menugroup);
        row(products, productRow).findViewById(R.id.ll_product).performClick();
        idle();
        return groupPager;
    }

    /** Lays the list out, as a frame would, and returns the row at the adapter position. */
    public static View row(RecyclerView list, int position) {
        // The width is exactly 1080 and the height is at most 20000, so the list lays out many
        // rows at once; a row beyond the laid-out height would have no view holder.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(20000, View.MeasureSpec.AT_MOST));
        list.layout(0, 0, 1080, list.getMeasuredHeight());
        idle();
        // itemView is read without a null check, so a position that was not laid out fails the
        // test with a NullPointerException.
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The texts of every row of the list. */
    public static List<String> rows(RecyclerView list) {
        List<String> out = new ArrayList<>();
        // Each row is fetched through row, which lays the list out again, and all of the row's
        // texts are appended in adapter order.
        for (int i = 0; i < list.getAdapter().getItemCount(); i++) out.addAll(texts(row(list, i)));
        return out;
    }

    /** Runs an animation's frames: the looper for a frame's time, then a draw (drawers settle while drawn). */
    public static void frames(Activity activity) {
        Canvas canvas = new Canvas(Bitmap.createBitmap(1080, 1920, Bitmap.Config.ARGB_8888));
        // 60 steps of 16 ms each, about one second of frames.
        for (int i = 0; i < 60; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            // Drawing the decor view after each step lets views that advance while drawn, such as
            // the drawer, move on.
            activity.getWindow().getDecorView().draw(canvas);
        }
    }

    /** The fragment on top of main_frame under the tag OrderActivity gives it. */
    public static Fragment shown(OrderActivity order, String tag) {
        Fragment f = order.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag + " shown", f);
        return f;
    }

    /** The page a pager shows at the position. */
    public static Fragment page(ViewPager pager, int position) {
        return (Fragment) pager.getAdapter().instantiateItem(pager, position);
    }

    @Test
    public void categoryScreenShowsRootGroupsInTheSetLayoutAndThemeWithTheCustomerInTheDrawer() {
        OrderActivity order = openCustomer2Menu().get();
        // root groups in menu order: the empty root 206 is left out, the parent 202 is shown
        assertEquals(ROOT_GROUPS, namesOf(order));
        assertEquals("Liman Mutfak", ((TextView) order.findViewById(R.id.tv_customer_name)).getText().toString());
        // the logo is loaded from the cached file, round
        Object logoRequest = order.findViewById(R.id.customer_logo_image).getTag();
        // The image request kept as the logo view's tag has its model field read by reflection; it
        // must be the file URI of the cached low-priority logo.
        assertEquals(Uri.parse("file://" + CustomerStore.getCurrentCustomer().getLogoPath(Priority.Low)), ReflectionHelpers.getField(logoRequest, "model"));
        ImageView logo = order.findViewById(R.id.customer_logo_image);
        // Loading finishes later, so waitFor polls until the drawable is a circular
        // RoundedBitmapDrawable.
        waitFor("the logo", () -> logo.getDrawable() instanceof RoundedBitmapDrawable && ((RoundedBitmapDrawable) logo.getDrawable()).isCircular());
        // the drawer lists the groups the pager shows: those with products, children included
        assertEquals(Arrays.asList("Başlangıçlar", "Izgaralar", "Tavuk", "İçecekler"), rows(order.findViewById(R.id.rv_menu)));

        // each layout set in Settings, and the theme colour, as the next start of the screen shows them
        ServiceLocator.settings.setThemeColor(ThemeColor.Blue);
        // Expected span counts indexed by CategoryLayout.getValue(): values 0 to 4 give 2, 3, 4, 1
        // and 1 columns.
        int[] spans = {2, 3, 4, 1, 1};
        for (CategoryLayout layout : CategoryLayout.values()) {
            ServiceLocator.settings.setCategoryView(layout);
            // A new activity is built for each layout, because the layout setting shows on the
            // next start of the screen.
            OrderActivity again = Robolectric.buildActivity(OrderActivity.class).setup().get();
            idle();
            RecyclerView groups = again.findViewById(R.id.rvMenuGroup);
            assertEquals(layout.name(), spans[layout.getValue()], ((GridLayoutManager) groups.getLayoutManager()).getSpanCount());
            View first = row(groups, 0);
            // Buttons and List rows have the root id clMain and the other layouts ll_product; only
            // Buttons rows lack the group image.
            assertEquals(layout.name(), layout == CategoryLayout.Buttons || layout == CategoryLayout.List ? R.id.clMain : R.id.ll_product, first.getId());
            assertEquals(layout.name(), layout != CategoryLayout.Buttons, first.findViewById(R.id.iv_menugroup_image) != null);
            assertEquals(ROOT_GROUPS, namesOf(again));
            // With ThemeColor.Blue, toolbar1's background must be the blue_primary colour.
            assertEquals(again.getColor(R.color.blue_primary), ((ColorDrawable) again.findViewById(R.id.toolbar1).getBackground()).getColor());
        }
    }

    private static List<String> namesOf(OrderActivity order) {
        RecyclerView groups = order.findViewById(R.id.rvMenuGroup);
        List<String> names = new ArrayList<>();
        for (int i = 0; i < groups.getAdapter().getItemCount(); i++) {
            // Each row is laid out through row before its tv_cat_name text is read, so rows beyond
            // the screen are read as well.
            names.add(((TextView) row(groups, i).findViewById(R.id.tv_cat_name)).getText().toString());
        }
        return names;
    }

    @Test
    public void groupWithChildrenOpensItsChildrenAndAChildOpensThePagerThere() {
        OrderActivity order = openCustomer2Menu().get();
        row(order.findViewById(R.id.rvMenuGroup), 1).performClick(); // "Ana Yemekler", parent of 203 and 204
        idle();
        RecyclerView children = shown(order, "SubCategoryViewPagerFragment").getView().findViewById(R.id.rvMenuGroup);
        // rows joins all texts of all rows, which is why NO LICENCE texts sit among the child
        // names.
        assertEquals(Arrays.asList("NO LICENCE", "Izgaralar", "NO LICENCE", "Tavuk"), rows(children));

        row(children, 1).performClick();
        idle();
        ViewPager pager = shown(order, "MenuFragment").getView().findViewById(R.id.vp_menugroups);
        // Tavuk, row 1 of the children, is page 2 of the pager, because the pager holds
        // Başlangıçlar and Izgaralar before it.
        assertEquals(2, pager.getCurrentItem());
        assertEquals("Tavuk", pager.getAdapter().getPageTitle(pager.getCurrentItem()));
    }

    @Test
    public void aParentGroupWithoutAProductListIsShownWithItsChildren() {
        openCustomer2Menu();
        Menu menu = ServiceLocator.menuConfig.getCurrentMenu();
        menu.getMenuGroups()[1].setProducts(null); // 202, the parent of 203 and 204
        // The changed menu is stored back, and a new activity is built so that the screen reads
        // it.
        ServiceLocator.menuConfig.setMenu(menu);
        OrderActivity again = Robolectric.buildActivity(OrderActivity.class).setup().get();
        idle();
        assertEquals(ROOT_GROUPS, namesOf(again));
        // Without its own product list, the parent 202 is still a root category, and the drawer
        // still lists its children.
        assertEquals(Arrays.asList("Başlangıçlar", "Izgaralar", "Tavuk", "İçecekler"), rows(again.findViewById(R.id.rv_menu)));
    }

    @Test
    public void drawerTapOpensTheGroupPagerAtThatCategory() {
        OrderActivity order = openCustomer2Menu().get();
        shadowOf(order).clickMenuItem(android.R.id.home); // the drawer toggle
        // The drawer slides open over several frames, so frames must run before isDrawerOpen is
        // true.
        frames(order);
        assertTrue(order.drawerLayout.isDrawerOpen(Gravity.START));

        row(order.findViewById(R.id.rv_menu), 1).performClick(); // "Izgaralar"
        frames(order);
        assertFalse(order.drawerLayout.isDrawerOpen(Gravity.START));
        ViewPager pager = shown(order, "MenuFragment").getView().findViewById(R.id.vp_menugroups);
        // Drawer row 1 matches pager page 1, because the drawer and the pager list the same groups
        // in the same order.
        assertEquals(1, pager.getCurrentItem());
        assertEquals("Izgaralar", pager.getAdapter().getPageTitle(1));
    }

    @Test
    public void backWalksTheFragmentsBackAndScreenOffReturnsToTheSplash() {
        ActivityController<OrderActivity> controller = openCustomer2Menu();
        OrderActivity order = controller.get();
        Fragment groupPager = openProductOfFirstCategory(order, 1);
        // The title bar shows the opened product's name while the product pager is on top.
        assertEquals("Mercimek Çorbası", order.titleView.getText().toString());

        order.onBackPressed();
        idle();
        // The first back removes the product pager, leaves the group pager visible, and puts the
        // menu name back in the title.
        assertEquals(null, order.getSupportFragmentManager().findFragmentByTag("ProductViewVPFragment"));
        assertTrue(groupPager.isVisible());
        assertEquals("Ana Menü", order.titleView.getText().toString());
        order.onBackPressed();
        idle();
        assertEquals(null, order.getSupportFragmentManager().findFragmentByTag("MenuFragment"));
        // Lock mode 0 is DrawerLayout.LOCK_MODE_UNLOCKED, so the drawer can be opened again once
        // the group pager is gone.
        assertEquals(0, order.drawerLayout.getDrawerLockMode(Gravity.START)); // the drawer is usable again

        row(order.findViewById(R.id.rvMenuGroup), 0).performClick();
        idle();
        // Screen off is sent while a group pager is open; the checks after the pause and resume
        // show it is handled when the activity comes back.
        RuntimeEnvironment.getApplication().sendBroadcast(new Intent(Intent.ACTION_SCREEN_OFF));
        idle();
        controller.pause().resume();
        idle();
        assertEquals(SplashActivity.class.getName(), shadowOf(order).getNextStartedActivity().getComponent().getClassName());
        assertTrue(order.isFinishing());
        // The back stack is empty, so the group pager opened before the screen went off is gone as
        // well.
        assertEquals(0, order.getSupportFragmentManager().getBackStackEntryCount());
    }
}
