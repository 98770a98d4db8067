/*
 * Shows a channel's ad images in an inner pager, one XImageView per ad, sized by onMeasure. While
 * a touch passes through it, it asks the outer pager set by setPager not to take the gesture.
 */
package tsou.widget;

import android.content.Context;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.FrameLayout;
import android.widget.ImageView;

import java.util.ArrayList;
import java.util.List;

import tsou.lib.bean.ImageListBean;

/** A banner that pages through a channel's ad images; gone when there are none. */
public class MyADLayout extends FrameLayout {
    private final ViewPager mViewPager;
    private ViewPager mPager;

    public MyADLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mViewPager = new ViewPager(context);
        addView(mViewPager);
        setVisibility(GONE);
    }

    /** The outer pager, which must leave this banner's swipes to it. */
    public void setPager(ViewPager pager) {
        mPager = pager;
    }

    public void setData(List<ImageListBean> ads) {
        if (ads == null || ads.isEmpty()) {
            setVisibility(GONE);
            return;
        }
        List<XImageView> views = new ArrayList<XImageView>();
        for (ImageListBean ad : ads) {
            XImageView view = new XImageView(getContext(), null);
            view.setScaleType(ImageView.ScaleType.CENTER_CROP);
            view.setImageURL(ad.getLogo());
            views.add(view);
        }
        // A new adapter each call replaces the previous ads.
        mViewPager.setAdapter(new MenuViewPager.ViewsAdapter(views));
        setVisibility(VISIBLE);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Set on each event that reaches this banner, starting with the first touch down, so later
        // moves are not taken by the outer pager; with no pager set, nothing is asked.
        if (mPager != null)
            mPager.requestDisallowInterceptTouchEvent(true);
        return super.onInterceptTouchEvent(ev);
    }

    /** A third as high as wide; no room when gone, also as a list header, which the list measures. */
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // A 720 px width gives a 240 px high banner.
        int height = getVisibility() == GONE ? 0 : MeasureSpec.getSize(widthMeasureSpec) / 3;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }
}
