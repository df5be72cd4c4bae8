package com.belbenor.model;

import com.b.b.a.c_2;

/**
 * version is an int, so it compares as a number; description is text.
 */
public class VersionInfo {
    @c_2(a = "version")
    private int version;
    @c_2(a = "description")
    private String description;

    public int getVersion() {
        return version;
    }

    public String getDescription() {
        return description;
    }
}
