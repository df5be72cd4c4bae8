/*
 * Holds the choices for four filters, each read as a list of strings from the "author", "dynasty",
 * "style" and "form" keys; a missing key makes that getter return null.
 */
package com.belbenor.model;

import com.google.gson.annotations.SerializedName;

import java.util.List;

public class FilterOptions {
    @SerializedName("author")
    private List<String> authors;
    @SerializedName("dynasty")
    private List<String> dynasties;
    @SerializedName("style")
    private List<String> styles;
    @SerializedName("form")
    private List<String> forms;

    public List<String> getAuthors() {
        return authors;
    }

    public List<String> getDynasties() {
        return dynasties;
    }

    public List<String> getStyles() {
        return styles;
    }

    public List<String> getForms() {
        return forms;
    }
}
