// Backend replacement written for this project (a stand-in for the real service): the send-parcel form, its reference data and the fee estimate.
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class OrderApi {
    public static void register(Backend b) {
        Store s = b.store;

        // Form data: a given order of the member (edit), else the default address, else the member's last draft, else {}.
        b.route("inXd", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            if (r.p("wlWaybillId") != null) {
                Store.Order o = s.order(m, r.id("wlWaybillId"));
                return o == null ? "ErrorMsg订单不存在" : Backend.json(inXd(s, o));
            }
            for (Store.Address a : s.addresses(m)) if (a.isDef == 1) return Backend.json(Backend.obj("hyUserAddress", Store.hyUserAddress(a)));
            for (Store.Order o : s.orders(m)) if (!o.placed && o.state == 1) return Backend.json(inXd(s, o));
            return "{}";
        });

        // Start warehouse ("入仓点") serving the destination country; the first one without a destination.
        b.route("getRcck", r -> {
            JsonArray out = new JsonArray();
            for (JsonObject w : startWarehouses(s, r.p("endRegionPath"))) out.add(Backend.pick(w, "wlWarehouseId", "rcAddress", "rcTel"));
            return Backend.json(out);
        });

        // Channels to the destination region, with their rates.
        b.route("getQd", r -> {
            JsonArray out = new JsonArray();
            String path = r.p("endRegionPath");
            for (JsonElement c : s.list("channels")) {
                if (path != null && path.startsWith(c.getAsJsonObject().get("endRegionPath").getAsString())) out.add(channel(c));
            }
            return Backend.json(out);
        });

        // Options of a system parameter (ps_time_type: delivery time).
        b.route("getSysParameterSelBean", r -> {
            JsonElement nvs = r.p("numb") == null ? null : s.obj("parameters").get(r.p("numb"));
            return nvs == null ? "ErrorMsg参数不存在" : Backend.json(Backend.obj("numb", r.p("numb"), "sysParameterSelBeanNVs", nvs));
        });

        // A text by its code (YS_QY_TK: the shipping terms).
        b.route("getSysContentBean", r -> {
            JsonElement c = r.p("contentCode") == null ? null : s.obj("contents").get(r.p("contentCode"));
            return c == null ? "ErrorMsg内容不存在" : Backend.json(Backend.pick(c, "contenttitle", "contentvalue"));
        });

        // The carrier of a tracking number, by its prefix; "0" when unknown.
        b.route("shExpress", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            String code = r.p("cmCode");
            if (code == null || code.trim().isEmpty()) return "ErrorMsg请输入快递单号";
            JsonObject c = carrierOf(s, code.trim());
            if (c == null) return "0";
            Store.Parcel known = s.parcel(m, code.trim());
            return Backend.json(Backend.obj("wlExpressName", c.get("ename"), "wlExpressId", c.get("wlExpressId"),
                    "wlExpressShId", known == null ? null : known.id, "cmCode", code.trim()));
        });

        // Carriers to choose from.
        b.route("getExpressGs", r -> {
            JsonArray out = new JsonArray();
            for (JsonElement c : s.list("carriers")) out.add(Backend.pick(c, "wlExpressId", "ename"));
            return Backend.json(out);
        });

        // Creates or updates an order with its parcels, address, channel, warehouse, insurance, remark and delivery time.
        b.route("saveWaybillKjkc", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Order o = null;
            if (r.p("wlWaybillId") != null) {
                o = s.order(m, r.id("wlWaybillId"));
                if (o == null) return "ErrorMsg订单不存在";
                if (o.state > 1) return "ErrorMsg订单已入库，不能修改";
            }
            List<Store.Parcel> parcels = new ArrayList<>();
            Set<String> codes = new HashSet<>();
            for (String row : r.p("shIdCmCode") == null ? new String[0] : r.p("shIdCmCode").split(",")) {
                String[] f = row.split("_", 4);
                if (f.length < 4 || f[0].trim().isEmpty() || f[3].trim().isEmpty() || f[3].contains("?")) return "ErrorMsg请将快递单号和货物名称填写完整";
                String code = f[0].trim();
                if (!codes.add(code.toUpperCase())) return "ErrorMsg快递单号重复：" + code;
                Store.Parcel known = s.parcel(m, code);
                if (known != null && (o == null || !o.parcels.contains(known))) return "ErrorMsg快递单号已在其他订单中：" + code;
                JsonObject carrier = s.find("carriers", "wlExpressId", f[1]);
                if (carrier == null) carrier = carrierOf(s, code);
                if (carrier == null) return "ErrorMsg请选择快递公司：" + code;
                Store.Parcel p = new Store.Parcel();
                if (known != null) {
                    p.id = known.id;
                    p.rcState = known.rcState;
                    p.gkg = known.gkg;
                    p.track.addAll(known.track);
                }
                p.cmCode = code;
                p.names = f[3].trim();
                p.wlExpressId = carrier.get("wlExpressId").getAsInt();
                p.wlExpressName = carrier.get("ename").getAsString();
                parcels.add(p);
            }
            if (parcels.isEmpty() || parcels.size() > 5) return "ErrorMsg每单可填1到5个快递单号";
            if (o != null) for (Store.Parcel old : o.parcels) if (old.rcState > 1 && parcels.stream().noneMatch(p -> p.id == old.id)) return "ErrorMsg包裹已入库，无法删除：" + old.cmCode;

            Store.Address address = s.address(m, r.id("hyUserAddressId"));
            if (r.p("hyUserAddressId") != null && address == null) return "ErrorMsg收货地址不存在";
            if (address == null && o == null) return "ErrorMsg请创建收货地址";
            String regionPath = address != null ? address.regionPath : o.sjRegionPath;
            JsonObject channel = s.find("channels", "wlBjbQdJgQyId", r.p("wlBjbQdJgQyId"));
            if (channel == null || regionPath == null || !regionPath.startsWith(channel.get("endRegionPath").getAsString())) return "ErrorMsg请选择货运渠道";
            JsonObject warehouse = s.find("warehouses", "wlWarehouseId", r.p("wlWarehouseId"));
            if (warehouse == null || !startWarehouses(s, regionPath).contains(warehouse)) return "ErrorMsg入仓点不可用";
            BigDecimal bxJe = null;
            if ("1".equals(r.p("bx"))) {
                bxJe = r.num("bxJe");
                if (bxJe == null || bxJe.compareTo(new BigDecimal(100)) < 0 || bxJe.compareTo(new BigDecimal(5000)) > 0) return "ErrorMsg保价金额须在100到5000之间";
            }
            String ps = r.p("psTimeType");
            if (ps != null && psTimeTypeName(s, ps) == null) return "ErrorMsg配送时间不存在";

            if (o == null) o = s.newOrder(m);
            if (address != null) {
                o.hyUserAddressId = address.id;
                o.sjUsername = address.linkUsername;
                o.sjTel = address.tel;
                o.sjRegionPath = address.regionPath;
                o.sjAddress = address.country + address.city + (address.cityQy != null ? address.cityQy : "")
                        + (address.address != null && !address.address.isEmpty() ? address.address : address.district);
            }
            for (Store.Parcel p : parcels) if (p.id == 0) p.id = s.nextId("parcel");
            o.parcels.clear();
            o.parcels.addAll(parcels);
            o.channel = channel;
            o.warehouse = warehouse;
            o.bxJe = bxJe;
            o.df = "1".equals(r.p("dfState"));
            o.msg = r.p("msg") == null ? null : r.p("msg").trim();
            o.psTimeType = ps;
            o.hwWeightYj = r.num("gkgYj");
            o.placed = o.placed || "1".equals(r.p("bxOtj"));
            return Backend.json(inXd(s, o));
        });

        // Cancels an order while no warehouse has received it or any of its parcels.
        b.route("delWlWaybill", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Order o = s.order(m, r.id("wlWaybillId"));
            if (o == null) return "ErrorMsg订单不存在";
            boolean received = o.state > 1;
            for (Store.Parcel p : o.parcels) received |= p.rcState > 1;
            if (received) return "ErrorMsg订单已生效，不能取消";
            o.state = 0;
            return "1";
        });

        // Price of a channel for a weight (kg) and a volume (m³), from the channel's rates.
        b.route("shJg", r -> {
            JsonObject c = s.find("channels", "wlBjbQdJgId", r.p("wlBjbQdJgId"));
            if (c == null) return "ErrorMsg请选择货运渠道";
            BigDecimal kg = r.num("gkg") == null ? BigDecimal.ZERO : r.num("gkg"), m3 = r.num("gm3") == null ? BigDecimal.ZERO : r.num("gm3");
            if (kg.signum() < 0 || m3.signum() < 0 || kg.signum() + m3.signum() == 0) return "ErrorMsg请填写重量或体积";
            return Store.price(c, kg, m3).toPlainString();
        });
    }

    /** InXd JSON of an order: the waybill, its fees, its parcels and its channel. */
    public static Map<String, Object> inXd(Store s, Store.Order o) {
        return Backend.obj("wlWaybill", waybill(s, o), "wlFyWaybill", fees(s, o), "wlNameGoods", goods(o), "wlBjbQdShow", channel(o.channel));
    }

    /** WlWaybillBean JSON of an order, with its route (wlWaybillYsgh), fees and parcels. */
    public static Map<String, Object> waybill(Store s, Store.Order o) {
        JsonObject end = s.find("warehouses", "wlWarehouseId", o.channel.get("endWarehouseId"));
        Map<String, Object> ysgh = Backend.obj("startWarehouseName", o.warehouse.get("name"), "startWarehouseAddress", o.warehouse.get("rcAddress"),
                "endWarehouseName", end.get("name"), "endWarehouseAddress", end.get("rcAddress"), "cname", o.channel.get("cname"),
                "psTimeType", o.psTimeType, "psTimeTypeName", psTimeTypeName(s, o.psTimeType));
        StringBuilder names = new StringBuilder();
        for (Store.Parcel p : o.parcels) names.append(names.length() > 0 ? "，" : "").append(p.names);
        return Backend.obj("wlWaybillId", o.wlWaybillId, "waybillNumber", o.waybillNumber, "createTime", o.createTime,
                "state", o.state, "stateName", o.state == 0 ? "已取消" : o.state == 1 ? (o.placed ? "待入库" : "待下单") : o.state < 8 ? "已入库" : o.state >= Store.SIGNED ? "已签收" : o.state == Store.SENT ? "运输中" : o.jsState < 3 ? "待付款" : "已付款", "msg", o.msg,
                "sjUsername", o.sjUsername, "sjTel", o.sjTel, "sjAddress", o.sjAddress, "sjRegionPath", o.sjRegionPath,
                "hwWeightYj", o.hwWeightYj, "hwWeight", o.weight(), "hwTotalItemYj", o.parcels.size(), "names", names.toString(),
                "wlWarehouseName", o.warehouse.get("name"), "wlWarehouseAddress", o.warehouse.get("rcAddress"),
                "wlWaybillYsgh", ysgh, "wlFyWaybill", fees(s, o), "wlGoodsNames", goods(o));
    }

    /** WlFyWaybillBean JSON of an order's fees: the freight is known once the warehouse has weighed the parcels. */
    public static Map<String, Object> fees(Store s, Store.Order o) {
        JsonObject cur = s.find("currencies", "currency", o.channel.get("currency"));
        BigDecimal freight = o.freight();
        return Backend.obj("wlWaybillId", o.wlWaybillId, "currency", cur.get("currency"), "currencyName", cur.get("currencyName"),
                "usbHl", cur.get("usbHl"), "jsState", o.jsState, "bx", o.bxJe != null ? 1 : 0, "bxJe", o.bxJe, "bxJeFwf", o.insuranceFee(),
                "dfState", o.df ? 1 : 0, "payMoney", freight, "jff", o.jff(),
                "jffYf", o.jffYf, "qtJe", BigDecimal.ZERO, "ccJe", o.ccJe, "fkhYf", BigDecimal.ZERO, "payMoneyYh", o.payMoneyYh,
                "dfJeSj", o.dfJeSj, "dfJeFwf", o.dfJeFwf);
    }

    /** WlGoodsNamesBean JSON of an order's parcels. */
    public static List<Map<String, Object>> goods(Store.Order o) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Store.Parcel p : o.parcels) {
            out.add(Backend.obj("wlGoodsNamesId", p.id, "wlWaybillId", o.wlWaybillId, "waybillNumber", o.waybillNumber, "cmCode", p.cmCode,
                    "names", p.names, "wlExpressName", p.wlExpressName, "ntype", 1, "rcState", p.rcState, "gkg", p.gkg,
                    "hyCanEdit", p.rcState > 1 ? "0" : "1", "state", "1", "stateMsg", o.state >= Store.SIGNED ? "已签收" : o.state == Store.SENT ? "运输中" : p.rcState > 1 ? "已入库" : "待入库"));
        }
        return out;
    }

    /** WlBjbQdShowBean JSON of a data.json channel. */
    public static JsonObject channel(JsonElement c) {
        return Backend.pick(c, "wlBjbQdId", "wlBjbQdJgId", "wlBjbQdJgQyId", "endWarehouseId", "cname", "msg", "jfdwName", "imgUrl",
                "totimeDesc", "szKg", "szKgp", "xzKg", "xzKgp");
    }

    /** Start warehouses serving the country of a region path; without one, the first start warehouse. */
    static List<JsonObject> startWarehouses(Store s, String regionPath) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("warehouses")) {
            JsonObject w = e.getAsJsonObject();
            if (!"start".equals(w.get("kind").getAsString())) continue;
            if (regionPath == null) {
                out.add(w);
                break;
            }
            for (JsonElement served : w.getAsJsonArray("serves")) if (regionPath.startsWith(served.getAsString())) out.add(w);
        }
        return out;
    }

    static JsonObject carrierOf(Store s, String code) {
        for (JsonElement c : s.list("carriers")) {
            for (JsonElement prefix : c.getAsJsonObject().getAsJsonArray("prefixes")) {
                if (code.toUpperCase().startsWith(prefix.getAsString())) return c.getAsJsonObject();
            }
        }
        return null;
    }

    static String psTimeTypeName(Store s, String value) {
        JsonElement nvs = s.obj("parameters").get("ps_time_type");
        for (JsonElement nv : nvs.getAsJsonArray()) if (nv.getAsJsonObject().get("pValue").getAsString().equals(value)) return nv.getAsJsonObject().get("pName").getAsString();
        return null;
    }
}
