/*
 * Asks for more items as a RecyclerView nears the end of its data. On each scroll it reads the
 * last visible position from the grid or linear layout manager. Once that position is within nine
 * of the item count, it calls onLoadMore once and sets a loading flag. The flag blocks further
 * calls until resetLoading() is called, which must happen after the new items arrive or loading
 * stops for good.
 */
package app.listener;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class EndlessScrollListener extends RecyclerView.OnScrollListener {
    // Position of the last visible item
    public int lastVisiblePosition;

    public RecyclerView.LayoutManager layoutManager;

    public boolean loading;
    public LoadMoreListener loadMoreListener;

    public EndlessScrollListener(GridLayoutManager layoutManager) {
        this.layoutManager = layoutManager;
    }

    public void resetLoading() {
        loading = false;
    }

    public void setOnLoadMoreListener(LoadMoreListener listener) {
        this.loadMoreListener = listener;
    }

    @Override
    public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);

        int totalItemCount = layoutManager.getItemCount();
        if (layoutManager instanceof GridLayoutManager) {
            lastVisiblePosition = ((GridLayoutManager) layoutManager).findLastVisibleItemPosition();
        } else if (layoutManager instanceof LinearLayoutManager) {
            lastVisiblePosition = ((LinearLayoutManager) layoutManager).findLastVisibleItemPosition();
        }
        // Load more once the last visible item is within 9 items of the end
        if (!loading && (totalItemCount <= (lastVisiblePosition + 9))) {
            if (loadMoreListener != null) {
                loadMoreListener.onLoadMore();
            }
            // Set even when no listener is attached, so nothing fires until resetLoading().
            loading = true;
        }
    }
}
