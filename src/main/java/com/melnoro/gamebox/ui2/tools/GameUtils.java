/*
 * Answers whether a list already holds an entry with the same identity as a given one, for six
 * result item types. Each method walks the list front to back, compares ids with equals, and stops
 * at the first match. An empty list gives false. Server entries are matched on the pair of gid and
 * sid instead of a single id.
 */
package com.melnoro.gamebox.ui2.tools;

import com.melnoro.gamebox.domain.AllGameResult;
import com.melnoro.gamebox.domain.CommentsResult;
import com.melnoro.gamebox.domain.EventResult;
import com.melnoro.gamebox.domain.GameDetialGiftBag;
import com.melnoro.gamebox.domain.NewGame2Result;
import com.melnoro.gamebox.domain.ServerResult;

import java.util.List;

public class GameUtils {
    public static boolean isGameExist(List<AllGameResult.ListsBean> lists,AllGameResult.ListsBean game){
        boolean isExist = false;
        // Equals is called on the list item's id, so a list item with a null id throws, while a
        // null id on the probe only makes that comparison false.
        for (AllGameResult.ListsBean game1:lists){
            if(game1.getId().equals(game.getId())){
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public static boolean isGameNewExist(List<NewGame2Result.ListsBean> lists, NewGame2Result.ListsBean game){
        boolean isExist = false;
        for (NewGame2Result.ListsBean game1:lists){
            if(game1.getId().equals(game.getId())){
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public static boolean isGameGiftExist(List<GameDetialGiftBag.CBean.ListsBean> lists, GameDetialGiftBag.CBean.ListsBean game){
        boolean isExist = false;
        for (GameDetialGiftBag.CBean.ListsBean game1:lists){
            if(game1.getId().equals(game.getId())){
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public static boolean isServerExist(List<ServerResult.ServerBean> lists, ServerResult.ServerBean game){
        boolean isExist = false;
        for (ServerResult.ServerBean game1:lists){
            // Both parts must match, so a server with the same gid but a different sid counts as
            // absent; for example, gid 5 with sid 1 does not match gid 5 with sid 2.
            if(game1.getGid().equals(game.getGid())&&game1.getSid().equals(game.getSid())){
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    public static boolean isEventExist(List<EventResult.ListsBean> lists, EventResult.ListsBean game){
        boolean isExist = false;
        for (EventResult.ListsBean game1:lists){
            if(game1.getId().equals(game.getId())){
                isExist = true;
                break;
            }
        }
        return isExist;
    }

    /**
     * Each call scans the whole list when no match exists, so its cost grows with the list length.
     */
    public static boolean isGameCommentExist(List<CommentsResult.CBean.ListsBean> lists, CommentsResult.CBean.ListsBean game){
        boolean isExist = false;
        for (CommentsResult.CBean.ListsBean game1:lists){
            if(game1.getId().equals(game.getId())){
                isExist = true;
                break;
            }
        }
        return isExist;
    }
}
