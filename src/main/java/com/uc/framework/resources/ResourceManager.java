/*
 * getInstance returns the ThemeManager singleton, typed as this base class.
 */
package com.uc.framework.resources;

/**
 * The holder of the current theme; its one instance is the ThemeManager.
 */
public class ResourceManager {
    public Theme theme;
    public Theme currentTheme;

    public static ResourceManager getInstance() {
        return ThemeManager.getInstance();
    }
}
