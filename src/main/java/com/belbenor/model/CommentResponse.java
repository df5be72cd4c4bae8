/*
 * Maps a comment page response: the "retData" object becomes a CommentPage holding a total and a
 * list of CommentItem. Each item adds the commenter's name and avatar, the poem id, the text and
 * the time to the id and counts it inherits from BaseEntity. These are plain Gson targets with no
 * logic, so any key missing from the JSON leaves its field null, or 0 for total.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class CommentResponse {
    @SerializedName("retData")
    private CommentPage data;

    public CommentPage getData() {
        return data;
    }

    /**
     * Two praise counts exist: the inherited one under "praisecount" and commentPraiseCount under
     * "praiseCount". The keys differ only in case and are filled separately.
     */
    public static class CommentItem extends BaseEntity{
        @SerializedName("userName")
        private String userName;
        @SerializedName("poemid")
        private String poemId;
        @SerializedName("userAvatar")
        private String userAvatar;
        /**
         * The "cont" key holds the comment text.
         */
        @SerializedName("cont")
        private String content;
        @SerializedName("time")
        private String time;
        @SerializedName("praiseCount")
        private String commentPraiseCount;


        public String getUserName() {
            return userName;
        }

        public String getPoemId() {
            return poemId;
        }

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public String getUserAvatar() {
            return userAvatar;
        }

        public void setPoemId(String poemId) {
            this.poemId = poemId;
        }

        public String getContent() {
            return content;
        }

        public void setUserAvatar(String userAvatar) {
            this.userAvatar = userAvatar;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setCommentPraiseCount(String commentPraiseCount) {
            this.commentPraiseCount = commentPraiseCount;
        }

        public String getTime() {
            return time;
        }

        public String getCommentPraiseCount() {
            return commentPraiseCount;
        }
    }

    public static class CommentPage {
        /**
         * The total is read as an int from "total", separately from items; nothing here ties it to
         * the list's size.
         */
        @SerializedName("total")
        private int total;
        @SerializedName("list")
        private List<CommentItem> items;

        public int getTotal() {
            return total;
        }

        public List<CommentItem> getItems() {
            return items;
        }
    }
}
