/*
 * One answer: its status and the parsed beans, the list null unless parsing succeeded.
 */
package tsou.lib.bean;

import java.util.List;

public class AsyncResult<T> {
    public enum ResultType {
        SUCCESS, EMPTY, FAILED, ERROR
    }

    public List<T> list;
    public ResultType type;
}
