/*
 * Holds a tab title and a list of tab items that starts empty.
 */
package com.uc.infoflow.business.picview.infoflow;

import java.util.ArrayList;
import java.util.List;

public final class PicViewState {
    String tabTitle;
    List tabItems = new ArrayList();
}
