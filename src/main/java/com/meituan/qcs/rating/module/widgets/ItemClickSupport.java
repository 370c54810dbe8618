/*
 * Hands a RecyclerView's item taps and long presses to item-level listeners, along with the tapped
 * child's adapter position. The instance sits in the RecyclerView's tag under a resource id. of()
 * reuses that instance or creates one, the constructor stores it and registers a child-attach
 * listener, and removeFrom() unregisters it and clears the tag. The setters give the shared view
 * listeners to children already on screen, and attachListener gives them to children that attach
 * later.
 */
package com.meituan.qcs.rating.module.widgets;

import android.support.v7.widget.RecyclerView;
import android.view.View;

//item点击事件的监听
public final class ItemClickSupport {
    public interface OnItemClickListener {
        void onItemClick(RecyclerView recyclerView, int position, View v);
    }

    public interface OnItemLongClickListener {
        boolean onItemLongClick(RecyclerView recyclerView, int position, View v);
    }

    RecyclerView recyclerView;
    public OnItemClickListener itemClickListener;
    OnItemLongClickListener itemLongClickListener;
    /**
     * One listener is shared by every child, and the holder is found from the clicked view.
     * getAdapterPosition() may return RecyclerView.NO_POSITION (-1) if the item's data changed
     * before the next layout.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (itemClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                itemClickListener.onItemClick(recyclerView, holder.getAdapterPosition(), v);
            }
        }
    };
    View.OnLongClickListener longClickListener = new View.OnLongClickListener() {
        @Override
        public boolean onLongClick(View v) {
            if (itemLongClickListener != null) {
                RecyclerView.ViewHolder holder = recyclerView.getChildViewHolder(v);
                return itemLongClickListener.onItemLongClick(recyclerView, holder.getAdapterPosition(), v);
            }
            // Returning false leaves the long press unconsumed.
            return false;
        }

    };
    private RecyclerView.OnChildAttachStateChangeListener attachListener
            = new RecyclerView.OnChildAttachStateChangeListener() {
        // Listeners are set as children attach. Children already attached when a listener is
        // first set get it from the setter.
        @Override
        public void onChildViewAttachedToWindow(View view) {
            // A child keeps clickListener even after the item listener is set to null; the null
            // check inside clickListener then makes taps do nothing.
            if (itemClickListener != null) {
                view.setOnClickListener(clickListener);
            }
            if (itemLongClickListener != null) {
                view.setOnLongClickListener(longClickListener);
            }
        }

        @Override
        public void onChildViewDetachedFromWindow(View view) {

        }
    };

    public static ItemClickSupport of(RecyclerView recyclerView) {
        // The tag holds the instance, so repeated of() calls on one RecyclerView return the same
        // object.
        ItemClickSupport instance = (ItemClickSupport) recyclerView.getTag(R.id.recycler_view_item_click_support);
        if (instance == null) {
            instance = new ItemClickSupport(recyclerView);
        }

        return instance;
    }

    /**
     * Returns null when no instance is stored in the tag.
     */
    public static ItemClickSupport removeFrom(RecyclerView recyclerView) {
        ItemClickSupport instance = (ItemClickSupport) recyclerView.getTag(R.id.recycler_view_item_click_support);
        if (instance != null) {
            instance.detachFrom(recyclerView);
        }

        return instance;
    }

    private void detachFrom(RecyclerView view) {
        view.removeOnChildAttachStateChangeListener(attachListener);
        view.setTag(R.id.recycler_view_item_click_support, null);
    }

    public ItemClickSupport(RecyclerView recyclerView) {
        this.recyclerView = recyclerView;
        this.recyclerView.setTag(R.id.recycler_view_item_click_support, this);
        this.recyclerView.addOnChildAttachStateChangeListener(attachListener);
    }


    public ItemClickSupport setOnItemClickListener(OnItemClickListener listener) {
        itemClickListener = listener;
        // The loop condition includes listener != null, so a null listener skips the loop and
        // existing children keep their view listeners.
        for (int i = 0; listener != null && i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnClickListener(clickListener);
        }

        return this;
    }

    public ItemClickSupport setOnItemLongClickListener(OnItemLongClickListener listener) {
        itemLongClickListener = listener;
        for (int i = 0; listener != null && i < recyclerView.getChildCount(); i++) {
            recyclerView.getChildAt(i).setOnLongClickListener(longClickListener);
        }

        return this;
    }
}
