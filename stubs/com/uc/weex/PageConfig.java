// Stand-in for the weex renderer: how one page is made.
package com.uc.weex;

import java.util.Map;

public class PageConfig {
    public String pageName;
    public WeexPageClient client;
    public int width;
    public int height;
    public Map options;
}
