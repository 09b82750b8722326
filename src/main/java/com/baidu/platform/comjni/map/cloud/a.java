/*
 * Builds request URLs for three kinds of cloud query, sends them asynchronously and routes each
 * JSON reply or error to one registered CloudListener. Each public request method sets requestType
 * and appendToken, then e() turns the URL into the final request string and d() hands it to
 * AsyncHttpClient with a b callback. On failure b calls a(int) with an error code; on success it
 * calls f(), which parses the reply into the result type chosen by requestType. Lock a is shared
 * by listener assignment and every listener callback.
 */
package com.baidu.platform.comjni.map.cloud;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.cloud.CloudListener;
import com.baidu.mapapi.cloud.CloudRgcResult;
import com.baidu.mapapi.cloud.CloudSearchResult;
import com.baidu.mapapi.cloud.DetailSearchResult;
import com.baidu.mapapi.http.AsyncHttpClient;
import com.baidu.mapapi.http.HttpClient;
import com.baidu.mapsdkplatform.comjni.util.AppMD5;

import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Runs one cloud request at a time. Field requestType holds the request kind (10001 search,
 * 10002 detail, 10003 rgc). Field requestType is read when the reply arrives, so the reply is
 * routed by whichever kind was set last.
 */
public class a implements ICloudCenter{

    /**
     * Assigned through a(CloudListener) under lock a; every delivery in a(int) and f() calls it
     * while holding the same lock.
     */
    private CloudListener listener;
    private int requestType;
    private boolean appendToken;
    private boolean appendSign;
    /**
     * Reentrant lock guarding the listener, so swapping the listener cannot interleave with a
     * callback in progress.
     */
    protected final Lock a;
    private AsyncHttpClient httpClient;
    /**
     * Raw body of the latest successful reply, written by b.onSuccess before any parsing.
     */
    String lastResponse;
    /**
     * Bound to the main looper in the constructor; b posts to it when a reply arrives off the main
     * thread.
     */
    Handler mainHandler;
    
    /**
     * Delivers an empty result with the error code to the listener for the current kind. Before
     * any request, requestType is 0 and nothing is delivered.
     */
    void a(int errCode){
        switch (this.requestType) {
        case 10001:
            CloudSearchResult cloudResult = new CloudSearchResult();
            a.lock();
            try {
                listener.onGetSearchResult(cloudResult, errCode);
            } finally {
                a.unlock();
            }
            break;
        case 10002:
            DetailSearchResult cloudDetailResult = new DetailSearchResult();
            a.lock();
            try {
                listener.onGetDetailSearchResult(cloudDetailResult, errCode);
            } finally {
                a.unlock();
            }
            break;
        case 10003:
            CloudRgcResult cloudRgcResult = new CloudRgcResult();
            a.lock();
            try {
                listener.onGetCloudRgcResult(cloudRgcResult, errCode);
            } finally {
                a.unlock();
            }
            break;
        default:
            break;
        }
    }
    
    /**
     * True only when the calling thread's looper is the main looper; a thread with no looper gets
     * null here and so false.
     */
    final boolean a(){
        Looper looper = Looper.myLooper();
        if (looper == Looper.getMainLooper()) {
            return true;
        }
        return false;
    }
    
    /**
     * Returns false without sending when e() produced null (empty URL or no auth token); otherwise
     * it starts the GET and returns true at once, before any reply, so true only means the request
     * was queued.
     */
    private boolean d(String urlParamStr) {
        boolean bRet = true;
        
        if (urlParamStr == null) {
            bRet = false;
        }else{
            this.httpClient.get(urlParamStr, new b(this));
        }
        
        return bRet;
    }
    
    /**
     * A null or empty URL yields null without notifying the listener, while a missing auth token
     * yields null after reporting -4. Parts are added in a fixed order: optional token, then phone
     * info, then the sign.
     */
    private String e(String url){
        String retUrl = null;
        if(url!=null && !url.equals("")){
           
            String mcode = HttpClient.getAuthToken();
            if (mcode == null) {
                a(-4);//授权验证失败
                return retUrl;
            }
            
            if (appendToken) {
                retUrl = url + "&token=" + AppMD5.encodeUrlParamsValue(mcode);
            }else{
                retUrl = url;
        }
            // Phone info goes in before the sign, so the sign below covers it and the token.
            retUrl += HttpClient.getPhoneInfo();
            if (appendSign) {
                // The sign is computed over the encoded query as it stands at this point, so it is
                // added last; anything appended after it would not be covered.
                retUrl += "&sign="
                    + AppMD5.getSignMD5String(Uri.parse(retUrl).buildUpon().build().getEncodedQuery());
            }

        }
        return retUrl;
    }
    
    /**
     * If the response is not valid JSON, the listener gets 1, as for any other failure.
     */
    final void f(String response){
        JSONObject jsonRoot = null;
        try {
            jsonRoot = new JSONObject(response);
        } catch (JSONException e) {
            e.printStackTrace();
            a(1);//未知错误
            return;
        }
        

        // A JSONException inside parseFromJSON is only printed; the partly filled result is still
        // delivered with whatever status it holds.
        switch (this.requestType) {
        case 10001:
            CloudSearchResult cloudResult = new CloudSearchResult();
            try {
                cloudResult.parseFromJSON(jsonRoot);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            a.lock();
            try {
                listener.onGetSearchResult(cloudResult, cloudResult.status);
            } finally {
                a.unlock();
            }
            break;
        case 10002:
            DetailSearchResult cloudDetailResult = new DetailSearchResult();
            try {
                cloudDetailResult.parseFromJSON(jsonRoot);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            a.lock();
            try {
                listener.onGetDetailSearchResult(cloudDetailResult, cloudDetailResult.status);
            } finally {
                a.unlock();
            }
            break;
        case 10003:
            CloudRgcResult cloudRgcResult = new CloudRgcResult();
            try {
                cloudRgcResult.parseFromJSON(jsonRoot);
            } catch (JSONException e) {
                e.printStackTrace();
            }
            a.lock();
            try {
                listener.onGetCloudRgcResult(cloudRgcResult, cloudRgcResult.status);
            } finally {
                a.unlock();
            }
            break;
        default:
            break;
        }
        
    }

    /**
     * Creating the Handler with the main looper lets replies reach the main thread whichever
     * thread builds this object.
     */
    public a() {
        this.a = new ReentrantLock();
        // Both flags default to true. Each request method resets appendToken, so only c() appends
        // the token.
        this.appendToken=true;
        this.appendSign=true;
        this.httpClient = new AsyncHttpClient();
        this.mainHandler = new Handler(Looper.getMainLooper());
    }


    @Override
    public void a(CloudListener listener) {
        // Taking the lock means a new listener takes effect only between deliveries, never in the
        // middle of one.
        this.a.lock();
        this.listener = listener;
        this.a.unlock();
    }

    @Override
    public boolean a(String url) {
        this.requestType=10001;
        this.appendToken=false;
        return this.d(this.e(url));
    }

    @Override
    public boolean b(String url) {
        this.requestType=10002;
        this.appendToken=false;
        return this.d(this.e(url));
    }

    @Override
    public boolean c(String url) {
        this.requestType=10003;
        this.appendToken=true;
        return this.d(this.e(url));
    }

}
