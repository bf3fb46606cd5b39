/*
 * Util's save methods persist the login and profile, and MyApplication.onCreate reads them back
 * into MyApplication's static fields. logout clears both the fields and the stored values, so the
 * next start comes up logged out. The test checks both directions with a single application
 * instance by calling onCreate again to stand for the next start.
 */
package com.melnoro.gamebox.util;

import com.melnoro.gamebox.db.SaveUserInfoManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class SavedLoginTest {

    @Test
    public void savedLoginAndProfileComeBackAtTheNextStartUntilLogout() {
        MyApplication app = (MyApplication) RuntimeEnvironment.getApplication();
        assertFalse(MyApplication.isLogined);

        Util.saveLogin(app, "1", "7", "ann01", "Ann");
        Util.saveNickname(app, "Annie");
        Util.saveQQ(app, "12345");
        // The static fields are cleared before onCreate, so the asserts below prove the values
        // come from storage and not from memory.
        MyApplication.isLogined = false;
        MyApplication.id = null;
        app.onCreate();
        assertTrue(MyApplication.isLogined);
        assertEquals("7", MyApplication.id);
        assertEquals("ann01", MyApplication.username);
        // role takes the nickname from saveNickname ("Annie"), not the "Ann" passed to saveLogin.
        assertEquals("Annie", MyApplication.role);
        assertEquals("12345", MyApplication.qq);

        MyApplication.logout();
        assertNull(MyApplication.id);
        app.onCreate();
        assertFalse(MyApplication.isLogined);
        // The stored QQ value also reads "" after logout, so logout clears storage as well as the
        // static fields.
        assertEquals("", SaveUserInfoManager.getInstance(app).get("qq"));
    }
}
