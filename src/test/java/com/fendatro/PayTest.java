/*
 * Covers payment and role reporting after a dialog login. Orders reach the server with price and
 * product id, a payment completes only once the server marks orders as paid, and a zero price is
 * sent as one. Role fields are stored under the session, and the private-domain call opens a view
 * intent.
 */
package com.fendatro;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;

import com.fendatro.demo.FendatroBridge;

import org.junit.Test;
import org.robolectric.shadows.ShadowLog;

import java.util.Map;

public class PayTest extends SdkTestBase {
    /**
     * Order JSON as Unity sends it, with %s as the money field.
     */
    private static final String ORDER = "{\"money\":\"%s\",\"product\":\"p1\",\"productName\":\"60钻石\",\"productDesc\":\"钻石\","
            + "\"roleId\":\"r1\",\"roleName\":\"勇者\",\"serverId\":\"s1\",\"serverName\":\"一区\",\"ext\":\"x\"}";
    /**
     * Role JSON with %s as type, so a value that is not a number can be tried.
     */
    private static final String ROLE = "{\"type\":\"%s\",\"roleCreateTime\":\"1700000000\",\"onlineTime\":\"60\",\"addition\":\"\","
            + "\"eventType\":\"levelup\",\"serverId\":\"s1\",\"serverName\":\"一区\",\"roleName\":\"勇者\",\"roleId\":\"r1\",\"moneyNum\":\"5\","
            + "\"guildId\":\"g1\",\"guildIdName\":\"公会\",\"guildLeader\":\"bob\",\"balance\":\"9\",\"payAmount\":\"6\",\"level\":\"12\"}";

    private static boolean logged(String msg) {
        return ShadowLog.getLogsForTag("fendatro").stream().anyMatch(l -> l.msg.equals(msg));
    }

    /**
     * Logs in, reports a role of the given type, and returns the fields the server stored under
     * the user's session id.
     */
    private Map<String, String> reportedRole(String type) {
        launch();
        loginByDialog("alice", "alice123");
        FendatroBridge.ReportUser(String.format(ROLE, type));
        String session = SDK.getInstance().getUser().getSessionid();
        waitFor(() -> server.roles.containsKey(session));
        return server.roles.get(session);
    }

    @Test
    public void payPutsAnOrderThatIsPaidOnlyWhenMarked() {
        launch();
        loginByDialog("alice", "alice123");
        FendatroBridge.Pay(String.format(ORDER, "6"));
        waitFor(() -> logged("支付失败"));
        // money is sent as price and product as productId.
        assertEquals("6", server.orders.get(0).get("price"));
        assertEquals("p1", server.orders.get(0).get("productId"));

        // The same order sent again after the server is set to paid now ends in the success log.
        server.setPaid(true);
        FendatroBridge.Pay(String.format(ORDER, "6"));
        waitFor(() -> logged("支付成功"));
    }

    @Test
    public void zeroPriceIsSentAsOne() {
        launch();
        loginByDialog("alice", "alice123");
        FendatroBridge.Pay(String.format(ORDER, "0"));
        waitFor(() -> server.orders.size() == 1);
        // A money of 0 goes out as a price of 1.
        assertEquals("1", server.orders.get(0).get("price"));
    }

    @Test
    public void reportUserKeepsTheRoleOnTheServer() {
        Map<String, String> role = reportedRole("3");
        assertEquals("勇者", role.get("roleName"));
        // guildIdName arrives as guildName and onlineTime as totalOnlineTime.
        assertEquals("公会", role.get("guildName"));
        assertEquals("60", role.get("totalOnlineTime"));
    }

    @Test
    public void badNumberStillSendsTheDefaults() {
        Map<String, String> role = reportedRole("x");
        // With type x, roleName is not stored, yet guildLevel and power still go out as 0.
        assertNull(role.get("roleName"));
        assertEquals("0", role.get("guildLevel"));
        assertEquals("0", role.get("power"));
    }

    @Test
    public void privateDomainStartsThePage() {
        launch();
        FendatroBridge.PrivateDomain();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        // The intent is ACTION_VIEW on the server's private page.
        assertEquals("http://127.0.0.1:18923/private", intent.getDataString());
    }
}
