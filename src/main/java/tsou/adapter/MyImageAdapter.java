/*
 * Binds a list of ImageListBean items to list rows and picks one of several row layouts by the
 * inherited type ID mTypeID. getView dispatches on that ID, and getCount must agree with it: only
 * the three-per-row grid (ID_3) reports fewer rows than items. Each row builder inflates its
 * layout once, caches a holder on the recycled view, and fills it from mData on every bind. Views
 * that open content store an Integer index in their tag and send clicks to onClick. onClick looks
 * the bean up in mData by that index and hands it to Skip.
 */
package tsou.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import tsou.activity.xinfuanxi.R;
import tsou.lib.activity.AppStart;
import tsou.lib.base.TsouAdapter;
import tsou.lib.bean.ImageListBean;
import tsou.lib.config.StaticConstant;
import tsou.lib.config.TypeConstant;
import tsou.lib.util.AdapterUtils;
import tsou.lib.util.HelpClass;
import tsou.lib.util.Skip;
import tsou.lib.util.UIResize;
import tsou.widget.XImageView;

/**
 * The adapter is its own click listener, so one onClick serves every clickable view. Each such
 * view must carry an Integer tag that is a valid index into mData.
 */
public class MyImageAdapter extends TsouAdapter<ImageListBean> implements
        View.OnClickListener {
    class HolderView {
        public XImageView imageViewList, imageViewList1;
        public TextView textViewList, textViewList1, price, price1;

    }

    class HolderView0 {
        XImageView leftImageView;
        XImageView rightImageView;
        TextView title;
        TextView decribe;
    }

    /**
     * View holder for one three-image grid row, stored as the row's plain tag.
     */
    class HolderView3 {
        public XImageView imageViewList;
        public XImageView imageViewList1;
        public XImageView imageViewList2;
    }

    /**
     * Holder shared by getView2 and getView5. Both store it under the keyed tag R.id.ivLogo
     * because the row's plain tag holds the item position that onClick reads.
     */
    class HolderView2 {
        XImageView ivLogo;
        TextView tvTitle;
        TextView tvDes;
    }

    /**
     * Holder for the default row built by getViewRecomment, kept as the row's plain tag.
     */
    class HolderViewRecomment {
        XImageView imageView;
        TextView title;
        TextView date;
        LinearLayout llContent;
    }

    /**
     * Holder for getView10, kept as the row's plain tag.
     */
    class HolderView10 {
        XImageView ivLogo;
        TextView tvTitle;
    }

    class HolderView11 {
        XImageView ivLogo;
        TextView tvTitle;
    }

    private int mShowType;

    public MyImageAdapter(Context context) {
        super(context);
    }

    @Override
    public int getCount() {
        // Each type gets one row per item, except ID_3, which packs three items into a row and
        // rounds up. For example, 7 items give 7 / 3 + 1 = 3 rows, and 6 items give exactly 2.
        if (TypeConstant.ID_400.equals(mTypeID)
                || TypeConstant.ID_1000.equals(mTypeID)
                || TypeConstant.ID_0.equals(mTypeID)) {
            return mData.size();
        } else if (TypeConstant.ID_3.equals(mTypeID)) {
            // three images per row
            return mData.size() % 3 == 0 ? mData.size() / 3 : mData.size() / 3 + 1;
        } else if (TypeConstant.ID_10.equals(mTypeID)
                || TypeConstant.ID_11.equals(mTypeID)) {
            return mData.size();
        } else if (TypeConstant.ID_2.equals(mTypeID)) {
            return mData.size();
        }else if (TypeConstant.ID_2.equals(mTypeID)) {
            return mData.size();
        } else {
            return mData.size();
        }
    }

    /**
     * Returns this so the call can be chained right after construction.
     */
    public MyImageAdapter setShowType(int type) {
        this.mShowType = type;
        return this;
    }

    @Override
    public boolean isNeedOnItemClick() {
        // Returns true only for ID_400, ID_1000, ID_0 and ID_2. ID_1, ID_3 and every other ID get
        // false, including a null mTypeID, because the constants are the receivers of equals.
        if (TypeConstant.ID_400.equals(mTypeID)
                || TypeConstant.ID_1000.equals(mTypeID)
                || TypeConstant.ID_0.equals(mTypeID)
                || TypeConstant.ID_2.equals(mTypeID)) {
            return true;
        } else if (TypeConstant.ID_1.equals(mTypeID)) {
            return false;
        } else if (TypeConstant.ID_3.equals(mTypeID)) {
            return false;
        }
        return false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // This dispatch must match getCount. ID_3 is the only layout that reads three items per
        // row, so only there do row positions differ from item positions. Types without a branch
        // of their own, ID_1 among them, fall through to the default row.
        if (TypeConstant.ID_400.equals(mTypeID)
                || TypeConstant.ID_1000.equals(mTypeID)
                || TypeConstant.ID_0.equals(mTypeID)) {
            return getViewRecomment(position, convertView, parent);
        } else if (TypeConstant.ID_3.equals(mTypeID)) {
            return getView3(position, convertView, parent);
        }else if (TypeConstant.ID_10.equals(mTypeID)) {
            return getView10(position, convertView, parent);
        }else if (TypeConstant.ID_11.equals(mTypeID)) {
            return getView11(position, convertView, parent);
        } else if (TypeConstant.ID_2.equals(mTypeID)) {
            return getView2(position, convertView, parent);
        } else if (TypeConstant.ID_5.equals(mTypeID)) {
            return getView5(position, convertView, parent);
        } else {
            return getViewRecomment(position, convertView, parent);
        }
    }

    /**
     * Builds a row with an image and a title. The image's tag is the row position, which equals
     * the item index here because ID_11 has one item per row, and clicks on the image go to
     * onClick.
     */
    private View getView11(int position, View convertView, ViewGroup parent) {
        HolderView11 holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.image_list_item_11,
                    null);
            holder = new HolderView11();
            holder.ivLogo = (XImageView) convertView
                    .findViewById(R.id.item_image);
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.item_title);
            // The title width is set once, at inflation, to half of sWidth (720 gives 360), and
            // recycled rows keep it.
            ViewGroup.LayoutParams params = holder.tvTitle.getLayoutParams();
            params.width = StaticConstant.sWidth / 2;
            convertView.setTag(holder);
        } else {
            holder = (HolderView11) convertView.getTag();
        }
        // The tag is rewritten on every bind, so a recycled row opens its new item rather than the
        // one it showed before.
        holder.ivLogo.setTag(position);
        holder.ivLogo.setImageURL(getItem(position).getLogo(), true);
        
        holder.ivLogo.setOnClickListener(this);
        holder.tvTitle.setText(getItem(position).getTitle());
        return convertView;
    }

    /**
     * Builds a row with an image sized from the width scale factor and a title. No click listener
     * is attached here.
     */
    private View getView10(int position, View convertView, ViewGroup parent) {
        HolderView10 holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.image_list_item_10,
                    null);
            holder = new HolderView10();
            holder.ivLogo = (XImageView) convertView
                    .findViewById(R.id.item_image);
            // The image width is 290 units scaled by AppStart.scaleRate_W, and the height is three
            // quarters of that in integer math. A rate of 1.5 gives 435 by 326.
            ViewGroup.LayoutParams params = holder.ivLogo.getLayoutParams();
            params.width = (int) (AppStart.scaleRate_W * 290.0);
            params.height = params.width * 3 / 4;
            holder.tvTitle = (TextView) convertView
                    .findViewById(R.id.item_title);
            UIResize.setLinearResizeUINew3(holder.tvTitle, 290,66);
            convertView.setTag(holder);
        } else {
            holder = (HolderView10) convertView.getTag();
        }
        holder.ivLogo.setImageURL(getItem(position).getLogo());
        holder.tvTitle.setText(getItem(position).getTitle());
        return convertView;
    }

    @SuppressWarnings("unused")
    private View getViewOther(int position, View convertView, ViewGroup parent) {
        HolderView holder = null;
        if (convertView == null) {
            holder = new HolderView();
            convertView = View.inflate(mContext, R.layout.image_list_item, null);
            holder.imageViewList = (XImageView) convertView
                    .findViewById(R.id.imageViewList);
            holder.imageViewList1 = (XImageView) convertView
                    .findViewById(R.id.imageViewList1);
            ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
            lp.width = (int) (AppStart.scaleRate_W * 290.0);
            lp.height = lp.width * 3 / 4;
            holder.imageViewList.setLayoutParams(lp);
            holder.imageViewList1.setLayoutParams(lp);
            holder.textViewList = (TextView) convertView
                    .findViewById(R.id.textViewList);
            holder.textViewList1 = (TextView) convertView
                    .findViewById(R.id.textViewList1);
            holder.price = (TextView) convertView.findViewById(R.id.price);
            holder.price1 = (TextView) convertView.findViewById(R.id.price1);
            convertView.setTag(holder);

        } else {
            holder = (HolderView) convertView.getTag();
        }
        int count = position * 2;

        // 第一组
        try {
            ((View) holder.textViewList.getParent()).setVisibility(View.VISIBLE);
            holder.textViewList.setText(mData.get(count).getTitle());
            String image_url = mData.get(count).getLogo();
            String Price = mData.get(count).getPrice2();
            if (Price != null && !Price.equals(null)) {
                holder.price.setVisibility(View.VISIBLE);
                if("0.0".equals(Price)){
                    holder.price.setText("暂无报价");
                }else{
                    holder.price.setText("￥" + Price);
                }
            } else {
                holder.price.setVisibility(View.GONE);
            }
            holder.imageViewList.setImageURL(image_url);
            holder.imageViewList.setTag(count);
            holder.imageViewList.setOnClickListener(this);
        } catch (Exception e) {
            try {
                ((View) holder.textViewList.getParent())
                        .setVisibility(View.INVISIBLE);
            } catch (Exception e1) {

            }
        }

        // 第二组
        try {
            ((View) holder.textViewList1.getParent())
                    .setVisibility(View.VISIBLE);
            holder.textViewList1.setText(mData.get(count + 1).getTitle());
            String Price1 = mData.get(count + 1).getPrice2();
            if (Price1 != null && !Price1.equals(null)) {
                holder.price1.setVisibility(View.VISIBLE);
                if("0.0".equals(Price1)){
                    holder.price1.setText("暂无报价");
                }else{
                    holder.price1.setText("￥" + Price1);
                }
            } else {
                holder.price1.setVisibility(View.GONE);
            }
            String image_url1 = mData.get(count + 1).getLogo();
            holder.imageViewList1.setImageURL(image_url1);
            holder.imageViewList1.setTag(count + 1);
            holder.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            try {
                ((View) holder.textViewList1.getParent())
                        .setVisibility(View.INVISIBLE);
            } catch (Exception e2) {

            }

        }

        return convertView;
    }

    /**
     * Builds the default row, with an optional image frame, a title and a time, for ID_400,
     * ID_1000, ID_0 and any type without its own layout. A null logo makes the equals check below
     * throw.
     */
    public View getViewRecomment(int position, View convertView,
                                 ViewGroup parent) {
        HolderViewRecomment holder = null;
        if (convertView == null) {
            holder = new HolderViewRecomment();
            convertView = View.inflate(mContext,
                    R.layout.news_list_recomment, null);
            holder.llContent = (LinearLayout) convertView
                    .findViewById(R.id.llContent);
            holder.title = (TextView) convertView
                    .findViewById(R.id.news_item_title);
            holder.imageView = (XImageView) convertView
                    .findViewById(R.id.news_item_image);
            holder.date = (TextView) convertView
                    .findViewById(R.id.news_item_time);
            // At inflation the frame is scaled from 164 units and the image from 160. The padding
            // on all four sides is 10 units times scaleRate_W, so a rate of 1.5 gives 15 px.
            UIResize.setLinearResizeUINew3(convertView.findViewById(R.id.rl_img),164,164);
            UIResize.setRelativeResizeUINew3(holder.imageView,160,160);
            int pading = (int) (10*AppStart.scaleRate_W);
            holder.imageView.setPadding(pading,pading,pading,pading);
            convertView.setTag(holder);
        } else {
            holder = (HolderViewRecomment) convertView.getTag();
        }

        // A logo of "0.gif" marks an item without an image, and the image frame is collapsed so
        // the text takes the full row width. A recycled row gets its frame back.
        if(mData.get(position).getLogo().equals("0.gif")){
            convertView.findViewById(R.id.rl_img).setVisibility(View.GONE);
            holder.imageView.getLayoutParams().width = 0;
        }else{
            // 0.gif用于判断该新闻是否显示图片
            convertView.findViewById(R.id.rl_img).setVisibility(View.VISIBLE);
            // Reapplying the 160-unit size undoes the zero width left on a recycled row that last
            // showed a 0.gif item.
            UIResize.setRelativeResizeUINew3(holder.imageView,160,160);
            holder.imageView.setVisibility(View.VISIBLE);
            holder.imageView.setImageURL(mData.get(position).getLogo());
            // The height is assigned last, so the image keeps this value whatever the resize call
            // above set.
            holder.imageView.getLayoutParams().height = (int) AdapterUtils
                    .getImageHeight(120.0, 120);
        }

        // The last row hides its separator line; a recycled row shows it again.
        if (position == mData.size() - 1) {
            convertView.findViewById(R.id.line).setVisibility(View.INVISIBLE);
        } else {
            convertView.findViewById(R.id.line).setVisibility(View.VISIBLE);
        }
        // An empty or null title leaves the view INVISIBLE rather than GONE, so the title still
        // takes up its space in the row.
        if (!TextUtils.isEmpty(mData.get(position).getTitle())) {
            holder.title.setVisibility(View.VISIBLE);
            holder.title.setText(mData.get(position).getTitle());
        } else {
            holder.title.setVisibility(View.INVISIBLE);
        }

        if (!TextUtils.isEmpty(mData.get(position).getRegtime())) {
            holder.date.setVisibility(View.VISIBLE);
            holder.imageView.setImageURL(mData.get(position).getLogo());
            holder.imageView.setVisibility(View.VISIBLE);
            // The time text is the first 19 characters of regtime. A non-empty regtime shorter
            // than 19 characters makes substring throw StringIndexOutOfBoundsException.
            holder.date.setText(mData.get(position).getRegtime()
                    .substring(0, 19));
        } else {
            holder.date.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    /**
     * Builds a grid row for ID_3. Row position p shows items 3p, 3p+1 and 3p+2, and each image is
     * tagged with its own item index for onClick.
     */
    private View getView3(int position, View convertView, ViewGroup parent) {
        HolderView3 holder = null;
        if (convertView == null) {
            holder = new HolderView3();
            convertView = View.inflate(mContext,
                    R.layout.image_company_list_item1, null);
            holder.imageViewList = (XImageView) convertView
                    .findViewById(R.id.imageViewList);
            holder.imageViewList1 = (XImageView) convertView
                    .findViewById(R.id.imageViewList1);
            holder.imageViewList2 = (XImageView) convertView
                    .findViewById(R.id.imageViewList2);
            // One LayoutParams object is shared by all three images: a square of sWidth / 3, so
            // 720 gives 240 by 240. A change made through one image therefore affects all three.
            ViewGroup.LayoutParams lp = holder.imageViewList.getLayoutParams();
            lp.width = StaticConstant.sWidth / 3;
            lp.height = StaticConstant.sWidth / 3;
            holder.imageViewList.setLayoutParams(lp);
            holder.imageViewList1.setLayoutParams(lp);
            holder.imageViewList2.setLayoutParams(lp);
            convertView.setTag(holder);
        } else {
            holder = (HolderView3) convertView.getTag();
        }
        int count = position * 3;
        // 第一组
        String image_url = mData.get(count).getLogo();
        // The first slot needs no guard: getCount rounds up, so 3p is always below the item count.
        holder.imageViewList.setVisibility(View.VISIBLE);
        holder.imageViewList.setImageURL(image_url);
        holder.imageViewList.setTag(count);
        holder.imageViewList.setOnClickListener(this);
        // 第二组
        try {
            // In the last row the index can pass the end; with 7 items, position 2 asks for index
            // 7. The lookup then throws, and the catch hides the slot as INVISIBLE, so the images
            // that are shown keep their third of the width.
            String image_url1 = mData.get(count + 1).getLogo();
            holder.imageViewList1.setVisibility(View.VISIBLE);
            holder.imageViewList1.setImageURL(image_url1);
            holder.imageViewList1.setTag(count + 1);
            holder.imageViewList1.setOnClickListener(this);
        } catch (Exception e) {
            holder.imageViewList1.setVisibility(View.INVISIBLE);
        }
        // 第三组
        try {
            String image_url2 = mData.get(count + 2).getLogo();
            // Setting VISIBLE after a successful lookup restores a slot that was hidden when this
            // recycled view last showed a short final row.
            holder.imageViewList2.setVisibility(View.VISIBLE);
            holder.imageViewList2.setImageURL(image_url2);
            holder.imageViewList2.setTag(count + 2);
            holder.imageViewList2.setOnClickListener(this);
        } catch (Exception e) {
            holder.imageViewList2.setVisibility(View.INVISIBLE);
        }
        return convertView;
    }

    private View getView0(int position, View convertView, ViewGroup parent) {
        HolderView0 holder = null;
        if (convertView == null) {
            holder = new HolderView0();
            convertView = View
                    .inflate(mContext, R.layout.image_list_item_0, null);
            holder.leftImageView = (XImageView) convertView
                    .findViewById(R.id.item_image);
            holder.title = (TextView) convertView.findViewById(R.id.item_title);
            holder.decribe = (TextView) convertView
                    .findViewById(R.id.item_describe);
            ViewGroup.LayoutParams params = holder.leftImageView.getLayoutParams();
            params.height = (int) ((StaticConstant.sWidth / 4f) * 3 / 4f);
            holder.leftImageView.invalidate();
            convertView.setTag(holder);
        } else {
            holder = (HolderView0) convertView.getTag();
        }
        ImageListBean bean = mData.get(position);
        if(bean.getLogo().equals("0.gif")){
            holder.leftImageView.getLayoutParams().width = 0;
            holder.leftImageView.setVisibility(View.GONE);
        }else{
            holder.leftImageView.setVisibility(View.VISIBLE);
            holder.leftImageView.setBackgroundURL(bean.getLogo());
            UIResize.setRelativeResizeUINew3(holder.leftImageView,170,130);
        }
        if (!TextUtils.isEmpty(bean.getTitle())) {
            holder.title.setText(bean.getTitle());
        } else {
            holder.title.setText("");
        }
        if ("112069".equals(bean.getChid()) && !TextUtils.isEmpty(bean.getRegtime())) {
            holder.decribe.setText(bean.getRegtime().substring(0, 19));
        }
        if (HelpClass.isEqual(mData.get(position).getChid(), "112113")
                && !TextUtils.isEmpty(bean.getRegtime())) {
            holder.decribe.setText(bean.getDes());
        } else {
            holder.decribe.setText(bean.getRegtime().subSequence(0, 19));
        }

        return convertView;
    }

    @Override
    public void onClick(View view) {
        // The tag is unboxed from Integer, so a clickable view without an Integer tag fails here.
        // The index goes straight into mData: it is an item index for grid images and a row
        // position everywhere else.
        int position = (Integer) view.getTag();
        ImageListBean bean = mData.get(position);
        // Opens the content screen for the clicked bean, passing the inherited mType and mTypeID
        // along with the bean's iid.
        new Skip(mContext).skipToImageContentActivity(bean.getIid(),mType,mTypeID,"", bean,bean);

    }

    /**
     * Builds a full-width card row for ID_2. The whole row is clickable, with its position as the
     * plain tag.
     */
    private View getView2(int position, View convertView, ViewGroup parent) {
        HolderView2 holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.image_2_layout, null);
            holder = new HolderView2();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
            // The holder goes under the keyed tag R.id.ivLogo because setTag(position) below
            // overwrites the plain tag on every bind.
            convertView.setTag(R.id.ivLogo, holder);
        } else {
            holder = (HolderView2) convertView.getTag(R.id.ivLogo);
        }
        ImageListBean bean = getItem(position);
        holder.tvTitle.setText(bean.getTitle());
        // A 0.gif logo hides the image, and a recycled row is set VISIBLE again otherwise.
        if(bean.getLogo().equals("0.gif")){
            holder.ivLogo.setVisibility(View.GONE);
        }else {
            holder.ivLogo.setVisibility(View.VISIBLE);
            holder.ivLogo.setBackgroundURL(bean.getLogo());
        }
        holder.tvDes.setText(bean.getDes());
        convertView.setTag(position);
        convertView.setOnClickListener(this);
        // The cast requires the image in image_2_layout to have FrameLayout layout params. The
        // size is recomputed on each bind: the width is sWidth minus 9 px of side margins, and the
        // height is three quarters of it. For example, 720 gives 711 by 533, since 2133 / 4f =
        // 533.25 is truncated.
        FrameLayout.LayoutParams params = (FrameLayout.LayoutParams) holder.ivLogo
                .getLayoutParams();
        params.leftMargin = 2;
        params.rightMargin = 7;
        params.topMargin = 1;
        params.width = StaticConstant.sWidth - params.leftMargin
                - params.rightMargin;
        params.height = (int) (params.width * 3 / 4f);
        return convertView;
    }

    /**
     * Binds like getView2 for ID_5, but uses company_2_layout and puts three spaces before the
     * title. It also prints a fixed marker to standard output on every call.
     */
    private View getView5(int position, View convertView, ViewGroup parent) {
        System.out.println("imagetv2");
        HolderView2 holder = null;
        if (convertView == null) {
            convertView = View.inflate(mContext, R.layout.company_2_layout, null);
            holder = new HolderView2();
            holder.tvTitle = (TextView) convertView.findViewById(R.id.tvTitle);
            holder.ivLogo = (XImageView) convertView.findViewById(R.id.ivLogo);
            holder.tvDes = (TextView) convertView.findViewById(R.id.tvDes);
            convertView.setTag(R.id.ivLogo, holder);
        } else {
            holder = (HolderView2) convertView.getTag(R.id.ivLogo);
        }
        ImageListBean bean = getItem(position);
        holder.tvTitle.setText("   "+bean.getTitle());
        if(bean.getLogo().equals("0.gif")){
            holder.ivLogo.setVisibility(View.GONE);
        }else {
            holder.ivLogo.setVisibility(View.VISIBLE);
            holder.ivLogo.setBackgroundURL(bean.getLogo());
        }
        holder.tvDes.setText(bean.getDes());
        convertView.setTag(position);
        convertView.setOnClickListener(this);
        // Here the image must have LinearLayout layout params in company_2_layout. The margins and
        // 3:4 size use the same arithmetic as getView2.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.ivLogo
                .getLayoutParams();
        params.leftMargin = 2;
        params.rightMargin = 7;
        params.topMargin = 1;
        params.width = StaticConstant.sWidth - params.leftMargin
                - params.rightMargin;
        params.height = (int) (params.width * 3 / 4f);
        return convertView;
    }

}
