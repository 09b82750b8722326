// Backend replacement written for this project (a stand-in for the real service): the member's profile, password, real-name record, files and share poster.
package backend;

public class MeApi {
    public static void register(Backend b) {
        Store s = b.store;

        // The signed-in member as HyUser (same telVersion); "" without a session.
        b.route("getMyInfo", r -> r.member() == null ? "" : Backend.json(s.hyUser(r.member(), r.token())));

        // Saves the profile fields sent (each edit sends one): "1".
        b.route("saveMyInfo", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            String tel = r.p("tel"), sex = r.p("sex"), birthday = r.p("birthday");
            if (tel != null && !tel.matches("\\d{4,20}")) return "ErrorMsg手机号格式不正确";
            Store.Member other = tel == null ? null : s.member(tel);
            if (other != null && other != m) return "ErrorMsg该手机号已被使用";
            if (sex != null && !sex.equals("1") && !sex.equals("2")) return "ErrorMsg性别不正确";
            if (birthday != null && !birthday.matches("\\d{4}-\\d{1,2}-\\d{1,2}")) return "ErrorMsg生日格式不正确";
            if (r.p("userName") == null && tel == null && sex == null && birthday == null && r.p("userComname") == null)
                return "ErrorMsg没有要保存的资料";
            if (r.p("userName") != null) m.userName = r.p("userName");
            if (tel != null) m.tel = tel;
            if (sex != null) m.sex = Integer.valueOf(sex);
            if (birthday != null) m.birthday = birthday;
            if (r.p("userComname") != null) m.userComname = r.p("userComname");
            return "1";
        });

        // New password for the next login: "1".
        b.route("saveMyInfoPwd", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            if (r.p("pwd") == null) return "ErrorMsg请输入新密码";
            m.password = r.p("pwd");
            return "1";
        });

        // The real-name record.
        b.route("getSmlz", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            return m.smlz == null ? "ErrorMsg尚未提交实名认证" : Backend.json(m.smlz);
        });

        // An ID card photo, cx 1 front / 2 back: kept and served; answers the record.
        b.route("upSmlzFile", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            String cx = r.p("cx");
            if (!"1".equals(cx) && !"2".equals(cx)) return "ErrorMsg请选择证件正面或背面";
            if (r.file() == null || r.file().bytes.length == 0) return "ErrorMsg请选择图片";
            if (m.smlz == null) m.smlz = new Store.Smlz();
            String path = s.saveFile(r.file());
            if (cx.equals("1")) m.smlz.fileUrl1 = path;
            else m.smlz.fileUrl2 = path;
            return Backend.json(m.smlz);
        });

        // Name and ID number, once both photos are up: answers the record.
        b.route("saveSmlz", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            String name = r.p("identitycardName"), number = r.p("idNumber");
            if (name == null || number == null) return "ErrorMsg请填写姓名和证件号码";
            if (!number.matches("[0-9A-Za-z]{6,20}")) return "ErrorMsg证件号码格式不正确";
            if (m.smlz == null || m.smlz.fileUrl1 == null || m.smlz.fileUrl2 == null) return "ErrorMsg请上传证件正反面照片";
            m.smlz.identitycardName = name;
            m.smlz.idNumber = number;
            return Backend.json(m.smlz);
        });

        // The member's files, oldest first.
        b.route("getMyFiles", r -> {
            Store.Member m = r.member();
            return m == null ? Backend.NO_LOGIN : Backend.json(m.files);
        });

        // Keeps an uploaded picture among the member's files: "1".
        b.route("upYdFileScMy", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            if (r.file() == null || r.file().bytes.length == 0) return "ErrorMsg请选择图片";
            Store.MemberFile f = new Store.MemberFile();
            f.hyUserFilesId = s.nextId("memberFile");
            f.fileUrl = s.saveFile(r.file());
            m.files.add(f);
            return "1";
        });

        // Deletes one of the member's files: "1".
        b.route("upYdFileScDel", r -> {
            Store.Member m = r.member();
            if (m == null) return Backend.NO_LOGIN;
            Long id = r.id("hyUserFilesId");
            for (Store.MemberFile f : m.files) {
                if (id != null && f.hyUserFilesId == id) {
                    m.files.remove(f);
                    s.removeFile(f.fileUrl);
                    return "1";
                }
            }
            return "ErrorMsg文件不存在";
        });

        // The share poster (ShareBean).
        b.route("fyProUrl1", r -> r.member() == null ? Backend.NO_LOGIN : Backend.json(Backend.pick(s.obj("share"), "imgUrl", "gzMsg")));
    }
}
