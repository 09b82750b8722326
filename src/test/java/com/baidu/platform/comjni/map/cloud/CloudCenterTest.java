/*
 * Tests objects a and b of this package with Calls, a listener that logs each callback. The first
 * test expects all three request methods to return false for the sample URL, with each kind
 * reporting -4. The second sets the kind through a and then c and feeds replies to b; they all
 * arrive as "rgc" with codes 2, 1, -3 and 1. The third sends a reply from a worker thread and
 * expects nothing until the main looper runs, then "detail 0" with no off-main mark.
 */
package com.baidu.platform.comjni.map.cloud;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.HttpClient;
import com.veltezo.askdeerexpress.AppTest;

import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

public class CloudCenterTest extends AppTest {
    private static final String URL = "http://api.map.example/geosearch/v3/local?ak=key&q=x";

    /** Records each answer as "kind code", marked when it came off the main thread. */
    static class Calls implements CloudListener {
        final List<String> got = new ArrayList<>();

        private void add(String kind, int error) {
            // Only the main thread returns the main looper here. A plain worker thread gets null
            // and is marked " off-main".
            got.add(kind + " " + error + (Looper.myLooper() == Looper.getMainLooper() ? "" : " off-main"));
        }

        public void onGetSearchResult(CloudSearchResult r, int error) {
            add("search", error);
        }

        public void onGetDetailSearchResult(DetailSearchResult r, int error) {
            add("detail", error);
        }

        public void onGetCloudRgcResult(CloudRgcResult r, int error) {
            add("rgc", error);
        }
    }

    private final a center = new a();
    private final Calls calls = new Calls();

    @Test
    public void theKeyCheckRefusesEveryKind() {
        center.a(calls);
        assertFalse(center.a(URL));
        assertFalse(center.b(URL));
        assertFalse(center.c(URL));
        assertEquals(List.of("search -4", "detail -4", "rgc -4"), calls.got);
    }

    @Test
    public void answersGoToTheKindLastSet() {
        center.a(calls);
        center.a(URL);
        center.c(URL);
        // Drops what the two calls above reported, -4 each per the first test, so only the replies
        // below are compared.
        calls.got.clear();
        b reply = new b(center);
        reply.onSuccess("{\"status\":2,\"message\":\"参数错误\"}");
        reply.onSuccess("not json");
        reply.onFailed(HttpClient.HttpStateError.NETWORK_ERROR);
        reply.onFailed(HttpClient.HttpStateError.REQUEST_ERROR);
        // Status 2 comes through as its own code, text that is not JSON gives 1, a network error
        // gives -3 and a request error gives 1, all reported as the kind set last.
        assertEquals(List.of("rgc 2", "rgc 1", "rgc -3", "rgc 1"), calls.got);
    }

    @Test
    public void aReplyOffTheMainThreadIsPostedThroughC() throws InterruptedException {
        center.a(calls);
        center.b(URL);
        calls.got.clear();
        Thread t = new Thread(() -> new b(center).onSuccess("{\"status\":0}"));
        t.start();
        t.join();
        // Checked right after join and before the main looper runs, so a callback made directly on
        // the worker would already be here.
        assertTrue(calls.got.isEmpty());
        waitFor(() -> !calls.got.isEmpty());
        assertEquals(List.of("detail 0"), calls.got);
    }
}
