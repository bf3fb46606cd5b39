/*
 * Runs the app's network classes against GameBoxServer through the Backend rule, so each test gets
 * a fresh server. The tests cover a blocking Retrofit call, the thread that OkHttpClientManager
 * callbacks run on, GetDataImpl's synchronous calls, and what a call does when the server is down.
 */
package com.melnoro.gamebox.network;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Looper;

import com.melnoro.gamebox.backend.GameBoxServer;
import com.melnoro.gamebox.domain.ABCResult;
import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.ResultCode;
import com.melnoro.gamebox.domain.YzmResult;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.LinkedHashMap;

import okhttp3.Request;

/** The app's network classes against the backend stand-in, one test per kind of reply. */
@RunWith(RobolectricTestRunner.class)
public class NetworkLayerTest {
    @Rule
    public final Backend backend = new Backend();

    @Test
    public void retrofitReadsAPagedGameList() {
        // blockingFirst makes the call synchronous on the test thread, so no looper pumping is
        // needed.
        AllGameResult first = RetrofitAPI.Builder().getGameRank("android", "1", "imei", 1, 1).blockingFirst();
        assertEquals(1, first.getNow_page());
        assertTrue(first.getTotal_page() >= 1);
        assertEquals(10, first.getLists().size());
        AllGameResult.ListsBean top = first.getLists().get(0);
        assertEquals("星河纪元", top.getGamename());
        assertTrue(top.getFuli().size() > 0);
        // A page past the last one comes back as an empty list, not as an error.
        AllGameResult past = RetrofitAPI.Builder().getGameRank("android", "1", "imei", first.getTotal_page() + 1, 1).blockingFirst();
        assertEquals(0, past.getLists().size());
    }

    @Test
    public void netWorkDeliversAnAbcResultOnTheMainThread() throws Exception {
        // got[0] takes either the reply or the exception; got[1] records whether the reply ran on
        // the main looper.
        final Object[] got = new Object[2];
        NetWork.getInstance().requestDealsellYZM("seller01", new OkHttpClientManager.ResultCallback<ABCResult>() {
            @Override
            public void onError(Request request, Exception e) {
                got[0] = e;
            }

            @Override
            public void onResponse(ABCResult response) {
                got[0] = response;
                got[1] = Looper.myLooper() == Looper.getMainLooper();
            }
        });
        // The callback is posted to the main looper, so await must pump it. If onError ran
        // instead, the cast below throws ClassCastException.
        Backend.await(() -> got[0] != null);
        assertEquals("1", ((ABCResult) got[0]).getA());
        assertEquals(true, got[1]);
        // The request must have made the server record a code for this seller.
        assertNotNull(GameBoxServer.smsCode("seller01"));
    }

    @Test
    public void getDataImplReadsAnOrderAndTheBalanceAsResultCodes() {
        GetDataImpl api = GetDataImpl.getInstance(RuntimeEnvironment.getApplication());
        assertEquals(1, api.requestNormalRegisterUrl("buyer01", "secret1", "1").getA());
        String uid = api.requestLoginUrl("buyer01", "secret1", "1").getC().getId();
        // Creates an order paid through "wx" for amount 10 under order id "yx1". Its data must be
        // a payment address under HttpUrl.getMode() plus "H5pay/".
        ResultCode order = api.chargeJZ_PTB("wx", 10, "buyer01", "", "yx1", "imei", "1", "1", "");
        assertEquals("1", order.code);
        assertTrue(order.data, order.data.startsWith(HttpUrl.getMode() + "H5pay/"));
        // getTTB takes a JSON string with the uid under key d. Before payment the balance is "0".
        assertEquals("0", api.getTTB("{\"d\":\"" + uid + "\"}"));
        // After the server marks order yx1 paid, the balance reads "100", ten times the amount of
        // 10 charged above.
        assertTrue(GameBoxServer.markPaid("yx1"));
        assertEquals("100", api.getTTB("{\"d\":\"" + uid + "\"}"));
    }

    @Test
    public void aFailedCallEndsInOnErrorOrNull() throws Exception {
        // The proxy properties still point at the stopped server's port, so every later call
        // fails.
        GameBoxServer.stop();
        // The synchronous API reports the failure as null rather than throwing.
        assertNull(GetDataImpl.getInstance(RuntimeEnvironment.getApplication()).getScoreUrl("1"));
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
        // Fails after 10 s if onError is never delivered.
        Backend.await(() -> error[0] != null);
    }
}
