/*
 * Keeps one lazily made manager. Its themeLoader turns a folder path into a Theme and hands it
 * back to setTheme, which makes that Theme current.
 */
package com.uc.framework.resources;

/**
 * Holds the current theme. theme, currentTheme, platformTheme and resources all name it; a theme
 * change (themeLoader.loadTheme) replaces it in all of them. Those that draw with it hear of the
 * change through the THEME_CHANGED notification its caller sends.
 */
public final class ThemeManager extends ResourceManager {
    /**
     * Set only inside the synchronized getInstance, so two threads asking at once still share one
     * manager.
     */
    private static ThemeManager instance;

    public Theme platformTheme;
    public Theme resources;
    public final ThemeLoader themeLoader = new ThemeLoader(this);

    private ThemeManager() {
    }

    /**
     * The day theme is applied only once the instance is set: applying it reads its colours,
     * which asks for the current theme through getInstance() again.
     */
    public static synchronized ThemeManager getInstance() {
        if (instance == null) {
            instance = new ThemeManager();
            instance.setTheme(new Theme(Theme.TYPE_DAY));
        }
        return instance;
    }

    /**
     * All four fields point at the new theme before onApplied runs, so anything onApplied reaches
     * through this manager already sees the new theme. This method is package-private, so outside
     * callers change the theme through themeLoader.
     */
    final void setTheme(Theme newTheme) {
        theme = newTheme;
        currentTheme = newTheme;
        platformTheme = newTheme;
        resources = newTheme;
        newTheme.onApplied();
    }
}
