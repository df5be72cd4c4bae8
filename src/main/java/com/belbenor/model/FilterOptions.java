package com.belbenor.model;

import com.b.b.a.c_2;

import java.util.List;

/**
 * Four lists of option strings for author, dynasty, style and form; each is null when not set.
 */
public class FilterOptions {
    @c_2(a = "author")
    private List<String> authors;
    @c_2(a = "dynasty")
    private List<String> dynasties;
    @c_2(a = "style")
    private List<String> styles;
    @c_2(a = "form")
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
