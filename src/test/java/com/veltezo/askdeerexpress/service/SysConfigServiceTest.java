/*
 * Checks the configuration service against the local database and the test backend. It covers
 * key/value settings, where a later save replaces an earlier one, and the stored member, parsed
 * from JSON. It also covers refresh intervals counted from a stored minute stamp, and how login
 * replies, refused input and an unreachable server arrive as Message codes. Calls that go to the
 * backend deliver a Message into a Replies object, whose await() hands it back so the test can
 * read what and the "apply" bundle entry.
 */
package com.veltezo.askdeerexpress.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Message;

import com.veltezo.askdeerexpress.AppTest;
import com.veltezo.askdeerexpress.dao.entity.SysConfig;
import com.veltezo.askdeerexpress.dao.pojo.HyUser;
import com.veltezo.askdeerexpress.utils.BeanFactory;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.util.Date;

import backend.Store;

public class SysConfigServiceTest extends AppTest {

    @Test
    public void keepsLocalSettings() {
        SysConfigService s = service();
        assertNull(s.getConfigValue("k"));
        s.save("k", "a");
        s.save("k", "b");
        assertEquals("b", s.getConfigValue("k"));
        SysConfig bean = new SysConfig();
        bean.setConfigKey("n");
        // A bean with only its key set is still accepted by the generic DAO looked up by the name
        // "SysConfig".
        assertTrue(BeanFactory.getDaoBean("SysConfig", RuntimeEnvironment.getApplication()).insertBean(bean));

        // The JSON fields map by name onto HyUser, and gold keeps its fraction, 12.5.
        s.saveSysUser("{\"hyUserId\":7,\"userNumb\":\"N7\",\"gold\":12.5}");
        HyUser user = s.getSysUser();
        assertEquals(Integer.valueOf(7), user.getHyUserId());
        assertEquals(12.5, user.getGold(), 0);
        // Saving null clears the stored member, so the next read returns null.
        s.saveSysUser(null);
        assertNull(s.getSysUser());
    }

    @Test
    public void isNeedFreshCountsInMinutesHoursAndDays() {
        SysConfigService s = service();
        // A key that was never stamped always needs a refresh.
        assertTrue(s.isNeedFresh("t", "M1"));
        long minutes = new Date().getTime() / 60 / 1000;
        s.freshTime("t");
        // freshTime stores the current time in whole minutes since the epoch; the delta of 1
        // allows for the minute ticking over between the two readings.
        assertEquals(minutes, Long.parseLong(s.getConfigValue("t")), 1);
        // A stamp two minutes old is past the one-minute interval "M1" but within the one-hour
        // "h1".
        s.save("t", (minutes - 2) + "");
        assertTrue(s.isNeedFresh("t", "M1"));
        assertFalse(s.isNeedFresh("t", "h1"));
        // A stamp 61 minutes old is past one hour but within one day; a stamp of 60 * 24 = 1440
        // minutes already counts as a full day for "d1".
        s.save("t", (minutes - 61) + "");
        assertTrue(s.isNeedFresh("t", "h1"));
        assertFalse(s.isNeedFresh("t", "d1"));
        s.save("t", (minutes - 60 * 24) + "");
        assertTrue(s.isNeedFresh("t", "d1"));
    }

    @Test
    public void loginRepliesMapToCodes() {
        Store.Member m = backend.store.addMember("86", "13900000010", "pw");
        Replies unknown = new Replies(), wrong = new Replies(), locked = new Replies();
        service().getUtin(unknown, "13911111111", "pw");
        service().getUtin(wrong, "13900000010", "bad");
        // An unknown number replies with what 201 and a wrong password with 204; a locked member
        // gets 203 even when the password is right.
        assertEquals(201, unknown.await().what);
        assertEquals(204, wrong.await().what);
        m.locked = true;
        service().getUtin(locked, "13900000010", "pw");
        assertEquals(203, locked.await().what);
    }

    @Test
    public void refusedInputComesBackAsErrorMsg() {
        Replies r = new Replies();
        // An empty phone number is refused: the reply has what -1 and an "apply" text starting
        // with "ErrorMsg".
        service().hqdlyzm(r, "", "86");
        Message msg = r.await();
        assertEquals(-1, msg.what);
        assertTrue(msg.getData().getString("apply").startsWith("ErrorMsg"));
    }

    @Test
    public void unreachableServerIsANetworkError() {
        // With the backend stopped the request cannot connect, which the service reports as what
        // 0.
        backend.stop();
        Replies r = new Replies();
        service().getHyCountryCode(r);
        assertEquals(0, r.await().what);
    }
}
