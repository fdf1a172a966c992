/*
 * Covers the switch-account dialog that Logout opens: its list of cached accounts with the current
 * one marked, logging out from its button, and picking another cached account so that it fills the
 * next login.
 */
package com.fendatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Fragment;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fendatro.demo.FendatroBridge;
import com.fendatro.sdk.login.LoginBox;
import com.fendatro.sdk.utils.LoginInfoUtils;
import com.fendatro.sdk.utils.RUtils;
import com.fendatro.sdk.utils.SPUtils;

import org.junit.Test;

public class LogoutTest extends SdkTestBase {
    /**
     * Account list of the dialog opened by openSwitchAccount; it is set there and read by row.
     */
    private ListView accounts;

    /** bob is cached before alice logs in, so alice is the current and newest account. */
    private Fragment openSwitchAccount() {
        launch();
        LoginInfoUtils.saveLoginInfoToCache(activity, new LoginBox("bob", "bob123", "account", 0), true);
        loginByDialog("alice", "alice123");
        FendatroBridge.Logout();
        Fragment switchAccount = dialog("switchAccountDialog");
        accounts = view(switchAccount, "fendatro_lv_accounts");
        return switchAccount;
    }

    private String row(int position) {
        // Builds the row's view straight from the adapter and renders it as the account text,
        // followed by " 当前" when the status view is visible, as in alice 当前.
        View item = accounts.getAdapter().getView(position, null, accounts);
        TextView account = item.findViewById(RUtils.addRInfo("id", "fendatro_tv_account"));
        View status = item.findViewById(RUtils.addRInfo("id", "fendatro_tv_status"));
        return account.getText() + (status.getVisibility() == View.VISIBLE ? " 当前" : "");
    }

    @Test
    public void switchButtonLogsOut() {
        Fragment switchAccount = openSwitchAccount();
        assertEquals("alice", ((TextView) view(switchAccount, "fendatro_tv_account")).getText().toString());
        // Three rows: alice before bob, which is the reverse of their cache order, then the
        // add-account row.
        assertEquals(3, accounts.getAdapter().getCount());
        assertEquals("alice 当前", row(0));
        assertEquals("bob", row(1));
        assertEquals("添加账号", row(2));

        view(switchAccount, "fendatro_btn_account_switch").performClick();
        waitFor(() -> sent("SDK.OnLogout"));
        assertNull(SDK.getInstance().getUser());
        // Logout clears the user and turns isautologin off; the default of true makes the
        // assertion fail if the key were never written.
        assertFalse((Boolean) SPUtils.get(activity, "isautologin", true));
        FendatroBridge.Login();
        // The login dialog is still filled with the last account.
        assertEquals("alice", ((TextView) view(dialog("loginDialog"), "fendatro_input_account")).getText().toString());
    }

    @Test
    public void pickingACachedAccountFillsTheNextLogin() {
        openSwitchAccount();
        // Clicking position 1, which is bob, logs out and makes bob's saved name and password fill
        // the next login.
        accounts.performItemClick(null, 1, 1);
        waitFor(() -> sent("SDK.OnLogout"));
        FendatroBridge.Login();
        Fragment login = dialog("loginDialog");
        assertEquals("bob", ((TextView) view(login, "fendatro_input_account")).getText().toString());
        assertEquals("bob123", ((TextView) view(login, "fendatro_input_psd")).getText().toString());
    }
}
