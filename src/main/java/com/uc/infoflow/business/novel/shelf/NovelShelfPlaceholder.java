/*
 * An empty final class that holds no state and defines no behaviour.
 */
package com.uc.infoflow.business.novel.shelf;

public final class NovelShelfPlaceholder {
}
