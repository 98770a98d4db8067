/*
 * Builds every server address from TsouConfig.SERVER at call time, so a changed server takes
 * effect on the next request; the one shared instance holds no state.
 */
package tsou.lib.util;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;

import tsou.lib.config.TsouConfig;

public class ServersPort {
    /** Items in one page of a list. */
    public static final int PAGE_SIZE = 10;
    private static final ServersPort INSTANCE = new ServersPort();

    public static ServersPort getInstance() {
        return INSTANCE;
    }

    public static String encode(String s) {
        // null gives the empty value; otherwise UTF-8 form encoding is used, where a space becomes
        // "+".
        return s == null ? "" : URLEncoder.encode(s, StandardCharsets.UTF_8);
    }

    /** The channels under chid. */
    public String Channel_List(String chid) {
        return TsouConfig.SERVER + "channel?chid=" + chid;
    }

    public String AD_List(String chid) {
        return TsouConfig.SERVER + "ad?chid=" + chid;
    }

    /** The channel's items, newest first, page counted from 1. */
    public String Content_List(String chid, int page) {
        // chid goes in unencoded, so it must already be URL-safe; Content_List("100", 2) gives
        // SERVER + "list?chid=100&page=2&size=10".
        return TsouConfig.SERVER + "list?chid=" + chid + "&page=" + page + "&size=" + PAGE_SIZE;
    }

    public String Single_Content(String chid) {
        return TsouConfig.SERVER + "single?chid=" + chid;
    }

    /** Items whose title holds key, in chid and the channels under it, of that type; "" is any. */
    public String Search_List(String chid, String type, String key) {
        return TsouConfig.SERVER + "search?chid=" + encode(chid) + "&type=" + encode(type) + "&key=" + encode(key);
    }

    /** POST chid, title and content here to add an item to the channel. */
    public String Publish() {
        return TsouConfig.SERVER + "publish";
    }
}
