/*
 * Reads a single count from "retData"; because CountData extends BaseEntity, that object may also
 * carry an id and a praise count.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

public class CountResponse {
    @SerializedName("retData")
    private CountData data;

    public CountData getData() {
        return data;
    }
    public static class CountData extends BaseEntity{
        @SerializedName("total")
        private int total;


        public int getTotal() {
            return total;
        }
    }
}
