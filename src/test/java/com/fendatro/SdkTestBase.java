/*
 * Shared setup for the SDK tests. Each test starts with Unity's message list empty, the bridge and
 * notice flags reset and no user, then a fresh server holding one account with its phone and ID
 * card numbers; the server stops after the test. Helpers launch the activity and wait for init,
 * wait on the main looper, find dialogs by tag and views by resource name, type text, and check
 * the messages sent to Unity.
 */
package com.fendatro;

import static org.junit.Assert.assertTrue;

import android.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.fendatro.authen.AuthenManage;
import com.fendatro.demo.FendatroBridge;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.stubs.SdkServer;
import com.unity3d.player.UnityPlayer;
import com.unity3d.player.XhqyUnityPlayerActivity;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;

import java.util.function.BooleanSupplier;

/**
 * Starts the server stand-in with the account alice, and drives the activity and its dialogs as
 * Unity and a player would.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class SdkTestBase {
    protected SdkServer server;
    protected XhqyUnityPlayerActivity activity;

    @Before
    public void startServer() throws Exception {
        // This static state outlives a test, so it is reset before each one.
        UnityPlayer.messages.clear();
        FendatroBridge.sdkInit = "false";
        FendatroBridge.cachedChannel = "";
        AuthenManage.isNoticeDialogShowing = false;
        SDK.getInstance().setUser(null);
        server = SdkServer.start();
        server.addAccount("alice", "alice123", "13800000001", "110101199001011234");
    }

    @After
    public void stopServer() {
        server.stop();
    }

    protected void launch() {
        // setup drives the activity through create, start and resume; init then finishes later,
        // hence the wait.
        activity = Robolectric.buildActivity(XhqyUnityPlayerActivity.class).setup().get();
        waitFor(() -> "true".equals(FendatroBridge.sdkInit));
    }

    /** Runs the main looper until the condition holds, for at most 5 s. */
    protected static void waitFor(BooleanSupplier condition) {
        long end = System.currentTimeMillis() + 5000;
        // One idle before the first check lets callbacks that are already posted run.
        ShadowLooper.idleMainLooper();
        while (!condition.getAsBoolean()) {
            // A wall-clock limit, because replies come from a real background thread.
            assertTrue("timed out", System.currentTimeMillis() < end);
            try {
                Thread.sleep(10);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            // Idling after each sleep delivers main-thread posts such as HttpUtils callbacks.
            ShadowLooper.idleMainLooper();
        }
    }

    @SuppressWarnings("unchecked")
    protected <T extends Fragment> T dialog(String tag) {
        // Pending fragment transactions run on the main looper, so idling first makes a dialog
        // that was just shown findable; the result is null when no fragment has that tag.
        ShadowLooper.idleMainLooper();
        return (T) activity.getFragmentManager().findFragmentByTag(tag);
    }

    protected static <T extends View> T view(Fragment dialog, String id) {
        // Resource names are resolved at run time through RUtils, and a name with no resource
        // gives id 0.
        return dialog.getView().findViewById(RUtils.addRInfo("id", id));
    }

    protected static void type(Fragment dialog, String id, String text) {
        ((TextView) view(dialog, id)).setText(text);
    }

    protected boolean sent(String message) {
        // Matches by prefix, such as SDK.OnLogin, ignoring the argument.
        return UnityPlayer.messages.stream().anyMatch(m -> m.startsWith(message));
    }

    /** Logs in through the login dialog as a player would. */
    protected void loginByDialog(String account, String password) {
        FendatroBridge.Login();
        Fragment login = dialog("loginDialog");
        type(login, "fendatro_input_account", account);
        type(login, "fendatro_input_psd", password);
        view(login, "fendatro_btn_login").performClick();
        // Returns only after the login message has reached Unity.
        waitFor(() -> sent("SDK.OnLogin"));
    }
}
