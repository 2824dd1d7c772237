package com.zalrator.utils.expandable;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.zalrator.utils.expandable.listeners.ExpandCollapseListener;
import com.zalrator.utils.expandable.listeners.GroupExpandCollapseListener;
import com.zalrator.utils.expandable.listeners.OnGroupClickListener;
import com.zalrator.utils.expandable.models.ExpandableGroup;
import com.zalrator.utils.expandable.models.ExpandableList;
import com.zalrator.utils.expandable.models.ExpandableListPosition;
import com.zalrator.utils.expandable.viewholders.ChildViewHolder;
import com.zalrator.utils.expandable.viewholders.GroupViewHolder;

import java.util.List;

/**
 * RecyclerView adapter over a list of ExpandableGroup: one row per group header and, for each
 * expanded group, one row per item below it. Tapping a header first tells the OnGroupClickListener
 * (so it still sees the state before the tap) and then expands or collapses the group, inserting
 * or removing its item rows.
 */
public abstract class ExpandableRecyclerViewAdapter<GVH extends GroupViewHolder, CVH extends ChildViewHolder>
        extends RecyclerView.Adapter<RecyclerView.ViewHolder>
        implements ExpandCollapseListener, OnGroupClickListener {

    protected ExpandableList expandableList;
    private ExpandCollapseController expandCollapseController;

    private OnGroupClickListener groupClickListener;
    private GroupExpandCollapseListener expandCollapseListener;

    public ExpandableRecyclerViewAdapter(List<? extends ExpandableGroup> groups) {
        this.expandableList = new ExpandableList(groups);
        this.expandCollapseController = new ExpandCollapseController(expandableList, this);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == ExpandableListPosition.GROUP) {
            return onCreateGroupViewHolder(parent, viewType);
        } else {
            return onCreateChildViewHolder(parent, viewType);
        }
    }

    @Override
    @SuppressWarnings("unchecked")
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ExpandableListPosition listPos = expandableList.getUnflattenedPosition(position);
        ExpandableGroup group = expandableList.groups.get(listPos.groupPos);
        if (listPos.type == ExpandableListPosition.GROUP) {
            GVH groupViewHolder = (GVH) holder;
            groupViewHolder.setOnGroupClickListener(this);
            onBindGroupViewHolder(groupViewHolder, position, group);
        } else {
            onBindChildViewHolder((CVH) holder, position, group, listPos.childPos);
        }
    }

    @Override
    public int getItemCount() {
        return expandableList.getVisibleItemCount();
    }

    @Override
    public int getItemViewType(int position) {
        return expandableList.getUnflattenedPosition(position).type;
    }

    /**
     * Item rows of the group at positionStart - 1 have just been shown.
     */
    @Override
    public void onGroupExpanded(int positionStart, int itemCount) {
        // A group without items shows no new row, so there is nothing to insert or report.
        if (itemCount > 0) {
            notifyItemRangeInserted(positionStart, itemCount);
            if (expandCollapseListener != null) {
                int groupIndex = expandableList.getUnflattenedPosition(positionStart - 1).groupPos;
                expandCollapseListener.onGroupExpanded(expandableList.groups.get(groupIndex));
            }
        }
    }

    /**
     * Item rows of the group at positionStart - 1 have just been hidden.
     */
    @Override
    public void onGroupCollapsed(int positionStart, int itemCount) {
        if (itemCount > 0) {
            notifyItemRangeRemoved(positionStart, itemCount);
            if (expandCollapseListener != null) {
                int groupIndex = expandableList.getUnflattenedPosition(positionStart - 1).groupPos;
                expandCollapseListener.onGroupCollapsed(expandableList.groups.get(groupIndex));
            }
        }
    }

    /**
     * Called by the group holders when a header is tapped. The listener set with
     * setOnGroupClickListener runs first; if it returns true the tap is taken as handled there and
     * the group is left as it is. Otherwise the group is expanded or collapsed.
     *
     * @param flatPos the flat position of the tapped header
     * @return true, the tap is always handled
     */
    @Override
    public boolean onGroupClick(int flatPos) {
        if (groupClickListener != null && groupClickListener.onGroupClick(flatPos)) {
            return true;
        }
        expandCollapseController.toggleGroup(flatPos);
        return true;
    }

    /**
     * @param flatPos the flat position of a row of the group
     * @return true if that group is expanded
     */
    public boolean isGroupExpanded(int flatPos) {
        return expandCollapseController.isGroupExpanded(flatPos);
    }

    public void setOnGroupClickListener(OnGroupClickListener listener) {
        groupClickListener = listener;
    }

    public void setOnGroupExpandCollapseListener(GroupExpandCollapseListener listener) {
        expandCollapseListener = listener;
    }

    public abstract GVH onCreateGroupViewHolder(ViewGroup parent, int viewType);

    public abstract CVH onCreateChildViewHolder(ViewGroup parent, int viewType);

    /**
     * @param flatPosition the row's flat position
     * @param group the group the row belongs to
     * @param childIndex the index of the row's item in group.getItems()
     */
    public abstract void onBindChildViewHolder(CVH holder, int flatPosition, ExpandableGroup group, int childIndex);

    public abstract void onBindGroupViewHolder(GVH holder, int flatPosition, ExpandableGroup group);
}
