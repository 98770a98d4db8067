/*
 * Opens screens from lists. As an item click listener it reads the tapped row's bean from the list
 * and starts the content screen with it, while getListIntent prepares the extras that a channel's
 * list page expects.
 */
package tsou.lib.util;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import tsou.lib.activity.ImageContentActivity;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;

public class Skip implements AdapterView.OnItemClickListener {
    private final Context mContext;

    public Skip(Context context) {
        mContext = context;
    }

    /** The extras that a list page reads. */
    public Intent getListIntent(ChannelBean data) {
        // The intent has no target class, so the caller must set one before starting it.
        return new Intent().putExtra("ExtraChid", data.getChid()).putExtra("ExtraTitle", data.getTitle())
                .putExtra("ExtraType", data.getType()).putExtra("ExtraTypeID", data.getTypeid());
    }

    /** Opens the content screen of bean, which shows it as it came in the list. */
    public void skipToImageContentActivity(String id, String type, String typeId, String title, TsouBean bean,
            TsouBean shareBean) {
        // Only bean reaches the new screen, as ExtraData.
        mContext.startActivity(new Intent(mContext, ImageContentActivity.class).putExtra("ExtraData", bean));
    }

    /** A list row tap opens that row's item. */
    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The list's rows must hold ImageListBeans, or this cast throws.
        ImageListBean bean = (ImageListBean) parent.getItemAtPosition(position);
        skipToImageContentActivity(bean.getIid(), null, null, "", bean, bean);
    }
}
