package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

/**
 * Shared id and praise count. loved and praised carry no mapping, so they are local state only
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

    private boolean loved;
    private boolean praised;

    public void setPraiseCount(String praiseCount){
         this.praiseCount = praiseCount;
    }

    public void setLoved(boolean loved) {
        this.loved = loved;
    }

    public void setPraised(boolean praised) {
        this.praised = praised;
    }

    public boolean isLoved() {
        return loved;
    }

    public Integer getId() {
        return id;
    }

    public void setId(Integer id) {
        this.id = id;
    }

    public boolean isPraised() {
        return praised;
    }

    public String getPraiseCount() {
        return praiseCount;
    }
}
