/*
 * Holds one menu row title; the no-argument constructor leaves the title null.
 */
package com.cynotra.mathformulasplus;

public class MenuEntry {
    private String title;

    public MenuEntry() {}
    public MenuEntry(String title) {
        this.title = title;
    }
    public String getTitle() { return title; }
}
