/*
 * Deserializes a list of author groups from "retData". After splitGroupLists() is called, each
 * group's comma-separated groupName is exposed as separate members.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * 分组数据。
 * groupName是以逗号分隔的若干项，splitGroupLists()将其拆分后放入members成员，并清空groupName。
 */
public class GroupResponse {

    @SerializedName("retData")
    private GroupList data;

    public GroupList getData() {
        return data;
    }

    /**
     * Requires both data and its group list to be present, or it throws NullPointerException.
     * "a,b,c" yields the members a, b and c, and split drops trailing empty entries, so "a,b,"
     * gives two. A second call sees groupName "" and leaves members holding a single empty string.
     */
    public void splitGroupLists() {
        for (AuthorGroup group : getData().getGroups()) {
            group.members.clear();
            String[] strings = group.getGroupName().split(",");
            group.members.addAll(Arrays.asList(strings));
            group.setGroupName("");
        }
    }

    public static class AuthorGroup {
        @SerializedName("surname")
        private String surname;
        @SerializedName("groupName")
        private String groupName;
        /**
         * Has no key mapping; the initializer supplies the empty list that splitGroupLists()
         * fills.
         */
        private List<String> members = new ArrayList<>();

        public List<String> getMembers() {
            return members;
        }

        public void setGroupName(String groupName) {
            this.groupName = groupName;
        }

        public String getSurname() {
            return surname;
        }

        public String getGroupName() {
            return groupName;
        }
    }

    public static class GroupList {
        @SerializedName("list")
        private List<AuthorGroup> groups;

        public List<AuthorGroup> getGroups() {
            return groups;
        }

    }
}
