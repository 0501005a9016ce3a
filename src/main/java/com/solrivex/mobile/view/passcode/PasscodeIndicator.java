package com.solrivex.mobile.view.passcode;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.menulux.menu.R;

import com.solrivex.mobile.view.passcode.PasscodeResources.PasscodeIndicatorStyleable;

/**
 * A row of indicator_length dots. The first indicator_level dots use the active drawable and
 * the rest the normal one.
 */
public class PasscodeIndicator extends View {
	private int			length;
	private int			level;
	private int			dotSize;
	private int			dotMargin;
	private Drawable	background;
	private Drawable	activeBackground;
	private int			animationRes;
	private boolean		animating;
	
	public PasscodeIndicator(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PasscodeIndicator);
		length = a.getInt(PasscodeIndicatorStyleable.PasscodeIndicator_indicator_length, 0);
		level = a.getInt(PasscodeIndicatorStyleable.PasscodeIndicator_indicator_level, 0);
		animationRes = a.getResourceId(PasscodeIndicatorStyleable.PasscodeIndicator_indicator_animation, 0);
		background = a.getDrawable(PasscodeIndicatorStyleable.PasscodeIndicator_indicator_background);
		activeBackground = a.getDrawable(PasscodeIndicatorStyleable.PasscodeIndicator_indicator_background_active);
		dotSize = a.getDimensionPixelSize(PasscodeIndicatorStyleable.PasscodeIndicator_indicator_size, 0);
		// space on each side of a dot
		dotMargin = a.getDimensionPixelSize(PasscodeIndicatorStyleable.PasscodeIndicator_indicator_margin, 0);
		a.recycle();
	}
	
	public int getIndicatorLength() {
		return length;
	}
	
	/**
	 * Fills the first level dots.
	 */
	public void setIndicatorLevel(int level) {
		this.level = level;
		invalidate();
	}
	
	/**
	 * True while the wrong-code animation runs; key presses are meant to be ignored meanwhile.
	 */
	public boolean isAnimating() {
		return animating;
	}
	
	/**
	 * Wrong code: shakes the dots with indicator_animation and empties them when it ends.
	 */
	public void showWrongInput() {
		Animation animation = AnimationUtils.loadAnimation(getContext(), animationRes);
		animation.setAnimationListener(new Animation.AnimationListener() {
			@Override
			public void onAnimationStart(Animation animation) {
			}
			
			@Override
			public void onAnimationEnd(Animation animation) {
				animating = false;
				setIndicatorLevel(0);
			}
			
			@Override
			public void onAnimationRepeat(Animation animation) {
			}
		});
		animating = true;
		startAnimation(animation);
	}
	
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		int cell = dotSize + 2 * dotMargin;
		setMeasuredDimension(resolveSize(cell * length + getPaddingLeft() + getPaddingRight(), widthMeasureSpec),
				resolveSize(cell + getPaddingTop() + getPaddingBottom(), heightMeasureSpec));
	}
	
	/**
	 * The row of dots is centred in the view.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		int cell = dotSize + 2 * dotMargin;
		int innerWidth = getWidth() - getPaddingLeft() - getPaddingRight();
		int innerHeight = getHeight() - getPaddingTop() - getPaddingBottom();
		int left = getPaddingLeft() + (innerWidth - cell * length) / 2 + dotMargin;
		int top = getPaddingTop() + (innerHeight - dotSize) / 2;
		for (int i = 0; i < length; i++) {
			Drawable dot = i < level ? activeBackground : background;
			dot.setBounds(left, top, left + dotSize, top + dotSize);
			dot.draw(canvas);
			left += cell;
		}
	}
}
