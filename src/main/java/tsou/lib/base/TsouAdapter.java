/*
 * Base list adapter holding beans in mData; subclasses supply the rows and the row count, while
 * addData and clear change the data and refresh the list at once.
 */
package tsou.lib.base;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.List;

/** A list adapter over server beans; the type and type id choose how rows look. */
public abstract class TsouAdapter<T> extends BaseAdapter {
    protected Context mContext;
    protected List<T> mData = new ArrayList<T>();
    protected String mType;
    protected String mTypeID;

    public TsouAdapter(Context context) {
        mContext = context;
    }

    public void setType(String type, String typeId) {
        mType = type;
        mTypeID = typeId;
    }

    /** Whether the list's own item click opens a row. */
    public abstract boolean isNeedOnItemClick();

    @Override
    public T getItem(int position) {
        return mData.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    /** The number of beans, which a row may hold several of. */
    public int getDataCount() {
        return mData.size();
    }

    /**
     * list must not be null; the callers pass only a SUCCESS result's list, which is never null or
     * empty. This should run on the main thread, as the Async listeners do, since it refreshes the
     * list.
     */
    public void addData(List<T> list) {
        mData.addAll(list);
        notifyDataSetChanged();
    }

    public void clear() {
        mData.clear();
        notifyDataSetChanged();
    }
}
