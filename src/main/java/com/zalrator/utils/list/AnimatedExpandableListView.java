package com.zalrator.utils.list;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.AbsListView;
import android.widget.BaseExpandableListAdapter;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import java.util.ArrayList;
import java.util.List;

/**
 * ExpandableListView whose groups can open and close with their rows sliding in and out.
 *
 * While a group animates, its first child row is a stand-in view that draws the group's real
 * child views stacked one under the other and grows (or shrinks) in height; its other child rows
 * are empty rows of no height. The group keeps its real child count throughout, so positions and
 * getChildrenCount stay true. When the animation ends the real rows come back (or the group is
 * collapsed).
 *
 * The adapter must extend AnimatedExpandableListAdapter for the animation; with any other adapter
 * the *WithAnimation methods expand and collapse at once.
 */
public class AnimatedExpandableListView extends ExpandableListView {

    private static final long ANIMATION_DURATION = 300;

    private AnimatedExpandableListAdapter adapter;

    public AnimatedExpandableListView(Context context) {
        super(context);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AnimatedExpandableListView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void setAdapter(ExpandableListAdapter adapter) {
        super.setAdapter(adapter);
        if (adapter instanceof AnimatedExpandableListAdapter) {
            this.adapter = (AnimatedExpandableListAdapter) adapter;
            this.adapter.setParent(this);
        } else {
            this.adapter = null;
        }
    }

    /**
     * Expands the group, sliding its rows in when the group is on screen.
     *
     * @return true if the group was collapsed and is now expanded
     */
    public boolean expandGroupWithAnimation(int groupPos) {
        if (adapter == null || isGroupExpanded(groupPos) || getChildCount() == 0
                || groupPos < 0 || groupPos >= adapter.getGroupCount()
                || adapter.getRealChildrenCount(groupPos) == 0) {
            return expandGroup(groupPos);
        }

        int groupFlatPos = getFlatListPosition(getPackedPositionForGroup(groupPos));
        // A group row below the shown part (or above it) has no rows on screen to animate.
        if (groupFlatPos < getFirstVisiblePosition() || groupFlatPos > getLastVisiblePosition()) {
            return expandGroup(groupPos);
        }

        adapter.startAnimation(groupPos, true, 0);
        return expandGroup(groupPos);
    }

    /**
     * Collapses the group, sliding its rows out when its first row is on screen. The group counts
     * as collapsed from the end of the animation.
     *
     * @return true if the group was expanded
     */
    public boolean collapseGroupWithAnimation(int groupPos) {
        if (adapter == null || !isGroupExpanded(groupPos) || getChildCount() == 0
                || groupPos < 0 || groupPos >= adapter.getGroupCount()
                || adapter.getRealChildrenCount(groupPos) == 0
                || adapter.isAnimating(groupPos)) {
            return collapseGroup(groupPos);
        }

        int firstChildFlatPos = getFlatListPosition(getPackedPositionForChild(groupPos, 0));
        int firstVisible = getFirstVisiblePosition();
        int lastVisible = getLastVisiblePosition();
        // The rows slide out from their first one, which must be on screen.
        if (firstChildFlatPos < firstVisible || firstChildFlatPos > lastVisible) {
            return collapseGroup(groupPos);
        }

        // The animation starts from the height the group's rows now take on screen.
        int lastChildFlatPos = firstChildFlatPos + adapter.getRealChildrenCount(groupPos) - 1;
        int startHeight = 0;
        for (int flat = firstChildFlatPos; flat <= Math.min(lastChildFlatPos, lastVisible); flat++) {
            View row = getChildAt(flat - firstVisible);
            if (row != null) {
                startHeight += row.getHeight();
                if (flat < lastChildFlatPos) {
                    startHeight += getDividerHeight();
                }
            }
        }
        startHeight = Math.min(startHeight, getHeight());

        adapter.startAnimation(groupPos, false, startHeight);
        adapter.notifyDataSetChanged();
        return true;
    }

    /**
     * Adapter for AnimatedExpandableListView. Subclasses give their children through
     * getRealChildView and getRealChildrenCount instead of getChildView and getChildrenCount.
     */
    public static abstract class AnimatedExpandableListAdapter extends BaseExpandableListAdapter {

        private static final int TYPE_REAL = 0;
        private static final int TYPE_ANIMATION = 1;
        private static final int TYPE_EMPTY = 2;

        private final SparseArray<GroupAnimation> animations = new SparseArray<>();
        private AnimatedExpandableListView parent;

        public abstract View getRealChildView(int groupPosition, int childPosition, boolean isLastChild,
                                              View convertView, ViewGroup parent);

        public abstract int getRealChildrenCount(int groupPosition);

        void setParent(AnimatedExpandableListView parent) {
            this.parent = parent;
        }

        boolean isAnimating(int groupPosition) {
            return animations.get(groupPosition) != null;
        }

        @Override
        public final int getChildrenCount(int groupPosition) {
            return getRealChildrenCount(groupPosition);
        }

        @Override
        public final int getChildTypeCount() {
            return 3;
        }

        @Override
        public final int getChildType(int groupPosition, int childPosition) {
            if (animations.get(groupPosition) == null) {
                return TYPE_REAL;
            }
            return childPosition == 0 ? TYPE_ANIMATION : TYPE_EMPTY;
        }

        @Override
        public final View getChildView(int groupPosition, int childPosition, boolean isLastChild,
                                       View convertView, ViewGroup parent) {
            GroupAnimation animation = animations.get(groupPosition);
            if (animation == null) {
                return getRealChildView(groupPosition, childPosition, isLastChild, convertView, parent);
            }

            if (childPosition != 0) {
                View empty = convertView instanceof EmptyRow ? convertView : new EmptyRow(parent.getContext());
                empty.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0));
                return empty;
            }

            AnimationRow row = convertView instanceof AnimationRow
                    ? (AnimationRow) convertView
                    : new AnimationRow(parent.getContext());
            row.setContent(animation.views, this.parent != null ? this.parent.getDivider() : null,
                    this.parent != null ? this.parent.getDividerHeight() : 0);
            row.setLayoutParams(new AbsListView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                    animation.currentHeight));
            animation.row = row;
            return row;
        }

        /**
         * Builds the group's child views once, measured at the list's width, and runs the height
         * from startHeight to the rows' full height (expanding) or to 0 (collapsing).
         */
        void startAnimation(final int groupPosition, final boolean expanding, int startHeight) {
            final AnimatedExpandableListView list = parent;
            if (list == null) {
                return;
            }
            GroupAnimation previous = animations.get(groupPosition);
            if (previous != null && previous.animator != null) {
                previous.animator.removeAllListeners();
                previous.animator.cancel();
            }

            final GroupAnimation animation = new GroupAnimation();
            int width = list.getWidth() - list.getPaddingLeft() - list.getPaddingRight();
            int maxHeight = list.getHeight();
            int count = getRealChildrenCount(groupPosition);
            int fullHeight = 0;
            for (int i = 0; i < count && fullHeight < maxHeight; i++) {
                View child = getRealChildView(groupPosition, i, i == count - 1, null, list);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                int heightSpec = lp != null && lp.height > 0
                        ? View.MeasureSpec.makeMeasureSpec(lp.height, View.MeasureSpec.EXACTLY)
                        : View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
                child.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY), heightSpec);
                child.layout(0, 0, child.getMeasuredWidth(), child.getMeasuredHeight());
                animation.views.add(child);
                fullHeight += child.getMeasuredHeight();
                if (i < count - 1) {
                    fullHeight += list.getDividerHeight();
                }
            }
            fullHeight = Math.min(fullHeight, maxHeight);

            int endHeight = expanding ? fullHeight : 0;
            animation.currentHeight = startHeight;
            animation.animator = ValueAnimator.ofInt(startHeight, endHeight);
            animation.animator.setDuration(ANIMATION_DURATION);
            animation.animator.setInterpolator(new AccelerateDecelerateInterpolator());
            animation.animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator valueAnimator) {
                    animation.currentHeight = (Integer) valueAnimator.getAnimatedValue();
                    View row = animation.row;
                    if (row != null && row.getLayoutParams() != null) {
                        row.getLayoutParams().height = animation.currentHeight;
                        row.requestLayout();
                    }
                }
            });
            animation.animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator a) {
                    if (animations.get(groupPosition) != animation) {
                        return;
                    }
                    animations.remove(groupPosition);
                    // The list may have been given another adapter meanwhile; its groups are not
                    // this one's.
                    if (!expanding && list.adapter == AnimatedExpandableListAdapter.this) {
                        list.collapseGroup(groupPosition);
                    } else {
                        notifyDataSetChanged();
                    }
                }
            });
            animations.put(groupPosition, animation);
            animation.animator.start();
        }
    }

    private static class GroupAnimation {
        final List<View> views = new ArrayList<>();
        int currentHeight;
        ValueAnimator animator;
        View row;
    }

    /**
     * A child row of no height, for the rows that the animation row draws in their place.
     */
    private static class EmptyRow extends View {
        EmptyRow(Context context) {
            super(context);
            // Taps on it must not reach the list as child clicks.
            setClickable(true);
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), 0);
        }
    }

    /**
     * Draws the group's child views one under the other, cut at its own height.
     */
    private static class AnimationRow extends View {
        private List<View> views = new ArrayList<>();
        private Drawable divider;
        private int dividerHeight;

        AnimationRow(Context context) {
            super(context);
            // Taps on it must not reach the list as child clicks: it stands for several rows.
            setClickable(true);
        }

        void setContent(List<View> views, Drawable divider, int dividerHeight) {
            this.views = views;
            this.divider = divider;
            this.dividerHeight = dividerHeight;
            invalidate();
        }

        @Override
        protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
            ViewGroup.LayoutParams lp = getLayoutParams();
            int height = lp != null && lp.height >= 0 ? lp.height : 0;
            setMeasuredDimension(MeasureSpec.getSize(widthMeasureSpec), height);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            canvas.save();
            canvas.clipRect(0, 0, getWidth(), getHeight());
            int top = 0;
            for (int i = 0; i < views.size() && top < getHeight(); i++) {
                View child = views.get(i);
                canvas.save();
                canvas.translate(0, top);
                child.draw(canvas);
                canvas.restore();
                top += child.getHeight();
                if (i < views.size() - 1 && divider != null && dividerHeight > 0) {
                    divider.setBounds(0, top, getWidth(), top + dividerHeight);
                    divider.draw(canvas);
                }
                top += dividerHeight;
            }
            canvas.restore();
        }
    }
}
