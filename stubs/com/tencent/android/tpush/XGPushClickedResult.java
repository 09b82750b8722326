// Replacement for the XG push SDK's XGPushClickedResult, written for this project.
package com.tencent.android.tpush;

public class XGPushClickedResult {
    private String customContent;

    public String getCustomContent() {
        return customContent;
    }
}
