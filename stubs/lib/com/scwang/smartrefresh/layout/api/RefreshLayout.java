// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout): the layout's interface,
// which is also what the listeners receive.
package com.scwang.smartrefresh.layout.api;

import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;

/**
 * Only a few of the library's RefreshLayout methods are declared here.
 */
public interface RefreshLayout {

    RefreshLayout setOnRefreshListener(OnRefreshListener listener);

    /** Also turns load-more on, unless setEnableLoadMore was called before. */
    RefreshLayout setOnLoadMoreListener(OnLoadMoreListener listener);

    RefreshLayout setEnableLoadMore(boolean enabled);

    /** Shows the header and runs the refresh listener; false if busy or refresh is off. */
    boolean autoRefresh();

    /** Shows the footer and runs the load-more listener; false if busy, off or no more data. */
    boolean autoLoadMore();

    /** Ends a refresh; a finished refresh also clears the no-more-data state. */
    RefreshLayout finishRefresh();

    RefreshLayout finishLoadMore();

    /** Ends a load-more and stops further load-more until the next finished refresh. */
    RefreshLayout finishLoadMoreWithNoMoreData();
}
