/*
 * Part of the stand-in for the GameBox app's backend: the score mall (goods for score, exchange
 * records, score tasks, games for coin exchange).
 */
package com.melnoro.gamebox.backend;

import static com.melnoro.gamebox.backend.GameBoxServer.abc;
import static com.melnoro.gamebox.backend.GameBoxServer.map;
import static com.melnoro.gamebox.backend.GameBoxServer.page;
import static com.melnoro.gamebox.backend.GameBoxServer.pic;

import com.melnoro.gamebox.backend.GameBoxServer.Handler;
import com.melnoro.gamebox.backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Mall {

    private Mall() {
    }

    static void routes(Map<String, Handler> r) {
        r.put("Shop/index", q -> abc(1, "", goods(null)));
        r.put("Shop/listgift", q -> abc(1, "", page(goods(q.get("type")), q.num("pagecode", 1))));
        r.put("Shop/gift", q -> {
            for (Object g : goods(null)) {
                if (q.get("gid").equals(((Map<?, ?>) g).get("id"))) {
                    return abc(1, "", g);
                }
            }
            return abc(0, "商品不存在", null);
        });
        r.put("Shop/score", q -> {
            User u = GameBoxServer.store.user(q);
            // The app has no exchange call, so a user's exchange record stays empty.
            return u == null ? abc(0, "请先登录", null) : abc(1, "", page(new ArrayList<>(), q.num("pagecode", 1)));
        });
        r.put("Shop/task", q -> {
            Store s = GameBoxServer.store;
            User u = s.user(q);
            if (u == null) {
                return abc(0, "请先登录", null);
            }
            return abc(1, "", new Object[]{task("每日签到", 10, u.signed.contains(s.today())), task("绑定手机", 20, !u.phone.isEmpty()),
                    task("实名认证", 20, !u.idcard.isEmpty()), task("上传头像", 10, !u.avatar.isEmpty())});
        });
        r.put("GoldCoin/gamelist", q -> abc(1, "", Catalogue.items(Catalogue.released(), null)));
    }

    private static Object task(String name, int score, boolean done) {
        return map("name", name, "score", String.valueOf(score), "status", done ? "1" : "0");
    }

    private static List<Object> goods(String type) {
        List<Object> out = new ArrayList<>();
        for (Map<String, Object> g : GameBoxServer.store.seed.goods) {
            if (type == null || type.isEmpty() || type.equals(g.get("type"))) {
                out.add(map("id", g.get("id"), "name", g.get("name"), "score", String.valueOf(((Number) g.get("score")).intValue()),
                        "type", g.get("type"), "pic", pic("goods" + g.get("id"))));
            }
        }
        return out;
    }
}
