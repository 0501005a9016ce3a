/*
 * Shows the menu as a tabbed pager with one page per menu group inside OrderActivity, and passes a
 * product tapped on any page on to a MenuIndexListener. onAttach keeps the host, onCreateView
 * borrows the activity's title view, and onStart rebuilds the pager on every start. The pager
 * opens on the index given through setSelectedIndex. While the pager scrolls, its position is
 * written into OrderActivity's static pendingGroupIndex.
 */
package app.dialogs;

import activity.OrderActivity;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import adapter.MenuGroupPagerAdapter;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.ViewPager;

import app.enums.ProductLayout;
import app.state.ServiceLocator;

import com.google.android.material.tabs.TabLayout;
import com.menulux.menu.R;

public class MenuFragment extends Fragment implements MenuGroupPagerAdapter.ProductSelectListener {

    /**
     * Host set in onAttach; onCreateView and onStart cast it to OrderActivity, so the fragment
     * works only inside that activity.
     */
    private Context context;
    private TabLayout tabLayout;
    private ViewPager viewPager;
    private TextView titleView;

    private MenuIndexListener listener;

    /**
     * Page the pager opens on; setupPages reads it at each start, so set it before onStart.
     */
    private int selectedIndex;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_menu, null);

        this.tabLayout = rootView.findViewById(R.id.tl_menugroup_tabs);
        this.viewPager = rootView.findViewById(R.id.vp_menugroups);

        // The title view belongs to the activity, not to this layout; setTitle writes into that
        // shared view.
        titleView = ((OrderActivity) context).titleView;

        return rootView;
    }

    @Override
    public void onStart() {
        super.onStart();

        // Resets the activity's static restore flag and pending group each time the menu starts,
        // before the pager is rebuilt.
        OrderActivity.restoreEnabled = false;
        OrderActivity.pendingMenuGroup = null;

        setTitle(ServiceLocator.menuConfig.getCurrentMenu().getName());
        ((OrderActivity) context).setDrawerEnabled(false);

        setupPages(ServiceLocator.settings.getProductLayout());
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void setupPages(ProductLayout layout) {
        // Stores the layout it is given; onStart passes the value just read from settings, so the
        // setting is unchanged there.
        ServiceLocator.settings.setProductLayout(layout);
        MenuGroupPagerAdapter menuGroupPagerAdapter = new MenuGroupPagerAdapter(getChildFragmentManager());

        menuGroupPagerAdapter.setProductSelectListener(this);

        viewPager.setOffscreenPageLimit(2);
        viewPager.setAdapter(menuGroupPagerAdapter);
        // Called after the adapter is set because ViewPager clamps the index to the adapter's
        // pages, so an index past the last group opens the last one.
        viewPager.setCurrentItem(getSelectedIndex());

        // Drops the listeners of an earlier start (setupWithViewPager below adds the tabs' again).
        viewPager.clearOnPageChangeListeners();
        viewPager.addOnPageChangeListener((new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                // Runs on every scroll frame with the leftmost visible page, so while swiping from
                // page 2 to page 3 it stays 2 until page 3 fills the view.
                OrderActivity.pendingGroupIndex = position;
            }

            @Override
            public void onPageSelected(int i) {

            }

            @Override
            public void onPageScrollStateChanged(int i) {

            }
        }));

        tabLayout.setupWithViewPager(viewPager);
    }


    private void setTitle(String title) {
        if( title == null )
            title = "Menu";

        titleView.setText(title);
    }

    public void setListener(MenuIndexListener listener) {
        this.listener = listener;
    }

    @Override
    public void onProductSelected(int productIndex, int groupIndex) {
        // Forwards both indexes unchanged; setListener must have run before any product is tapped.
        listener.onIndexSelected(productIndex, groupIndex);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);
    }

    public interface MenuIndexListener {
        void onIndexSelected(int productIndex, int groupIndex);
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int index) {
        this.selectedIndex = index;
    }
}
