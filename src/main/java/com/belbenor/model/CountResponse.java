package com.belbenor.model;

import com.b.b.a.c_2;

public class CountResponse {
    @c_2(a = "retData")
    private CountData data;

    public CountData getData() {
        return data;
    }
    /**
     * Inherits id and praise count; total is an int and stays 0 when not set.
     */
    public static class CountData extends BaseEntity{
        @c_2(a = "total")
        private int total;


        public int getTotal() {
            return total;
        }
    }
}
