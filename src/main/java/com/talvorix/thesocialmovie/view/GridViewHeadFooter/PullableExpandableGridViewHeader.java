/*
 * Wraps the caller's adapter in HeaderAdapter, which puts one full row of cells in front for each
 * header. In a header row, the first cell returns the header's FrameLayout, measured at the grid's
 * full inner width so that it spreads over the row. Every other cell in that row is a blank view
 * sized to the row's height. setAdapter keeps the caller's adapter so that addHeaderView can wrap
 * it again and the count includes the new row.
 */
package com.talvorix.thesocialmovie.view.GridViewHeadFooter;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ListAdapter;

import java.util.ArrayList;

/**
 * GridView that can put header views above its items, each spanning the full width. A header
 * takes a whole row: its first cell holds the header, drawn across the row, and the other cells
 * are empty spacers of the same height. Item positions in the wrapped adapter are unchanged.
 */
public class PullableExpandableGridViewHeader extends GridView {

    /**
     * One wrapper per header, in the order added; the header at index i fills row i.
     */
    private final ArrayList<FrameLayout> headers = new ArrayList<FrameLayout>();
    /**
     * Holds a value only when one is set through setNumColumns; otherwise zero.
     */
    private int requestedColumns;
    private ListAdapter adapter;

    public PullableExpandableGridViewHeader(Context context) {
        super(context);
    }

    public PullableExpandableGridViewHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PullableExpandableGridViewHeader(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    public void setNumColumns(int numColumns) {
        requestedColumns = numColumns;
        super.setNumColumns(numColumns);
    }

    /**
     * Header cell counts need a fixed column count: a positive requested value wins, otherwise the
     * grid's reported count, never below 1.
     */
    private int columns() {
        if (requestedColumns > 0) {
            return requestedColumns;
        }
        return Math.max(1, getNumColumns());
    }

    public void addHeaderView(View view) {
        FrameLayout row = new FrameLayout(getContext()) {
            @Override
            protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                PullableExpandableGridViewHeader grid = PullableExpandableGridViewHeader.this;
                // Measures the header at the grid width less padding, whatever width its cell
                // offers, so it draws across the whole row.
                int width = grid.getMeasuredWidth() - grid.getPaddingLeft() - grid.getPaddingRight();
                super.onMeasure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightMeasureSpec);
            }
        };
        row.addView(view);
        headers.add(row);
        if (adapter != null) {
            // Wrapping again is what refreshes the count; headers added before any adapter are
            // picked up when one is set.
            setAdapter(adapter);
        }
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        this.adapter = adapter;
        super.setAdapter(adapter == null ? null : new HeaderAdapter(adapter));
    }

    private class HeaderAdapter extends BaseAdapter {
        private final ListAdapter wrapped;

        HeaderAdapter(ListAdapter wrapped) {
            this.wrapped = wrapped;
        }

        private int headerCells() {
            // Two headers in a 3-column grid give 6 header cells.
            return headers.size() * columns();
        }

        @Override
        public void registerDataSetObserver(DataSetObserver observer) {
            super.registerDataSetObserver(observer);
            // Registering the grid's observer on the wrapped adapter as well lets that adapter's
            // change notices reach the grid.
            wrapped.registerDataSetObserver(observer);
        }

        @Override
        public void unregisterDataSetObserver(DataSetObserver observer) {
            super.unregisterDataSetObserver(observer);
            wrapped.unregisterDataSetObserver(observer);
        }

        @Override
        public int getCount() {
            return headerCells() + wrapped.getCount();
        }

        @Override
        public Object getItem(int position) {
            // Item positions are shifted past the header cells: with 6 header cells, position 7 is
            // wrapped item 1.
            return position < headerCells() ? null : wrapped.getItem(position - headerCells());
        }

        @Override
        public long getItemId(int position) {
            // Header cells get null, id -1 and are disabled, so they cannot be clicked.
            return position < headerCells() ? -1 : wrapped.getItemId(position - headerCells());
        }

        @Override
        public boolean hasStableIds() {
            return wrapped.hasStableIds();
        }

        @Override
        public boolean areAllItemsEnabled() {
            return false;
        }

        @Override
        public boolean isEnabled(int position) {
            return position >= headerCells() && wrapped.isEnabled(position - headerCells());
        }

        @Override
        public int getViewTypeCount() {
            return wrapped.getViewTypeCount();
        }

        @Override
        public int getItemViewType(int position) {
            // Header rows are never recycled.
            return position < headerCells() ? ITEM_VIEW_TYPE_IGNORE : wrapped.getItemViewType(position - headerCells());
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (position >= headerCells()) {
                return wrapped.getView(position - headerCells(), convertView, parent);
            }
            // With 3 columns, position 4 falls in header 1 (4 / 3); 4 % 3 is 1, so it becomes a
            // spacer.
            final FrameLayout row = headers.get(position / columns());
            if (position % columns() == 0) {
                return row;
            }
            return new View(getContext()) {
                @Override
                protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
                    // Copies the header's measured height so the spacer matches the header in that
                    // row.
                    setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), row.getMeasuredHeight());
                }
            };
        }
    }
}
