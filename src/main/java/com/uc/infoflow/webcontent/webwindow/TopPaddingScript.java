/*
 * Runnable that loads a javascript: URL into the owning window's web widget, setting the top
 * padding of the element with id divcenter to the owner's scrollHeight after ResTools.pxToDpI, and
 * its top margin to -250px.
 */
package com.uc.infoflow.webcontent.webwindow;

import com.uc.base.util.temp.ResTools;

public final class TopPaddingScript implements Runnable {
    final WebWindow owner;

    public TopPaddingScript(WebWindow owner) {
        this.owner = owner;
    }

    @Override // java.lang.Runnable
    public final void run() {
        this.owner.webWidget.loadUrl(String.format("javascript:(function(){ document.getElementById(\"divcenter\").style.paddingTop='%spx';document.getElementById(\"divcenter\").style.marginTop='-250px';})();", Integer.valueOf(ResTools.pxToDpI(this.owner.scrollHeight))));
    }
}
