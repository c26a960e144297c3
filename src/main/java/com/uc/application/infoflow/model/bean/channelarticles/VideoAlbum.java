/*
 * Holds an id, a title and a videos list that starts empty rather than null.
 */
package com.uc.application.infoflow.model.bean.channelarticles;

import java.util.ArrayList;
import java.util.List;

/**
 * A set of videos shown one after another (Articles).
 */
public class VideoAlbum {
    public String id;
    public String title;
    public List videos = new ArrayList();
}
