/*
 * Shows a vertical reel of adapter views. buildItems fills visibleItems child slots around
 * currentItem, and setCurrentItem, the setters and the adapter's data observer all rebuild through
 * it. scroll drives the reel with a ValueAnimator: it moves currentItem one whole item at a time
 * and covers the part between items with a scroll offset. It tells the scroll listeners when a
 * turn starts and ends, and every change of currentItem also goes to the changing listeners.
 */
package com.norreren.claptofindphone.Last_widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.LinearLayout;

import com.norreren.claptofindphone.Last_adapter.Last_WheelViewAdapter;

import java.util.LinkedList;
import java.util.List;

/**
 * Slot machine reel: shows visibleItems adapter items stacked vertically with the current item in
 * the middle. It has no touch handling; it moves only through setCurrentItem and scroll.
 */
public class Last_WheelView extends LinearLayout {

    public interface OnWheelChangedListener {
        void onChanged(Last_WheelView wheel, int oldValue, int newValue);
    }

    public interface OnWheelScrollListener {
        void onScrollingStarted(Last_WheelView wheel);

        void onScrollingFinished(Last_WheelView wheel);
    }

    public Last_WheelViewAdapter viewAdapter;
    public int visibleItems = 5;
    public boolean isCyclic = false;
    public int currentItem = 0;
    public ValueAnimator scroller;
    /**
     * Per child slot: true when the child came from getItem, so it may be handed back as convertView.
     */
    public boolean[] itemSlots = new boolean[0];
    public List<OnWheelChangedListener> changingListeners = new LinkedList<>();
    public List<OnWheelScrollListener> scrollingListeners = new LinkedList<>();

    public DataSetObserver dataObserver = new DataSetObserver() {
        @Override
        public void onChanged() {
            buildItems();
        }

        @Override
        public void onInvalidated() {
            buildItems();
        }
    };

    public Last_WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        // Centred both ways, so the middle item stays in the middle when the reel is shorter than its
        // items.
        setGravity(Gravity.CENTER);
    }

    public void setViewAdapter(Last_WheelViewAdapter adapter) {
        if (viewAdapter != null) {
            // The old adapter is unregistered so its data changes no longer rebuild this reel.
            viewAdapter.unregisterDataSetObserver(dataObserver);
        }
        viewAdapter = adapter;
        if (viewAdapter != null) {
            viewAdapter.registerDataSetObserver(dataObserver);
        }
        buildItems();
    }

    public void setVisibleItems(int count) {
        visibleItems = count;
        buildItems();
    }

    public void setCyclic(boolean isCyclic) {
        this.isCyclic = isCyclic;
        buildItems();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    /**
     * A cyclic reel wraps the index into 0..count-1; otherwise it is held within that range.
     */
    public void setCurrentItem(int index) {
        int count = viewAdapter == null ? 0 : viewAdapter.getItemsCount();
        if (count == 0) {
            return;
        }
        // Example with 10 items: on a cyclic reel -3 becomes 7 and 23 becomes 3; otherwise -3
        // becomes 0 and 23 becomes 9. The double modulo keeps negative indexes in range.
        index = isCyclic ? ((index % count) + count) % count : Math.max(0, Math.min(count - 1, index));
        // Listeners hear only real changes, and an empty adapter has already returned without
        // notifying anyone.
        if (index != currentItem) {
            int old = currentItem;
            currentItem = index;
            buildItems();
            for (OnWheelChangedListener listener : changingListeners) {
                listener.onChanged(this, old, currentItem);
            }
        }
    }

    public void addChangingListener(OnWheelChangedListener listener) {
        changingListeners.add(listener);
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /**
     * Turns the reel by itemsToScroll items (negative: the other way) over time ms, slowing down
     * and coming to rest exactly on the start item plus itemsToScroll.
     */
    public void scroll(final int itemsToScroll, int time) {
        if (scroller != null) {
            // Cancelling also runs the old animator's onAnimationEnd, so the previous turn lands
            // on its target and reports finished before startItem is read below.
            scroller.cancel();
        }
        final int startItem = currentItem;
        scroller = ValueAnimator.ofFloat(0, itemsToScroll);
        scroller.setDuration(time);
        scroller.setInterpolator(new DecelerateInterpolator());
        scroller.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float position = (Float) animation.getAnimatedValue();
                // floor keeps the leftover fraction between 0 and 1 in both directions. Example:
                // position 12.4 is 12 items plus 0.4 of an item, and -2.3 is -3 items plus 0.7.
                int passed = (int) Math.floor(position);
                setCurrentItem(startItem + passed);
                // The part of an item between two rests moves the items smoothly.
                View first = getChildAt(0);
                // A positive scrollY lifts the items, the same way a rising currentItem moves
                // them. The offset is the fraction times the first child's height, or 0 when there
                // are no children.
                scrollTo(0, first == null ? 0 : (int) ((position - passed) * first.getHeight()));
            }
        });
        scroller.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingStarted(Last_WheelView.this);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // The final item comes from the integer target rather than the last animated
                // float, and scrollTo(0, 0) drops the leftover offset, so the reel rests exactly
                // on an item.
                setCurrentItem(startItem + itemsToScroll);
                scrollTo(0, 0);
                for (OnWheelScrollListener listener : scrollingListeners) {
                    listener.onScrollingFinished(Last_WheelView.this);
                }
            }
        });
        scroller.start();
    }

    /**
     * Fills the visible slots from the adapter around the current item, reusing the item views.
     */
    public void buildItems() {
        if (itemSlots.length != visibleItems) {
            // A new slot count discards all children, since the old slot positions no longer
            // match.
            removeAllViews();
            itemSlots = new boolean[visibleItems];
        }
        if (viewAdapter == null) {
            return;
        }
        int count = viewAdapter.getItemsCount();
        for (int i = 0; i < visibleItems; i++) {
            // Example: 5 slots with currentItem 7 ask for items 5 to 9, with item 7 in slot 2. At
            // currentItem 0 on a non-cyclic reel, slots 0 and 1 get -2 and -1 and show empty
            // items.
            int index = currentItem - visibleItems / 2 + i;
            if (isCyclic && count > 0) {
                index = ((index % count) + count) % count;
            }
            View old = i < getChildCount() ? getChildAt(i) : null;
            boolean isItem = index >= 0 && index < count;
            // An old view goes back to getItem only if it held an item, and to getEmptyItem only
            // if it did not, so the two kinds of view are never swapped.
            View item = isItem ? viewAdapter.getItem(index, itemSlots[i] ? old : null, this)
                    : viewAdapter.getEmptyItem(itemSlots[i] ? null : old, this);
            // A 0 by 0 placeholder keeps one child per slot, so child i always matches slot i.
            if (item == null) {
                item = new View(getContext());
                item.setLayoutParams(new LayoutParams(0, 0));
            }
            if (item != old) {
                // On the first build there are fewer children than slots, so old is null and the
                // view is simply added at i.
                if (old != null) {
                    removeViewAt(i);
                }
                addView(item, i);
            }
            itemSlots[i] = isItem;
        }
    }
}
