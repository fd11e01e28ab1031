package com.scwang.smartrefresh.layout.listener;

/**
 * Stands in for SmartRefreshLayout 1.x's OnRefreshLoadMoreListener: both pulls.
 */
public interface OnRefreshLoadMoreListener extends OnRefreshListener, OnLoadMoreListener {
}
