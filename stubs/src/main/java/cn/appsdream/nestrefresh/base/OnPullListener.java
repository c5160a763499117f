// Stand-in for the nestrefresh library's OnPullListener (not served): pull callbacks of AbsRefreshLayout.
package cn.appsdream.nestrefresh.base;

public interface OnPullListener {
    void onRefresh(AbsRefreshLayout listLoader);

    void onLoading(AbsRefreshLayout listLoader);
}
