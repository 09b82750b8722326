// Backend replacement written for this project (a stand-in for the real service): the track tab's lists (orders, parcels, purchase requests) and placing a saved order.
package backend;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class TrackApi {
    public static void register(Backend b) {
        Store s = b.store;

        // The member's orders, newest first: otype 1 open / 2 done (signed for), waybillNumber a part of the number.
        b.route("getMyKds", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            String otype = r.p("otype");
            List<Object> out = new ArrayList<>();
            for (Store.Order o : s.orders(m)) {
                if ("1".equals(otype) && o.state >= Store.SIGNED || "2".equals(otype) && o.state < Store.SIGNED) continue;
                if (!matches(o.waybillNumber, r.p("waybillNumber"))) continue;
                Map<String, Object> row = OrderApi.waybill(s, o);
                row.put("fmNoReadCount", unread(s, o));
                // jjState 0: saved without placing (the list offers to place it), 1 placed.
                row.put("jjState", o.placed ? 1 : 0);
                out.add(row);
            }
            return Backend.json(Backend.page(out, r.id("pageId")));
        });

        // The parcels of the member's orders: otype 1 to be sent on / 2 on the way / 3 signed for, cmCode a part of the tracking number.
        b.route("getMyKdsKdbgs", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            String otype = r.p("otype");
            List<Object> out = new ArrayList<>();
            for (Store.Order o : s.orders(m)) {
                int stage = o.state >= Store.SIGNED ? 3 : o.state == Store.SENT ? 2 : 1;
                if (otype != null && !"0".equals(otype) && !otype.equals(String.valueOf(stage))) continue;
                Object end = s.find("warehouses", "wlWarehouseId", o.channel.get("endWarehouseId")).get("name");
                for (Map<String, Object> g : OrderApi.goods(o)) {
                    if (!matches((String) g.get("cmCode"), r.p("cmCode"))) continue;
                    g.put("shWarehouseName", o.warehouse.get("name"));
                    g.put("endWarehouseName", end);
                    out.add(g);
                }
            }
            return Backend.json(Backend.page(out, r.id("pageId")));
        });

        // Places an order the member saved without placing: "1".
        b.route("saveWaybillKjkcTjdd", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Order o = s.order(m, r.id("wlWaybillId"));
            if (o == null) return "ErrorMsg订单不存在";
            if (o.placed) return "ErrorMsg订单已下单";
            o.placed = true;
            return "1";
        });

        // The member's purchase requests, newest first: smType 1 open / 2 done or cancelled, orderNo a part of the number.
        b.route("dgOrderProductList", r -> {
            if (r.member() == null) return Backend.NO_LOGIN;
            String type = r.p("smType");
            List<Object> out = new ArrayList<>();
            for (Store.Purchase p : s.purchases) {
                if (p.member != r.member() || "1".equals(type) && p.doState >= 9 || "2".equals(type) && p.doState < 9) continue;
                if (matches(p.orderNo, r.p("orderNo"))) out.add(BuyApi.bean(p));
            }
            Collections.reverse(out);
            return Backend.json(Backend.page(out, r.id("current")));
        });
    }

    /** Messages of the order's thread the member has not read yet. */
    static int unread(Store s, Store.Order o) {
        int n = 0;
        for (Store.Followup f : s.followups) if (f.hyUserId == o.member.hyUserId && f.wlWaybillId == o.wlWaybillId) for (Store.FollowupMsg x : f.msgs) if (!x.read) n++;
        return n;
    }

    /** A search matches any part of the number, ignoring case; no search matches all. */
    static boolean matches(String number, String search) {
        return search == null || number != null && number.toUpperCase().contains(search.trim().toUpperCase());
    }
}
