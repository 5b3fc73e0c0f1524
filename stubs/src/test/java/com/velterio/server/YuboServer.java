package com.velterio.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.velterio.libservice.constant.Constant;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.StringJoiner;
import java.util.TreeMap;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.crypto.Cipher;
import javax.imageio.ImageIO;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Stand-in for the app's REST backend (ApiService.kt and the weather API), used by tests and the start command.
 * A JDK HttpServer on 127.0.0.1 and a free port, in-memory state, every ApiService path, replies in the envelope
 * {status, message, data} with the beans' field names (status 1 = success). It answers 401 to a missing or wrong
 * Authorization where a login is needed. start() sets the system property yubo.host, which URLConstant.HOST reads.
 * Band data: DataType 1 hourly records, 2 measurements, 3 the current total; sleep State 2 is deep, 1 light, and a
 * sleep record belongs to the day it ends in (records from 18:00 on count for the next day).
 * A walker's UserType in an activity, as RedPacketDialog2 reads it: 1 on the way, 2 arrived (the red packet opens
 * from the draw date, the activity's end), 6 red packet opened.
 */
public class YuboServer {
    private static YuboServer running;
    private static final ZoneId ZONE = ZoneId.systemDefault();
    private static final String BUCKET = "yubo";

    public final String url;
    /** The weather it answers (tianqiapi v6 keys), settable by tests. */
    public final Map<String, Object> weather = new ConcurrentHashMap<>();
    /** Check-in backgrounds offered by GetDynamicConfig, and the stores of GetStoreList (TestBean keys). */
    public final List<String> clockImages = new ArrayList<>();
    public final List<Map<String, Object>> stores = new ArrayList<>();

    private final Gson gson = new Gson();
    private final Random random = new Random();
    private final Map<String, Route> routes = new HashMap<>();
    private S s = new S();

    /** Starts the server once (per class loader) and points the app at it. */
    public static synchronized YuboServer start() {
        if (running == null) running = new YuboServer();
        System.setProperty("yubo.host", running.url);
        return running;
    }

    /** Forgets every account, follow, check-in, band record, activity and upload. */
    public synchronized void reset() {
        s = new S();
        clockImages.clear();
        stores.clear();
        initWeather();
    }

    /** The last SMS code issued to a phone. */
    public synchronized String smsCode(String phone) {
        return s.sms.get(phone);
    }

    /** The WeChat side: an authorization code the app will get for a WeChat user (openid). */
    public synchronized void weChatCode(String code, String openid) {
        s.wechat.put(code, openid);
    }

    /** A registered account (as Home/Register makes it); returns its user id. */
    public synchronized int addUser(String phone, String password, String nickName) {
        U u = newUser(phone);
        u.password = password;
        u.nick = nickName;
        return u.id;
    }

    /** Logs a user in and returns the session JSON (SessionBean keys) that Home/CodeLogin gives. */
    public synchronized String login(int userId) {
        return gson.toJson(session(s.users.get(userId)));
    }

    /** The push registration id the user's last login sent, or null. */
    public synchronized String registrationId(int userId) {
        return s.users.get(userId).regid;
    }

    /** A walking activity open from now for the given days; returns its id. */
    public synchronized int addActivity(String name, int nodeCount, int nodeDayCount, int nodeStep, int prizePool, int days) {
        A a = new A();
        a.id = ++s.ids;
        a.name = name;
        a.nodeCount = nodeCount;
        a.nodeDayCount = nodeDayCount;
        a.nodeStep = nodeStep;
        a.pool = prizePool;
        a.start = System.currentTimeMillis();
        a.end = a.start + days * 86400000L;
        // its pictures, kept and served like the other stored files: a card and the map of the declared size
        s.files.put("/activity/" + a.id + "/card.png", picture(750, 300, 0x3F7FBF));
        s.files.put("/activity/" + a.id + "/map.png", picture(750, 1334, 0x7FBF7F));
        s.activities.put(a.id, a);
        return a.id;
    }

    /** What was uploaded (PUT) to a path, or null. */
    public synchronized byte[] upload(String path) {
        return s.files.get(path);
    }

    private YuboServer() {
        try {
            HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
            http.createContext("/", this::serve);
            http.setExecutor(java.util.concurrent.Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "yubo-server");
                t.setDaemon(true);
                return t;
            }));
            http.start();
            url = "http://127.0.0.1:" + http.getAddress().getPort();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        initWeather();
        routes();
    }

    private void initWeather() {
        weather.clear();
        weather.put("tem", "20");
        weather.put("wea", "晴");
        weather.put("wea_img", "qing");
        weather.put("air_level", "良");
    }

    // ---- transport ----

    interface Route {
        Object run(U me, JsonObject b) throws Fail;
    }

    /** A plain picture of one colour (PNG). */
    static byte[] picture(int width, int height, int rgb) {
        BufferedImage img = new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < width; x++) {
            for (int y = 0; y < height; y++) {
                img.setRGB(x, y, rgb);
            }
        }
        return png(img);
    }

    static byte[] png(BufferedImage img) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /** A QR code of the text as a PNG picture, four pixels a module. */
    static byte[] qrCode(String text) {
        try {
            BitMatrix q = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 0, 0);
            BufferedImage img = new BufferedImage(q.getWidth() * 4, q.getHeight() * 4, BufferedImage.TYPE_INT_RGB);
            for (int x = 0; x < img.getWidth(); x++) {
                for (int y = 0; y < img.getHeight(); y++) {
                    img.setRGB(x, y, q.get(x / 4, y / 4) ? 0 : 0xFFFFFF);
                }
            }
            return png(img);
        } catch (WriterException e) {
            throw new IllegalStateException(e);
        }
    }

    static String md5(String text) {
        StringBuilder hex = new StringBuilder();
        try {
            for (byte x : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                hex.append(String.format("%02X", x));
            }
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
        return hex.toString();
    }

    static class Fail extends Exception {
        Fail(String message) {
            super(message);
        }
    }

    private void route(String path, boolean login, Route r) {
        routes.put(path, (me, b) -> {
            if (login && me == null) throw new Unauthorized();
            return r.run(me, b);
        });
    }

    static class Unauthorized extends RuntimeException {
    }

    private void serve(HttpExchange ex) throws IOException {
        byte[] in = readAll(ex.getRequestBody());
        String path = ex.getRequestURI().getPath();
        int code = 200;
        byte[] out;
        String type = "application/json; charset=utf-8";
        synchronized (this) {
            Route r = routes.get(path.replaceAll("^/+", ""));
            // Any PUT is stored under its raw path and its signature is never checked, unlike
            // Alibaba Cloud OSS, which rejects a PUT whose signature does not match its
            // credentials.
            if ("PUT".equals(ex.getRequestMethod())) {
                s.files.put(path, in);
                out = new byte[0];
            } else if (path.equals("/api")) {
                // Every request to /api gets the same weather map, whatever place it names, unlike
                // a real weather service, which answers for the place asked.
                out = gson.toJson(weather).getBytes(StandardCharsets.UTF_8);
            } else if (r == null) {
                // an OSS upload is a PUT to /<bucket>/<key>; the app links it as <ImgDomain>/<key>
                out = s.files.containsKey(path) ? s.files.get(path) : s.files.get("/" + BUCKET + path);
                type = "application/octet-stream";
                if (out == null) {
                    code = 404;
                    out = new byte[0];
                }
            } else {
                Map<String, Object> env = new LinkedHashMap<>();
                try {
                    JsonElement e = in.length == 0 ? null : new JsonParser().parse(new String(in, StandardCharsets.UTF_8));
                    Object data = r.run(caller(ex.getRequestHeaders().getFirst("Authorization")),
                            e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject());
                    env.put("status", 1);
                    env.put("message", "成功");
                    env.put("data", data);
                } catch (Fail f) {
                    env.put("status", 0);
                    env.put("message", f.getMessage());
                } catch (Unauthorized u) {
                    code = 401;
                }
                out = code == 401 ? new byte[0] : gson.toJson(env).getBytes(StandardCharsets.UTF_8);
            }
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, out.length == 0 ? -1 : out.length);
        if (out.length > 0) ex.getResponseBody().write(out);
        ex.close();
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream o = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) o.write(buf, 0, n);
        return o.toByteArray();
    }

    /** "BasicAuth " + AES("AndroidYuboBracelet_{userid}_{token}") names a logged-in user. */
    private U caller(String auth) {
        if (auth == null || !auth.startsWith("BasicAuth ")) return null;
        try {
            Cipher c = Cipher.getInstance(Constant.AES.TRANSFORMATION);
            c.init(Cipher.DECRYPT_MODE, new SecretKeySpec(Constant.AES.KEY.getBytes(StandardCharsets.UTF_8), "AES"),
                    new IvParameterSpec(Constant.AES.IV.getBytes(StandardCharsets.UTF_8)));
            String plain = new String(c.doFinal(Base64.getDecoder().decode(auth.substring(10).trim())), StandardCharsets.UTF_8);
            String[] p = plain.split("_", 3);
            U u = s.users.get(Integer.parseInt(p[1]));
            return p.length == 3 && p[0].equals("AndroidYuboBracelet") && u != null && p[2].equals(u.token) ? u : null;
        } catch (Exception e) {
            return null;
        }
    }

    // ---- state ----

    static class U {
        int id, height = 170, weight = 60, sex = 1, age = 30, target = 8000, redBag;
        String account = "", password, nick = "", avatar = "", openid, token, mac = "", recommend, yunxinToken;
        /** the push registration id of the device the user last logged in on */
        String regid;
        long created = System.currentTimeMillis();
        /** band records by DataType, then time */
        final Map<Integer, TreeMap<Long, JsonObject>> band = new HashMap<>();
        final TreeMap<Long, int[]> sleep = new TreeMap<>();
        final Set<LocalDate> collected = new HashSet<>();
    }

    static class F {
        int id, shid, target, status, type;
        String remark = "";
        long created = System.currentTimeMillis();
    }

    static class D {
        int id, shid, step, cal, daysUsed;
        double km;
        String img, content, address;
        long created = System.currentTimeMillis();
    }

    static class C {
        int id, dyn, shid, replyShid, parent;
        String content;
        long created = System.currentTimeMillis();
    }

    static class A {
        int id, nodeCount, nodeDayCount, nodeStep, pool, complete;
        String name;
        long start, end, created = System.currentTimeMillis();
    }

    static class AU {
        int id, node, todayMoves, userType, reward, ranking;
        LocalDate moveDay;
    }

    static class RB {
        int id, uid, amount, type, activity;
        String remark;
        long created = System.currentTimeMillis();
    }

    static class S {
        int ids = 1000;
        final Map<Integer, U> users = new LinkedHashMap<>();
        final Map<String, String> sms = new HashMap<>(), wechat = new HashMap<>();
        final Map<Integer, F> follows = new LinkedHashMap<>();
        final Map<Integer, D> dyns = new LinkedHashMap<>();
        final Map<Integer, C> comments = new LinkedHashMap<>();
        final Set<String> likes = new HashSet<>();
        final Map<Integer, A> activities = new LinkedHashMap<>();
        final Map<String, AU> joined = new HashMap<>();
        final List<RB> redBags = new ArrayList<>();
        final Map<String, Integer> dayIds = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();
    }

    private U newUser(String phone) {
        U u = new U();
        u.id = ++s.ids;
        u.account = phone;
        u.recommend = Integer.toString(u.id * 7919, 36).toUpperCase();
        u.yunxinToken = UUID.randomUUID().toString().replace("-", "");
        s.users.put(u.id, u);
        return u;
    }

    private U byAccount(String account) {
        for (U u : s.users.values()) if (account != null && !account.isEmpty() && account.equals(u.account)) return u;
        return null;
    }

    private U user(int id) throws Fail {
        U u = s.users.get(id);
        if (u == null) throw new Fail("用户不存在");
        return u;
    }

    private void checkSms(String phone, String code) throws Fail {
        if (code == null || code.isEmpty() || !code.equals(s.sms.get(phone))) throw new Fail("验证码错误");
    }

    private Map<String, Object> session(U u) {
        u.token = UUID.randomUUID().toString().replace("-", "");
        return m("token", u.token, "bindwechat", u.openid != null, "userid", u.id, "avatarUrl", u.avatar,
                "fullName", u.nick, "recommendCode", u.recommend, "useraccount", u.account, "tenantSecret", "",
                // the app puts https:// before a website that has no https://
                "website", url.substring("http://".length()), "yunxintoken", u.yunxinToken, "accid", "");
    }

    private int accid(U u) {
        return 100000 + u.id;
    }

    // ---- JSON helpers ----

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> r = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) r.put((String) kv[i], kv[i + 1]);
        return r;
    }

    static String str(JsonObject b, String k) {
        JsonElement e = b.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject b, String k) {
        try {
            return (int) Double.parseDouble(str(b, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static JsonObject obj(JsonObject b) {
        JsonElement e = b.get("data");
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** Offset/Length or offset/length paging. */
    static <T> List<T> page(List<T> all, JsonObject b) {
        int off = Math.max(0, b.has("Offset") ? num(b, "Offset") : num(b, "offset"));
        int len = b.has("Length") ? num(b, "Length") : b.has("length") ? num(b, "length") : 20;
        return new ArrayList<>(all.subList(Math.min(off, all.size()), Math.min(all.size(), off + Math.max(len, 0))));
    }

    /** A date sent as yyyy-MM-dd (or any separator). */
    static LocalDate date(String text) throws Fail {
        Matcher mt = Pattern.compile("(\\d{4})\\D?(\\d{1,2})\\D?(\\d{1,2})").matcher(text);
        if (!mt.find()) throw new Fail("日期格式错误");
        return LocalDate.of(Integer.parseInt(mt.group(1)), Integer.parseInt(mt.group(2)), Integer.parseInt(mt.group(3)));
    }

    static long ms(LocalDate d) {
        return d.atStartOfDay(ZONE).toInstant().toEpochMilli();
    }

    static LocalDate day(long ms) {
        return Instant.ofEpochMilli(ms).atZone(ZONE).toLocalDate();
    }

    static String iso(long ms) {
        return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZONE).withNano(0).toString();
    }

    // ---- band data ----

    /** One day's totals of a user, computed from the stored band records. */
    class Day {
        final U u;
        final LocalDate d;
        int step, cal, heart, lastHeart, maxHeart, minHeart, oxygen, maxBlood, minBlood, deep, light, normal, abnormal;
        long asleep, awake, last;
        final List<JsonObject> hourly, manual;

        Day(U u, LocalDate d) {
            this.u = u;
            this.d = d;
            long from = ms(d), to = ms(d.plusDays(1));
            hourly = records(1, from, to);
            manual = records(2, from, to);
            int sum = 0, sumCal = 0, hearts = 0, heartSum = 0;
            for (JsonObject r : hourly) {
                sum += num(r, "Step");
                sumCal += num(r, "Cal");
            }
            step = sum;
            cal = sumCal;
            for (JsonObject r : records(3, from, to)) {
                step = Math.max(step, num(r, "Step"));
                cal = Math.max(cal, num(r, "Cal"));
            }
            List<JsonObject> all = new ArrayList<>(hourly);
            all.addAll(manual);
            all.addAll(records(3, from, to));
            all.sort(Comparator.comparingLong(r -> r.get("DataTimeStamp").getAsLong()));
            for (JsonObject r : all) {
                last = Math.max(last, r.get("DataTimeStamp").getAsLong());
                int h = num(r, "Heart");
                if (h > 0) {
                    hearts++;
                    heartSum += h;
                    lastHeart = h;
                    maxHeart = Math.max(maxHeart, h);
                    minHeart = minHeart == 0 ? h : Math.min(minHeart, h);
                    if (h >= 60 && h <= 100) normal++;
                    else abnormal++;
                }
                if (num(r, "Oxygen") > 0) oxygen = num(r, "Oxygen");
                if (num(r, "MaxBlood") > 0) {
                    maxBlood = num(r, "MaxBlood");
                    minBlood = num(r, "MinBlood");
                }
            }
            heart = hearts == 0 ? 0 : heartSum / hearts;
            for (Map.Entry<Long, int[]> e : u.sleep.subMap(from - 6 * 3600000L, to - 6 * 3600000L).entrySet()) {
                if (asleep == 0) asleep = e.getKey();
                awake = Math.max(awake, e.getKey() + e.getValue()[0] * 60000L);
                if (e.getValue()[1] == 2) deep += e.getValue()[0];
                else light += e.getValue()[0];
            }
        }

        List<JsonObject> records(int type, long from, long to) {
            TreeMap<Long, JsonObject> t = u.band.get(type);
            return t == null ? new ArrayList<>() : new ArrayList<>(t.subMap(from, to).values());
        }

        double km() {
            return Math.round(step * 0.7 / 10.0) / 100.0;
        }

        int id() {
            return s.dayIds.computeIfAbsent(u.id + ":" + d, k -> ++s.ids);
        }

        String quality() {
            int total = deep + light;
            return total == 0 ? "" : deep * 4 >= total ? "优" : "良";
        }

        /** The daily record; compact for beans that hold it in ints (whole km, time stamp in seconds). */
        Map<String, Object> map(boolean compact) {
            int shells = u.collected.contains(d) ? 0 : step / 1000;
            return m("SHID", u.id, "Year", d.getYear(), "Month", d.getMonthValue(), "Day", d.getDayOfMonth(),
                    "Step", step, "Cal", cal, "Kilometres", compact ? Math.round(km()) : km(), "Heart", heart,
                    "LastHeart", lastHeart, "MaxHeart", maxHeart, "MinHeart", minHeart, "Oxygen", oxygen,
                    "MaxBlood", maxBlood, "MinBlood", minBlood, "DeepSleep", deep, "LightSleep", light,
                    "TotalSleep", deep + light, "SoberSleep", 0, "WakeCount", 0, "TargetStep", u.target,
                    "FishShellNumber", shells, "FishShellType", step >= u.target ? 1 : 2,
                    "YesterdayStep", d.equals(LocalDate.now(ZONE)) ? new Day(u, d.minusDays(1)).step : 0,
                    "BraceletMac", u.mac, "HeartNormalCount", normal, "HeartAbnormalCount", abnormal,
                    "DataTimeStamp", compact ? ms(d) / 1000 : ms(d), "FallAsleepTime", asleep, "SleepAwakeTime", awake,
                    "SleepQuality", quality(), "SleepScore", Math.min(100, (deep + light) * 100 / 480),
                    "CreateTime", ms(d), "LastModifyTime", last, "ID", id());
        }

        Map<String, Object> detail(JsonObject r) {
            long ts = r.get("DataTimeStamp").getAsLong();
            LocalDateTime t = LocalDateTime.ofInstant(Instant.ofEpochMilli(ts), ZONE);
            int upTo = 0;
            for (JsonObject h : hourly) if (h.get("DataTimeStamp").getAsLong() <= ts) upTo += num(h, "Step");
            return m("SHID", u.id, "Year", t.getYear(), "Month", t.getMonthValue(), "Day", t.getDayOfMonth(),
                    "Hour", t.getHour(), "Minute", t.getMinute(), "Step", num(r, "DataType") == 1 ? upTo : num(r, "Step"),
                    "HourStep", num(r, "Step"), "Cal", num(r, "Cal"), "Kilometres", num(r, "Step") * 0.0007,
                    "Heart", num(r, "Heart"), "Oxygen", num(r, "Oxygen"), "MaxBlood", num(r, "MaxBlood"),
                    "MinBlood", num(r, "MinBlood"), "BraceletMac", u.mac, "DataTimeStamp", ts,
                    "DataType", num(r, "DataType"), "CreateTime", ts, "LastModifyTime", ts, "ID", (int) (ts / 1000 % 1000000000));
        }
    }

    /** Users ordered by steps over [from, to], each with its StepRankingBean. */
    private List<Map<String, Object>> ranking(U me, LocalDate from, LocalDate to) {
        List<Map<String, Object>> r = new ArrayList<>();
        for (U u : s.users.values()) {
            int steps = 0;
            for (LocalDate d = from; !d.isAfter(to); d = d.plusDays(1)) steps += new Day(u, d).step;
            r.add(m("SHID", u.id, "Step", steps, "AvatarUrl", u.avatar, "NickName", u.nick, "IsFollow", follows(me, u.id)));
        }
        r.sort((a, b) -> (Integer) b.get("Step") - (Integer) a.get("Step"));
        for (int i = 0; i < r.size(); i++) r.get(i).put("StepRanking", i + 1);
        return r;
    }

    /** The day of the earliest band record of any user, or today. */
    private LocalDate firstDay() {
        LocalDate first = LocalDate.now(ZONE);
        for (U u : s.users.values()) {
            for (TreeMap<Long, JsonObject> t : u.band.values()) {
                if (t.isEmpty()) continue;
                LocalDate d = Instant.ofEpochMilli(t.firstKey()).atZone(ZONE).toLocalDate();
                if (d.isBefore(first)) first = d;
            }
        }
        return first;
    }

    private int rank(U me) {
        for (Map<String, Object> r : ranking(me, LocalDate.now(ZONE), LocalDate.now(ZONE)))
            if ((Integer) r.get("SHID") == me.id) return (Integer) r.get("StepRanking");
        return 0;
    }

    // ---- follows ----

    private boolean follows(U me, int target) {
        for (F f : s.follows.values()) if (f.type == 2 && f.shid == me.id && f.target == target && f.status == 2) return true;
        return false;
    }

    /** A follow row (CareFriends/FollowList/SearchUser/HealthReport keys) about the user "other". */
    private Map<String, Object> followRow(F f, U other, Map<String, Object> daily) {
        return m("ID", f == null ? 0 : f.id, "SHID", other.id, "Daily", daily, "NameRemarks", f == null ? "" : f.remark,
                "NickName", other.nick, "AvatarUrl", other.avatar, "Status", f == null ? 0 : f.status,
                "CreateTime", f == null ? other.created : f.created);
    }

    // ---- check-ins ----

    private boolean liked(U me, int dyn, int comment) {
        return s.likes.contains(me.id + ":" + dyn + ":" + comment);
    }

    private int likeCount(int dyn, int comment) {
        int n = 0;
        for (String l : s.likes) if (l.endsWith(":" + dyn + ":" + comment)) n++;
        return n;
    }

    private List<C> children(int dyn, int parent) {
        List<C> r = new ArrayList<>();
        for (C c : s.comments.values()) if (c.dyn == dyn && c.parent == parent) r.add(c);
        return r;
    }

    private Map<String, Object> dynamic(D d) {
        return m("SHID", d.shid, "DynamicImg", d.img, "DynamicContent", d.content, "Step", d.step, "Kilometres", d.km,
                "DaysUsed", d.daysUsed, "Address", d.address, "CommentCount", children(d.id, 0).size(),
                "LikeCount", likeCount(d.id, 0), "Status", 1, "DynamicImgHeight", 0, "DynamicImgWidth", 0,
                "Cal", d.cal, "CreateTime", d.created, "LastModifyTime", d.created, "ID", d.id);
    }

    private Map<String, Object> comment(C c) {
        return m("CommentContent", c.content, "CreateTime", c.created, "LastModifyTime", c.created, "SHID", c.shid,
                "DynamicID", c.dyn, "ReplySHID", c.replyShid, "ID", c.id, "ParentID", c.parent,
                "LikeCount", likeCount(c.dyn, c.id), "CommentCount", children(c.dyn, c.id).size(), "Status", 1);
    }

    private Map<String, Object> reply(C c) {
        U by = s.users.get(c.shid), to = s.users.get(c.replyShid);
        return m("Comment", comment(c), "CommentAvatarUrl", by.avatar, "CommentNickName", by.nick,
                "ReplyAvatarUrl", to == null ? "" : to.avatar, "ReplyNickName", to == null ? "" : to.nick, "ID", c.id);
    }

    private Map<String, Object> commentRow(U me, C c) {
        List<Object> replies = new ArrayList<>();
        for (C r : children(c.dyn, c.id)) replies.add(reply(r));
        U by = s.users.get(c.shid);
        return m("Comment", comment(c), "CommentAvatarUrl", by.avatar, "CommentNickName", by.nick,
                "IsLike", liked(me, c.dyn, c.id), "ID", c.id, "ReplyList", replies);
    }

    private Map<String, Object> myClock(U me, D d) {
        U by = s.users.get(d.shid);
        return m("Dynamic", dynamic(d), "DynamicAvatarUrl", by.avatar, "DynamicNickName", by.nick,
                "AvatarUrl", me.avatar, "NickName", me.nick, "IsFollow", follows(me, d.shid), "IsLike", liked(me, d.id, 0));
    }

    private Map<String, Object> recommend(D d) {
        return m("DynamicImg", d.img, "DynamicContent", d.content, "Address", d.address, "CreateTime", d.created,
                "LastModifyTime", d.created, "SHID", d.shid, "Cal", d.cal, "Step", d.step, "DaysUsed", d.daysUsed,
                "CommentCount", children(d.id, 0).size(), "LikeCount", likeCount(d.id, 0), "Status", 1, "ID", d.id,
                "Kilometres", d.km);
    }

    private D dyn(int id) throws Fail {
        D d = s.dyns.get(id);
        if (d == null) throw new Fail("动态不存在");
        return d;
    }

    private List<D> dynsNewestFirst() {
        List<D> r = new ArrayList<>(s.dyns.values());
        r.sort((a, b) -> b.id - a.id);
        return r;
    }

    // ---- activities and red bags ----

    private Map<String, Object> activity(A a) {
        long now = System.currentTimeMillis();
        return m("ActivityName", a.name, "ActivityImg", url + "/activity/" + a.id + "/card.png",
                "MapImg", url + "/activity/" + a.id + "/map.png", "MapWidth", 750, "MapHeight", 1334,
                "StartTime", a.start, "EndTime", a.end, "NodeCount", a.nodeCount, "NodeDayCount", a.nodeDayCount,
                "NodeStep", a.nodeStep, "ActivityExplain", "每" + a.nodeStep + "步可移动一格，共" + a.nodeCount + "格",
                "ActivityReward", a.pool + "鱼贝", "Status", now < a.start ? 0 : now > a.end ? 2 : 1,
                "TotalPrizePool", a.pool, "CompleteCount", a.complete, "CreateTime", a.created,
                "LastModifyTime", a.created, "ID", a.id);
    }

    private A act(String id) throws Fail {
        try {
            A a = s.activities.get(Integer.parseInt(id.trim()));
            if (a != null) return a;
        } catch (NumberFormatException ignored) {
        }
        throw new Fail("活动不存在");
    }

    private AU joined(U me, A a) {
        AU au = s.joined.computeIfAbsent(a.id + ":" + me.id, k -> {
            AU n = new AU();
            n.id = ++s.ids;
            n.userType = 1;
            return n;
        });
        if (!LocalDate.now(ZONE).equals(au.moveDay)) {
            au.moveDay = LocalDate.now(ZONE);
            au.todayMoves = 0;
        }
        return au;
    }

    private Map<String, Object> activityUser(U me, A a, AU au) {
        return m("SHID", me.id, "ActivityID", a.id, "CurrentNode", au.node, "UserType", au.userType,
                "TodayPastNode", au.todayMoves, "CreateTime", a.created, "LastModifyTime", System.currentTimeMillis(),
                "ID", au.id, "Ranking", au.ranking, "Reward", au.reward);
    }

    private void redBag(U u, int amount, int type, int activity, String remark) {
        RB r = new RB();
        r.id = ++s.ids;
        r.uid = u.id;
        r.amount = amount;
        r.type = type;
        r.activity = activity;
        r.remark = remark;
        s.redBags.add(r);
        u.redBag += amount;
    }

    private U accidUser(String accid) throws Fail {
        for (U u : s.users.values()) if (String.valueOf(accid(u)).equals(accid.trim())) return u;
        throw new Fail("用户不存在");
    }

    private Map<String, Object> accidBean(U u) {
        return m("name", u.nick, "accid", accid(u), "icon", u.avatar, "yunxintoken", u.yunxinToken);
    }

    // ---- the paths of ApiService ----

    private void routes() {
        route("Home/SendSMSMessage", false, (me, b) -> {
            String phone = str(b, "phone");
            if (!phone.matches("1\\d{10}")) throw new Fail("手机号码格式错误");
            s.sms.put(phone, String.format("%06d", random.nextInt(1000000)));
            return "验证码已发送至" + phone;
        });
        route("Home/CodeLogin", false, (me, b) -> {
            U u;
            if (!str(b, "code").isEmpty()) {
                String openid = s.wechat.remove(str(b, "code"));
                if (openid == null) throw new Fail("微信授权失败");
                u = null;
                for (U x : s.users.values()) if (openid.equals(x.openid)) u = x;
                if (u == null) {
                    u = newUser("");
                    u.openid = openid;
                }
            } else {
                u = byAccount(str(b, "account"));
                if (!str(b, "verifyCode").isEmpty()) {
                    checkSms(str(b, "account"), str(b, "verifyCode"));
                    if (u == null) throw new Fail("该手机号未注册");
                } else if (u == null || !str(b, "password").equals(u.password)) {
                    throw new Fail("账号或密码错误");
                }
            }
            u.regid = str(b, "registrationID");
            List<Object> r = new ArrayList<>();
            r.add(session(u));
            return r;
        });
        route("Home/LoginOut", true, (me, b) -> {
            me.token = null;
            if (str(b, "regid").equals(me.regid)) me.regid = null;
            return m();
        });
        route("Home/WeChatAuth", true, (me, b) -> {
            String openid = s.wechat.remove(str(b, "Code"));
            if (openid == null) throw new Fail("微信授权失败");
            for (U x : s.users.values()) if (x != me && openid.equals(x.openid)) throw new Fail("该微信已绑定其他账号");
            me.openid = openid;
            return m();
        });
        route("Home/UnLoginVerifySMSCode", false, (me, b) -> {
            checkSms(str(b, "account"), str(b, "verifyCode"));
            return m();
        });
        route("Home/Register", false, (me, b) -> {
            checkSms(str(b, "account"), str(b, "verifycode"));
            if (byAccount(str(b, "account")) != null) throw new Fail("该手机号已注册");
            newUser(str(b, "account")).password = str(b, "password");
            return m();
        });
        route("Home/VerifyRegistered", false, (me, b) -> m("IsRegistered", byAccount(str(b, "account")) != null));
        route("Home/ChangePassword", false, (me, b) -> {
            checkSms(str(b, "account"), str(b, "verifycode"));
            U u = byAccount(str(b, "account"));
            if (u == null) throw new Fail("该手机号未注册");
            u.password = str(b, "newpassword");
            return m();
        });
        route("Home/BindAccount", true, (me, b) -> {
            checkSms(str(b, "Account"), str(b, "VerifyCode"));
            U other = byAccount(str(b, "Account"));
            if (other != null && other != me) throw new Fail("该手机号已绑定其他账号");
            me.account = str(b, "Account");
            return m();
        });
        route("Bracelet/SaveDataList", true, (me, b) -> {
            if (!me.mac.isEmpty()) {
                // from a bound band: Sign is the upper-case MD5 of yyyyMMdd_userid_mac_steps (steps joined by ",")
                StringJoiner steps = new StringJoiner(",");
                for (JsonElement e : b.getAsJsonArray("data")) steps.add(String.valueOf(num(e.getAsJsonObject(), "Step")));
                String sign = LocalDate.now(ZONE).format(DateTimeFormatter.BASIC_ISO_DATE) + "_" + me.id + "_" + me.mac + "_" + steps;
                if (!md5(sign).equals(str(b, "Sign"))) throw new Fail("签名错误");
            }
            for (JsonElement e : b.getAsJsonArray("data")) {
                JsonObject r = e.getAsJsonObject();
                me.band.computeIfAbsent(num(r, "DataType"), k -> new TreeMap<>()).put(r.get("DataTimeStamp").getAsLong(), r);
            }
            return m();
        });
        route("Bracelet/SaveSleepList", true, (me, b) -> {
            for (JsonElement e : b.getAsJsonArray("data")) {
                JsonObject r = e.getAsJsonObject();
                me.sleep.put(r.get("DataTimeStamp").getAsLong(), new int[]{num(r, "SleepTime"), num(r, "State")});
            }
            return m();
        });
        route("Bracelet/GetUserInfo", true, (me, b) -> m("SHID", me.id, "UserHeight", me.height,
                "UserWeight", me.weight, "TargetStep", me.target, "Age", me.age, "AvatarUrl", me.avatar,
                "NickName", me.nick, "Sex", me.sex, "DaysUsed", daysUsed(me), "RecommendCode", me.recommend,
                "RedBagBalance", me.redBag, "CreateTime", me.created, "LastModifyTime", me.created, "ID", me.id));
        route("Bracelet/GetHomeInfo", true, (me, b) -> {
            Day d = new Day(me, LocalDate.now(ZONE));
            List<Object> acts = new ArrayList<>();
            for (A a : s.activities.values()) acts.add(activity(a));
            return m("RedBagBalance", me.redBag, "StepRanking", rank(me), "Daily", d.map(false),
                    "ExerciseTime", exerciseMinutes(d), "Activity", acts);
        });
        route("Bracelet/UpdUserInfo", true, (me, b) -> {
            JsonObject d = obj(b);
            if (d.has("NickName")) me.nick = str(d, "NickName");
            if (d.has("UserHeight")) me.height = num(d, "UserHeight");
            if (d.has("UserWeight")) me.weight = num(d, "UserWeight");
            if (d.has("sex")) me.sex = num(d, "sex");
            if (d.has("Age")) me.age = num(d, "Age");
            if (d.has("TargetStep")) me.target = num(d, "TargetStep");
            return m();
        });
        route("Live/UpdateUserInfo", true, (me, b) -> {
            me.avatar = str(b, "avatarurl");
            return m();
        });
        route("Bracelet/GetActivityList", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (A a : s.activities.values()) r.add(0, activity(a));
            return page(r, b);
        });
        route("Bracelet/GetRedBagBalanceList", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (RB x : s.redBags)
                if (x.uid == me.id) r.add(0, m("SHID", me.id, "TenantID", 0, "RedBagID", x.id, "RegAmount", x.amount,
                        "Balance", x.amount, "Remark", x.remark, "CreateTime", iso(x.created), "Status", 1,
                        "SourceSHID", me.id, "ActivityID", x.activity, "Type", x.type, "IsDeleted", false, "ID", x.id,
                        "LastModifyTime", iso(x.created)));
            return page(r, b);
        });
        route("Bracelet/AddRedBagBalance", true, (me, b) -> {
            for (Map.Entry<String, Integer> e : s.dayIds.entrySet()) {
                if (e.getValue() != num(b, "data") || !e.getKey().startsWith(me.id + ":")) continue;
                Day d = new Day(me, LocalDate.parse(e.getKey().substring(e.getKey().indexOf(':') + 1)));
                if (me.collected.contains(d.d) || d.step / 1000 == 0) throw new Fail("鱼贝已领取");
                if (d.step < me.target) throw new Fail("未达到目标步数");
                me.collected.add(d.d);
                redBag(me, d.step / 1000, 1, 0, "步数奖励");
                return m();
            }
            throw new Fail("记录不存在");
        });
        route("Bracelet/GetActivityAllById", true, (me, b) -> {
            A a = act(str(b, "data"));
            List<Object> nodes = new ArrayList<>();
            for (int i = 1; i <= a.nodeCount; i++)
                nodes.add(m("ActivityID", a.id, "NodeX", 750.0 * i / (a.nodeCount + 1), "NodeY", 1334.0 * i / (a.nodeCount + 1),
                        "NodeIndex", i, "NodeName", "第" + i + "站", "NodeExplain", "", "ID", a.id * 1000 + i));
            return m("AvatarUrl", me.avatar, "TodayStep", new Day(me, LocalDate.now(ZONE)).step, "Activity", activity(a),
                    "ActivityUser", activityUser(me, a, joined(me, a)), "ActivityNodeList", nodes);
        });
        route("Bracelet/UpdActivityUser", true, (me, b) -> {
            A a = act(str(b, "data"));
            AU au = joined(me, a);
            int canMove = Math.min(a.nodeStep == 0 ? 0 : new Day(me, LocalDate.now(ZONE)).step / a.nodeStep, a.nodeDayCount);
            if (au.node >= a.nodeCount) throw new Fail("已到达终点");
            if (au.todayMoves >= canMove) throw new Fail("今日步数不足");
            au.node++;
            au.todayMoves++;
            if (au.node == a.nodeCount) {
                au.userType = 2;
                au.ranking = ++a.complete;
            }
            return activityUser(me, a, au);
        });
        route("Bracelet/AddRedBagBalanceByActivity", true, (me, b) -> {
            A a = act(str(b, "data"));
            AU au = joined(me, a);
            if (au.userType != 2) throw new Fail(au.userType == 6 ? "奖励已领取" : "尚未完成活动");
            if (System.currentTimeMillis() < a.end) throw new Fail("还未到开奖日期");
            au.reward = a.pool / Math.max(1, a.complete);
            au.userType = 6;
            redBag(me, au.reward, 2, a.id, a.name);
            return activityUser(me, a, au);
        });
        route("Bracelet/AddFollow", true, (me, b) -> {
            JsonObject d = obj(b);
            U other = user(num(d, "FollowSHID"));
            if (other == me) throw new Fail("不能关注自己");
            int type = num(d, "FollowType");
            for (F f : s.follows.values())
                if (f.shid == me.id && f.target == other.id && f.type == type && f.status != 4)
                    throw new Fail(f.status == 2 ? "已关注" : "已申请，请等待用户审核");
            F f = new F();
            f.id = ++s.ids;
            f.shid = me.id;
            f.target = other.id;
            f.type = type;
            f.status = type == 2 ? 2 : 1;
            s.follows.put(f.id, f);
            return null; // no data: the app reads a null payload as "request sent"
        });
        route("Bracelet/UpdFollow", true, (me, b) -> {
            JsonObject d = obj(b);
            F f = s.follows.get(num(d, "ID"));
            if (f == null)
                for (F x : s.follows.values())
                    if (x.shid == me.id && x.target == num(d, "FollowSHID") && x.type == num(d, "FollowType")) f = x;
            if (f == null || (f.shid != me.id && f.target != me.id)) throw new Fail("关注记录不存在");
            int status = num(d, "Status");
            if (status == -1) s.follows.remove(f.id);
            else if (status == 0) f.remark = str(d, "NameRemarks");
            else if (f.target != me.id) throw new Fail("无权审核");
            else f.status = status;
            return m();
        });
        route("Bracelet/GetFollowRequestList", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (F f : s.follows.values())
                if (f.target == me.id && f.type != 2) {
                    U from = s.users.get(f.shid);
                    r.add(0, followRow(f, from, new Day(from, LocalDate.now(ZONE)).map(true)));
                }
            return page(r, b);
        });
        route("Bracelet/GetFollowDailyList", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (F f : s.follows.values())
                if (f.shid == me.id && f.type != 2 && f.status == 2) {
                    U to = s.users.get(f.target);
                    r.add(0, followRow(f, to, new Day(to, LocalDate.now(ZONE)).map(false)));
                }
            return page(r, b);
        });
        route("Bracelet/GetFollowInfo", true, (me, b) -> {
            JsonObject d = obj(b);
            F f = s.follows.get(num(d, "FollowID"));
            if (f == null || f.shid != me.id || f.status != 2) throw new Fail("关注记录不存在");
            U to = s.users.get(f.target);
            return followRow(f, to, new Day(to, date(str(d, "Date"))).map(false));
        });
        route("Bracelet/SearchUser", true, (me, b) -> {
            String key = str(b, "data").trim();
            List<Object> r = new ArrayList<>();
            if (key.isEmpty()) return r;
            for (U u : s.users.values()) {
                if (u == me || !(key.equals(u.account) || u.nick.contains(key))) continue;
                F rel = null;
                for (F f : s.follows.values()) if (f.shid == me.id && f.target == u.id && f.type != 2) rel = f;
                r.add(followRow(rel, u, new Day(u, LocalDate.now(ZONE)).map(true)));
            }
            return r;
        });
        route("Bracelet/GetDaily", true, (me, b) -> dailyDetail(me, date(str(b, "data"))));
        route("Bracelet/GetDailyEx", true, (me, b) -> dailyDetail(me, date(str(b, "data"))));
        route("Bracelet/GetDailyList", true, (me, b) -> {
            LocalDate from = date(str(b, "StartTime")), to = date(str(b, "EndTime"));
            List<Object> rows = new ArrayList<>();
            int step = 0, cal = 0, normal = 0, abnormal = 0, days = 0, heartDays = 0, heart = 0, deep = 0, light = 0;
            double km = 0;
            for (LocalDate d = from; !d.isAfter(to) && rows.size() < 366; d = d.plusDays(1)) {
                Day x = new Day(me, d);
                rows.add(x.map(false));
                step += x.step;
                cal += x.cal;
                km += x.km();
                normal += x.normal;
                abnormal += x.abnormal;
                if (x.heart > 0) {
                    heartDays++;
                    heart += x.heart;
                }
                if (x.deep + x.light > 0) {
                    days++;
                    deep += x.deep;
                    light += x.light;
                }
            }
            int n = Math.max(days, 1);
            return m("TotalStep", step, "TotalCal", cal, "TotalKilometres", Math.round(km * 100) / 100.0,
                    "AvgDeepSleep", deep / (double) n, "AvgLightSleep", light / (double) n,
                    "TotalHeartNormalCount", normal, "TotalHeartAbnormalCount", abnormal,
                    "AvgHeart", heartDays == 0 ? 0 : heart / (double) heartDays, "AvgTotalSleep", (deep + light) / (double) n,
                    "AvgSoberSleep", 0, "SleepQuality", deep + light == 0 ? "" : deep * 4 >= deep + light ? "优" : "良",
                    "DailyList", rows);
        });
        route("Bracelet/GetStepRankingDay", true, (me, b) -> page(ranking(me, LocalDate.now(ZONE), LocalDate.now(ZONE)), b));
        route("Bracelet/GetStepRanking", true, (me, b) -> {
            // empty dates ask for the all-time board
            boolean all = str(b, "StartTime").isEmpty() && str(b, "EndTime").isEmpty();
            return page(all ? ranking(me, firstDay(), LocalDate.now(ZONE))
                    : ranking(me, date(str(b, "StartTime")), date(str(b, "EndTime"))), b);
        });
        route("Bracelet/GetLastModifyTime", true, (me, b) -> {
            // the last hourly record: a band syncs its history from there (a measurement or today's total is newer)
            TreeMap<Long, JsonObject> hourly = me.band.get(1);
            long step = hourly == null || hourly.isEmpty() ? 0 : hourly.lastKey();
            return m("SleepTimeStamp", me.sleep.isEmpty() ? 0 : me.sleep.lastKey(), "StepTimeStamp", step);
        });
        route("Bracelet/GetWeekly", true, (me, b) -> weekly(me, date(str(b, "StartTime")), date(str(b, "EndTime"))));
        route("Ali/GetAccessToken", true, (me, b) -> m("ImgDomain", url, "BucketName", BUCKET,
                "AccessKeyId", "STS." + me.id, "AccessKeySecret", UUID.randomUUID().toString(),
                "SecurityToken", UUID.randomUUID().toString(), "Expiration", System.currentTimeMillis() / 1000 + 3600));
        route("WeChat/GetWeChatAppQRCode", true, (me, b) -> {
            String path = "/qrcode/" + Integer.toHexString(str(b, "path").hashCode()) + ".png";
            s.files.put(path, qrCode(str(b, "appid") + str(b, "path")));
            return url + path;
        });
        route("Bracelet/AddDynamicInfo", true, (me, b) -> {
            JsonObject d = obj(b);
            D x = new D();
            x.id = ++s.ids;
            x.shid = me.id;
            x.img = str(d, "DynamicImg");
            x.content = str(d, "DynamicContent");
            x.address = str(d, "Address");
            x.step = num(d, "Step");
            x.cal = num(d, "Cal");
            x.daysUsed = num(d, "DaysUsed");
            try {
                x.km = Double.parseDouble(str(d, "Kilometres"));
            } catch (NumberFormatException ignored) {
            }
            s.dyns.put(x.id, x);
            return m();
        });
        route("Bracelet/GetDynamicConfig", true, (me, b) -> {
            Day d = new Day(me, LocalDate.now(ZONE));
            return m("SHID", me.id, "AvatarUrl", me.avatar, "NickName", me.nick, "DaysUsed", daysUsed(me),
                    "Step", d.step, "Cal", d.cal, "Kilometres", d.km(), "ImgList", new ArrayList<>(clockImages));
        });
        route("Bracelet/GetDynamicList", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (D d : dynsNewestFirst()) r.add(recommend(d));
            return page(r, b);
        });
        route("Bracelet/GetDynamicFollowList", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (D d : dynsNewestFirst()) if (follows(me, d.shid)) r.add(recommend(d));
            return page(r, b);
        });
        route("Bracelet/GetDynamicMyList", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (D d : dynsNewestFirst()) if (d.shid == me.id) r.add(myClock(me, d));
            return page(r, b);
        });
        route("Bracelet/DelDynamicInfo", true, (me, b) -> {
            if (dyn(num(b, "data")).shid != me.id) throw new Fail("只能删除自己的动态");
            s.dyns.remove(num(b, "data"));
            return m();
        });
        route("Bracelet/GetDynamicInfo", true, (me, b) -> {
            D d = dyn(num(b, "data"));
            Map<String, Object> r = myClock(me, d);
            List<Object> cs = new ArrayList<>();
            for (C c : children(d.id, 0)) cs.add(commentRow(me, c));
            r.put("Comment", cs);
            return r;
        });
        route("Bracelet/AddDynamicLike", true, (me, b) -> {
            JsonObject d = obj(b);
            dyn(num(d, "DynamicID"));
            if (!s.likes.add(me.id + ":" + num(d, "DynamicID") + ":" + num(d, "CommentID"))) throw new Fail("已点赞");
            return m();
        });
        route("Bracelet/DelDynamicLike", true, (me, b) -> {
            JsonObject d = obj(b);
            if (!s.likes.remove(me.id + ":" + num(d, "DynamicID") + ":" + num(d, "CommentID"))) throw new Fail("尚未点赞");
            return m();
        });
        route("Bracelet/AddDynamicComment", true, (me, b) -> {
            JsonObject d = obj(b);
            C c = new C();
            c.dyn = dyn(num(d, "DynamicID")).id;
            c.parent = num(d, "ParentID");
            if (c.parent != 0 && s.comments.get(c.parent) == null) throw new Fail("评论不存在");
            c.content = str(d, "CommentContent");
            if (c.content.trim().isEmpty()) throw new Fail("评论内容不能为空");
            c.id = ++s.ids;
            c.shid = me.id;
            c.replyShid = num(d, "ReplySHID");
            s.comments.put(c.id, c);
            return m();
        });
        route("Bracelet/GetDynamicCommentList", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (C c : children(num(b, "Search"), 0)) r.add(commentRow(me, c));
            return page(r, b);
        });
        route("Bracelet/GetDynamicReplyList", true, (me, b) -> {
            C parent = s.comments.get(num(b, "Search"));
            List<Object> r = new ArrayList<>();
            if (parent != null) for (C c : children(parent.dyn, parent.id)) r.add(reply(c));
            return page(r, b);
        });
        route("Bracelet/BindBraceletMac", true, (me, b) -> {
            for (U u : s.users.values())
                if (u != me && u.mac.equals(str(b, "BraceletMac"))) throw new Fail("该手环已被其他账号绑定");
            me.mac = str(b, "BraceletMac");
            return m();
        });
        route("Bracelet/UnbindBraceletMac", true, (me, b) -> {
            me.mac = "";
            return m();
        });
        route("Live/GetStoreList", true, (me, b) -> page(new ArrayList<>(stores), b));
        route("YunXin/GetAccid", true, (me, b) -> accidBean(num(b, "receiveUserid") == 0 ? me : user(num(b, "receiveUserid"))));
        route("YunXin/GetUserinfoByAccid", true, (me, b) -> accidBean(accidUser(str(b, "loginAccid"))));
        route("YunXin/GetUserInfos", true, (me, b) -> {
            List<Object> r = new ArrayList<>();
            for (String a : str(b, "accids").split(",")) {
                if (a.trim().isEmpty()) continue;
                U u = accidUser(a);
                r.add(m("accid", a.trim(), "name", u.nick, "icon", u.avatar, "shid", u.id));
            }
            return r;
        });
    }

    /** An hour with steps counts as an hour of exercise. */
    private int exerciseMinutes(Day d) {
        int n = 0;
        for (JsonObject r : d.hourly) if (num(r, "Step") > 0) n += 60;
        return n;
    }

    private int daysUsed(U u) {
        return (int) ChronoUnit.DAYS.between(day(u.created), LocalDate.now(ZONE)) + 1;
    }

    private Map<String, Object> dailyDetail(U me, LocalDate date) {
        Day d = new Day(me, date);
        Map<String, Object> daily = d.map(false);
        List<Object> details = new ArrayList<>(), manual = new ArrayList<>();
        for (JsonObject r : d.hourly) details.add(d.detail(r));
        for (JsonObject r : d.manual) manual.add(d.detail(r));
        return m("Daily", daily, "Details", details, "DetailsManual", manual);
    }

    private Map<String, Object> weekly(U me, LocalDate from, LocalDate to) {
        int days = 0, step = 0, cal = 0, complete = 0, deep = 0, light = 0, heart = 0, heartDays = 0, max = 0, min = 0;
        double km = 0;
        for (LocalDate d = from; !d.isAfter(to) && days < 31; d = d.plusDays(1), days++) {
            Day x = new Day(me, d);
            step += x.step;
            cal += x.cal;
            km += x.km();
            deep += x.deep;
            light += x.light;
            if (x.step >= me.target) complete++;
            if (x.heart > 0) {
                heart += x.heart;
                heartDays++;
                max = Math.max(max, x.maxHeart);
                min = min == 0 ? x.minHeart : Math.min(min, x.minHeart);
            }
        }
        int n = Math.max(days, 1), avgHeart = heartDays == 0 ? 0 : heart / heartDays;
        int stepScore = Math.min(100, step / n * 100 / Math.max(me.target, 1));
        int sleepScore = Math.min(100, (deep + light) / n * 100 / 480);
        int heartScore = heartDays == 0 ? 0 : avgHeart >= 60 && avgHeart <= 100 ? 100 : 60;
        return m("Token", UUID.randomUUID().toString().replace("-", ""), "StatrTime", from.toString(),
                "EndTime", to.toString(), "HealthScore", (stepScore + sleepScore + heartScore) / 3, "DaysUsed", daysUsed(me),
                "TotalStep", step, "AvgStep", step / n, "TotalCal", cal, "TotalKilometres", String.format("%.2f", km),
                "CompleteDay", complete, "AvgDeepSleep", deep / n, "AvgLightSleep", light / n, "AvgFallAsleepTime", "",
                "SleepScore", sleepScore, "AvgHeart", avgHeart, "MaxHeart", max, "MinHeart", min, "HeartScore", heartScore,
                "StepScore", stepScore, "SleepQuality", deep + light == 0 ? "" : deep * 4 >= deep + light ? "优" : "良",
                "HealthScoreRanking", rank(me), "SHID", me.id, "ID", me.id);
    }
}
