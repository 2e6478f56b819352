// Stands in for the SDK's server: a local HTTP server (com.sun.net.httpserver) on 127.0.0.1 that answers the
// requests of com.c3733.sdk.core.api.SdkRequests ({code, msg, data}, code 1 = success) and serves the web pages
// the SDK opens as plain pages. State lives in memory; content lists come from content.json beside this file.
package com.c3733.sdk.stub;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;

public final class BackendServer {
    /** One player account. */
    public static final class User {
        public String id, username, password, phone = "", nickname, realName = "", idCard = "", avatar = "";
        public String phoneKey = "";
        public boolean official;
        /** Platform-coin balance; pay_ptb fails while it is below the order amount. */
        public double ptb;
        public final List<JSONObject> subAccounts = new CopyOnWriteArrayList<>();
        public String lastSubAccount = "";
        /** Gift card id -> code issued to this player. */
        public final Map<String, String> giftCodes = new ConcurrentHashMap<>();
        /** Coupons claimed and not yet used, id -> claim time in seconds: my coupons, type 0 (types 2 used / 1 expired stay empty). */
        public final Map<Integer, Long> claimedCoupons = new ConcurrentHashMap<>();
        public final List<JSONObject> videos = new CopyOnWriteArrayList<>();
    }

    /** username -> account */
    public static final Map<String, User> accounts = new ConcurrentHashMap<>();
    /** token -> logged-in account */
    public static final Map<String, User> sessions = new ConcurrentHashMap<>();
    /** one-time / box authorisation tokens -> username */
    public static final Map<String, String> onceTokens = new ConcurrentHashMap<>(), authTokens = new ConcurrentHashMap<>();
    /** order id -> order {order_id, user_id, amount, status ("1" unpaid, "2" paid), create_time} */
    public static final Map<String, JSONObject> orders = new ConcurrentHashMap<>();
    public static final List<JSONObject> comments = new CopyOnWriteArrayList<>(), crashes = new CopyOnWriteArrayList<>();
    /** Every SDK request as {method, args}. */
    public static final List<JSONObject> requests = new CopyOnWriteArrayList<>();
    /** The underage check's title for a player with no real name verified (CoreApi shows it in a mandatory dialog). */
    public static final String REAL_NAME_REQUIRED = "根据国家防沉迷规定，游戏用户须完成实名认证后方可进入游戏";
    /** config.enable_speedup of the init reply (shows the speed tool ball). */
    public static volatile boolean enableSpeedup;
    private static final Map<String, String> smsCodes = new ConcurrentHashMap<>();
    private static final Map<String, JSONObject> nextAnswers = new ConcurrentHashMap<>();
    private static final Set<String> PUBLIC = new HashSet<>(Arrays.asList("init", "login", "login_by_code", "auth_login",
            "login_third_party", "phone_login", "register", "register_by_phone", "one_key_account", "reset_password",
            "game_info", "toutiao", "notice", "crash", "offline", "server_list", "trade_list", "card_list", "game_news", "comments", "replies"));
    private static final AtomicInteger ids = new AtomicInteger(10000);
    private static final Random random = new Random();
    private static HttpServer server;
    private static JSONObject content;
    private static String base;

    private BackendServer() {
    }

    /** Starts once on a free port and points the SDK at it (System property "c3733.sdk.server"). */
    public static synchronized String start() {
        if (server == null) {
            try {
                server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
                base = "http://127.0.0.1:" + server.getAddress().getPort() + "/";
                // page links are full URLs under this server, as a real server hands them out
                content = new JSONObject(readAll(open("content.json")).replace("{base}", base));
                server.createContext("/", BackendServer::handle);
                server.start();
            } catch (IOException | JSONException e) {
                throw new IllegalStateException(e);
            }
        }
        System.setProperty("c3733.sdk.server", base);
        return base;
    }

    /** The code last sent to phone for type ("2" register, "3" login, "4" reset, "5" bind, "6" unbind), as the player reads it. */
    public static String smsCode(String phone, String type) {
        return smsCodes.get(phone + "/" + type);
    }

    /** The next request to method (e.g. "change_nickname") is answered {code, msg} instead. */
    public static void answerNext(String method, int code, String msg) {
        nextAnswers.put(method, reply(code, msg, null));
    }

    public static User addAccount(String username, String password, String phone) {
        User u = new User();
        u.id = String.valueOf(ids.incrementAndGet());
        u.username = username;
        u.nickname = username;
        u.password = password;
        u.phone = phone == null ? "" : phone;
        u.subAccounts.add(sub("小号1"));
        accounts.put(username, u);
        return u;
    }

    /** A one-time login token for the account, as the game box hands it over. */
    public static String onceToken(String username) {
        String token = UUID.randomUUID().toString();
        onceTokens.put(token, username);
        return token;
    }

    private static InputStream open(String name) throws IOException {
        InputStream in = BackendServer.class.getResourceAsStream(name);
        return in != null ? in : new FileInputStream(new File("stubs/com/c3733/sdk/stub", name));
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[4096];
        for (int n; (n = in.read(buf)) != -1; )
            out.write(buf, 0, n);
        in.close();
        return out.toString("UTF-8");
    }

    private static void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        byte[] out;
        String type = "application/json; charset=utf-8";
        try {
            String body = readAll(ex.getRequestBody()), query = ex.getRequestURI().getRawQuery();
            if (body.isEmpty() && query != null) {
                JSONObject q = new JSONObject();
                for (String pair : query.split("&"))
                    q.put(URLDecoder.decode(pair.split("=", 2)[0], "UTF-8"), pair.contains("=") ? URLDecoder.decode(pair.split("=", 2)[1], "UTF-8") : "");
                body = q.toString();
            }
            if (path.startsWith("/sdk/") && path.endsWith(".php")) {
                String method = path.substring(5, path.length() - 4);
                JSONObject forced = nextAnswers.remove(method);
                out = (forced != null ? forced : method.equals("video_upload") ? upload(body)
                        : api(method, new JSONObject(body.isEmpty() ? "{}" : body))).toString().getBytes(StandardCharsets.UTF_8);
            } else {
                type = "text/html; charset=utf-8";
                out = page(path).getBytes(StandardCharsets.UTF_8);
            }
        } catch (Exception e) {
            out = reply(-1, String.valueOf(e), null).toString().getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(200, out.length);
        OutputStream os = ex.getResponseBody();
        os.write(out);
        os.close();
    }

    private static String page(String path) {
        String[][] titles = {{"pay_center", "支付中心"}, {"platcoin", "平台币充值"}, {"goldcoin", "金币商城"}, {"Kefu", "客服中心"},
                {"agreement", "用户协议"}, {"pay_des", "支付说明"}, {"expHelp", "经验等级说明"}, {"payHelp", "充值等级说明"},
                {"feedback", "问题反馈"}, {"real_name", "实名认证"}};
        String title = path;
        for (String[] t : titles)
            if (path.contains(t[0]))
                title = t[1];
        return "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>" + title
                + "</h1></body></html>";
    }

    static JSONObject reply(int code, String msg, Object data) {
        JSONObject r = new JSONObject();
        try {
            r.put("code", code).put("msg", msg == null ? "" : msg).put("data", data == null ? "" : data);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return r;
    }

    private static JSONObject ok(Object data) {
        return reply(1, "", data);
    }

    private static JSONObject ok(String msg, Object data) {
        return reply(1, msg, data);
    }

    private static JSONObject fail(String msg) {
        return reply(0, msg, null);
    }

    private static JSONObject obj(Object... pairs) throws JSONException {
        JSONObject o = new JSONObject();
        for (int i = 0; i < pairs.length; i += 2)
            o.put((String) pairs[i], pairs[i + 1]);
        return o;
    }

    private static JSONObject sub(String nickname) {
        try {
            int id = ids.incrementAndGet();
            return obj("id", id, "xh_id", String.valueOf(id), "nickname", nickname, "status", 1);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static User byPhone(String phone) {
        for (User u : accounts.values())
            if (!phone.isEmpty() && phone.equals(u.phone))
                return u;
        return null;
    }

    private static User byId(String id) {
        for (User u : accounts.values())
            if (u.id.equals(id))
                return u;
        return null;
    }

    private static boolean codeOk(JSONObject a, String type) {
        String code = smsCodes.get(a.optString("phone") + "/" + type);
        if (code == null || !code.equals(a.optString("sms_code")))
            return false;
        smsCodes.remove(a.optString("phone") + "/" + type);
        return true;
    }

    private static JSONObject session(User u) throws JSONException {
        String token = UUID.randomUUID().toString().replace("-", "");
        sessions.put(token, u);
        return obj("a", u.id, "b", token, "session_key", token, "c", u.phone.isEmpty() ? 0 : 1, "d", u.idCard, "birthday", birthday(u),
                "real_name", u.realName, "username", u.username, "nickname", u.nickname, "h", u.avatar, "mobile", u.phone);
    }

    private static String birthday(User u) {
        return u.idCard.length() == 18 ? u.idCard.substring(6, 14) : "";
    }

    /** Under 18 by the birth date in the id card (digits 7-14); an unreadable date counts as a minor. */
    private static boolean minor(User u) {
        try {
            return java.time.Period.between(java.time.LocalDate.parse(birthday(u), java.time.format.DateTimeFormatter.BASIC_ISO_DATE),
                    java.time.LocalDate.now()).getYears() < 18;
        } catch (java.time.DateTimeException e) {
            return true;
        }
    }

    private static JSONObject userInfo(User u) throws JSONException {
        return obj("user_id", u.id, "username", u.username, "nickname", u.nickname, "mobile", u.phone, "avatar", u.avatar,
                "real_name", u.realName, "auth_status", u.idCard.isEmpty() ? 0 : 2, "birthday", birthday(u),
                "is_official", u.official ? 1 : 0, "ptb", u.ptb);
    }

    private static JSONArray page(JSONArray all, int page, int size) {
        JSONArray out = new JSONArray();
        for (int i = Math.max(page - 1, 0) * size; i < all.length() && out.length() < size; i++)
            out.put(all.opt(i));
        return out;
    }

    private static JSONArray list(List<JSONObject> items) {
        return new JSONArray(items);
    }

    private static JSONObject api(String method, JSONObject req) throws JSONException {
        JSONObject a = new JSONObject(req.optString("z", "{}"));
        requests.add(obj("method", method, "args", a));
        User u = sessions.get(req.optString("token"));
        if (u == null && !PUBLIC.contains(method) && !(method.equals("send_sms") && Arrays.asList("2", "3", "4").contains(a.optString("type"))))
            return reply(-2, "登录已失效，请重新登录", null);
        int pageNo = a.optInt("page", 1), size = a.optInt("page_size", 20);
        switch (method) {
            case "init":
                return ok(obj("config", obj("enable_speedup", enableSpeedup, "state", "1", "first_time", 0, "require_bind",
                        content.optInt("require_bind", 2), "record_time", 0, "enable_main_login", true), "game_id", content.optString("game_id"),
                        "illegal", 0, "update_rule", 0, "session_id", UUID.randomUUID().toString()));
            case "login": {
                User found = accounts.get(a.optString("username"));
                if (found == null)
                    found = byPhone(a.optString("username"));
                if (found == null)
                    return fail("账号不存在");
                if (!found.password.equals(a.optString("password")))
                    return fail("密码错误");
                return ok("登录成功", session(found));
            }
            case "login_by_code": {
                String name = onceTokens.remove(a.optString("once_token"));
                User found = name == null ? null : accounts.get(name);
                return found == null || !found.id.equals(a.optString("user_id")) ? fail("登录凭证已失效") : ok(session(found));
            }
            case "auth_login": {
                String name = authTokens.get(a.optString("auth"));
                if (name == null && onceTokens.containsKey(a.optString("auth")))
                    authTokens.put(a.optString("auth"), name = onceTokens.remove(a.optString("auth")));
                User found = name == null ? null : accounts.get(name);
                return found == null ? fail("授权已失效，请重新登录") : ok(session(found).put("username", found.username));
            }
            case "login_third_party": {
                User found = byId(a.optString("open_id"));
                return found == null || found.phoneKey.isEmpty() || !found.phoneKey.equals(a.optString("open_token"))
                        ? fail("登录已过期，请重新登录") : ok(session(found));
            }
            case "phone_login": {
                if (!codeOk(a, "3"))
                    return fail("验证码错误");
                User found = byPhone(a.optString("phone"));
                if (found == null)
                    found = addAccount(a.optString("phone"), "", a.optString("phone"));
                found.phoneKey = UUID.randomUUID().toString();
                return ok(session(found).put("s1", found.id).put("s2", found.phoneKey));
            }
            case "send_sms": {
                String phone = a.optString("phone"), type = a.optString("type");
                if (!phone.matches("\\d{5,15}"))
                    return fail("请输入正确的手机号");
                User owner = byPhone(phone);
                if (type.equals("2") && owner != null)
                    return fail("该手机号已注册");
                if (type.equals("4") && owner == null)
                    return fail("该手机号未绑定账号");
                if (type.equals("5") && owner != null)
                    return fail("该手机号已被绑定");
                if (type.equals("6") && owner != u)
                    return fail("手机号与绑定的不一致");
                smsCodes.put(phone + "/" + type, String.format("%06d", random.nextInt(1000000)));
                return ok("验证码已发送", null);
            }
            case "one_key_account": {
                String name;
                do {
                    name = "u" + (10000000 + random.nextInt(90000000));
                } while (accounts.containsKey(name));
                return ok(obj("a", name));
            }
            case "register": {
                String name = a.optString("username"), pwd = a.optString("password");
                if (!name.matches("[A-Za-z0-9_]{4,20}"))
                    return fail("账号须为4-20位字母或数字");
                if (pwd.length() < 6)
                    return fail("密码不能少于6位");
                if (accounts.containsKey(name))
                    return fail("该账号已被注册");
                return ok("注册成功", session(addAccount(name, pwd, "")));
            }
            case "register_by_phone": {
                String phone = a.optString("phone");
                if (byPhone(phone) != null || accounts.containsKey(phone))
                    return fail("该手机号已注册");
                if (!codeOk(a, "2"))
                    return fail("验证码错误");
                return ok("注册成功", session(addAccount(phone, a.optString("password"), phone)));
            }
            case "reset_password": {
                User found = byPhone(a.optString("phone"));
                if (found == null || !codeOk(a, "4"))
                    return fail("验证码错误");
                found.password = a.optString("password");
                return ok("密码重置成功", null);
            }
            case "bind_phone":
                if (!codeOk(a, "5"))
                    return fail("验证码错误");
                u.phone = a.optString("phone");
                return ok("绑定成功", null);
            case "unbind_phone":
                if (!codeOk(a, "6"))
                    return fail("验证码错误");
                u.phone = "";
                return ok("解绑成功", null);
            case "change_password":
                if (!u.password.equals(a.optString("old_password")))
                    return fail("原密码错误");
                u.password = a.optString("password");
                return ok("密码修改成功", null);
            case "change_nickname":
                if (a.optString("nickname").trim().isEmpty())
                    return fail("昵称不能为空");
                u.nickname = a.optString("nickname");
                return ok("修改成功", obj("nickname", u.nickname));
            case "certify":
                if (a.optString("name").isEmpty() || !a.optString("id_card").matches("\\d{17}[\\dXx]"))
                    return fail("请输入正确的姓名和身份证号");
                u.realName = a.optString("name");
                u.idCard = a.optString("id_card");
                return ok("实名认证成功", obj("birthday", birthday(u)));
            case "user_info":
                return ok(userInfo(u));
            case "xiaohao_list": {
                JSONArray last = new JSONArray();
                for (JSONObject s : u.subAccounts)
                    if (s.optString("xh_id").equals(u.lastSubAccount))
                        last.put(s);
                return ok(obj("list", list(u.subAccounts), "last_login", last));
            }
            case "xiaohao_create": {
                String name = a.optString("nickname").isEmpty() ? "小号" + (u.subAccounts.size() + 1) : a.optString("nickname");
                JSONObject s = sub(name);
                u.subAccounts.add(s);
                return ok("创建成功", s);
            }
            case "xiaohao_nickname":
            case "xiaohao_status":
                for (JSONObject s : u.subAccounts)
                    if (s.optString("xh_id").equals(a.optString("xh_id")) || s.optString("id").equals(a.optString("xh_id"))) {
                        if (method.equals("xiaohao_nickname"))
                            return ok("修改成功", s.put("nickname", a.optString("nickname")));
                        u.lastSubAccount = s.optString("xh_id");
                        return ok(s);
                    }
                return fail("小号不存在");
            case "server_list": {
                JSONArray all = new JSONArray();
                JSONArray servers = content.getJSONArray("servers");
                for (int i = 0; i < servers.length(); i++)
                    if (servers.getJSONObject(i).optString("state").equals(a.optString("type")))
                        all.put(servers.getJSONObject(i));
                return ok(page(all, pageNo, size));
            }
            case "trade_list":
                return ok(obj("list", page(content.getJSONArray("trades"), pageNo, size)));
            case "game_news":
                return ok(obj("list", page(content.getJSONArray("news"), pageNo, size)));
            case "card_list": {
                JSONArray cards = new JSONArray(content.getJSONArray("cards").toString());
                for (int i = 0; i < cards.length() && u != null; i++) {
                    String code = u.giftCodes.get(cards.getJSONObject(i).optString("id"));
                    if (code != null)
                        cards.getJSONObject(i).put("card_no", code).put("cardpass", code);
                }
                return ok(obj("list", page(cards, pageNo, size)));
            }
            case "card_get": {
                JSONArray cards = content.getJSONArray("cards");
                for (int i = 0; i < cards.length(); i++) {
                    JSONObject card = cards.getJSONObject(i);
                    if (!card.optString("id").equals(a.optString("card_id")))
                        continue;
                    String code = u.giftCodes.get(card.optString("id"));
                    if (code == null) {
                        if (card.optInt("stock") <= 0)
                            return fail("礼包已领完");
                        card.put("stock", card.optInt("stock") - 1).put("received_count", card.optInt("received_count") + 1);
                        code = Long.toString(Math.abs(random.nextLong()), 36).toUpperCase();
                        u.giftCodes.put(card.optString("id"), code);
                    }
                    return ok("领取成功", obj("cardpass", code));
                }
                return fail("礼包不存在");
            }
            case "coupon_sdk":
            case "coupon_list": {
                JSONArray all = new JSONArray(), coupons = content.getJSONArray("coupons");
                for (int i = 0; i < coupons.length(); i++) {
                    JSONObject c = coupons.getJSONObject(i);
                    Long taken = u.claimedCoupons.get(c.optInt("id"));
                    if (method.equals("coupon_sdk") || (taken != null && a.optInt("type") == 0))
                        all.put(new JSONObject(c.toString()).put("take_status", taken != null)
                                .put("expire_time", taken == null ? 0 : taken + c.optInt("period") * 86400L));
                }
                return ok(method.equals("coupon_sdk") ? obj("hide_cwk", 0, "list", all) : obj("list", page(all, pageNo, size)));
            }
            case "pay_record": {
                JSONArray all = new JSONArray();
                for (JSONObject o : orders.values())
                    if (o.optString("user_id").equals(u.id) && o.optString("status").equals(a.optString("tab")))
                        all.put(obj("a", o.optString("order_id"), "b", o.optString("amount"), "c", o.optLong("create_time"),
                                "d", o.optString("pay_way"), "game_name", content.optJSONObject("game_info").optString("title")));
                return ok(page(all, pageNo, size));
            }
            case "pay": {
                if (a.optDouble("amount", 0) < 0.01)
                    return fail("支付金额不正确");
                String id = "SDK" + System.currentTimeMillis() + ids.incrementAndGet();
                orders.put(id, obj("order_id", id, "user_id", u.id, "amount", a.optDouble("amount"), "status", "1",
                        "create_time", System.currentTimeMillis() / 1000));
                return ok(obj("a", "p" + id, "b", id, "c", UUID.randomUUID().toString(),
                        "url", base + "float.php/float/sdk/pay_center.html", "resultUrl", base + "sdk/pay_result.html"));
            }
            case "query_order":
            case "pay_ptb": {
                JSONObject o = orders.get(a.optString("order_id"));
                if (o == null || !o.optString("user_id").equals(u.id))
                    return fail("订单不存在");
                if (method.equals("query_order"))
                    return ok(obj("a", obj("status", o.optString("status"))));
                if (u.ptb < o.optDouble("amount"))
                    return fail("平台币余额不足");
                u.ptb -= o.optDouble("amount");
                o.put("status", "2").put("pay_way", "平台币");
                return ok("支付成功", null);
            }
            case "underage_pop": // no real name: the title asks for one; a verified minor gets the rule; an adult nothing
                if (u.idCard.isEmpty())
                    return ok(obj("title", REAL_NAME_REQUIRED, "is_verified", 0));
                return ok(!minor(u) ? obj("is_verified", 1)
                        : obj("is_verified", 1, "underage_rule", "未成年人仅可在周五、周六、周日和法定节假日 20 时至 21 时游戏。"));
            case "offline":
                sessions.remove(req.optString("token"));
                return ok(null);
            case "crash":
                crashes.add(a);
                return ok(null);
            case "game_info":
                return ok(content.getJSONObject("game_info"));
            case "toutiao":
                return ok(obj("list", content.getJSONArray("activities")));
            case "notice":
                return ok(content.getJSONObject("notice"));
            case "comments": {
                JSONArray tops = new JSONArray(), hots = new JSONArray(), all = new JSONArray();
                for (int i = comments.size() - 1; i >= 0; i--) {
                    JSONObject c = view(comments.get(i), u);
                    all.put(c);
                    if (c.optLong("support_count") >= 3 && pageNo == 1)
                        hots.put(c);
                }
                return ok(obj("tops", tops, "hots", hots, "comments", page(all, pageNo, size)));
            }
            case "replies":
                for (JSONObject c : comments)
                    if (c.optString("comment_id").equals(a.optString("comment_id"))) {
                        JSONArray replies = new JSONArray();
                        JSONArray stored = c.getJSONArray("replies");
                        for (int i = 0; i < stored.length(); i++)
                            replies.put(view(stored.getJSONObject(i), u));
                        return ok(obj("replies", page(replies, pageNo, size)));
                    }
                return fail("评论不存在");
            case "comment_submit": {
                JSONObject c = obj("comment_id", String.valueOf(ids.incrementAndGet()), "content", a.optString("content"),
                        "create_time", System.currentTimeMillis() / 1000, "images", new JSONArray(), "user", author(u),
                        "likes", new JSONArray(), "replies", new JSONArray());
                if (a.optString("reply_id").isEmpty()) {
                    comments.add(c);
                    return ok("评论成功", null);
                }
                for (JSONObject parent : comments)
                    if (parent.optString("comment_id").equals(a.optString("reply_id"))) {
                        JSONArray replies = parent.getJSONArray("replies");
                        for (int i = 0; i < replies.length(); i++)
                            if (replies.getJSONObject(i).optString("comment_id").equals(a.optString("target_id")))
                                c.put("reply_user", replies.getJSONObject(i).getJSONObject("user"));
                        replies.put(c);
                        return ok("回复成功", null);
                    }
                return fail("评论不存在");
            }
            case "comment_like":
                for (JSONObject c : comments)
                    if (c.optString("comment_id").equals(a.optString("comment_id"))) {
                        JSONArray likes = c.getJSONArray("likes");
                        for (int i = 0; i < likes.length(); i++)
                            if (likes.getString(i).equals(u.id)) {
                                likes.remove(i);
                                return ok("已取消点赞", null);
                            }
                        likes.put(u.id);
                        return ok("点赞成功", null);
                    }
                return fail("评论不存在");
            case "video_list": {
                List<JSONObject> mine = new ArrayList<>(u.videos);
                java.util.Collections.reverse(mine);
                return ok(obj("list", page(list(mine), pageNo, size)));
            }
            case "video_save":
                u.videos.add(obj("id", String.valueOf(ids.incrementAndGet()), "video_url", a.optString("video_url"),
                        "create_time", System.currentTimeMillis() / 1000));
                return ok("上传成功", null);
            case "video_delete":
                for (JSONObject v : u.videos)
                    if (v.optString("id").equals(a.optString("video_id"))) {
                        u.videos.remove(v);
                        return ok("删除成功", null);
                    }
                return fail("视频不存在");
            default:
                return reply(-1, "unknown request " + method, null);
        }
    }

    private static JSONObject author(User u) throws JSONException {
        return obj("user_id", u.id, "nickname", u.nickname, "avatar", u.avatar, "is_official", u.official ? 1 : 0,
                "exp_level_name", "", "pay_level_name", "", "pay_level", 0);
    }

    private static JSONObject view(JSONObject c, User viewer) throws JSONException {
        JSONObject v = new JSONObject(c.toString());
        JSONArray likes = c.getJSONArray("likes");
        boolean liked = false;
        for (int i = 0; i < likes.length() && viewer != null; i++)
            liked |= likes.getString(i).equals(viewer.id);
        v.remove("likes");
        v.put("support_count", likes.length()).put("is_like", liked ? 1 : 0).put("reply_count", c.getJSONArray("replies").length());
        v.remove("replies");
        return v;
    }

    /** Multipart video upload: checks the token part, keeps the file size, answers its url. */
    private static JSONObject upload(String body) throws JSONException {
        int at = body.indexOf("name=\"token\"");
        String token = at < 0 ? "" : body.substring(body.indexOf("\r\n\r\n", at) + 4).split("\r\n", 2)[0];
        if (!sessions.containsKey(token))
            return reply(-2, "登录已失效，请重新登录", null);
        if (!body.contains("filename="))
            return fail("视频上传失败，请重试！");
        return ok(obj("video_url", base + "videos/" + ids.incrementAndGet() + ".mp4"));
    }
}
