package androidx.viewpager2.adapter;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.b.d_2;
import androidx.core.g.w;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.i_2;
import androidx.fragment.app.o;
import androidx.lifecycle.e_2;
import androidx.lifecycle.f_2;
import androidx.lifecycle.h_2;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Puts each item's Fragment view into the FrameLayout of its holder. Fragments live in c, keyed by
 * the holder's g() value, and item IDs equal positions.
 */
public abstract class a_2 extends RecyclerView.a_2<b_2> implements c_2 {
    i_2 b;
    private a_3 d;
    d_2<Fragment> c;
    e_2 a;

    /**
     * Throws when c has no Fragment for the holder, or when a Fragment that is not added already
     * has a view. Every other case ends with the view in this holder's container or with work
     * deferred.
     */
    void a(b_2 holder) {
        Fragment fragment = c.a(holder.g());
        if (fragment == null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        FrameLayout container = holder.B();
        View view = fragment.getView();

        if (!fragment.isAdded() && view != null) {
            throw new IllegalStateException("Design assumption violated.");
        }
        // Added but no view yet: wait for the view-created callback and attach it then.
        if (fragment.isAdded() && view == null) {
            a(fragment, container);
            return;
        }
        // The view already has a parent, so move it only when that parent is a different
        // container.
        if (fragment.isAdded() && view.getParent() != null) {
            if (view.getParent() != container) {
                a(view, container);
            }
            return;
        }
        if (fragment.isAdded()) {
            a(view, container);
            return;
        }
        if (!b()) {
            // The listener is registered before the commit so the view-created event cannot be
            // missed.
            a(fragment, container);

            o fTx = b.a();
            // The tag is "f" plus the holder's g() value, e.g. "f3" for 3.
            String tag = "f" + holder.g();
            fTx.a(fragment, tag).a(fragment, e_2.b_2.STARTED).d();

            // false lets a_3 skip the update when the current ID is unchanged.
            d.a(false);
        } else {
            // When b.f() is true, no retry is scheduled at all.
            if (b.f()) {
                return;
            }

            // retry once the state is no longer saved
            this.a.a(new f_2() {

                @Override
                public void a(h_2 source, e_2.a_2 event) {
                    if (a_2.this.b()) {
                        return;
                    }
                    // The observer removes itself only after b() turns false, so it retries once
                    // at most.
                    source.getLifecycle().b(this);
                    if (w.D(holder.B())) {
                        a_2.this.a(holder);
                    }
                }
            });
        }
    }

    /**
     * One-shot listener on b. When this exact fragment's view is created, it unregisters itself
     * and moves the view into the container.
     */
    private void a(final Fragment fragment, final FrameLayout container) {
        this.b.a(new i_2.a_2() {
            @Override
            public void a(i_2 fm, Fragment created, View v, Bundle savedInstanceState) {
                if (created == fragment) {
                    fm.a(this);
                    a_2.this.a(v, container);
                }
            }
        }, false);
    }

    /**
     * The container holds at most this one view and throws if it has more than one child. The view
     * is detached from its old parent first because addView throws for a view that already has a
     * parent.
     */
    void a(View view, FrameLayout container) {
        if (container.getChildCount() > 1) {
            throw new IllegalStateException("Design assumption violated.");
        }
        if (view.getParent() == container) {
            return;
        }
        if (container.getChildCount() > 0) {
            container.removeAllViews();
        }
        if (view.getParent() != null) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        container.addView(view);
    }

    boolean b() {
        return b.h();
    }

    /**
     * IDs equal positions (position 4 has ID 4). a_3 compares its saved ID against these.
     */
    @Override
    public long b(int position) {
        return (long) position;
    }

    /**
     * Brings the current item's Fragment to RESUMED with its menu visible. Every other added
     * Fragment is capped at STARTED with its menu hidden.
     */
    class a_3 {
        a_2 a;
        private long c;
        private androidx.viewpager2.a.f_2 b;

        void a(boolean dataSetChanged) {
            if (a.b()) {
                return;
            }

            if (b.getScrollState() != 0) {
                // skip while scrolling
                return;
            }

            if (a.c.c() || a.a() == 0) {
                // nothing to do
                return;
            }

            int currentItem = b.getCurrentItem();
            // Guards against a current item at or past the item count.
            if (currentItem >= a.a()) {
                return;
            }

            long currentId = a.b(currentItem);
            // c holds the last ID handled, and dataSetChanged forces a rerun for the same ID.
            if (currentId == c && !dataSetChanged) {
                // nothing to do
                return;
            }

            Fragment currentFragment = a.c.a(currentId);
            if (currentFragment == null || !currentFragment.isAdded()) {
                return;
            }

            // Recorded only once the current Fragment is confirmed added.
            c = currentId;

            o ft = a.b.a();
            Fragment toResume = null;
            for (int ix = 0; ix < a.c.b(); ix++) {
                long key = a.c.b(ix);
                Fragment item = a.c.c(ix);
                if (!item.isAdded()) {
                    continue;
                }
                if (key != c) {
                    ft.a(item, e_2.b_2.STARTED);
                } else {
                    toResume = item; // resumed below
                }
                item.setMenuVisibility(key == c);
            }
            // The current Fragment is resumed last, after all others are capped in the same
            // transaction.
            if (toResume != null) {
                ft.a(toResume, e_2.b_2.RESUMED);
            }
            if (!ft.i()) {
                ft.d();
            }
        }
    }
}
