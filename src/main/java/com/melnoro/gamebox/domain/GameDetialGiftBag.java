/*
 * Models one page of a game's gifts: int status a, then c with the paging numbers and ListsBean
 * entries. Every entry field is a string. status and code have setters, so after a code request an
 * entry can be updated in place, and a rebind shows the new code without reloading the page.
 */
package com.melnoro.gamebox.domain;

import java.util.List;

/**
 * One page of a game's gifts, with the user's status and code.
 */
public class GameDetialGiftBag {

    private int a;
    private CBean c;

    public int getA() {
        return a;
    }

    public CBean getC() {
        return c;
    }

    public static class CBean {

        private int now_page;
        private int total_page;
        private List<ListsBean> lists;

        public int getNow_page() {
            return now_page;
        }

        public int getTotal_page() {
            return total_page;
        }

        public List<ListsBean> getLists() {
            return lists;
        }

        public static class ListsBean {

            private String id;
            private String name;
            private String excerpt;
            /**
             * Kept as text. Its value comes from the reply or from setStatus, and nothing here
             * checks it.
             */
            private String status;
            private String code;
            private String useinfo;
            /**
             * A count held as a string, so parse it before comparing with zero.
             */
            private String remain_num;

            public String getId() {
                return id;
            }

            public String getName() {
                return name;
            }

            public String getExcerpt() {
                return excerpt;
            }

            public String getStatus() {
                return status;
            }

            public void setStatus(String status) {
                this.status = status;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getUseinfo() {
                return useinfo;
            }

            public String getRemain_num() {
                return remain_num;
            }
        }
    }
}
