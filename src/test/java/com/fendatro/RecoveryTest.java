/*
 * Walks the forgotten-password paths. Finding the account by phone number leads to a code and a
 * new password, finding it by ID card number leads to the customer-service contact, and a wrong
 * code is refused.
 */
package com.fendatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.Fragment;
import android.os.Bundle;
import android.widget.TextView;

import com.fendatro.demo.FendatroBridge;
import com.fendatro.sdk.dialog.ForgetPsdDialog;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class RecoveryTest extends SdkTestBase {
    /**
     * Reads the text of a view in a dialog, found by its resource name.
     */
    private static String text(Fragment dialog, String id) {
        return ((TextView) view(dialog, id)).getText().toString();
    }

    /** From the login dialog's link, finds alice by the number and opens the tips dialog. */
    private Fragment findAccount(String number, String button) {
        launch();
        FendatroBridge.Login();
        view(dialog("loginDialog"), "fendatro_tv_find_account").performClick();
        Fragment find = dialog("findAccountDialog");
        type(find, "fendatro_input_search", number);
        view(find, button).performClick();
        waitFor(() -> dialog("searchAccountTipsDialog") != null);
        Fragment tips = dialog("searchAccountTipsDialog");
        // Both search kinds must reveal the same account, because the phone and card numbers are
        // the ones SdkTestBase adds with it.
        assertEquals("您的账号是:\nalice", text(tips, "fendatro_tv_serach_account"));
        return tips;
    }

    private void clickAndWait(Fragment dialog, String button, String message) {
        view(dialog, button).performClick();
        waitFor(() -> message.equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void phonePathChangesThePassword() {
        Fragment tips = findAccount("13800000001", "fendatro_btn_search_phone");
        // Waits until the button label shows (3 after its text before clicking it.
        waitFor(() -> text(tips, "fendatro_btn_next_step").startsWith("进入忘记密码界面(3"));
        view(tips, "fendatro_btn_next_step").performClick();

        Fragment forget = dialog("forgetPsdDialog");
        clickAndWait(forget, "fendatro_btn_get_code", "验证码已发送");
        // The code the server issued for the account is typed in, so the check passes.
        type(forget, "fendatro_input_code", server.code("alice"));
        view(forget, "fendatro_btn_next_step").performClick();
        waitFor(() -> dialog("setPsdDialog") != null);

        Fragment set = dialog("setPsdDialog");
        type(set, "fendatro_input_newpsd", "new456");
        type(set, "fendatro_input_newpsd_again", "new457");
        view(set, "fendatro_btn_set_psd").performClick();
        // A mismatched confirmation is refused at once with a toast, with no wait.
        assertEquals("您两次输入的密码不一致!", ShadowToast.getTextOfLatestToast());
        type(set, "fendatro_input_newpsd_again", "new456");
        clickAndWait(set, "fendatro_btn_set_psd", "密码重置成功");

        // After the reset the login dialog holds the new password; the old password is then
        // rejected and the new one logs in.
        Fragment login = dialog("loginDialog");
        assertEquals("new456", text(login, "fendatro_input_psd"));
        type(login, "fendatro_input_psd", "alice123");
        clickAndWait(login, "fendatro_btn_login", "账号或密码错误");
        type(login, "fendatro_input_psd", "new456");
        view(login, "fendatro_btn_login").performClick();
        waitFor(() -> sent("SDK.OnLogin"));
    }

    @Test
    public void idCardPathLeadsToCustomerService() {
        Fragment tips = findAccount("110101199001011234", "fendatro_btn_search_card");
        view(tips, "fendatro_btn_next_step").performClick();
        Fragment contact = dialog("contactCustomerServicesDialog");
        assertEquals("账号: alice", text(contact, "fendatro_tv_account"));
        assertEquals("客服QQ: 800012345", text(contact, "fendatro_tv_contact"));
    }

    @Test
    public void wrongCodeIsRefused() {
        launch();
        // Opens ForgetPsdDialog directly with an account argument, skipping the search.
        ForgetPsdDialog forget = new ForgetPsdDialog();
        Bundle bundle = new Bundle();
        bundle.putString("account", "alice");
        forget.setArguments(bundle);
        forget.show(activity.getFragmentManager(), "forgetPsdDialog");
        // Called only for its looper idle, so the dialog's view exists before it is used.
        dialog("forgetPsdDialog");
        clickAndWait(forget, "fendatro_btn_get_code", "验证码已发送");
        // A code the server did not issue; the set-password dialog must not open.
        type(forget, "fendatro_input_code", "000000");
        clickAndWait(forget, "fendatro_btn_next_step", "验证码错误");
        assertNull(dialog("setPsdDialog"));
    }
}
