/*
 * Holds the settings a Framework is built from: string properties of the host, the module names it
 * requires, the capabilities it provides, manifest attributes of built-in modules keyed by their
 * Uri, and a logger. The fields are package-visible, so code of the same package reads them
 * directly. The setters only store values and never validate them.
 */
package com.uc.base.aerie;

import android.net.Uri;

import com.uc.base.aerie.log.Logger;

import java.util.HashMap;
import java.util.Map;
import java.util.jar.Attributes;

/**
 * How the module framework is set up: the host's own properties ("Module-Name", ...), the modules
 * it needs and the capabilities it provides, the manifests of built-in modules by their place,
 * and the logger.
 */
public class FrameworkConfig {
    final HashMap<String, String> properties = new HashMap<String, String>();
    /**
     * Starts empty rather than null, and the setter below keeps it that way, so readers can loop
     * over it without a null check.
     */
    String[] requireModules = new String[0];
    String[] provideCapabilities = new String[0];
    final HashMap<Uri, Attributes> manifests = new HashMap<Uri, Attributes>();
    public Logger logger;

    public void setProperty(String key, String value) {
        properties.put(key, value);
    }

    public String getProperty(String key) {
        return properties.get(key);
    }

    public void setRequireModules(String[] modules) {
        // A null argument is stored as an empty array. Any other array is kept as given, not
        // copied.
        requireModules = modules == null ? new String[0] : modules;
    }

    public void setProvideCapabilities(String[] capabilities) {
        provideCapabilities = capabilities == null ? new String[0] : capabilities;
    }

    /** Adds the manifests of built-in modules (Uri of the archive to its manifest attributes). */
    public void loadManifests(Map manifests) {
        // Entries are merged into the existing map, so a Uri given again replaces its earlier
        // attributes. A null map changes nothing.
        if (manifests != null) {
            this.manifests.putAll(manifests);
        }
    }
}
