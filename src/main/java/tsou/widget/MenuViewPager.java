/*
 * Stacks a scrolling strip of tab labels over a pager. setDataSource adds one tab per channel and
 * pages the given views; tab clicks move the pager, and every page change, by swipe or by tab,
 * goes through select. Set the listener and the visible count before setDataSource, since both are
 * used there.
 */
package tsou.widget;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.List;

import tsou.lib.bean.ChannelBean;
import tsou.lib.config.StaticConstant;

/** A strip of channel tabs over a pager of their pages. */
public class MenuViewPager extends LinearLayout {
    public interface OnPageChangedListener {
        void onPageChanged(int position);
    }

    /** Pages the given views. */
    public static class ViewsAdapter extends PagerAdapter {
        private final List<? extends View> mViews;

        public ViewsAdapter(List<? extends View> views) {
            mViews = views;
        }

        @Override
        public int getCount() {
            return mViews.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // Pages are the views themselves, so instantiateItem returns the view it adds and
            // destroyItem removes it again.
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // A view can have only one parent, so a view given here must not sit in another
            // layout.
            container.addView(mViews.get(position));
            return mViews.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }
    }

    private final LinearLayout mTabs;
    private final ViewPager mViewPager;
    private int mMaxVisibableItem = 4;
    private OnPageChangedListener mListener;

    public MenuViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        HorizontalScrollView strip = new HorizontalScrollView(context);
        mTabs = new LinearLayout(context);
        strip.addView(mTabs);
        addView(strip);
        mViewPager = new ViewPager(context);
        // Height 0 with weight 1 lets the pager take all the height left under the strip.
        addView(mViewPager, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
        mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                select(position);
            }
        });
    }

    /** How many tabs fit across the screen. */
    public void setMaxVisibableItem(int max) {
        mMaxVisibableItem = max;
    }

    public void setOnPageChangedListener(OnPageChangedListener listener) {
        mListener = listener;
    }

    public ViewPager getViewPager() {
        return mViewPager;
    }

    /** One tab per channel title over its view; the first page counts as changed to. */
    public void setDataSource(List<ChannelBean> data, List<View> views) {
        // data must not be empty, or the divisor is 0 and this throws. With a 720 px screen, 6
        // channels and the default of 4, each tab is 180 px and the strip scrolls; 3 channels give
        // 240 px each.
        int width = StaticConstant.sWidth / Math.min(mMaxVisibableItem, data.size());
        for (int i = 0; i < data.size(); i++) {
            TextView tab = new TextView(getContext());
            tab.setText(data.get(i).getTitle());
            tab.setGravity(Gravity.CENTER);
            tab.setPadding(0, 24, 0, 24);
            final int position = i;
            tab.setOnClickListener(v -> mViewPager.setCurrentItem(position));
            mTabs.addView(tab, width, LayoutParams.WRAP_CONTENT);
        }
        // views must line up with data, one per tab in the same order.
        mViewPager.setAdapter(new ViewsAdapter(views));
        // The pager does not report its first page on its own, so page 0 is selected by hand.
        select(0);
    }

    /**
     * Highlights the tab at position with the first color pair and the rest with the second,
     * scrolls the strip so that tab's left edge is at its start, then tells the listener.
     */
    private void select(int position) {
        for (int i = 0; i < mTabs.getChildCount(); i++) {
            TextView tab = (TextView) mTabs.getChildAt(i);
            tab.setBackgroundColor(i == position ? 0xFF1E6FC8 : 0xFFE8E8E8);
            tab.setTextColor(i == position ? 0xFFFFFFFF : 0xFF333333);
        }
        ((HorizontalScrollView) mTabs.getParent()).smoothScrollTo(mTabs.getChildAt(position).getLeft(), 0);
        if (mListener != null)
            mListener.onPageChanged(position);
    }
}
