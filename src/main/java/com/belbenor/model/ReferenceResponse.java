package com.belbenor.model;

import com.b.b.a.c_2;

/**
 * Wraps the retData object holding the reference text and the content of one item.
 */
public class ReferenceResponse {
    @c_2(a = "retData")
    private ReferenceData data;

    public ReferenceData getData() {
        return data;
    }

    public static class ReferenceData {
        @c_2(a = "cankao")
        private String reference;
        @c_2(a = "cont")
        private String content;

        public String getReference() {
            return reference;
        }

        public String getContent() {
            return content;
        }
    }
}
