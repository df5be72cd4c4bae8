package com.belbenor.model;

import com.b.b.a.c_2;

import java.util.List;

public class PoemDetailResponse {
    @c_2(a = "retData")
    private PoemPage data;

    public PoemPage getData() {
        return data;
    }

    /**
     * commentCount is kept as a String, and the id and praise count come from BaseEntity.
     */
    public static class PoemItem extends BaseEntity {
        @c_2(a = "title")
        private String title;
        @c_2(a = "author")
        private String author;
        @c_2(a = "dynasty")
        private String dynasty;
        @c_2(a = "cont")
        private String content;
        @c_2(a = "tag")
        private String tag;
        @c_2(a = "commentCount")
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

    /**
     * Carries loves and praises next to the poem list, under the same keys used by PraiseStatus.
     */
    public static class PoemPage {
        @c_2(a = "total")
        private int total;
        @c_2(a = "list")
        private List<PoemItem> items;
        @c_2(a = "loves")
        private List<Integer> loves;
        @c_2(a = "praises")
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
