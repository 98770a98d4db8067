/*
 * Holds two app-wide area strings, both starting empty.
 */
package tsou.lib.base;

public class AppShareData {
    public static String area = "";
    public static String area2 = "";
}
