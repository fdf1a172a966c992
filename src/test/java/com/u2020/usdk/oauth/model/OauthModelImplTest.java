/*
 * Checks getWXToken against a local SdkServer. Each test starts a fresh server, so issued codes
 * and refresh tokens never carry over between tests. A callback turns each reply into a string
 * array. A valid code gives four values with that code echoed back, and its refresh token gives
 * the same openId with a new access token. An unknown code and an HTTP 500 both arrive through
 * onFailure.
 */
package com.u2020.usdk.oauth.model;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;

import com.fendatro.stubs.SdkServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import java.util.concurrent.CompletableFuture;
import java.util.concurrent.TimeUnit;
import java.util.function.Consumer;

public class OauthModelImplTest {
    private SdkServer server;

    @Before
    public void startServer() throws Exception {
        System.setProperty("wx.oauth.host", "http://127.0.0.1:" + SdkServer.PORT);
        server = SdkServer.start();
    }

    @After
    public void stopServer() {
        server.stop();
    }

    /** What the callback got: openId, code, accessToken, refreshToken; or the failure alone. */
    private static String[] call(Consumer<WXTokenCallback> request) throws Exception {
        CompletableFuture<String[]> result = new CompletableFuture<>();
        request.accept(new WXTokenCallback() {
            @Override
            public void onSuccess(String openId, String code, String accessToken, String refreshToken) {
                result.complete(new String[]{openId, code, accessToken, refreshToken});
            }

            @Override
            public void onFailure(String msg) {
                result.complete(new String[]{msg});
            }
        });
        // This waits at most five seconds: if neither callback runs, get throws TimeoutException
        // and the test fails instead of hanging. Only the first complete call counts.
        return result.get(5, TimeUnit.SECONDS);
    }

    private String[] tokens() throws Exception {
        String code = server.issueWxCode("wxapp");
        String[] tokens = call(callback -> new OauthModelImpl().getWXToken("wxapp", "secret", code, callback));
        assertEquals(4, tokens.length);
        assertEquals(code, tokens[1]);
        return tokens;
    }

    @Test
    public void issuedCodeGivesTokens() throws Exception {
        tokens();
    }

    @Test
    public void refreshTokenGivesNewTokens() throws Exception {
        String[] tokens = tokens();
        // The three-argument overload gets the refresh token from the first exchange. The server
        // removes a refresh token when it is used, so each one works only once.
        String[] refreshed = call(callback -> new OauthModelImpl().getWXToken("wxapp", tokens[3], callback));
        assertEquals(tokens[0], refreshed[0]);
        assertNotEquals(tokens[2], refreshed[2]);
    }

    @Test
    public void badCodeFailsWithTheReply() throws Exception {
        String[] failure = call(callback -> new OauthModelImpl().getWXToken("wxapp", "secret", "bad", callback));
        assertTrue(failure[0].contains("\"errmsg\":\"invalid code\""));
    }

    @Test
    public void httpErrorFailsWithItsCode() throws Exception {
        server.setStatus(500);
        String[] failure = call(callback -> new OauthModelImpl().getWXToken("wxapp", "secret", server.issueWxCode("wxapp"), callback));
        // With status 500 the server still sends its JSON body, yet the expected failure text
        // holds only the status code.
        assertEquals("{\"http_code\":500}", failure[0]);
    }
}
