/*
 * Mutable app-wide values shared between screens; searchTypeId starts at the "0" type id.
 */
package tsou.lib.config;

public class StaticConstant {
    /** Screen width in px, set by AppStart. */
    public static int sWidth;
    /** What the search screen searches, set by the page that opens it. */
    public static String searchChid;
    public static String searchType;
    public static String searchTypeId = TypeConstant.ID_0;
}
