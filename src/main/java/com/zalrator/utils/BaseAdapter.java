package com.zalrator.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter shared by the app's lists. Each row is inflated from the layout given to
 * the constructor; subclasses build their holder in getViewHolder and fill it in
 * onBindCustomViewHolder. A tap on a row hands its item to the OnClickHandler. The optional empty
 * view is shown when swapData leaves the list without items and hidden when it brings some.
 */
public abstract class BaseAdapter<T> extends RecyclerView.Adapter<BaseAdapter.ViewHolder> {

    /** Items shown by the list, in order. Replaced as a whole by swapData. */
    protected List<T> viewModels = new ArrayList<>();

    /**
     * True while onBindCustomViewHolder runs, so listeners set up in a holder can tell a change
     * made by binding from one made by the user.
     */
    protected boolean isOnBind;

    private final OnClickHandler<T> onClickHandler;
    private final int layoutId;
    private final View emptyView;

    public BaseAdapter(Context context, OnClickHandler<T> onClickHandler, int layoutId) {
        this(context, null, onClickHandler, layoutId);
    }

    public BaseAdapter(Context context, View emptyView, OnClickHandler<T> onClickHandler, int layoutId) {
        this.emptyView = emptyView;
        this.onClickHandler = onClickHandler;
        this.layoutId = layoutId;
    }

    /**
     * Creates the holder for a row view inflated from this adapter's layout.
     */
    public abstract ViewHolder getViewHolder(View view);

    /**
     * Fills the holder with the item at position.
     */
    public abstract void onBindCustomViewHolder(ViewHolder holder, int position, T item);

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(layoutId, parent, false);
        final ViewHolder holder = getViewHolder(view);
        view.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                int position = holder.getAdapterPosition();
                if (onClickHandler != null && position != RecyclerView.NO_POSITION && position < viewModels.size()) {
                    onClickHandler.onClick(viewModels.get(position));
                }
            }
        });
        return holder;
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        isOnBind = true;
        try {
            onBindCustomViewHolder(holder, position, viewModels.get(position));
        } finally {
            isOnBind = false;
        }
    }

    @Override
    public int getItemCount() {
        return viewModels.size();
    }

    /**
     * Replaces the shown items with data (null empties the list) and redraws it.
     */
    public void swapData(List<T> data) {
        viewModels = data != null ? data : new ArrayList<T>();
        notifyDataSetChanged();
        updateEmptyView();
    }

    private void updateEmptyView() {
        if (emptyView != null) {
            emptyView.setVisibility(viewModels.isEmpty() ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Row holder; subclasses extend it with their own views.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        public ViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * Told which item a row showed when that row is tapped.
     */
    public interface OnClickHandler<T> {
        void onClick(T item);
    }
}
