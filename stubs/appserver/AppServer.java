// Stands for the app's own backend (/app/...), the third-party goods services (super, hcapi, qrpic,
// tpwd_convert), the SMS gateway (codes go to the log) and the static image hosts.
package appserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.Reader;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URL;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.net.URLStreamHandler;
import java.nio.charset.StandardCharsets;
import java.time.DayOfWeek;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

public class AppServer {
    private static final String ROUTE = "appserver.url";
    private static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    private static final Pattern SEND = Pattern.compile("/app/(loginCode|checkCode)/send");
    private static final Pattern MOBILE = Pattern.compile("1[3-9]\\d{9}");
    private static final Pattern ITEM = Pattern.compile("[?&](?:itemId|id)=(\\d+)");
    private static final Pattern IMG = Pattern.compile("/img/(goods|shop)/(\\d+)(_\\d)?\\.png");
    private static final String CHARS = "ABCDEFGHJKLMNPQRSTUVWXYZ23456789abcdefghjkmnpqrstuvwxyz";
    private static final long CODE_LIFE = 5 * 60 * 1000L;
    private static boolean routed;

    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final Random random = new Random();
    private final HttpServer http;
    private final JsonObject data;
    private final Set<String> seeded = new HashSet<>();
    private final Map<String, String[]> codes = new HashMap<>();
    private final Map<String, String> tokens = new HashMap<>();
    private final Map<String, Long> oldPhoneChecked = new HashMap<>();
    private final Map<String, String> passwords = new LinkedHashMap<>();
    private final Map<String, byte[]> files = new HashMap<>();
    private final Map<String, List<Map<String, String>>> requests = new HashMap<>();
    private int seq;
    private String base;

    /** A business error: answered as success:false with the message. */
    private static final class Refused extends RuntimeException {
        Refused(String message) {
            super(message);
        }
    }

    private AppServer(int port) throws IOException {
        try (Reader r = new InputStreamReader(new FileInputStream(
                System.getProperty("appserver.data", "stubs/appserver/data.json")), StandardCharsets.UTF_8)) {
            data = new JsonParser().parse(r).getAsJsonObject();
        }
        prepare();
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::handle);
        http.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "appserver");
            t.setDaemon(true);
            return t;
        }));
        http.start();
    }

    /** Starts a server on the port (0: a free one) of the loopback address, and routes URL connections to it. */
    public static AppServer start(int port) throws IOException {
        AppServer s = new AppServer(port);
        route();
        System.setProperty(ROUTE, s.url());
        return s;
    }

    public static void main(String[] args) throws IOException {
        AppServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[appserver] listening on " + s.url());
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
        if (url().equals(System.getProperty(ROUTE))) System.clearProperty(ROUTE);
    }

    /** The live state (users, goods, orders, ...), as loaded from the data file and changed since. */
    public JsonObject data() {
        return data;
    }

    /** The SMS code last sent to the mobile for the purpose (login, register, zfb, mobile), while it is valid. */
    public synchronized String smsCode(String purpose, String mobile) {
        String[] c = codes.get(purpose + ":" + mobile);
        return c == null || Long.parseLong(c[1]) < System.currentTimeMillis() ? null : c[0];
    }

    /** The parameters of each request made to the path so far, oldest first. */
    public synchronized List<Map<String, String>> requests(String path) {
        return new ArrayList<>(requests.getOrDefault(path, Collections.emptyList()));
    }

    /** Ages the SMS codes sent so far by the time given, as if it had passed. */
    public synchronized void ageCodes(long millis) {
        for (String[] c : codes.values()) c[1] = String.valueOf(Long.parseLong(c[1]) - millis);
    }

    /** Order and money times are given in the data file as hours before now; order parties come from the buyer's uplines. */
    private void prepare() {
        LocalDateTime now = LocalDateTime.now();
        for (JsonObject o : all("orders")) {
            JsonObject g = goods(str(o, "num_iid"));
            long sup = lng(user(str(o, "user_id")), "superior");
            o.addProperty("item_title", str(g, "title"));
            o.addProperty("seller_shop_title", str(g, "shop"));
            o.addProperty("order_type", lng(g, "tmall") == 1 ? "天猫" : "淘宝");
            o.addProperty("superior_user_id", sup);
            o.addProperty("senior_user_id", lng(user(String.valueOf(sup)), "superior"));
            o.addProperty("create_time", now.minusHours(lng(o, "ago")).format(TIME));
            o.addProperty("earning_time", o.has("earn") ? now.minusHours(lng(o, "earn")).format(TIME) : "");
            o.remove("ago");
            o.remove("earn");
        }
        for (JsonObject m : all("money")) {
            m.addProperty("order_time", now.minusHours(lng(m, "ago")).format(TIME));
            m.remove("ago");
        }
        collect(data);
    }

    private void collect(JsonElement e) {
        if (e.isJsonObject()) {
            e.getAsJsonObject().entrySet().forEach(x -> collect(x.getValue()));
        } else if (e.isJsonArray()) {
            e.getAsJsonArray().forEach(this::collect);
        } else if (e.isJsonPrimitive() && e.getAsString().startsWith("/")) {
            seeded.add(e.getAsString());
        }
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            Map<String, String> p = new HashMap<>();
            form(ex.getRequestURI().getRawQuery(), p);
            String type = ex.getRequestHeaders().getFirst("Content-Type"), host = ex.getRequestHeaders().getFirst("Host");
            if (type != null && type.contains("x-www-form-urlencoded")) {
                form(new String(read(ex.getRequestBody()), StandardCharsets.UTF_8), p);
            }
            String path = ex.getRequestURI().getPath();
            Object r;
            synchronized (this) {
                base = host == null ? url() : "http://" + host;
                requests.computeIfAbsent(path, k -> new ArrayList<>()).add(p);
                try {
                    r = route(path, p);
                } catch (Refused e) {
                    r = fail(e.getMessage());
                }
            }
            byte[] body = r instanceof JsonElement ? gson.toJson((JsonElement) r).getBytes(StandardCharsets.UTF_8)
                    : r != null ? (byte[]) r : ("no such path: " + path).getBytes(StandardCharsets.UTF_8);
            ex.getResponseHeaders().set("Content-Type", r instanceof JsonElement ? "application/json;charset=utf-8"
                    : r == null ? "text/plain" : path.endsWith(".apk") ? "application/vnd.android.package-archive"
                    : path.endsWith(".jpg") ? "image/jpeg" : path.endsWith(".gif") ? "image/gif" : "image/png");
            ex.sendResponseHeaders(r == null ? 404 : 200, body.length);
            ex.getResponseBody().write(body);
        } catch (Exception e) {
            e.printStackTrace();
            ex.sendResponseHeaders(500, -1);
        } finally {
            ex.close();
        }
    }

    private Object route(String path, Map<String, String> p) throws Exception {
        Matcher send = SEND.matcher(path);
        if (send.matches()) return sendCode(send.group(1).equals("loginCode") ? "login" : "register", p.get("mobile"));
        switch (path) {
            case "/app/checkCode/login": return login("login", p.get("mobile"), p.get("vcode"));
            case "/app/regiTo/login": return login("register", p.get("mobile"), p.get("checkCode"));
            case "/app/register": return register(p.get("mobile"), p.get("invitationCode"), p.get("mobileCheckCode"));
            case "/app/fast-login": return fastLogin(p.get("token"));
            case "/app/login/check_status": return checkStatus(p.get("token"), p.get("user_id"));
            case "/app/user/lookupUser": return lookupUser(p.get("code"));
            case "/app/bind/zfb/sms": return sendCode("zfb", p.get("mobile"));
            case "/app/bind/zfb": return bindZfb(p);
            case "/app/user/update_user": return updateUser(p.get("user_id"), p.get("nick_name"), p.get("wx_account"));
            case "/app/user/updateavatar": return upload(p.get("userId"), p.get("avatar"), "avator", "personAvatar");
            case "/app/user/upLoadWxCodePhoto": return upload(p.get("userId"), p.get("wxCodeImg"), "qR_image", "personQRImage");
            case "/app/change/mobile/sms": return sendCode("mobile", p.get("mobile"));
            case "/app/change/mobile/old": return changeOld(p.get("mobile"), p.get("vcode"));
            case "/app/change/mobile/new": return changeNew(p.get("mobile"), p.get("vcode"), p.get("user_id"));
            case "/app/user/bindingTbUserId": return bindTb(p.get("userId"), p.get("tbUserId"));
            case "/app/goods/getGoods": return getGoods(p);
            case "/app/goods/getGoodsDetail": return goodsDetail(p.get("goodsIds"));
            case "/app/goods/getShop": return shop(p.get("q"));
            case "/app/goods/tpwdCreate": return tpwdCreate(p.get("text"), p.get("url"));
            case "/app/carousel/get": return ok("查询成功", obj("carouselImageList", select("banners", p, "type")));
            case "/app/bulletin/get": return ok("查询成功", obj("bulletinList", select("bulletins", p, "is_show", "type", "phone_type")));
            case "/app/newVersion/get": return version(p.get("app_type"), p.get("app_name"));
            case "/app/poster/get": return ok("查询成功", select("posters", p));
            case "/app/active/getOpenActive": return ok("查询成功", obj("openActiveList", array(openActives())));
            case "/app/active/getUserActive": return userActive(p.get("userId"), p.get("activeId"));
            case "/app/get/yysInfo": return yysInfo(p.get("user_id"));
            case "/app/my/fans": return fans(p.get("user_id"));
            case "/app/get/vipInfo": return vipInfo(p.get("mobile"));
            case "/app/member/gradeupdate": return gradeUpdate(p.get("user_id"), p.get("mobile"), p.get("token"), p.get("yys_user_id"));
            case "/app/user/getUserAccount": return account(p.get("userId"));
            case "/app/user/getCashWithdrawal": return withdraw(p.get("userId"), p.get("money"));
            case "/app/user/getMyAccountOrder": return moneyDetail(p.get("userId"), p.get("orderType"), p.get("userAccount"));
            case "/app/user/getMyOrder": return orders(true, p);
            case "/app/user/getUserFansOrder": return orders(false, p);
            case "/super": return superSearch(p.get("para"));
            case "/hcapi": return hcapi(p.get("para"), p.get("pid"));
            case "/qrpic": return qrpic(p.get("para"), p.get("pid"), p.get("logo"));
            case "/api/alimama/tpwd_convert": return tpwdConvert(p.get("content"));
            default: return file(path);
        }
    }

    // ---- accounts ----

    private JsonObject sendCode(String purpose, String mobile) {
        refuse(mobile == null || !MOBILE.matcher(mobile).matches(), "手机号格式不正确");
        refuse(purpose.equals("login") && userByMobile(mobile) == null, "该手机号未注册,请先注册");
        refuse(purpose.equals("register") && userByMobile(mobile) != null, "该手机号已注册,请直接登录");
        String code = String.format("%04d", random.nextInt(10000));
        codes.put(purpose + ":" + mobile, new String[]{code, String.valueOf(System.currentTimeMillis() + CODE_LIFE)});
        System.out.println("[appserver] SMS " + purpose + " to " + mobile + ": " + code);
        return ok(purpose.equals("zfb") ? "绑定支付宝验证码已经发送" : "验证码已经发送,请注意查收", null);
    }

    private void checkCode(String purpose, String mobile, String code) {
        String[] c = codes.get(purpose + ":" + mobile);
        refuse(c == null || Long.parseLong(c[1]) < System.currentTimeMillis(), "验证码已失效,请重新获取");
        refuse(!c[0].equals(code), "验证码错误");
    }

    private JsonObject login(String purpose, String mobile, String code) {
        checkCode(purpose, mobile, code);
        JsonObject u = need(userByMobile(mobile), "该手机号未注册,请先注册");
        codes.remove(purpose + ":" + mobile);
        return loggedIn(u);
    }

    private JsonObject loggedIn(JsonObject u) {
        String token = UUID.randomUUID().toString().replace("-", "");
        tokens.put(token, str(u, "user_id"));
        return ok("登录成功", loginEntity(u, token));
    }

    /** The register code stays valid: the app logs in with it right after. */
    private JsonObject register(String mobile, String invitationCode, String code) {
        checkCode("register", mobile, code);
        refuse(userByMobile(mobile) != null, "该手机号已注册,请直接登录");
        JsonObject inviter = need(userByCode(invitationCode == null ? "" : invitationCode.trim()), "邀请码不存在,请核对后重新输入");
        long id = 0;
        for (JsonObject u : all("users")) id = Math.max(id, lng(u, "user_id"));
        String own;
        do {
            own = randomText(7).toUpperCase();
        } while (userByCode(own) != null);
        data.getAsJsonArray("users").add(obj("user_id", ++id, "mobile", mobile, "nick_name", "", "avator", "",
                "Invitation_code", own, "grade", 1, "adzone_id", "", "tb_user_id", "", "zfb_account", "", "real_name", "",
                "wx_account", "", "qR_image", "", "create_time", now(), "is_setup_commission", 0, "superior", lng(inviter, "user_id")));
        return ok("注册成功", "gybzs" + id);
    }

    /** The one-key login token is the Base64 of the device's number. */
    private JsonObject fastLogin(String token) {
        String mobile;
        try {
            mobile = new String(Base64.getDecoder().decode(token), StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            throw new Refused("一键登录校验失败,请使用普通登录");
        }
        return loggedIn(need(userByMobile(mobile), "该手机号未注册,请先注册"));
    }

    private JsonObject checkStatus(String token, String userId) {
        JsonObject u = user(userId);
        refuse(u == null || token == null || !userId.equals(tokens.get(token)), "登录已失效,请重新登录");
        return ok("登录状态有效", loginEntity(u, token));
    }

    private JsonObject loginEntity(JsonObject u, String token) {
        JsonObject info = u.deepCopy(), sup = user(str(u, "superior"));
        info.remove("superior");
        info.addProperty("avator", abs(str(u, "avator")));
        info.addProperty("qR_image", abs(str(u, "qR_image")));
        return obj("token", token, "userinfo", info, "userCommission", obj("myself_commission", grade(u, "commission"),
                "myself_identity", grade(u, "identity"), "superior_identity", sup == null ? "" : grade(sup, "identity"),
                "superior_userid", lng(u, "superior")));
    }

    private String grade(JsonObject u, String key) {
        return str(data.getAsJsonObject("grades").getAsJsonObject(str(u, "grade")), key);
    }

    /** The app re-parses this entity from Map.toString(), so it holds only a name with no spaces or separators. */
    private JsonObject lookupUser(String code) {
        JsonObject u = need(userByCode(code == null ? "" : code.trim()), "邀请码不存在");
        String mobile = str(u, "mobile"), name = str(u, "nick_name").replaceAll("[\\s,:=;#/\\\\{}\\[\\]\"']", "");
        return ok("查找成功", obj("nick_name", name.isEmpty() ? "会员" + mobile.substring(mobile.length() - 4) : name));
    }

    // ---- profile ----

    private JsonObject bindZfb(Map<String, String> p) {
        JsonObject u = member(p.get("user_id"));
        String mobile = p.get("mobile"), account = trim(p.get("zfb_account")), name = trim(p.get("real_name"));
        refuse(mobile == null || account == null || name == null, "请填写完整信息");
        checkCode("zfb", mobile, p.get("vcode"));
        codes.remove("zfb:" + mobile);
        u.addProperty("zfb_account", account);
        u.addProperty("real_name", name);
        return ok("绑定成功", "支付宝绑定成功");
    }

    /** An absent field stays as it is. */
    private JsonObject updateUser(String userId, String nick, String wx) {
        JsonObject u = member(userId);
        refuse(trim(nick) == null && trim(wx) == null, "修改内容不能为空");
        if (trim(nick) != null) u.addProperty("nick_name", trim(nick));
        if (trim(wx) != null) u.addProperty("wx_account", trim(wx));
        return ok("修改成功", null);
    }

    private JsonObject upload(String userId, String image, String field, String key) {
        JsonObject u = member(userId);
        byte[] b;
        try {
            b = Base64.getMimeDecoder().decode(image == null ? "" : image);
        } catch (IllegalArgumentException e) {
            b = new byte[0];
        }
        boolean big = b.length > 8;
        String ext = big && b[0] == (byte) 0x89 && b[1] == 'P' ? ".png" : big && b[0] == (byte) 0xFF && b[1] == (byte) 0xD8 ? ".jpg"
                : big && b[0] == 'G' && b[1] == 'I' ? ".gif" : null;
        refuse(ext == null, "图片格式不正确,请重新选择");
        String path = "/upload/" + (field.equals("avator") ? "avatar/" : "qr/") + userId + "_" + (++seq) + ext;
        files.put(path, b);
        u.addProperty(field, path);
        return ok("上传成功", obj(key, abs(path)));
    }

    private JsonObject changeOld(String mobile, String code) {
        JsonObject u = need(userByMobile(mobile), "该手机号未注册");
        checkCode("mobile", mobile, code);
        codes.remove("mobile:" + mobile);
        oldPhoneChecked.put(str(u, "user_id"), System.currentTimeMillis() + CODE_LIFE * 2);
        return ok("验证成功", null);
    }

    private JsonObject changeNew(String mobile, String code, String userId) {
        JsonObject u = member(userId);
        Long checked = oldPhoneChecked.get(userId);
        refuse(mobile == null || !MOBILE.matcher(mobile).matches(), "请输入正确的新手机号");
        refuse(checked == null || checked < System.currentTimeMillis(), "请先验证原手机号");
        refuse(userByMobile(mobile) != null, "该手机号已被注册");
        checkCode("mobile", mobile, code);
        codes.remove("mobile:" + mobile);
        oldPhoneChecked.remove(userId);
        u.addProperty("mobile", mobile);
        return ok("修改成功", null);
    }

    private JsonObject bindTb(String userId, String tbUserId) {
        JsonObject u = member(userId);
        refuse(tbUserId == null || !tbUserId.matches("\\d{6}"), "淘宝订单号有误,请重新输入");
        u.addProperty("tb_user_id", tbUserId);
        return ok("绑定成功", null);
    }

    // ---- content ----

    /** The rows whose values equal the given parameters (absent ones do not filter) and whose status, where set, is 1. */
    private JsonArray select(String table, Map<String, String> p, String... keys) {
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject o : all(table)) {
            boolean hit = !o.has("status") || lng(o, "status") == 1;
            for (String k : keys) hit &= p.get(k) == null || p.get(k).equals(str(o, k));
            if (hit) rows.add(o);
        }
        return array(rows);
    }

    private JsonObject version(String appType, String appName) {
        JsonObject best = null;
        for (JsonObject v : all("versions")) {
            if (str(v, "app_type").equals(appType) && str(v, "app_name").equals(appName)
                    && (best == null || lng(v, "version_number") > lng(best, "version_number"))) {
                best = v;
            }
        }
        JsonObject v = need(best, "暂无版本信息").deepCopy();
        v.addProperty("download_url", abs(str(v, "download_url")));
        return ok("查询成功", obj("appVersionManage", v));
    }

    private List<JsonObject> openActives() {
        List<JsonObject> open = new ArrayList<>();
        String now = now();
        for (JsonObject a : all("actives")) {
            if (str(a, "participant_start_time").compareTo(now) <= 0 && str(a, "participant_end_time").compareTo(now) >= 0) open.add(a);
        }
        return open;
    }

    /** Each of the user's own valid orders since joining earns once_price of the reward until its price is used. */
    private JsonObject userActive(String userId, String activeId) {
        JsonObject u = member(userId), active = null;
        for (JsonObject a : openActives()) if (str(a, "id").equals(activeId)) active = a;
        need(active, "活动不存在或已结束");
        long price = lng(active, "price"), used = 0;
        JsonArray rows = new JsonArray();
        for (JsonObject o : sorted(all("orders"), false)) {
            if (str(o, "user_id").equals(userId) && !str(o, "tk_status").equals("13")
                    && str(o, "create_time").compareTo(str(u, "create_time")) >= 0 && used < price) {
                long once = Math.min(lng(active, "once_price"), price - used);
                used += once;
                rows.add(obj("trade_id", lng(o, "trade_id"), "num_iid", lng(o, "num_iid"), "item_title", str(o, "item_title"),
                        "create_time", str(o, "create_time"), "tk_status", str(o, "tk_status"), "once_price", String.valueOf(once),
                        "new_user_id", lng(u, "user_id"), "superior_user_id", lng(u, "superior")));
            }
        }
        JsonObject detail = obj("id", lng(u, "user_id"), "active_id", lng(active, "id"), "price", price,
                "proportion", str(active, "proportion"), "create_time", str(u, "create_time"),
                "is_frist_order", rows.size() > 0 ? 1 : 0, "once_besthigh_sum", lng(active, "once_price"));
        return ok("查询成功", obj("detail", detail, "usePrice", used, "userActiveTbOrderList", rows));
    }

    // ---- team ----

    /** The wx account and QR of the user's nearest grade-4 upline. */
    private JsonObject yysInfo(String userId) {
        JsonObject u = member(userId), yys = user(str(u, "superior"));
        while (yys != null && lng(yys, "grade") != 4) yys = user(str(yys, "superior"));
        need(yys, "暂无专属客服");
        return ok("查询成功", obj("superior_userid", lng(yys, "user_id"), "subordinate_userid", lng(u, "user_id"),
                "grade", lng(yys, "grade"), "create_time", str(u, "create_time"),
                "wx_account", str(yys, "wx_account"), "qR_image", abs(str(yys, "qR_image"))));
    }

    private JsonObject fans(String userId) {
        JsonObject me = member(userId);
        JsonArray list = new JsonArray();
        for (JsonObject u : all("users")) {
            if (!str(u, "superior").equals(userId)) continue;
            list.add(obj("id", lng(u, "user_id"), "superior_userid", lng(me, "user_id"), "subordinate_userid", lng(u, "user_id"),
                    "create_time", str(u, "create_time"), "user_create_time", str(u, "create_time"), "grade", lng(u, "grade"),
                    "mobile", str(u, "mobile"), "avator", abs(str(u, "avator"))));
        }
        return ok("查询成功", obj("myFans", list, "userinfo", obj("user_id", lng(me, "user_id"), "mobile", str(me, "mobile"),
                "Invitation_code", str(me, "Invitation_code"), "grade", lng(me, "grade"))));
    }

    private JsonObject vipInfo(String mobile) {
        JsonObject u = need(userByMobile(mobile), "未找到该用户");
        return ok("查询成功", obj("userSynInfoByMobile", obj("user_id", lng(u, "user_id"), "mobile", str(u, "mobile"),
                "Invitation_code", str(u, "Invitation_code"), "grade", lng(u, "grade"), "is_yys", lng(u, "grade") == 4 ? 1 : 0,
                "is_setup_commission", lng(u, "is_setup_commission"), "create_time", str(u, "create_time"))));
    }

    private JsonObject gradeUpdate(String userId, String mobile, String token, String yysUserId) {
        JsonObject caller = user(yysUserId);
        refuse(caller == null || token == null || !yysUserId.equals(tokens.get(token)) || !str(caller, "mobile").equals(mobile),
                "登录已失效,请重新登录");
        refuse(lng(caller, "grade") != 4, "只有运营商可以开通权限");
        JsonObject target = member(userId);
        refuse(lng(target, "grade") != 1, "该会员已开通权限");
        target.addProperty("grade", 2);
        return ok("开通成功", null);
    }

    // ---- money ----

    /** The user's part of an order (as buyer, superior or senior), or null when it is none of theirs. */
    private BigDecimal share(JsonObject o, String userId) {
        String key = str(o, "user_id").equals(userId) ? "my_commission" : str(o, "superior_user_id").equals(userId)
                ? "superior_commission" : str(o, "senior_user_id").equals(userId) ? "senior_commission" : null;
        return key == null ? null : new BigDecimal(str(o, key));
    }

    /** Settled (tk_status 3) shares plus the money rows, whose withdrawals are negative. */
    private BigDecimal balance(String userId) {
        BigDecimal b = BigDecimal.ZERO;
        for (JsonObject o : all("orders")) {
            BigDecimal c = share(o, userId);
            if (c != null && str(o, "tk_status").equals("3")) b = b.add(c);
        }
        for (JsonObject m : all("money")) {
            if (str(m, "user_id").equals(userId) && lng(m, "user_account") == 4) b = b.add(new BigDecimal(str(m, "order_amount")));
        }
        return b;
    }

    /** Per period: estimates ("12": paid orders by order time), income ("3": settled orders by settle time), valid order counts. */
    private JsonObject account(String userId) {
        JsonObject u = member(userId);
        LocalDateTime now = LocalDateTime.now();
        String day = now.toLocalDate().toString(), month = day.substring(0, 7), week = now.toLocalDate().with(DayOfWeek.MONDAY).toString();
        String lastMonth = now.minusMonths(1).toLocalDate().toString().substring(0, 7);
        BigDecimal[] s = new BigDecimal[8];
        Arrays.fill(s, BigDecimal.ZERO);
        int dayCount = 0, weekCount = 0;
        for (JsonObject o : all("orders")) {
            BigDecimal c = share(o, userId);
            String status = str(o, "tk_status"), created = str(o, "create_time");
            if (c == null) continue;
            if (!status.equals("13")) {
                dayCount += created.startsWith(day) ? 1 : 0;
                weekCount += created.compareTo(week) >= 0 ? 1 : 0;
            }
            int k = status.equals("12") ? 0 : status.equals("3") ? 4 : -1;
            if (k < 0) continue;
            String t = k == 0 ? created : str(o, "earning_time");
            if (t.startsWith(month)) s[k] = s[k].add(c);
            if (t.startsWith(lastMonth)) s[k + 1] = s[k + 1].add(c);
            if (t.startsWith(day)) s[k + 2] = s[k + 2].add(c);
            if (t.compareTo(week) >= 0) s[k + 3] = s[k + 3].add(c);
        }
        JsonObject account = obj("account_id", lng(u, "user_id") * 10 + 4, "user_id", lng(u, "user_id"), "account_type", 4,
                "balance", money(balance(userId)), "status", 1, "create_time", str(u, "create_time"));
        return ok("查询成功", obj("userAccountList", array(Collections.singletonList(account)),
                "month12Order", money(s[0]), "beforemonth12Order", money(s[1]), "nowDay12Order", money(s[2]), "week12Order", money(s[3]),
                "month3Order", money(s[4]), "beforemonth3Order", money(s[5]), "nowDay3Order", money(s[6]), "week3Order", money(s[7]),
                "nowDay", String.valueOf(dayCount), "week", String.valueOf(weekCount)));
    }

    private JsonObject withdraw(String userId, String amount) {
        JsonObject u = member(userId);
        refuse(str(u, "zfb_account").isEmpty(), "请先绑定支付宝");
        BigDecimal m;
        try {
            m = new BigDecimal(amount);
        } catch (RuntimeException e) {
            m = BigDecimal.ZERO;
        }
        refuse(m.signum() <= 0, "提现金额有误");
        refuse(m.compareTo(balance(userId)) > 0, "提现金额超出可提现余额");
        long id = all("money").size() + 1;
        data.getAsJsonArray("money").add(obj("id", id, "order_flow_no", "TX" + userId + String.format("%06d", id),
                "user_id", lng(u, "user_id"), "user_account", 4, "order_amount", money(m.negate()), "order_type", 1, "order_time", now()));
        return ok("提现申请成功", null);
    }

    private JsonObject moneyDetail(String userId, String orderType, String userAccount) {
        member(userId);
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject m : all("money")) {
            if (str(m, "user_id").equals(userId) && (orderType == null || str(m, "order_type").equals(orderType))
                    && (userAccount == null || str(m, "user_account").equals(userAccount))) {
                rows.add(m);
            }
        }
        rows.sort(Comparator.comparing((JsonObject m) -> str(m, "order_time")).reversed());
        return ok("查询成功", array(rows));
    }

    /** My orders, or my direct (superior_user_id) or indirect (senior_user_id) fans' orders, newest first. */
    private JsonObject orders(boolean mine, Map<String, String> p) {
        String key = mine ? "user_id" : p.get("superior_user_id") != null ? "superior_user_id" : "senior_user_id";
        String who = p.get(mine ? "userId" : key), status = p.get("tk_status");
        member(who);
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject o : sorted(all("orders"), true)) {
            if (str(o, key).equals(who) && (status == null || status.equals(str(o, "tk_status")))) hits.add(o);
        }
        int page = Math.max(1, number(p.get("currentPage"), 1)), size = Math.max(1, number(p.get("pageSize"), 20));
        int pages = (hits.size() + size - 1) / size;
        JsonObject list = obj("userTbOrder", obj("userTbOrderList", array(page(hits, page, size)), "page", obj("currentPage", page,
                "first", page == 1, "last", page >= pages, "pageSize", size, "startRow", (page - 1) * size,
                "totalPageSize", pages, "totalResultSize", hits.size())));
        return ok("查询成功", mine ? array(Collections.singletonList(list)) : list);
    }

    private List<JsonObject> sorted(List<JsonObject> orders, boolean newestFirst) {
        Comparator<JsonObject> c = Comparator.comparing(o -> str(o, "create_time"));
        orders.sort(newestFirst ? c.reversed() : c);
        return orders;
    }

    // ---- goods ----

    private JsonObject getGoods(Map<String, String> p) {
        String q = trim(p.get("q")), material = p.get("material_id"), sort = p.get("sort");
        List<JsonObject> hits = new ArrayList<>();
        for (JsonObject g : all("goods")) {
            boolean inMaterial = material == null;
            for (JsonElement m : g.getAsJsonArray("m")) inMaterial |= m.getAsString().equals(material);
            if (inMaterial && (q == null || matches(g, q))) hits.add(g);
        }
        if ("total_sales".equals(sort)) {
            hits.sort(Comparator.comparing((JsonObject g) -> lng(g, "sales")).reversed());
        } else if ("price_asc".equals(sort) || "price_desc".equals(sort)) {
            Comparator<JsonObject> c = Comparator.comparing(this::finalPrice);
            hits.sort(sort.equals("price_asc") ? c : c.reversed());
        }
        JsonArray items = new JsonArray();
        for (JsonObject g : page(hits, Math.max(1, number(p.get("pageNo"), 1)), (int) lng(data, "page_size"))) items.add(goodsJson(g));
        return ok("查询成功", obj("tbk_dg_material_optional_response", obj("request_id", randomText(12),
                "total_results", hits.size(), "result_list", obj("map_data", items))));
    }

    /** Every word of q is in the title or names one of the item's materials. */
    private boolean matches(JsonObject g, String q) {
        List<String> names = names(g);
        for (String w : q.split("\\s+")) if (!str(g, "title").contains(w) && !names.contains(w)) return false;
        return true;
    }

    private List<String> names(JsonObject g) {
        List<String> names = new ArrayList<>();
        for (JsonElement m : g.getAsJsonArray("m")) {
            data.getAsJsonObject("materials").getAsJsonArray(m.getAsString()).forEach(n -> names.add(n.getAsString()));
        }
        return names;
    }

    private BigDecimal finalPrice(JsonObject g) {
        String coupon = str(g, "coupon");
        return new BigDecimal(str(g, "price")).subtract(coupon.isEmpty() ? BigDecimal.ZERO : new BigDecimal(coupon));
    }

    private JsonObject goodsJson(JsonObject g) {
        long id = lng(g, "id");
        String coupon = str(g, "coupon"), pic = "/img/goods/" + id;
        return obj("num_iid", id, "item_id", id, "title", str(g, "title"), "shop_title", str(g, "shop"), "nick", str(g, "shop"),
                "seller_id", seller(str(g, "shop")), "pict_url", abs(pic + ".png"),
                "small_images", obj("string", array(abs(pic + "_1.png"), abs(pic + "_2.png"))), "user_type", lng(g, "tmall"),
                "zk_final_price", str(g, "price"), "coupon_amount", coupon, "coupon_id", coupon.isEmpty() ? "" : "cp" + id,
                "coupon_info", couponInfo(g), "volume", lng(g, "sales"), "commission_rate", str(g, "rate"),
                "category_name", names(g).get(0), "item_url", "https://item.taobao.com/item.htm?id=" + id);
    }

    private String couponInfo(JsonObject g) {
        String coupon = str(g, "coupon");
        return coupon.isEmpty() ? "" : "满" + new BigDecimal(str(g, "price")).setScale(0, RoundingMode.FLOOR) + "元减" + coupon + "元";
    }

    private String couponLink(JsonObject g) {
        return "https://uland.taobao.com/coupon/edetail?activityId=" + (str(g, "coupon").isEmpty() ? "" : "cp" + str(g, "id"));
    }

    private static long seller(String shop) {
        return shop.hashCode() & 0x7FFFFFFFL;
    }

    private JsonObject goodsDetail(String ids) {
        JsonArray items = new JsonArray();
        for (String id : (ids == null ? "" : ids).split(",")) {
            JsonObject g = goods(id.trim());
            if (g != null) items.add(goodsJson(g));
        }
        refuse(items.size() == 0, "未找到商品");
        return ok("查询成功", obj("tbk_item_info_get_response", obj("request_id", randomText(12), "results", obj("n_tbk_item", items))));
    }

    private JsonObject shop(String q) {
        Map<String, JsonObject> shops = new LinkedHashMap<>();
        for (JsonObject g : all("goods")) {
            String name = str(g, "shop");
            if (trim(q) == null || !name.contains(q.trim()) || shops.containsKey(name)) continue;
            shops.put(name, obj("user_id", seller(name), "shop_title", name, "seller_nick", name,
                    "shop_type", lng(g, "tmall") == 1 ? "B" : "C", "pict_url", abs("/img/shop/" + seller(name) + ".png"),
                    "shop_url", "https://shop" + seller(name) + ".taobao.com"));
        }
        refuse(shops.isEmpty(), "未找到店铺");
        return ok("查询成功", obj("tbk_shop_get_response", obj("request_id", randomText(12), "total_results", shops.size(),
                "results", obj("n_tbk_shop", array(new ArrayList<>(shops.values()))))));
    }

    // ---- Taobao passwords and sharing ----

    private String password(String link) {
        String code;
        do {
            code = randomText(11);
        } while (passwords.containsKey(code));
        passwords.put(code, link);
        return "￥" + code + "￥";
    }

    /** The item id named by a remembered password in the text, or by an itemId/id parameter of a link in it. */
    private String itemOf(String text) {
        String source = text == null ? "" : text;
        for (Map.Entry<String, String> e : passwords.entrySet()) {
            if (source.contains(e.getKey())) {
                source = e.getValue();
                break;
            }
        }
        Matcher m = ITEM.matcher(source);
        return m.find() ? m.group(1) : null;
    }

    private JsonObject tpwdCreate(String text, String url) {
        refuse(trim(text) == null || trim(url) == null, "口令内容和链接不能为空");
        return ok("生成成功", obj("tbk_tpwd_create_response", obj("data", obj("model", password(url)), "request_id", randomText(12))));
    }

    private JsonObject tpwdConvert(String content) {
        String id = itemOf(content);
        return obj("num_iid", id == null ? "" : id, "msg", id == null ? "未识别到商品" : "转换成功");
    }

    /** Finds the item a pasted password, link or title names: search_type "2" with its data, else "0". */
    private JsonObject superSearch(String para) {
        String text = para == null ? "" : para, id = itemOf(text);
        JsonObject g = id == null ? null : goods(id);
        for (JsonObject x : all("goods")) if (g == null && text.contains(str(x, "title"))) g = x;
        if (g == null) return obj("error", "1", "msg", "未找到相关商品", "search_type", "0", "total_results", 0, "result_list", new JsonArray());
        JsonArray images = goodsJson(g).getAsJsonObject("small_images").getAsJsonArray("string");
        return obj("error", "0", "msg", "查询成功", "search_type", "2", "total_results", 1, "data", obj("num_iid", str(g, "id"),
                "title", str(g, "title"), "nick", str(g, "shop"), "seller_id", String.valueOf(seller(str(g, "shop"))),
                "pict_url", abs("/img/goods/" + str(g, "id") + ".png"), "small_images", images, "user_type", str(g, "tmall"),
                "zk_final_price", str(g, "price"), "reserve_price", str(g, "price"), "coupon_info", couponInfo(g),
                "commission_rate", percent(g), "volume", str(g, "sales"), "coupon_click_url", couponLink(g),
                "item_url", "https://item.taobao.com/item.htm?id=" + str(g, "id"), "category_id", g.getAsJsonArray("m").get(0).getAsString(),
                "cat_name", names(g).get(0)));
    }

    private static String percent(JsonObject g) {
        return new BigDecimal(str(g, "rate")).movePointLeft(2).toPlainString();
    }

    private JsonObject hcapi(String numIid, String pid) {
        JsonObject g = goods(numIid);
        if (g == null) return obj("result", 0, "error", "1", "msg", "商品不存在");
        String link = couponLink(g) + "&pid=" + pid + "&itemId=" + str(g, "id");
        return obj("result", 1, "data", obj("num_iid", str(g, "id"), "tbk_pwd", password(link), "coupon_click_url", link,
                "coupon_info", couponInfo(g), "commission_rate", percent(g)));
    }

    /** A poster of the goods picture with a QR code of its coupon link (and the logo, when it is one of the seeded images). */
    private JsonObject qrpic(String itemId, String pid, String logo) throws Exception {
        JsonObject g = goods(itemId);
        if (g == null) return obj("error", "1", "msg", "商品不存在");
        String logoPath;
        try {
            logoPath = URI.create(logo).getPath();
        } catch (RuntimeException e) {
            logoPath = null;
        }
        String path = "/upload/qrpic/" + str(g, "id") + "_" + (++seq) + ".png";
        files.put(path, Images.poster("/img/goods/" + str(g, "id") + ".png", couponLink(g) + "&pid=" + pid + "&itemId=" + str(g, "id"),
                seeded.contains(logoPath) ? logoPath : null));
        return obj("error", "0", "pic", abs(path));
    }

    // ---- files ----

    /** Uploads and posters as stored; generated pictures for the seeded paths (invitation backgrounds phone-sized), goods and shops; a small package for the app download. */
    private byte[] file(String path) throws IOException {
        if (files.containsKey(path)) return files.get(path);
        Matcher m = IMG.matcher(path);
        boolean known = m.matches() ? m.group(1).equals("goods") ? goods(m.group(2)) != null : sellers().contains(m.group(2))
                : seeded.contains(path);
        if (!known) return null;
        if (path.startsWith("/upload/poster/")) return Images.png(750, 1334, Images.picture(path, 750, 1334));
        if (!path.endsWith(".apk")) return Images.plain(path);
        // The download is a zip holding only assets/version.txt with the requested path; unlike a
        // real Android package it has no manifest or code, so it cannot be installed.
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        try (ZipOutputStream z = new ZipOutputStream(b)) {
            z.putNextEntry(new ZipEntry("assets/version.txt"));
            z.write(path.getBytes(StandardCharsets.UTF_8));
        }
        return b.toByteArray();
    }

    private Set<String> sellers() {
        Set<String> s = new HashSet<>();
        for (JsonObject g : all("goods")) s.add(String.valueOf(seller(str(g, "shop"))));
        return s;
    }

    // ---- lookups and JSON helpers ----

    private List<JsonObject> all(String table) {
        List<JsonObject> l = new ArrayList<>();
        data.getAsJsonArray(table).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }

    private JsonObject find(String table, String key, String value) {
        for (JsonObject o : all(table)) if (str(o, key).equals(value)) return o;
        return null;
    }

    private JsonObject user(String id) {
        return find("users", "user_id", id);
    }

    private JsonObject member(String id) {
        return need(user(id), "用户不存在");
    }

    private JsonObject userByMobile(String mobile) {
        return find("users", "mobile", mobile);
    }

    private JsonObject userByCode(String code) {
        return find("users", "Invitation_code", code);
    }

    private JsonObject goods(String id) {
        return find("goods", "id", id);
    }

    private String abs(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : base + path;
    }

    private String randomText(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(CHARS.charAt(random.nextInt(CHARS.length())));
        return b.toString();
    }

    private static <T> T need(T value, String message) {
        refuse(value == null, message);
        return value;
    }

    private static void refuse(boolean when, String message) {
        if (when) throw new Refused(message);
    }

    private static <T> List<T> page(List<T> l, int page, int size) {
        int from = Math.min(l.size(), (page - 1) * size);
        return l.subList(from, Math.min(l.size(), from + size));
    }

    private static String now() {
        return LocalDateTime.now().format(TIME);
    }

    private static String money(BigDecimal b) {
        return b.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    private static int number(String s, int fallback) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private static String trim(String s) {
        return s == null || s.trim().isEmpty() ? null : s.trim();
    }

    private static String str(JsonObject o, String key) {
        JsonElement e = o == null ? null : o.get(key);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }

    private static long lng(JsonObject o, String key) {
        String s = str(o, key);
        return s.isEmpty() ? 0 : new BigDecimal(s).longValue();
    }

    private static JsonObject ok(String message, Object entity) {
        return obj("success", true, "message", message, "entity", entity);
    }

    private static JsonObject fail(String message) {
        return obj("success", false, "message", message);
    }

    private static JsonArray array(String... items) {
        JsonArray a = new JsonArray();
        for (String i : items) a.add(new JsonPrimitive(i));
        return a;
    }

    private static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        items.forEach(a::add);
        return a;
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            Object v = kv[i + 1];
            if (v instanceof JsonElement) {
                o.add((String) kv[i], (JsonElement) v);
            } else if (v instanceof Number) {
                o.addProperty((String) kv[i], (Number) v);
            } else if (v instanceof Boolean) {
                o.addProperty((String) kv[i], (Boolean) v);
            } else if (v != null) {
                o.addProperty((String) kv[i], v.toString());
            }
        }
        return o;
    }

    private static void form(String s, Map<String, String> into) throws IOException {
        if (s == null || s.isEmpty()) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            into.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8"),
                    URLDecoder.decode(eq < 0 ? "" : pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static byte[] read(InputStream in) throws IOException {
        ByteArrayOutputStream b = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) b.write(buf, 0, n);
        return b.toByteArray();
    }

    // ---- URL routing ----

    /** Once per JVM: java.net.URL connections to non-loopback http/https hosts go to the running server. */
    private static synchronized void route() throws IOException {
        if (routed) return;
        routed = true;
        URL http = new URL("http://127.0.0.1/"), https = new URL("https://127.0.0.1/");
        try {
            URL.setURLStreamHandlerFactory(p -> p.equals("http") ? new Route(http) : p.equals("https") ? new Route(https) : null);
        } catch (Error alreadySet) {
            // another copy of this class (from another class loader) has installed the routing
        }
    }

    /** Opens loopback URLs directly (through the JDK handler held by a URL made before the factory) and others on the server. */
    private static final class Route extends URLStreamHandler {
        private final URL direct;

        Route(URL direct) {
            this.direct = direct;
        }

        @Override
        protected URLConnection openConnection(URL u) throws IOException {
            String to = System.getProperty(ROUTE), host = u.getHost();
            if (to == null || host.startsWith("127.") || host.equals("localhost") || host.equals("[::1]")) {
                return new URL(direct, u.toExternalForm()).openConnection();
            }
            return new URL(to + u.getFile()).openConnection();
        }

        @Override
        protected int getDefaultPort() {
            return direct.getDefaultPort();
        }
    }
}
