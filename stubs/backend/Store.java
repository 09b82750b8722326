// Backend replacement written for this project (a stand-in for the real service): state in memory, reference data from data.json.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Store {
    /** A member account with its profile and balance. */
    public static class Member {
        public long hyUserId;
        public String telQh, tel, loginName, password, userNumb, userName, userComname, birthday;
        public String levelName, fyJsTypeName, serviceSysName, serviceSysTel, serviceSysWX, serviceSysQQ;
        public Integer sex;
        public int integral;
        public BigDecimal gold = BigDecimal.ZERO;
        public boolean locked;
        public final List<MemberFile> files = new ArrayList<>();
        public Smlz smlz;
    }

    /** A file of the member's "my files" (HyUserFiles). */
    public static class MemberFile {
        public long hyUserFilesId;
        public String fileUrl;
    }

    /** The member's real-name record (HyUserSmlz): ID card name, number, front and back photos. */
    public static class Smlz {
        public String identitycardName, idNumber, fileUrl1, fileUrl2;
    }

    /** A member's receiving address; country, city and cityQy are the names along regionPath. */
    public static class Address {
        public long id;
        public Member member;
        public String linkUsername, tel, regionPath, country, city, cityQy, district, address;
        public int isDef;
    }

    /** A complaint or suggestion with up to four photos and the service's reply. */
    public static class Proposal {
        public long xzProposalId, hyUserId;
        public String tsMsg, tsTime, rtMsg, rtLastTime;
        public final String[] img = new String[4];
    }

    /** The message thread of a waybill between the member and the account manager. */
    public static class Followup {
        public long wlFollowupId, hyUserId, wlWaybillId;
        public String waybillNumber;
        public final List<FollowupMsg> msgs = new ArrayList<>();
    }

    /** One message of a thread; sendType 1 the member, 2 the account manager; read: seen by the member. */
    public static class FollowupMsg {
        public long wlFollowupMsgId;
        public int sendType;
        public String msg, fileUrl, sendName, createTime;
        public boolean read;
    }

    /** A top-up order of a gold package, made for WeChat Pay ("wx") or Alipay ("zfb"); nothing here pays it. */
    public static class TopUp {
        public long id, packageId;
        public BigDecimal price;
        public String way, tradeNo;
    }

    /** One change of a member's balance (a HyUserGoldBean row). */
    public static class GoldEntry {
        public long id;
        public Member member;
        public BigDecimal value;
        public String doTime, doTypeName, msg, waybillNumber;
    }

    /** A shipping order (WlWaybillBean) of a member: its parcels, receiving address, channel, start warehouse and fees. */
    public static class Order {
        public long wlWaybillId;
        public Member member;
        public String waybillNumber, createTime, msg, psTimeType;
        /** 0 cancelled, 1 saved (editable and cancellable), 2 and above: a warehouse has received it; 8 billed, SENT, SIGNED. */
        public int state = 1;
        /** "Place now" (bxOtj 1) rather than "save for later" (0). */
        public boolean placed, df;
        /** Snapshot of the receiving address (HyUserAddress) the order was saved with. */
        public Long hyUserAddressId;
        public String sjUsername, sjTel, sjAddress, sjRegionPath;
        /** data.json channel (with its rates) and start warehouse. */
        public JsonObject channel, warehouse;
        /** Insured amount, null when not insured; weight given when saving. */
        public BigDecimal bxJe, hwWeightYj;
        /** Settlement: jsState below 3 is unpaid; jffYf is the amount paid so far. */
        public int jsState;
        public BigDecimal jffYf = BigDecimal.ZERO;
        /** Storage fee the warehouse bills; discount of a coupon when the order was paid with one. */
        public BigDecimal ccJe, payMoneyYh;
        /** Amount collected on delivery and its handling fee, when the warehouse has set them. */
        public BigDecimal dfJeSj, dfJeFwf;
        public final List<Parcel> parcels = new ArrayList<>();

        /** Real weight: the sum of the parcels the warehouse has weighed, or null when none is. */
        public BigDecimal weight() {
            BigDecimal w = null;
            for (Parcel p : parcels) if (p.gkg != null) w = (w == null ? BigDecimal.ZERO : w).add(p.gkg);
            return w;
        }

        /** Freight from the channel's rates for the real weight, or null before weighing. */
        public BigDecimal freight() {
            return weight() == null ? null : price(channel, weight(), BigDecimal.ZERO);
        }

        /** The charge: freight, insurance fee and storage fee; null before weighing. */
        public BigDecimal jff() {
            return freight() == null ? null : freight().add(insuranceFee()).add(ccJe == null ? BigDecimal.ZERO : ccJe);
        }

        /** Insurance fee: 3 % of the insured amount. */
        public BigDecimal insuranceFee() {
            return bxJe == null ? BigDecimal.ZERO : bxJe.multiply(new BigDecimal("0.03")).setScale(2, RoundingMode.HALF_UP);
        }
    }

    /** A parcel of an order, sent to the warehouse under a carrier's tracking number (WlGoodsNamesBean / WlExpressShBean). */
    public static class Parcel {
        /** Both its wlGoodsNamesId and its wlExpressShId. */
        public long id;
        public String cmCode, names, wlExpressName;
        public Integer wlExpressId;
        /** Above 1 once a warehouse has received it; gkg is the weight it measured. */
        public int rcState;
        public BigDecimal gkg;
        /** A fee of this parcel alone (paid on its own, "paid"), or null; its tracking events {time, text}, newest first. */
        public BigDecimal fee;
        public boolean paid;
        public final List<String[]> track = new ArrayList<>();
    }

    /** A coupon of a member: state 1 unused, 2 used, 3 expired; the product is one of data.json's couponProducts. */
    public static class Coupon {
        public long wlCouponsId, hyUserId;
        public int wlCouponProductId, state = 1;
        public String createTime, useTime;
        public Long wlWaybillId;
    }

    /** A pay-service order for an order (or one parcel of it), made for WeChat Pay ("wx") or Alipay ("zfb"); nothing here pays it. */
    public static class PayOrder {
        public long id;
        public Order order;
        public BigDecimal amount;
        public String way, tradeNo;
    }

    /** A purchase request: hyState 1 saved, 2 submitted; doState is the buying staff's progress (BuyApi.STATES). */
    public static class Purchase {
        public long id;
        public Member member;
        public String orderNo, productUrl, ggDesc, hyMsg, ggImg, pzXdImg, createTime;
        public int ggSl, hyState, doState, noRead;
        public BigDecimal payMoney, payMoneyFwf;
        /** The delivery address as it was when saved (id = the member's address it came from). */
        public Address address;
        /** Parcels the staff sent on (DgOrderProductGoodBean fields). */
        public final List<Map<String, Object>> packages = new ArrayList<>();
        public final List<PurchaseMsg> msgs = new ArrayList<>();
    }

    /** A message on a purchase request; sendType 1 the member, 2 the buying staff. */
    public static class PurchaseMsg {
        public long id;
        public int sendType;
        public String sendName, msg, fileUrl, createTime;
    }

    /** Order states after billing: sent on to the destination, signed for by the receiver. */
    public static final int SENT = 9, SIGNED = 10;

    /** The reference data file (countries, regions, warehouses, channels, carriers, texts...). */
    public final JsonObject data;
    public final List<Member> members = new ArrayList<>();
    public final List<Address> addresses = new ArrayList<>();
    public final List<Proposal> proposals = new ArrayList<>();
    public final List<Followup> followups = new ArrayList<>();
    public final List<TopUp> topUps = new ArrayList<>();
    public final List<GoldEntry> goldLog = new ArrayList<>();
    public final List<Order> orders = new ArrayList<>();
    public final List<Coupon> coupons = new ArrayList<>();
    public final List<PayOrder> payOrders = new ArrayList<>();
    public final List<Purchase> purchases = new ArrayList<>();
    private final Map<String, Member> sessions = new HashMap<>();
    private final Map<String, String> smsCodes = new HashMap<>();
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
        c.createTime = now();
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

    /** Unread counts of the member: [order messages, purchase messages]. */
    public synchronized int[] unread(Member m) {
        int orders = 0, buys = 0;
        for (Followup f : followups) if (f.hyUserId == m.hyUserId) for (FollowupMsg x : f.msgs) if (!x.read) orders++;
        for (Purchase p : purchases) if (p.member == m) buys += p.noRead;
        return new int[]{orders, buys};
    }

    /** The warehouse receives a parcel of the order and weighs it (kg): the order counts as received. */
    public synchronized void receive(Order o, Parcel p, BigDecimal kg) {
        p.rcState = 2;
        p.gkg = kg;
        o.state = Math.max(o.state, 2);
        track(p, "已到达" + o.warehouse.get("name").getAsString() + "，称重" + kg.toPlainString() + "kg");
    }

    /** The warehouse prices the received order from its weights (and storage fee ccJe, when any): payment is due (state 8). */
    public synchronized void bill(Order o, BigDecimal ccJe) {
        o.ccJe = ccJe;
        o.state = 8;
        o.jsState = 0;
    }

    /** A tracking event of the parcel, dated now; the newest comes first. */
    public synchronized void track(Parcel p, String status) {
        p.track.add(0, new String[]{now(), status});
    }

    /** A new unpaid order of the pay service ("wx" or "zfb") for the amount of an order or parcel. */
    public synchronized PayOrder payOrder(Order o, BigDecimal amount, String way) {
        PayOrder t = new PayOrder();
        t.id = nextId("payOrder");
        t.order = o;
        t.amount = amount;
        t.way = way;
        t.tradeNo = "YF" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + t.id;
        payOrders.add(t);
        return t;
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

    /** A new saved order of the member, with its number and time. */
    public synchronized Order newOrder(Member m) {
        Order o = new Order();
        o.wlWaybillId = nextId("order");
        o.member = m;
        o.waybillNumber = String.format("YD%08d", o.wlWaybillId);
        o.createTime = now();
        orders.add(o);
        return o;
    }

    /** The member's orders that are not cancelled, newest first. */
    public synchronized List<Order> orders(Member m) {
        List<Order> out = new ArrayList<>();
        for (Order o : orders) if (o.member == m && o.state != 0) out.add(0, o);
        return out;
    }

    /** The member's order with this id, unless cancelled; or null. */
    public synchronized Order order(Member m, Long id) {
        for (Order o : orders(m)) if (id != null && o.wlWaybillId == id) return o;
        return null;
    }

    /** The parcel of the member's orders under this tracking number, or null. */
    public synchronized Parcel parcel(Member m, String cmCode) {
        for (Order o : orders(m)) for (Parcel p : o.parcels) if (p.cmCode.equalsIgnoreCase(cmCode)) return p;
        return null;
    }

    /**
     * Price of a channel (data.json rates) for a weight and a volume: the greater of the weight and the
     * volume weight (m³ × volumeKgPerM3) is charged; the first szKg cost szKgp, each further xzKg (begun) xzKgp.
     */
    public static BigDecimal price(JsonObject channel, BigDecimal kg, BigDecimal m3) {
        BigDecimal w = kg.max(m3.multiply(channel.get("volumeKgPerM3").getAsBigDecimal()));
        BigDecimal szKg = channel.get("szKg").getAsBigDecimal(), p = channel.get("szKgp").getAsBigDecimal();
        if (w.compareTo(szKg) > 0) {
            BigDecimal steps = w.subtract(szKg).divide(channel.get("xzKg").getAsBigDecimal(), 0, RoundingMode.CEILING);
            p = p.add(steps.multiply(channel.get("xzKgp").getAsBigDecimal()));
        }
        return p.setScale(2, RoundingMode.HALF_UP);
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
        smsCodes.put(telQh + " " + tel, code);
        System.out.println("[backend] SMS to +" + telQh + " " + tel + ": verification code " + code);
        return code;
    }

    /** The last code sent to this phone, or null. */
    public synchronized String smsCode(String telQh, String tel) {
        return smsCodes.get(telQh + " " + tel);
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

    /** The member's addresses, in the order they were added. */
    public synchronized List<Address> addresses(Member m) {
        List<Address> out = new ArrayList<>();
        for (Address a : addresses) if (a.member == m) out.add(a);
        return out;
    }

    /** The member's address with this id, or null. */
    public synchronized Address address(Member m, Long id) {
        for (Address a : addresses) if (m != null && a.member == m && id != null && a.id == id) return a;
        return null;
    }

    /** The HyUserAddress JSON of an address. */
    public static Map<String, Object> hyUserAddress(Address a) {
        return Backend.obj("hyUserAddressId", a.id, "linkUsername", a.linkUsername, "tel", a.tel, "country", a.country,
                "city", a.city, "cityQy", a.cityQy, "address", a.address, "district", a.district,
                "regionPath", a.regionPath, "isDef", a.isDef);
    }

    /** The member's thread of an order, created when first asked for. */
    public synchronized Followup followupOfWaybill(Order o) {
        for (Followup f : followups) if (f.hyUserId == o.member.hyUserId && f.wlWaybillId == o.wlWaybillId) return f;
        Followup f = new Followup();
        f.wlFollowupId = nextId("followup");
        f.hyUserId = o.member.hyUserId;
        f.wlWaybillId = o.wlWaybillId;
        f.waybillNumber = o.waybillNumber;
        followups.add(f);
        return f;
    }

    /** Adds a message to a thread: the member's own count as read, the account manager's do not. */
    public synchronized FollowupMsg addFollowupMsg(Followup f, int sendType, String sendName, String msg, String fileUrl) {
        FollowupMsg x = new FollowupMsg();
        x.wlFollowupMsgId = nextId("followupMsg");
        x.sendType = sendType;
        x.sendName = sendName;
        x.msg = msg;
        x.fileUrl = fileUrl;
        x.createTime = now();
        x.read = sendType == 1;
        f.msgs.add(x);
        return x;
    }

    /** The present time as the app shows it. */
    public static String now() {
        return java.time.LocalDateTime.now().format(java.time.format.DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    /** A new unpaid top-up order for a gold package. */
    public synchronized TopUp topUp(long packageId, BigDecimal price, String way) {
        TopUp t = new TopUp();
        t.id = nextId("topUp");
        t.packageId = packageId;
        t.price = price;
        t.way = way;
        t.tradeNo = "CZ" + new SimpleDateFormat("yyyyMMddHHmmss").format(new Date()) + t.id;
        topUps.add(t);
        return t;
    }

    /** Changes the member's balance by value (+ in, - out) and records the change in the ledger. */
    public synchronized GoldEntry gold(Member m, BigDecimal value, String doTypeName, String msg, String waybillNumber) {
        GoldEntry e = new GoldEntry();
        e.id = nextId("gold");
        e.member = m;
        e.value = value;
        e.doTypeName = doTypeName;
        e.msg = msg;
        e.waybillNumber = waybillNumber;
        e.doTime = now();
        m.gold = m.gold.add(value);
        goldLog.add(e);
        return e;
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

    /** Stops serving the file kept under this path. */
    public synchronized void removeFile(String path) {
        files.remove(path);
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
