package com.chad.library.adapter.base.listener;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * Stands in for BaseRecyclerViewAdapterHelper 3's GridSpanSizeLookup: the spans a row takes in a grid.
 */
public interface GridSpanSizeLookup {
    int getSpanSize(GridLayoutManager gridLayoutManager, int viewType, int position);
}
