// Backend replacement written for this project (a stand-in for the real service): an order's detail and payment (balance, WeChat Pay, Alipay) and a parcel's tracking.
package backend;

import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class WaybillApi {
    public static void register(Backend b) {
        Store s = b.store;

        // The order (by its id, or by one of its parcels) with its parcels, address, channel, warehouse, fees and payment state.
        b.route("inXdView", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Order o = r.p("wlWaybillId") != null ? s.order(m, r.id("wlWaybillId")) : orderOf(s, m, r.id("wlGoodsNamesId"));
            return o == null ? "ErrorMsg订单不存在" : Backend.json(inXdView(s, o));
        });

        // The member's unused coupons that apply to this amount of the order.
        b.route("getWlCouponsBeanFrontCanUse", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Order o = s.order(m, r.id("wlWaybillId"));
            BigDecimal amount = r.num("orderSubtotalAmt");
            if (o == null || amount == null) return "ErrorMsg订单不存在";
            List<Object> out = new ArrayList<>();
            for (Store.Coupon c : s.coupons(m)) if (discounted(s, o, c, amount) != null) out.add(s.coupon(c));
            return Backend.json(out);
        });

        // Pays the order or one parcel: from the balance when it was offered and covers the amount ("1"), else a WeChat Pay order (unpaid).
        b.route("wxZfYdApp", r -> {
            Object p = pay(s, r, "wx");
            return p instanceof Store.PayOrder ? WalletApi.wxOrder(((Store.PayOrder) p).tradeNo) : p;
        });

        // The same with Alipay: "1" when paid from the balance, else an Alipay order string (unpaid).
        b.route("zfbZfYd", r -> {
            Object p = pay(s, r, "zfb");
            if (!(p instanceof Store.PayOrder)) return p;
            Store.PayOrder o = (Store.PayOrder) p;
            return WalletApi.aliOrder(o.tradeNo, o.amount, "运费支付 " + o.order.waybillNumber);
        });

        // A parcel's carrier, number and tracking events (by parcel id, number, or the order's first parcel); the order's other numbers to switch to.
        b.route("getExpressDesc", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Parcel p = r.id("wlExpressShId") != null ? parcel(s, m, r.id("wlExpressShId")) : r.p("cmCode") != null ? s.parcel(m, r.p("cmCode").trim()) : null;
            Store.Order o = p != null ? orderOf(s, m, p.id) : s.order(m, r.id("wlWaybillId"));
            if (p == null && o != null && !o.parcels.isEmpty()) p = o.parcels.get(0);
            if (p == null) return "ErrorMsg没有找到该快递单号";
            JsonObject carrier = s.find("carriers", "wlExpressId", p.wlExpressId);
            List<String> keys = new ArrayList<>();
            for (Store.Parcel x : o.parcels) keys.add(x.wlExpressName + ":" + x.cmCode);
            List<Object> events = new ArrayList<>();
            for (String[] e : p.track) events.add(Backend.obj("rqTime", e[0], "status", e[1]));
            return Backend.json(Backend.obj("wlExpressShId", p.id, "wlWaybillId", o.wlWaybillId, "wlExpressId", p.wlExpressId,
                    "wlExpressName", p.wlExpressName, "cmCode", p.cmCode, "logoUrl", carrier == null ? null : carrier.get("logoUrl"),
                    "selectCmCodeKey", p.cmCode, "selectName", p.wlExpressName, "cmCodeKeys", keys, "wlExpressShStatus", events));
        });

        // Changes a parcel's number or carrier (doType 1) or takes it off its order (2), while no warehouse has received it.
        b.route("updateExpress", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Parcel p = r.id("wlExpressShId") != null ? parcel(s, m, r.id("wlExpressShId")) : s.parcel(m, r.p("cmCodeOld"));
            Store.Order o = p == null ? null : orderOf(s, m, p.id);
            if (o == null) return "ErrorMsg没有找到该快递单号";
            if (p.rcState > 1) return "ErrorMsg包裹已入库，不能修改";
            if ("2".equals(r.p("doType"))) {
                if (o.parcels.size() < 2) return "ErrorMsg订单至少要有一个快递单号";
                o.parcels.remove(p);
                return "1";
            }
            if (!"1".equals(r.p("doType"))) return "ErrorMsg操作类型不正确";
            String code = r.p("cmCode") == null ? null : r.p("cmCode").trim();
            if (code == null) return "ErrorMsg请输入快递单号";
            Store.Parcel other = s.parcel(m, code);
            if (other != null && other != p) return "ErrorMsg快递单号已在其他订单中：" + code;
            JsonObject carrier = s.find("carriers", "wlExpressId", r.p("wlExpressId"));
            if (carrier == null) carrier = OrderApi.carrierOf(s, code);
            if (carrier == null) return "ErrorMsg请选择快递公司";
            p.cmCode = code;
            p.wlExpressId = carrier.get("wlExpressId").getAsInt();
            p.wlExpressName = carrier.get("ename").getAsString();
            return "1";
        });
    }

    /** InXd JSON for the detail: OrderApi.inXd's order JSON with the received count, weights, coupons used and each parcel's own fee. */
    static Map<String, Object> inXdView(Store s, Store.Order o) {
        Map<String, Object> inXd = OrderApi.inXd(s, o);
        @SuppressWarnings("unchecked") Map<String, Object> wb = (Map<String, Object>) inXd.get("wlWaybill");
        int received = 0;
        for (Store.Parcel p : o.parcels) if (p.rcState > 1) received++;
        wb.put("hwTotalItem", received);
        wb.putIfAbsent("hwWeight", BigDecimal.ZERO);
        wb.putIfAbsent("hwWeightYj", BigDecimal.ZERO);
        wb.put("hwVolumeWeight", BigDecimal.ZERO);
        List<Object> used = new ArrayList<>();
        for (Store.Coupon c : s.coupons(o.member)) if (c.state == 2 && c.wlWaybillId != null && c.wlWaybillId == o.wlWaybillId) used.add(s.coupon(c));
        wb.put("wlCouponsBeans", used);
        Map<?, ?> fy = (Map<?, ?>) inXd.get("wlFyWaybill");
        @SuppressWarnings("unchecked") List<Map<String, Object>> goods = (List<Map<String, Object>>) inXd.get("wlNameGoods");
        for (int i = 0; i < goods.size(); i++) {
            Store.Parcel p = o.parcels.get(i);
            if (p.fee != null) goods.get(i).put("wlGoodsNamesFy", Backend.obj("wlGoodsNamesId", p.id, "cmCode", p.cmCode, "zgys", p.fee,
                    "currency", fy.get("currency"), "currencyName", fy.get("currencyName"), "payState", p.paid ? 2 : 1, "payStateName", p.paid ? "已支付" : "未支付"));
        }
        return inXd;
    }

    /** The amount still due on the order, or on one of its parcels. */
    static BigDecimal due(Store.Order o, Store.Parcel p) {
        if (p != null) return p.fee == null || p.paid ? BigDecimal.ZERO : p.fee;
        return o.state < 8 || o.jsState >= 3 || o.jff() == null ? BigDecimal.ZERO : o.jff().subtract(o.jffYf);
    }

    /** The rate of the order's currency: one yuan is worth usbHl of it. */
    static BigDecimal rate(Store s, Store.Order o) {
        return s.find("currencies", "currency", o.channel.get("currency")).get("usbHl").getAsBigDecimal();
    }

    /** The amount after the coupon, or null when the coupon is not the member's, is used, or does not apply to this amount. */
    static BigDecimal discounted(Store s, Store.Order o, Store.Coupon c, BigDecimal amount) {
        JsonObject p = s.find("couponProducts", "wlCouponProductId", c.wlCouponProductId);
        if (c.state != 1 || c.hyUserId != o.member.hyUserId || p == null) return null;
        BigDecimal rate = rate(s, o);
        if (amount.divide(rate, 2, RoundingMode.HALF_UP).compareTo(p.get("minAmount").getAsBigDecimal()) < 0) return null;
        BigDecimal out = p.get("discountType").getAsInt() == 1 ? amount.multiply(p.get("discount").getAsBigDecimal()).divide(new BigDecimal(100))
                : amount.subtract(p.get(o.channel.get("currency").getAsInt() == 2 ? "discountUSD" : "discount").getAsBigDecimal());
        return out.signum() > 0 ? out.setScale(2, RoundingMode.HALF_UP) : null;
    }

    /**
     * A payment of the order (or the parcel wlGoodsNamesId) for the subtotal sent, checked against what is due after the coupon:
     * paid from the balance ("1") when the balance was offered ("gold") and covers it, else a new unpaid order of the pay service.
     */
    private static Object pay(Store s, Request r, String way) {
        Store.Member m = r.member();
        if (m == null) return Backend.NO_LOGIN;
        Store.Order o = s.order(m, r.id("wlWaybillId"));
        if (o == null) return "ErrorMsg订单不存在";
        Store.Parcel parcel = null;
        if (r.p("wlGoodsNamesId") != null) {
            parcel = parcel(s, m, r.id("wlGoodsNamesId"));
            if (parcel == null || !o.parcels.contains(parcel)) return "ErrorMsg包裹不存在";
        }
        BigDecimal due = due(o, parcel);
        if (due.signum() <= 0) return "ErrorMsg没有需要支付的费用";
        Store.Coupon coupon = null;
        BigDecimal amount = due;
        if (r.p("wlCouponsId") != null) {
            Long id = r.id("wlCouponsId");
            for (Store.Coupon c : s.coupons(m)) if (id != null && c.wlCouponsId == id) coupon = c;
            amount = coupon == null || parcel != null ? null : discounted(s, o, coupon, due);
            if (amount == null) return "ErrorMsg优惠券不可用";
        }
        if (r.num("subtotal") == null || r.num("subtotal").setScale(2, RoundingMode.HALF_UP).compareTo(amount.setScale(2, RoundingMode.HALF_UP)) != 0) {
            return "ErrorMsg支付金额与订单不符";
        }
        BigDecimal yuan = amount.divide(rate(s, o), 2, RoundingMode.HALF_UP);
        if (r.p("gold") != null && m.gold.compareTo(yuan) >= 0) {
            s.gold(m, yuan.negate(), "运费支付", "支付运费", o.waybillNumber);
            if (parcel != null) {
                parcel.paid = true;
            } else {
                o.jffYf = o.jffYf.add(due);
                o.payMoneyYh = coupon == null ? null : due.subtract(amount);
                o.jsState = 3;
            }
            if (coupon != null) {
                coupon.state = 2;
                coupon.wlWaybillId = o.wlWaybillId;
                coupon.useTime = Store.now();
            }
            return "1";
        }
        return s.payOrder(o, amount, way);
    }

    private static Store.Parcel parcel(Store s, Store.Member m, Long id) {
        for (Store.Order o : s.orders(m)) for (Store.Parcel p : o.parcels) if (id != null && p.id == id) return p;
        return null;
    }

    private static Store.Order orderOf(Store s, Store.Member m, Long parcelId) {
        for (Store.Order o : s.orders(m)) for (Store.Parcel p : o.parcels) if (parcelId != null && p.id == parcelId) return o;
        return null;
    }
}
