/*
 * Runs the steps Unity takes at start, which are launch, init status, channel and Login, then
 * prints what came back without asserting anything.
 */
package com.fendatro;

import com.fendatro.demo.FendatroBridge;
import com.unity3d.player.UnityPlayer;

import org.junit.Test;

/**
 * The start: does Unity's part (launch, init status, channel, login) and prints what Unity gets.
 */
public class StartExample extends SdkTestBase {
    @Test
    public void start() {
        launch();
        FendatroBridge.GetSDKInit();
        String channel = FendatroBridge.GetChannel();
        FendatroBridge.Login();
        // Checked after Login, because dialog() idles the looper so the dialog's transaction has
        // run.
        boolean loginShown = dialog("loginDialog") != null;
        System.out.println("Unity received: " + UnityPlayer.messages);
        System.out.println("GetChannel() returned: " + channel);
        System.out.println("login dialog on screen: " + loginShown);
    }
}
