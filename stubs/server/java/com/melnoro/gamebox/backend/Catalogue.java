/*
 * Part of the stand-in for the GameBox app's backend: catalogue endpoints (games, lists, detail,
 * servers, articles, gifts, comments, reservations, splash, update, downloads, pictures, web pages).
 */
package com.melnoro.gamebox.backend;

import static com.melnoro.gamebox.backend.GameBoxServer.MODE;
import static com.melnoro.gamebox.backend.GameBoxServer.WWW;
import static com.melnoro.gamebox.backend.GameBoxServer.abc;
import static com.melnoro.gamebox.backend.GameBoxServer.map;
import static com.melnoro.gamebox.backend.GameBoxServer.page;
import static com.melnoro.gamebox.backend.GameBoxServer.pic;

import com.melnoro.gamebox.backend.GameBoxServer.Bin;
import com.melnoro.gamebox.backend.GameBoxServer.Handler;
import com.melnoro.gamebox.backend.GameBoxServer.Html;
import com.melnoro.gamebox.backend.Store.Article;
import com.melnoro.gamebox.backend.Store.Comment;
import com.melnoro.gamebox.backend.Store.Game;
import com.melnoro.gamebox.backend.Store.Gift;
import com.melnoro.gamebox.backend.Store.Srv;
import com.melnoro.gamebox.backend.Store.User;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

final class Catalogue {

    private Catalogue() {
    }

    static Store s() {
        return GameBoxServer.store;
    }

    static void routes(Map<String, Handler> r) {
        r.put("game/gameSlide", q -> {
            List<Object> out = new ArrayList<>();
            for (String gid : s().seed.slides) {
                out.add(map("id", gid, "gid", gid, "slide_pic", pic("slide" + gid)));
            }
            return out;
        });
        r.put("game/index", q -> items(sorted(released(), BY_DOWNLOADS).subList(0, 8), null));
        r.put("game/mvSlide", q -> {
            List<Object> out = new ArrayList<>();
            for (String gid : s().seed.mvslides) {
                out.add(map("id", gid, "slide_pic", pic("mv" + gid)));
            }
            return abc("1", "", out);
        });
        r.put("game/new_game2", q -> {
            Map<String, Object> m = page(items(sorted(released(), BY_DATE), null), q.num("pagecode", 1));
            long now = System.currentTimeMillis();
            m.put("today", Store.date(now));
            m.put("yesterday", Store.date(now - Store.DAY));
            return m;
        });
        r.put("game/hotgame", q -> page(items(sorted(released(), BY_DOWNLOADS), null), q.num("pagecode", 1)));
        r.put("game/ranking", q -> page(items(ranking(q.num("model", 0)), null), q.num("pagecode", 1)));
        r.put("game/gameDetails", Catalogue::detail);
        r.put("gamenew/gameDetails", Catalogue::detail);
        r.put("game/getserver", Catalogue::servers);
        r.put("game/detailserver", q -> {
            List<Object> out = new ArrayList<>();
            for (Srv v : s().seed.servers) {
                if (v.gid.equals(q.get("gid"))) {
                    Game g = s().games.get(v.gid);
                    out.add(map("gid", g.id, "sid", v.sid, "servername", v.name, "gamename", g.name, "pic", pic("game" + g.id),
                            "start_time", Store.time(v.time), "start_time_date", Store.date(v.time),
                            "start_time_hm", Store.time(v.time).substring(11), "today", s().today(),
                            "content", g.welfare, "android_url", apk(g), "gamesize", size(g), "apkname", g.apk,
                            "gametype", typeNames(g), "servestop", v.time <= System.currentTimeMillis() ? "1" : "0"));
                }
            }
            return out;
        });
        r.put("game/getInfomation", q -> articles(0, q.get("gid"), q.num("pagecode", 1)));
        r.put("Information/news", q -> articles(1, null, q.num("pagecode", 1)));
        r.put("Information/activitys", q -> articles(2, null, q.num("pagecode", 1)));
        r.put("Information/raiders", q -> articles(3, null, q.num("pagecode", 1)));
        r.put("Information/evaluating", q -> articles(4, null, q.num("pagecode", 1)));
        r.put("Information/detail", q -> {
            for (Article a : s().seed.articles) {
                if (a.id.equals(q.get("id"))) {
                    Game g = s().games.get(a.gid);
                    return new Html(a.title, "<p>" + Store.date(s().now + a.days * Store.DAY) + "</p><p>" + g.name + "：" + g.intro + "</p>");
                }
            }
            return new Html("文章不存在", "");
        });
        r.put("gamenew/gamestypes", q -> {
            List<Object> out = new ArrayList<>();
            for (Store.Type t : s().seed.types) {
                for (Game g : released()) {
                    if (g.types.contains(t.id) && (q.num("edition", -1) < 0 || g.edition == q.num("edition", -1))) {
                        out.add(map("id", t.id, "name", t.name));
                        break;
                    }
                }
            }
            return abc(1, "", out);
        });
        r.put("gamenew/allTypeGame", Catalogue::typeGames);
        r.put("game/toSearch", q -> {
            List<Game> hits = new ArrayList<>();
            for (Game g : s().games.values()) {
                if (!q.get("val").isEmpty() && g.name.contains(q.get("val"))) {
                    hits.add(g);
                }
            }
            return items(hits, null);
        });
        r.put("game/collectionlists", q -> mine(q, true));
        r.put("game/Playlists", q -> mine(q, false));
        r.put("game/gamechange", q -> {
            List<Game> all = released();
            Collections.shuffle(all);
            return items(all.subList(0, 6), null);
        });
        r.put("game/gameGift", q -> abc(1, "", gifts(q, s().seed.gifts, g -> g.gid.equals(q.get("gid")))));
        r.put("gift/novice", q -> abc(1, "", gifts(q, s().seed.gifts, g -> g.kind.equals("novice"))));
        r.put("gift/senior", q -> abc(1, "", gifts(q, s().seed.gifts, g -> g.kind.equals("senior"))));
        r.put("gift/exclusive", q -> abc(1, "", gifts(q, s().seed.gifts, g -> g.kind.equals("exclusive"))));
        r.put("gift/hotgift", q -> {
            List<Gift> hot = new ArrayList<>(s().seed.gifts);
            Collections.sort(hot, (x, y) -> y.given.size() - x.given.size());
            return abc(1, "", gifts(q, hot, g -> true));
        });
        r.put("Booking/yuyuelist", q -> {
            List<Game> coming = new ArrayList<>();
            for (Game g : s().games.values()) {
                if (g.yuyue) {
                    coming.add(g);
                }
            }
            return page(items(coming, s().user(q)), 1);
        });
        r.put("Booking/booking", q -> {
            User u = s().user(q);
            Game g = s().games.get(q.get("gid"));
            if (u == null) {
                return abc("0", "请先登录", null);
            } else if (g == null || !g.yuyue) {
                return abc("0", "该游戏不可预约", null);
            } else if (!u.booked.add(g.id)) {
                return abc("0", "您已预约过该游戏", null);
            }
            return abc("1", "预约成功，上线时会通知您", null);
        });
        r.put("user/getloading", q -> abc("1", pic("splash"), s().seed.splash));
        r.put("Apicloud/Getjpush/start", q -> {
            s().pushIds.add(q.get("registration_id"));
            return GameBoxServer.GSON.toJson(abc("1", "推送已登记", null));
        });
        r.put("Update/versionCode", q -> abc("1", "最新版本 " + s().appVersion,
                map("version", String.valueOf(s().appVersion), "text", s().seed.app.get("text"), "download_url", WWW + "apk/box.apk")));
        r.put("silence/return_json_game.html", q -> {
            Game g = s().games.get(q.get("game"));
            return g == null ? abc(0, "游戏不存在", null) : abc(1, apk(g) + "?cpsuser=" + q.get("cpsuser"), null);
        });
        // Every path under apk/ gets the same 64 KiB of zero bytes in this stub, where the real
        // backend serves the named game's own package.
        r.put("apk/*", q -> new Bin(new byte[64 * 1024], GameBoxServer.APK));
        // Every picture name gets the same placeholder.png in this stub, where the real backend
        // serves the picture that the name asks for.
        r.put("pic/*", q -> new Bin(Files.readAllBytes(new File(s().dir, "placeholder.png").toPath()), "image/png"));
        r.put("upload/*", q -> {
            byte[] b = s().uploads.get(q.key.substring(7));
            return b == null ? r.get("pic/*").handle(q) : new Bin(b, "image/jpeg");
        });
        web(r, "Kefu/index", "客服中心", "客服QQ：800000000　工作时间 9:00-22:00");
        web(r, "Information/fanli", "返利指南", "充值后次日起可在「返利申请」中选择游戏、日期、区服和角色提交申请，审核通过后发放。");
        web(r, "Information/wealthlevel", "财富等级说明", "累计充值 0 / 100 / 500 / 1000 / 5000 元分别对应 LV0 至 LV4。");
        web(r, "user/information", "用户协议", "注册即表示同意本平台用户协议与隐私政策。");
        web(r, "user/about", "关于我们", "游戏盒子客服：800000000");
        r.put("welcome/jump", q -> share(q.get("gid")));
        r.put("welcome/jump_plus", q -> share(q.get("gid")));
        Comments.routes(r);
    }

    private static void web(Map<String, Handler> r, String key, String title, String text) {
        r.put(key, q -> new Html(title, "<p>" + text + "</p>"));
    }

    private static Object share(String gid) {
        Game g = s().games.get(gid);
        return g == null ? new Html("游戏不存在", "") : new Html(g.name, "<p>" + g.welfare + "</p><a href=\"" + apk(g) + "\">下载</a>");
    }

    static final Comparator<Game> BY_DOWNLOADS = (a, b) -> Long.compare(b.downloads, a.downloads);
    static final Comparator<Game> BY_DATE = (a, b) -> a.released != b.released ? Long.compare(b.released, a.released)
            : Integer.parseInt(b.id) - Integer.parseInt(a.id);

    static List<Game> released() {
        List<Game> out = new ArrayList<>();
        for (Game g : s().games.values()) {
            if (g.released <= System.currentTimeMillis()) {
                out.add(g);
            }
        }
        return out;
    }

    static List<Game> sorted(List<Game> list, Comparator<Game> c) {
        Collections.sort(list, c);
        return list;
    }

    private static List<Game> ranking(int model) {
        List<Game> out = new ArrayList<>();
        for (Game g : released()) {
            if (model == 2 ? g.edition == 4 : model != 3 || !g.discount.isEmpty()) {
                out.add(g);
            }
        }
        if (model == 3) {
            return sorted(out, (a, b) -> Double.compare(Double.parseDouble(a.discount), Double.parseDouble(b.discount)));
        }
        return sorted(out, model == 0 ? BY_DATE : BY_DOWNLOADS);
    }

    static String apk(Game g) {
        return WWW + "apk/" + g.apk + ".apk";
    }

    static String size(Game g) {
        return g.size + "MB";
    }

    static String typeNames(Game g) {
        StringBuilder b = new StringBuilder();
        for (Store.Type t : s().seed.types) {
            if (g.types.contains(t.id) && !t.id.equals("11")) {
                b.append(b.length() > 0 ? " " : "").append(t.name);
            }
        }
        return b.toString();
    }

    /** A game row as every list bean reads it (AllGameResult, NewGame2Result, YuyueResult, GameChangeBean...). */
    static Map<String, Object> item(Game g, User u) {
        return map("id", g.id, "gid", g.id, "gamename", g.name, "pic1", pic("game" + g.id), "pic", pic("game" + g.id),
                "gamesize", size(g), "welfare", g.welfare, "fuli", g.fuli, "box_discount", g.discount, "plus", g.plus,
                "android_url", apk(g), "apkname", g.apk, "newgame", Store.date(g.released), "gametype", typeNames(g),
                "downloadnum", String.valueOf(g.downloads), "booking", u != null && u.booked.contains(g.id) ? "1" : "0");
    }

    static List<Object> items(List<Game> games, User u) {
        List<Object> out = new ArrayList<>();
        for (Game g : games) {
            out.add(item(g, u));
        }
        return out;
    }

    private static Object detail(Req q) {
        Game g = s().games.get(q.get("gid"));
        if (g == null) {
            return abc(0, "游戏不存在", null);
        }
        User u = s().user(q);
        if (u != null && g.released <= System.currentTimeMillis() && u.played.add(g.id)) {
            // Opening a game while logged in counts as playing it, with a sub-account in it.
            Store.Xiaohao x = new Store.Xiaohao();
            x.id = s().id();
            x.gid = g.id;
            x.owner = u.id;
            x.nickname = u.nickname + "-" + g.name;
            x.created = System.currentTimeMillis();
            u.xiaohao.add(x);
        }
        Map<String, Object> c = item(g, u);
        List<Object> photos = new ArrayList<>();
        List<Object> types = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            photos.add(map("url", pic("shot" + g.id + "_" + i)));
        }
        for (Store.Type t : s().seed.types) {
            if (g.types.contains(t.id)) {
                types.add(map("id", t.id, "name", t.name));
            }
        }
        c.putAll(map("excerpt", g.intro, "content", g.feature, "fanli", g.fanli, "updatetime", Store.date(g.released),
                "gamenotice", g.welfare, "qqqun", "群" + (600000 + Integer.parseInt(g.id)), "qunkeyan", "key" + g.id,
                "vippic", pic("vip" + g.id), "photo", photos, "typelist", types,
                "collection", u != null && u.collect.contains(g.id) ? "1" : "0"));
        return abc(1, "", c);
    }

    private static Object servers(Req q) {
        int bucket = q.num("time", 1);
        long now = System.currentTimeMillis();
        long tomorrow = Store.day(now) + Store.DAY;
        List<Srv> list = new ArrayList<>();
        for (Srv v : s().seed.servers) {
            boolean isTomorrow = v.time >= tomorrow && v.time < tomorrow + Store.DAY;
            if (bucket == 1 ? v.time <= now : bucket == 4 ? isTomorrow : v.time > now && !isTomorrow) {
                list.add(v);
            }
        }
        Collections.sort(list, (a, b) -> bucket == 1 ? Long.compare(b.time, a.time) : Long.compare(a.time, b.time));
        List<Object> rows = new ArrayList<>();
        for (Srv v : list) {
            Game g = s().games.get(v.gid);
            rows.add(map("gid", g.id, "sid", v.sid, "pic", pic("game" + g.id), "gamename", g.name, "servername", v.name,
                    "start_time", Store.time(v.time), "start_time2", String.valueOf(v.time), "fuli", g.fuli,
                    "tag", v.time <= now ? "1" : "0", "android_url", apk(g)));
        }
        Map<String, Object> m = page(rows, q.num("page", 1));
        m.put("server", m.remove("lists"));
        return m;
    }

    private static Object articles(int cat, String gid, int pagecode) {
        List<Object> rows = new ArrayList<>();
        for (Article a : s().seed.articles) {
            if (cat == 0 ? a.gid.equals(gid) : a.cat == cat) {
                rows.add(map("id", a.id, "gid", a.gid, "post_title", a.title, "pic1", pic("article" + a.id),
                        "post_date", Store.date(s().now + a.days * Store.DAY), "openurl", MODE + "Information/detail?id=" + a.id));
            }
        }
        return page(rows, pagecode);
    }

    private static Object typeGames(Req q) {
        String type = q.get("gametype");
        int edition = q.num("edition", -1);
        int min = q.num("min", 0);
        int max = q.num("max", 0);
        List<Game> out = new ArrayList<>();
        for (Game g : released()) {
            if ((type.isEmpty() || type.equals("0") || g.types.contains(type)) && (edition < 0 || g.edition == edition)
                    && g.size >= min && (max == 0 || g.size < max)) {
                out.add(g);
            }
        }
        // listorder as the list's labels read: 1 默认 (catalogue order), 2 最新, 3 最热.
        int order = q.num("listorder", 1);
        if (order == 2 || order == 3) {
            sorted(out, order == 2 ? BY_DATE : BY_DOWNLOADS);
        }
        return page(items(out, null), q.num("pagecode", 1));
    }

    private static Object mine(Req q, boolean collected) {
        User u = s().user(q);
        List<Game> out = new ArrayList<>();
        if (u != null) {
            for (String gid : collected ? u.collect : u.played) {
                out.add(0, s().games.get(gid));
            }
        }
        return page(items(out, u), q.num("pagecode", 1));
    }

    private static Map<String, Object> gifts(Req q, List<Gift> gifts, java.util.function.Predicate<Gift> which) {
        User u = s().user(q);
        List<Object> rows = new ArrayList<>();
        for (Gift g : gifts) {
            if (which.test(g)) {
                String code = u == null ? null : g.given.get(u.id);
                rows.add(map("id", g.id, "gid", g.gid, "name", g.name, "excerpt", g.excerpt, "useinfo", g.useinfo,
                        "status", code != null ? "1" : "0", "code", code == null ? "" : code,
                        "remain_num", String.valueOf(g.left.size()), "gamename", s().games.get(g.gid).name));
            }
        }
        return page(rows, q.num("pagecode", 1));
    }
}
