/*
 * Holds a version number and its description; if the "version" key is missing, the version stays
 * 0.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

public class VersionInfo {
    @SerializedName("version")
    private int version;
    @SerializedName("description")
    private String description;

    public int getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }
}
