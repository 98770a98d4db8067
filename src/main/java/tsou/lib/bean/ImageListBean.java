/*
 * Item record filled by Gson from the JSON field names; logo is the image URL that XImageView
 * loads, and a whole bean is passed as ExtraData to the content screen.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

public class ImageListBean extends TsouBean {
    private String iid, chid, title, logo, des, regtime, price2;

    public String getIid() {
        return iid;
    }

    public String getChid() {
        return chid;
    }

    public String getTitle() {
        return title;
    }

    public String getLogo() {
        return logo;
    }

    public String getDes() {
        return des;
    }

    public String getRegtime() {
        return regtime;
    }

    public String getPrice2() {
        return price2;
    }
}
