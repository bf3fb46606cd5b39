/*
 * Wraps the list of sub-accounts for one game; each entry pairs a xiaohao_id with its nickname.
 */
package com.melnoro.gamebox.ui3.bean;

import java.util.List;

/**
 * The user's sub-accounts in one game.
 */
public class DealsellXiaohao {

    private List<ListsBean> c;

    public List<ListsBean> getC() {
        return c;
    }

    public static class ListsBean {

        /**
         * DealsellXiaohaoAdapter compares this id against the chosen one to draw the check.
         */
        private String xiaohao_id;
        private String nickname;

        public String getXiaohao_id() {
            return xiaohao_id;
        }

        public String getNickname() {
            return nickname;
        }
    }
}
