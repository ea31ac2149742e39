// Stand-in for the android-wheel widget library (kankan.wheel): not the real library; a small wheel showing one item that a tap steps up or down.
package kankan.wheel.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.WheelViewAdapter;

/**
 * Shows the adapter's current item as its only child. A tap (ACTION_UP) in the upper half steps
 * back one item, in the lower half forward one; steps wrap at the ends when cyclic and stop there
 * otherwise. Scrolling listeners hear onScrollingStarted before and onScrollingFinished after
 * each step. setCurrentItem selects quietly.
 */
public class WheelView extends FrameLayout {

    private WheelViewAdapter viewAdapter;
    private int currentItem;
    private boolean cyclic;
    private final List<OnWheelScrollListener> scrollingListeners = new ArrayList<OnWheelScrollListener>();

    public WheelView(Context context) {
        super(context);
    }

    public WheelView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WheelView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setViewAdapter(WheelViewAdapter adapter) {
        viewAdapter = adapter;
        removeAllViews();
        currentItem = normalise(currentItem);
        showCurrentItem();
    }

    /** Selects item index (wrapped when cyclic, clamped otherwise) without telling the listeners. */
    public void setCurrentItem(int index) {
        currentItem = normalise(index);
        showCurrentItem();
    }

    public int getCurrentItem() {
        return currentItem;
    }

    public void setCyclic(boolean cyclic) {
        this.cyclic = cyclic;
    }

    public void addScrollingListener(OnWheelScrollListener listener) {
        scrollingListeners.add(listener);
    }

    /** Moves the selection by items (negative = back), telling the scrolling listeners. */
    public void scroll(int items) {
        if (itemsCount() == 0) {
            return;
        }
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingStarted(this);
        }
        currentItem = normalise(currentItem + items);
        showCurrentItem();
        for (OnWheelScrollListener listener : new ArrayList<OnWheelScrollListener>(scrollingListeners)) {
            listener.onScrollingFinished(this);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || itemsCount() == 0) {
            return super.onTouchEvent(event);
        }
        if (event.getActionMasked() == MotionEvent.ACTION_UP) {
            scroll(event.getY() < getHeight() / 2f ? -1 : 1);
            performClick();
        }
        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    private int itemsCount() {
        return viewAdapter == null ? 0 : viewAdapter.getItemsCount();
    }

    private int normalise(int index) {
        int count = itemsCount();
        if (count == 0) {
            return Math.max(0, index);
        }
        if (cyclic) {
            int wrapped = index % count;
            return wrapped < 0 ? wrapped + count : wrapped;
        }
        return Math.min(Math.max(index, 0), count - 1);
    }

    private void showCurrentItem() {
        if (itemsCount() == 0) {
            removeAllViews();
            return;
        }
        View shown = getChildCount() > 0 ? getChildAt(0) : null;
        View item = viewAdapter.getItem(currentItem, shown, this);
        if (item != shown) {
            removeAllViews();
            if (item != null) {
                if (item.getParent() instanceof ViewGroup) {
                    ((ViewGroup) item.getParent()).removeView(item);
                }
                addView(item, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
            }
        }
    }
}
