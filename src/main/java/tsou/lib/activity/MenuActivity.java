/*
 * Hosts a MenuView built from this activity's intent and forwards activity results, key events and
 * destruction to it.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;

import tsou.lib.view.MenuView;

public class MenuActivity extends Activity {
    private MenuView mMenuView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mMenuView = new MenuView(this);
        mMenuView.setIntent(getIntent());
        setContentView(mMenuView.getView());
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        mMenuView.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // super is never called, so the activity's default key handling, back included, happens
        // only through what the menu view does.
        return mMenuView.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // The menu view is told before the activity's own teardown runs.
        mMenuView.onDestroy();
        super.onDestroy();
    }
}
