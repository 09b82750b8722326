// Backend replacement written for this project (a stand-in for the real service): receiving addresses and the region tree.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class AddressApi {
    public static void register(Backend b) {
        Store s = b.store;

        // The member's addresses.
        b.route("getShdz", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.Address a : s.addresses(r.member())) out.add(Store.hyUserAddress(a));
            return Backend.json(out);
        });

        // One of the member's addresses for editing; "" when there is no such address.
        b.route("editShdz", r -> {
            Store.Address a = s.address(r.member(), r.id("hyUserAddressId"));
            return a == null ? "" : Backend.json(Store.hyUserAddress(a));
        });

        b.route("delShdz", r -> {
            Store.Address a = s.address(r.member(), r.id("hyUserAddressId"));
            if (a == null) return "ErrorMsg收货地址不存在";
            s.addresses.remove(a);
            return "1";
        });

        // Adds an address, or changes one when hyUserAddressId is given: "1".
        b.route("saveShdz", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Address a = r.has("hyUserAddressId") ? s.address(m, r.id("hyUserAddressId")) : new Store.Address();
            if (a == null) return "ErrorMsg收货地址不存在";
            if (r.p("linkUsername") == null || r.all("tel").isEmpty()) return "ErrorMsg请填写收货人和电话";
            String[] names = regionNames(s, r.p("regionPath"));
            if (names == null || names.length < 2) return "ErrorMsg请选择国家和城市";
            a.linkUsername = r.p("linkUsername");
            a.tel = String.join(",", r.all("tel"));
            a.regionPath = r.p("regionPath");
            a.country = names[0];
            a.city = names[1];
            a.cityQy = names.length > 2 ? names[2] : null;
            a.district = r.p("district");
            a.address = r.p("address");
            a.isDef = "1".equals(r.p("isDef")) ? 1 : 0;
            if (a.isDef == 1) for (Store.Address o : s.addresses(m)) if (o != a) o.isDef = 0;
            if (a.member == null) {
                a.id = s.nextId("address");
                a.member = m;
                s.addresses.add(a);
            }
            return "1";
        });

        // Countries (no sysRegionId), or the children of a region; "" for a region without children.
        b.route("getRegions", r -> {
            long parent = r.id("sysRegionId") == null ? 0 : r.id("sysRegionId");
            JsonArray out = new JsonArray();
            for (JsonElement e : s.list("regions")) {
                if (e.getAsJsonObject().get("parent").getAsLong() == parent) out.add(Backend.pick(e, "sysRegionId", "regionName", "regionPath"));
            }
            return out.size() == 0 ? "" : Backend.json(out);
        });
    }

    /** The region names along a path such as "7.12.121.", or null if a region on it is unknown. */
    private static String[] regionNames(Store s, String path) {
        if (s.find("regions", "regionPath", path) == null) return null;
        String[] ids = path.split("\\.");
        String[] names = new String[ids.length];
        for (int i = 0; i < ids.length; i++) {
            JsonObject region = s.find("regions", "sysRegionId", ids[i]);
            if (region == null) return null;
            names[i] = region.get("regionName").getAsString();
        }
        return names;
    }
}
