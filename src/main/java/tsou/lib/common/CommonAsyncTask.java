/*
 * Thin wrappers over Async.load for a channel list and for a channel's ads.
 */
package tsou.lib.common;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ChannelBean;
import tsou.lib.bean.ImageListBean;
import tsou.lib.util.ServersPort;
import tsou.widget.MyADLayout;

public class CommonAsyncTask {

    /**
     * Any URL whose answer is a channel list works here, such as ServersPort's Channel_List.
     */
    public void taskInitChannel(String url, Async.TaskStatusListener<AsyncResult<ChannelBean>> listener) {
        Async.load(url, null, ChannelBean.class, listener);
    }

    /** Loads the channel's ads into the layout, then tells the listener, if any. */
    public void taskInitAD(MyADLayout layout, String chid,
            Async.TaskStatusListener<AsyncResult<ImageListBean>> listener) {
        Async.load(ServersPort.getInstance().AD_List(chid), null, ImageListBean.class,
                (status, result, loadedFrom) -> {
                    // Runs for every status: a failed or unparsed answer has a null list, which
                    // hides the banner.
                    layout.setData(result.list);
                    if (listener != null)
                        listener.onResult(status, result, loadedFrom);
                });
    }
}
