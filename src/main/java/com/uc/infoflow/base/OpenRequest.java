/*
 * Carries an open action with its type codes and url, and defaults to the main action.
 */
package com.uc.infoflow.base;

import android.content.Intent;

public final class OpenRequest {
    public String action = "main";
    public Intent intent;
    public int subType = -1;
    public int type = 0;
    public String url = "";
}
