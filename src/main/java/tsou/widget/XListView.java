/*
 * Fires a load-more callback from the list's own scroll events. The constructor registers the view
 * as its own scroll listener. onScroll checks whether the last row is on screen, and startLoadMore
 * passes that on to whichever listener was set last, doing nothing while none is set.
 */
package tsou.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.AbsListView;
import android.widget.ListView;

/** A ListView that asks its listener for more rows when its last row shows. */
public class XListView extends ListView implements AbsListView.OnScrollListener {
    public interface OnLoadMoreListener {
        void onLoadMore();
    }

    private OnLoadMoreListener mListener;

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnScrollListener(this);
    }

    public void setOnLoadMoreListener(OnLoadMoreListener listener) {
        mListener = listener;
    }

    public void startLoadMore() {
        if (mListener != null)
            mListener.onLoadMore();
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        // Fires when the last row is on screen: with first visible row 6 and 4 rows visible out of
        // 10, 6 + 4 >= 10 holds. The visibleItemCount > 0 test keeps a list with no rows shown
        // from firing, since 0 + 0 >= 0 would otherwise pass.
        if (visibleItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount)
            startLoadMore();
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
    }
}
