/*
 * Sends the typed title and content as a URL-encoded POST to the publish address. It closes with
 * RESULT_OK once the server answers with a non-empty list; any other answer keeps the screen open
 * with a failure toast, so the text can be sent again.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import tsou.lib.R;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.util.ServersPort;

/** Publishes a title and a content into the channel ExtraChid; the screen is titled ExtraTitle. */
public class EditBBSReport extends Activity implements View.OnClickListener {
    public static final int TASK_BBSREPORT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.edit_activity);
        setTitle(getIntent().getStringExtra("ExtraTitle"));
        findViewById(R.id.edit_submit).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // encode turns a missing ExtraChid into an empty value rather than the text null.
        String form = "chid=" + ServersPort.encode(getIntent().getStringExtra("ExtraChid"))
                + "&title=" + ServersPort.encode(text(R.id.edit_title))
                + "&content=" + ServersPort.encode(text(R.id.edit_content));
        Async.load(ServersPort.getInstance().Publish(), form, ImageListBean.class, (status, result, from) -> {
            // An answer that parses to an empty list is EMPTY, not SUCCESS, so it also counts as a
            // failure here.
            if (status == AsyncResult.ResultType.SUCCESS) {
                setResult(RESULT_OK);
                finish();
            } else {
                Toast.makeText(this, "发布失败", Toast.LENGTH_SHORT).show();
            }
        });
    }

    private String text(int id) {
        return ((TextView) findViewById(id)).getText().toString();
    }
}
