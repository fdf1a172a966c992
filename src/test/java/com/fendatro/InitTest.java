/*
 * Checks the start-up handshake with Unity. A launched activity reports SDKInit true and the
 * channel; an unreachable server makes init retry and finally report failed; and the back key is
 * forwarded to Unity instead of closing the activity.
 */
package com.fendatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.KeyEvent;

import com.fendatro.demo.FendatroBridge;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.XhqyUnityPlayerActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

public class InitTest extends SdkTestBase {
    @Test
    public void initSucceedsThroughTheActivity() {
        launch();
        FendatroBridge.GetSDKInit();
        assertEquals("[SDK.SDKInit(\"true\")]", UnityPlayer.messages.toString());
        assertEquals("xhqy_official", FendatroBridge.GetChannel());
    }

    @Test
    public void initIsRetriedTenTimesThenFails() {
        // Stopping the server before the activity starts makes every init request fail.
        server.stop();
        Robolectric.buildActivity(XhqyUnityPlayerActivity.class).setup();
        long start = SystemClock.uptimeMillis();
        waitFor(() -> {
            // Advancing the main looper 500 ms per round lets the scheduled retries fire.
            ShadowLooper.idleMainLooper(500, TimeUnit.MILLISECONDS);
            return "failed".equals(FendatroBridge.sdkInit);
        });
        long attempts = ShadowLog.getLogsForTag("fendatro").stream().filter(l -> l.msg.equals("initSDK")).count();
        // Eleven attempts: the first one plus ten retries.
        assertEquals(11, attempts);
        // Ten retry gaps of at least 500 ms each need at least 5000 ms of looper time.
        assertTrue(SystemClock.uptimeMillis() - start >= 10 * 500);
        FendatroBridge.GetSDKInit();
        assertEquals("[SDK.SDKInit(\"failed\")]", UnityPlayer.messages.toString());
    }

    @Test
    public void backKeyIsSentToUnity() {
        launch();
        // onKeyDown returns true for back, marking the key as consumed; together with
        // onBackPressed this sends two OnReturn messages, and the activity keeps running.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        activity.onBackPressed();
        assertEquals("[SDK.OnReturn(\"\"), SDK.OnReturn(\"\")]", UnityPlayer.messages.toString());
        assertFalse(activity.isFinishing());
    }
}
