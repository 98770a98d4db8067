/*
 * String codes for channel types and type ids. They are strings because ChannelBean's type and
 * typeid come as strings, so compare them with equals, as HelpClass.isEqual does, never with ==.
 */
package tsou.lib.config;

/** Channel types and the type ids that choose a list layout. */
public class TypeConstant {
    public static final String ID_0 = "0";
    public static final String ID_1 = "1";
    public static final String ID_2 = "2";
    public static final String ID_3 = "3";
    public static final String ID_5 = "5";
    public static final String ID_10 = "10";
    public static final String ID_11 = "11";
    public static final String ID_400 = "400";
    public static final String ID_1000 = "1000";

    public static final String NEEDS = "needs";
    public static final String BLOG = "blog";
    public static final String MENU = "menu";
    public static final String IMAGE = "image";
    public static final String PRODUCT = "product";
}
