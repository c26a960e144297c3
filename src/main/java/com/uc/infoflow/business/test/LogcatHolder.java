/*
 * Holds a single static list, logcatBuffer, shared within the package.
 */
package com.uc.infoflow.business.test;

import java.util.ArrayList;

public final class LogcatHolder {
    static final ArrayList logcatBuffer = new ArrayList();
}
