/*
 * Holds a single untyped list of child objects, null until assigned.
 */
package com.uc.infoflow.business.wemedia.bean.model;

import java.util.List;

public final class WemediaContainer {
    public List children;
}
