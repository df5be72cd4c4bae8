/*
 * Maps a paged author list: "retData" holds a total and a list of AuthorItem. Each item has a
 * name, text, dynasty and picture, plus the id and praise count it inherits from BaseEntity.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoemListResponse {

    @SerializedName("retData")
    private PageData data;

    public PageData getData() {
        return data;
    }

    public static class AuthorItem extends BaseEntity {
        /**
         * The JSON keys differ from the field names here: "nameStr", "chaodai" and "pic" fill
         * name, dynasty and picture.
         */
        @SerializedName("nameStr")
        private String name;
        @SerializedName("cont")
        private String content;
        @SerializedName("chaodai")
        private String dynasty;
        @SerializedName("pic")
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
        @SerializedName("total")
        private int total;
        @SerializedName("list")
        private List<AuthorItem> items;

        public int getTotal() {
            return total;
        }

        public List<AuthorItem> getItems() {
            return items;
        }
    }
}
