/*
 * Part of the stand-in for the GameBox app's backend: rebate applications on a user's game recharges.
 */
package com.melnoro.gamebox.backend;

import static com.melnoro.gamebox.backend.GameBoxServer.abc;
import static com.melnoro.gamebox.backend.GameBoxServer.map;

import com.melnoro.gamebox.backend.GameBoxServer.Handler;
import com.melnoro.gamebox.backend.Store.Game;
import com.melnoro.gamebox.backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Rebates {

    private Rebates() {
    }

    static void routes(Map<String, Handler> r) {
        r.put("gm/checkFanli", q -> {
            User u = GameBoxServer.store.user(q);
            List<Object> days = new ArrayList<>();
            if (u != null) {
                for (Map.Entry<String, Double> d : Accounts.rechargeDays(u, q.get("gid")).entrySet()) {
                    days.add(map("date", d.getKey(), "money", Accounts.money(d.getValue())));
                }
            }
            return days.isEmpty() ? abc(0, "该游戏暂无充值记录", null) : abc(1, "", days);
        });
        r.put("gm/applyFanli", q -> {
            Store s = GameBoxServer.store;
            User u = s.user(q);
            Game g = s.games.get(q.get("gid"));
            Double money = u == null || g == null ? null : Accounts.rechargeDays(u, g.id).get(q.get("time"));
            if (money == null) {
                return abc("0", "所选日期没有充值记录", null);
            } else if (q.get("servername").isEmpty() || q.get("rolename").isEmpty()) {
                return abc("0", "请填写区服和角色名", null);
            }
            for (Map<String, Object> a : u.rebates) {
                if (g.id.equals(a.get("gid")) && q.get("time").equals(a.get("date"))) {
                    return abc("0", "该日期已经申请过返利", null);
                }
            }
            u.rebates.add(0, map("gid", g.id, "gamename", g.name, "date", q.get("time"), "money", Accounts.money(money),
                    "servername", q.get("servername"), "roleid", q.get("roleid"), "rolename", q.get("rolename"),
                    "qq", q.get("qq"), "uptime", Store.time(System.currentTimeMillis()), "state", "0"));
            return abc("1", "提交成功，请等待审核", null);
        });
        r.put("gm/listFanli", q -> {
            User u = GameBoxServer.store.user(q);
            return u == null ? abc("0", "请先登录", null) : abc("1", "", u.rebates);
        });
    }
}
