// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.SmartRefreshLayout): a
// FrameLayout around one content view (put in it by the layout XML) with a text header and footer.
// Pulling down past the header height (or autoRefresh) runs the refresh listener, pulling up at the
// end of the content (or autoLoadMore, or a RecyclerView scrolled to its end) runs the load-more
// listener; the finish calls end them.
package com.scwang.smartrefresh.layout;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.AbsListView;
import android.widget.FrameLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

public class SmartRefreshLayout extends FrameLayout implements RefreshLayout {

    private static final String TEXT_PULL_DOWN = "下拉可以刷新";
    private static final String TEXT_RELEASE_REFRESH = "释放立即刷新";
    private static final String TEXT_REFRESHING = "正在刷新...";
    private static final String TEXT_PULL_UP = "上拉加载更多";
    private static final String TEXT_RELEASE_LOAD = "释放立即加载";
    private static final String TEXT_LOADING = "正在加载...";
    private static final String TEXT_NO_MORE = "没有更多数据了";

    private static final int STATE_NONE = 0;
    private static final int STATE_PULL_DOWN = 1;
    private static final int STATE_PULL_UP = 2;
    private static final int STATE_REFRESHING = 3;
    private static final int STATE_LOADING = 4;

    // Without a listener the library ends a refresh / load-more by itself after these delays.
    private static final int AUTO_FINISH_REFRESH = 3000;
    private static final int AUTO_FINISH_LOAD_MORE = 2000;
    private static final float DRAG_RATE = 0.5f;

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final int touchSlop;
    private final int headerHeight;
    private final TextView headerView;
    private final TextView footerView;

    private OnRefreshListener refreshListener;
    private OnLoadMoreListener loadMoreListener;
    private boolean enableRefresh = true;
    private boolean enableLoadMore;
    private boolean manualLoadMore;
    private boolean noMoreData;
    private int state = STATE_NONE;

    private float downY;
    private float dragOffset;
    private RecyclerView watchedList;

    private final Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_REFRESHING) {
                return;
            }
            if (refreshListener != null) {
                refreshListener.onRefresh(SmartRefreshLayout.this);
            } else {
                handler.postDelayed(finishRefreshRunnable, AUTO_FINISH_REFRESH);
            }
        }
    };

    private final Runnable loadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            if (state != STATE_LOADING) {
                return;
            }
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore(SmartRefreshLayout.this);
            } else {
                handler.postDelayed(finishLoadMoreRunnable, AUTO_FINISH_LOAD_MORE);
            }
        }
    };

    private final Runnable finishRefreshRunnable = new Runnable() {
        @Override
        public void run() {
            finishRefresh();
        }
    };

    private final Runnable finishLoadMoreRunnable = new Runnable() {
        @Override
        public void run() {
            finishLoadMore();
        }
    };

    // Loads the next page when the list is scrolled onto its last row, like the library's auto load.
    private final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            if (dy > 0 && !recyclerView.canScrollVertically(1)) {
                autoLoadMore();
            }
        }
    };

    public SmartRefreshLayout(Context context) {
        this(context, null);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SmartRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerHeight = (int) (60 * getResources().getDisplayMetrics().density);
        headerView = createEdgeView(context, Gravity.TOP);
        footerView = createEdgeView(context, Gravity.BOTTOM);
    }

    private TextView createEdgeView(Context context, int gravity) {
        TextView view = new TextView(context);
        view.setGravity(Gravity.CENTER);
        view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        view.setTextColor(Color.parseColor("#666666"));
        view.setVisibility(GONE);
        addView(view, new LayoutParams(LayoutParams.MATCH_PARENT, headerHeight, gravity));
        return view;
    }

    @Override
    public RefreshLayout setOnRefreshListener(OnRefreshListener listener) {
        refreshListener = listener;
        return this;
    }

    @Override
    public RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener) {
        loadMoreListener = listener;
        enableLoadMore = enableLoadMore || (!manualLoadMore && listener != null);
        return this;
    }

    @Override
    public RefreshLayout setEnableLoadMore(boolean enabled) {
        manualLoadMore = true;
        enableLoadMore = enabled;
        return this;
    }

    @Override
    public boolean autoRefresh() {
        if (state != STATE_NONE || !enableRefresh) {
            return false;
        }
        startRefresh();
        return true;
    }

    @Override
    public boolean autoLoadMore() {
        if (state != STATE_NONE || !enableLoadMore || noMoreData) {
            return false;
        }
        startLoadMore();
        return true;
    }

    /**
     * The real layout animates the header shut and waits a short minimum time after it opened;
     * here the content jumps back at once.
     */
    @Override
    public RefreshLayout finishRefresh() {
        handler.removeCallbacks(finishRefreshRunnable);
        if (state == STATE_REFRESHING) {
            noMoreData = false;
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMore() {
        handler.removeCallbacks(finishLoadMoreRunnable);
        if (state == STATE_LOADING) {
            reset();
        }
        return this;
    }

    @Override
    public RefreshLayout finishLoadMoreWithNoMoreData() {
        finishLoadMore();
        noMoreData = true;
        return this;
    }

    private void startRefresh() {
        state = STATE_REFRESHING;
        headerView.setText(TEXT_REFRESHING);
        moveContent(headerHeight);
        // Posted, as the library runs the listener once the header has opened.
        handler.post(refreshRunnable);
    }

    private void startLoadMore() {
        state = STATE_LOADING;
        footerView.setText(TEXT_LOADING);
        moveContent(-headerHeight);
        handler.post(loadMoreRunnable);
    }

    private void reset() {
        state = STATE_NONE;
        moveContent(0);
    }

    /**
     * Offsets take effect immediately with no animation, unlike the real layout, which animates
     * the header and footer open and shut.
     */
    private void moveContent(float offset) {
        dragOffset = offset;
        View content = getContentView();
        if (content != null) {
            content.setTranslationY(offset);
        }
        headerView.setVisibility(offset > 0 ? VISIBLE : GONE);
        headerView.setTranslationY(offset - headerHeight);
        footerView.setVisibility(offset < 0 ? VISIBLE : GONE);
        footerView.setTranslationY(offset + headerHeight);
    }

    private View getContentView() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerView && child != footerView) {
                return child;
            }
        }
        return null;
    }

    // The view that scrolls inside the content, found by type, else the content itself.
    private View findScrollable(View view) {
        if (view instanceof RecyclerView || view instanceof AbsListView || view instanceof ScrollView
                || view instanceof NestedScrollView || view instanceof WebView) {
            return view;
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                View found = findScrollable(group.getChildAt(i));
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean canContentScroll(int direction) {
        View content = getContentView();
        if (content == null) {
            return false;
        }
        View target = findScrollable(content);
        return (target != null ? target : content).canScrollVertically(direction);
    }

    // Starts a pull when the finger has moved far enough and the content is at that edge.
    private boolean startDrag(float y) {
        float dy = y - downY;
        if (state != STATE_NONE) {
            return false;
        }
        if (dy > touchSlop && enableRefresh && !canContentScroll(-1)) {
            state = STATE_PULL_DOWN;
        } else if (dy < -touchSlop && enableLoadMore && !canContentScroll(1)) {
            state = STATE_PULL_UP;
        } else {
            return false;
        }
        downY = y;
        return true;
    }

    /**
     * Pulls are caught only by intercepting touch events, whereas the real layout also acts as a
     * nested scrolling parent, which this stub does not.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                if (startDrag(ev.getY())) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                return state == STATE_NONE;
            case MotionEvent.ACTION_MOVE:
                startDrag(ev.getY());
                if (state == STATE_PULL_DOWN) {
                    moveContent(Math.max(0, (ev.getY() - downY) * DRAG_RATE));
                    headerView.setText(dragOffset >= headerHeight ? TEXT_RELEASE_REFRESH : TEXT_PULL_DOWN);
                } else if (state == STATE_PULL_UP) {
                    moveContent(Math.min(0, (ev.getY() - downY) * DRAG_RATE));
                    if (noMoreData) {
                        footerView.setText(TEXT_NO_MORE);
                    } else {
                        footerView.setText(-dragOffset >= headerHeight ? TEXT_RELEASE_LOAD : TEXT_PULL_UP);
                    }
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                boolean released = ev.getActionMasked() == MotionEvent.ACTION_UP;
                if (state == STATE_PULL_DOWN) {
                    if (released && dragOffset >= headerHeight) {
                        startRefresh();
                    } else {
                        reset();
                    }
                } else if (state == STATE_PULL_UP) {
                    if (released && -dragOffset >= headerHeight && !noMoreData) {
                        startLoadMore();
                    } else {
                        reset();
                    }
                }
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        View content = getContentView();
        View scrollable = content == null ? null : findScrollable(content);
        if (scrollable instanceof RecyclerView) {
            watchedList = (RecyclerView) scrollable;
            watchedList.addOnScrollListener(scrollListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (watchedList != null) {
            watchedList.removeOnScrollListener(scrollListener);
            watchedList = null;
        }
    }
}
