/*
 * Part of the stand-in for the GameBox app's backend: accounts and SMS codes, profile, phone binding,
 * real-name check, VIP and level, collections, daily sign-in, invites, gift codes, rebates, avatar
 * upload, platform coins and the billing stand-in (orders stay unpaid until a test marks them paid).
 */
package com.melnoro.gamebox.backend;

import static com.melnoro.gamebox.backend.GameBoxServer.MODE;
import static com.melnoro.gamebox.backend.GameBoxServer.WWW;
import static com.melnoro.gamebox.backend.GameBoxServer.abc;
import static com.melnoro.gamebox.backend.GameBoxServer.map;
import static com.melnoro.gamebox.backend.GameBoxServer.page;

import com.melnoro.gamebox.backend.GameBoxServer.Handler;
import com.melnoro.gamebox.backend.GameBoxServer.Html;
import com.melnoro.gamebox.backend.Store.Game;
import com.melnoro.gamebox.backend.Store.Gift;
import com.melnoro.gamebox.backend.Store.Order;
import com.melnoro.gamebox.backend.Store.Recharge;
import com.melnoro.gamebox.backend.Store.User;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Accounts {
    private static final double[] VIP_PRICE = {25, 49, 72, 140, 275, 10000};
    private static final int[] VIP_MONTHS = {1, 3, 6, 12, 24, 1200};

    private Accounts() {
    }

    private static Store s() {
        return GameBoxServer.store;
    }

    /** The handler for calls that need a known user. */
    private interface UserCall {
        Object handle(Req q, User u) throws Exception;
    }

    private static Handler login(UserCall c) {
        return q -> {
            User u = s().user(q);
            return u == null ? abc("0", "请先登录", null) : c.handle(q, u);
        };
    }

    private static Map<String, Object> ok(String msg) {
        return abc("1", msg, null);
    }

    private static Map<String, Object> no(String msg) {
        return abc("0", msg, null);
    }

    static void routes(Map<String, Handler> r) {
        r.put("user/yzm", q -> sms(q, q.get("type")));
        r.put("user/yzm3", q -> sms(q, "6"));
        r.put("user/GeneralReg", q -> register(q.get("username"), q.get("password"), null, null));
        r.put("user/register", q -> {
            String phone = q.get("phone");
            if (!s().checkSms(phone, "4", q.get("yzm"))) {
                return no("验证码错误或已过期");
            }
            return register(phone, q.get("password"), phone, null);
        });
        r.put("user/login", q -> {
            String name = q.get("username");
            User u = s().account(name);
            if (u == null || !u.password.equals(q.get("password"))) {
                return no("用户名或密码错误");
            }
            return abc("1", "登录成功", profile(u));
        });
        r.put("user/forgetPassword", q -> {
            String name = q.get("username");
            User u = s().account(name);
            if (u == null) {
                return no("账号不存在");
            } else if (!q.get("password").equals(q.get("password2"))) {
                return no("两次输入的密码不一致");
            } else if (!q.get("password").matches("\\S{6,16}")) {
                return no("密码须为6-16位");
            } else if (!s().checkSms(u.phone, "5", q.get("yzm"))) {
                return no("验证码错误或已过期");
            }
            u.password = q.get("password");
            return ok("密码重置成功");
        });
        r.put("user/setPass", login((q, u) -> {
            if (!u.password.equals(q.get("oldpass"))) {
                return no("原密码错误");
            } else if (!q.get("newpass").matches("\\S{6,16}")) {
                return no("新密码须为6-16位");
            }
            u.password = q.get("newpass");
            return ok("密码修改成功");
        }));
        r.put("user/setName", login((q, u) -> {
            String name = q.get("nickname");
            if (name.isEmpty() || name.length() > 16) {
                return no("昵称须为1-16个字");
            }
            u.nickname = name;
            return ok("昵称修改成功");
        }));
        r.put("user/modifysex", login((q, u) -> {
            if (!q.get("sex").matches("[12]")) {
                return no("性别参数错误");
            }
            u.sex = q.get("sex");
            return ok("性别修改成功");
        }));
        r.put("user/modifybirthday", login((q, u) -> {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd");
            f.setLenient(false);
            try {
                if (f.parse(q.get("birthday")).getTime() > System.currentTimeMillis()) {
                    return no("生日不能晚于今天");
                }
            } catch (ParseException e) {
                return no("生日格式错误");
            }
            u.birthday = q.get("birthday");
            return ok("生日修改成功");
        }));
        r.put("user/modifyqq", login((q, u) -> {
            if (!q.get("qq").matches("[1-9][0-9]{4,11}")) {
                return no("QQ号格式错误");
            }
            u.qq = q.get("qq");
            return ok("QQ修改成功");
        }));
        r.put("user/phoneBinding", login((q, u) -> {
            String phone = q.get("phone");
            if (!u.phone.isEmpty()) {
                return abc(0, "您已绑定手机" + mask(u.phone), null);
            } else if (s().byPhone(phone) != null) {
                return abc(0, "该手机号已被绑定", null);
            } else if (!s().checkSms(phone, "1", q.get("yzm"))) {
                return abc(0, "验证码错误或已过期", null);
            }
            u.phone = phone;
            return abc(1, "手机号绑定成功", null);
        }));
        r.put("user/jieBinding", login((q, u) -> {
            if (u.phone.isEmpty()) {
                return no("您还没有绑定手机");
            } else if (!s().checkSms(u.phone, "7", q.get("yzm"))) {
                return no("验证码错误或已过期");
            }
            u.phone = "";
            return ok("手机号解绑成功");
        }));
        r.put("user/phoneBangState", login((q, u) ->
                abc("1", "", map("state", u.phone.isEmpty() ? 0 : 1, "phoneNumber", mask(u.phone)))));
        r.put("user/is_check", login((q, u) -> u.idcard.isEmpty() ? no("未实名认证")
                : abc("1", "已实名认证", map("realname", u.realname, "id_card", u.idcard.substring(0, 4) + "**********" + u.idcard.substring(14)))));
        r.put("user/idcheck", login((q, u) -> {
            if (!u.idcard.isEmpty()) {
                return no("您已完成实名认证");
            } else if (!q.get("realname").matches("[\\u4e00-\\u9fa5·]{2,15}")) {
                return no("请输入真实姓名");
            } else if (!idCard(q.get("id_card"))) {
                return no("身份证号码不正确");
            }
            u.realname = q.get("realname");
            u.idcard = q.get("id_card").toUpperCase();
            return ok("实名认证成功");
        }));
        r.put("Supermember/getSupermember", login((q, u) -> abc("1", "", map("supermember", s().isVip(u) ? "1" : "0",
                "membership_expiry_time", s().isVip(u) ? Store.date(u.vipUntil) : "未开通"))));
        r.put("Supermember/getlevel", login((q, u) -> {
            int level = 0;
            for (double t : new double[]{100, 500, 1000, 5000}) {
                level += u.paidTotal >= t ? 1 : 0;
            }
            return abc("1", "", "LV" + level);
        }));
        r.put("user/collection", login((q, u) -> {
            if (s().games.get(q.get("gid")) == null) {
                return no("游戏不存在");
            }
            return u.collect.add(q.get("gid")) ? ok("收藏成功") : no("已经收藏过了");
        }));
        r.put("user/collectionoff", login((q, u) -> u.collect.remove(q.get("gid")) ? ok("已取消收藏") : no("还没有收藏")));
        r.put("user/getcollection", login((q, u) -> abc("1", u.collect.contains(q.get("gid")) ? "1" : "0", null)));
        r.put("Shopvc/signin", login((q, u) -> {
            if (!u.signed.add(s().today())) {
                return no("今天已经签到过了");
            }
            u.score += 10;
            return ok("签到成功，积分+10");
        }));
        r.put("Shop/signin_log", login((q, u) -> abc("1", "", map("is_check", u.signed.contains(s().today()) ? "1" : "0",
                "days", String.valueOf(u.signed.size())))));
        r.put("Shop/checkjf", login((q, u) -> abc("1", "", String.valueOf(u.score))));
        r.put("GoldCoin/getcoin", login((q, u) -> abc("1", "", map("score", String.valueOf(u.score), "goldcoin", coins(u)))));
        r.put("Pay/index", q -> {
            User u = s().users.get(q.get("d"));
            return u == null ? no("请先登录") : abc("1", "", coins(u));
        });
        r.put("Pay/ptbRecord", login((q, u) -> records(u.coinLog, q)));
        r.put("Pay/gameRecord", login((q, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Recharge c : u.recharges) {
                rows.add(0, map("payway", s().games.get(c.gid).name, "money", money(c.money), "time", Store.time(c.time)));
            }
            return records(rows, q);
        }));
        r.put("Invited/getlist", login((q, u) -> {
            int n = 0;
            for (User o : s().users.values()) {
                n += u.id.equals(o.invitedBy) ? 1 : 0;
            }
            int reward = ((Number) s().seed.invite.get("reward")).intValue();
            return abc("1", "", map("number", String.valueOf(n), "money", String.valueOf(n * reward),
                    "bigword", "每邀请一位好友注册，奖励" + reward + "平台币"));
        }));
        r.put("welcome/about", q -> abc(1, "", map("title", s().seed.invite.get("title"),
                "excerpt", s().seed.invite.get("excerpt"), "img", GameBoxServer.pic("invite"))));
        r.put("welcome/index", Accounts::inviteLanding);
        r.put("gift/getCode", login((q, u) -> {
            Gift g = null;
            for (Gift o : s().seed.gifts) {
                g = o.id.equals(q.get("gift_id")) ? o : g;
            }
            if (g == null) {
                return abc(0, "礼包不存在", null);
            } else if (g.given.containsKey(u.id)) {
                return abc(0, "您已经领取过该礼包了", null);
            } else if (g.left.isEmpty()) {
                return abc(0, "礼包已经被领完了", null);
            }
            String code = g.left.remove(0);
            g.given.put(u.id, code);
            g.givenAt.put(u.id, System.currentTimeMillis());
            return abc(1, "领取成功", map("code", code, "useinfo", g.useinfo));
        }));
        r.put("user/mygift", login((q, u) -> {
            List<Object> rows = new ArrayList<>();
            for (Gift g : s().seed.gifts) {
                if (g.given.containsKey(u.id)) {
                    rows.add(0, map("id", g.id, "name", g.name, "card_info", g.given.get(u.id), "useinfo", g.useinfo,
                            "card_image", GameBoxServer.pic("game" + g.gid), "time", Store.time(g.givenAt.get(u.id))));
                }
            }
            return rows.isEmpty() ? no("您还没有领取过礼包") : abc("1", "", page(rows, q.num("pagecode", 1)));
        }));
        Rebates.routes(r);
        r.put("file/uploadavart", login((q, u) -> {
            if (q.files.isEmpty() || q.files.get(0).length == 0) {
                return GameBoxServer.GSON.toJson(no("没有收到图片"));
            }
            String name = s().id() + ".jpg";
            s().uploads.put(name, q.files.get(0));
            u.avatar = WWW + "upload/" + name;
            return GameBoxServer.GSON.toJson(abc("1", "头像上传成功", u.avatar));
        }));
        r.put("H5pay/pay", q -> order(q, "ptb"));
        r.put("H5pay/vip", q -> order(q, "vip"));
        r.put("H5pay/buy", q -> order(q, "deal"));
        r.put("H5pay/cashier", q -> payPage(s().orders.get(q.get("orderid")), false));
        r.put("H5pay/queryordertz.asp", q -> payPage(s().orders.get(q.get("orderid")), true));
    }

    // ---- accounts ----

    private static Object sms(Req q, String type) {
        String val = q.get("val");
        String phone = val;
        if (type.equals("4") || type.equals("1")) {
            if (!val.matches("1[3-9][0-9]{9}")) {
                return no("请输入正确的手机号");
            } else if (s().byPhone(val) != null || type.equals("4") && s().byName(val) != null) {
                return no(type.equals("4") ? "该手机号已注册" : "该手机号已被绑定");
            }
        } else if (type.matches("[567]")) {
            User u = type.equals("7") ? s().user(q) : s().account(val);
            if (u == null) {
                return no("账号不存在");
            } else if (u.phone.isEmpty()) {
                return no("该账号未绑定手机");
            }
            phone = u.phone;
        } else {
            return no("验证码类型错误");
        }
        s().sendSms(phone, type);
        return ok("验证码已发送至" + mask(phone));
    }

    private static Object register(String name, String password, String phone, String inviter) {
        if (!name.matches("[A-Za-z0-9_]{4,16}")) {
            return abc(0, "用户名须为4-16位字母、数字或下划线", null);
        } else if (!password.matches("\\S{6,16}")) {
            return abc(0, "密码须为6-16位", null);
        } else if (s().byName(name) != null || s().byPhone(name) != null) {
            return abc(0, "该用户名已被注册", null);
        }
        User u = new User();
        u.username = name;
        u.password = password;
        u.phone = phone == null ? "" : phone;
        u.invitedBy = s().users.containsKey(inviter) ? inviter : null;
        s().addUser(u);
        if (u.invitedBy != null) {
            User by = s().users.get(inviter);
            double reward = ((Number) s().seed.invite.get("reward")).doubleValue();
            by.coins += reward;
            by.coinLog.add(0, map("payway", "邀请奖励", "money", money(reward), "time", Store.time(System.currentTimeMillis())));
        }
        return abc(1, "注册成功", profile(u));
    }

    private static Map<String, Object> profile(User u) {
        return map("id", u.id, "uid", u.id, "username", u.username, "nicename", u.nickname, "sex", u.sex,
                "birthday", u.birthday, "qq", u.qq, "headimgurl", u.avatar, "phone", u.phone);
    }

    private static Object inviteLanding(Req q) throws Exception {
        User by = s().users.get(q.get("uid"));
        if (!q.get("username").isEmpty()) {
            Map<?, ?> res = (Map<?, ?>) register(q.get("username"), q.get("password"), null, q.get("uid"));
            return new Html(String.valueOf(res.get("b")), "");
        }
        return new Html(by == null ? "注册游戏盒子" : by.nickname + " 邀请你加入游戏盒子",
                "<form method=\"post\" action=\"" + MODE + "welcome/index?uid=" + q.get("uid") + "\">"
                        + "<input name=\"username\" placeholder=\"用户名\"><input name=\"password\" type=\"password\" placeholder=\"密码\">"
                        + "<button type=\"submit\">注册</button></form>");
    }

    /** A page of payment records; with none at all, data holds no lists (the records screen's no-data case). */
    private static Map<String, Object> records(List<?> rows, Req q) {
        Map<String, Object> data = page(rows, q.num("pagecode", 1));
        if (rows.isEmpty()) {
            data.remove("lists");
        }
        return map("a", "1", "data", data);
    }

    static String mask(String phone) {
        return phone.length() == 11 ? phone.substring(0, 3) + "****" + phone.substring(7) : phone;
    }

    /** An 18-digit resident ID number with a valid birth date and check digit. */
    static boolean idCard(String id) {
        if (!id.matches("[1-9][0-9]{16}[0-9Xx]")) {
            return false;
        }
        SimpleDateFormat f = new SimpleDateFormat("yyyyMMdd");
        f.setLenient(false);
        try {
            f.parse(id.substring(6, 14));
        } catch (ParseException e) {
            return false;
        }
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) {
            sum += (id.charAt(i) - '0') * w[i];
        }
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static String money(double m) {
        return m == Math.rint(m) ? String.valueOf((long) m) : String.valueOf(m);
    }

    private static String coins(User u) {
        return money(u.coins);
    }

    // ---- billing stand-in ----

    private static Object order(Req q, String kind) {
        User u = s().account(q.get("username"));
        double price;
        try {
            price = Double.parseDouble(q.get("price"));
        } catch (NumberFormatException e) {
            price = -1;
        }
        Order o = new Order();
        o.kind = kind;
        o.user = u;
        o.payType = q.get("paytype");
        o.product = q.get("productname");
        o.gameId = q.get("gameid");
        o.price = price;
        String error = null;
        if (u == null) {
            error = "请先登录";
        } else if (!o.payType.matches("wx|zfb")) {
            error = "不支持的支付方式";
        } else if (kind.equals("ptb") && (price < 1 || price > 50000)) {
            error = "充值金额须在1-50000元之间";
        } else if (kind.equals("vip")) {
            int tier = o.product.matches("[0-5]") ? Integer.parseInt(o.product) : -1;
            if (tier < 0 || VIP_PRICE[tier] != price) {
                error = "会员套餐与金额不符";
            }
        } else if (kind.equals("deal")) {
            o.listing = Trade.find(q.get("transaction_id"));
            if (o.listing == null || o.listing.status != 3) {
                error = "该商品已下架或已售出";
            } else if (o.listing.seller.equals(u.id)) {
                error = "不能购买自己出售的商品";
            } else {
                o.price = Double.parseDouble(o.listing.prices);
            }
        }
        if (error != null) {
            return map("code", "0", "msg", error);
        }
        String no = q.get("out_trade_no");
        o.id = no.isEmpty() || s().orders.containsKey(no) ? "gb" + s().id() : no;
        o.time = System.currentTimeMillis();
        s().orders.put(o.id, o);
        return map("code", "1", "msg", "订单已生成：" + o.id, "data", MODE + "H5pay/cashier?orderid=" + o.id);
    }

    private static Object payPage(Order o, boolean query) {
        if (o == null) {
            return new Html("订单不存在", "");
        }
        String what = o.kind.equals("ptb") ? "平台币充值" : o.kind.equals("vip") ? "VIP会员" : "账号交易：" + o.listing.title;
        return new Html(query ? "订单查询" : "收银台", "<p>订单号：" + o.id + "</p><p>" + what + "</p><p>金额：" + money(o.price)
                + "元（" + (o.payType.equals("wx") ? "微信" : "支付宝") + "）</p><p>状态：" + (o.paid ? "已支付" : "未支付") + "</p>"
                + "<p><a href=\"" + MODE + "H5pay/queryordertz.asp?orderid=" + o.id + "\">完成支付后查询订单</a></p>");
    }

    /** Applies a paid order once; called only from GameBoxServer.markPaid (a test's own call). */
    static boolean pay(Order o) {
        if (o == null || o.paid || o.kind.equals("deal") && o.listing.status != 3) {
            return false;
        }
        o.paid = true;
        User u = o.user;
        u.paidTotal += o.price;
        long now = System.currentTimeMillis();
        if (o.kind.equals("ptb")) {
            u.coins += o.price * 10;
            u.coinLog.add(0, map("payway", o.payType.equals("wx") ? "微信充值" : "支付宝充值", "money", money(o.price),
                    "coin", money(o.price * 10), "time", Store.time(now)));
            Game g = s().games.get(o.gameId);
            if (g != null) {
                Recharge c = new Recharge();
                c.gid = g.id;
                c.money = o.price;
                c.time = now;
                u.recharges.add(c);
            }
        } else if (o.kind.equals("vip")) {
            u.vipUntil = Math.max(now, u.vipUntil) + VIP_MONTHS[Integer.parseInt(o.product)] * 30L * Store.DAY;
        } else {
            Trade.sell(o.listing, u);
        }
        return true;
    }

    /** Sums a user's recharges in one game per day, for the rebate screens. */
    static Map<String, Double> rechargeDays(User u, String gid) {
        Map<String, Double> days = new LinkedHashMap<>();
        for (Recharge c : u.recharges) {
            if (c.gid.equals(gid)) {
                String d = Store.date(c.time);
                days.put(d, (days.containsKey(d) ? days.get(d) : 0) + c.money);
            }
        }
        return days;
    }
}
