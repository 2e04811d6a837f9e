/*
 * Immutable value of one drawer row: a title, an icon drawable resource id and an action id. All
 * three are set once in the constructor, unchecked.
 */
package me.belrirex.microblog.ui.utility;

/**
 * One row of Home's drawer menu (the id picks the action in MenuAdapter).
 */
public class HomeMenuItem {
    private final String title;
    private final int iconResource;
    private final int id;

    public HomeMenuItem(String title, int iconResource, int id) {
        this.title = title;
        this.iconResource = iconResource;
        this.id = id;
    }

    public String getTitle() {
        return title;
    }

    public int getIconResource() {
        return iconResource;
    }

    public int getId() {
        return id;
    }
}
