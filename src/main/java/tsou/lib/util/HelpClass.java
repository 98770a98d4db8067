/*
 * Small string checks; isEqual calls value.equals(s), so a null s matches nothing and an empty
 * list of values gives false.
 */
package tsou.lib.util;

public class HelpClass {

    public static boolean isEmpty(String s) {
        return s == null || s.length() == 0;
    }

    /** True when s equals any of the values. */
    public static boolean isEqual(String s, String... values) {
        for (String value : values) {
            if (value.equals(s))
                return true;
        }
        return false;
    }
}
