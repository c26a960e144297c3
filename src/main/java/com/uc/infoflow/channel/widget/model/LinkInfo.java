/*
 * Plain holder for one link: its url, display name and description.
 */
package com.uc.infoflow.channel.widget.model;

public final class LinkInfo {

    public String           url;
    public String           name;
    public String           desc;

}
