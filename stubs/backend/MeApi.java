// Backend replacement written for this project (a stand-in for the real service): the member's profile.
package backend;

public class MeApi {

    public static void register(Backend b) {
        Store s = b.store;

        // The signed-in member as HyUser (same telVersion); "" without a session.
        b.route("getMyInfo", r -> r.member() == null ? "" : Backend.json(s.hyUser(r.member(), r.token())));
    }
}
