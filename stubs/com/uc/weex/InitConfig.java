// Stand-in for the weex renderer: how the renderer is set up.
package com.uc.weex;

import java.util.List;

public class InitConfig {
    public ImageLoaderAdapter imageLoaderAdapter;
    public String jsFrameworkPath;
    public ClassLoader classLoaderForDefaultSoLoader;
    public List extraSoSourcePath;
    public boolean needInitV8;
    public boolean ownV8So;
    public Object weexStatistics;
    public WeexClient weexClient;
}
