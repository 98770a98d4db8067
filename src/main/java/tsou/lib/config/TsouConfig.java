/*
 * Fixed settings for this app, plus two that can change at run time: the search scope and the
 * server address. ServersPort reads SERVER at every call and appends paths to it, so it must end
 * with a slash.
 */
package tsou.lib.config;

public class TsouConfig {
    public enum Category {
        NORMAL, SPECIAL
    }

    /** This app's id; the branches for other apps' ids stay unused here. */
    public static final String APP_CID = "3001";
    public static final Category APP_CATEGORY = Category.SPECIAL;
    /** The root channel that AppStart opens. */
    public static final String APP_CHID = "100";
    /** Search every channel, not just the page's own. */
    public static boolean IS_MENU_SEARCH_ALL = true;
    /** Names the needs publish screen after its channel. */
    public static final boolean NEEDS_SEPARATE = true;
    /** The content server; this machine by default. */
    public static String SERVER = "http://127.0.0.1:8765/";
}
