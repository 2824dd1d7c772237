package com.zalrator.utils;

import com.google.zxing.integration.android.IntentResult;

/**
 * What a barcode scan read. The contents are null when the scan was cancelled.
 */
public class ScanResult {

    private final String contents;

    public ScanResult(IntentResult result) {
        this.contents = result.getContents();
    }

    public String getContents() {
        return contents;
    }
}
