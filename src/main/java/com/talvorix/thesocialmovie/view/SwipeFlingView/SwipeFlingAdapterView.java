/*
 * AdapterView holding at most one child, the card built from adapter item 0, which is created in
 * onMeasure when absent and centred in onLayout. A TopCardListener moves that card, either by
 * touch or through selectLeft/selectRight, and its exiting flag blocks touch once a fly-out
 * starts. When the exit animation ends, reset drops the card and requests layout, and the listener
 * callbacks run after that. Because reset only requests layout, the next card is built on the
 * following measure pass, after the listener has had the chance to remove the item. Setting an
 * adapter and any data-set change also reset.
 */
package com.talvorix.thesocialmovie.view.SwipeFlingView;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Adapter;
import android.widget.AdapterView;

/**
 * Shows the first item of its adapter as a card. The card can be dragged sideways (it tilts as it
 * goes, and onScroll reports the drag from -1 left to 1 right); let go past a quarter of the width
 * it flies out that way, else it slides back. A card that left reports removeFirstObjectInAdapter,
 * then onLeftCardExit or onRightCardExit with its item, and onAdapterAboutToEmpty with the items
 * left when fewer than two remain. The adapter's next first item then becomes the card.
 * getTopCardListener flies the card out from code.
 */
public class SwipeFlingAdapterView extends AdapterView<Adapter> {

    public interface onFlingListener {
        void removeFirstObjectInAdapter();

        void onLeftCardExit(Object dataObject);

        void onRightCardExit(Object dataObject);

        void onAdapterAboutToEmpty(int itemsInAdapter);

        /**
         * Also called with 0 when the card slides back, and with 1 or -1 as soon as a fly-out
         * starts.
         */
        void onScroll(float scrollProgressPercent);
    }

    /**
     * Any change or invalidation rebuilds the card from item 0, dropping a drag in progress.
     */
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            reset();
        }

        @Override
        public void onInvalidated() {
            reset();
        }
    };

    private Adapter adapter;
    private onFlingListener flingListener;
    private View topCard;
    private TopCardListener topCardListener;
    private float downX;
    private float downY;
    private boolean dragging;

    public SwipeFlingAdapterView(Context context) {
        super(context);
    }

    public SwipeFlingAdapterView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public Adapter getAdapter() {
        return adapter;
    }

    @Override
    public void setAdapter(Adapter adapter) {
        if (this.adapter != null) {
            // The old adapter must stop resetting this view once it is replaced.
            this.adapter.unregisterDataSetObserver(observer);
        }
        this.adapter = adapter;
        if (adapter != null) {
            adapter.registerDataSetObserver(observer);
        }
        // The card then comes from the new adapter, or none shows when it is null or empty.
        reset();
    }

    public void setFlingListener(onFlingListener flingListener) {
        this.flingListener = flingListener;
    }

    /** Drops the card shown and shows the adapter's first item afresh. */
    public void reset() {
        // removeAllViewsInLayout avoids a layout request per removal; the single requestLayout
        // below rebuilds the card.
        removeAllViewsInLayout();
        topCard = null;
        // With the listener cleared, an older listener's cardExited skips reset, and
        // getTopCardListener returns null until the next measure pass.
        topCardListener = null;
        requestLayout();
        invalidate();
    }

    @Override
    public View getSelectedView() {
        return topCard;
    }

    @Override
    public void setSelection(int position) {
        // Only the first item is ever shown.
    }

    /** Flies the card shown out to either side; null while no card shows. */
    public TopCardListener getTopCardListener() {
        return topCardListener;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // The card is built once per reset, always with a null convertView.
        if (topCard == null && adapter != null && adapter.getCount() > 0) {
            topCard = adapter.getView(0, null, this);
            ViewGroup.LayoutParams params = topCard.getLayoutParams();
            if (params == null) {
                // Adapter views without params fill this view.
                params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
            }
            // preventRequestLayout is true because this already runs inside a measure pass.
            addViewInLayout(topCard, -1, params, true);
            // The item is captured now and reported on exit, whatever the adapter holds by then.
            topCardListener = new TopCardListener(topCard, adapter.getItem(0));
        }
        if (topCard != null) {
            ViewGroup.LayoutParams params = topCard.getLayoutParams();
            // Each spec combines this view's spec, less padding, with the card's requested size.
            topCard.measure(getChildMeasureSpec(widthMeasureSpec, getPaddingLeft() + getPaddingRight(), params.width),
                    getChildMeasureSpec(heightMeasureSpec, getPaddingTop() + getPaddingBottom(), params.height));
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        if (topCard != null) {
            // Centred, ignoring padding: a width of 1080 with a 900 px card gives x = 90.
            int x = (getWidth() - topCard.getMeasuredWidth()) / 2;
            int y = (getHeight() - topCard.getMeasuredHeight()) / 2;
            topCard.layout(x, y, x + topCard.getMeasuredWidth(), y + topCard.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without a card, or during a fly-out, children keep the events.
        if (topCard == null || topCardListener.exiting) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dx = ev.getX() - downX;
                // The drag is taken once it passes the touch slop and is more horizontal than
                // vertical: with a slop of 24, dx 30 and dy 10 intercept, while dx 30 and dy 40 do
                // not. downX stays from the intercepted down event.
                if (Math.abs(dx) > ViewConfiguration.get(getContext()).getScaledTouchSlop()
                        && Math.abs(dx) > Math.abs(ev.getY() - downY)) {
                    dragging = true;
                }
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (topCard == null || topCardListener.exiting) {
            // Returning false on a down event means no more events arrive for that gesture.
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = event.getX();
                downY = event.getY();
                // True so the rest of the gesture comes here when no child takes the touch.
                return true;
            case MotionEvent.ACTION_MOVE:
                // dx is measured from the down point, so the card follows the finger absolutely
                // rather than incrementally.
                topCardListener.drag(event.getX() - downX);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                topCardListener.release(event.getX() - downX);
                return true;
        }
        return true;
    }

    /** Moves the card shown: by the finger, back to its place, or out to one side. */
    public class TopCardListener {
        private final View card;
        private final Object dataObject;
        /**
         * Set once and never cleared; reset replaces the whole listener instead.
         */
        boolean exiting;

        TopCardListener(View card, Object dataObject) {
            this.card = card;
            this.dataObject = dataObject;
        }

        void drag(float dx) {
            card.setTranslationX(dx);
            // 15 degrees per full width, so a drag of half the width tilts 7.5 degrees;
            // Math.max(1, ...) guards a zero width before layout.
            card.setRotation(15 * dx / Math.max(1, getWidth()));
            if (flingListener != null) {
                // dx over half the width, clamped: at a width of 1000, dx 250 gives 0.5 and dx 600
                // gives 1.
                flingListener.onScroll(Math.max(-1, Math.min(1, dx / Math.max(1, getWidth() / 2f))));
            }
        }

        void release(float dx) {
            // At a width of 1000, |dx| 251 flies out and 250 slides back.
            if (Math.abs(dx) > getWidth() / 4f) {
                exit(dx > 0);
            } else {
                card.animate().translationX(0).rotation(0).setDuration(200).start();
                if (flingListener != null) {
                    flingListener.onScroll(0);
                }
            }
        }

        public void selectLeft() {
            exit(false);
        }

        public void selectRight() {
            exit(true);
        }

        private void exit(final boolean right) {
            // A second call, such as selectRight during a fly-out, is ignored.
            if (exiting) {
                return;
            }
            exiting = true;
            if (flingListener != null) {
                flingListener.onScroll(right ? 1 : -1);
            }
            // Moving by the view's width plus the card's width takes the card fully past the edge.
            float distance = getWidth() + card.getWidth();
            card.animate().translationX(right ? distance : -distance).rotation(right ? 15 : -15)
                    .setDuration(300).withEndAction(new Runnable() {
                        @Override
                        public void run() {
                            cardExited(right);
                        }
                    }).start();
        }

        private void cardExited(boolean right) {
            // Only the current card is dropped; if a data change already reset the view, the newer
            // card stays.
            if (topCardListener == this) {
                reset();
            }
            if (flingListener == null) {
                return;
            }
            // Callback order is remove, then the side callback, then the count check, which reads
            // the count after removeFirstObjectInAdapter returns: with two items and one removed,
            // onAdapterAboutToEmpty gets 1.
            flingListener.removeFirstObjectInAdapter();
            if (right) {
                flingListener.onRightCardExit(dataObject);
            } else {
                flingListener.onLeftCardExit(dataObject);
            }
            if (adapter != null && adapter.getCount() < 2) {
                flingListener.onAdapterAboutToEmpty(adapter.getCount());
            }
        }
    }
}
