// Stand-in for the media player core's resources: the app resources its shell draws from.
package com.uc.apollo.resource;

import android.content.res.Resources;

public final class ResourceManager {
    private static final ResourceManager INSTANCE = new ResourceManager();
    private Resources resources;

    private ResourceManager() {
    }

    public static ResourceManager getInstance() {
        return INSTANCE;
    }

    public void setResources(Resources resources) {
        this.resources = resources;
    }

    public Resources getResources() {
        return resources;
    }
}
