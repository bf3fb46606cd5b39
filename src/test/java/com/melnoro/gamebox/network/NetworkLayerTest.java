package com.melnoro.gamebox.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.YzmResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Request;

/** The app's network classes against the backend stand-in, one test per kind of reply. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void retrofitReadsAPagedGameList() {
        AllGameResult first = RetrofitAPI.Builder().getGameRank("android", "1", "imei", 1, 1).blockingFirst();
        assertEquals(1, first.getNow_page());
        assertTrue(first.getTotal_page() >= 1);
        assertEquals(10, first.getLists().size());
        AllGameResult.ListsBean top = first.getLists().get(0);
        assertEquals("星河纪元", top.getGamename());
        assertTrue(top.getFuli().size() > 0);
        AllGameResult past = RetrofitAPI.Builder().getGameRank("android", "1", "imei", first.getTotal_page() + 1, 1).blockingFirst();
        assertEquals(0, past.getLists().size());
    }

    @Test
    public void okHttpCallbackDeliversTheParsedReplyOnTheMainThread() throws Exception {
        final Object[] got = new Object[2];
        Map<String, String> params = new LinkedHashMap<>();
        params.put("val", "13912345678");
        params.put("type", "4");
        OkHttpClientManager.postAsyn(HttpUrl.yzm_url, new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
                got[0] = e;
            }

            @Override
            public void onResponse(YzmResult response) {
                got[0] = response;
                got[1] = Looper.myLooper() == Looper.getMainLooper();
            }
        }, params);
        params.clear();
        Backend.await(() -> got[0] != null);
        YzmResult reply = (YzmResult) got[0];
        assertEquals(true, got[1]);
        assertEquals("1", reply.getA());
        assertNotNull(GameBoxServer.smsCode("13912345678"));
    }

    @Test
    public void aFailedCallEndsInOnError() throws Exception {
        GameBoxServer.stop();
        final Exception[] error = new Exception[1];
        OkHttpClientManager.getAsyn(HttpUrl.GET_YU_YUE_LIST, new OkHttpClientManager.ResultCallback<YzmResult>() {
            @Override
            public void onError(Request request, Exception e) {
                error[0] = e;
            }

            @Override
            public void onResponse(YzmResult response) {
                throw new AssertionError("no server, no reply");
            }
        }, new LinkedHashMap<String, String>());
        Backend.await(() -> error[0] != null);
    }
}
