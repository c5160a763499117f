// Stand-in for the app's server: answers HttpConnector's calls, the screens' own list URLs and the pictures, from in-memory state.
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UncheckedIOException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.Clock;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ThreadLocalRandom;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Stream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import static java.nio.charset.StandardCharsets.ISO_8859_1;
import static java.nio.charset.StandardCharsets.UTF_8;

/**
 * Serves every request from one JSON tree, loaded from the bundled data.json resource and kept
 * only in memory, so posts, accounts and uploads are gone when the process ends. handle resolves
 * the caller from the token and mobile. route and userRoute then match the verb and path with
 * regexes that fill g, and the handlers read and write rows through t, rows, row and insert. r, me
 * and g are per-request fields, so two requests must never be handled at once. review, set,
 * rowJson and markPaid are not called by any route here; they move posts and orders along from
 * outside HTTP.
 */
final class Api {

    record Res(int code, String type, byte[] body) {
    }

    private static final String JSON = "application/json; charset=utf-8", K = "(ad_lists|convenient_lives|chat_beans|interest_brushes)";
    private static final int PAGE = 10;
    private static final Set<String> NUM = Set.of("ad_cate_id", "silver_bean_cate_id", "second_hand_cate_id", "convenient_live_cate_id",
            "ad_days", "gold_bean", "base_gold_bean", "num", "order_time_num", "age", "sex", "min_price");
    private static final Set<String> DENY = Set.of("id", "user_id", "workflow_state", "click_count", "base_gold_bean", "gold_left",
            "location_count", "pictures", "picture", "created_at", "updated_at", "is_buy", "ad_index");
    private static final List<String> USER = List.of("id", "username", "mobile", "authentication_token", "avatar", "referee_mobile",
            "workflow_state", "user_type", "brithday", "sex", "dev_id", "service_num", "city_name", "province_name");
    // post kind -> form prefix, picture field, log word, link field of user logs
    private static final Map<String, String[]> KINDS = Map.of(
            "ad_lists", new String[]{"ad_list", "ad_pictures[file][]", "发布广告", "ad_list_id"},
            "convenient_lives", new String[]{"convenient_live", "convenient_pictures[file][]", "发布趣生活", "convenient_live_id"},
            "chat_beans", new String[]{"chat_bean", "chat_pictures[file][]", "发布趣逗聊", "chat_bean_id"},
            "interest_brushes", new String[]{"interest_brush", "interest_brush[picture]", "发布趣唰唰", "interest_brush_id"});
    private static final Comparator<JsonObject> BY_ID_DESC = Comparator.comparingInt(o -> -i(o, "id"));
    private static final Comparator<JsonObject> RANK = Comparator.<JsonObject>comparingDouble(o -> -n(o, "base_gold_bean")).thenComparingInt(o -> i(o, "id"));
    private static final Comparator<JsonObject> KEEP = (a, b) -> 0;

    /**
     * Static and assignable, and every date computation here reads it. Replacing it moves "today"
     * for sign-in, daily limits, voucher expiry and VIP days, but not the seed dates, which were
     * fixed when the constructor ran.
     */
    static Clock clock = Clock.systemDefaultZone();
    private final Gson gson = new GsonBuilder().disableHtmlEscaping().create();
    private final JsonObject d;
    private final Map<String, byte[]> files = new HashMap<>();
    final Map<String, String> sms = new HashMap<>(), valid = new HashMap<>();
    /**
     * The seed is fixed and this generator is used only by the turntable, so draws repeat in the
     * same order after each start.
     */
    private final Random rnd = new Random(7);
    private int picSeq;
    private StubServer.Req r;
    private JsonObject me;
    private String[] g;

    Api() {
        try (InputStream in = Api.class.getResourceAsStream("/stubserver/data.json")) {
            d = JsonParser.parseReader(new InputStreamReader(in, UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
        fix(d);
    }

    // "@today+N" becomes a date; every "uploads/..." picture of the seed gets a small solid PNG.
    private JsonElement fix(JsonElement e) {
        if (e.isJsonObject()) {
            JsonObject o = e.getAsJsonObject();
            for (Map.Entry<String, JsonElement> en : o.entrySet()) en.setValue(fix(en.getValue()));
            if (o.has("url") && o.has("id")) picSeq = Math.max(picSeq, i(o, "id"));
        } else if (e.isJsonArray()) {
            JsonArray a = e.getAsJsonArray();
            for (int k = 0; k < a.size(); k++) a.set(k, fix(a.get(k)));
        } else if (e.isJsonPrimitive() && e.getAsJsonPrimitive().isString()) {
            String s = e.getAsString();
            // Computed once from the clock at construction, clamped to 1..13; at 14:00 it becomes
            // 5.
            if (s.equals("@slot")) return new JsonPrimitive(Math.max(1, Math.min(13, LocalDateTime.now(clock).getHour() - 9)));
            if (s.startsWith("@today")) return new JsonPrimitive(ymd(LocalDate.now(clock).plusDays(s.length() > 6 ? Integer.parseInt(s.substring(6)) : 0)));
            // Seed pictures get a generated single-colour image derived from the path's hash, not
            // real artwork.
            if (s.startsWith("uploads/")) files.put(s, png(0x404040 | (s.hashCode() & 0xbfbfbf)));
        }
        return e;
    }

    Res handle(StubServer.Req req) {
        r = req;
        me = null;
        for (JsonObject u : rows("users"))
            if (!s(u, "authentication_token").isEmpty() && s(u, "authentication_token").equals(r.token) && s(u, "mobile").equals(r.way)) me = u;
        Res res = route();
        return res != null ? res : msg(404, "Not Found");
    }

    private Res route() {
        String p = r.path;
        // Pictures are served from the in-memory map, so they last only as long as the process.
        if (r.verb.equals("GET") && files.containsKey(p))
            return new Res(200, p.endsWith(".png") ? "image/png" : p.endsWith(".gif") ? "image/gif" : "image/jpeg", files.get(p));
        if (on("GET", "uploads/.*")) return msg(404, "未找到");
        if (on("GET", "(ad_cates|configs|silver_bean_cates|second_hand_cates|convenient_live_cates|products|turntables|interest_ads|about_us)\\.json"))
            return json(200, t(g[1]));
        if (on("GET", "cities\\.json")) return json(200, d.get("cities"));
        if (on("GET", "(agreements|default_pics|vip_uis|interest_explains)/(\\d+)\\.json")) {
            JsonObject o = row(g[1], gi(2));
            return o == null ? msg(404, "未找到") : json(200, o);
        }
        if (on("GET", "(untrusts|push_msns)\\.json")) return list(rows(g[1]).stream(), BY_ID_DESC);
        if (on("GET", "ad_lists\\.json|convenient_lives\\.json")) {
            String kind = p.substring(0, p.length() - 5);
            return list(checked(kind).map(o -> out(kind, o, false)), RANK);
        }
        if (on("GET", "chat_beans\\.json"))
            return list(checked("chat_beans").map(o -> out("chat_beans", o, false)),
                    r.p.containsKey("hot") ? Comparator.comparingInt(o -> -i(o, "click_count")) : BY_ID_DESC);
        if (on("GET", "interest_brushes\\.json"))
            return list(checked("interest_brushes"), Comparator.comparingInt(o -> i(o, "order_time_num")));
        if (on("GET", "check_schedule\\.json"))
            return list(rows("interest_brushes").stream().filter(o -> !"closed".equals(s(o, "workflow_state"))).map(o -> obj("id", i(o, "id"),
                    "order_date", s(o, "order_date"), "order_date_num", i(o, "order_time_num"), "user_id", i(o, "user_id"),
                    "interest_brush_id", i(o, "id"), "city_id", 0, "city_name", s(o, "city_name"))), KEEP);
        if (on("GET", "(ad_lists|convenient_lives|chat_beans)/(\\d+)(\\.json)?")) {
            JsonObject o = row(g[1], gi(2));
            if (o == null) return msg(404, "未找到");
            if (g[3] == null) put(o, "click_count", i(o, "click_count") + 1);
            return json(200, out(g[1], o, false));
        }
        if (on("POST", "send_msn")) {
            String m = r.s("mobile");
            if (!m.matches("\\d{11}")) return msg(406, "请输入正确手机号");
            String code = String.format("%06d", ThreadLocalRandom.current().nextInt(1000000));
            sms.put(m, code);
            valid.put(m, code);
            // The code is only printed to standard output, and no message leaves the process. It
            // stays in valid until a registration or password reset consumes it.
            System.out.println("[SMS gateway] to " + m + ": 验证码 " + code);
            return msg(200, "验证码已发送");
        }
        if (on("POST", "users/sign_in")) {
            JsonObject u = user(r.s("user[login]"));
            return u == null || !s(u, "password").equals(r.s("user[password]")) ? msg(401, "用户名或密码错误") : json(200, userOut(u));
        }
        if (on("POST", "users")) return register();
        if (on("PUT", "users/password")) return password();
        if (me == null) return msg(401, "请先登录");
        return userRoute();
    }

    private Res userRoute() {
        int uid = i(me, "id");
        if (on("GET", "users\\.json")) return json(200, userOut(me));
        if (on("PATCH", "users/(\\d+)")) {
            if (gi(1) != uid) return msg(401, "无权修改");
            for (String f : List.of("username", "sex", "brithday", "service_num", "city_name", "province_name", "dev_id"))
                if (r.p.containsKey("user[" + f + "]")) me.add(f, conv(f, r.s("user[" + f + "]")));
            for (StubServer.Req.Part pt : r.files("user[avatar]")) put(me, "avatar", store("users/" + uid, pt));
            return json(200, userOut(me));
        }
        if (on("GET", "user/get_account")) return json(200, acc(me, "silver"));
        if (on("GET", "user/get_gold_account")) return json(200, acc(me, "gold"));
        if (on("GET", "sign_now")) {
            if (today().equals(s(me, "signed_on"))) return msg(200, "今天已经签到过了");
            put(me, "signed_on", today());
            earn(me, "silver", rule("sign_bean"), null, "每日签到", null, 0);
            return msg(200, "签到成功，获得" + fmt(rule("sign_bean")) + "银豆");
        }
        if (on("GET", "user/get_(ad|convenient|chat|interest)\\.json")) {
            String kind = Map.of("ad", "ad_lists", "convenient", "convenient_lives", "chat", "chat_beans", "interest", "interest_brushes").get(g[1]);
            return list(rows(kind).stream().filter(o -> i(o, "user_id") == uid).map(o -> out(kind, o, true)), BY_ID_DESC);
        }
        if (on("GET", "user/get_buy_chat\\.json"))
            return list(rows("buy_chats").stream().filter(o -> i(o, "user_id") == uid).sorted(BY_ID_DESC)
                    .map(b -> row("chat_beans", i(b, "chat_bean_id"))).filter(o -> o != null).map(o -> out("chat_beans", o, false)), KEEP);
        if (on("GET", "user/get_fans\\.json"))
            return list(rows("users").stream().filter(u -> s(u, "referee_mobile").equals(s(me, "mobile"))).map(u -> obj("id", i(u, "id"),
                    "username", s(u, "username"), "mobile", s(u, "mobile"), "avatar", s(u, "avatar"), "created_at", s(u, "created_at"))), BY_ID_DESC);
        if (on("GET", "user/get_code\\.json")) return list(visible("vouchers").map(this::voucher), BY_ID_DESC);
        if (on("GET", "prize_lists\\.json")) return list(visible("prize_lists"), BY_ID_DESC);
        if (on("GET", "user_logs\\.json")) return list(visible("user_logs"), BY_ID_DESC);
        if (on("PUT", "(user_logs|prize_list|voucher)/(delete|delete_all)")) {
            String table = Map.of("user_logs", "user_logs", "prize_list", "prize_lists", "voucher", "vouchers").get(g[1]);
            String one = r.s((g[1].equals("user_logs") ? "user_log" : g[1]) + "[id]");
            visible(table).filter(o -> g[2].equals("delete") ? s(o, "id").equals(one) : !table.equals("vouchers") || "expired".equals(vstate(o)))
                    .forEach(o -> put(o, "is_hidden", true));
            return msg(200, "删除成功");
        }
        if (on("GET", "user/favourites\\.json"))
            return list(rows("favourites").stream().filter(f -> i(f, "user_id") == uid).sorted(BY_ID_DESC).map(f -> {
                JsonObject ad = row("ad_lists", i(f, "ad_list_id"));
                if (ad == null) return null;
                JsonObject o = out("ad_lists", ad, false);
                put(o, "favourite_id", i(f, "id"));
                return o;
            }).filter(o -> o != null), KEEP);
        if (on("POST", "user/is_fav")) {
            JsonObject f = fav((int) num(r.s("ad_list_id")));
            return f == null ? msg(200, "未收藏") : json(200, f);
        }
        if (on("POST", "user/favourites")) {
            int ad = (int) num(r.s("ad_list_id"));
            if (row("ad_lists", ad) == null) return msg(404, "广告不存在");
            JsonObject f = fav(ad);
            return json(201, f != null ? f : insert("favourites", obj("user_id", uid, "ad_list_id", ad)));
        }
        if (on("DELETE", "user/favourites")) {
            JsonObject f = mine("favourites", (int) num(r.s("favourite_id")));
            if (f == null) return msg(404, "未收藏");
            t("favourites").remove(f);
            return msg(200, "已取消收藏");
        }
        if (on("POST", "reports")) {
            insert("reports", obj("user_id", uid, "ad_list_id", (int) num(r.s("report[ad_list_id]")), "description", r.s("report[description]")));
            return msg(201, "举报成功");
        }
        if (on("POST", K)) return create(g[1]);
        if (on("PUT", "(ad_lists|convenient_lives|chat_beans)/(\\d+)")) return edit(g[1], gi(2));
        if (on("POST", K + "/(\\d+)/(pay|close|open)")) {
            JsonObject o = mine(g[1], gi(2));
            if (o == null) return msg(404, "未找到");
            String st = s(o, "workflow_state");
            if (g[3].equals("pay") || g[3].equals("open") && st.equals("new")) return pay(g[1], o);
            if (g[3].equals("close")) {
                put(o, "workflow_state", "closed");
                return msg(200, "下架成功");
            }
            if (st.equals("closed")) put(o, "workflow_state", "paid");
            return msg(200, "已提交审核");
        }
        if (on("POST", "(ad_lists|convenient_lives)/ad_top"))
            return json(200, obj("base_gold_bean", checked(g[1]).mapToDouble(o -> n(o, "base_gold_bean")).max().orElse(0)));
        if (on("DELETE", "(ad|convenient|chat)_pictures/(\\d+)")) {
            String kind = Map.of("ad", "ad_lists", "convenient", "convenient_lives", "chat", "chat_beans").get(g[1]);
            for (JsonObject o : rows(kind)) {
                JsonArray a = o.getAsJsonArray("pictures");
                for (int k = 0; i(o, "user_id") == uid && a != null && k < a.size(); k++)
                    if (i(a.get(k).getAsJsonObject(), "id") == gi(2)) {
                        files.remove(s(a.remove(k).getAsJsonObject(), "url"));
                        return msg(200, "删除成功");
                    }
            }
            return msg(404, "未找到");
        }
        if (on("POST", "ad_lists/(\\d+)/rob_bean")) return robBean(gi(1));
        if (on("POST", "buy_chats")) {
            int id = (int) num(r.s("buy_chat[chat_bean_id]"));
            JsonObject o = row("chat_beans", id);
            if (o == null || !"checked".equals(s(o, "workflow_state"))) return msg(404, "趣友不存在");
            if (!bought(id)) {
                if (!pay(me, "silver", cfg(17).doubleValue(), "关注趣友", "chat_bean_id", id)) return msg(422, "您的银豆不足");
                insert("buy_chats", obj("user_id", uid, "chat_bean_id", id));
            }
            return json(201, out("chat_beans", o, false));
        }
        if (on("POST", "interest_brushes/(\\d+)/rob")) return robShua(gi(1));
        if (on("POST", "interest_brush_pay")) {
            if (today().equals(s(me, "shua_paid_on"))) return msg(200, "今日已支付");
            if (!pay(me, "silver", rule("shua_join_price"), "参与趣唰唰", null, 0)) return msg(422, "您的银豆不足");
            put(me, "shua_paid_on", today());
            return msg(200, "支付成功");
        }
        if (on("POST", "check_code")) return checkCode(r.s("code").trim());
        if (on("POST", "turntables/turn")) return turn();
        if (on("POST", "user_checks")) {
            JsonObject c = new JsonObject();
            fields("user_check", c);
            r.files.forEach((k, l) -> {
                if (k.startsWith("user_check[") && k.endsWith("]") && !l.isEmpty()) put(c, k.substring(11, k.length() - 1), store("user_checks/" + uid, l.get(0)));
            });
            rows("user_checks").stream().filter(o -> i(o, "user_id") == uid).forEach(o -> t("user_checks").remove(o));
            put(c, "user_id", uid);
            put(c, "workflow_state", "checking");
            put(me, "workflow_state", "checking");
            put(me, "user_type", "个人".equals(s(c, "check_type")) ? "个人" : "商家");
            return json(201, insert("user_checks", c));
        }
        if (on("GET", "user_checks\\.json"))
            return json(200, rows("user_checks").stream().filter(o -> i(o, "user_id") == uid).findFirst().orElse(new JsonObject()));
        if (on("PATCH", "user_checks/(\\d+)")) {
            JsonObject c = mine("user_checks", gi(1));
            if (c == null) return msg(404, "未找到");
            fields("user_check", c);
            return json(200, c);
        }
        if (on("POST", "orders\\.json")) return order();
        if (on("POST", "orders/(\\d+)/pay")) return payOrder(gi(1));
        return null;
    }

    private Res register() {
        String m = r.s("user[mobile]"), ref = r.s("user[referee_mobile]"), pw = r.s("user[password]");
        if (!m.matches("\\d{11}")) return msg(422, "请输入正确手机号");
        if (!r.s("user[code]").equals(valid.get(m))) return msg(422, "验证码错误");
        if (user(m) != null) return msg(422, "该手机号已注册");
        if (pw.length() < 6 || pw.length() > 20) return msg(422, "请输入6-20位密码");
        JsonObject referee = ref.isEmpty() ? null : user(ref);
        if (!ref.isEmpty() && referee == null) return msg(422, "推荐人不存在");
        String city = r.s("user[city_name]");
        JsonObject u = insert("users", obj("mobile", m, "password", pw, "username", "", "avatar", "", "referee_mobile", ref,
                "service_num", r.s("user[service_num]"), "city_name", city, "province_name", provinceOf(city), "workflow_state", "new",
                "user_type", "个人", "role_id", 1, "vip_until", "", "brithday", "", "sex", true,
                "authentication_token", Long.toHexString(ThreadLocalRandom.current().nextLong()) + Long.toHexString(System.nanoTime()),
                "gold", obj("gold_bean", 0, "change_gold", 0, "rob", 0, "pay", 0), "silver", obj("bean", 0, "rob", 0, "win", 0, "pay", 0, "referee", 0)));
        put(u, "dev_id", "user_" + i(u, "id"));
        valid.remove(m);
        if (referee != null) earn(referee, "silver", rule("referee_bean"), "referee", "推荐注册", null, 0);
        return json(201, userOut(u));
    }

    private Res password() {
        JsonObject u = user(r.s("user[mobile]"));
        String np = r.s("user[new_password]");
        if (u == null || me != null && me != u) return msg(401, "用户不存在");
        if (np.length() < 6 || np.length() > 20) return msg(422, "请输入6-20位新密码");
        if (r.s("user[type]").equals("msn")) {
            String m = s(u, "mobile");
            if (!r.s("user[code]").equals(valid.get(m))) return msg(406, "验证码错误");
            valid.remove(m);
            put(u, "password", np);
            return msg(200, "重置密码成功");
        }
        if (!s(u, "password").equals(r.s("user[password]"))) return msg(401, "原密码错误");
        put(u, "password", np);
        return new Res(200, "text/plain; charset=utf-8", "修改密码成功".getBytes(UTF_8));
    }

    private Res create(String kind) {
        String[] k = KINDS.get(kind);
        JsonObject o = new JsonObject();
        fields(k[0], o);
        put(o, "user_id", i(me, "id"));
        put(o, "workflow_state", "new");
        put(o, "click_count", 0);
        put(o, "base_gold_bean", 0);
        if (!kind.equals("interest_brushes")) o.add("pictures", new JsonArray());
        if (kind.equals("ad_lists") || kind.equals("convenient_lives")) {
            if (!region(o)) return msg(422, "至少选择一个地区");
            if (s(o, "user_name").isEmpty()) put(o, "user_name", s(me, "username"));
            for (String f : kind.equals("ad_lists") ? List.of("silver_bean_cate_id", "second_hand_cate_id", "ad_days", "gold_bean") : List.of("ad_days"))
                if (!o.has(f)) put(o, f, 0);
        }
        if (kind.equals("chat_beans") && rows(kind).stream().anyMatch(x -> i(x, "user_id") == i(me, "id"))) return msg(422, "您已发布过趣逗聊");
        if (kind.equals("interest_brushes")) {
            LocalDate day = date(s(o, "order_date"));
            if (s(o, "city_name").isEmpty() || day == null) return msg(422, "请选择城市和日期");
            put(o, "order_date", ymd(day));
            if (rows(kind).stream().anyMatch(x -> !"closed".equals(s(x, "workflow_state")) && s(x, "city_name").equals(s(o, "city_name"))
                    && eq(s(x, "order_date"), s(o, "order_date")) && i(x, "order_time_num") == i(o, "order_time_num")))
                return msg(422, "该时段已被预约");
        }
        insert(kind, o);
        pics(kind, o);
        return json(201, out(kind, o, !kind.equals("chat_beans")));
    }

    private Res edit(String kind, int id) {
        JsonObject o = mine(kind, id);
        if (o == null) return msg(404, "未找到");
        String pre = KINDS.get(kind)[0];
        if (!kind.equals("chat_beans") && r.p.containsKey(pre + "[base_gold_bean]")) return bid(kind, o, num(r.s(pre + "[base_gold_bean]")));
        fields(pre, o);
        if (r.p.containsKey(pre + "[city_name]") || r.p.containsKey(pre + "[province_name]")) {
            put(o, "city_name", r.s(pre + "[city_name]"));
            put(o, "province_name", r.s(pre + "[province_name]"));
            region(o);
        }
        put(o, "updated_at", now());
        pics(kind, o);
        JsonObject c = out(kind, o, true);
        put(c, "code", "10015");
        put(c, "msg", "修改成功");
        return json(200, c);
    }

    // Bidding: the amount is the number of ranks to climb, one gold bean each.
    private Res bid(String kind, JsonObject o, double amt) {
        if (!"checked".equals(s(o, "workflow_state"))) return coded("10016", "只有已发布的信息可以竞价");
        List<JsonObject> l = ranked(kind, o);
        int cur = rank(kind, o), target = Math.max(1, cur - (int) amt);
        if (amt <= 0 || target >= cur) return coded("10016", "请选择正确的排名");
        if (!pay(me, "gold", amt, "竞价排名", KINDS.get(kind)[3], i(o, "id"))) return coded("10016", "您的金豆不足，请充值");
        double at = n(l.get(target - 1), "base_gold_bean"), above = target > 1 ? n(l.get(target - 2), "base_gold_bean") : at + 2;
        put(o, "base_gold_bean", above > at ? (at + above) / 2 : at + 0.5);
        return json(200, obj("code", "10015", "msg", "竞价成功，当前排名第" + rank(kind, o) + "名"));
    }

    private Res pay(String kind, JsonObject o) {
        boolean soft = !kind.equals("chat_beans");
        if (!"new".equals(s(o, "workflow_state"))) return msg(soft ? 200 : 422, "该信息已支付");
        int cate = i(o, "ad_cate_id");
        boolean gold = kind.equals("convenient_lives") || kind.equals("ad_lists") && (cate == 4 || cate == 6);
        double price = switch (kind) {
            case "ad_lists" -> gold ? n(o, "gold_bean") : round(cfg(11), n(o, "location_count")) + round(cfg(13), n(o, "ad_days"));
            case "convenient_lives" -> round(cfg(15), n(o, "ad_days"));
            case "chat_beans" -> cfg(16).doubleValue();
            default -> cfg(18).doubleValue();
        };
        String a = gold ? "gold" : "silver";
        if (!pay(me, a, price, KINDS.get(kind)[2], KINDS.get(kind)[3], i(o, "id"))) return msg(soft ? 200 : 422, "您的" + bean(a) + "不足，支付失败");
        put(o, "workflow_state", "paid");
        if (gold && kind.equals("ad_lists")) put(o, "gold_left", price);
        return msg(200, "支付成功，消耗" + fmt(price) + bean(a) + "，请等待审核");
    }

    private Res robBean(int id) {
        JsonObject o = row("ad_lists", id);
        if (o == null || !"checked".equals(s(o, "workflow_state"))) return msg(404, "广告不存在");
        int cate = i(o, "ad_cate_id");
        boolean gold = cate == 4 || cate == 6;
        String a = gold ? "gold" : "silver";
        List<JsonObject> robs = rows("robs").stream().filter(x -> i(x, "user_id") == i(me, "id") && today().equals(s(x, "date"))).toList();
        if (robs.stream().anyMatch(x -> i(x, "ad_list_id") == id)) return coded("10017", "您今天已经抢过这条广告了");
        if (robs.stream().filter(x -> a.equals(s(x, "account"))).count() >= limit(me, gold ? "rob_gold" : "rob_silver"))
            return coded(cate == 6 ? "10011" : gold ? "10012" : "10013", "今日抢" + bean(a) + "次数已达上限，" + (role(me) == 1 ? "开通" : "升级") + "VIP可获得更多次数");
        double amt = rule(gold ? "rob_gold" : "rob_silver");
        if (gold && n(o, "gold_left") < amt) return coded("10018", "该广告的金豆已被抢完");
        if (gold) put(o, "gold_left", n(o, "gold_left") - amt);
        insert("robs", obj("user_id", i(me, "id"), "ad_list_id", id, "account", a, "date", today()));
        earn(me, a, amt, "rob", "抢豆", "ad_list_id", id);
        return coded(gold ? "10010" : "10014", "恭喜您抢到" + fmt(amt) + bean(a));
    }

    private Res robShua(int id) {
        JsonObject o = row("interest_brushes", id);
        if (o == null || !"checked".equals(s(o, "workflow_state"))) return msg(404, "活动不存在");
        List<JsonObject> mine = rows("vouchers").stream().filter(v -> i(v, "user_id") == i(me, "id")).toList();
        if (mine.stream().filter(v -> eq(s(v, "created_at"), today())).count() >= limit(me, "shua"))
            return coded("10114", "今日趣唰唰次数已用完，" + (role(me) == 1 ? "开通" : "升级") + "VIP可获得更多次数");
        if (!today().equals(s(me, "shua_paid_on")))
            return coded("10115", "参与趣唰唰需支付" + fmt(rule("shua_join_price")) + "银豆，是否支付？");
        LocalDate day = date(s(o, "order_date"));
        if (day == null || day.isBefore(LocalDate.now(clock))) return coded("10027", "本场趣唰唰已结束");
        if (LocalDateTime.now(clock).isBefore(day.atTime(Math.min(23, 9 + i(o, "order_time_num")), 0))) return coded("10025", "本场趣唰唰尚未开始");
        if (mine.stream().anyMatch(v -> i(v, "interest_brush_id") == id)) return coded("10024", "您已抢过本场趣唰唰");
        if (i(o, "num") <= 0) return coded("10023", "本场奖品已被抢完");
        put(o, "num", i(o, "num") - 1);
        String code;
        do code = String.valueOf(10000000 + ThreadLocalRandom.current().nextInt(90000000));
        while (voucher(code) != null);
        JsonObject v = obj("user_id", i(me, "id"), "interest_brush_id", id, "code", code, "workflow_state", "new", "is_hidden", false,
                "end_date", ymd(day.plusDays(i(o, "ad_days"))));
        for (String f : List.of("title", "shop_name", "address", "phone", "price", "cost_price", "picture", "order_date", "order_time_num"))
            v.add(f, o.has(f) ? o.get(f) : new JsonPrimitive(""));
        insert("vouchers", v);
        log(me, "趣唰唰", "抢到" + s(o, "title") + "，兑换码" + code, "silver", 0, "interest_brush_id", id);
        return coded("10026", "恭喜您抢到" + s(o, "title") + "，兑换码：" + code);
    }

    private Res checkCode(String code) {
        JsonObject v = voucher(code);
        if (v == null) return msg(200, "兑换码不存在");
        JsonObject b = row("interest_brushes", i(v, "interest_brush_id"));
        if (b == null || i(b, "user_id") != i(me, "id")) return msg(200, "该兑换码不属于您的趣唰唰");
        String st = vstate(v);
        if (!st.equals("new")) return msg(200, st.equals("used") ? "该兑换码已使用" : "该兑换码已过期");
        put(v, "workflow_state", "used");
        return json(200, obj("title", s(v, "title"), "code", code));
    }

    private Res turn() {
        if (rows("turns").stream().filter(x -> i(x, "user_id") == i(me, "id") && today().equals(s(x, "date"))).count() >= limit(me, "turn"))
            return coded("10036", "您当日转转次数已用完，" + (role(me) == 1 ? "开通" : "升级") + "VIP可获得更多次数");
        if (!pay(me, "silver", cfg(23).doubleValue(), "趣转转", null, 0)) return coded("10037", "您的银豆不足，无法参与趣转转");
        insert("turns", obj("user_id", i(me, "id"), "date", today()));
        List<JsonObject> prizes = rows("turntables");
        int w = rnd.nextInt(Math.max(1, prizes.stream().mapToInt(x -> i(x, "weight")).sum()));
        JsonObject p = prizes.get(prizes.size() - 1);
        for (JsonObject x : prizes) if ((w -= i(x, "weight")) < 0) {
            p = x;
            break;
        }
        String type = s(p, "prize_type"), title = s(p, "title");
        double amt = n(p, "amount");
        JsonObject res = obj("id", i(p, "id"));
        switch (type) {
            case "silver", "gold" -> {
                earn(me, type, amt, type.equals("silver") ? "win" : null, "趣转转", null, 0);
                put(res, "code", type.equals("silver") ? "10033" : "10034");
                put(res, "response", "恭喜您获得" + fmt(amt) + bean(type));
            }
            case "thing" -> {
                insert("prize_lists", obj("user_id", i(me, "id"), "title", title, "picture", s(p, "picture"), "workflow_state", "new", "is_hidden", false));
                put(res, "code", "10035");
                put(res, "response", "恭喜您获得" + title + "，请到我的奖品查看");
            }
            default -> {
                put(res, "code", "10032");
                put(res, "response", "很遗憾，没有中奖");
            }
        }
        return json(200, res);
    }

    private Res order() {
        int pid = (int) num(r.s("order[product_id]"));
        double unit = num(r.s("order[order_unit]")), price;
        JsonObject pr = row("products", pid);
        if (pr == null || unit <= 0) return msg(422, "订单信息不正确");
        if (pid == 1) {
            if (unit < n(pr, "bean_price")) return msg(422, "兑换数量不正确");
            price = div(unit, n(pr, "bean_price"));
        } else price = pid == 2 ? div(unit, cfg(2).doubleValue()) : n(pr, "price") * unit;
        return json(201, insert("orders", obj("user_id", i(me, "id"), "product_id", pid, "order_unit", unit, "order_price", price,
                "total_price", price, "workflow_state", "unpaid")));
    }

    // Without a channel only product 1 (gold for silver) is paid here; money goes through the Ping++ charge, which stays unpaid.
    private Res payOrder(int id) {
        JsonObject o = mine("orders", id);
        if (o == null) return msg(404, "订单不存在");
        if ("paid".equals(s(o, "workflow_state"))) return msg(422, "订单已支付");
        String ch = r.s("channel");
        if (ch.isEmpty()) {
            if (i(o, "product_id") != 1) return msg(422, "请选择支付方式");
            if (!pay(me, "gold", n(o, "order_price"), "兑换银豆", null, 0)) return msg(200, "余额不足无法兑换");
            earn(me, "silver", n(o, "order_unit"), null, "金豆兑换银豆", null, 0);
            put(o, "workflow_state", "paid");
            return msg(200, "兑换成功，获得" + fmt(n(o, "order_unit")) + "银豆");
        }
        String name = s(row("products", i(o, "product_id")), "name");
        // Builds a charge object itself, with livemode and paid false, instead of contacting
        // Ping++. The order stays unpaid until markPaid is called.
        return json(200, obj("id", "ch_" + id, "object", "charge", "livemode", false, "paid", false, "channel", ch, "order_no", String.valueOf(id),
                "amount", Math.round(n(o, "total_price") * 100), "currency", "cny", "subject", name, "body", name));
    }

    /**
     * No route here sets a post or verification to checked; that happens only through this method
     * or set.
     */
    void review(String table, int id) {
        JsonObject o = row(table, id);
        if (o == null) return;
        put(o, "workflow_state", "checked");
        JsonObject u = table.equals("user_checks") ? row("users", i(o, "user_id")) : null;
        if (u != null) put(u, "workflow_state", "checked");
    }

    String rowJson(String table, int id) {
        JsonObject o = row(table, id);
        return o == null ? null : o.toString();
    }

    void set(String table, int id, String field, Object value) {
        JsonObject o = row(table, id);
        if (o != null) put(o, field, value);
    }

    /**
     * Acts as the payment confirmation. Product 2 credits gold equal to order_unit. Products 3 to
     * 5 grant role pid-1 for 365 days per unit, counted from the current end only if that role is
     * still active. Example: product 4 with unit 2 for a user whose role 3 runs until day D gives
     * vip_until D plus 730 days. An expired role counts as 1, so the days start from today.
     */
    void markPaid(int id) {
        JsonObject o = row("orders", id), u = o == null ? null : row("users", i(o, "user_id"));
        if (u == null || "paid".equals(s(o, "workflow_state"))) return;
        int pid = i(o, "product_id"), role = pid - 1;
        put(o, "workflow_state", "paid");
        if (pid == 2) earn(u, "gold", n(o, "order_unit"), "change_gold", "充值金豆", null, 0);
        if (pid >= 3 && pid <= 5) {
            LocalDate until = date(s(u, "vip_until"));
            LocalDate from = role(u) == role && until != null ? until : LocalDate.now(clock);
            put(u, "role_id", role);
            put(u, "vip_until", ymd(from.plusDays(365L * Math.max(1, (long) n(o, "order_unit")))));
        }
    }

    // ---- shapes ----

    private JsonObject out(String kind, JsonObject o, boolean picObjects) {
        JsonObject c = o.deepCopy();
        if (!picObjects && c.has("pictures")) {
            JsonArray a = new JsonArray();
            for (JsonElement e : c.getAsJsonArray("pictures")) a.add(s(e.getAsJsonObject(), "url"));
            c.add("pictures", a);
        }
        if (!c.has("left_days")) put(c, "left_days", i(o, "ad_days"));
        if (kind.equals("ad_lists") || kind.equals("convenient_lives")) put(c, "ad_index", rank(kind, o));
        if (kind.equals("ad_lists")) put(c, "ad_type_name", s(row("ad_cates", i(o, "ad_cate_id")), "name"));
        if (kind.equals("chat_beans")) put(c, "is_buy", me != null && (i(o, "user_id") == i(me, "id") || bought(i(o, "id"))));
        c.remove("gold_left");
        c.remove("location_count");
        return c;
    }

    private JsonObject userOut(JsonObject u) {
        JsonObject o = new JsonObject();
        for (String k : USER) if (u.has(k)) o.add(k, u.get(k));
        int role = role(u);
        put(o, "role_id", role);
        put(o, "vip_left_days", role > 1 ? ChronoUnit.DAYS.between(LocalDate.now(clock), date(s(u, "vip_until"))) : 0);
        put(o, "sign_num", today().equals(s(u, "signed_on")) ? 0 : 1);
        return o;
    }

    private JsonObject voucher(JsonObject v) {
        JsonObject c = v.deepCopy();
        put(c, "workflow_state", vstate(v));
        return c;
    }

    private static String vstate(JsonObject v) {
        LocalDate e = date(s(v, "end_date"));
        return "new".equals(s(v, "workflow_state")) && e != null && e.isBefore(LocalDate.now(clock)) ? "expired" : s(v, "workflow_state");
    }

    // ---- lists and filters ----

    private Res list(Stream<JsonObject> src, Comparator<JsonObject> order) {
        List<JsonObject> l = src.filter(this::match).sorted(order).toList();
        if (r.p.containsKey("page")) {
            int pg = Math.max(1, (int) num(r.s("page")));
            l = l.subList(Math.min((pg - 1) * PAGE, l.size()), Math.min(pg * PAGE, l.size()));
        }
        JsonArray a = new JsonArray();
        l.forEach(a::add);
        return json(200, a);
    }

    // Ransack-like q[field_eq], q[field_cont], q[field_in][] plus a plain ad_cate_id; blank values are ignored.
    private boolean match(JsonObject o) {
        for (Map.Entry<String, List<String>> e : r.p.entrySet()) {
            String k = e.getKey();
            List<String> vs = e.getValue().stream().filter(v -> !v.isEmpty()).toList();
            if (vs.isEmpty()) continue;
            if (k.equals("ad_cate_id") && !eq(s(o, k), vs.get(0))) return false;
            int end = k.indexOf(']');
            if (!k.startsWith("q[") || end < 0) continue;
            String f = k.substring(2, end);
            if (f.endsWith("_eq") && !eq(s(o, f.substring(0, f.length() - 3)), vs.get(0))) return false;
            if (f.endsWith("_cont") && !s(o, f.substring(0, f.length() - 5)).toLowerCase().contains(vs.get(0).toLowerCase())) return false;
            if (f.endsWith("_in") && vs.stream().noneMatch(v -> eq(s(o, f.substring(0, f.length() - 3)), v))) return false;
        }
        return true;
    }

    private static boolean eq(String a, String b) {
        if (a.equals(b)) return true;
        try {
            return Double.parseDouble(a) == Double.parseDouble(b);
        } catch (NumberFormatException ignored) {
        }
        LocalDate x = date(a);
        return x != null && x.equals(date(b));
    }

    private Stream<JsonObject> checked(String kind) {
        return rows(kind).stream().filter(o -> "checked".equals(s(o, "workflow_state")));
    }

    private Stream<JsonObject> visible(String table) {
        return rows(table).stream().filter(o -> i(o, "user_id") == i(me, "id") && !"true".equals(s(o, "is_hidden")));
    }

    private List<JsonObject> ranked(String kind, JsonObject o) {
        String ck = kind.equals("ad_lists") ? "ad_cate_id" : "convenient_live_cate_id";
        return checked(kind).filter(x -> s(x, ck).equals(s(o, ck))).sorted(RANK).toList();
    }

    private int rank(String kind, JsonObject o) {
        if (!"checked".equals(s(o, "workflow_state"))) return 0;
        List<JsonObject> l = ranked(kind, o);
        for (int k = 0; k < l.size(); k++) if (l.get(k) == o) return k + 1;
        return 0;
    }

    // A city posts to that city; a province (or 全国) posts to all its cities, listed in city_name so q[city_name_cont] finds it.
    private boolean region(JsonObject o) {
        String city = s(o, "city_name"), prov = s(o, "province_name");
        if (!city.isEmpty()) {
            put(o, "location_count", 1);
            if (prov.isEmpty()) put(o, "province_name", provinceOf(city));
            return true;
        }
        if (prov.isEmpty()) return false;
        List<String> cs = new ArrayList<>();
        for (JsonElement e : d.getAsJsonObject("cities").getAsJsonArray("province"))
            if (prov.equals("全国") || prov.equals(s(e.getAsJsonObject(), "name")))
                e.getAsJsonObject().getAsJsonArray("city_name").forEach(c -> cs.add(c.getAsString()));
        put(o, "city_name", String.join(",", cs));
        put(o, "location_count", Math.max(1, cs.size()));
        return true;
    }

    private String provinceOf(String city) {
        for (JsonElement e : d.getAsJsonObject("cities").getAsJsonArray("province"))
            for (JsonElement c : e.getAsJsonObject().getAsJsonArray("city_name"))
                if (c.getAsString().equals(city)) return s(e.getAsJsonObject(), "name");
        return "";
    }

    // ---- accounts ----

    private boolean pay(JsonObject u, String a, double amt, String action, String link, int linkId) {
        JsonObject x = acc(u, a);
        String b = a.equals("gold") ? "gold_bean" : "bean";
        if (n(x, b) < amt) return false;
        put(x, b, n(x, b) - amt);
        put(x, "pay", n(x, "pay") + amt);
        log(u, action, action + "消耗" + fmt(amt) + bean(a), a, -amt, link, linkId);
        return true;
    }

    private void earn(JsonObject u, String a, double amt, String field, String action, String link, int linkId) {
        JsonObject x = acc(u, a);
        String b = a.equals("gold") ? "gold_bean" : "bean";
        put(x, b, n(x, b) + amt);
        if (field != null) put(x, field, n(x, field) + amt);
        log(u, action, action + "获得" + fmt(amt) + bean(a), a, amt, link, linkId);
    }

    private void log(JsonObject u, String action, String desc, String a, double delta, String link, int linkId) {
        JsonObject l = obj("user_id", i(u, "id"), "ad_action", action, "description", desc, "account_change", fmt(Math.abs(delta)),
                "account_change_type", bean(a), "increase_or_decrease", delta < 0 ? "减少" : "增加", "is_hidden", false);
        if (link != null) put(l, link, linkId);
        insert("user_logs", l);
    }

    private JsonObject acc(JsonObject u, String a) {
        if (!u.has(a)) u.add(a, new JsonObject());
        return u.getAsJsonObject(a);
    }

    private int role(JsonObject u) {
        LocalDate v = date(s(u, "vip_until"));
        return i(u, "role_id") > 1 && v != null && !v.isBefore(LocalDate.now(clock)) ? i(u, "role_id") : 1;
    }

    private int limit(JsonObject u, String k) {
        return i(d.getAsJsonObject("vip_levels").getAsJsonObject(String.valueOf(role(u))), k);
    }

    private double rule(String k) {
        return n(d.getAsJsonObject("rules"), k);
    }

    private BigDecimal cfg(int id) {
        JsonObject c = row("configs", id);
        return new BigDecimal(c == null ? "0" : s(c, "config_val1"));
    }

    private static double round(BigDecimal price, double count) {
        return price.multiply(BigDecimal.valueOf(count)).setScale(0, RoundingMode.HALF_UP).doubleValue();
    }

    private static double div(double a, double b) {
        return b <= 0 ? 0 : BigDecimal.valueOf(a).divide(BigDecimal.valueOf(b), 2, RoundingMode.HALF_UP).doubleValue();
    }

    private static String bean(String a) {
        return a.equals("gold") ? "金豆" : "银豆";
    }

    private boolean bought(int chatId) {
        return me != null && rows("buy_chats").stream().anyMatch(b -> i(b, "user_id") == i(me, "id") && i(b, "chat_bean_id") == chatId);
    }

    private JsonObject fav(int adId) {
        return rows("favourites").stream().filter(f -> i(f, "user_id") == i(me, "id") && i(f, "ad_list_id") == adId).findFirst().orElse(null);
    }

    private JsonObject voucher(String code) {
        return rows("vouchers").stream().filter(v -> s(v, "code").equals(code)).findFirst().orElse(null);
    }

    private JsonObject user(String mobile) {
        return rows("users").stream().filter(u -> s(u, "mobile").equals(mobile)).findFirst().orElse(null);
    }

    // ---- storage ----

    private JsonArray t(String n) {
        if (!d.has(n)) d.add(n, new JsonArray());
        return d.getAsJsonArray(n);
    }

    private List<JsonObject> rows(String n) {
        List<JsonObject> l = new ArrayList<>();
        for (JsonElement e : t(n)) l.add(e.getAsJsonObject());
        return l;
    }

    private JsonObject row(String n, int id) {
        for (JsonObject o : rows(n)) if (i(o, "id") == id) return o;
        return null;
    }

    private JsonObject mine(String n, int id) {
        JsonObject o = row(n, id);
        return o != null && i(o, "user_id") == i(me, "id") ? o : null;
    }

    private JsonObject insert(String n, JsonObject o) {
        int id = 1;
        for (JsonObject x : rows(n)) id = Math.max(id, i(x, "id") + 1);
        put(o, "id", id);
        put(o, "created_at", now());
        put(o, "updated_at", now());
        t(n).add(o);
        return o;
    }

    private void fields(String pre, JsonObject o) {
        for (String k : r.p.keySet()) {
            if (!k.startsWith(pre + "[") || !k.endsWith("]")) continue;
            String f = k.substring(pre.length() + 1, k.length() - 1);
            if (!f.contains("[") && !DENY.contains(f)) o.add(f, conv(f, r.s(k)));
        }
    }

    private void pics(String kind, JsonObject o) {
        for (StubServer.Req.Part pt : r.files(KINDS.get(kind)[1])) {
            String url = store(kind + "/" + i(o, "id"), pt);
            if (kind.equals("interest_brushes")) put(o, "picture", url);
            else o.getAsJsonArray("pictures").add(obj("id", picSeq, "url", url));
        }
    }

    private String store(String dir, StubServer.Req.Part pt) {
        String fn = pt.name(), ext = fn.lastIndexOf('.') < 0 ? "" : fn.substring(fn.lastIndexOf('.')).toLowerCase();
        // Uploads are kept only in the in-memory map under a generated name. Any extension other
        // than 1 to 5 lowercase letters or digits becomes .jpg.
        String url = "uploads/" + dir + "/" + (++picSeq) + (ext.matches("\\.[a-z0-9]{1,5}") ? ext : ".jpg");
        files.put(url, pt.data());
        return url;
    }

    // ---- small helpers ----

    private boolean on(String verb, String re) {
        if (!r.verb.equals(verb)) return false;
        Matcher m = Pattern.compile(re).matcher(r.path);
        if (!m.matches()) return false;
        g = new String[m.groupCount() + 1];
        for (int k = 0; k < g.length; k++) g[k] = m.group(k);
        return true;
    }

    private int gi(int k) {
        return Integer.parseInt(g[k]);
    }

    private Res json(int code, JsonElement e) {
        return new Res(code, JSON, gson.toJson(e).getBytes(UTF_8));
    }

    private Res msg(int code, String text) {
        return json(code, obj("response", text));
    }

    private Res coded(String code, String text) {
        return json(200, obj("code", code, "response", text));
    }

    private static JsonObject obj(Object... kv) {
        JsonObject o = new JsonObject();
        for (int k = 0; k < kv.length; k += 2) put(o, (String) kv[k], kv[k + 1]);
        return o;
    }

    private static void put(JsonObject o, String k, Object v) {
        if (v instanceof JsonElement e) o.add(k, e);
        else if (v instanceof Boolean b) o.addProperty(k, b);
        else if (v instanceof Number x) o.add(k, number(x.doubleValue()));
        else o.addProperty(k, v == null ? "" : v.toString());
    }

    private static JsonPrimitive number(double x) {
        return x == Math.rint(x) && Math.abs(x) < 1e15 ? new JsonPrimitive((long) x) : new JsonPrimitive(x);
    }

    private static JsonElement conv(String f, String v) {
        if (v.equals("true") || v.equals("false")) return new JsonPrimitive(Boolean.parseBoolean(v));
        if (NUM.contains(f) && !Double.isNaN(num(v))) return number(num(v));
        return new JsonPrimitive(v);
    }

    private static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    private static double num(String v) {
        try {
            return Double.parseDouble(v.trim());
        } catch (NumberFormatException e) {
            return Double.NaN;
        }
    }

    private static double n(JsonObject o, String k) {
        double x = num(s(o, k));
        return Double.isNaN(x) ? 0 : x;
    }

    private static int i(JsonObject o, String k) {
        return (int) n(o, k);
    }

    private static String fmt(double v) {
        return v == Math.rint(v) ? String.valueOf((long) v) : String.valueOf(v);
    }

    private static String ymd(LocalDate x) {
        return x.getYear() + "-" + x.getMonthValue() + "-" + x.getDayOfMonth();
    }

    private static LocalDate date(String s) {
        Matcher m = Pattern.compile("^(\\d{4})-(\\d{1,2})-(\\d{1,2})").matcher(s.trim());
        try {
            return m.find() ? LocalDate.of(Integer.parseInt(m.group(1)), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))) : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static String today() {
        return ymd(LocalDate.now(clock));
    }

    private static String now() {
        return LocalDateTime.now(clock).format(DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss"));
    }

    // A w x w solid-colour PNG, written by hand.
    private static byte[] png(int rgb) {
        int w = 32;
        try {
            ByteArrayOutputStream raw = new ByteArrayOutputStream(), z = new ByteArrayOutputStream(), o = new ByteArrayOutputStream();
            for (int y = 0; y < w; y++) {
                raw.write(0);
                for (int x = 0; x < w; x++) raw.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
            }
            try (DeflaterOutputStream df = new DeflaterOutputStream(z)) {
                raw.writeTo(df);
            }
            o.write(new byte[]{(byte) 137, 80, 78, 71, 13, 10, 26, 10});
            chunk(o, "IHDR", new byte[]{0, 0, 0, (byte) w, 0, 0, 0, (byte) w, 8, 2, 0, 0, 0});
            chunk(o, "IDAT", z.toByteArray());
            chunk(o, "IEND", new byte[0]);
            return o.toByteArray();
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    private static void chunk(ByteArrayOutputStream o, String type, byte[] b) throws IOException {
        DataOutputStream out = new DataOutputStream(o);
        byte[] tb = type.getBytes(ISO_8859_1);
        CRC32 c = new CRC32();
        c.update(tb);
        c.update(b);
        out.writeInt(b.length);
        out.write(tb);
        out.write(b);
        out.writeInt((int) c.getValue());
    }
}
