package androidx.viewpager2.adapter;

import android.widget.FrameLayout;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Holder whose item view r must be a FrameLayout; B() casts it and throws ClassCastException
 * otherwise.
 */
public final class b_2 extends RecyclerView.x {
    FrameLayout B() {
        return (FrameLayout) r;
    }

    protected b_2() {
        super(null);
    }
}
