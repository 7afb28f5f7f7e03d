// Stand-in for SmartRefreshLayout's RefreshHeader: the kind of view shown while pulling to refresh.
package com.scwang.smartrefresh.layout.api;

public interface RefreshHeader {
}
