// Backend replacement written for this project (a stand-in for the real service): balance top-up (gold packages, WeChat Pay and Alipay orders, never paid here) and the balance ledger.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.UUID;

public class WalletApi {
    // The stand-in's merchant accounts with the two pay services.
    public static final String WX_APPID = "wx7a3c5e9b1d2f4680", WX_PARTNER = "1900000109", ALI_APPID = "2021000000000001";

    public static void register(Backend b) {
        Store s = b.store;

        // Regions that have gold packages, with the notice shown above the choice.
        b.route("getCountryIdsInYhq", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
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
            if (r.member() == null) return Backend.NO_LOGIN;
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
        b.route("getAppZffs", r -> r.member() == null ? Backend.NO_LOGIN : s.data.get("payMethods").getAsString());

        // A WeChat Pay order for a package (unpaid).
        b.route("wxQdCz", r -> {
            Object t = topUp(s, r, "wx");
            return t instanceof Store.TopUp ? wxOrder(((Store.TopUp) t).tradeNo) : t;
        });

        // An Alipay app-pay order string for a package (unpaid).
        b.route("zfbQdCz", r -> {
            Object t = topUp(s, r, "zfb");
            return t instanceof Store.TopUp ? aliOrder(((Store.TopUp) t).tradeNo, ((Store.TopUp) t).price, "余额充值") : t;
        });

        // The member's balance changes, newest first.
        b.route("getHyUserGoldBean", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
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
        if (r.member() == null) return Backend.NO_LOGIN;
        JsonObject pack = s.find("goldPackages", "hyUserGoldPromotionId", r.id("hyUserGoldPromotionId"));
        if (pack == null) return "ErrorMsg请选择充值套餐";
        BigDecimal price = pack.get("pprice").getAsBigDecimal();
        if (r.num("pprice") == null || r.num("pprice").compareTo(price) != 0) return "ErrorMsg充值金额与套餐不符";
        return s.topUp(pack.get("hyUserGoldPromotionId").getAsLong(), price, way);
    }

    /** The app's WeChat Pay parameters for a pay-service order; the sign is a random stand-in. */
    static String wxOrder(String tradeNo) {
        return Backend.json(Backend.obj("appid", WX_APPID, "partnerid", WX_PARTNER, "prepayid", "wx" + tradeNo, "noncestr", random(),
                "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "sign", random()));
    }

    /** An Alipay app-pay order string (k=v pairs in key order, values URL-encoded); the sign is a random stand-in. */
    static String aliOrder(String tradeNo, BigDecimal amount, String subject) {
        Map<String, String> p = new TreeMap<>(Map.of("app_id", ALI_APPID, "method", "alipay.trade.app.pay", "charset", "utf-8",
                "sign_type", "RSA2", "version", "1.0", "timestamp", Store.now(), "sign", random(),
                "biz_content", Backend.json(Backend.obj("out_trade_no", tradeNo, "total_amount", amount.setScale(2, RoundingMode.HALF_UP).toPlainString(),
                        "subject", subject, "product_code", "QUICK_MSECURITY_PAY"))));
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> e : p.entrySet()) {
            sb.append(sb.length() > 0 ? "&" : "").append(e.getKey()).append('=').append(URLEncoder.encode(e.getValue(), StandardCharsets.UTF_8));
        }
        return sb.toString();
    }

    private static String random() {
        return UUID.randomUUID().toString().replace("-", "");
    }
}
