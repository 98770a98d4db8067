/*
 * Fills the content layout from the bean passed in ExtraData, with no server request; the bean
 * arrives serialized through the intent, which TsouBean being Serializable allows.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;

import tsou.lib.R;
import tsou.lib.bean.ImageListBean;
import tsou.lib.view.SingleView;

/** Shows one item (ExtraData): its image, title and description. */
public class ImageContentActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.content_view);
        SingleView.show(getWindow().getDecorView(), (ImageListBean) getIntent().getSerializableExtra("ExtraData"));
    }
}
