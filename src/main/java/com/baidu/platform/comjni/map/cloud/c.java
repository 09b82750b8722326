package com.baidu.platform.comjni.map.cloud;

/**
 * Posted by b to the main thread: hands a reply that arrived on another thread to the centre.
 */
class c implements Runnable {
    private final b callback;
    private final String response;

    c(b callback, String response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.center.f(response);
    }
}
