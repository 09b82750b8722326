// Replacement for the Baidu map SDK's DetailSearchResult (SDK not served), written for this project.
package com.baidu.mapapi.cloud;

public class DetailSearchResult extends BaseSearchResult {
}
