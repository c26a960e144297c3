// Stand-in for the barcode library copy: a decoded code, its text and format.
package com.uc.external.barcode;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.Result;

public final class BarcodeResult {
    public final String text;
    public final BarcodeFormat format;
    public final long timestamp;

    public BarcodeResult(Result result) {
        this.text = result.getText();
        this.format = result.getBarcodeFormat();
        this.timestamp = result.getTimestamp();
    }
}
