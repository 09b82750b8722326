// Replacement for the Baidu map SDK's CloudRgcResult (SDK not served), written for this project.
package com.baidu.mapapi.cloud;

public class CloudRgcResult extends BaseSearchResult {
}
