// Stand-in for the web view core's cloud-config parser: holds the text to parse; subclasses read it.
package com.uc.webview.export.cd;

public abstract class CDParser {
    protected String mData;

    public CDParser() {
    }

    public CDParser(String data) {
        this.mData = data;
    }

    public void setData(String data) {
        this.mData = data;
    }

    public abstract void parse();
}
