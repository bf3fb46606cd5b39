/*
 * Part of the stand-in for the GameBox app's backend: the in-memory state (accounts, codes, comments,
 * gift codes, listings, orders...) over the seed catalogue read from stubs/server/seed.json.
 */
package com.melnoro.gamebox.backend;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Store {
    static final long HOUR = 3600_000L;
    static final long DAY = 24 * HOUR;

    static final class Type {
        String id, name;
    }

    static final class Game {
        String id, name, welfare, apk, intro, feature, fanli, discount = "", plus = "0";
        int edition, days;
        long downloads;
        double size;
        boolean yuyue;
        List<String> types = new ArrayList<>(), fuli = new ArrayList<>();
        long released;
    }

    static final class Srv {
        String gid, name;
        int hours;
        String sid;
        long time;
    }

    static final class Gift {
        String id, kind, gid, name, excerpt, useinfo;
        int count;
        final List<String> left = new ArrayList<>();
        /** uid -> the code handed to that user. */
        final Map<String, String> given = new LinkedHashMap<>();
        final Map<String, Long> givenAt = new LinkedHashMap<>();
    }

    static final class Article {
        String id, gid, title;
        int cat, days;
    }

    static final class Xiaohao {
        String id, gid, nickname, owner;
        int days;
        double recharged;
        long created;
    }

    static final class Recharge {
        String gid;
        double money;
        int days;
        long time;
    }

    static final class User {
        String id, username, password, nickname, phone = "", sex = "0", birthday = "", qq = "", avatar = "",
                realname = "", idcard = "", invitedBy;
        int score;
        double coins, paidTotal;
        long vipUntil, created;
        List<Xiaohao> xiaohao = new ArrayList<>();
        List<Recharge> recharges = new ArrayList<>();
        final Set<String> signed = new LinkedHashSet<>(), collect = new LinkedHashSet<>(), played = new LinkedHashSet<>(),
                booked = new LinkedHashSet<>();
        final List<Map<String, Object>> rebates = new ArrayList<>(), coinLog = new ArrayList<>();
    }

    static final class Comment {
        String id, gid, parent = "0", content, user;
        int hours;
        long time;
        final Set<String> likes = new LinkedHashSet<>();
    }

    static final class Listing {
        String id, seller, gid, title, describe, prices, server, gathering = "", secondary = "", type = "", buyer;
        int xiaohao, hours;
        String soldTo;
        /** 0 off sale, 2 under review, 3 on sale, 4 sold (DealDetailActivity's DD_MINE_* values). */
        int status = 3;
        long time, soldAt;
        Xiaohao account;
        List<String> pics = new ArrayList<>();
    }

    static final class Order {
        String id, kind, payType, product, gameId;
        User user;
        Listing listing;
        double price;
        boolean paid;
        long time;
    }

    static final class Sms {
        String phone, code, type;
        long time;
    }

    static final class Seed {
        Map<String, Object> app, invite;
        List<Map<String, Object>> goods;
        String splash;
        List<Type> types;
        List<Game> games;
        List<String> slides, mvslides;
        List<Srv> servers;
        List<Gift> gifts;
        List<Article> articles;
        List<User> users;
        List<Comment> comments;
        List<Listing> listings;
    }

    final long now = System.currentTimeMillis();
    final Seed seed;
    final File dir;
    int appVersion;
    int pageSize = 10;
    int nextId = 1000;
    final Map<String, Game> games = new LinkedHashMap<>();
    final Map<String, User> users = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Listing> listings = new ArrayList<>();
    final Map<String, Order> orders = new LinkedHashMap<>();
    final List<Sms> sms = new ArrayList<>();
    final Map<String, byte[]> uploads = new LinkedHashMap<>();
    final List<String> pushIds = new ArrayList<>();

    Store(File dir) throws IOException {
        this.dir = dir;
        String json = new String(Files.readAllBytes(new File(dir, "seed.json").toPath()), StandardCharsets.UTF_8);
        seed = GameBoxServer.GSON.fromJson(json, Seed.class);
        appVersion = ((Number) seed.app.get("version")).intValue();
        for (Game g : seed.games) {
            g.released = day(now) + g.days * DAY;
            games.put(g.id, g);
        }
        for (int i = 0; i < seed.servers.size(); i++) {
            Srv s = seed.servers.get(i);
            s.sid = String.valueOf(i + 1);
            s.time = (now / HOUR + s.hours) * HOUR;
        }
        for (Gift g : seed.gifts) {
            for (int i = 1; i <= g.count; i++) {
                g.left.add(String.format("GB%s%s%04d", g.gid, g.id, (i * 7919 + g.count * 31) % 10000));
            }
        }
        for (User u : seed.users) {
            addUser(u);
            u.created = now - 200 * DAY;
            for (Xiaohao x : u.xiaohao) {
                x.owner = u.id;
                x.id = id();
                x.created = now - x.days * DAY;
                u.played.add(x.gid);
            }
            for (Recharge r : u.recharges) {
                r.time = now + r.days * DAY;
                u.paidTotal += r.money;
            }
        }
        for (Comment c : seed.comments) {
            c.id = id();
            c.user = byName(c.user).id;
            c.time = now + c.hours * HOUR;
            comments.add(c);
        }
        for (Listing l : seed.listings) {
            User seller = byName(l.seller);
            l.id = id();
            l.seller = seller.id;
            l.account = seller.xiaohao.get(l.xiaohao);
            l.gid = l.account.gid;
            l.time = now + l.hours * HOUR;
            l.pics.add(GameBoxServer.pic("deal" + l.id));
            if (l.soldTo != null) {
                l.status = 4;
                l.buyer = byName(l.soldTo).id;
                l.soldAt = l.time + HOUR;
            }
            listings.add(l);
        }
    }

    String id() {
        return String.valueOf(++nextId);
    }

    User addUser(User u) {
        u.id = id();
        u.created = now;
        if (u.nickname == null) {
            u.nickname = u.username;
        }
        users.put(u.id, u);
        return u;
    }

    User byName(String username) {
        for (User u : users.values()) {
            if (u.username.equals(username)) {
                return u;
            }
        }
        return null;
    }

    User byPhone(String phone) {
        for (User u : users.values()) {
            if (!phone.isEmpty() && phone.equals(u.phone)) {
                return u;
            }
        }
        return null;
    }

    /** An account by its user name, or by its bound phone (both log in). */
    User account(String name) {
        User u = byName(name);
        return u != null ? u : byPhone(name);
    }

    /** The user a request names by uid (or id), else by user name. */
    User user(Req r) {
        User u = users.get(r.get("uid").isEmpty() ? r.get("id") : r.get("uid"));
        return u != null ? u : account(r.get("username"));
    }

    Sms sendSms(String phone, String type) {
        Sms s = new Sms();
        s.phone = phone;
        s.type = type;
        s.time = System.currentTimeMillis();
        s.code = String.format("%06d", (int) ((s.time * 7 + sms.size() * 104729L) % 1000000));
        sms.add(s);
        System.out.println("[gamebox stand-in] SMS to " + phone + " (type " + type + "): " + s.code);
        return s;
    }

    /** True when code is the latest unused code sent to phone for this purpose, within 10 minutes; it is then spent. */
    boolean checkSms(String phone, String type, String code) {
        for (int i = sms.size() - 1; i >= 0; i--) {
            Sms s = sms.get(i);
            if (s.phone.equals(phone) && s.type.equals(type)) {
                boolean ok = s.code.equals(code) && System.currentTimeMillis() - s.time < 600_000L;
                if (ok) {
                    sms.remove(i);
                }
                return ok;
            }
        }
        return false;
    }

    String smsCode(String phoneOrUser) {
        User u = byName(phoneOrUser);
        String phone = u != null && !u.phone.isEmpty() ? u.phone : phoneOrUser;
        for (int i = sms.size() - 1; i >= 0; i--) {
            if (sms.get(i).phone.equals(phone)) {
                return sms.get(i).code;
            }
        }
        return null;
    }

    boolean isVip(User u) {
        return u.vipUntil > System.currentTimeMillis();
    }

    /** Midnight of t's day. */
    static long day(long t) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(date(t)).getTime();
        } catch (java.text.ParseException e) {
            return t;
        }
    }

    static String date(long t) {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date(t));
    }

    static String time(long t) {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date(t));
    }

    String today() {
        return date(System.currentTimeMillis());
    }
}
