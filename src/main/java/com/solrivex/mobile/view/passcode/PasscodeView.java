package com.solrivex.mobile.view.passcode;

import android.content.Context;
import android.database.DataSetObserver;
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
	
	// rebuilds the keys whenever the adapter reports a change
	private final DataSetObserver	observer	= new DataSetObserver() {
		@Override
		public void onChanged() {
			rebuildKeys();
		}
		
		@Override
		public void onInvalidated() {
			rebuildKeys();
		}
	};
	
	public PasscodeView(Context context, AttributeSet attrs) {
		super(context, attrs);
		setAdapter(new PasscodeKeypadAdapter(context));
	}
	
	/**
	 * The keys are rebuilt at once, so the new adapter replaces the shown keypad immediately.
	 */
	public void setAdapter(ItemListAdapter adapter) {
		if (this.adapter != null)
			this.adapter.unregisterDataSetObserver(observer);
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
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
		// keys the adapter no longer has
		while (getChildCount() > count)
			removeViewAt(count);
		requestLayout();
	}
	
	/**
	 * The width is split into three equal cells. The cell height is an equal share of an exact
	 * height, otherwise the tallest key's height.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int count = getChildCount();
		int rows = (count + COLUMNS - 1) / COLUMNS;
		int horizontalPadding = getPaddingLeft() + getPaddingRight();
		int verticalPadding = getPaddingTop() + getPaddingBottom();
		int widthMode = MeasureSpec.getMode(widthMeasureSpec);
		int heightMode = MeasureSpec.getMode(heightMeasureSpec);
		int innerWidth = Math.max(0, MeasureSpec.getSize(widthMeasureSpec) - horizontalPadding);
		int innerHeight = Math.max(0, MeasureSpec.getSize(heightMeasureSpec) - verticalPadding);
		
		if (widthMode != MeasureSpec.UNSPECIFIED) {
			cellWidth = innerWidth / COLUMNS;
		} else {
			cellWidth = 0;
			for (int i = 0; i < count; i++) {
				View key = getChildAt(i);
				key.measure(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
						getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, key.getLayoutParams().height));
				cellWidth = Math.max(cellWidth, key.getMeasuredWidth());
			}
		}
		
		if (heightMode == MeasureSpec.EXACTLY && rows > 0) {
			cellHeight = innerHeight / rows;
		} else {
			cellHeight = 0;
			for (int i = 0; i < count; i++) {
				View key = getChildAt(i);
				key.measure(getChildMeasureSpec(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), 0, key.getLayoutParams().width),
						getChildMeasureSpec(MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED), 0, key.getLayoutParams().height));
				cellHeight = Math.max(cellHeight, key.getMeasuredHeight());
			}
			if (heightMode == MeasureSpec.AT_MOST && rows > 0 && cellHeight * rows > innerHeight)
				cellHeight = innerHeight / rows;
		}
		
		int cellWidthSpec = MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY);
		int cellHeightSpec = MeasureSpec.makeMeasureSpec(cellHeight, MeasureSpec.EXACTLY);
		for (int i = 0; i < count; i++) {
			View key = getChildAt(i);
			LayoutParams params = key.getLayoutParams();
			key.measure(getChildMeasureSpec(cellWidthSpec, 0, params.width), getChildMeasureSpec(cellHeightSpec, 0, params.height));
		}
		
		setMeasuredDimension(resolveSize(cellWidth * COLUMNS + horizontalPadding, widthMeasureSpec),
				resolveSize(cellHeight * rows + verticalPadding, heightMeasureSpec));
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
