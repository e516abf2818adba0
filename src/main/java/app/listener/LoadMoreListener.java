/*
 * Callback invoked when more items should be loaded, as EndlessScrollListener does.
 */
package app.listener;

public interface LoadMoreListener {
    void onLoadMore();
}
