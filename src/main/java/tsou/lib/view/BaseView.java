/*
 * Base of screen parts that are views themselves. A subclass's initView inflates its layout into
 * this frame and starts a load, and the fetched answer comes back through onDataAttached on the
 * main thread. setIntent has to come first, since initView reads mIntent.
 */
package tsou.lib.view;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import tsou.lib.R;
import tsou.lib.base.TsouBean;
import tsou.lib.bean.AsyncResult;
import tsou.lib.common.Async;
import tsou.lib.common.CommonAsyncTask;

/** A screen part built from a layout; getView builds it once, after setIntent. */
public abstract class BaseView extends FrameLayout {
    protected Context mContext;
    protected Intent mIntent;
    protected View mContainer;
    /** The layout's main_right_btn, if it has one. */
    protected TextView mMainRightView;
    protected CommonAsyncTask mCommonAsyncTask = new CommonAsyncTask();

    public BaseView(Context context) {
        super(context);
        mContext = context;
    }

    protected abstract void initView();

    /** Takes what load() fetched. */
    protected abstract void onDataAttached(AsyncResult<? extends TsouBean> bean) throws Exception;

    public void setIntent(Intent intent) {
        mIntent = intent;
    }

    public View getView() {
        // initView must set mContainer, or every getView call builds the part again.
        if (mContainer == null)
            initView();
        return this;
    }

    /** Inflates the layout into this view; a click listener view gets its right button's clicks. */
    protected View inflate(int resource, ViewGroup root) {
        // With a null root the layout is inflated unattached and then added to this frame.
        View view = LayoutInflater.from(mContext).inflate(resource, root);
        addView(view);
        mMainRightView = (TextView) view.findViewById(R.id.main_right_btn);
        if (mMainRightView != null && this instanceof OnClickListener)
            mMainRightView.setOnClickListener((OnClickListener) this);
        return view;
    }

    protected <T extends TsouBean> void load(String url, Class<T> cls) {
        Async.load(url, null, cls, (status, result, from) -> {
            try {
                // Called for every status, so subclasses check the type; an exception is only
                // logged, so it cannot crash the main thread.
                onDataAttached(result);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    public void startActivity(Intent intent) {
        mContext.startActivity(intent);
    }

    /**
     * mContext must be an Activity, or the cast throws.
     */
    public void startActivityForResult(Intent intent, int requestCode) {
        ((Activity) mContext).startActivityForResult(intent, requestCode);
    }

    /**
     * Empty by default, for subclasses to override.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
    }

    public void onDestroy() {
    }
}
