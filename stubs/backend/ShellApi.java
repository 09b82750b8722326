// Backend replacement written for this project (a stand-in for the real service): the app shell's calls: announcements, update check, coupons, unread counts.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

public class ShellApi {
    public static void register(Backend b) {
        Store s = b.store;

        // The current announcements (SysContent list) shown on start.
        b.route("getSysContent", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("banners")) out.add(Backend.pick(e, "contenttitle", "contentvalue", "imgUrl", "urlAppAz"));
            return Backend.json(out);
        });

        // The download URL when the app's version is older than the newest one, else "".
        b.route("isNeedUp", r -> {
            if (r.p("version") == null) return "ErrorMsg版本号为空";
            JsonObject app = s.obj("app");
            return older(r.p("version"), app.get("version").getAsString()) ? app.get("downloadUrl").getAsString() : "";
        });

        // The member's coupons (WlCouponsBean list), newest first.
        b.route("getWlCouponsBeanFront", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            List<Object> out = new ArrayList<>();
            for (Store.Coupon c : s.coupons(m)) out.add(s.coupon(c));
            return Backend.json(out);
        });

        // Unread counts: [order messages, purchase messages].
        b.route("getAllNoReads", r -> {
            Store.Member m = r.member();
            return m == null ? Backend.NO_LOGIN : Backend.json(s.unread(m));
        });
    }

    /** Whether dotted version a is before b, part by part ("1.2" < "1.10"). */
    static boolean older(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return p < q;
        }
        return false;
    }

    private static int num(String part) {
        String d = part.replaceAll("\\D.*", "");
        return d.isEmpty() ? 0 : Integer.parseInt(d);
    }
}
