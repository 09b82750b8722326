// Backend replacement written for this project (a stand-in for the real service): state in memory, reference data from data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** A member account with its profile and balance. */
    public static class Member {
        public long hyUserId;
        public String telQh, tel, loginName, password, userNumb, userName, userComname, birthday, haddress;
        public String levelName, fyJsTypeName, serviceSysName, serviceSysTel, serviceSysWX, serviceSysQQ;
        public Integer sex;
        public int integral;
        public BigDecimal gold = BigDecimal.ZERO;
        public boolean locked;
    }

    /** A coupon of a member: state 1 unused, 2 used, 3 expired; the product is one of data.json's couponProducts. */
    public static class Coupon {
        public long wlCouponsId, hyUserId;
        public int wlCouponProductId, state = 1;
        public String createTime, useTime;
        public Long wlWaybillId;
    }

    /** The reference data file (countries, regions, warehouses, channels, carriers, texts...). */
    public final JsonObject data;
    public final List<Member> members = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    private final Map<String, Member> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new LinkedHashMap<>();
    private final Map<String, Request.Upload> files = new HashMap<>();
    private final Map<String, Long> ids = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public Store(Path dataFile) {
        try {
            data = JsonParser.parseString(Files.readString(dataFile, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException("backend data file not readable: " + dataFile, e);
        }
    }

    /** A reference list of data.json, e.g. list("regions"). */
    public JsonArray list(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonArray() ? e.getAsJsonArray() : new JsonArray();
    }

    /** A reference object of data.json, e.g. obj("language"). */
    public JsonObject obj(String key) {
        JsonElement e = data.get(key);
        return e != null && e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** The first element of list(key) whose field equals value (compared as text), or null. */
    public JsonObject find(String key, String field, Object value) {
        if (value == null) return null;
        for (JsonElement e : list(key)) {
            JsonElement f = e.getAsJsonObject().get(field);
            if (f != null && !f.isJsonNull() && f.getAsString().equals(value.toString())) return e.getAsJsonObject();
        }
        return null;
    }

    /** Next id of a kind of record, counting from 1. */
    public synchronized long nextId(String kind) {
        return ids.merge(kind, 1L, Long::sum);
    }

    public synchronized Member addMember(String telQh, String tel, String password) {
        Member m = new Member();
        JsonObject d = obj("memberDefaults");
        m.hyUserId = nextId("member");
        m.telQh = telQh;
        m.tel = tel;
        m.loginName = tel;
        m.userName = tel;
        m.password = password;
        m.userNumb = "hy" + m.hyUserId;
        m.levelName = text(d, "levelName");
        m.fyJsTypeName = text(d, "fyJsTypeName");
        m.serviceSysName = text(d, "serviceSysName");
        m.serviceSysTel = text(d, "serviceSysTel");
        m.serviceSysWX = text(d, "serviceSysWX");
        m.serviceSysQQ = text(d, "serviceSysQQ");
        m.integral = d.has("integral") ? d.get("integral").getAsInt() : 0;
        members.add(m);
        for (JsonElement p : list("couponProducts")) {
            JsonElement n = p.getAsJsonObject().get("newMember");
            if (n != null && n.getAsBoolean()) giveCoupon(m, p.getAsJsonObject().get("wlCouponProductId").getAsInt());
        }
        return m;
    }

    /** Gives the member an unused coupon of this product. */
    public synchronized Coupon giveCoupon(Member m, int productId) {
        Coupon c = new Coupon();
        c.wlCouponsId = nextId("coupon");
        c.hyUserId = m.hyUserId;
        c.wlCouponProductId = productId;
        c.createTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
        coupons.add(c);
        return c;
    }

    /** The member's coupons, newest first. */
    public synchronized List<Coupon> coupons(Member m) {
        List<Coupon> out = new ArrayList<>();
        for (Coupon c : coupons) if (c.hyUserId == m.hyUserId) out.add(0, c);
        return out;
    }

    /** The WlCouponsBean JSON of a coupon, with its product. */
    public synchronized Map<String, Object> coupon(Coupon c) {
        JsonObject p = find("couponProducts", "wlCouponProductId", c.wlCouponProductId);
        return Backend.obj("wlCouponsId", c.wlCouponsId, "wlCouponProductId", c.wlCouponProductId, "hyUserId", c.hyUserId,
                "createTime", c.createTime, "state", c.state, "stateName", c.state == 1 ? "未使用" : c.state == 2 ? "已使用" : "已过期",
                "wlWaybillId", c.wlWaybillId, "useTime", c.useTime,
                "wlCouponProductBean", p == null ? null : Backend.pick(p, "wlCouponProductId", "promotionTitle", "discountType", "discount", "discountUSD"));
    }

    /** Unread counts of the member: [order messages, purchase messages]; none are kept yet. */
    public synchronized int[] unread(Member m) {
        return new int[]{0, 0};
    }

    /** The member whose phone or login name is this, or null. */
    public synchronized Member member(String telOrLoginName) {
        for (Member m : members) {
            if (telOrLoginName != null && (telOrLoginName.equals(m.tel) || telOrLoginName.equals(m.loginName))) return m;
        }
        return null;
    }

    /** The member with this phone under this country code, or null. */
    public synchronized Member member(String telQh, String tel) {
        Member m = member(tel);
        return m != null && m.tel.equals(tel) && m.telQh.equals(telQh) ? m : null;
    }

    public synchronized Member memberById(long id) {
        for (Member m : members) if (m.hyUserId == id) return m;
        return null;
    }

    /** Opens a session for the member; the new token is the member's telVersion. */
    public synchronized String login(Member m) {
        String token = hex(16);
        sessions.put(token, m);
        return token;
    }

    public synchronized Member memberByToken(String token) {
        return token == null ? null : sessions.get(token);
    }

    /** The SMS gateway stand-in: keeps a new code for the phone and writes it to the log. */
    public synchronized String sendSms(String telQh, String tel) {
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.remove(telQh + " " + tel);
        smsCodes.put(telQh + " " + tel, code);
        System.out.println("[backend] SMS to +" + telQh + " " + tel + ": verification code " + code);
        return code;
    }

    /** The last code sent to this phone (any country code), or null. */
    public synchronized String smsCode(String tel) {
        String code = null;
        for (Map.Entry<String, String> e : smsCodes.entrySet()) if (e.getKey().endsWith(" " + tel)) code = e.getValue();
        return code;
    }

    /** Checks a code sent to the phone; a matching code is used up. */
    public synchronized boolean useSms(String telQh, String tel, String code) {
        String key = telQh + " " + tel;
        if (code == null || !code.equals(smsCodes.get(key))) return false;
        smsCodes.remove(key);
        return true;
    }

    /** The HyUser JSON of a member under the given session token. */
    public synchronized Map<String, Object> hyUser(Member m, String token) {
        return Backend.obj("hyUserId", m.hyUserId, "telVersion", token, "userNumb", m.userNumb,
                "userName", m.userName, "loginName", m.loginName, "tel", m.tel, "levelName", m.levelName,
                "integral", m.integral, "gold", m.gold.doubleValue(), "sex", m.sex, "birthday", m.birthday,
                "userComname", m.userComname, "fyJsTypeName", m.fyJsTypeName,
                "serviceSysName", m.serviceSysName, "serviceSysTel", m.serviceSysTel,
                "serviceSysWX", m.serviceSysWX, "serviceSysQQ", m.serviceSysQQ);
    }

    /** Keeps an uploaded file and returns the path it is served under (on any image host). */
    public synchronized String saveFile(Request.Upload u) {
        String name = u.filename == null ? "" : u.filename;
        int dot = name.lastIndexOf('.');
        String ext = dot >= 0 ? name.substring(dot).replaceAll("[^.A-Za-z0-9]", "") : "";
        String path = "/upload/" + nextId("file") + "-" + hex(4) + (ext.isEmpty() ? ".jpg" : ext);
        files.put(path, u);
        return path;
    }

    /** The file kept under this path, or null. */
    public synchronized Request.Upload file(String path) {
        return files.get(path);
    }

    private String hex(int bytes) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < bytes; i++) sb.append(String.format("%02x", random.nextInt(256)));
        return sb.toString();
    }

    private static String text(JsonObject o, String key) {
        JsonElement e = o.get(key);
        return e == null || e.isJsonNull() ? null : e.getAsString();
    }
}
