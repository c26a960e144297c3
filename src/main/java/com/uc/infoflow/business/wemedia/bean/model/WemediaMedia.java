/*
 * Holds a name, a url and an integer level, all public.
 */
package com.uc.infoflow.business.wemedia.bean.model;

public final class WemediaMedia {
    public int level;
    public String name;
    public String url;
}
