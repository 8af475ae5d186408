/*
 * A RecyclerView that fades and slides its children in after each layout, staggering them by
 * position. It ignores all touches until a delayed callback, timed to the last child's start,
 * marks it scrollable. Setting loadMore makes a layout animate only the last child.
 */
package br.com.lanlelin.jaya.vagas.presentation.components;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class OpportunitiesRecyclerView extends RecyclerView {
    private boolean loadMore = false;
    private boolean mScrollable = false;

    public OpportunitiesRecyclerView(Context context) {
        this(context, null);
    }

    public OpportunitiesRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public OpportunitiesRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (mScrollable) {
            return super.dispatchTouchEvent(ev);
        } else {
            // Swallow touches until the entry animation has finished
            return true;
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        // In the loadMore path nothing is posted, so mScrollable and loadMore keep their current
        // values.
        if (loadMore && getChildCount() > 0) {
            int i = getChildCount() - 1;
            View view = getChildAt(i);
            animate(view, i);
        } else {
            int len = getChildCount();
            for (int i = 0; i < len; i++) {
                View view = getChildAt(i);
                animate(view, i);
                if (i == len - 1) {
                    // The delay equals the last child's start delay: with 5 children, i is 4 and
                    // touches are accepted after 400 ms. With no children the loop is skipped and
                    // nothing is posted.
                    getHandler().postDelayed(() -> {
                        mScrollable = true;
                        loadMore = false;
                    }, i * 100);
                }
            }
        }
    }

    public void setLoadMore(boolean loadMore) {
        this.loadMore = loadMore;
    }

    private void animate(View view, final int pos) {
        // Cancelling first stops an animation left over from an earlier layout before its values
        // are reset.
        view.animate().cancel();
        // Each child starts 100 pixels lower and transparent, then moves up and fades in over 300
        // ms; the child at position 3 starts after 300 ms.
        view.setTranslationY(100);
        view.setAlpha(0.f);
        view.animate()
                .alpha(1.f)
                .translationY(0)
                .setDuration(300)
                .setStartDelay(pos * 100);
    }
}
