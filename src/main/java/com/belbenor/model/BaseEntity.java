package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

/**
 * Shared id and praise count. chosen and enabled carry no mapping, so they are local state only
 * and start false.
 */
public class BaseEntity {

    /**
     * id is an Integer and may be null; unboxing it to int would throw.
     */
    @SerializedName("id")
    private Integer id;
    @SerializedName("praisecount")
    private String praiseCount;

    private boolean chosen;
    private boolean enabled;

    public void setPraiseCount(String str){
         praiseCount = str;
    }

    public void setChosen(boolean chosen) {
        this.chosen = chosen;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public boolean isChosen() {
        return chosen;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public String getPraiseCount() {
        return praiseCount;
    }
}
