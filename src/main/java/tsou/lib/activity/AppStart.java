/*
 * Records the screen width and the scale from 720 design units to pixels, then opens the menu for
 * the root channel and closes itself.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;

/** The launcher: measures the screen, then opens the root channel's menu. */
public class AppStart extends Activity {
    /** Screen px per design unit; the design is 720 units wide. */
    public static double scaleRate_W = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        StaticConstant.sWidth = getResources().getDisplayMetrics().widthPixels;
        // Set before the menu starts, since the sizing code reads it; a 1080 px wide screen gives
        // 1.5.
        scaleRate_W = StaticConstant.sWidth / 720.0;
        startActivity(new Intent(this, MenuActivity.class).putExtra("ExtraChid", TsouConfig.APP_CHID));
        finish();
    }
}
