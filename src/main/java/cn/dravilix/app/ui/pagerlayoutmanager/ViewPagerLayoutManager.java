/*
 * LinearLayoutManager with a PagerSnapHelper attached, so each scroll settles on one page. A child
 * attach listener sends onInitComplete once, after the first page attaches. It also sends
 * onPageRelease as pages detach, with the direction taken from the last scroll delta. When
 * scrolling goes idle, the snapped page is reported through onPageSelected if it differs from the
 * last reported one. The selected field is shared by these paths and is -1 until the first page
 * attaches.
 */
package cn.dravilix.app.ui.pagerlayoutmanager;

import android.content.Context;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.PagerSnapHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A LinearLayoutManager that snaps one full-screen page at a time and reports page events.
 */
public class ViewPagerLayoutManager extends LinearLayoutManager {
    private final PagerSnapHelper snapHelper = new PagerSnapHelper();
    private OnViewPagerListener listener;
    private RecyclerView recyclerView;
    /**
     * Last scroll delta on either axis; positive means toward higher positions, since layouts are
     * never reversed here.
     */
    private int drift;
    /**
     * -1 until the first child attaches, then 0. From then on it is the last page reported, so
     * settling again on the same page reports nothing.
     */
    private int selected = -1;

    private final RecyclerView.OnChildAttachStateChangeListener childListener = new RecyclerView.OnChildAttachStateChangeListener() {
        @Override
        public void onChildViewAttachedToWindow(@NonNull View view) {
            // Only while selected is still -1 and a listener is set. Page 0 is then assumed
            // selected without an onPageSelected call.
            if (selected == -1 && listener != null) {
                selected = 0;
                // Runs once the layout pass that attached the first page is over.
                recyclerView.post(new Runnable() {
                    @Override
                    public void run() {
                        listener.onInitComplete();
                    }
                });
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(@NonNull View view) {
            if (listener != null) {
                // A drift of 0 counts as forward. The position is read from the detaching view
                // itself.
                listener.onPageRelease(drift >= 0, getPosition(view));
            }
        }
    };

    public ViewPagerLayoutManager(Context context, int orientation) {
        super(context, orientation, false);
    }

    public void setOnViewPagerListener(OnViewPagerListener listener) {
        this.listener = listener;
    }

    @Override
    public void onAttachedToWindow(RecyclerView view) {
        super.onAttachedToWindow(view);
        recyclerView = view;
        snapHelper.attachToRecyclerView(view);
        // Removing before adding keeps a second attach to a window from registering the listener
        // twice.
        view.removeOnChildAttachStateChangeListener(childListener);
        view.addOnChildAttachStateChangeListener(childListener);
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dy;
        return super.scrollVerticallyBy(dy, recycler, state);
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        drift = dx;
        return super.scrollHorizontallyBy(dx, recycler, state);
    }

    @Override
    public void onScrollStateChanged(int state) {
        super.onScrollStateChanged(state);
        if (state == RecyclerView.SCROLL_STATE_IDLE && listener != null) {
            int position = findSnapPosition();
            // -1 means no page is snapped, so nothing is reported.
            if (position >= 0 && position != selected) {
                selected = position;
                // With 10 items loaded, settling on position 9 reports isBottom true.
                listener.onPageSelected(position, position == getItemCount() - 1);
            }
        }
    }

    /**
     * The page snapped to, or -1 when no page is shown.
     */
    public int findSnapPosition() {
        // The snap helper returns the view nearest the snap point, which is the page currently on
        // screen.
        View view = snapHelper.findSnapView(this);
        return view == null ? -1 : getPosition(view);
    }
}
