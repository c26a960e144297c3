/*
 * Accepts CDStruction objects one at a time or as a list.
 */
package com.uc.webview.export.cd;

import java.util.ArrayList;

public interface ICDReceiver {
    void addCDStruction(CDStruction cDStruction);

    void updateCDs(ArrayList arrayList);
}
