/*
 * Receives one request's outcome for a. A NETWORK_ERROR failure becomes -3 and any other failure
 * becomes 1, both through a(int). A reply is saved to lastResponse and handled by f() on the main
 * thread, directly or through a c posted to mainHandler.
 */
package com.baidu.platform.comjni.map.cloud;

import com.baidu.mapapi.http.HttpClient;

class b extends HttpClient.ProtoResultCallback{
    final a center;
    
    b(a center){
        this.center = center;
    }
    
    @Override
    public void onFailed(HttpClient.HttpStateError error) {
        if (error == HttpClient.HttpStateError.NETWORK_ERROR) {
            this.center.a(-3);
        } else {
            this.center.a(1);//未知错误
        }
    }

    @Override
    public void onSuccess(String response) {
        this.center.lastResponse = response;
        if (this.center.a()) {
            this.center.f(response);
        } else {
            /**
             * 没有延时
             */
            this.center.mainHandler.post(new c(this, response));
        }
    }
}
