/*
 * Part of the stand-in for the GameBox app's backend: game comments, their replies and likes.
 */
package com.melnoro.gamebox.backend;

import static com.melnoro.gamebox.backend.GameBoxServer.abc;
import static com.melnoro.gamebox.backend.GameBoxServer.map;
import static com.melnoro.gamebox.backend.GameBoxServer.page;

import com.melnoro.gamebox.backend.GameBoxServer.Handler;
import com.melnoro.gamebox.backend.Store.Comment;
import com.melnoro.gamebox.backend.Store.User;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class Comments {

    private Comments() {
    }

    static void routes(Map<String, Handler> r) {
        r.put("Comments/get", q -> abc("1", "", page(rows(q.get("gid"), "0"), q.num("pagecode", 1))));
        r.put("Comments/listscomments", q -> abc("1", "", page(rows(q.get("gid"), q.get("comment_id")), q.num("pagecode", 1))));
        r.put("Comments/good", q -> {
            User u = Catalogue.s().user(q);
            Comment c = find(q.get("comment_id"));
            if (u == null) {
                return abc("0", "请先登录", null);
            } else if (c == null) {
                return abc("0", "评论不存在", null);
            } else if (!c.likes.add(u.id)) {
                return abc("0", "您已经点过赞了", null);
            }
            return abc("1", "点赞成功", null);
        });
        r.put("Comments/commit", q -> {
            Store s = Catalogue.s();
            User u = s.user(q);
            String parent = q.get("parent_id").isEmpty() ? "0" : q.get("parent_id");
            if (u == null) {
                return abc("0", "请先登录", null);
            } else if (s.games.get(q.get("gid")) == null || !parent.equals("0") && find(parent) == null) {
                return abc("0", "评论对象不存在", null);
            } else if (q.get("content").isEmpty()) {
                return abc("0", "评论内容不能为空", null);
            }
            Comment c = new Comment();
            c.id = s.id();
            c.gid = q.get("gid");
            c.parent = parent;
            c.content = q.get("content");
            c.user = u.id;
            c.time = System.currentTimeMillis();
            s.comments.add(c);
            return abc("1", parent.equals("0") ? "评论成功" : "回复成功", null);
        });
    }

    private static Comment find(String id) {
        for (Comment c : Catalogue.s().comments) {
            if (c.id.equals(id)) {
                return c;
            }
        }
        return null;
    }

    /** Comments of a game under one parent ("0" = top level), newest first. */
    private static List<Object> rows(String gid, String parent) {
        Store s = Catalogue.s();
        List<Object> out = new ArrayList<>();
        for (Comment c : s.comments) {
            if (c.gid.equals(gid) && c.parent.equals(parent)) {
                User u = s.users.get(c.user);
                int replies = 0;
                int written = 0;
                for (Comment o : s.comments) {
                    replies += o.parent.equals(c.id) ? 1 : 0;
                    written += o.user.equals(u.id) ? 1 : 0;
                }
                out.add(0, map("id", c.id, "gid", c.gid, "full_name", u.nickname, "avatar", u.avatar.isEmpty()
                                ? GameBoxServer.pic("avatar" + u.id) : u.avatar, "content", c.content,
                        "createtime", Store.time(c.time), "good", String.valueOf(c.likes.size()),
                        "number_reply", String.valueOf(replies), "super", s.isVip(u) ? "1" : "0", "coin", "0",
                        "dataflag", map("th", c.likes.size() >= 3 ? 1 : 0, "pl", written >= 3 ? 1 : 0,
                                "qd", u.signed.contains(s.today()) ? 1 : 0, "fz", s.isVip(u) ? 1 : 0)));
            }
        }
        return out;
    }
}
