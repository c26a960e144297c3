package com.uc.framework.resources;

/**
 * Holds the current theme. theme, currentTheme, platformTheme and resources all name it; a theme
 * change (themeLoader.loadTheme) replaces it in all of them. Those that draw with it hear of the
 * change through the THEME_CHANGED notification its caller sends.
 */
public final class ThemeManager extends ResourceManager {
    private static ThemeManager instance;

    public Theme platformTheme;
    public Theme resources;
    public final ThemeLoader themeLoader = new ThemeLoader(this);

    private ThemeManager() {
        setTheme(new Theme(Theme.TYPE_DAY));
    }

    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
        }
        return instance;
    }

    final void setTheme(Theme newTheme) {
        theme = newTheme;
        currentTheme = newTheme;
        platformTheme = newTheme;
        resources = newTheme;
        newTheme.onApplied();
    }
}
