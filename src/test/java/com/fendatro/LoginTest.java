/*
 * Drives login through the dialog against the seeded account. It covers success followed by a
 * remembered second login, a wrong password, an empty password, and the notice dialog that the
 * heartbeat either refreshes or stops refreshing.
 */
package com.fendatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fendatro.demo.FendatroBridge;
import com.fendatro.sdk.dialog.AuthenticationNoticeDialogn;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

public class LoginTest extends SdkTestBase {
    @Test
    public void loginByDialogThenAutoLogin() {
        launch();
        loginByDialog("alice", "alice123");
        // The first message sent to Unity is the login result, which holds the user name as JSON.
        assertTrue(UnityPlayer.messages.get(0).contains("\"userName\":\"alice\""));
        assertEquals("登录成功", ShadowToast.getTextOfLatestToast());
        assertNull(dialog("loginDialog"));

        // A second Login after success shows no dialog yet still sends a second message, so the
        // remembered account is used without input.
        FendatroBridge.Login();
        assertNull(dialog("loginDialog"));
        waitFor(() -> UnityPlayer.messages.size() == 2);
    }

    @Test
    public void wrongPasswordShowsTheServerMessage() {
        launch();
        FendatroBridge.Login();
        Fragment login = dialog("loginDialog");
        type(login, "fendatro_input_account", "alice");
        type(login, "fendatro_input_psd", "wrong");
        view(login, "fendatro_btn_login").performClick();
        // The server's msg text reaches the toast through onError, and the dialog stays open.
        waitFor(() -> "账号或密码错误".equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(sent("SDK.OnLogin"));
        assertNotNull(dialog("loginDialog"));
    }

    @Test
    public void emptyFieldShowsItsHint() {
        launch();
        FendatroBridge.Login();
        Fragment login = dialog("loginDialog");
        type(login, "fendatro_input_account", "alice");
        // The password field is left empty; the hint toast is checked without any wait, so the
        // check happens before any request.
        view(login, "fendatro_btn_login").performClick();
        assertEquals("请输入密码", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void noticeAtLoginIsRefreshedByTheHeartbeat() {
        // The two notice tests differ in the third argument, which is 1 here and 0 in
        // heartbeatStopsWhenUseHeartIsZero.
        server.setNotice("alice", "请完成实名认证", 1, "知道了");
        launch();
        loginByDialog("alice", "alice123");
        AuthenticationNoticeDialogn notice = dialog("authenticationNoticeDialogn");
        assertEquals("请完成实名认证", ((TextView) view(notice, "fendatro_tv_sm_message")).getText().toString());

        server.setNotice("alice", "今日剩余游戏时间30分钟", 1, "知道了", "去认证");
        // Advancing one heartbeat interval triggers a heartbeat that brings the changed notice.
        ShadowLooper.idleMainLooper(SDK.HEART_BEAT_INTERVAL_MS, TimeUnit.MILLISECONDS);
        waitFor(() -> ((TextView) view(notice, "fendatro_tv_sm_message")).getText().toString().startsWith("今日"));
        // Two button labels give two buttons, and the existing dialog is updated rather than a
        // second one being shown.
        assertEquals(2, ((LinearLayout) view(notice, "fendatro_ll_sm_buttons")).getChildCount());
        assertEquals(1, activity.getFragmentManager().getFragments().stream()
                .filter(f -> f instanceof AuthenticationNoticeDialogn).count());
    }

    /**
     * Counts heartbeat requests by their log line.
     */
    private static long heartbeats() {
        return ShadowLog.getLogsForTag("fendatro").stream().filter(l -> l.msg.equals("openFCM by heartbit")).count();
    }

    @Test
    public void heartbeatStopsWhenUseHeartIsZero() throws Exception {
        server.setNotice("alice", "请完成实名认证", 0, "知道了");
        launch();
        loginByDialog("alice", "alice123");
        ShadowLooper.idleMainLooper(SDK.HEART_BEAT_INTERVAL_MS, TimeUnit.MILLISECONDS);
        waitFor(() -> heartbeats() == 1);
        // Two more intervals pass after the first heartbeat; the sleep and the final idle let any
        // stray request finish, and the count must stay at one.
        ShadowLooper.idleMainLooper(2 * SDK.HEART_BEAT_INTERVAL_MS, TimeUnit.MILLISECONDS);
        Thread.sleep(300);
        ShadowLooper.idleMainLooper();
        assertEquals(1, heartbeats());
    }
}
