// Backend replacement written for this project (a stand-in for the real service): complaints and suggestions, the waybill message threads.
package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MessageApi {
    public static void register(Backend b) {
        Store s = b.store;

        // A complaint's text ("tsMsg") answers the new id; a photo of it (xzProposalId, name 1-4, file "img") answers "1".
        b.route("saveXzProposal", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            if (r.has("xzProposalId")) {
                Store.Proposal p = null;
                for (Store.Proposal x : s.proposals) if (x.hyUserId == m.hyUserId && Long.valueOf(x.xzProposalId).equals(r.id("xzProposalId"))) p = x;
                if (p == null) return "ErrorMsg投诉建议不存在";
                Long n = r.id("name");
                if (r.file("img") == null || n == null || n < 1 || n > 4) return "ErrorMsg图片上传失败";
                p.img[n.intValue() - 1] = s.saveFile(r.file("img"));
                return "1";
            }
            if (r.p("tsMsg") == null || r.p("tsMsg").trim().isEmpty()) return "ErrorMsg请输入投诉建议内容";
            Store.Proposal p = new Store.Proposal();
            p.xzProposalId = s.nextId("proposal");
            p.hyUserId = m.hyUserId;
            p.tsMsg = r.p("tsMsg").trim();
            p.tsTime = Store.now();
            s.proposals.add(p);
            return String.valueOf(p.xzProposalId);
        });

        // The member's complaints, newest first, 10 a page.
        b.route("xzProposalList", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            List<Object> out = new ArrayList<>();
            for (Store.Proposal p : s.proposals) {
                if (p.hyUserId != m.hyUserId) continue;
                out.add(0, Backend.obj("xzProposalId", p.xzProposalId, "tsMsg", p.tsMsg, "tsTime", p.tsTime,
                        "img1", p.img[0], "img2", p.img[1], "img3", p.img[2], "img4", p.img[3],
                        "rtMsg", p.rtMsg, "rtLastTime", p.rtLastTime));
            }
            return Backend.json(Backend.page(out, r.id("pageId")));
        });

        // The member's threads that hold messages, latest message first, each as its latest message; readState 0 while unread ones remain.
        b.route("getMyYwFront", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            List<Store.Followup> threads = new ArrayList<>();
            for (Store.Followup f : s.followups) if (f.hyUserId == m.hyUserId && !f.msgs.isEmpty()) threads.add(f);
            threads.sort((a, c) -> Long.compare(last(c).wlFollowupMsgId, last(a).wlFollowupMsgId));
            List<Object> out = new ArrayList<>();
            for (Store.Followup f : threads) {
                Map<String, Object> row = msg(f, last(f));
                row.put("readState", f.msgs.stream().allMatch(x -> x.read) ? 1 : 0);
                out.add(row);
            }
            return Backend.json(Backend.page(out, r.id("current")));
        });

        // Marks every message of the member's threads read.
        b.route("toHadReadHy", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            for (Store.Followup f : s.followups) if (f.hyUserId == m.hyUserId) f.msgs.forEach(x -> x.read = true);
            return "1";
        });

        // One thread of the member, with its waybill and its messages, oldest first.
        b.route("getWlFollowupYdBean2", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Followup f = followup(s, m, r.id("wlFollowupId"));
            return f == null ? "ErrorMsg该咨询不存在" : thread(f);
        });

        // The thread of one of the member's orders, created when first asked for.
        b.route("getWlFollowupYdBean2HyYd", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Order o = s.order(m, r.id("wlWaybillId"));
            return o == null ? "ErrorMsg运单不存在" : thread(s.followupOfWaybill(o));
        });

        // A reply of the member to a thread, with or without a photo: "1".
        Backend.Route reply = r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Store.Followup f = followup(s, m, r.id("wlFollowupId"));
            if (f == null) return "ErrorMsg该咨询不存在";
            String text = r.p("msg") == null ? null : r.p("msg").trim();
            if ((text == null || text.isEmpty()) && r.file() == null) return "ErrorMsg请输入回复内容";
            s.addFollowupMsg(f, 1, m.userName, text, r.file() == null ? null : s.saveFile(r.file()));
            return "1";
        };
        b.route("saveMsgToYwy", reply);
        b.route("upYdFileSaveMsgToYwy", reply);
    }

    private static Store.Followup followup(Store s, Store.Member m, Long id) {
        for (Store.Followup f : s.followups) if (f.hyUserId == m.hyUserId && Long.valueOf(f.wlFollowupId).equals(id)) return f;
        return null;
    }

    private static Store.FollowupMsg last(Store.Followup f) {
        return f.msgs.get(f.msgs.size() - 1);
    }

    private static Map<String, Object> msg(Store.Followup f, Store.FollowupMsg x) {
        return Backend.obj("wlFollowupMsgId", x.wlFollowupMsgId, "wlFollowupId", f.wlFollowupId,
                "waybillNumber", f.waybillNumber, "msg", x.msg, "fileUrl", x.fileUrl, "sendType", x.sendType,
                "sendName", x.sendName, "createTime", x.createTime, "readState", x.read ? 1 : 0);
    }

    private static String thread(Store.Followup f) {
        List<Object> msgs = new ArrayList<>();
        for (Store.FollowupMsg x : f.msgs) msgs.add(msg(f, x));
        return Backend.json(Backend.obj("wlFollowupId", f.wlFollowupId,
                "wlWaybill", Backend.obj("wlWaybillId", f.wlWaybillId, "waybillNumber", f.waybillNumber),
                "wlFollowupMsgs", msgs));
    }
}
