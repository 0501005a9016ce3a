package com.solrivex.mobile.view.passcode;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import com.solrivex.mobile.view.passcode.adapter.ItemListAdapter;
import com.solrivex.mobile.view.passcode.adapter.PasscodeKeypadAdapter;

/**
 * Keypad that shows its adapter's key views three per row, in adapter order. It starts with the
 * built-in PasscodeKeypadAdapter until setAdapter gives it another one.
 */
public class PasscodeView extends ViewGroup {
	
	/**
	 * Receives every key press: the key's position, its view and its item from the adapter.
	 */
	public interface OnItemClickListener {
		void onItemClick(PasscodeView parent, int position, View view, Object item);
	}
	
	private static final int		COLUMNS	= 3;
	
	private ItemListAdapter			adapter;
	private OnItemClickListener		listener;
	
	// size of one grid cell, set by onMeasure and used by onLayout
	private int						cellWidth;
	private int						cellHeight;
	
	public PasscodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new PasscodeKeypadAdapter(context));
	}
	
	/**
	 * The keys are rebuilt at once, so the new adapter replaces the shown keypad immediately.
	 */
	public void setAdapter(ItemListAdapter adapter) {
		this.adapter = adapter;
		rebuildKeys();
	}
	
	public void setOnItemClickListener(OnItemClickListener listener) {
		this.listener = listener;
	}
	
	/**
	 * Asks the adapter for every key view, offering the current child at that position for reuse,
	 * and gives each one a click listener, which also makes it clickable.
	 */
	private void rebuildKeys() {
		int count = adapter.getCount();
		for (int i = 0; i < count; i++) {
			View oldKey = i < getChildCount() ? getChildAt(i) : null;
			View key = adapter.getView(i, oldKey, this);
			if (key != oldKey) {
				if (oldKey != null)
					removeViewAt(i);
				addView(key, i);
			}
			final int position = i;
			key.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View view) {
					if (listener != null)
						listener.onItemClick(PasscodeView.this, position, view, adapter.getItem(position));
				}
			});
		}
		requestLayout();
	}
	
	/**
	 * The width and the height are split into equal cells, three per row.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int rows = (count + COLUMNS - 1) / COLUMNS;
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		cellWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding) / COLUMNS;
		cellHeight = rows == 0 ? 0 : Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding) / rows;
		
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			View key = getChildAt(i);
			LayoutParams params = key.getLayoutParams();
			key.measure(getChildMeasureSpec(cellWidthSpec, 0, params.width), getChildMeasureSpec(cellHeightSpec, 0, params.height));
		}
		
		setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec));
	}
	
	/**
	 * Each key is centred in its cell; position i is in row i / 3, column i % 3.
	 */
	@Override
	protected void onLayout(boolean changed, int l, int t, int r, int b) {
		for (int i = 0; i < getChildCount(); i++) {
			View key = getChildAt(i);
			if (key.getVisibility() == GONE)
				continue;
			int cellLeft = getPaddingLeft() + (i % COLUMNS) * cellWidth;
			int cellTop = getPaddingTop() + (i / COLUMNS) * cellHeight;
			int left = cellLeft + (cellWidth - key.getMeasuredWidth()) / 2;
			int top = cellTop + (cellHeight - key.getMeasuredHeight()) / 2;
			key.layout(left, top, left + key.getMeasuredWidth(), top + key.getMeasuredHeight());
		}
	}
}
