/*
 * Part of the stand-in for the GameBox app's backend: the trade hall for game sub-accounts (listings,
 * filters, detail, a user's records, take off sale, sell and edit with pictures).
 */
package com.melnoro.gamebox.backend;

import static com.melnoro.gamebox.backend.GameBoxServer.WWW;
import static com.melnoro.gamebox.backend.GameBoxServer.abc;
import static com.melnoro.gamebox.backend.GameBoxServer.map;
import static com.melnoro.gamebox.backend.GameBoxServer.page;
import static com.melnoro.gamebox.backend.GameBoxServer.pic;

import com.melnoro.gamebox.backend.GameBoxServer.Handler;
import com.melnoro.gamebox.backend.Store.Game;
import com.melnoro.gamebox.backend.Store.Listing;
import com.melnoro.gamebox.backend.Store.User;
import com.melnoro.gamebox.backend.Store.Xiaohao;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Trade {

    private Trade() {
    }

    private static Store s() {
        return GameBoxServer.store;
    }

    static Listing find(String id) {
        for (Listing l : s().listings) {
            if (l.id.equals(id)) {
                return l;
            }
        }
        return null;
    }

    static void routes(Map<String, Handler> r) {
        r.put("transaction/transactionlists", q -> {
            int status = q.get("sell").equals("1") ? 4 : 3;
            List<Listing> out = new ArrayList<>();
            for (Listing l : s().listings) {
                if (l.status == status && (q.get("gamename").isEmpty() || s().games.get(l.gid).name.equals(q.get("gamename")))) {
                    out.add(l);
                }
            }
            String order = q.get("order");
            Collections.sort(out, (a, b) -> order.equals("1") || order.equals("2")
                    ? Double.compare(Double.parseDouble(a.prices), Double.parseDouble(b.prices)) * (order.equals("1") ? -1 : 1)
                    : Long.compare(status == 4 ? b.soldAt : b.time, status == 4 ? a.soldAt : a.time));
            return abc("1", "", page(rows(out, null), q.num("pagecode", 1)));
        });
        r.put("transaction/trades", q -> {
            User u = s().user(q);
            int model = q.num("model", 0);
            List<Listing> out = new ArrayList<>();
            for (Listing l : s().listings) {
                boolean mine = u != null && l.seller.equals(u.id);
                boolean bought = u != null && u.id.equals(l.buyer);
                if (model == 1 ? bought : model == 2 ? mine && l.status != 4 : model == 3 ? mine && l.status == 4 : mine || bought) {
                    out.add(0, l);
                }
            }
            return u == null ? abc("0", "请先登录", null) : abc("1", "", page(rows(out, u), q.num("pagecode", 1)));
        });
        r.put("transaction/details", q -> {
            Listing l = find(q.get("transaction_id"));
            if (l == null) {
                return abc("0", "商品不存在", null);
            }
            Game g = s().games.get(l.gid);
            Map<String, Object> info = row(l, null);
            info.putAll(map("describe", l.describe, "day", String.valueOf((System.currentTimeMillis() - l.account.created) / Store.DAY),
                    "hint", Accounts.money(l.account.recharged)));
            return abc("1", "", map("transaction_info", info, "gameinfo", map("id", g.id, "pic1", pic("game" + g.id),
                    "gamename", g.name, "gamesize", Catalogue.size(g), "gametype", Catalogue.typeNames(g), "device_type2", "安卓"),
                    "flag", l.status == 3 && !l.seller.equals(q.get("uid")) ? "1" : "0"));
        });
        r.put("transaction/searchxiaohaogamelists", q -> {
            Set<Game> hits = new LinkedHashSet<>();
            for (Listing l : s().listings) {
                Game g = s().games.get(l.gid);
                if (l.status == 3 && g.name.contains(q.get("gamename"))) {
                    hits.add(g);
                }
            }
            return abc("1", "", Catalogue.items(new ArrayList<>(hits), null));
        });
        r.put("transaction/gamelists", q -> {
            User u = s().user(q);
            Set<Game> games = new LinkedHashSet<>();
            for (Xiaohao x : free(u, null)) {
                games.add(s().games.get(x.gid));
            }
            return abc("1", "", Catalogue.items(new ArrayList<>(games), null));
        });
        r.put("transaction/xiaohaolists", q -> {
            List<Object> out = new ArrayList<>();
            for (Xiaohao x : free(s().user(q), null)) {
                if (x.gid.equals(q.get("gid"))) {
                    out.add(map("xiaohao_id", x.id, "nickname", x.nickname, "gid", x.gid));
                }
            }
            return abc("1", "", out);
        });
        r.put("transaction/off", q -> {
            Listing l = find(q.get("transaction_id"));
            if (l == null || !l.seller.equals(q.get("uid"))) {
                return abc("-1", "只能下架自己的商品", null);
            } else if (l.status != 2 && l.status != 3) {
                return abc("-1", "该商品当前不能下架", null);
            }
            l.status = 0;
            return abc("1", "下架成功", null);
        });
        r.put("transaction/submit", q -> GameBoxServer.GSON.toJson(submit(q)));
    }

    /** A user's sub-accounts not in an active listing (other than the one being edited). */
    private static List<Xiaohao> free(User u, Listing editing) {
        List<Xiaohao> out = new ArrayList<>();
        if (u != null) {
            for (Xiaohao x : u.xiaohao) {
                boolean listed = false;
                for (Listing l : s().listings) {
                    listed |= l != editing && l.account == x && (l.status == 2 || l.status == 3);
                }
                if (!listed) {
                    out.add(x);
                }
            }
        }
        return out;
    }

    /** A listing row; for a user's records, status is DealDetailActivity's DD_MINE_* value for that user. */
    private static Map<String, Object> row(Listing l, User viewer) {
        Game g = s().games.get(l.gid);
        return map("id", l.id, "gid", g.id, "gamename", g.name, "pic1", pic("game" + g.id), "pic", l.pics,
                "title", l.title, "prices", l.prices, "server", l.server, "nickname", l.account.nickname,
                "time", Store.time(l.time), "status", String.valueOf(viewer != null && viewer.id.equals(l.buyer) ? 5 : l.status),
                "seller", s().users.get(l.seller).nickname);
    }

    private static List<Object> rows(List<Listing> ls, User viewer) {
        List<Object> out = new ArrayList<>();
        for (Listing l : ls) {
            out.add(row(l, viewer));
        }
        return out;
    }

    private static Map<String, Object> submit(Req q) {
        User u = s().user(q);
        Listing l = q.get("id").isEmpty() ? new Listing() : find(q.get("id"));
        if (u == null) {
            return abc("0", "请先登录", null);
        } else if (l == null || l.seller != null && (!l.seller.equals(u.id) || l.status == 4)) {
            return abc("0", "该商品不能编辑", null);
        }
        Xiaohao x = null;
        for (Xiaohao o : free(u, l)) {
            x = o.id.equals(q.get("xiaohao_id")) && o.gid.equals(q.get("gid")) ? o : x;
        }
        double price;
        try {
            price = Double.parseDouble(q.get("prices"));
        } catch (NumberFormatException e) {
            price = 0;
        }
        String error = x == null ? "请选择要出售的小号"
                : price < 6 ? "出售价格不能低于6元"
                : q.get("title").isEmpty() || q.get("title").length() > 30 ? "标题须为1-30个字"
                : q.get("server").isEmpty() ? "请填写区服"
                : q.files.isEmpty() && l.pics.isEmpty() ? "请至少上传一张截图"
                : !s().checkSms(u.phone, "6", q.get("yzm")) ? "验证码错误或已过期" : null;
        if (error != null) {
            return abc("0", error, null);
        }
        if (l.seller == null) {
            l.id = s().id();
            l.seller = u.id;
            s().listings.add(l);
        }
        l.account = x;
        l.gid = x.gid;
        l.prices = Accounts.money(price);
        l.title = q.get("title");
        l.describe = q.get("describe");
        l.server = q.get("server");
        l.gathering = q.get("gathering");
        l.secondary = q.get("secondary_code");
        l.type = q.get("type");
        l.status = 3;
        l.time = System.currentTimeMillis();
        if (!q.files.isEmpty()) {
            l.pics.clear();
            for (byte[] f : q.files) {
                String name = s().id() + ".jpg";
                s().uploads.put(name, f);
                l.pics.add(WWW + "upload/" + name);
            }
        }
        return abc("1", q.get("id").isEmpty() ? "提交成功，商品已上架" : "修改成功", l.id);
    }

    /** Hands a paid listing's sub-account to its buyer. */
    static void sell(Listing l, User buyer) {
        l.status = 4;
        l.buyer = buyer.id;
        l.soldAt = System.currentTimeMillis();
        s().users.get(l.seller).xiaohao.remove(l.account);
        l.account.owner = buyer.id;
        buyer.xiaohao.add(l.account);
    }
}
