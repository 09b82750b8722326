// Replacement for the Baidu map SDK's CloudSearchResult (SDK not served), written for this project.
package com.baidu.mapapi.cloud;

public class CloudSearchResult extends BaseSearchResult {
}
