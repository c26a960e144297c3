package com.uc.infoflow.base.jsinject.api;

/**
 * Base of the native handlers of one JS-SDK name space (the part before the dot of a method
 * name, "wemedia" for wemedia.openArticle).
 */
public abstract class AbstractJsApi {
}
