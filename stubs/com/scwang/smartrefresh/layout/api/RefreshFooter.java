// Stand-in for SmartRefreshLayout 1.x RefreshFooter: what a footer creator returns.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}
