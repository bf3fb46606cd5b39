/*
 * Each ResultCode parse method maps single-letter keys to fields in its own way, and the same
 * letter means different fields in different replies. These tests pin each mapping down, so a
 * change to one parser shows which field moved. They run under Robolectric because org.json comes
 * from the Android framework.
 */
package com.melnoro.gamebox.domain;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class ResultCodeTest {

    @Test
    public void loginReplyMapsItsShortKeysAndDefaultsTheCode() throws Exception {
        ResultCode ok = new ResultCode();
        // In the login reply z goes to code, b to username, x to msg, uid to uid and r to
        // nickname. With no password key, password stays "".
        ok.parseLoginJson(new JSONObject("{\"z\":\"1\",\"b\":\"ann\",\"x\":\"ok\",\"uid\":\"7\",\"r\":\"Ann\"}"));
        assertEquals("1", ok.code);
        assertEquals("ann", ok.username);
        assertEquals("ok", ok.msg);
        assertEquals("7", ok.uid);
        assertEquals("Ann", ok.nickname);
        assertEquals("", ok.password);

        ResultCode none = new ResultCode();
        // With no z key, code defaults to "0" rather than staying null.
        none.parseLoginJson(new JSONObject("{\"x\":\"bad\"}"));
        assertEquals("0", none.code);
    }

    @Test
    public void registerAndPayRepliesReadTheirOwnKeys() throws Exception {
        ResultCode reg = new ResultCode();
        // The register reply puts the password under c and the message under d, whereas the login
        // reply used x for the message.
        reg.regJson(new JSONObject("{\"z\":\"1\",\"b\":\"bob\",\"c\":\"pw\",\"d\":\"done\"}"));
        assertEquals("bob", reg.username);
        assertEquals("pw", reg.password);
        assertEquals("done", reg.msg);

        ResultCode wx = new ResultCode();
        // The long-key form: data goes to data.
        wx.parseWXJson(new JSONObject("{\"code\":\"1\",\"data\":\"http://pay\",\"msg\":\"m\"}"));
        assertEquals("http://pay", wx.data);
        ResultCode wxShort = new ResultCode();
        // The short form: c goes to data and b to msg, so here b means the message, while in the
        // login reply it meant the username.
        wxShort.parseWXJson(new JSONObject("{\"z\":\"1\",\"c\":\"http://pay2\",\"b\":\"m2\"}"));
        assertEquals("http://pay2", wxShort.data);
        assertEquals("m2", wxShort.msg);
    }
}
