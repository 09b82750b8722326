// Backend replacement written for this project (a stand-in for the real service): sign-in, registration, country codes, help texts, terms page.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

public class AuthApi {
    public static void register(Backend b) {
        Store s = b.store;

        // Password login by phone or login name: HyUser with a new telVersion, or hyUserId -1 unknown, -3 locked, -4 wrong password.
        b.route("getUtin", r -> {
            String user = r.p("utStr"), pwd = r.p("inwStr");
            if (user == null || pwd == null) return "-1";
            Store.Member m = s.member(user.trim());
            if (m == null) return Backend.json(Backend.obj("hyUserId", -1));
            if (m.locked) return Backend.json(Backend.obj("hyUserId", -3));
            if (!pwd.equals(m.password)) return Backend.json(Backend.obj("hyUserId", -4));
            return Backend.json(s.hyUser(m, s.login(m)));
        });

        // Sends an SMS code (registration and SMS login alike): "1".
        b.route("hqdlyzm", r -> {
            String refused = phoneRefused(r);
            if (refused != null) return refused;
            s.sendSms(r.p("telQh"), r.p("tel"));
            return "1";
        });

        // SMS-code login: HyUser with a new telVersion, or hyUserId -1 unknown, -3 locked, -2 wrong code.
        b.route("dlyzm", r -> {
            String refused = phoneRefused(r);
            if (refused != null) return refused;
            Store.Member m = s.member(r.p("telQh"), r.p("tel"));
            if (m == null) return Backend.json(Backend.obj("hyUserId", -1));
            if (m.locked) return Backend.json(Backend.obj("hyUserId", -3));
            if (!s.useSms(r.p("telQh"), r.p("tel"), r.p("regCode"))) return Backend.json(Backend.obj("hyUserId", -2));
            return Backend.json(s.hyUser(m, s.login(m)));
        });

        // Registration: keeps the member and signs them in; hyUserId -2 for a wrong code.
        b.route("zcyzm", r -> {
            String refused = phoneRefused(r);
            if (refused != null) return refused;
            if (r.p("pwd") == null || r.p("pwd").trim().isEmpty()) return "ErrorMsg请输入密码";
            if (s.member(r.p("tel")) != null) return "ErrorMsg该手机号已注册，请直接登录";
            if (!s.useSms(r.p("telQh"), r.p("tel"), r.p("regCode"))) return Backend.json(Backend.obj("hyUserId", -2));
            Store.Member m = s.addMember(r.p("telQh"), r.p("tel"), r.p("pwd"));
            return Backend.json(s.hyUser(m, s.login(m)));
        });

        // Dialing codes: the "top" ones first, then all of them.
        b.route("getHyCountryCode", r -> {
            JsonArray top = new JsonArray(), all = new JsonArray();
            for (JsonElement c : s.list("countries")) {
                JsonObject code = Backend.pick(c, "nameZh", "telQh");
                all.add(code);
                JsonElement t = c.getAsJsonObject().get("top");
                if (t != null && t.getAsBoolean()) top.add(code);
            }
            return Backend.json(Backend.obj("topHyCountryCodes", top, "hyCountryCodes", all));
        });

        // Texts by key (LoginHelpMsg, KfTelephone); "" when there is no such text.
        b.route("getLanguage", r -> {
            JsonElement t = r.p("key") == null ? null : s.obj("language").get(r.p("key"));
            return t == null ? "" : t.getAsString();
        });

        // The service terms page shown in the WebViews.
        b.route("getContentFwsm", r -> Backend.html(s.obj("pages").getAsJsonObject("fwsm")));
    }

    private static String phoneRefused(Request r) {
        if (r.p("tel") == null) return "ErrorMsg请输入手机号";
        if (r.p("telQh") == null) return "ErrorMsg请选择国家或地区";
        if (!r.p("tel").matches("\\d{4,20}")) return "ErrorMsg手机号格式不正确";
        return null;
    }
}
