package tsou.lib.util;

import tsou.lib.activity.AppStart;

public class AdapterUtils {

    /** The px height of an image of the given design size once its width is scaled to the screen. */
    public static double getImageHeight(double width, int height) {
        return width * AppStart.scaleRate_W * height / width;
    }
}
