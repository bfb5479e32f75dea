// Stand-in for SmartRefreshLayout 1.x RefreshLayout: the layout as the creators and listeners see it.
package com.scwang.smartrefresh.layout.api;

public interface RefreshLayout {
    RefreshLayout setPrimaryColorsId(int... colorIds);
}
