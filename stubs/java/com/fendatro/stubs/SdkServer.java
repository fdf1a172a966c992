/*
 * Form POSTs go through answer and WeChat-style queries under /sns/oauth2/ go through oauth, and
 * every path replies with the status set by setStatus. The fixed port allows one running instance
 * at a time.
 */
package com.fendatro.stubs;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Stand-in for the SDK's account and billing server and for WeChat's OAuth paths: an HTTP server on
 * 127.0.0.1 that keeps accounts, sessions, codes, orders and role data in memory. Form POSTs with a
 * do parameter get JSON with ret (1 = success) and msg. Tests seed it and read it through its Java
 * calls. Orders stay unpaid unless a test calls setPaid(true).
 */
public class SdkServer {
    public static final int PORT = 18923;
    public final List<Map<String, String>> orders = Collections.synchronizedList(new ArrayList<>());
    public final Map<String, Map<String, String>> roles = new ConcurrentHashMap<>();
    private final Map<String, Account> accounts = new ConcurrentHashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    private final Map<String, String> codes = new ConcurrentHashMap<>();
    private final Set<String> checked = ConcurrentHashMap.newKeySet();
    private final Map<String, String> wxCodes = new ConcurrentHashMap<>();
    private final Map<String, String[]> wxRefreshTokens = new ConcurrentHashMap<>();
    private final Random random = new Random();
    private final Gson gson = new Gson();
    private final HttpServer server;
    private volatile boolean paid;
    private volatile int status = 200;

    private static class Account {
        String pwd, phone, idCard, userid;
        Map<String, Object> info = new LinkedHashMap<>(Map.of("is_sm_pop", 0, "use_heart", 1));
    }

    private SdkServer() throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", PORT), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public static SdkServer start() throws IOException {
        return new SdkServer();
    }

    public void stop() {
        server.stop(0);
    }

    public void addAccount(String uname, String pwd, String phone, String idCard) {
        Account account = new Account();
        account.pwd = pwd;
        account.phone = phone;
        account.idCard = idCard;
        account.userid = String.valueOf(10000 + accounts.size());
        accounts.put(uname, account);
    }

    /**
     * The real-name notice that the account's login and heartbeat replies carry.
     */
    public void setNotice(String uname, String message, int useHeart, String... buttons) {
        accounts.get(uname).info = new LinkedHashMap<>(Map.of("is_sm_pop", 1, "sm_message", message,
                "sm_buttons", buttons, "use_heart", useHeart));
    }

    /** The last code sent to the account's phone. */
    public String code(String uname) {
        return codes.get(uname);
    }

    public void setPaid(boolean paid) {
        this.paid = paid;
    }

    /** The HTTP status of every reply; 200 unless a test sets another. */
    public void setStatus(int status) {
        this.status = status;
    }

    /** A WeChat authorization code for the app, as if its user had agreed. */
    public String issueWxCode(String appId) {
        String code = UUID.randomUUID().toString();
        wxCodes.put(code, appId);
        return code;
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        boolean oauth = path.startsWith("/sns/oauth2/");
        Map<String, String> p = parse(oauth ? exchange.getRequestURI().getRawQuery()
                : new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
        byte[] body = gson.toJson(oauth ? oauth(path, p) : answer(p)).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Map<String, String> parse(String form) {
        Map<String, String> p = new LinkedHashMap<>();
        for (String pair : form == null || form.isEmpty() ? new String[0] : form.split("&")) {
            String[] kv = pair.split("=", 2);
            p.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8), kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
        return p;
    }

    private Map<String, Object> answer(Map<String, String> p) {
        String uname = p.get("uname");
        Account account = uname == null ? null : accounts.get(uname);
        String user = p.get("sessionid") == null ? null : sessions.get(p.get("sessionid"));
        switch (String.valueOf(p.get("do"))) {
            case "init":
                return ok();
            case "login":
                if (account == null || !account.pwd.equals(p.get("pwd"))) {
                    return fail("账号或密码错误");
                }
                String sessionid = UUID.randomUUID().toString();
                sessions.put(sessionid, uname);
                return ok("token", UUID.randomUUID().toString(), "userid", account.userid, "sessionid", sessionid,
                        "uname", uname, "info", account.info);
            case "heartbeat":
                return user == null ? fail("未登录") : ok("info", accounts.get(user).info);
            case "unlogin":
                return sessions.remove(String.valueOf(p.get("sessionid"))) == null ? fail("未登录") : ok();
            case "search_account":
                for (Map.Entry<String, Account> entry : accounts.entrySet()) {
                    String number = "1".equals(p.get("way")) ? entry.getValue().phone : entry.getValue().idCard;
                    if (p.get("number").equals(number)) {
                        return ok("uname", entry.getKey());
                    }
                }
                return fail("未找到对应的账号");
            case "getpwd_mobile_code":
                if (account == null) {
                    return fail("账号不存在");
                }
                codes.put(uname, String.valueOf(100000 + random.nextInt(900000)));
                return ok();
            case "getpwd_mobile_check":
                if (account == null || !p.get("code").equals(codes.get(uname))) {
                    return fail("验证码错误");
                }
                codes.remove(uname);
                checked.add(uname);
                return ok("sessionid", UUID.randomUUID().toString());
            case "getpwd_mobile_reset":
                if (account == null || !checked.remove(uname)) {
                    return fail("请先验证手机");
                }
                account.pwd = p.get("newpwd");
                return ok();
            case "pay":
                if (user == null) {
                    return fail("未登录");
                }
                orders.add(p);
                return paid ? ok() : fail("未支付");
            case "report_user":
                if (user == null) {
                    return fail("未登录");
                }
                roles.put(p.get("sessionid"), p);
                return ok();
            default:
                return fail("unknown do");
        }
    }

    private Map<String, Object> oauth(String path, Map<String, String> p) {
        String appId = p.get("appid");
        String openId = null;
        // WeChat's access_token path also checks the app secret and requires grant_type. This stub
        // reads only appid and code, so any secret passes when the code was issued for that appid.
        if (path.endsWith("/access_token") && appId != null && appId.equals(wxCodes.remove(String.valueOf(p.get("code"))))) {
            openId = UUID.randomUUID().toString();
        }
        String[] issued = path.endsWith("/refresh_token") ? wxRefreshTokens.remove(String.valueOf(p.get("refresh_token"))) : null;
        if (issued != null && issued[0].equals(appId)) {
            openId = issued[1];
        }
        if (openId == null) {
            return map("errcode", 40029, "errmsg", "invalid code");
        }
        String refreshToken = UUID.randomUUID().toString();
        wxRefreshTokens.put(refreshToken, new String[]{appId, openId});
        // WeChat's token reply also carries a scope field, which this stub leaves out.
        return map("openid", openId, "access_token", UUID.randomUUID().toString(), "refresh_token", refreshToken, "expires_in", 7200);
    }

    private static Map<String, Object> ok(Object... pairs) {
        Map<String, Object> reply = map("ret", 1, "msg", "ok");
        reply.putAll(map(pairs));
        return reply;
    }

    private static Map<String, Object> fail(String msg) {
        return map("ret", 0, "msg", msg);
    }

    private static Map<String, Object> map(Object... pairs) {
        Map<String, Object> map = new LinkedHashMap<>();
        for (int i = 0; i < pairs.length; i += 2) {
            map.put((String) pairs[i], pairs[i + 1]);
        }
        return map;
    }
}
