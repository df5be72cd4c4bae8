package com.belbenor.model;

import com.b.b.a.c_2;

import java.util.List;

/**
 * loves and praises are lists of integers; total is a String here, unlike the int totals in the
 * page classes.
 */
public class PraiseStatus {
    @c_2(a = "loves")
    private List<Integer> loves;
    @c_2(a = "praises")
    private List<Integer> praises;
    @c_2(a = "total")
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
