package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;

/**
 * Stands in for SmartRefreshLayout 1.x: wraps one scrolling child. Pulling it down from its top
 * (or up from its bottom) by more than the header (footer) height calls the refresh (load-more)
 * listener and holds the content pulled until finishRefresh (finishLoadMore). Load-more comes
 * from a pull only, never automatically at the end of the list.
 */
public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {
    private static final int IDLE = 0, PULL_DOWN = 1, PULL_UP = 2, REFRESHING = 3, LOADING = 4;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore = true;
    private float headerHeight = 100f;
    private float footerHeight = 100f;
    private final int touchSlop;
    private int state = IDLE;
    private float downY;

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    public RefreshLayout setOnRefreshLoadMoreListener(OnRefreshLoadMoreListener listener) {
        refreshListener = listener;
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        return this;
    }

    public RefreshLayout setEnableRefresh(boolean enabled) {
        enableRefresh = enabled;
        return this;
    }

    public RefreshLayout setEnableLoadMore(boolean enabled) {
        enableLoadMore = enabled;
        return this;
    }

    /** Accepted; load-more never starts by itself here. */
    public RefreshLayout setEnableAutoLoadMore(boolean enabled) {
        return this;
    }

    /** In dp: how far the content must be pulled down to refresh. */
    public RefreshLayout setHeaderHeight(float dp) {
        headerHeight = dp;
        return this;
    }

    /** In dp: how far the content must be pulled up to load more. */
    public RefreshLayout setFooterHeight(float dp) {
        footerHeight = dp;
        return this;
    }

    @Override
    public RefreshLayout finishRefresh() {
        if (state == REFRESHING) {
            release();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        if (state == LOADING) {
            release();
        }
        return this;
    }

    private View content() {
        return getChildAt(0);
    }

    private float px(float dp) {
        return dp * getResources().getDisplayMetrics().density;
    }

    private void release() {
        state = IDLE;
        if (content() != null) {
            content().animate().translationY(0f).setDuration(200).start();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state >= REFRESHING) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                state = IDLE;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && enableRefresh && headerHeight > 0 && !content.canScrollVertically(-1)) {
                    state = PULL_DOWN;
                } else if (dy < -touchSlop && enableLoadMore && footerHeight > 0 && !content.canScrollVertically(1)) {
                    state = PULL_UP;
                }
                break;
        }
        return state == PULL_DOWN || state == PULL_UP;
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        View content = content();
        if (content == null || state >= REFRESHING) {
            return super.onTouchEvent(ev);
        }
        float offset = (ev.getY() - downY) / 2;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return true;
            case MotionEvent.ACTION_MOVE:
                if (state == IDLE) {
                    onInterceptTouchEvent(ev);
                }
                if (state == PULL_DOWN) {
                    content.setTranslationY(Math.max(0f, offset));
                } else if (state == PULL_UP) {
                    content.setTranslationY(Math.min(0f, offset));
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean up = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (up && state == PULL_DOWN && offset >= px(headerHeight)) {
                    state = REFRESHING;
                    // Only the content moves, so the pulled space stays blank; the library draws
                    // its refresh header there, and its footer for a pull up.
                    content.setTranslationY(px(headerHeight));
                    if (refreshListener != null) {
                        refreshListener.onRefresh(this);
                    }
                } else if (up && state == PULL_UP && -offset >= px(footerHeight)) {
                    state = LOADING;
                    content.setTranslationY(-px(footerHeight));
                    if (loadMoreListener != null) {
                        loadMoreListener.onLoadMore(this);
                    }
                } else {
                    release();
                }
                return true;
        }
        return true;
    }
}
