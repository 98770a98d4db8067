/*
 * Shows one item: initView asks the server for the channel's single content and, on success, fills
 * the layout with the first bean. It uses the same static show that ImageContentActivity uses on
 * its window.
 */
package tsou.lib.view;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.ServersPort;
import tsou.widget.XImageView;

/** The single content of a channel (ExtraChid): its image, title and text. */
public class SingleView extends BaseView {

    public SingleView(Context context, Intent intent) {
        super(context);
        setIntent(intent);
    }

    @Override
    protected void initView() {
        mContainer = inflate(R.layout.content_view, null);
        load(ServersPort.getInstance().Single_Content(mIntent.getStringExtra("ExtraChid")), ImageListBean.class);
    }

    @Override
    protected void onDataAttached(AsyncResult<? extends TsouBean> result) {
        // SUCCESS means a non-empty list, so get(0) is safe; other statuses leave the layout as
        // inflated.
        if (result.type == AsyncResult.ResultType.SUCCESS)
            show(this, (ImageListBean) result.list.get(0));
    }

    /** Fills a content_view with the item; "0.gif" means it has no image. */
    public static void show(View view, ImageListBean bean) {
        ((TextView) view.findViewById(R.id.content_title)).setText(bean.getTitle());
        ((TextView) view.findViewById(R.id.content_des)).setText(bean.getDes());
        // A null logo also passes this check; the load then fails on its thread and the image
        // stays as it was.
        if (!"0.gif".equals(bean.getLogo()))
            ((XImageView) view.findViewById(R.id.content_image)).setImageURL(bean.getLogo());
    }
}
