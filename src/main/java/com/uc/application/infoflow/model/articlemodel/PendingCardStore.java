/*
 * Holds one public HashMap of articles, null until a caller assigns it.
 */
package com.uc.application.infoflow.model.articlemodel;

import java.util.HashMap;

public final class PendingCardStore {
    public HashMap articleMap;
}
