// Stand-in for SmartRefreshLayout 1.x RefreshHeader: what a header creator returns.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
