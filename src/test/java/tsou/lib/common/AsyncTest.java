/*
 * Checks how Async.fetch sorts its outcomes into ResultType. A channel list with rows succeeds and
 * one with none is empty. An image body is an error, and a missing page or a null URL fails.
 */
package tsou.lib.common;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

import tsou.AppTestBase;
import tsou.lib.bean.AsyncResult.ResultType;
import tsou.lib.bean.ChannelBean;
import tsou.lib.config.TsouConfig;
import tsou.lib.util.ServersPort;

public class AsyncTest extends AppTestBase {

    private static ResultType fetch(String url) {
        return Async.fetch(url, null, ChannelBean.class).type;
    }

    @Test
    public void resultTypes() {
        ServersPort port = ServersPort.getInstance();
        assertEquals(ResultType.SUCCESS, fetch(port.Channel_List("100")));
        assertEquals(ResultType.EMPTY, fetch(port.Channel_List("105")));
        assertEquals(ResultType.ERROR, fetch(TsouConfig.SERVER + "img/a.png"));
        assertEquals(ResultType.FAILED, fetch(TsouConfig.SERVER + "nothing"));
        assertEquals(ResultType.FAILED, fetch(null));
    }
}
