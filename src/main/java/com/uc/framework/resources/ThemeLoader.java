/*
 * Matches a theme folder path against two words to pick one of three theme types, then passes a
 * new Theme of that type to the manager, which makes it current.
 */
package com.uc.framework.resources;

/**
 * Loads a theme by the path of its folder, "theme/default/" or "theme/night/" (a path naming
 * "transparent" loads the transparent theme), and makes it current.
 */
public final class ThemeLoader {
    private final ThemeManager manager;

    ThemeLoader(ThemeManager manager) {
        this.manager = manager;
    }

    public final void loadTheme(String path) {
        // Lower-casing makes the match ignore case, so "theme/Night/" gives night. A null path
        // becomes empty and falls through to day. Night is tested first, so a path holding both
        // words loads night.
        String p = path == null ? "" : path.toLowerCase();
        int type = Theme.TYPE_DAY;
        if (p.contains("night")) {
            type = Theme.TYPE_NIGHT;
        } else if (p.contains("transparent")) {
            type = Theme.TYPE_TRANSPARENT;
        }
        manager.setTheme(new Theme(type));
    }
}
