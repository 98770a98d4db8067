/*
 * Builds the list page: an ad banner as the list's header, fed by taskInitAD, and an adapter
 * filled a page at a time. Each load-more request fetches the next page, and onDataAttached
 * appends it.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;

import java.util.List;

import tsou.adapter.MyImageAdapter;
import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.MyADLayout;
import tsou.widget.XListView;

/**
 * The list page of a channel (ExtraChid, shown as ExtraType/ExtraTypeID): its ads, then its items,
 * a page at a time.
 */
public class TsouListView extends BaseView implements XListView.OnLoadMoreListener {
    private XListView mListView;
    private MyADLayout mADLayout;
    private MyImageAdapter mAdapter;
    private boolean isLoading;

    public TsouListView(Context context, Intent intent) {
        super(context);
        setIntent(intent);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.tsou_list_view, null);
        mListView = (XListView) findViewById(R.id.xListView);
        mADLayout = new MyADLayout(mContext, null);
        // false makes the banner row not selectable.
        mListView.addHeaderView(mADLayout, null, false);
        mAdapter = new MyImageAdapter(mContext);
        mAdapter.setType(mIntent.getStringExtra("ExtraType"), mIntent.getStringExtra("ExtraTypeID"));
        mListView.setAdapter(mAdapter);
        if (mAdapter.isNeedOnItemClick())
            mListView.setOnItemClickListener(new Skip(mContext));
        mListView.setOnLoadMoreListener(this);
        mCommonAsyncTask.taskInitAD(mADLayout, mIntent.getStringExtra("ExtraChid"), null);
        mListView.startLoadMore();
    }

    public MyADLayout getADLayout() {
        return mADLayout;
    }

    /** Loads the page after the items shown; a short last page means there is no more. */
    @Override
    public void onLoadMore() {
        int count = mAdapter.getDataCount();
        // isLoading stops a second request for the same page while one is in flight. With 20 items
        // the next page is 3; with 15 the last page was short, so nothing is fetched.
        if (isLoading || count % ServersPort.PAGE_SIZE != 0)
            return;
        isLoading = true;
        load(ServersPort.getInstance().Content_List(mIntent.getStringExtra("ExtraChid"),
                count / ServersPort.PAGE_SIZE + 1), ImageListBean.class);
    }

    @SuppressWarnings("unchecked")
    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) {
        // Cleared on every answer, failures too, so a later load-more can try again; an EMPTY
        // answer leaves the count unchanged, so the next request asks for the same page.
        isLoading = false;
        if (result.type == AsyncResult.ResultType.SUCCESS)
            mAdapter.addData((List<ImageListBean>) result.list);
    }
}
