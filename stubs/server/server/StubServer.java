// Stand-in for the app's backend server: an in-process HTTP server that answers every path the app sends to, with users, codes, addresses, prices, orders, coupons, points, bills, messages and feedback kept in memory, seeded from seed.json and the banner pictures beside it.
package server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TimeZone;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Envelope {"code":900,"msg":…,"data":…}; any other code is a failure whose msg the app shows, 99 = unknown token.
 * payment/getPayment, v1.Member/getIncomeList and member/promoter answer {"code":1,…} as their callers parse them.
 * Order states: 1 unpaid, 2 waiting for a rider, 3 in progress, 4 done, 5 cancelled.
 * As Umeng's push server, /stub/push?alias=<phone> hands the push stand-in the messages stored since its last call.
 */
public class StubServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
    private static final TimeZone ZONE = TimeZone.getTimeZone("Asia/Shanghai");
    private static final String[] STATE_NAMES = {"", "待支付", "待接单", "进行中", "已完成", "已取消"};
    private static final String[] PAY_NAMES = {"", "微信", "支付宝", "余额"};
    private static final int PAGE = 10;

    private final JsonObject seed;
    private final JsonObject fees;
    private final Random random = new Random();
    private final Map<String, User> users = new LinkedHashMap<>();
    private final Map<String, User> tokens = new HashMap<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, Order> orders = new LinkedHashMap<>();
    private final Map<String, Trade> trades = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final List<Rider> riders = new ArrayList<>();
    private int ids = 10000;
    private HttpServer http;

    public StubServer() {
        try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("seed.json"), UTF_8)) {
            seed = JsonParser.parseReader(r).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fees = seed.getAsJsonObject("fees");
        for (JsonElement e : seed.getAsJsonArray("banners")) {
            String path = e.getAsString();
            try (InputStream in = StubServer.class.getResourceAsStream(path.substring(path.lastIndexOf('/') + 1))) {
                files.put(path, in.readAllBytes());
            } catch (IOException x) {
                throw new UncheckedIOException(x);
            }
        }
        for (JsonElement e : seed.getAsJsonArray("riders")) {
            JsonObject o = e.getAsJsonObject();
            Rider r = new Rider();
            r.no = o.get("rider_no").getAsString();
            r.name = o.get("username").getAsString();
            r.mobile = o.get("mobile").getAsString();
            r.lat = o.get("lat").getAsDouble();
            r.lon = o.get("lon").getAsDouble();
            riders.add(r);
        }
    }

    // ---------------------------------------------------------------- life cycle and test access

    /** Starts on the loopback interface; port 0 = any free port. */
    public synchronized StubServer start(int port) {
        try {
            http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        http.createContext("/", this::exchange);
        http.start();
        return this;
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port();
    }

    /** The last SMS code sent to a phone for a purpose: "regCode", "findCode", "payCode" or "editMobileCode". */
    public synchronized String lastCode(String phone, String purpose) {
        String[] c = codes.get(purpose.substring(purpose.indexOf('/') + 1) + ":" + phone);
        return c == null ? null : c[0];
    }

    /** Adds a user as Register/register would (with the register gifts); returns the user id. */
    public synchronized String register(String phone, String password) {
        if (users.containsKey(phone)) {
            throw new Fail(0, "该手机号已注册");
        }
        return newUser(phone, password).id;
    }

    /** A new session token for a user, as Login/login gives. */
    public synchronized String login(String phone) {
        return (String) login(known(phone), "a").get("token");
    }

    public synchronized void setPayPassword(String phone, String payPassword) {
        known(phone).payPassword = payPassword;
    }

    /** Gives a user a coupon: type 1 = money in 元 off, 2 = a discount of money 折; days < 0 gives an expired one. */
    public synchronized void giveCoupon(String phone, int type, String money, int days) {
        giveCoupon(known(phone), type, money, days, 1);
    }

    /** Books points for a user as Order/complete does (a record with the reason, the total raised). */
    public synchronized void givePoints(String phone, int point, String reason) {
        known(phone).point += point;
        known(phone).points.add(obj("point", "+" + point, "reason", reason, "create_time", String.valueOf(now())));
    }

    public synchronized double balance(String phone) {
        return known(phone).balance;
    }

    /** Where v1.Member/bindArea last placed a user: "lat,lng", or "". */
    public synchronized String area(String phone) {
        return known(phone).area;
    }

    /** Saves an address for a user as Address/create would (tag 1 home, 2 company, 0 other); returns its id. */
    public synchronized String saveAddress(String phone, int tag, String address, String lat, String lon, String username) {
        Address ad = new Address();
        ad.id = String.valueOf(++ids);
        ad.tag = tag;
        ad.fill(Map.of("address", address, "lat", lat, "lon", lon, "username", username, "mobile", "13912345678", "complete_address", "1号楼"));
        known(phone).addresses.add(ad);
        return ad.id;
    }

    /** A user's saved addresses as Address/index (tag 0) lists them. */
    public synchronized List<Map<String, Object>> savedAddresses(String phone) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Address ad : addresses(known(phone))) {
            list.add(ad.json());
        }
        return list;
    }

    /** The newest order of a user, or null. */
    public synchronized String lastOrder(String phone) {
        String last = null;
        for (Order o : orders.values()) {
            last = o.user == known(phone) ? o.no : last;
        }
        return last;
    }

    /** The newest Alipay/WeChat payment (order, recharge or tip) a user started, or null. */
    public synchronized String lastTrade(String phone) {
        String last = null;
        for (Trade t : trades.values()) {
            last = t.user == known(phone) ? t.no : last;
        }
        return last;
    }

    /** Marks an Alipay/WeChat payment paid: an order goes to 2, a recharge raises the balance, a tip is booked. */
    public synchronized boolean markPaid(String tradeNo) {
        Trade t = trades.get(tradeNo);
        if (t == null || t.paid) {
            return false;
        }
        t.paid = true;
        if (t.kind.equals("order") && t.order.state == 1) {
            paid(t.order, t.payType);
        } else if (t.kind.equals("recharge")) {
            t.user.balance += t.amount + t.bonus;
            bill(t.user, t.amount, "充值");
            if (t.bonus > 0) {
                bill(t.user, t.bonus, "充值赠送");
            }
            message(t.user, 1, "充值成功", "您已成功充值" + money(t.amount) + "元");
        } else if (t.kind.equals("reward")) {
            t.order.reward += t.amount;
            bill(t.user, -t.amount, "打赏骑手");
        }
        return true;
    }

    /** Rider steps (the rider app's part): accept (order 2 → 3, a rider assigned), arrive, deliver. */
    public synchronized void riderAccept(String orderNo) {
        rider("accept", order(orderNo), "");
    }

    public synchronized void riderArrive(String orderNo) {
        rider("arrive", order(orderNo), "");
    }

    public synchronized void riderDeliver(String orderNo) {
        rider("deliver", order(orderNo), "");
    }

    /** Answers the newest unanswered feedback of a user. */
    public synchronized boolean replyFeedback(String phone, String reply) {
        List<Map<String, Object>> list = known(phone).feedbacks;
        for (int i = list.size() - 1; i >= 0; i--) {
            if ("".equals(list.get(i).get("reply"))) {
                list.get(i).put("reply", reply);
                list.get(i).put("reply_time", String.valueOf(now()));
                message(known(phone), 1, "反馈回复", reply);
                return true;
            }
        }
        return false;
    }

    // ---------------------------------------------------------------- HTTP

    private void exchange(HttpExchange ex) throws IOException {
        try {
            String target = ex.getRequestURI().toString();
            String path = target.replaceFirst("[?#].*", "").replaceAll("/+", "/");
            if (path.startsWith("/upload/")) {
                byte[] file;
                synchronized (this) {
                    file = files.get(path);
                }
                send(ex, file == null ? 404 : 200, "application/octet-stream", file == null ? new byte[0] : file);
                return;
            }
            Map<String, String> p = new HashMap<>();
            Map<String, byte[]> parts = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            byte[] body = ex.getRequestBody().readAllBytes();
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            if (type != null && type.startsWith("multipart/")) {
                multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""), p, parts);
            } else {
                form(new String(body, UTF_8), p);
            }
            Object out;
            synchronized (this) {
                try {
                    out = route(path, p, parts);
                } catch (Fail f) {
                    out = env(f.code, f.getMessage(), null);
                }
            }
            if (out == null) {
                System.out.println("[stub-server] no such path: " + path);
                out = env(404, "没有这个接口: " + path, null);
            }
            send(ex, 200, "application/json; charset=utf-8", GSON.toJson(out).getBytes(UTF_8));
        } catch (RuntimeException e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(UTF_8));
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    private static void form(String s, Map<String, String> p) {
        if (s == null || s.isEmpty()) {
            return;
        }
        for (String kv : s.split("&")) {
            int i = kv.indexOf('=');
            p.put(URLDecoder.decode(i < 0 ? kv : kv.substring(0, i), UTF_8), i < 0 ? "" : URLDecoder.decode(kv.substring(i + 1), UTF_8));
        }
    }

    private static void multipart(byte[] body, String boundary, Map<String, String> p, Map<String, byte[]> parts) {
        for (String part : new String(body, ISO_8859_1).split("--" + Pattern.quote(boundary))) {
            int h = part.indexOf("\r\n\r\n");
            Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(h < 0 ? "" : part.substring(0, h));
            if (!name.find()) {
                continue;
            }
            String value = part.substring(h + 4, part.endsWith("\r\n") ? part.length() - 2 : part.length());
            Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(part.substring(0, h));
            if (file.find()) {
                parts.put(name.group(1), value.getBytes(ISO_8859_1));
                p.put(name.group(1), file.group(1));
            } else {
                p.put(name.group(1), new String(value.getBytes(ISO_8859_1), UTF_8));
            }
        }
    }

    // ---------------------------------------------------------------- paths

    private Object route(String path, Map<String, String> p, Map<String, byte[]> parts) {
        if (path.startsWith("/stub/rider/")) {
            Order o = order(s(p, "order_no"));
            rider(path.substring(12), o, s(p, "rider"));
            return ok(show(o));
        }
        if (path.equals("/stub/push")) {
            User u = users.get(s(p, "alias"));
            List<Map<String, Object>> notices = new ArrayList<>(u == null ? Collections.emptyList() : u.pushes);
            if (u != null) {
                u.pushes.clear();
            }
            return ok(notices);
        }
        if (!path.startsWith("/app/")) {
            return null;
        }
        String api = path.substring(5);
        if (api.startsWith("Cost/")) {
            return ok(price(user(p), api.substring(5), p));
        }
        if (api.startsWith("Pay/atOncePay")) {
            return atOncePay(user(p), api.substring(13), p);
        }
        User u;
        Order o;
        switch (api) {
            case "SendCode/regCode":
                return sendCode("regCode", s(p, "mobile"), false);
            case "SendCode/findCode":
                return sendCode("findCode", s(p, "mobile"), true);
            case "SendCode/payCode":
                return sendCode("payCode", s(p, "mobile"), true);
            case "SendCode/editMobileCode":
                return sendCode("editMobileCode", s(p, "mobile"), null);
            case "Register/register": {
                String mobile = mobile(p, "mobile"), password = s(p, "password"), openid = s(p, "wx_app_openid");
                if (users.containsKey(mobile)) {
                    fail("该手机号已注册");
                }
                password(password);
                if (!openid.isEmpty() && byOpenid(openid) != null) {
                    fail("该微信已绑定其他手机号");
                }
                code("regCode", mobile, s(p, "code"));
                u = newUser(mobile, password);
                u.label = s(p, "label");
                u.openid = openid;
                for (User inviter : users.values()) {
                    if (inviter.id.equals(s(p, "recommend_id")) && inviter != u) {
                        invited(inviter, u);
                    }
                }
                return env(900, "注册成功", null);
            }
            case "Login/login": {
                u = users.get(p.containsKey("loginName") ? s(p, "loginName") : s(p, "mobile"));
                if (u == null) {
                    fail("该手机号未注册");
                }
                if (!u.password.equals(p.containsKey("passWord") ? s(p, "passWord") : s(p, "password"))) {
                    fail("密码错误");
                }
                return env(900, "登录成功", login(u, s(p, "shebei")));
            }
            case "Login/WxLogin":
                u = s(p, "openid").isEmpty() ? null : byOpenid(s(p, "openid"));
                if (u == null) {
                    fail("该微信还未绑定手机号，请先绑定");
                }
                return env(900, "登录成功", login(u, s(p, "shebei")));
            case "Login/loginout":
                user(p);
                tokens.remove(s(p, "token"));
                return ok(null);
            case "Member/findPassword": {
                u = users.get(mobile(p, "mobile"));
                if (u == null) {
                    fail("该手机号未注册");
                }
                password(s(p, "password"));
                code("findCode", u.mobile, s(p, "code"));
                u.password = s(p, "password");
                return env(900, "密码已重置", null);
            }
            case "Member/memberInfo":
                return ok(member(user(p), s(p, "token")));
            case "Member/editNickname":
                u = user(p);
                if (s(p, "nickname").isEmpty()) {
                    fail("请输入昵称");
                }
                u.nickname = s(p, "nickname");
                return ok(null);
            case "Member/editPassword":
                u = user(p);
                if (!u.password.equals(s(p, "old_password"))) {
                    fail("原密码错误");
                }
                password(s(p, "new_password"));
                if (!s(p, "new_password").equals(s(p, "re_password"))) {
                    fail("两次输入的密码不一致");
                }
                u.password = s(p, "new_password");
                return ok(null);
            case "Member/editMobile": {
                u = user(p);
                String newMobile = mobile(p, "new_mobile");
                if (!u.mobile.equals(s(p, "old_mobile"))) {
                    fail("原手机号不正确");
                }
                if (users.containsKey(newMobile)) {
                    fail("新手机号已注册");
                }
                code("editMobileCode", u.mobile, s(p, "code"));
                code("editMobileCode", newMobile, s(p, "code1"));
                users.remove(u.mobile);
                u.mobile = newMobile;
                users.put(newMobile, u);
                tokens.values().removeIf(t -> t == u);
                return env(900, "手机号已修改，请重新登录", null);
            }
            case "Member/reSetPayPassword":
                u = user(p);
                if (!u.mobile.equals(s(p, "mobile"))) {
                    fail("手机号与账号不符");
                }
                if (!s(p, "pay_password").matches("\\d{6}")) {
                    fail("请设置6位数字的支付密码");
                }
                code("payCode", u.mobile, s(p, "code"));
                u.payPassword = s(p, "pay_password");
                return ok(null);
            case "Member/checkPassWord":
                u = user(p);
                if (u.payPassword.isEmpty()) {
                    fail("请先设置支付密码");
                }
                if (!u.payPassword.equals(s(p, "pay_password"))) {
                    fail("支付密码错误");
                }
                u.payGrant = System.currentTimeMillis();
                return ok(null);
            case "Member/editAvatar": {
                u = user(p);
                byte[] file = parts.get("file");
                if (file == null || file.length == 0) {
                    fail("请选择图片");
                }
                String name = s(p, "file"), avatarPath = "/upload/avatar_" + u.id + "_" + (++ids) + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".jpg");
                files.put(avatarPath, file);
                u.avatar = url() + avatarPath;
                return ok(u.avatar);
            }
            case "Member/sharenum":
                u = user(p);
                return ok(obj("money", money(u.inviteMoney), "count", String.valueOf(u.invited)));
            case "Member/points": {
                u = user(p);
                Map<String, Object> page = page(u.points, p);
                page.put("sum", String.valueOf(u.point));
                return ok(page);
            }
            case "Member/message":
                return ok(page(user(p).messages, p));
            case "Member/feedBack":
                u = user(p);
                if (s(p, "content").isEmpty()) {
                    fail("请输入您的建议与反馈");
                }
                u.feedbacks.add(obj("content", p.get("content"), "create_time", String.valueOf(now()), "reply", "", "reply_time", ""));
                return ok(null);
            case "Member/feedBackList": {
                List<Object> list = new ArrayList<>(user(p).feedbacks);
                Collections.reverse(list);
                return ok(list);
            }
            case "Member/riderList": {
                double lat = num(p, "lat"), lon = num(p, "lon");
                List<Object> list = new ArrayList<>();
                for (Rider r : riders) {
                    if (r.order == null && distance(lat, lon, r.lat, r.lon) <= seed.get("rider_radius_km").getAsDouble()) {
                        list.add(obj("latitude", r.lat, "longitude", r.lon));
                    }
                }
                return env(900, list.isEmpty() ? "附近暂无骑手" : "附近有" + list.size() + "位骑手", list);
            }
            case "Member/rechargeView":
                user(p);
                return ok(seed.get("recharge"));
            case "Member/MemberAppRecharge": {
                u = user(p);
                double amount = num(p, "money");
                if (amount <= 0) {
                    fail("请输入充值金额");
                }
                Trade t = trade("recharge", u, amount, null, s(p, "pay_type"));
                for (JsonElement e : seed.getAsJsonArray("recharge")) {
                    if (Math.abs(e.getAsJsonObject().get("key").getAsDouble() - amount) < 0.001) {
                        t.bonus = e.getAsJsonObject().get("value").getAsDouble();
                    }
                }
                return ok(payString(t));
            }
            case "Member/MemberAppReward": {
                u = user(p);
                o = own(u, p);
                double amount = num(p, "money");
                if (amount <= 0) {
                    fail("请输入打赏金额");
                }
                return ok(payString(trade("reward", u, amount, o, s(p, "pay_type"))));
            }
            case "Member/comment":
                o = own(user(p), p);
                if (o.state != 4) {
                    fail("订单完成后才能评价");
                }
                if (o.commented) {
                    fail("该订单已评价");
                }
                o.stars = num(p, "starts");
                if (o.stars <= 0 || o.stars > 5) {
                    fail("请选择评分");
                }
                o.commented = true;
                o.comment = s(p, "content");
                return env(900, "评价成功", null);
            case "Coupon/getCouponAll": {
                List<Object> list = new ArrayList<>();
                for (Coupon c : user(p).coupons) {
                    boolean expired = c.due < now();
                    String type = s(p, "type");
                    if (type.equals("1") && c.count > 0 && !expired || type.equals("2") && c.used > 0 || type.equals("3") && c.count > 0 && expired) {
                        list.add(c.json());
                    }
                }
                return ok(list);
            }
            case "Coupon/getCouponOne":
                for (Coupon c : user(p).coupons) {
                    if (c.count > 0 && c.due >= now()) {
                        return ok(c.json());
                    }
                }
                return ok(null);
            case "Address/index": {
                u = user(p);
                List<Object> list = new ArrayList<>();
                for (Address ad : addresses(u)) {
                    if (s(p, "tag").matches("[12]") && s(p, "tag").equals(String.valueOf(ad.tag))) {
                        return ok(ad.json());
                    }
                    list.add(ad.json());
                }
                return ok(s(p, "tag").matches("[12]") ? null : list);
            }
            case "Address/create": {
                u = user(p);
                int tag = s(p, "tag").matches("[12]") ? Integer.parseInt(s(p, "tag")) : 0;
                Address ad = null;
                for (Address old : u.addresses) {
                    ad = tag != 0 && old.tag == tag ? old : ad;
                }
                if (ad == null) {
                    ad = new Address();
                    ad.id = String.valueOf(++ids);
                    ad.tag = tag;
                    u.addresses.add(ad);
                }
                ad.fill(p);
                return ok(ad.json());
            }
            case "Address/edit": {
                Address ad = address(s(p, "id"));
                ad.fill(p);
                return ok(ad.json());
            }
            case "Address/delete": {
                u = user(p);
                List<String> gone = new ArrayList<>(List.of(s(p, "ids").split(",")));
                if (!u.addresses.removeIf(ad -> gone.contains(ad.id))) {
                    fail("地址不存在");
                }
                return ok(null);
            }
            case "Address/setChang": {
                Address ad = address(s(p, "id"));
                for (User owner : users.values()) {
                    if (owner.addresses.contains(ad)) {
                        owner.chang = ad.id;
                    }
                }
                return ok(null);
            }
            case "HelpCate/getHelpBuy": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("help_buy")) {
                    List<Object> words = new ArrayList<>();
                    for (JsonElement w : e.getAsJsonObject().getAsJsonArray("utterances")) {
                        words.add(obj("name", w.getAsString()));
                    }
                    list.add(obj("name", e.getAsJsonObject().get("name").getAsString(), "help_cate_utterance", words));
                }
                return ok(list);
            }
            case "HelpCate/gethelplist":
            case "HelpCate/gethelpuu": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray(api.endsWith("uu") ? "help_uu" : "help_queue")) {
                    list.add(obj("name", e.getAsString()));
                }
                return ok(list);
            }
            case "RoundMap/index": {
                List<Object> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("banners")) {
                    list.add(obj("pic", absolute(e.getAsString())));
                }
                return ok(list);
            }
            case "city/getcitypinyin": {
                List<Map<String, Object>> list = new ArrayList<>();
                for (JsonElement e : seed.getAsJsonArray("cities")) {
                    JsonObject c = e.getAsJsonObject();
                    String pinyin = c.get("pinyin").getAsString();
                    list.add(obj("shortname", c.get("name").getAsString(), "id", c.get("id").getAsString(), "first", pinyin.substring(0, 1).toUpperCase(Locale.ROOT), "pinyin", pinyin));
                }
                list.sort((x, y) -> ((String) x.get("pinyin")).compareTo((String) y.get("pinyin")));
                list.forEach(c -> c.remove("pinyin"));
                return ok(list);
            }
            case "index/getshopTel": {
                JsonObject found = null;
                for (JsonElement e : seed.getAsJsonArray("shop_phones")) {
                    String city = e.getAsJsonObject().get("city").getAsString();
                    if (found == null && (city.isEmpty() || (s(p, "province_name") + s(p, "city_name") + s(p, "area_name")).contains(city))) {
                        found = e.getAsJsonObject();
                    }
                }
                return ok(obj("true_name", found.get("true_name").getAsString(), "mobile", found.get("mobile").getAsString()));
            }
            case "pay/cityCheck": {
                int open = 0;
                for (JsonElement e : seed.getAsJsonArray("open_areas")) {
                    open = s(p, "area_code").startsWith(e.getAsString()) ? 1 : open;
                }
                return ok(obj("is_open", open));
            }
            case "v1.Member/bindArea":
                u = user(p);
                u.area = s(p, "lat") + "," + s(p, "lng");
                return ok(null);
            case "Push/orderPush":
                order(s(p, "order_no"));
                return env(900, "已推送给附近骑手", null);
            case "payment/getPayment": {
                JsonObject types = seed.getAsJsonObject("pay_types"), areas = types.getAsJsonObject("areas");
                String best = "";
                for (String area : areas.keySet()) {
                    best = s(p, "area_code").startsWith(area) && area.length() > best.length() ? area : best;
                }
                List<Object> list = new ArrayList<>();
                for (JsonElement id : areas.getAsJsonArray(best)) {
                    JsonElement name = types.getAsJsonObject("names").get(id.getAsString());
                    list.add(obj("id", id.getAsInt(), "name", name.getAsJsonArray().get(0).getAsString(), "title", name.getAsJsonArray().get(1).getAsString()));
                }
                return env(1, "成功", list);
            }
            case "v1.Member/getIncomeList":
                return env(1, "成功", bills(user(p), p));
            case "member/promoter": {
                JsonObject v = seed.getAsJsonObject("version");
                return env(1, "成功", obj("down_url", absolute(v.get("down_url").getAsString()), "promoter_no", v.get("promoter_no").getAsString()));
            }
            case "Text/getText": {
                JsonObject t = seed.getAsJsonObject("texts").getAsJsonObject(s(p, "mark"));
                if (t == null) {
                    fail("没有该内容");
                }
                return ok(obj("title", t.get("title").getAsString(), "content", t.get("content").getAsString()));
            }
            case "Rider/get":
                for (Rider r : riders) {
                    if (r.mobile.equals(s(p, "mobile"))) {
                        return ok(obj("lat", r.lat, "lon", r.lon));
                    }
                }
                throw new Fail(0, "骑手不存在");
            case "Order/index": {
                u = user(p);
                List<Object> list = new ArrayList<>();
                for (Order each : orders.values()) {
                    if (each.user == u && (s(p, "type").matches("|100") || s(p, "type").equals(String.valueOf(each.state)))) {
                        list.add(0, summary(each));
                    }
                }
                int page = (int) num(p, "p");
                return ok(page < 1 ? list : list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE)));
            }
            case "Order/show":
                return ok(show(own(user(p), p)));
            case "Order/complete":
                o = own(user(p), p);
                if (o.state != 3) {
                    fail("订单不在进行中");
                }
                o.state = 4;
                o.rider.order = null;
                o.user.point += (int) o.price;
                o.user.points.add(obj("point", "+" + (int) o.price, "reason", "完成订单", "create_time", String.valueOf(now())));
                return env(900, "订单已完成", null);
            case "Order/cancel": {
                o = own(user(p), p);
                if (o.state >= 4) {
                    fail(o.state == 4 ? "订单已完成，不能取消" : "订单已取消");
                }
                o.cancelFee = o.state == 3 && o.arrived ? Math.min(o.price, fees.get("cancel_fee").getAsDouble()) : 0;
                if (o.state >= 2) {
                    o.user.balance += "3".equals(o.payType) ? o.price - o.cancelFee : 0;
                    bill(o.user, o.price - o.cancelFee, "3".equals(o.payType) ? "订单退款" : "订单退款（原路退回）");
                }
                if (o.coupon != null) {
                    o.coupon.count++;
                    o.coupon.used--;
                }
                if (o.rider != null) {
                    o.rider.order = null;
                }
                o.state = 5;
                o.cancelReason = s(p, "reason");
                return env(900, o.cancelFee > 0 ? "订单已取消，扣除服务费" + money(o.cancelFee) + "元" : "订单已取消", null);
            }
            case "Pay/appPay": {
                u = user(p);
                o = own(u, p);
                if (o.state != 1) {
                    fail("订单已支付");
                }
                if (!s(p, "pay_type").equals("3")) {
                    return ok(payString(trade("order", u, o.price, o, s(p, "pay_type"))));
                }
                payCheck(u, s(p, "pay_password"), o.price);
                paid(o, "3");
                return env(900, "支付成功", obj("order_no", o.no));
            }
            default:
                return null;
        }
    }

    // ---------------------------------------------------------------- prices, orders, payments

    /** Any Cost/<kind>: token, server_money, coupon_id, server_time (or uu_time), lat, lon [, start_lat, start_lon, tip, need_time]. */
    private Map<String, Object> price(User u, String kind, Map<String, String> p) {
        JsonObject k = kind(kind, p);
        double limit = fees.get("server_money_limit").getAsDouble(), serverMoney = num(p, "server_money");
        double tip = num(p, "tip") + num(p, "a_tip"), lat = num(p, "lat"), lon = num(p, "lon");
        double slat = num(p, "start_lat"), slon = num(p, "start_lon");
        if (serverMoney > limit) {
            fail("服务费用不能超过" + (int) limit + "元");
        }
        if (serverMoney < 0 || tip < 0) {
            fail("金额不能为负数");
        }
        if (lat == 0 && lon == 0) {
            fail("请选择地址");
        }
        double km = slat == 0 && slon == 0 ? 0 : distance(slat, slon, lat, lon), baseKm = fee(k, "base_km");
        List<Object> info = new ArrayList<>();
        double total = line(info, "起步价", fee(k, "base"));
        if (km > baseKm && fee(k, "per_km") > 0) {
            total += line(info, String.format(Locale.US, "里程费(%.1f公里)", km), Math.ceil(km - baseKm) * fee(k, "per_km"));
        }
        long time = (long) (p.containsKey("server_time") ? num(p, "server_time") : num(p, "uu_time"));
        Calendar c = Calendar.getInstance(ZONE);
        c.setTimeInMillis(time > 0 ? time * 1000 : System.currentTimeMillis());
        int hour = c.get(Calendar.HOUR_OF_DAY);
        if (hour >= fee(k, "night_from") || hour < fee(k, "night_to")) {
            total += line(info, "夜间服务费", fee(k, "night_fee"));
        }
        if (num(p, "need_time") > 0) {
            total += line(info, "时长费", Math.ceil(num(p, "need_time") / 30) * fee(k, "half_hour_fee"));
        }
        if (serverMoney > 0) {
            total += line(info, "服务费", serverMoney);
        }
        if (num(p, "valuation") > 0) {
            total += line(info, "保价费", num(p, "valuation") * fee(k, "valuation_rate"));
        }
        if (tip > 0) {
            total += line(info, "小费", tip);
        }
        Coupon coupon = coupon(u, s(p, "coupon_id"));
        if (coupon != null) {
            double off = coupon.type == 1 ? Math.min(total, Double.parseDouble(coupon.money)) : total * (1 - Double.parseDouble(coupon.money) / 10);
            total += line(info, coupon.type == 1 ? "优惠券" : "优惠券(" + coupon.money + "折)", -off);
        }
        return obj("amount", money(total), "distance", String.format(Locale.US, "%.1f", km), "info", info);
    }

    /** Any Pay/atOncePay<kind>: the Cost params plus pay_type, cate_name, content, address, mobile, username [, start_*, pay_password]. */
    private Object atOncePay(User u, String kind, Map<String, String> p) {
        Map<String, Object> price = price(u, kind, p);
        String payType = s(p, "pay_type");
        if (!payType.matches("[123]")) {
            fail("请选择支付方式");
        }
        if (s(p, "address").isEmpty()) {
            fail("请选择地址");
        }
        Order o = new Order();
        o.price = Double.parseDouble((String) price.get("amount"));
        if (payType.equals("3")) {
            payCheck(u, s(p, "pay_password"), o.price);
        }
        JsonObject k = kind(kind, p);
        o.no = String.format(Locale.US, "%1$tY%1$tm%1$td%2$06d", Calendar.getInstance(ZONE), ++ids);
        o.user = u;
        o.type = k.get("type").getAsInt();
        o.typeName = k.get("name").getAsString();
        o.time = now();
        o.uuTime = num(p, "uu_time") > 0 ? (long) num(p, "uu_time") : o.time;
        o.priceInfo = price;
        o.params = p;
        o.coupon = coupon(u, s(p, "coupon_id"));
        if (o.coupon != null) {
            o.coupon.count--;
            o.coupon.used++;
        }
        boolean two = !s(p, "start_address").isEmpty();
        o.end = point(u, s(p, "address"), s(p, "username"), s(p, "mobile"), num(p, "lat"), num(p, "lon"));
        o.start = two ? point(u, s(p, "start_address"), s(p, "start_username"), s(p, "start_mobile"), num(p, "start_lat"), num(p, "start_lon")) : o.end;
        o.end = two ? o.end : "";
        o.lat = num(p, "start_lat") != 0 ? num(p, "start_lat") : num(p, "lat");
        o.lon = num(p, "start_lon") != 0 ? num(p, "start_lon") : num(p, "lon");
        orders.put(o.no, o);
        if (!payType.equals("3")) {
            return ok(payString(trade("order", u, o.price, o, payType)));
        }
        paid(o, "3");
        return env(900, "支付成功", obj("order_no", o.no));
    }

    private JsonObject kind(String kind, Map<String, String> p) {
        String k = kind.toLowerCase(Locale.ROOT);
        JsonElement chosen = seed.getAsJsonObject("choose_types").get(p.containsKey("chooseType") ? s(p, "chooseType") : s(p, "choose_type"));
        JsonObject found = null;
        for (int round = 0; round < 3 && found == null; round++) {
            for (JsonElement e : seed.getAsJsonArray("kinds")) {
                JsonObject o = e.getAsJsonObject();
                boolean hit = round == 0 ? chosen != null && chosen.getAsInt() == o.get("type").getAsInt() : round == 1 && k.equals(o.get("kind").getAsString());
                for (JsonElement alias : o.getAsJsonArray("alias")) {
                    hit |= round == 2 && k.contains(alias.getAsString());
                }
                found = found == null && hit ? o : found;
            }
        }
        JsonObject uu = null, driver = null;
        for (JsonElement e : seed.getAsJsonArray("kinds")) {
            int type = e.getAsJsonObject().get("type").getAsInt();
            uu = type == 5 ? e.getAsJsonObject() : uu;
            driver = type == 6 ? e.getAsJsonObject() : driver;
        }
        found = found == null ? uu : found;
        return found.get("type").getAsInt() == 5 && "代驾".equals(s(p, "cate_name")) ? driver : found;
    }

    private double fee(JsonObject kind, String name) {
        return (kind.has(name) ? kind : fees).get(name).getAsDouble();
    }

    private static double line(List<Object> info, String name, double money) {
        money = Math.round(money * 100) / 100.0;
        info.add(obj("name", name, "money", money(money)));
        return money;
    }

    private Coupon coupon(User u, String id) {
        if (id.isEmpty() || id.equals("0")) {
            return null;
        }
        for (Coupon c : u.coupons) {
            if (c.id.equals(id) && c.count > 0 && c.due >= now()) {
                return c;
            }
        }
        throw new Fail(0, "优惠券不可用");
    }

    /** An order point as "address$detail"; a new place also joins the user's addresses (tag 0). */
    private String point(User u, String address, String username, String mobile, double lat, double lon) {
        String text = address.contains("$") ? address : address + "$";
        boolean known = false;
        for (Address ad : u.addresses) {
            known |= ad.address.equals(text);
        }
        if (!known && lat != 0 && lon != 0) {
            Address ad = new Address();
            ad.id = String.valueOf(++ids);
            ad.address = text;
            ad.complete = text.substring(text.indexOf('$') + 1);
            ad.username = username;
            ad.mobile = mobile;
            ad.lat = String.valueOf(lat);
            ad.lon = String.valueOf(lon);
            u.addresses.add(ad);
        }
        return text;
    }

    private void payCheck(User u, String payPassword, double amount) {
        if (u.payPassword.isEmpty()) {
            fail("请先设置支付密码");
        }
        if (!payPassword.isEmpty() ? !payPassword.equals(u.payPassword) : System.currentTimeMillis() - u.payGrant > 600000) {
            fail(payPassword.isEmpty() ? "请输入支付密码" : "支付密码错误");
        }
        if (u.balance + 0.001 < amount) {
            fail("您的余额不足，请充值或者使用其他支付方式");
        }
        u.payGrant = 0;
    }

    private void paid(Order o, String payType) {
        o.state = 2;
        o.payType = payType;
        o.user.balance -= payType.equals("3") ? o.price : 0;
        bill(o.user, -o.price, o.typeName + "订单支付（" + PAY_NAMES[Integer.parseInt(payType)] + "）");
    }

    private Trade trade(String kind, User u, double amount, Order o, String payType) {
        if (!payType.equals("1") && !payType.equals("2")) {
            fail("请选择支付方式");
        }
        Trade t = new Trade();
        t.no = "T" + (++ids);
        t.kind = kind;
        t.user = u;
        t.amount = Math.round(amount * 100) / 100.0;
        t.order = o;
        t.payType = payType;
        trades.put(t.no, t);
        return t;
    }

    /** WeChat (1): the pay request JSON; Alipay (2): the order-info string. Both stay unpaid until markPaid. */
    private Object payString(Trade t) {
        // The sign is only the hex hash code of trade number plus amount, whereas WeChat Pay and
        // Alipay sign these strings with the merchant's key, and Alipay's app pay carries
        // out_trade_no and total_amount inside a biz_content JSON rather than as top-level fields.
        String sign = Integer.toHexString((t.no + t.amount).hashCode());
        if (t.payType.equals("1")) {
            return obj("appid", "wx0000000000000000", "partnerid", "1000000000", "prepayid", t.no, "package", "Sign=WXPay",
                    "noncestr", UUID.randomUUID().toString().replace("-", ""), "timestamp", String.valueOf(now()), "sign", sign);
        }
        return "app_id=2000000000000000&method=alipay.trade.app.pay&charset=utf-8&out_trade_no=" + t.no
                + "&total_amount=" + money(t.amount) + "&subject=" + t.kind + "&sign=" + sign;
    }

    private void rider(String step, Order o, String mobile) {
        if (step.equals("accept")) {
            if (o.state != 2) {
                fail("订单不在待接单状态");
            }
            Rider best = null;
            for (Rider r : riders) {
                if (r.order == null && (mobile.isEmpty() ? best == null || distance(o.lat, o.lon, r.lat, r.lon) < distance(o.lat, o.lon, best.lat, best.lon) : r.mobile.equals(mobile))) {
                    best = r;
                }
            }
            if (best == null) {
                fail("没有空闲的骑手");
            }
            o.rider = best;
            best.order = o;
            o.state = 3;
            message(o.user, 1, "骑手已接单", "您的订单" + o.no + "已由骑手" + best.name + "接单");
            return;
        }
        if (o.state != 3 || !step.equals("arrive") && !step.equals("deliver")) {
            fail("订单不在进行中");
        }
        o.arrived = true;
        o.delivered = step.equals("deliver");
        o.rider.lat = o.lat;
        o.rider.lon = o.lon;
    }

    private Map<String, Object> summary(Order o) {
        return obj("order_no", o.no, "type", o.type, "type_name", o.typeName, "state", String.valueOf(o.state),
                "state_name", STATE_NAMES[o.state], "price", money(o.price), "start", o.start, "end", o.end,
                "cate_name", s(o.params, "cate_name"), "content", s(o.params, "content"), "create_time", String.valueOf(o.time));
    }

    /** Order/show: the fields of both CPCOrderDetailBean and OnGoingBean; info = rows {key, value}. */
    private Map<String, Object> show(Order o) {
        Map<String, Object> m = summary(o);
        m.put("is_comment", o.commented ? "1" : "0");
        m.put("is_yuyue", o.uuTime > o.time + 900 ? "1" : "0");
        m.put("flow", o.state == 3 ? o.delivered ? "骑手已送达，请确认完成" : o.arrived ? "骑手已到达" : "骑手已接单，正在赶来"
                : o.state == 2 ? "等待骑手接单" : STATE_NAMES[o.state]);
        m.put("cancel_state", o.state != 3 ? "999" : o.delivered ? "2" : o.arrived ? "1" : "0");
        m.put("rider", o.rider == null ? null : obj("avatar_url", "", "username", o.rider.name, "rider_no", o.rider.no, "mobile", o.rider.mobile));
        m.put("pic", s(o.params, "pic"));
        m.put("pic1", s(o.params, "pic1"));
        List<Object> info = new ArrayList<>();
        row(info, "订单编号", o.no);
        row(info, "下单时间", date(o.time, "yyyy-MM-dd HH:mm"));
        row(info, "服务时间", o.uuTime > o.time + 60 ? date(o.uuTime, "yyyy-MM-dd HH:mm") : "立即前往");
        row(info, "服务类型", s(o.params, "cate_name"));
        row(info, "需求内容", s(o.params, "content"));
        row(info, "起点联系人", (s(o.params, "start_username") + " " + s(o.params, "start_mobile")).trim());
        row(info, "联系人", (s(o.params, "username") + " " + s(o.params, "mobile")).trim());
        for (Map.Entry<String, JsonElement> f : seed.getAsJsonObject("order_fields").entrySet()) {
            row(info, f.getValue().getAsString(), s(o.params, f.getKey()).equals("0") ? "" : s(o.params, f.getKey()));
        }
        for (Object l : (List<?>) o.priceInfo.get("info")) {
            row(info, (String) ((Map<?, ?>) l).get("name"), "¥" + ((Map<?, ?>) l).get("money"));
        }
        row(info, "订单金额", "¥" + money(o.price));
        row(info, "支付方式", o.state >= 2 && o.payType != null ? PAY_NAMES[Integer.parseInt(o.payType)] : "");
        row(info, "取消费", o.cancelFee > 0 ? "¥" + money(o.cancelFee) : "");
        row(info, "打赏", o.reward > 0 ? "¥" + money(o.reward) : "");
        row(info, "评价", o.commented ? o.stars + "星 " + o.comment : "");
        m.put("info", info);
        return m;
    }

    private static void row(List<Object> info, String key, String value) {
        if (!value.isEmpty()) {
            info.add(obj("key", key, "value", value));
        }
    }

    /** v1.Member/getIncomeList: time_type 1 today, 2 last week, 3 this month, 4 start_time..end_time (yyyy-MM-dd). */
    private Map<String, Object> bills(User u, Map<String, String> p) {
        Calendar c = Calendar.getInstance(ZONE);
        c.set(Calendar.HOUR_OF_DAY, 0);
        c.set(Calendar.MINUTE, 0);
        c.set(Calendar.SECOND, 0);
        long from = c.getTimeInMillis() / 1000, to = now() + 1;
        if (s(p, "time_type").equals("2")) {
            from = now() - 7 * 86400;
        } else if (s(p, "time_type").equals("3")) {
            c.set(Calendar.DAY_OF_MONTH, 1);
            from = c.getTimeInMillis() / 1000;
        } else if (s(p, "time_type").equals("4")) {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setTimeZone(ZONE);
            try {
                from = f.parse(s(p, "start_time")).getTime() / 1000;
                to = f.parse(s(p, "end_time")).getTime() / 1000 + 86400;
            } catch (ParseException e) {
                fail("请选择时间范围");
            }
        }
        double spent = 0;
        List<Object> list = new ArrayList<>();
        for (Map<String, Object> b : u.bills) {
            long t = (Long) b.get("create_time");
            if (t >= from && t < to) {
                list.add(0, b);
                spent -= Math.min(0, Double.parseDouble((String) b.get("money")));
            }
        }
        return obj("money", money(spent), "list", list);
    }

    // ---------------------------------------------------------------- users

    private User newUser(String mobile, String password) {
        User u = new User();
        u.id = String.valueOf(++ids);
        u.mobile = mobile;
        u.password = password;
        u.nickname = "用户" + mobile.substring(Math.max(0, mobile.length() - 4));
        users.put(mobile, u);
        message(u, 1, "注册成功", "欢迎加入九久跑腿");
        gifts(u, "register");
        return u;
    }

    private void invited(User inviter, User u) {
        inviter.invited++;
        inviter.inviteMoney += gifts(inviter, "invite");
        message(inviter, 2, "邀请奖励", "好友" + u.nickname + "已通过您的邀请注册");
    }

    /** Gives the seed's coupon kinds for an occasion; returns their money in 元. */
    private double gifts(User u, String gift) {
        double money = 0;
        for (JsonElement e : seed.getAsJsonArray("coupon_kinds")) {
            JsonObject k = e.getAsJsonObject();
            if (k.get("gift").getAsString().equals(gift)) {
                giveCoupon(u, k.get("type").getAsInt(), k.get("money").getAsString(), k.get("days").getAsInt(), k.get("count").getAsInt());
                money += k.get("type").getAsInt() == 1 ? k.get("money").getAsDouble() * k.get("count").getAsInt() : 0;
            }
        }
        return money;
    }

    private void giveCoupon(User u, int type, String money, int days, int count) {
        Coupon c = new Coupon();
        c.id = String.valueOf(++ids);
        c.type = type;
        c.money = money;
        c.count = count;
        Calendar cal = Calendar.getInstance(ZONE);
        cal.add(Calendar.DAY_OF_MONTH, days);
        cal.set(Calendar.HOUR_OF_DAY, 23);
        cal.set(Calendar.MINUTE, 59);
        cal.set(Calendar.SECOND, 59);
        c.due = days < 0 ? now() - 1 : cal.getTimeInMillis() / 1000;
        u.coupons.add(c);
        message(u, 3, "优惠券发放", "您获得了" + count + "张" + money + (type == 1 ? "元" : "折") + "优惠券");
    }

    private Map<String, Object> login(User u, String shebei) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, u);
        u.equipment = shebei + u.id;
        return member(u, token);
    }

    /** LoginBean; pay_password is only a non-empty flag when one is set. */
    private static Map<String, Object> member(User u, String token) {
        return obj("id", u.id, "token", token, "equipment_id", u.equipment, "mobile", u.mobile, "nickname", u.nickname,
                "label", u.label, "avatar_url", u.avatar, "balance", money(u.balance), "points", String.valueOf(u.point),
                "pay_password", u.payPassword.isEmpty() ? "" : "已设置");
    }

    private Object sendCode(String purpose, String mobile, Boolean registered) {
        if (!mobile.matches("1\\d{10}")) {
            fail("请输入有效手机号");
        }
        if (registered != null && registered != users.containsKey(mobile)) {
            fail(registered ? "该手机号未注册" : "该手机号已注册");
        }
        String code = String.format(Locale.US, "%06d", random.nextInt(1000000));
        codes.put(purpose + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis())});
        System.out.println("[stub-server] SMS " + purpose + " to " + mobile + ": " + code);
        return env(900, "验证码已发送", null);
    }

    /** Checks and uses up an SMS code (valid 10 minutes). */
    private void code(String purpose, String mobile, String code) {
        String[] sent = codes.get(purpose + ":" + mobile);
        if (sent == null || !sent[0].equals(code) || System.currentTimeMillis() - Long.parseLong(sent[1]) > 600000) {
            fail("验证码错误或已过期");
        }
        codes.remove(purpose + ":" + mobile);
    }

    private static void password(String password) {
        if (password.length() < 6 || password.length() > 12) {
            fail("请设置长度为6-12的密码");
        }
    }

    private User user(Map<String, String> p) {
        User u = tokens.get(s(p, "token"));
        if (u == null) {
            throw new Fail(99, "登录已失效，请重新登录");
        }
        return u;
    }

    private User known(String phone) {
        User u = users.get(phone);
        if (u == null) {
            fail("该手机号未注册");
        }
        return u;
    }

    private User byOpenid(String openid) {
        for (User u : users.values()) {
            if (u.openid.equals(openid)) {
                return u;
            }
        }
        return null;
    }

    private Order order(String no) {
        Order o = orders.get(no);
        if (o == null) {
            fail("订单不存在");
        }
        return o;
    }

    private Order own(User u, Map<String, String> p) {
        Order o = order(s(p, "order_no"));
        if (o.user != u) {
            fail("订单不存在");
        }
        return o;
    }

    private Address address(String id) {
        for (User u : users.values()) {
            for (Address ad : u.addresses) {
                if (ad.id.equals(id)) {
                    return ad;
                }
            }
        }
        throw new Fail(0, "地址不存在");
    }

    /** A user's addresses: the one set by Address/setChang first, then home, company and the others. */
    private static List<Address> addresses(User u) {
        List<Address> list = new ArrayList<>(u.addresses);
        list.sort(Comparator.comparingInt(ad -> ad.id.equals(u.chang) ? -1 : ad.tag == 0 ? 3 : ad.tag));
        return list;
    }

    private void bill(User u, double money, String typeName) {
        u.bills.add(obj("id", ++ids, "money", (money >= 0 ? "+" : "-") + money(Math.abs(money)), "type_name", typeName, "create_time", now()));
    }

    /** Stores a message and pushes it to the user's phone alias (/stub/push hands it to the device). */
    private void message(User u, int type, String title, String content) {
        u.messages.add(obj("type", String.valueOf(type), "title", title, "content", content, "create_time", String.valueOf(now())));
        u.pushes.add(u.messages.get(u.messages.size() - 1));
    }

    // ---------------------------------------------------------------- small helpers

    private static Map<String, Object> page(List<Map<String, Object>> all, Map<String, String> p) {
        List<Object> list = new ArrayList<>(all);
        Collections.reverse(list);
        int page = Math.max(1, (int) num(p, "p"));
        return obj("page_num", Math.max(1, (list.size() + PAGE - 1) / PAGE),
                "list", new ArrayList<>(list.subList(Math.min(list.size(), (page - 1) * PAGE), Math.min(list.size(), page * PAGE))));
    }

    private static Map<String, Object> env(int code, String msg, Object data) {
        return obj("code", code, "msg", msg, "data", data);
    }

    private static Map<String, Object> ok(Object data) {
        return env(900, "成功", data);
    }

    private static Map<String, Object> obj(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) {
            m.put((String) kv[i], kv[i + 1]);
        }
        return m;
    }

    private static String s(Map<String, String> p, String key) {
        String v = p.get(key);
        return v == null ? "" : v.trim();
    }

    private static String mobile(Map<String, String> p, String key) {
        if (!s(p, key).matches("1\\d{10}")) {
            fail("请输入有效手机号");
        }
        return s(p, key);
    }

    private static double num(Map<String, String> p, String key) {
        try {
            return s(p, key).isEmpty() ? 0 : Double.parseDouble(s(p, key));
        } catch (NumberFormatException e) {
            throw new Fail(0, "参数格式错误: " + key);
        }
    }

    private static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    private static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private static String date(long seconds, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setTimeZone(ZONE);
        return f.format(seconds * 1000);
    }

    private String absolute(String path) {
        return path.startsWith("/") ? url() + path : path;
    }

    /** Haversine distance in km. */
    private static double distance(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 2 * 6371 * Math.asin(Math.sqrt(h));
    }

    private static void fail(String msg) {
        throw new Fail(0, msg);
    }

    // ---------------------------------------------------------------- records

    private static class Fail extends RuntimeException {
        final int code;

        Fail(int code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static class User {
        String id, mobile, password, payPassword = "", nickname, label = "", avatar = "", openid = "", equipment = "", chang = "", area = "";
        double balance, inviteMoney;
        int point, invited;
        long payGrant;
        final List<Address> addresses = new ArrayList<>();
        final List<Coupon> coupons = new ArrayList<>();
        final List<Map<String, Object>> bills = new ArrayList<>(), points = new ArrayList<>(), messages = new ArrayList<>(), feedbacks = new ArrayList<>(), pushes = new ArrayList<>();
    }

    private static class Address {
        String id, address = "", complete = "", username = "", mobile = "", lat = "", lon = "", addressNo = "";
        int tag;

        void fill(Map<String, String> p) {
            if (s(p, "address").isEmpty()) {
                fail("请选择地址");
            }
            if (s(p, "username").isEmpty()) {
                fail("请输入姓名");
            }
            mobile(p, "mobile");
            if (num(p, "lat") == 0 || num(p, "lon") == 0) {
                fail("地址获取经纬度失败，请重新选择地址");
            }
            address = s(p, "address");
            complete = p.containsKey("complete_address") ? p.get("complete_address") : "";
            username = s(p, "username");
            mobile = s(p, "mobile");
            lat = s(p, "lat");
            lon = s(p, "lon");
            addressNo = s(p, "address_no");
        }

        Map<String, Object> json() {
            return obj("id", id, "type", tag == 1 ? "家" : tag == 2 ? "公司" : "", "address", address, "complete_address", complete,
                    "username", username, "mobile", mobile, "lat", lat, "lon", lon, "address_no", addressNo);
        }
    }

    private static class Coupon {
        String id, money;
        int type, count, used;
        long due;

        Map<String, Object> json() {
            return obj("id", id, "type", type, "money", money, "due_time", date(due, "yyyy-MM-dd"), "count", count, "use_count", used);
        }
    }

    private static class Order {
        String no, typeName, start, end, payType, comment = "", cancelReason = "";
        int type, state = 1;
        long time, uuTime;
        double price, lat, lon, stars, reward, cancelFee;
        boolean arrived, delivered, commented;
        Coupon coupon;
        Rider rider;
        User user;
        Map<String, String> params;
        Map<String, Object> priceInfo;
    }

    private static class Rider {
        String no, name, mobile;
        double lat, lon;
        Order order;
    }

    private static class Trade {
        String no, kind, payType;
        User user;
        Order order;
        double amount, bonus;
        boolean paid;
    }
}
