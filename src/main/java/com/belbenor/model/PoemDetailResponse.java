/*
 * Maps a poem detail response: "retData" becomes a PoemPage with a total, a list of PoemItem, and
 * two integer lists read from "loves" and "praises". Each PoemItem adds a title, author, dynasty,
 * text, tag and comment count to the id and praise count it inherits from BaseEntity.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PoemDetailResponse {
    @SerializedName("retData")
    private PoemPage data;

    public PoemPage getData() {
        return data;
    }

    public static class PoemItem extends BaseEntity {
        @SerializedName("title")
        private String title;
        @SerializedName("author")
        private String author;
        @SerializedName("dynasty")
        private String dynasty;
        /**
         * The "cont" key carries the poem text.
         */
        @SerializedName("cont")
        private String content;
        @SerializedName("tag")
        private String tag;
        /**
         * The comment count arrives as a string, so callers must parse it before doing arithmetic
         * with it.
         */
        @SerializedName("commentCount")
        private String commentCount;

        public String getTitle() {
            return title;
        }

        public String getAuthor() {
            return author;
        }

        public String getDynasty() {
            return dynasty;
        }

        public String getContent() {
            return content;
        }

        public String getTag() {
            return tag;
        }

        public String getCommentCount() {
            return commentCount;
        }
    }

    public static class PoemPage {
        @SerializedName("total")
        private int total;
        @SerializedName("list")
        private List<PoemItem> items;
        /**
         * These lists are kept apart from the items; nothing in this class copies them into the
         * items' loved or praised flags.
         */
        @SerializedName("loves")
        private List<Integer> loves;
        @SerializedName("praises")
        private List<Integer> praises;

        public int getTotal() {
            return total;
        }

        public List<PoemItem> getItems() {
            return items;
        }

        public List<Integer> getPraises(){
            return praises;
        }
        public List<Integer> getLoves(){
            return loves;
        }
    }
}
