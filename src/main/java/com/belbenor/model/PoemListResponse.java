package com.belbenor.model;

import com.b.b.a.c_2;

import java.util.List;

/**
 * One page of author items taken from retData.
 */
public class PoemListResponse {

    @c_2(a = "retData")
    private PageData data;

    public PageData getData() {
        return data;
    }

    /**
     * Adds name, content, dynasty and picture to the id and praise count from BaseEntity.
     */
    public static class AuthorItem extends BaseEntity {
        @c_2(a = "nameStr")
        private String name;
        @c_2(a = "cont")
        private String content;
        @c_2(a = "chaodai")
        private String dynasty;
        @c_2(a = "pic")
        private String picture;

        public String getName() {
            return name;
        }

        public String getContent() {
            return content;
        }

        public String getDynasty() {
            return dynasty;
        }

        public String getPicture() {
            return picture;
        }
    }

    public static class PageData {
        /**
         * total is read on its own and is not derived from items.size().
         */
        @c_2(a = "total")
        private int total;
        @c_2(a = "list")
        private List<AuthorItem> items;

        public int getTotal() {
            return total;
        }

        public List<AuthorItem> getItems() {
            return items;
        }
    }
}
