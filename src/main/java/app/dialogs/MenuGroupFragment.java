/*
 * Shows the current menu's groups as a grid or list inside the hosting OrderActivity and reports
 * taps to a GroupSelectionListener. The host must call setGroups and setGroupListener before the
 * view is built and before any tap. onCreateView hands the stored list to the adapter, and
 * onGroupClick calls the listener without a null check. The fragment also writes the menu name
 * into the activity's title view and, outside selection mode, replaces the action bar menu.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.menulux.menu.R;

import adapter.MenuGroupAdapter;

import app.enums.CategoryLayout;
import app.enums.ThemeColor;
import app.state.ServiceLocator;

import view.ColorDividerDecoration;
import view.GridSpacingDecoration;

import java.util.List;

import model.MenuGroup;

public class MenuGroupFragment extends Fragment implements MenuGroupAdapter.OnMenuGroupClickListener {
    private GroupSelectionListener groupListener;
    private RelativeLayout categoryLayout;
    private Context context;
    private RecyclerView groupList;
    private MenuGroupAdapter adapter;
    /**
     * Set by setGroups and read in onCreateOptionsMenu to choose between the normal action bar and
     * selection mode with the drawer locked.
     */
    public boolean selectionMode = false;
    /**
     * Passed to the adapter as it stands; it stays null if setGroups was not called before
     * onCreateView.
     */
    private List<MenuGroup> groups;
    private TextView headerText;

    /**
     * A tap is reported one of two ways: selectGroup for a group that has child groups, or
     * selectIndex with a leaf group's position in the menu's full group list.
     */
    public interface GroupSelectionListener {
        void selectIndex(int position);
        void selectGroup(MenuGroup  group);
    }

    @Override
    public  void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setHasOptionsMenu(true);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_menugroups, null);
        // The context saved in onAttach must be an OrderActivity, because its title view is used
        // as this fragment's header.
        headerText = ((OrderActivity) context).titleView;
        categoryLayout = view.findViewById(R.id.rlCategory);
        groupList = view.findViewById(R.id.rvMenuGroup);
        // setupGrid needs groupList and categoryLayout, so both are looked up first.
        setupGrid();
        setTitle(ServiceLocator.menuConfig.getCurrentMenu().getName());
        return view;
    }

    private void setupGrid() {
        CategoryLayout layout = ServiceLocator.settings.getCategoryLayout();
        int space = getResources().getDimensionPixelSize(R.dimen.recyclerview_space);

        adapter = new MenuGroupAdapter(getActivity(), groups, layout);
        // The adapter reports taps back through onGroupClick.
        adapter.setListener(this);

        GridLayoutManager layoutManager = null;

        // The column count follows the saved category layout: Grid4 gives 4, Grid2 gives 2, List
        // and Buttons give 1, and any other value gives 3. Buttons alone uses a colored divider
        // instead of even spacing.
        switch (layout) {
            case Grid4:
                layoutManager = new GridLayoutManager(getContext(), 4);
                groupList.addItemDecoration(new GridSpacingDecoration(4, space, true, 0));
                break;
            case Grid2:
                layoutManager = new GridLayoutManager(getContext(), 2);
                groupList.addItemDecoration(new GridSpacingDecoration(2, space, true, 0));
                break;
            case List:
                layoutManager = new GridLayoutManager(getContext(),1);
                groupList.addItemDecoration(new GridSpacingDecoration(1, space, true, 0));
                break;
            case Buttons:
                layoutManager = new GridLayoutManager(getContext(), 1);
                groupList.addItemDecoration(new ColorDividerDecoration(context, getResources().getColor(R.color.dark_gray), 0.9f));
                break;
            default:
                layoutManager = new GridLayoutManager(getContext(), 3);
                groupList.addItemDecoration(new GridSpacingDecoration(3, space, true, 0));
                break;
        }

        // Only the Buttons layout on the Black theme gets a black backdrop and a list that shrinks
        // to its content height.
        if (layout == CategoryLayout.Buttons) {
            ThemeColor color = ServiceLocator.settings.getThemeColor();
            if (color == ThemeColor.Black) {
                categoryLayout.setBackgroundColor(getResources().getColor(R.color.black));
                groupList.getLayoutParams().height = RecyclerView.LayoutParams.WRAP_CONTENT;
            }
        }

        groupList.setLayoutManager(layoutManager);
        groupList.setAdapter(adapter);
    }

    /**
     * Must run before onCreateView so setupGrid sees the list; selectMode also decides which
     * options menu is built.
     */
    public void setGroups(List<MenuGroup> menuGroups, boolean selectMode) {
        selectionMode = selectMode;
        groups = menuGroups;
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        this.context = context;
    }

    private void setTitle(String menuName) {
        // Falls back to a fixed label when the current menu has no name.
        if (menuName == null) menuName = "Menu";
        headerText.setText(menuName);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // In selection mode the drawer is locked and the menu built so far is kept. Otherwise the
        // menu is cleared and replaced by the action bar menu, whose actions the activity wires
        // up.
        if (selectionMode) {
            ((OrderActivity)context).setDrawerEnabled(false);
            super.onCreateOptionsMenu(menu, inflater);
        } else {
            menu.clear();
            inflater.inflate(R.menu.action_bar, menu);
            ((OrderActivity) context).setupMenuActions(menu);
            super.onCreateOptionsMenu(menu, inflater);
        }
    }

    @Override
    public void onGroupClick(MenuGroup group) {
        if (group == null) {
            return;
        }

        // A null child list and an empty one both count as a leaf group.
        List<MenuGroup> childGroups = ServiceLocator.menuConfig.getChildGroups(group.getMenuGroupID());

        // Groups with children open as a sub-group; otherwise jump to the group's position.
        if (childGroups != null && childGroups.size() >= 1) {
            groupListener.selectGroup(group);
        } else {
            // indexOf matches by equals, so a group missing from the full list gives -1 to
            // selectIndex.
            int index = ServiceLocator.menuConfig.getMenuGroups().indexOf(group);
            groupListener.selectIndex(index);
        }
    }

    public void setGroupListener(GroupSelectionListener listener) {
        this.groupListener = listener;
    }
}
