/*
 * Hosts the ordering screen: a menu group list in the main frame, a left drawer of menu
 * categories, an optional right sliding cart and toolbar action buttons. Picking a group, a
 * category or a product pushes a fragment onto the main frame's back stack and records what was
 * opened in static fields, which onCreate replays so a restarted instance, such as after a
 * language change, reopens the same place. onBackPressed lowers restoreMode to match the remaining
 * depth. A screen broadcast marks the screen as off, and the next onResume clears the stack and
 * returns to SplashActivity.
 */
package activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.graphics.drawable.RoundedBitmapDrawable;
import androidx.core.graphics.drawable.RoundedBitmapDrawableFactory;
import androidx.core.view.MenuItemCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import adapter.LeftMenuAdapter;
import app.callback.ResultCallback;
import app.dialogs.AboutFragment;
import app.dialogs.CartFragment;
import app.dialogs.FeedbackFragment;
import app.dialogs.LanguageFragment;
import app.dialogs.MenuFragment;
import app.dialogs.MenuGroupFragment;
import app.dialogs.ProductViewPagerFragment;
import app.dialogs.SettingsFragment;
import app.dialogs.WaiterCallDialog;
import app.enums.NavigationBarPlacement;
import app.enums.Priority;
import app.enums.SettingsMenuItem;
import app.order.OrderCart;
import app.state.CustomerStore;
import app.state.ServiceLocator;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.BitmapImageViewTarget;
import com.facebook.FacebookSdk;
import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.menulux.menu.R;

import java.io.File;

import model.Customer;
import model.MenuGroup;

public class OrderActivity extends AppCompatActivity implements LeftMenuAdapter.OnGroupClickListener, MenuGroupFragment.GroupSelectionListener, MenuFragment.MenuIndexListener {

    /**
     * Created only when sending orders is enabled; otherwise it stays null, as does cartFragment.
     */
    private SlidingMenu slidingMenu;
    public MenuGroupFragment menuGroupFragment;
    private CartFragment cartFragment;
    private CoordinatorLayout coordinatorContainer;
    private RelativeLayout drawerMenuLayout;
    /**
     * -1 means no category is waiting. A category picked in the drawer is stored here and opened
     * by the drawer toggle's onDrawerClosed(View) override.
     */
    private int pendingCategoryFromDrawer = -1;
    /**
     * Kept in step by the drawer toggle's open and close callbacks; onBackPressed reads it to
     * close the drawer instead of popping fragments.
     */
    private boolean drawerOpen = false;

    // -- state
    public static MenuGroup pendingMenuGroup;
    /**
     * Which screen onCreate reopens: 0 nothing, 1 the MenuFragment for pendingGroupIndex, 2 the
     * product pager for pendingGroupIndex at pendingProductPosition. These static fields,
     * pendingMenuGroup included, outlive an activity instance within the process; pendingMenuGroup
     * holds the last group whose child groups were opened.
     */
    public static int restoreMode = 0;
    public static int pendingGroupIndex;
    public static int pendingProductPosition;
    public static boolean restoreEnabled;
    /**
     * Set false by ScreenStateReceiver and acted on in onResume.
     */
    public boolean screenOn = true;
    private ActionBarDrawerToggle drawerToggle;
    /** registered in onCreate, unregistered in onDestroy */
    private BroadcastReceiver mScreenStateReceiver;

    public Toolbar mainToolbar;
    public TextView titleView;
    public LeftMenuAdapter menuAdapter;
    public Toolbar secondaryToolbar;
    public TextView cartCountView;
    /**
     * Created in onCreate before any fragment is added; updateCartCount reads its order items.
     */
    public OrderCart orderManager;

    public DrawerLayout drawerLayout;

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // setTheme must run before setContentView so the inflated views take the chosen colours;
        // any value not listed falls to the red theme.
        switch (ServiceLocator.settings.getThemeColor()) {
            case Blue:
                setTheme(R.style.AppThemeBlue);
                break;
            case Orange:
                setTheme(R.style.AppThemeOrange);
                break;
            case Green:
                setTheme(R.style.AppThemeGreen);
                break;
            case Gray:
                setTheme(R.style.AppThemeGray);
                break;
            case Black:
                setTheme(R.style.AppThemeBlack);
                break;
            default:
                setTheme(R.style.AppThemeRed);
                break;
        }

        // The application id is set before the SDK is initialized with the application context.
        FacebookSdk.setApplicationId(getResources().getString(R.string.facebook_app_id));
        FacebookSdk.sdkInitialize(getApplicationContext());

        setContentView(R.layout.activity_order);

        // -- init
        orderManager = new OrderCart(this);

        menuGroupFragment = new MenuGroupFragment();
        menuGroupFragment.setGroups(ServiceLocator.menuConfig.getRootGroups(), false); // initialize fragment
        menuGroupFragment.setGroupListener(this);
        // The root list is added without a back stack entry, so the counts in onBackPressed cover
        // only the screens opened above it.
        getSupportFragmentManager().beginTransaction().add(R.id.main_frame, menuGroupFragment, "MenuGroupFragment").commit();

        // Runs before the toolbars are set up; with sending orders off it creates nothing.
        setupSlidingMenu();

        // -- init design stuff
        coordinatorContainer = findViewById(R.id.coordinator_container);
        drawerMenuLayout = findViewById(R.id.rl_drawermenu);

        // -- init toolbars
        mainToolbar = findViewById(R.id.toolbar1);
        secondaryToolbar = findViewById(R.id.toolbar2);
        // With the bar at the bottom, secondaryToolbar becomes the action bar and the main frame
        // gets bottom padding equal to the theme's action bar height (0 if the attribute is
        // absent) to leave room for the bar.
        if (NavigationBarPlacement.loadPlacement() == NavigationBarPlacement.Bottom) {
            mainToolbar.setVisibility(View.GONE);
            setSupportActionBar(secondaryToolbar);
            TypedArray styledAttributes = obtainStyledAttributes(new int[]{
                    android.R.attr.actionBarSize
            });
            int mActionBarSize = (int) styledAttributes.getDimension(0, 0);
            // The TypedArray goes back to the system here and must not be read afterwards.
            styledAttributes.recycle();
            findViewById(R.id.main_frame).setPadding(0, 0, 0, mActionBarSize);
        } else {
            secondaryToolbar.setVisibility(View.GONE);
            setSupportActionBar(mainToolbar);
        }

        // This custom title view stands in for the built-in title, which is switched off just
        // below.
        titleView = mainToolbar.findViewById(R.id.toolbar_title1);
        titleView.setText(mainToolbar.getTitle());
        getSupportActionBar().setDisplayShowTitleEnabled(false);

        // -- init drawer
        drawerLayout = findViewById(R.id.drawer_layout);
        // The two strings are the accessibility descriptions for opening and closing the drawer.
        drawerToggle = new ActionBarDrawerToggle(this, drawerLayout, R.string.open, R.string.closed) {
            @Override
            public void onDrawerClosed(View drawerView) {
                drawerOpen = false;
                super.onDrawerClosed(drawerView);
                if (pendingCategoryFromDrawer == -1)
                    return;
                // commit() only schedules the transaction, so the listener set after it is in
                // place before the fragment is attached; resetting the pending index stops a later
                // close from reopening the same category.
                MenuFragment menuFragment = new MenuFragment();
                menuFragment.setSelectedIndex(pendingCategoryFromDrawer);
                getSupportFragmentManager()
                        .beginTransaction()
                        .add(R.id.main_frame, menuFragment, "MenuFragment")
                        .addToBackStack("MenuFragment")
                        .commit();

                menuFragment.setListener(OrderActivity.this);
                pendingCategoryFromDrawer = -1;
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                drawerOpen = true;
                super.onDrawerOpened(drawerView);
            }

            @Override
            public void onDrawerSlide(final View drawerView, float slideOffset) {
                super.onDrawerSlide(drawerView, slideOffset);
                // The scrim is cleared and the content slides along with the drawer instead of
                // being dimmed: at slideOffset 0.5 with a 300-pixel drawer the container moves 150
                // pixels.
                drawerLayout.setScrimColor(Color.TRANSPARENT);
                coordinatorContainer.setTranslationX(slideOffset * drawerMenuLayout.getMeasuredWidth());
            }
        };
        // The toggle must be a drawer listener for its open, close and slide overrides to run.
        drawerLayout.addDrawerListener(drawerToggle);

        final ImageView customerLogo = findViewById(R.id.customer_logo_image);
        Customer customer = CustomerStore.getCurrentCustomer();
        // The logo file stored locally (Priority.Low) is preferred, and the remote logo URL
        // (Priority.High) is loaded only when that file is absent; either way Glide centre-crops
        // it and setResource wraps the bitmap in a circular drawable.
        File file = new File(CustomerStore.getCurrentCustomer().getLogoPath(Priority.Low));
        if (file.exists()) {
            Uri uri = Uri.parse("file://" + file.toString());
            Glide.with(this).load(uri).asBitmap().centerCrop().placeholder(R.drawable.ic_launcher).into(new BitmapImageViewTarget(customerLogo) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(OrderActivity.this.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    customerLogo.setImageDrawable(circularBitmapDrawable);
                }
            });
        } else {
            Glide.with(this).load(CustomerStore.getCurrentCustomer().getLogoUrl(Priority.High)).asBitmap().centerCrop().placeholder(R.drawable.ic_launcher).into(new BitmapImageViewTarget(customerLogo) {
                @Override
                protected void setResource(Bitmap resource) {
                    RoundedBitmapDrawable circularBitmapDrawable =
                            RoundedBitmapDrawableFactory.create(OrderActivity.this.getResources(), resource);
                    circularBitmapDrawable.setCircular(true);
                    customerLogo.setImageDrawable(circularBitmapDrawable);
                }
            });
        }
        ((TextView) findViewById(R.id.tv_customer_name)).setText(customer.getName());
        // The drawer's category list; LeftMenuAdapter reports taps to onGroupClick.
        RecyclerView rv = findViewById(R.id.rv_menu);
        menuAdapter = new LeftMenuAdapter(this);
        menuAdapter.setListener(this);
        LinearLayoutManager ll = new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false);
        rv.setLayoutManager(ll);
        rv.setAdapter(menuAdapter);
        rv.addItemDecoration(new androidx.recyclerview.widget.DividerItemDecoration(this, ll.getOrientation()));
        findViewById(R.id.iv_settings).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SettingsFragment settingsFragment = new SettingsFragment();
                settingsFragment.setLocked(true);
                settingsFragment.show(getSupportFragmentManager(), "SettingsFragment");
            }
        });
        findViewById(R.id.iv_about).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AboutFragment aboutFragment = new AboutFragment();
                aboutFragment.show(getSupportFragmentManager(), "AboutFragment");
            }
        });

        // Screen-on and screen-off broadcasts go to the same receiver, which marks the screen as
        // off for either; it stays registered until onDestroy.
        IntentFilter screenStateFilter = new IntentFilter(Intent.ACTION_SCREEN_ON);
        screenStateFilter.addAction(Intent.ACTION_SCREEN_OFF);
        mScreenStateReceiver = new ScreenStateReceiver();
        registerReceiver(mScreenStateReceiver, screenStateFilter);

        // Based on the preserved state, we need to call a proper method
        if (restoreMode == 1) {
            // Replays the saved screen from the static fields; these calls record restoreMode and
            // the pending fields again as they open it.
            selectIndex(pendingGroupIndex);
        }
        if (restoreMode == 2) {
            onIndexSelected(pendingProductPosition, pendingGroupIndex);
        }
        // The child-group list, if one was saved, is pushed after the restoreMode step, on top of
        // it.
        MenuGroup lastMenuGroup = pendingMenuGroup;
        if (lastMenuGroup != null) {
            selectGroup(lastMenuGroup);
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    private void setupSlidingMenu() {
        // The cart pieces exist only when orders can be sent; the other uses of cartFragment and
        // slidingMenu in this class sit behind the same setting or behind the cart button, which
        // is hidden without it.
        if (ServiceLocator.settings.isSendOrder()) {
            slidingMenu = new SlidingMenu(this);
            slidingMenu.setMode(SlidingMenu.RIGHT);
            slidingMenu.attachToActivity(this, SlidingMenu.SLIDING_WINDOW);
            slidingMenu.setBehindWidthRes(R.dimen.slidingmenu_offset);
            slidingMenu.setFadeDegree(0.35f);

            slidingMenu.setMenu(R.layout.right_menu_frame);

            slidingMenu.setShadowDrawable(R.drawable.shadow_right);
            slidingMenu.setSecondaryShadowDrawable(R.drawable.shadow_right);

            // The cart list is refreshed both when opening starts and when it finishes, so it
            // shows the current order.
            slidingMenu.setOnOpenListener(new SlidingMenu.OnOpenListener() {
                @Override
                public void onOpen() {
                    cartFragment.refreshAdapter();
                }
            });

            slidingMenu.setOnOpenedListener(new SlidingMenu.OnOpenedListener() {
                @Override
                public void onOpened() {
                    cartFragment.refreshAdapter();
                }
            });
            // The cart fragment is attached after the listeners, which only run once the menu is
            // opened.
            cartFragment = new CartFragment();
            getSupportFragmentManager().beginTransaction().add(R.id.fl_right_menu, cartFragment, "CartFragment").commit();
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        super.onPostCreate(savedInstanceState);
        // Runs after onCreate so the indicator reflects the drawer's current state, including
        // after a restore.
        drawerToggle.syncState();
    }

    /**
     * Locking the drawer also hides its indicator, so the toggle no longer takes the home button
     * and it reaches onBackPressed through onOptionsItemSelected; 0 and 1 are the drawer's idle
     * and dragging states.
     */
    public void setDrawerEnabled(boolean enabled) {
        if (enabled) {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            drawerToggle.onDrawerStateChanged(0);
            drawerToggle.setDrawerIndicatorEnabled(true);
            drawerToggle.syncState();
        } else {
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);
            drawerToggle.onDrawerStateChanged(1);
            drawerToggle.setDrawerIndicatorEnabled(false);
            drawerToggle.syncState();
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            // Home-as-up gives the toggle's indicator a button to show in.
            actionBar.setDisplayHomeAsUpEnabled(true);
        }
    }

    @Override
    protected void onResume() {
        // popBackStack is asynchronous, so the count read by the loop does not shrink and one pop
        // is queued per entry; screenOn is reset before finishing so this runs once per screen
        // event.
        if (!screenOn) {
            FragmentManager fragmentManager = getSupportFragmentManager();
            for (int i = 0; i < fragmentManager.getBackStackEntryCount(); ++i) {
                fragmentManager.popBackStack();
            }
            Intent gotoSplash = new Intent(this, SplashActivity.class);
            startActivity(gotoSplash);
            setDrawerEnabled(true);
            screenOn = true;
            finish();
        }
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(mScreenStateReceiver);
        super.onDestroy();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Pass the event to ActionBarDrawerToggle,
        // If it returns true, then it has handled the app icon touch event
        if (drawerToggle.onOptionsItemSelected(item))
            return true;

        if (item.getItemId() == android.R.id.home) {
            onBackPressed();// Just pass this to onBackPressed.
            return true;
        }
        return false;
    }

    @Override
    public void onBackPressed() {
        // restoreMode follows the depth left after this press and is set before the drawer check:
        // with two entries, such as a MenuFragment under a product pager, it becomes 1, so a
        // restart reopens the MenuFragment; an empty stack leaves it unchanged.
        int fragmentCount = getSupportFragmentManager().getBackStackEntryCount();
        // pendingMenuGroup survives only a back press made at a depth of exactly two entries.
        if (fragmentCount != 2) {
            pendingMenuGroup = null;
        }
        if (fragmentCount > 0) {
            restoreMode = fragmentCount - 1;
        }
        // While the drawer is open, back only calls drawerLayout.closeDrawers() and leaves the fragments
        // alone.
        if (drawerOpen) {
            drawerLayout.closeDrawers();
            return;
        }

        // Both branches reset the title to the current menu's name; at one entry or none the press
        // returns to the root list or leaves the activity, so the drawer is re-enabled too.
        if (fragmentCount > 1) {
            titleView.setText(ServiceLocator.menuConfig.getCurrentMenu().getName());
            super.onBackPressed();
        } else {
            titleView.setText(ServiceLocator.menuConfig.getCurrentMenu().getName());
            setDrawerEnabled(true);
            super.onBackPressed();
        }
    }

    public void setupMenuActions(Menu menu) {
        MenuItem menuItem = menu.findItem(R.id.action_favorite);
        // All toolbar buttons live inside the action view of the action_favorite item, so this
        // needs the options menu already inflated.
        LinearLayout menuLayout = (LinearLayout) MenuItemCompat.getActionView(menuItem);
        RelativeLayout translateButton = menuLayout.findViewById(R.id.iv_translate);
        RelativeLayout feedbackButton = menuLayout.findViewById(R.id.iv_feedback);
        RelativeLayout waiterButton = menuLayout.findViewById(R.id.iv_waiter);
        if(!ServiceLocator.settings.isWaiter()) {
            waiterButton.setVisibility(View.GONE);
        }

        RelativeLayout orderCartButton = menuLayout.findViewById(R.id.rl_cart);
        // cartCountView is assigned only in the else branch, so updateCartCount depends on that
        // branch having run.
        if(!ServiceLocator.settings.isSendOrder()) {
            orderCartButton.setVisibility(View.GONE);
        } else {
            cartCountView = menuLayout.findViewById(R.id.tv_order_count);
            orderCartButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    cartFragment.refreshAdapter();
                    getSlidingMenu().toggle();
                }
            });
            updateCartCount();
        }

        translateButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                final LanguageFragment languageFragment = new LanguageFragment(OrderActivity.this);
                languageFragment.setListener(new ResultCallback() {
                    @Override
                    public void onResult(SettingsMenuItem language) {
                        // Any result other than NOCHANGE restarts the activity with its own
                        // intent, and the static restore fields carry the current navigation into
                        // the new instance.
                        if (language == SettingsMenuItem.NOCHANGE) {
                            languageFragment.dismiss();
                        } else {
                            finish();
                            startActivity(getIntent());
                        }
                    }
                });
                languageFragment.show(getSupportFragmentManager(), "LanguageFragment");
            }
        });

        feedbackButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                FeedbackFragment feedbackFragment = new FeedbackFragment();
                feedbackFragment.show(getSupportFragmentManager(), "FeedbackFragment");

            }
        });

        waiterButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                showWaiterDialog();
            }
        });
    }

    public class ScreenStateReceiver extends BroadcastReceiver {
        @Override
        public void onReceive(Context context, Intent intent) {
            // Clearing restoreMode makes a later onCreate skip the mode-based replay.
            restoreMode = 0;
            screenOn = false;
        }
    }

    private void showWaiterDialog() {
        WaiterCallDialog fragment = WaiterCallDialog.newInstance();
        fragment.show(getSupportFragmentManager(), "WaiterCallDialog");
    }

    public void updateCartCount() {
        if(ServiceLocator.settings.isSendOrder()) {
            // Shows the size of the order's item list.
            int count = orderManager.getOrder().getOrderItems().size();
            cartCountView.setText(String.valueOf(count));
        }
    }

    public SlidingMenu getSlidingMenu() {
        return slidingMenu;
    }

    @Override
    public void onIndexSelected(int productIndex, int groupIndex) {
        ProductViewPagerFragment pvpFragment = new ProductViewPagerFragment();
        // The pager gets the products of the group at groupIndex and opens at productIndex;
        // commitAllowingStateLoss lets the transaction go through even after the state was saved.
        pvpFragment.setProducts(ServiceLocator.menuConfig.getGroup(groupIndex).getProducts());
        pvpFragment.setCurrentIndex(productIndex);
        getSupportFragmentManager().beginTransaction().add(R.id.main_frame, pvpFragment, "ProductViewVPFragment").addToBackStack("ProductViewVPFragment").commitAllowingStateLoss();
        // Recorded so that onCreate replays this screen with restoreMode 2.
        restoreMode = 2;
        pendingGroupIndex = groupIndex; // is menu index
        pendingProductPosition = productIndex; // is product position in list
    }

    @Override
    public void selectIndex(int index) {
        // Recorded first so a restart replays this with restoreMode 1.
        restoreMode = 1;
        pendingGroupIndex = index;

        MenuFragment menuFragment = new MenuFragment();
        menuFragment.setSelectedIndex(index);
        menuFragment.setListener(this);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_frame, menuFragment, "MenuFragment")
                .addToBackStack("MenuFragment")
                .commit();
    }

    @Override
    public void selectGroup(MenuGroup group) {
        MenuGroupFragment subMenuGroupFragment = new MenuGroupFragment();
        // The new list shows the children of the chosen group, looked up by its id, and is pushed
        // onto the back stack; pendingMenuGroup lets onCreate push it again.
        subMenuGroupFragment.setGroups(ServiceLocator.menuConfig.getChildGroups(group.getMenuGroupID()), true);
        getSupportFragmentManager()
                .beginTransaction()
                .add(R.id.main_frame, subMenuGroupFragment, "SubCategoryViewPagerFragment")
                .addToBackStack("SubCategoryViewPagerFragment")
                .commit();
        subMenuGroupFragment.setGroupListener(this);
        pendingMenuGroup = group;
    }

    @Override
    public void onGroupClick(int index) {
        // The fragment is not opened here. It opens from the drawer toggle's onDrawerClosed(View) override once
        // it sees pendingCategoryFromDrawer.
        restoreMode = 1;
        // Recorded here as in selectIndex, so a restart reopens this category even though its
        // fragment opens only after the drawer closes.
        pendingGroupIndex = index;
        pendingCategoryFromDrawer = index;
        drawerLayout.closeDrawers();
    }
}
