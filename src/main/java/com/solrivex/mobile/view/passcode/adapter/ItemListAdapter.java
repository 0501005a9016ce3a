package com.solrivex.mobile.view.passcode.adapter;

import android.widget.BaseAdapter;

import com.solrivex.mobile.view.passcode.item.PasscodeItem;

import java.util.List;

/**
 * Base adapter of a PasscodeView: a fixed list of keys in grid order. Subclasses only build the
 * key views.
 */
public abstract class ItemListAdapter extends BaseAdapter {
	private List<PasscodeItem>	items;
	
	public ItemListAdapter(List<PasscodeItem> items) {
		this.items = items;
	}
	
	@Override
	public int getCount() {
		return items.size();
	}
	
	/**
	 * PasscodeView passes this object to its OnItemClickListener.
	 */
	@Override
	public Object getItem(int position) {
		return items.get(position);
	}
	
	@Override
	public long getItemId(int position) {
		return position;
	}
	
	public PasscodeItem getPasscodeItem(int position) {
		return items.get(position);
	}
}
