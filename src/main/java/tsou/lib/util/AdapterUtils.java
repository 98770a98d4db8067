/*
 * Scales a design height by the screen factor; a height of 300 on a 1080 px screen gives 450 px.
 */
package tsou.lib.util;

import tsou.lib.activity.AppStart;

public class AdapterUtils {

    /** The px height of an image of the given design size, scaled to the screen as its width is. */
    public static double getImageHeight(double width, int height) {
        return height * AppStart.scaleRate_W;
    }
}
