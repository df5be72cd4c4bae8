/*
 * Holds integer lists under "loves" and "praises" together with a total; unlike the page classes,
 * this total is read as a String.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class PraiseStatus {
    @SerializedName("loves")
    private List<Integer> loves;
    @SerializedName("praises")
    private List<Integer> praises;
    @SerializedName("total")
    private String total;

    public List<Integer> getLoves() {
        return loves;
    }

    public List<Integer> getPraises() {
        return praises;
    }

    public String getTotal() {
        return total;
    }
}
