/*
 * Sets a view's width and height from design units times the screen factor, truncated to whole
 * pixels; a 360 by 200 design on a 1080 px screen becomes 540 by 300.
 */
package tsou.lib.util;

import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import tsou.lib.activity.AppStart;

/** Sizes a view in design units (720 across), scaled to the screen. */
public class UIResize {

    /** The view's parent must be a LinearLayout. */
    public static void setLinearResizeUINew3(View view, int width, int height) {
        resize(view, (LinearLayout.LayoutParams) view.getLayoutParams(), width, height);
    }

    /** The view's parent must be a RelativeLayout. */
    public static void setRelativeResizeUINew3(View view, int width, int height) {
        resize(view, (RelativeLayout.LayoutParams) view.getLayoutParams(), width, height);
    }

    /**
     * The view must already have layout params, meaning it sits in a parent; setting them back
     * asks for a new layout.
     */
    private static void resize(View view, ViewGroup.LayoutParams params, int width, int height) {
        params.width = (int) (width * AppStart.scaleRate_W);
        params.height = (int) (height * AppStart.scaleRate_W);
        view.setLayoutParams(params);
    }
}
