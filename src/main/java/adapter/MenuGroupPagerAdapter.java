/*
 * Supplies one ProductsFragment page per menu group from the shared menu configuration, titling
 * each page with its group's name. Each page fragment reports selections back to this adapter,
 * which forwards them unchanged to the ProductSelectListener.
 */
package adapter;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import app.dialogs.ProductsFragment;
import app.state.ServiceLocator;

import java.util.List;

import model.MenuGroup;

public class MenuGroupPagerAdapter extends FragmentStatePagerAdapter implements ProductsFragment.GroupSelectListener {
	private List<MenuGroup> menuGroups;
	private ProductSelectListener productSelectListener;

	public MenuGroupPagerAdapter(FragmentManager fm) {
		super(fm);
		// The group list is read once at construction; page count and titles follow it, and each
		// fragment is given only its page index.
		this.menuGroups = ServiceLocator.menuConfig.getMenuGroups();
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return menuGroups.get(position).getName();
	}

	@Override
	public Fragment getItem(int position) {
		ProductsFragment fragment = ProductsFragment.newInstance(position);
		fragment.setListener(this);
		return fragment;
	}

	@Override
	public int getCount() {
		return menuGroups.size();
	}

	public void setProductSelectListener(ProductSelectListener listener) {
		this.productSelectListener = listener;
	}

	@Override
	public void onGroupSelected(int productIndex, int groupIndex) {
		// setProductSelectListener must be called before any group is selected.
		productSelectListener.onProductSelected(productIndex, groupIndex);
	}

	public interface ProductSelectListener {
		void onProductSelected(int productIndex, int groupIndex);
	}
}
