/*
 * Flattens a list of groups into one RecyclerView list. Each group takes one row, and when it is
 * expanded its children follow directly after it. expandedStates runs parallel to groups, and
 * setGroups resets every entry to collapsed. resolvePosition maps a flat adapter position back to
 * a group index and an optional child index for view typing and binding. Clicking a group row
 * flips its state and notifies only the inserted or removed child range. Subclasses create and
 * bind the views and receive the toggle and child-click callbacks.
 */
package com.solvovex.authorhelper.ui.adapter.volume;

import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class ExpandableAdapter<GVH, SVH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * One flag per group at the same index as groups. While this is empty, getItemCount reports 0,
     * so nothing shows until setGroups runs.
     */
    private List<Boolean> expandedStates = new ArrayList<>();
    private List<Group> groups = new ArrayList<>();


    /**
     * Replaces the list's contents with one false per group, so groups start collapsed. It reads
     * this.groups, so the assignment must come first.
     */
    private void initExpandedStates(List list) {
        list.clear();
        for (int i = 0; i < groups.size(); i++) {
            list.add(false);
        }
    }

    /**
     * Replaces the data, collapses every group and redraws the whole list. Any previously expanded
     * groups are lost.
     */
    private final void setGroupsInternal(List groups) {
        this.groups = groups;
        initExpandedStates(expandedStates);
        notifyDataSetChanged();


    }

    /**
     * Elements are read back as Group, so the list must contain only Group instances.
     */
    public void setGroups(List groups) {
        this.setGroupsInternal(groups);
    }

    /**
     * Pairs a key with its child list. The list is stored as given, and its size decides how many
     * rows the group adds when expanded.
     */
    public static final class Group<K, V> {

        private K key;
        private List<V> children;

        public Group(K key, List<V> children) {
            this.key = key;
            this.children = children;
        }

        public K getKey() {
            return key;
        }

        public List<V> getChildren() {
            return children;
        }


    }

    /**
     * 创建一个GroupViewHolder子类
     */
    public abstract RecyclerView.ViewHolder createGroupViewHolder(ViewGroup parent);

    /**
     * 绑定数据
     */
    public abstract void bindGroupViewHolder(RecyclerView.ViewHolder holder, final int position);

    /**
     * 分组展开或收起时回调
     */
    public abstract void onGroupToggled(Boolean isExpand, GVH holder, int groupPosition);

    /**
     * bind a SubViewHolder subclass.
     */
    public abstract void bindChildViewHolder(RecyclerView.ViewHolder holder, int groupPosition, int childPosition);

    /**
     * 监听 SubViewHolder点击
     */
    public abstract void onChildClick(SVH holder, int groupPosition, int childPosition);

    /**
     * 返回 SubViewHolder子类
     */
    public abstract RecyclerView.ViewHolder createChildViewHolder(ViewGroup parent);

    @Override
    public final int getItemCount() {
        // Returns 0 before the first setGroups. After that, expandedStates.size() equals
        // groups.size().
        if (expandedStates.size() == 0) {
            return 0;
        }
        int count = 0;
        // Example: groups with 3 and 2 children, with only the first expanded, gives (3+1)+1 = 5
        // rows.
        for (int i = 0; i < groups.size(); i++) {
            if (expandedStates.get(i)) {
                count += groups.get(i).getChildren().size() + 1;
            } else {
                count += 1;
            }
        }
        return count;
    }

    @Override
    public final int getItemViewType(int position) {
        return resolvePosition(position).getType();
    }

    @Override
    public final void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The resolved position is captured by the click listeners below, so each listener acts on
        // the indices that were current at bind time.
        final Position position1 = resolvePosition(position);
        final Group group = groups.get(position1.groupIndex);
        if (position1.type == Position.GROUP) {
            bindGroupViewHolder(holder, position1.groupIndex);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    int index = position1.groupIndex;
                    // 子项紧跟在分组项之后
                    if (!expandedStates.get(index)) {
                        // The callback receives the state before the flip. false here means the
                        // group is being expanded.
                        onGroupToggled(false, (GVH) holder, index);
                        expandedStates.set(index, true);
                        // The state is updated before notifying, so getItemCount already includes
                        // the new rows. A group with no children inserts a zero-length range.
                        notifyItemRangeInserted(holder.getAdapterPosition() + 1, group.getChildren().size());
                    } else {
                        onGroupToggled(true, (GVH) holder, index);
                        expandedStates.set(index, false);
                        // The removed range starts right after the group row and spans all of its
                        // children, which mirrors the insert.
                        notifyItemRangeRemoved(holder.getAdapterPosition() + 1, group.getChildren().size());
                    }

                }
            });
        } else if (position1.type == Position.CHILD) {
            bindChildViewHolder(holder, position1.groupIndex, position1.childIndex);
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The casts to GVH and SVH rely on the subclass creating holders of those
                    // types.
                    onChildClick((SVH) holder, position1.groupIndex, position1.childIndex);
                }
            });
        }
    }

    @Override
    public final RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // The only view types produced are the GROUP and CHILD values returned by resolvePosition.
        if (viewType == Position.GROUP) {
            return createGroupViewHolder(parent);
        } else if (viewType == Position.CHILD) {
            return createChildViewHolder(parent);
        } else {
            return null;
        }
    }

    /**
     * Walks the groups while cursor holds the flat index of the current group's row. When cursor
     * passes the target, the target lies among the previous group's children. Example: group A is
     * expanded with 3 children, then collapsed B. For flat 2, the cursor goes 0 → 4 while the
     * group index goes 0 → 1. Since 4 > 2, the result is a child of group 0 with index 2 - (4 - 3)
     * = 1.
     */
    private Position resolvePosition(int flatPosition) {
        Position resolvePosition = new Position();
        int groupPosition = 0;
        int cursor = 0;

        while (groupPosition < expandedStates.size()) {
            if (cursor == flatPosition) {
                resolvePosition.setType(Position.GROUP);
                resolvePosition.setGroupIndex(groupPosition);
                return resolvePosition;
            } else if (cursor > flatPosition) {
                resolvePosition.setType(Position.CHILD);
                resolvePosition.setGroupIndex(groupPosition - 1);
                int currentTotalChildenSize = (cursor - groups.get(groupPosition - 1).getChildren().size());
                resolvePosition.setChildIndex(flatPosition - currentTotalChildenSize);
                break;
            } else {
                cursor += 1;
                if (expandedStates.get(groupPosition)) {
                    cursor += groups.get(groupPosition).getChildren().size();
                }
                groupPosition += 1;
            }
        }
        // Reached when the loop ran past the last group, so the position is one of the last
        // group's children. Example: a single expanded group with 2 children at flat 2 ends with
        // cursor 3, giving child 2 - (3 - 2) = 1.
        if (groupPosition >= expandedStates.size()) {
            resolvePosition.setGroupIndex(groupPosition - 1);
            resolvePosition.setType(Position.CHILD);
            int currentTotalChildenSize = (cursor - groups.get(groupPosition - 1).getChildren().size());
            resolvePosition.setChildIndex(flatPosition - currentTotalChildenSize);
        }

        return resolvePosition;
    }

    /**
     * Result of resolvePosition. childIndex stays -1 for group rows.
     */
    private static class Position {

        Position() {
            groupIndex = 0;
            childIndex = -1;
        }

        private int groupIndex;
        private int childIndex;
        private int type;


        public int getGroupIndex() {
            return groupIndex;
        }

        public int getChildIndex() {
            return childIndex;
        }

        public int getType() {
            return type;
        }

        public void setGroupIndex(int groupIndex) {
            this.groupIndex = groupIndex;
        }

        public void setChildIndex(int childIndex) {
            this.childIndex = childIndex;
        }

        public void setType(int type) {
            this.type = type;
        }

        /**
         * These values double as RecyclerView view types.
         */
        public static final int GROUP = 0;
        public static final int CHILD = 1;
    }


}
