// Backend replacement written for this project (a stand-in for the real service): the buying service (purchase requests, paying them from the balance, their messages).
package backend;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Map;

/**
 * Registers the purchase-request endpoints, each acting only on the signed-in member's own request
 * found by dgOrderProductId. save creates a request or edits one whose hyState is still below 2:
 * "1" saves it, and "2" submits it and sets doState to 1. A new request needs a spec photo. The
 * chosen address is stored as a copy. saveDoState pays a doState 5 request from the member's gold
 * through the store's ledger and moves it to 6. Cancelling works below doState 6 and sets 10, and
 * deleting works only before submission.
 */
public class BuyApi {
    static final String NO_SUCH = "ErrorMsg代购单不存在";
    /** doState names: 0 not submitted, 1 to be priced, 5 to be paid, 6 paid, 7 ordered, 8 sent on, 9 done, 10 cancelled. */
    public static final Map<Integer, String> STATES = Map.of(0, "待提交", 1, "待报价", 5, "待付款", 6, "已付款", 7, "已下单",
            8, "已发货", 9, "已完成", 10, "已取消");

    public static void register(Backend b) {
        Store s = b.store;

        b.route("getContentYdDgFwsm", r -> Backend.html(s.obj("pages").getAsJsonObject("ydDgFwsm")));

        // A request of the member to edit (not yet submitted), or for a new one the member's addresses, default first.
        b.route("dgIndex", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            if (r.has("dgOrderProductId")) {
                Store.Purchase p = own(s, r);
                return p == null || p.hyState >= 2 ? NO_SUCH : Backend.json(bean(p));
            }
            List<Map<String, Object>> list = new ArrayList<>();
            for (Store.Address a : s.addresses(m)) list.add(a.isDef == 1 ? 0 : list.size(), Store.hyUserAddress(a));
            return Backend.json(Backend.obj("hyUserAddressBeans", list.isEmpty() ? null : list));
        });

        b.route("saveDgOrderProduct", r -> save(s, r));
        b.route("saveDgOrderProductNotFile", r -> save(s, r));

        b.route("dgOrderProductView", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
            Store.Purchase p = own(s, r);
            return p == null ? NO_SUCH : Backend.json(bean(p));
        });

        // Pays a priced request from the balance: price + fee go out through the ledger.
        b.route("saveDoState", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
            Store.Purchase p = own(s, r);
            if (p == null) return NO_SUCH;
            if (p.doState != 5) return "ErrorMsg代购单不是待付款状态";
            BigDecimal total = nz(p.payMoney).add(nz(p.payMoneyFwf));
            if (p.member.gold.compareTo(total) < 0) return "ErrorMsg余额不足，请先充值";
            s.gold(p.member, total.negate(), "代购付款", "代购单号：" + p.orderNo, null);
            p.doState = 6;
            return "1";
        });

        b.route("qxDgOrderProduct", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
            Store.Purchase p = own(s, r);
            if (p == null) return NO_SUCH;
            if (p.doState >= 9) return "ErrorMsg代购单已结束";
            if (p.doState >= 6) return "ErrorMsg订单已生效，不能取消";
            p.doState = 10;
            return "1";
        });

        b.route("deleDgOrderProduct", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
            Store.Purchase p = own(s, r);
            if (p == null) return NO_SUCH;
            if (p.hyState >= 2) return "ErrorMsg代购单已提交，不能删除";
            s.purchases.remove(p);
            return "1";
        });

        // The messages of a request, oldest first; reading them clears the unread count.
        b.route("getDgOrderMsgs", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
            Store.Purchase p = own(s, r);
            if (p == null) return NO_SUCH;
            p.noRead = 0;
            List<Map<String, Object>> out = new ArrayList<>();
            for (Store.PurchaseMsg x : p.msgs) out.add(Backend.obj("dgOrderProductMsgId", x.id, "dgOrderProductId", p.id, "msg", x.msg,
                    "fileUrl", x.fileUrl, "sendType", x.sendType, "sendName", x.sendName, "createTime", x.createTime));
            return Backend.json(out);
        });

        b.route("saveDgOrderMsg", r -> saveMsg(s, r));
        b.route("saveDgOrderMsgNoFile", r -> saveMsg(s, r));
    }

    /** Keeps a new request or changes a saved one: link, quantity, spec, remark, photo, address, "1" save / "2" submit. */
    private static Object save(Store s, Request r) {
        Store.Member m = r.member();
        if (m == null) return Backend.NO_LOGIN;
        Store.Purchase p = null;
        if (r.has("dgOrderProductId")) {
            p = own(s, r);
            if (p == null) return NO_SUCH;
            if (p.hyState >= 2) return "ErrorMsg代购单已提交，不能修改";
        }
        Long num = r.id("ggSl");
        String state = r.p("hyState");
        if (r.p("productUrl") == null || r.p("productUrl").trim().isEmpty()) return "ErrorMsg请填写商品链接";
        if (num == null || num < 1 || num > 9999) return "ErrorMsg请填写购买数量";
        if (!"1".equals(state) && !"2".equals(state)) return "ErrorMsg请选择保存或提交";
        Store.Address address = s.address(m, r.id("hyUserAddressId"));
        if (address == null && p != null && p.address != null && r.id("hyUserAddressId") != null && p.address.id == r.id("hyUserAddressId")) address = p.address;
        if (address == null) return "ErrorMsg请选择收货地址";
        if (p == null && (r.file() == null || r.file().bytes.length == 0)) return "ErrorMsg请上传商品规格照片";
        if (p == null) {
            p = new Store.Purchase();
            p.id = s.nextId("purchase");
            p.member = m;
            p.orderNo = "DG" + new SimpleDateFormat("yyyyMMdd").format(new Date()) + String.format("%04d", p.id);
            p.createTime = Store.now();
            s.purchases.add(p);
        }
        if (r.file() != null && r.file().bytes.length > 0) p.ggImg = s.saveFile(r.file());
        p.productUrl = r.p("productUrl").trim();
        p.ggSl = num.intValue();
        p.ggDesc = r.p("ggDesc");
        p.hyMsg = r.p("hyMsg") == null || r.p("hyMsg").trim().isEmpty() ? null : r.p("hyMsg").trim();
        p.address = copy(address);
        p.hyState = Integer.parseInt(state);
        p.doState = p.hyState == 2 ? 1 : 0;
        return "1";
    }

    private static Object saveMsg(Store s, Request r) {
        Store.Member m = r.member();
        if (m == null) return Backend.NO_LOGIN;
        Store.Purchase p = own(s, r);
        if (p == null) return NO_SUCH;
        if (r.p("msg") == null || r.p("msg").trim().isEmpty()) return "ErrorMsg请输入留言内容";
        Store.PurchaseMsg x = new Store.PurchaseMsg();
        x.id = s.nextId("purchaseMsg");
        x.sendType = 1;
        x.sendName = m.userName;
        x.msg = r.p("msg");
        x.fileUrl = r.file() == null || r.file().bytes.length == 0 ? null : s.saveFile(r.file());
        x.createTime = Store.now();
        p.msgs.add(x);
        return "1";
    }

    /** The DgOrderProductBean JSON of a request (with the member's balance and the parcels). */
    public static Map<String, Object> bean(Store.Purchase p) {
        Store.Address a = p.address;
        String region = a == null ? null : a.country + a.city + (a.cityQy != null ? a.cityQy : "");
        return Backend.obj("dgOrderProductId", p.id, "orderNo", p.orderNo, "stateName", p.hyState < 2 ? STATES.get(0) : STATES.get(p.doState),
                "hyState", p.hyState, "doState", p.doState, "productUrl", p.productUrl, "ggImg", p.ggImg, "ggSl", p.ggSl, "ggDesc", p.ggDesc,
                "hyMsg", p.hyMsg, "payMoney", p.payMoney, "payMoneyFwf", p.payMoneyFwf, "gold", p.member.gold, "pzXdImg", p.pzXdImg,
                "createTime", p.createTime, "noReadCount", p.noRead, "sjRegionPathName", region,
                "dgOrderProductShdz", a == null ? null : Backend.obj("hyUserAddressId", a.id, "sjRegionPath", a.regionPath,
                        "sjUsername", a.linkUsername, "sjTel", a.tel, "sjAddress", a.address != null && !a.address.isEmpty() ? a.address : a.district),
                "dgOrderProductGoodBeans", p.packages.isEmpty() ? null : p.packages);
    }

    /** The request dgOrderProductId of the request's member, or null. */
    private static Store.Purchase own(Store s, Request r) {
        Long id = r.id("dgOrderProductId");
        for (Store.Purchase p : s.purchases) if (id != null && p.id == id && p.member == r.member()) return p;
        return null;
    }

    private static Store.Address copy(Store.Address a) {
        Store.Address c = new Store.Address();
        c.id = a.id;
        c.linkUsername = a.linkUsername;
        c.tel = a.tel;
        c.regionPath = a.regionPath;
        c.country = a.country;
        c.city = a.city;
        c.cityQy = a.cityQy;
        c.district = a.district;
        c.address = a.address;
        return c;
    }

    private static BigDecimal nz(BigDecimal v) {
        return v == null ? BigDecimal.ZERO : v;
    }
}
