package com.zalrator.utils.list;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;

/**
 * ListView for a SectionAdapter. The header of the section at the top stays pinned at the top of
 * the list while its rows scroll under it, and is pushed up by the next section's header as that
 * one arrives. Setting a SectionAdapter also makes it the item click listener, so taps on rows
 * reach its onRowItemClick.
 */
public class HeaderListView extends ListView {

    private SectionAdapter sectionAdapter;
    private View pinnedHeader;

    public HeaderListView(Context context) {
        super(context);
    }

    public HeaderListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HeaderListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ListAdapter adapter) {
        super.setAdapter(adapter);
        pinnedHeader = null;
        if (adapter instanceof SectionAdapter) {
            sectionAdapter = (SectionAdapter) adapter;
            setOnItemClickListener(sectionAdapter);
        } else {
            sectionAdapter = null;
        }
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        super.dispatchDraw(canvas);
        if (sectionAdapter == null || getChildCount() == 0) {
            return;
        }

        int firstPosition = getFirstVisiblePosition() - getHeaderViewsCount();
        if (firstPosition < 0 || firstPosition >= sectionAdapter.getCount()) {
            return;
        }
        int section = sectionAdapter.getSection(firstPosition);
        if (section < 0 || !sectionAdapter.hasSectionHeaderView(section)) {
            return;
        }

        // The section's own header is the first row and fully shown: nothing to pin.
        View firstChild = getChildAt(0);
        if (sectionAdapter.getRowInSection(firstPosition) < 0 && firstChild.getTop() >= getPaddingTop()) {
            return;
        }

        // With several header types a kept view may be of the wrong type, so it is reused only
        // when there is one.
        View convertView = sectionAdapter.getSectionHeaderViewTypeCount() == 1 ? pinnedHeader : null;
        View header = sectionAdapter.getSectionHeaderView(section, convertView, this);
        if (header == null) {
            return;
        }
        pinnedHeader = header;

        int width = getWidth() - getPaddingLeft() - getPaddingRight();
        ViewGroup.LayoutParams lp = header.getLayoutParams();
        int heightSpec = lp != null && lp.height > 0
                ? MeasureSpec.makeMeasureSpec(lp.height, MeasureSpec.EXACTLY)
                : MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        header.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), heightSpec);
        header.layout(0, 0, header.getMeasuredWidth(), header.getMeasuredHeight());

        // When the next section's header row is on screen and reaches the pinned one, the pinned
        // header moves up with it.
        int offset = 0;
        int nextSectionStart = sectionAdapter.getSectionStart(section + 1) + getHeaderViewsCount();
        int nextIndex = nextSectionStart - getFirstVisiblePosition();
        if (section + 1 < sectionAdapter.numberOfSections()
                && sectionAdapter.hasSectionHeaderView(section + 1)
                && nextIndex >= 0 && nextIndex < getChildCount()) {
            int nextTop = getChildAt(nextIndex).getTop() - getPaddingTop();
            if (nextTop < header.getMeasuredHeight()) {
                offset = nextTop - header.getMeasuredHeight();
            }
        }

        canvas.save();
        canvas.translate(getPaddingLeft(), getPaddingTop() + offset);
        header.draw(canvas);
        canvas.restore();
    }
}
