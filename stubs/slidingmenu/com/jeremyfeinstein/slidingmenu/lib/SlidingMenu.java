// Stand-in for the SlidingMenu library (com.jeremyfeinstein.slidingmenu.lib), which no registry serves.
package com.jeremyfeinstein.slidingmenu.lib;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

/**
 * A menu panel at the right edge of the window. Hidden, it sits just outside the right edge;
 * shown, it slides in while the window content slides left by the same width.
 */
public class SlidingMenu extends FrameLayout {

    /** Mode: the menu is at the right edge. It is the only mode here. */
    public static final int RIGHT = 1;

    /** attachToActivity style: the whole window content, action bar included, slides. */
    public static final int SLIDING_WINDOW = 0;

    /** Called when the menu starts to open. */
    public interface OnOpenListener {
        void onOpen();
    }

    /** Called when the menu has finished opening. */
    public interface OnOpenedListener {
        void onOpened();
    }

    private static final int SLIDE_DURATION_MS = 250;

    // the sliding panel: shadow strip, then the menu frame
    private final LinearLayout panel;
    private final View shadowView;
    private final FrameLayout menuFrame;
    // the window content moved in by attachToActivity
    private View content;

    private float fadeDegree;
    private boolean menuShowing;
    // 0 = hidden, 1 = fully shown
    private float openFraction;
    private ValueAnimator animator;

    private OnOpenListener openListener;
    private OnOpenedListener openedListener;

    public SlidingMenu(Context context) {
        super(context);
        panel = new LinearLayout(context);
        panel.setOrientation(LinearLayout.HORIZONTAL);
        panel.setVisibility(INVISIBLE);

        shadowView = new View(context);
        shadowView.setVisibility(GONE);
        panel.addView(shadowView, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT));

        menuFrame = new FrameLayout(context);
        // touches on the menu's empty parts must not reach the content below
        menuFrame.setClickable(true);
        panel.addView(menuFrame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        addView(panel, new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, Gravity.RIGHT));
    }

    public void setMode(int mode) {
        if (mode != RIGHT) throw new IllegalArgumentException("only SlidingMenu.RIGHT is supported");
    }

    /**
     * Puts this view between the activity's decor view and the window content, which becomes the
     * content under the menu. Call it after setContentView.
     */
    public void attachToActivity(Activity activity, int slideStyle) {
        if (slideStyle != SLIDING_WINDOW) throw new IllegalArgumentException("only SlidingMenu.SLIDING_WINDOW is supported");
        if (getParent() != null) throw new IllegalStateException("the sliding menu is already attached");

        ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
        content = decor.getChildAt(0);
        decor.removeView(content);
        addView(content, 0, new LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }

    /** Width of the menu, from a dimension resource. */
    public void setBehindWidthRes(int resId) {
        menuFrame.getLayoutParams().width = getResources().getDimensionPixelSize(resId);
        menuFrame.requestLayout();
    }

    /**
     * How much the menu fades while hidden: its alpha goes from 1 - degree (hidden) to 1 (shown).
     */
    public void setFadeDegree(float degree) {
        fadeDegree = degree;
        applyOpenFraction(openFraction);
    }

    /** Inflates the menu layout into the panel, replacing any earlier menu. */
    public void setMenu(int layoutResId) {
        menuFrame.removeAllViews();
        LayoutInflater.from(getContext()).inflate(layoutResId, menuFrame, true);
    }

    /** Shadow drawn along the menu's left edge, at the drawable's own width. */
    public void setShadowDrawable(int resId) {
        shadowView.setBackgroundResource(resId);
        shadowView.getLayoutParams().width = shadowView.getBackground().getIntrinsicWidth();
        shadowView.setVisibility(VISIBLE);
    }

    /**
     * The secondary shadow belongs to a second menu on the other side. The menu here is on the
     * right only, so there is nothing to draw it beside and the call changes nothing.
     */
    public void setSecondaryShadowDrawable(int resId) {
    }

    public void setOnOpenListener(OnOpenListener listener) {
        openListener = listener;
    }

    public void setOnOpenedListener(OnOpenedListener listener) {
        openedListener = listener;
    }

    /** True from the moment the menu starts to open until it starts to close. */
    public boolean isMenuShowing() {
        return menuShowing;
    }

    public void toggle() {
        if (menuShowing) {
            showContent();
        } else {
            showMenu();
        }
    }

    /** Slides the menu in; OnOpenListener is called now, OnOpenedListener at the end. */
    private void showMenu() {
        if (menuShowing) return;
        menuShowing = true;
        panel.setVisibility(VISIBLE);
        if (openListener != null) openListener.onOpen();
        slideTo(1f);
    }

    /** Slides the menu out and hides it. */
    private void showContent() {
        if (!menuShowing) return;
        menuShowing = false;
        slideTo(0f);
    }

    private void slideTo(final float target) {
        if (animator != null) animator.cancel();
        animator = ValueAnimator.ofFloat(openFraction, target);
        animator.setDuration(SLIDE_DURATION_MS);
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                applyOpenFraction((Float) animation.getAnimatedValue());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {
            private boolean cancelled;

            @Override
            public void onAnimationCancel(Animator animation) {
                cancelled = true;
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                if (cancelled) return;
                if (target == 1f) {
                    if (openedListener != null) openedListener.onOpened();
                } else {
                    panel.setVisibility(INVISIBLE);
                }
            }
        });
        animator.start();
    }

    private void applyOpenFraction(float fraction) {
        openFraction = fraction;
        int width = panel.getWidth();
        panel.setTranslationX((1 - fraction) * width);
        panel.setAlpha(1 - fadeDegree * (1 - fraction));
        if (content != null) content.setTranslationX(-fraction * width);
    }

    /** The panel's width is known only after layout, so the positions are applied again then. */
    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        applyOpenFraction(openFraction);
    }
}
