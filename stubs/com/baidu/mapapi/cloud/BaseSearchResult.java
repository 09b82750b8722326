// Replacement for the Baidu map SDK's cloud result base (SDK not served), written for this project.
package com.baidu.mapapi.cloud;

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseSearchResult {
    /** The reply's status; 0 means done. */
    public int status;

    /** Reads the reply; a reply without a status throws and leaves status as it was. */
    public void parseFromJSON(JSONObject json) throws JSONException {
        status = json.getInt("status");
    }
}
