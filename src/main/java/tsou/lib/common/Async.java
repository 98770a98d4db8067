/*
 * Runs each request on a new thread. fetch opens the URL, writes the form when there is one,
 * parses the body as a JSON array of the given bean class and sets the status. load then posts
 * that result back to the main looper, so listeners may touch views directly.
 */
package tsou.lib.common;

import android.os.Handler;
import android.os.Looper;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.List;

import tsou.lib.bean.AsyncResult;
import tsou.lib.bean.AsyncResult.ResultType;

/** Loads a JSON list of beans from the server off the main thread. */
public class Async {
    public enum LoadedFrom {
        NETWORK
    }

    public interface TaskStatusListener<T> {
        void onResult(ResultType status, T result, LoadedFrom loadedFrom);
    }

    /**
     * GETs url, or POSTs the form post when it is not null, and hands the result to the listener
     * on the main thread.
     */
    public static <T> void load(String url, String post, Class<T> cls, TaskStatusListener<AsyncResult<T>> listener) {
        // Bound to the main looper, not the caller's, so load can be called from any thread.
        Handler handler = new Handler(Looper.getMainLooper());
        new Thread(() -> {
            AsyncResult<T> result = fetch(url, post, cls);
            if (listener != null)
                handler.post(() -> listener.onResult(result.type, result, LoadedFrom.NETWORK));
        }).start();
    }

    /**
     * A non-empty list is SUCCESS, an empty one EMPTY; no answer (or no URL) is FAILED, an answer
     * that is no list of beans ERROR.
     */
    static <T> AsyncResult<T> fetch(String url, String post, Class<T> cls) {
        AsyncResult<T> result = new AsyncResult<T>();
        String body;
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
            // Enabling output makes the connection send a POST; the form goes out as raw UTF-8
            // bytes.
            if (post != null) {
                conn.setDoOutput(true);
                conn.getOutputStream().write(post.getBytes(StandardCharsets.UTF_8));
            }
            // An HTTP error status makes getInputStream throw, which lands in FAILED; a null url
            // fails in new URL the same way.
            try (InputStream in = conn.getInputStream()) {
                body = new String(in.readAllBytes(), StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            result.type = ResultType.FAILED;
            return result;
        }
        try {
            // A body holding JSON null gives a null list, which becomes EMPTY below; an object
            // instead of an array throws a runtime exception and becomes ERROR.
            result.list = new Gson().fromJson(body, TypeToken.getParameterized(List.class, cls).getType());
        } catch (RuntimeException e) {
            result.type = ResultType.ERROR;
            return result;
        }
        result.type = result.list == null || result.list.isEmpty() ? ResultType.EMPTY : ResultType.SUCCESS;
        return result;
    }
}
