// Stand-in for the barcode client: how the scan screen was started.
package com.uc.external.barcode.client.android;

enum IntentSource {
    NATIVE_APP_INTENT,
    PRODUCT_SEARCH_LINK,
    ZXING_LINK,
    NONE
}
