// Backend replacement written for this project (a stand-in for the real service): balance top-up (gold packages, WeChat Pay and Alipay orders, never paid here) and the balance ledger.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.MessageDigest;
import java.security.Signature;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class WalletApi {
    // The stand-in's merchant accounts with the two pay services.
    public static final String WX_APPID = "wx7a3c5e9b1d2f4680", WX_PARTNER = "1900000109", WX_KEY = "askdeer0wallet0stand0in0key00001";
    static final String ALI_APPID = "2021000000000001";
    private static final String LOGIN = "ErrorMsg请重新登录";
    private static KeyPair aliKey;

    public static void register(Backend b) {
        Store s = b.store;

        // Regions that have gold packages, with the notice shown above the choice.
        b.route("getCountryIdsInYhq", r -> {
            if (r.member() == null) return LOGIN;
            JsonArray regions = new JsonArray();
            for (JsonElement e : s.list("regions")) {
                if (s.find("goldPackages", "countryId", e.getAsJsonObject().get("sysRegionId").getAsString()) != null) {
                    regions.add(Backend.pick(e, "sysRegionId", "regionName", "regionPath"));
                }
            }
            return Backend.json(Backend.obj("sysRegionBeans", regions, "sysContentBean", s.obj("contents").get("CZ_TS")));
        });

        // The packages of a region with their prices, and the HTML note.
        b.route("getHyCzBean", r -> {
            if (r.member() == null) return LOGIN;
            Long region = r.id("countryId");
            if (region == null) return "ErrorMsg请选择国家或地区";
            JsonArray packages = new JsonArray();
            for (JsonElement e : s.list("goldPackages")) {
                if (e.getAsJsonObject().get("countryId").getAsLong() == region) packages.add(Backend.pick(e, "hyUserGoldPromotionId", "pprice", "ptitleImg"));
            }
            return Backend.json(Backend.obj("contentvalue", s.obj("contents").getAsJsonObject("CZ_SM").get("contentvalue").getAsString(),
                    "hyUserGoldPromotionBeans", packages));
        });

        // The ways to pay that are on: "1" Alipay, "2" WeChat.
        b.route("getAppZffs", r -> r.member() == null ? LOGIN : s.data.get("payMethods").getAsString());

        // A WeChat Pay order for a package: the app's pay parameters, signed as the pay service does; unpaid.
        b.route("wxQdCz", r -> {
            Object t = topUp(s, r, "wx");
            if (!(t instanceof Store.TopUp)) return t;
            Map<String, String> p = new TreeMap<>(Map.of("appid", WX_APPID, "partnerid", WX_PARTNER, "prepayid", "wx" + ((Store.TopUp) t).tradeNo,
                    "package", "Sign=WXPay", "noncestr", UUID.randomUUID().toString().replace("-", ""),
                    "timestamp", String.valueOf(System.currentTimeMillis() / 1000)));
            String sign = String.format("%032X", new BigInteger(1, MessageDigest.getInstance("MD5")
                    .digest((join(p, false) + "&key=" + WX_KEY).getBytes(StandardCharsets.UTF_8))));
            p.remove("package");
            p.put("sign", sign);
            return Backend.json(p);
        });

        // An Alipay app-pay order string for a package, RSA2-signed; unpaid.
        b.route("zfbQdCz", r -> {
            Object t = topUp(s, r, "zfb");
            if (!(t instanceof Store.TopUp)) return t;
            Store.TopUp o = (Store.TopUp) t;
            Map<String, String> p = new TreeMap<>(Map.of("app_id", ALI_APPID, "method", "alipay.trade.app.pay", "charset", "utf-8",
                    "sign_type", "RSA2", "version", "1.0", "timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()),
                    "biz_content", Backend.json(Backend.obj("out_trade_no", o.tradeNo, "total_amount", o.price.setScale(2).toPlainString(),
                            "subject", "余额充值", "product_code", "QUICK_MSECURITY_PAY"))));
            Signature sig = Signature.getInstance("SHA256withRSA");
            sig.initSign(aliKey().getPrivate());
            sig.update(join(p, false).getBytes(StandardCharsets.UTF_8));
            p.put("sign", Base64.getEncoder().encodeToString(sig.sign()));
            return join(p, true);
        });

        // The member's balance changes, newest first.
        b.route("getHyUserGoldBean", r -> {
            Store.Member m = r.member();
            if (m == null) return LOGIN;
            List<Map<String, Object>> rows = new ArrayList<>();
            for (Store.GoldEntry e : s.goldLog) {
                if (e.member == m) rows.add(0, Backend.obj("hyUserGoldId", e.id, "hyUserId", m.hyUserId, "value", e.value,
                        "doTime", e.doTime, "doTypeName", e.doTypeName, "msg", e.msg, "waybillNumber", e.waybillNumber));
            }
            return Backend.json(rows);
        });
    }

    /** A new top-up order for the package and price asked, or the refusal. */
    private static Object topUp(Store s, Request r, String way) {
        Store.Member m = r.member();
        if (m == null) return LOGIN;
        JsonObject pack = s.find("goldPackages", "hyUserGoldPromotionId", r.id("hyUserGoldPromotionId"));
        if (pack == null) return "ErrorMsg请选择充值套餐";
        BigDecimal price = pack.get("pprice").getAsBigDecimal();
        if (r.num("pprice") == null || r.num("pprice").compareTo(price) != 0) return "ErrorMsg充值金额与套餐不符";
        return s.topUp(m, pack.get("hyUserGoldPromotionId").getAsLong(), price, way);
    }

    /** k=v pairs in key order, joined by &amp;; values URL-encoded when asked. */
    static String join(Map<String, String> p, boolean encode) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            if (sb.length() > 0) sb.append('&');
            sb.append(e.getKey()).append('=').append(encode ? URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8) : e.getValue());
        }
        return sb.toString();
    }

    static synchronized KeyPair aliKey() throws Exception {
        if (aliKey == null) {
            KeyPairGenerator g = KeyPairGenerator.getInstance("RSA");
            g.initialize(2048);
            aliKey = g.generateKeyPair();
        }
        return aliKey;
    }
}
