/*
 * Unwraps "retData" into a reference string read from the "cankao" key and a content string read
 * from "cont"; either one is null when its key is absent.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

public class ReferenceResponse {
    @SerializedName("retData")
    private ReferenceData data;

    public ReferenceData getData() {
        return data;
    }

    public static class ReferenceData {
        @SerializedName("cankao")
        private String reference;
        @SerializedName("cont")
        private String content;

        public String getReference() {
            return reference;
        }

        public String getContent() {
            return content;
        }
    }
}
