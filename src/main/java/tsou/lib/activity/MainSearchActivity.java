/*
 * Sends the typed key to the search address and shows the answer in a list whose rows are laid out
 * by StaticConstant's search type and type id. The opening page must therefore set those fields
 * before starting this screen.
 */
package tsou.lib.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import tsou.adapter.MyImageAdapter;
import tsou.lib.R;
import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.ImageListBean;
import tsou.lib.common.Async;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ServersPort;
import tsou.lib.util.Skip;
import tsou.widget.XListView;

/**
 * Searches titles in StaticConstant's channel and type, or everywhere when
 * TsouConfig.IS_MENU_SEARCH_ALL.
 */
public class MainSearchActivity extends Activity implements View.OnClickListener {
    private MyImageAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.search_activity);
        findViewById(R.id.search_btn).setOnClickListener(this);
        XListView listView = (XListView) findViewById(R.id.xListView);
        mAdapter = new MyImageAdapter(this);
        mAdapter.setType(StaticConstant.searchType, StaticConstant.searchTypeId);
        listView.setAdapter(mAdapter);
        if (mAdapter.isNeedOnItemClick())
            listView.setOnItemClickListener(new Skip(this));
    }

    @Override
    public void onClick(View v) {
        // Read at every click, so a change to the flag takes effect on the next search; an empty
        // chid and type ask for any.
        boolean all = TsouConfig.IS_MENU_SEARCH_ALL;
        String key = ((TextView) findViewById(R.id.search_key)).getText().toString();
        String url = ServersPort.getInstance().Search_List(all ? "" : StaticConstant.searchChid,
                all ? "" : StaticConstant.searchType, key);
        Async.load(url, null, ImageListBean.class, (status, result, from) -> {
            // Every answer clears the old rows first, so a failed or empty search leaves the list
            // empty rather than showing the last results.
            mAdapter.clear();
            if (status == AsyncResult.ResultType.SUCCESS)
                mAdapter.addData(result.list);
        });
    }
}
