/*
 * Channel record filled by Gson from the JSON field names; with no setters, the getters expose
 * what the server sent, and Skip copies chid, title, type and typeid into list intents.
 */
package tsou.lib.bean;

import tsou.lib.base.TsouBean;

/** A channel; chid1 is the channel it stands under, chstep its depth. */
public class ChannelBean extends TsouBean {
    private String chid, chid1, chstep, title, type, typeid;

    public String getChid() {
        return chid;
    }

    public String getChid1() {
        return chid1;
    }

    public String getChstep() {
        return chstep;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public String getTypeid() {
        return typeid;
    }
}
