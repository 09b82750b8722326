/*
 * Keeps a local key/value configuration table and sends the app's account, address, file, waybill,
 * coupon, payment and ordering calls to the remote API. Local settings go through getConfigValue
 * and save on the DAO that init wires in. The logged-in user is stored there as raw JSON under the
 * key "HyUser", and most request methods read it back to fill their "udocd" parameter. Each
 * request method builds a parameter map, starts an asynchronous call through StringRequestPost or
 * MultipartRequest, and returns the Cancelable at once. The callback later sends the caller's
 * Handler one of three things: bodies starting with "ErrorMsg" through sendMessageError, a parsed
 * bean, list or raw string through sendMessage, or the code 0 on failure. init must run before
 * anything that touches the database, which includes every method that reads the stored user.
 */
package com.veltezo.askdeerexpress.service.impl;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.JsonSyntaxException;
import com.google.gson.reflect.TypeToken;
import com.tencent.android.tpush.XGIOperateCallback;
import com.tencent.android.tpush.XGPushManager;
import com.tencent.mm.opensdk.utils.Log;
import com.veltezo.askdeerexpress.R;
import com.veltezo.askdeerexpress.dao.SysConfigDao;
import com.veltezo.askdeerexpress.dao.entity.SysConfig;
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductBean;
import com.veltezo.askdeerexpress.dao.pojo.DgOrderProductMsgBean;
import com.veltezo.askdeerexpress.dao.pojo.HyCountryCodeListBean;
import com.veltezo.askdeerexpress.dao.pojo.HyCzBean;
import com.veltezo.askdeerexpress.dao.pojo.HyCzSelectGjBean;
import com.veltezo.askdeerexpress.dao.pojo.HyUser;
import com.veltezo.askdeerexpress.dao.pojo.HyUserAddress;
import com.veltezo.askdeerexpress.dao.pojo.HyUserFiles;
import com.veltezo.askdeerexpress.dao.pojo.HyUserGoldBean;
import com.veltezo.askdeerexpress.dao.pojo.HyUserSmlz;
import com.veltezo.askdeerexpress.dao.pojo.InXd;
import com.veltezo.askdeerexpress.dao.pojo.ShareBean;
import com.veltezo.askdeerexpress.dao.pojo.SysContent;
import com.veltezo.askdeerexpress.dao.pojo.SysParameterSelBean;
import com.veltezo.askdeerexpress.dao.pojo.SysRegion;
import com.veltezo.askdeerexpress.dao.pojo.WeChatZFBean;
import com.veltezo.askdeerexpress.dao.pojo.WlBjbQdShowBean;
import com.veltezo.askdeerexpress.dao.pojo.WlCouponsBean;
import com.veltezo.askdeerexpress.dao.pojo.WlExpress;
import com.veltezo.askdeerexpress.dao.pojo.WlExpressShBean;
import com.veltezo.askdeerexpress.dao.pojo.WlFollowupBean;
import com.veltezo.askdeerexpress.dao.pojo.WlFollowupMsgBean;
import com.veltezo.askdeerexpress.dao.pojo.WlGoodsNamesBean;
import com.veltezo.askdeerexpress.dao.pojo.WlWarehouseBean;
import com.veltezo.askdeerexpress.dao.pojo.WlWaybillBean;
import com.veltezo.askdeerexpress.dao.pojo.XzProposalBean;
import com.veltezo.askdeerexpress.service.BaseService;
import com.veltezo.askdeerexpress.service.SysConfigService;
import com.veltezo.askdeerexpress.service.net.MultipartRequest;
import com.veltezo.askdeerexpress.service.net.StringRequestPost;
import com.veltezo.askdeerexpress.utils.BeanFactory;
import com.veltezo.askdeerexpress.utils.Config;
import com.veltezo.askdeerexpress.utils.DateUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.common.Callback;

/**
 * Binds the generic BaseService to SysConfig rows. The constructor and init set the inherited
 * beanName, jsonListType, beanClass and baseDao. The callbacks use the inherited context,
 * dateGson, sendMessage and sendMessageError.
 */
public class SysConfigServiceImpl extends BaseService<SysConfig> implements SysConfigService {


    /**
     * DAO for the config table. It stays null until init runs, so getConfigValue, save and
     * everything built on them (freshTime, isNeedFresh, getSysUser and so every request method
     * that reads the user) need init first.
     */
    private SysConfigDao sysConfigDao = null;

    /**
     * Records the DAO bean name that init looks up, and gives the base class the element class and
     * list type it needs to deserialize SysConfig data. The database is not touched here.
     */
    public SysConfigServiceImpl(String beanName){
        this.beanName = beanName;
        // The anonymous TypeToken subclass keeps the generic type List<SysConfig> at runtime,
        // which a plain class literal cannot carry.
        this.jsonListType = new TypeToken<List<SysConfig>>() {
        }.getType();
        this.beanClass = SysConfig.class;
    }

    /**
     * Order matters. super.init stores the context before the DAO is fetched with it. The same DAO
     * is then handed to the base class as baseDao, so inherited operations and the lookups here
     * work on one table.
     */
    @Override
    public void init(Context context) {
        super.init(context);
        // The cast assumes the bean registered under beanName is a SysConfigDao; BeanFactory
        // decides what comes back.
        sysConfigDao = (SysConfigDao) BeanFactory.getDaoBean(beanName,context);
        this.baseDao = sysConfigDao;
    }

    /**
     * Stores the current time under valueKey as whole minutes since the epoch, written as a
     * decimal string; isNeedFresh reads the same unit back.
     */
    @Override
    public void freshTime(String valueKey) {
        // Long division by 60 and then by 1000 truncates, so partial minutes are dropped; for
        // example 1,830,000 ms gives 30, not 30.5.
        this.save(valueKey,(new Date().getTime() / 60 / 1000)+"");
    }

    /**
     * Reports whether the interval named by type has passed since the minute count saved by
     * freshTime under valueKey. The first character of type picks the unit and the rest is parsed
     * as the amount, so type needs at least two characters and a numeric tail, or the parse
     * throws.
     */
    @Override
    public boolean isNeedFresh(String valueKey, String type) {//Mhd 分min h小时 d天 m月
        // No row for valueKey gives null here, which the next check turns into "refresh needed".
        String time =  getConfigValue(valueKey);
        if (time == null)
            return true;
        // A stored value that is not numeric makes parseDouble throw NumberFormatException, and
        // this method does not catch it.
        double timeL = Double.parseDouble(time);
        // Same minute unit as freshTime, so pass below is the number of elapsed minutes, possibly
        // fractional only through the stored value.
        double nowL = (new Date().getTime() / 60 / 1000);
        double pass = nowL - timeL;
        // Example: type "h12" gives num = 12 and selects the hour branch below; "d2" gives num = 2
        // and the day branch.
        double num = Double.parseDouble(type.substring(1));
        // Each branch converts elapsed minutes into its unit and returns false while that count is
        // still below num. With "d2" and pass = 2000: day = 2000 / 60 / 24 ≈ 1.39, which is below
        // 2, so no refresh yet.
        if (type.startsWith("d")){
            double day = pass / 60 / 24;
            if (day < num)
                return false;
        }else if(type.startsWith("w")){
            // A week is 10,080 minutes, so "w1" refreshes after pass reaches 10,080.
            double week = pass / 60 / 24 / 7;
            if (week < num)
                return false;
        }else if(type.startsWith("m")){
            // A month is taken as exactly 30 days here, so "m1" needs 43,200 elapsed minutes.
            double month = pass / 60 / 24 / 30;
            if (month < num)
                return false;
        }else if(type.startsWith("h")){
            // With "h12" and pass = 600, hour = 10, which is below 12, so the method returns
            // false.
            double hour = pass / 60;
            if (hour < num)
                return false;
        }else if(type.startsWith("M")){
            if (pass < num)
                return false;
        }

        // Reached when the interval has passed or when the first character matches no branch, so
        // an unknown unit letter always asks for a refresh.
        return true;
    }

    /**
     * Finds the row whose configKey equals the argument and returns its value. Returns null when
     * there is no such row.
     */
    @Override
    public String getConfigValue(String configKey) {
        SysConfig sc = sysConfigDao.findBySelector("configKey", "=", configKey);
        String configValue = null;
        if (sc != null) {
            configValue = sc.getConfigValue();
        }
        return configValue;
    }

    /**
     * Upsert by key: an existing row gets the new value, otherwise a new row is inserted. The
     * lookup runs outside the try, so an exception there reaches the caller.
     */
    @Override
    public void save(String configKey, String configValue) {
        SysConfig sc = sysConfigDao.findBySelector("configKey", "=", configKey);
        try {
            if (sc != null) {
                sc.setConfigValue(configValue);
                sysConfigDao.update(sc);
            } else {
                SysConfig bean = new SysConfig();
                bean.setConfigValue(configValue);
                bean.setConfigKey(configKey);
                sysConfigDao.insertBean(bean);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Stores the raw user JSON under the fixed key "HyUser", which is where getSysUser reads it
     * back.
     */
    @Override
    public void saveSysUser(String sysUser){
        this.save("HyUser",sysUser);
    }

    /**
     * Rebuilds the current user from the JSON stored under "HyUser". Each call re-reads the row
     * and re-parses it, so code that calls this twice in a row does two lookups.
     */
    @Override
    public HyUser getSysUser(){
        HyUser sysUser = null;
        try {
            // Gson returns null when given a null string, so a missing row yields null rather than
            // an exception.
            sysUser = dateGson.fromJson(this.getConfigValue("HyUser"), HyUser.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return sysUser;
    }

    /**
     * Login with utStr and inwStr. The reply is either a sentinel string or HyUser JSON. On
     * success the JSON becomes the stored user, a push account bind is started with the user
     * number, and code 1 is sent. A negative id maps to a code: -1 to 201, -2 to 202, -3 to 203,
     * -4 to 204, any other negative to 0.
     */
    @Override
    public Callback.Cancelable getUtin(final Handler handler, final String utStr, final String inwStr) {
        // This call does not read the stored user; "udocd" is the fixed "1", so it works before
        // anyone has logged in.
        Map<String,String> map = new HashMap<>();
        map.put("utStr",utStr);
        map.put("inwStr",inwStr);
        map.put("udotm", DateUtil.format_yyyyMMddHH(new Date()));//1小时
        map.put("udocd", "1");
        // The request runs asynchronously. The Cancelable comes back at once, and the Handler
        // learns the outcome later from the callback.
        return StringRequestPost.get("http://api.example/phone/hy/getUtin?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // An empty body, "-1" or "-110" counts as a refused login and is answered with
                // Config.HandlerTagLoginNo before any JSON parsing is tried.
                if (result.equals("") || result.equals("-1") || result.equals("-110")){
                    sendMessage(Config.HandlerTagLoginNo,handler);
                }else{
                    try {
                        // Gson can return null for a body that is only whitespace or the literal
                        // null, hence the null check that follows.
                        HyUser sysUser = dateGson.fromJson(result, HyUser.class);
                        if (sysUser == null){
                            sendMessage(0,handler);
                            return;
                        }
                        // A null id skips this block and falls through to saving the user; only an
                        // id that is present and negative counts as an error reply.
                        if (sysUser.getHyUserId() != null && sysUser.getHyUserId() < 0 ){
                            if (sysUser.getHyUserId() == -3){
                                sendMessage(203,handler);
                                return;
                            }else if (sysUser.getHyUserId() == -2){
                                sendMessage(202,handler);
                                return;
                            }else if (sysUser.getHyUserId() == -1){
                                sendMessage(201,handler);
                                return;
                            }else if (sysUser.getHyUserId() == -4){
                                sendMessage(204,handler);
                                return;
                            }
                            // Negative ids outside -1 to -4 get the generic failure code 0.
                            sendMessage(0,handler);
                            return;
                        }
                        // The user is saved before code 1 is sent, so a handler that reacts to
                        // success can already read the new user through getSysUser.
                        saveSysUser(result);
                        //绑定
                        if (sysUser.getUserNumb() != null)
                            XGPushManager.bindAccount(context, sysUser.getUserNumb(),new XGIOperateCallback() {
                                // Both bind callbacks only log. Code 1 is sent as soon as
                                // bindAccount returns, without waiting for either callback, so a
                                // failed bind does not change what the Handler receives.
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    Log.d("TPush", "账号绑定成功:"+sysUser.getUserNumb()+"，设备token为：" + data);
                                }
                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                    Log.d("TPush", "账号绑定失败，错误码：" + errCode+",错误信息："+msg);
                                }
                            });
                    } catch (JsonSyntaxException e) {
                        // Unparseable JSON reports 0 and returns, so code 1 is not also sent.
                        e.printStackTrace();
                        sendMessage(0,handler);
                        return;
                    }
                    // Reached only after the user was saved, whether or not a bind was started
                    // (there is none when the user number is null).
                    sendMessage(1,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Network or server failures are printed and reported as 0, the same code used for
                // bad JSON, so the Handler cannot tell the two apart.
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            // Cancellation sends nothing to the Handler, so after cancelling, the caller hears
            // nothing further from this request; onFinished adds nothing either.
            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks the server to issue a code for phone number tel with area code telQh. Like getUtin, it
     * needs no stored user.
     */
    @Override
    public Callback.Cancelable hqdlyzm(final Handler handler, String tel, String telQh) {
        Map<String,String> map = new HashMap<>();
        map.put("tel",tel);
        map.put("telQh",telQh);
        map.put("udocd", "1");
        return StringRequestPost.get("http://api.example/phone/hy/hqdlyzm?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The whole string, prefix included, goes to sendMessageError; any other body is
                // forwarded unparsed as a string.
                if (result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else{
                    sendMessage(result,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                // A transport failure becomes 0, which the Handler must tell apart from the string
                // results sent on success.
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Login with phone, area code and the code regCode. It follows the same scheme as getUtin,
     * with two differences: an empty body sends 0 instead of the login-refused tag, and only -1,
     * -2 and -3 get their own codes.
     */
    @Override
    public Callback.Cancelable dlyzm(final Handler handler, String tel, String telQh, String regCode) {
        Map<String,String> map = new HashMap<>();
        // Together with the fixed "udocd", these are the same two time and code parameters that
        // getUtin sends.
        map.put("udotm",DateUtil.format_yyyyMMddHH(new Date()));//1小时
        map.put("udocd", "1");
        map.put("tel",tel);
        map.put("telQh",telQh);
        map.put("regCode",regCode);
        return StringRequestPost.get("http://api.example/phone/hy/dlyzm?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The prefix test runs first, so a body such as "ErrorMsg..." is never handed to
                // Gson.
                if (result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result.equals("")){
                    sendMessage(0,handler);
                }else{
                    try {
                        HyUser sysUser = dateGson.fromJson(result, HyUser.class);
                        if (sysUser == null){
                            sendMessage(0,handler);
                            return;
                        }
                        // A zero or positive id is a successful login: the JSON is saved as the
                        // current user and the push bind is started.
                        if (sysUser.getHyUserId() >= 0 ){
                            saveSysUser(result);
                            //绑定
                            if (sysUser.getUserNumb() != null)
                            XGPushManager.bindAccount(context, sysUser.getUserNumb(),new XGIOperateCallback() {
                                @Override
                                public void onSuccess(Object data, int flag) {
                                    Log.d("TPush", "账号绑定成功:"+sysUser.getUserNumb()+"，设备token为：" + data);
                                }
                                @Override
                                public void onFail(Object data, int errCode, String msg) {
                                    Log.d("TPush", "账号绑定失败，错误码：" + errCode+",错误信息："+msg);
                                }
                            });
                        }else{
                            // Mapping: -1 gives 201, -2 gives 202, -3 gives 203. An id of -4
                            // matches none of these and, unlike in getUtin, ends in 0.
                            if (sysUser.getHyUserId() == -1){
                                sendMessage(201,handler);
                                return;
                            }else if (sysUser.getHyUserId() == -2){
                                sendMessage(202,handler);
                                return;
                            }else if (sysUser.getHyUserId() == -3){
                                sendMessage(203,handler);
                                return;
                            }
                            sendMessage(0,handler);
                            return;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0,handler);
                        return;
                    }
                    // Only the saved-user path reaches this line; every other path has already
                    // returned.
                    sendMessage(1,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches the list of country dialing codes and sends it as one HyCountryCodeListBean. Like
     * the other login-stage calls, it uses the fixed "udocd" value "1" and needs no stored user.
     */
    @Override
    public Callback.Cancelable getHyCountryCode(final Handler handler) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", "1");
        return StringRequestPost.get("http://api.example/phone/hy/getHyCountryCode?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result == null || result.equals("")){
                    sendMessage(0,handler);
                }else{
                    try {
                        // The whole reply maps to a single wrapper bean, so the list lives inside
                        // HyCountryCodeListBean and no TypeToken is needed.
                        HyCountryCodeListBean hyCountryCodeListBean = dateGson.fromJson(result, HyCountryCodeListBean.class);
                        sendMessage(hyCountryCodeListBean,handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0,handler);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Registration with phone, area code, code and password. A successful reply is saved as the
     * current user and bound for push, as in dlyzm. Negative ids use the same -1, -2, -3 to 201,
     * 202, 203 table.
     */
    @Override
    public Callback.Cancelable zcyzm(final Handler handler, String tel, String telQh, String regCode, String pwd) {
        Map<String,String> map = new HashMap<>();
        map.put("tel",tel);
        map.put("telQh",telQh);
        map.put("regCode",regCode);
        map.put("pwd",pwd);
        map.put("udocd", "1");
        return StringRequestPost.get("http://api.example/phone/hy/zcyzm?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // This method checks for null or empty before the prefix test, so an empty reply
                // takes the error path instead of becoming 0.
                if (result == null || result.equals("")){
                    // The empty reply is turned into a local error text from R.string.yanzmacw,
                    // with "ErrorMsg" added in front so it has the same shape as a server error.
                    sendMessageError("ErrorMsg"+context.getString(R.string.yanzmacw),handler);
                }else if (result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else{
                    try {
                        HyUser sysUser = dateGson.fromJson(result, HyUser.class);
                        if (sysUser == null){
                            sendMessage(0,handler);
                            return;
                        }
                        // A non-negative id means registration succeeded, and the new account
                        // becomes the stored user at once.
                        if (sysUser.getHyUserId() >= 0 ){
                            saveSysUser(result);
                            //绑定
                            if (sysUser.getUserNumb() != null)
                                XGPushManager.bindAccount(context, sysUser.getUserNumb(),new XGIOperateCallback() {
                                    @Override
                                    public void onSuccess(Object data, int flag) {
                                        Log.d("TPush", "账号绑定成功:"+sysUser.getUserNumb()+"，设备token为：" + data);
                                    }
                                    @Override
                                    public void onFail(Object data, int errCode, String msg) {
                                        Log.d("TPush", "账号绑定失败，错误码：" + errCode+",错误信息："+msg);
                                    }
                                });
                        }else{
                            if (sysUser.getHyUserId() == -1){
                                sendMessage(201,handler);
                                return;
                            }else if (sysUser.getHyUserId() == -2){
                                sendMessage(202,handler);
                                return;
                            }else if (sysUser.getHyUserId() == -3){
                                sendMessage(203,handler);
                                return;
                            }
                            // Any other negative id, for example -4, falls through to 0.
                            sendMessage(0,handler);
                            return;
                        }
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0,handler);
                        return;
                    }
                    // As in dlyzm, only the saved-user path gets here.
                    sendMessage(1,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches text for the given key and forwards the body unparsed. An empty reply becomes 0, and
     * error strings take the error path.
     */
    @Override
    public Callback.Cancelable getLanguage(final Handler handler, String key) {
        Map<String,String> map = new HashMap<>();
        map.put("udotm",DateUtil.format_yyyyMMddHH(new Date()));//1小时
        // Fixed "udocd" of "1", so this works without a stored user.
        map.put("udocd", "1");
        map.put("key", key);
        return StringRequestPost.get("http://api.example/phone/frontIndex/getLanguage?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if (result.equals("")){
                    sendMessage(0,handler);
                }else{
                    sendMessage(result,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    @Override
    public Callback.Cancelable getDbCounts(final Handler handler) {
        return null;
    }


    /**
     * Refreshes the current user's profile from the server and sends the parsed HyUser. With no
     * stored user it sends no request and returns null, so callers must accept a null Cancelable.
     * The fresh profile is not written back to the config table here.
     */
    @Override
    public Callback.Cancelable getMyInfo(final Handler handler) {
        Map<String,String> map = new HashMap<>();
        if(this.getSysUser() != null){
            // getSysUser runs a second time here, so the row is read and parsed twice.
            map.put("udocd",getSysUser().getTelVersion());
            return StringRequestPost.get("http://api.example/phone/hy/getMyInfo?", map, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    HyUser sysUser = null;
                    try {
                        // A parse failure leaves sysUser null, and that null is still sent, so the
                        // Handler gets null rather than 0.
                        sysUser = dateGson.fromJson(result, HyUser.class);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                    }
                    sendMessage(sysUser,handler);
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    sendMessage(0,handler);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
        // Reached only when getSysUser returned null at the start.
        return null;

    }


    /**
     * Sends only the profile fields whose arguments are non-null; a null argument leaves that key
     * out of the request. The reply string is forwarded, or routed as an error when it starts with
     * "ErrorMsg".
     */
    @Override
    public Callback.Cancelable saveMyInfo(Handler handler, String userName, String tel, String birthday,String sex,String userComname,String haddress){
        Map<String,String> map = new HashMap<>();
        // From here on, the stored user's telVersion is what fills "udocd", so these methods need
        // a logged-in user to exist.
        map.put("udocd",getSysUser().getTelVersion());
        if (userName != null)
            map.put("userName",userName);
        if (haddress != null)
            map.put("haddress",haddress);
        if (userComname != null)
            map.put("userComname",userComname);
        if (tel != null)
            map.put("tel",tel);
        if (birthday != null)
        map.put("birthday",birthday);
        if (sex != null)
            map.put("sex",sex);
        return StringRequestPost.get("http://api.example/phone/hy/saveMyInfo?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }
            // There is no empty-body case, so an empty reply reaches the Handler as an empty
            // string.
            @Override
            public void onSuccess(String result) {
                if (result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else{
                    sendMessage(result,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }


    /**
     * Sends a new password when pwd is non-null. With null, the request still goes out, carrying
     * only "udocd".
     */
    @Override
    public Callback.Cancelable saveMyInfoPwd(Handler handler, String pwd){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (pwd != null)
            map.put("pwd",pwd);
        return StringRequestPost.get("http://api.example/phone/hy/saveMyInfoPwd?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }
            @Override
            public void onSuccess(String result) {
                if (result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else{
                    sendMessage(result,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Loads the user's address list as HyUserAddress items. An empty body sends 1 rather than 0,
     * which keeps an empty answer apart from the 0 used for errors and bad JSON.
     */
    @Override
    public Callback.Cancelable getShdz(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/hy/getShdz?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result == null || result.equals("")) {
                    sendMessage(1, handler);
                } else {
                    try {
                        // The TypeToken captures List<HyUserAddress>, so Gson builds HyUserAddress
                        // elements rather than generic maps.
                        Type typs = new TypeToken<List<HyUserAddress>>() {
                        }.getType();
                        List<HyUserAddress> hyUserAddresses = dateGson.fromJson(result, typs);
                        // For a List type, Gson fills in an ArrayList, which is Serializable, so
                        // this cast holds for a parsed list.
                        sendMessage((Serializable) hyUserAddresses, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Deletes address hyUserAddressId. The reply body, error strings included, is forwarded as a
     * plain string without any prefix test.
     */
    @Override
    public Callback.Cancelable delShdz(final Handler handler, String hyUserAddressId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("hyUserAddressId",hyUserAddressId);
        return StringRequestPost.get("http://api.example/phone/hy/delShdz?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                   sendMessage(result,handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Loads one address by id and sends it as a HyUserAddress. Empty or unparseable replies become
     * 0.
     */
    @Override
    public Callback.Cancelable editShdz(final Handler handler, String hyUserAddressId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("hyUserAddressId",hyUserAddressId);
        return StringRequestPost.get("http://api.example/phone/hy/editShdz?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result == null || result.equals("")) {
                    sendMessage(0, handler);
                } else {
                    try {
                        HyUserAddress hyUserAddress = dateGson.fromJson(result, HyUserAddress.class);
                        sendMessage(hyUserAddress, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Lists regions, filtered by sysRegionId when it is given; when it is null the parameter is
     * left out. The empty-reply rule is the one getShdz uses: an empty body sends 1.
     */
    @Override
    public Callback.Cancelable getRegions(final Handler handler, String sysRegionId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (sysRegionId != null)
            map.put("sysRegionId",sysRegionId);
        return StringRequestPost.get("http://api.example/phone/hy/getRegions?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result == null || result.equals("")) {
                    sendMessage(1, handler);
                } else {
                    try {
                        Type typs = new TypeToken<List<SysRegion>>() {
                        }.getType();
                        List<SysRegion> sysRegions = dateGson.fromJson(result, typs);
                        sendMessage((Serializable) sysRegions, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends one address; hyUserAddressId is added only when given. The map holds Object values
     * because tel is a whole List<String>, and that is why this call goes through
     * StringRequestPost.getObject instead of get.
     */
    @Override
    public Callback.Cancelable saveShdz(final Handler handler, String hyUserAddressId, String linkUsername, List<String> tel, String regionPath, String district, String address, String zipCode,String isDef,String state,String msg,Double latitude,Double longitude){
        Map<String,Object> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (hyUserAddressId != null)
            map.put("hyUserAddressId",hyUserAddressId);
        // Coordinates are sent as their Double.toString text; for example 31.5 becomes "31.5".
        if (latitude != null)
            map.put("latitude",latitude.toString());
        if (longitude != null)
            map.put("longitude",longitude.toString());
        if (linkUsername != null)
            map.put("linkUsername",linkUsername);
        if (tel != null)
            map.put("tel",tel);
        if (regionPath != null)
            map.put("regionPath",regionPath);
        if (district != null)
            map.put("district",district);
        // address is left out when empty as well as when null. The other fields are left out only
        // for null, so an empty string is still sent for them.
        if (address != null && !address.equals(""))
            map.put("address",address);
        if (zipCode != null)
            map.put("zipCode",zipCode);
        if (isDef != null)
            map.put("isDef",isDef);
        if (state != null)
            map.put("state",state);
        if (msg != null)
            map.put("msg", msg);
        return StringRequestPost.getObject("http://api.example/phone/hy/saveShdz?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // The reply is forwarded as-is with no prefix test, so an error string reaches the
                // Handler as an ordinary result.
                sendMessage(result, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Asks the server for the full name that goes with a region path and forwards the body as a
     * string. regionPath is put in the map as given, even when null.
     */
    @Override
    public Callback.Cancelable getFullRegionNameByPath(final Handler handler, String regionPath){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("regionPath",regionPath);
        return StringRequestPost.get("http://api.example/phone/hy/getFullRegionNameByPath?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                sendMessage(result, handler);
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Lists the user's uploaded files as HyUserFiles items. Error strings take the error path and
     * every other body is parsed as a list.
     */
    @Override
    public Callback.Cancelable getMyFiles(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/hy/getMyFiles?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // An empty body goes to Gson here, which returns null for it, so the Handler can
                // receive a null list rather than 0.
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result != null){
                    try {
                        Type typs = new TypeToken<List<HyUserFiles>>(){}.getType();
                        List<HyUserFiles> hyUserFiles = dateGson.fromJson(result, typs);
                        sendMessage((Serializable) hyUserFiles, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                } else {
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Deletes the file hyUserFilesId and forwards the reply string or error.
     */
    @Override
    public Callback.Cancelable upYdFileScDel(final Handler handler,String hyUserFilesId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("hyUserFilesId",hyUserFilesId);
        return StringRequestPost.get("http://api.example/phone/hy/upYdFileScDel?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else{
                    sendMessage(result, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Uploads the file at path uploadFile as a multipart request. CommonCallback has no onCache,
     * so onSuccess and onError are the only callbacks that report. An empty reply sends 1, an
     * error reply takes the error path, and anything else is forwarded as the raw string.
     */
    @Override
    public Callback.Cancelable upYdFileScMy(final Handler handler,String uploadFile){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return MultipartRequest.fileUpload(uploadFile,"http://api.example/phone/hy/upYdFileScMy?", map,new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result == null || result.equals("")){
                    sendMessage(1,handler);
                }else if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else {
                    sendMessage(result, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                // Unlike most callbacks here, the exception is not printed; only the code 0 is
                // sent.
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {
            }
        });
    }

    /**
     * Uploads one file together with the cx value and parses the reply as HyUserSmlz. Empty
     * replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable upSmlzFile(final Handler handler,String uploadFile, String cx){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("cx", cx);
        return MultipartRequest.fileUpload(uploadFile,"http://api.example/phone/frontIndex/upSmlzFile?", map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                // The non-empty check wraps the prefix test here, so both error strings and beans
                // are considered only for a non-empty body.
                if (result != null && !result.equals("")){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        try {
                            HyUserSmlz hyUserSmlz = dateGson.fromJson(result, HyUserSmlz.class);
                            sendMessage(hyUserSmlz, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Submits idNumber and identitycardName and sends back the resulting HyUserSmlz. Reply
     * handling matches upSmlzFile.
     */
    @Override
    public Callback.Cancelable saveSmlz(final Handler handler,String idNumber, String identitycardName){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("idNumber", idNumber);
        map.put("identitycardName", identitycardName);
        return StringRequestPost.get("http://api.example/phone/frontIndex/saveSmlz?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("")){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        try {
                            HyUserSmlz hyUserSmlz = dateGson.fromJson(result, HyUserSmlz.class);
                            sendMessage(hyUserSmlz, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Reads the current HyUserSmlz record, handling empty, error and parse cases the same way
     * saveSmlz does.
     */
    @Override
    public Callback.Cancelable getSmlz(final Handler handler){
        Map<String,String> map = new HashMap<>();
        // The same time parameter that the login calls send is added here as well.
        map.put("udotm",DateUtil.format_yyyyMMddHH(new Date()));//1小时
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/frontIndex/getSmlz?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null && !result.equals("")){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        try {
                            HyUserSmlz hyUserSmlz = dateGson.fromJson(result, HyUserSmlz.class);
                            sendMessage(hyUserSmlz, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }

            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Fetches WlFollowupMsgBean items. The optional current value is sent as its decimal text, for
     * example 2 becomes "2", and is left out when null.
     */
    @Override
    public Callback.Cancelable getMyYwFront(final Handler handler, Integer current){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (current != null)
            map.put("current",current.toString());
        return StringRequestPost.get("http://api.example/phone/frontIndex/getMyYwFront?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Any body that does not start with the error prefix is parsed as a list, so an
                // empty reply becomes a null list from Gson rather than 0.
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else{
                    try {
                        Type typs = new TypeToken<List<WlFollowupMsgBean>>(){}.getType();
                        List<WlFollowupMsgBean> wlFollowupMsgBeans = dateGson.fromJson(result, typs);
                        sendMessage((Serializable) wlFollowupMsgBeans, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * A single call carrying only "udocd". The reply string is forwarded, or routed as an error.
     */
    @Override
    public Callback.Cancelable toHadReadHy(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/frontIndex/toHadReadHy?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else{
                  sendMessage(result,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Loads one WlFollowupBean by wlFollowupId. Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable getWlFollowupYdBean2(final Handler handler, String wlFollowupId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("wlFollowupId", wlFollowupId);
        return StringRequestPost.get("http://api.example/phone/frontIndex/getWlFollowupYdBean2?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result != null && !result.equals("")){
                    try {
                        WlFollowupBean wlFollowupBean = dateGson.fromJson(result, WlFollowupBean.class);
                        sendMessage(wlFollowupBean,handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends msg for wlFollowupId. With a file path, the same map goes to a multipart upload
     * endpoint; without one, a plain request goes to a separate endpoint. Both paths report the
     * same way: error strings take the error path and everything else is forwarded as a string.
     */
    @Override
    public Callback.Cancelable saveMsgToYwy(final Handler handler, String wlFollowupId, String msg, String uploadFile){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("wlFollowupId", wlFollowupId);
        map.put("msg", msg);
        if (uploadFile != null) {
            // The map is built before the branch, so the upload and the plain request carry
            // identical form fields, and only the file part differs.
            return MultipartRequest.fileUpload(uploadFile, "http://api.example/phone/frontIndex/upYdFileSaveMsgToYwy?", map, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        sendMessage(result, handler);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    sendMessage(0, handler);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            // A null uploadFile chooses this path, so callers select text-only sending by passing
            // null.
            return StringRequestPost.get("http://api.example/phone/frontIndex/saveMsgToYwy?", map, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        sendMessage(result, handler);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    sendMessage(0, handler);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }


    /**
     * Same reply handling as getWlFollowupYdBean2, but keyed by wlWaybillId and sent to its own
     * endpoint.
     */
    @Override
    public Callback.Cancelable getWlFollowupYdBean2HyYd(final Handler handler, String wlWaybillId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("wlWaybillId", wlWaybillId);
        return StringRequestPost.get("http://api.example/phone/frontIndex/getWlFollowupYdBean2HyYd?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result != null && !result.equals("")){
                    try {
                        WlFollowupBean wlFollowupBean = dateGson.fromJson(result, WlFollowupBean.class);
                        sendMessage(wlFollowupBean,handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Lists the user's coupons as WlCouponsBean items. Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable getWlCouponsBeanFront(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/hy/getWlCouponsBeanFront?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")){
                    if(result.startsWith("ErrorMsg")){
                        sendMessageError(result,handler);
                    }else {
                        try {
                            Type typs = new TypeToken<List<WlCouponsBean>>() {
                            }.getType();
                            List<WlCouponsBean> wlCouponsBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) wlCouponsBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else {
                    sendMessage(0,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Looks up cmCode. The reply "0" becomes code 1, an error string takes the error path, and any
     * other body is parsed as a WlExpressShBean.
     */
    @Override
    public Callback.Cancelable shExpress(final Handler handler, String cmCode){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("cmCode",cmCode);
        return StringRequestPost.get("http://api.example/phone/hy/shExpress?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result.equals("0")){
                    sendMessage(1,handler);
                }else if(result != null){
                    try {
                        WlExpressShBean wlExpressShBean = dateGson.fromJson(result, WlExpressShBean.class);
                        sendMessage(wlExpressShBean,handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Lists WlExpress entries. Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable getExpressGs(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/frontIndex/getExpressGs?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            Type typs = new TypeToken<List<WlExpress>>() {
                            }.getType();
                            List<WlExpress> wlExpresses = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) wlExpresses, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Fetches SysContent items, but only when isNeedFresh says the "h12" interval has passed for
     * the key "getSysContent". While fewer than 12 hours (720 minutes) have passed since the
     * minute count stored under that key, the method returns null, sends no request and sends no
     * message.
     */
    @Override
    public Callback.Cancelable getSysContent(final Handler handler) {
        Map<String,String> map = new HashMap<>();
        // The user is read before the freshness test, so a stored user is needed even when the
        // request is then skipped.
        map.put("udocd",getSysUser().getTelVersion());
        // With no value stored under "getSysContent", isNeedFresh returns true and the request
        // always goes out.
        if(!isNeedFresh("getSysContent","h12"))
            return null;
        return  StringRequestPost.get("http://api.example/phone/sys/getSysContent?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }
            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            Type typs = new TypeToken<List<SysContent>>() {
                            }.getType();
                            List<SysContent> sysContents = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) sysContents, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads an InXd for the given waybill; when wlWaybillId is null the parameter is left out. The
     * reply type is the same one saveWaybillKjkc and inXdView return.
     */
    @Override
    public Callback.Cancelable inXd(final Handler handler, String wlWaybillId) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (wlWaybillId != null)
            map.put("wlWaybillId",wlWaybillId);
        return  StringRequestPost.get("http://api.example/phone/hy/inXd?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result != null){
                    try {
                        InXd inXd = dateGson.fromJson(result, InXd.class);
                        sendMessage(inXd,handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Lists WlWarehouseBean items between a start and an end region path. A null start is sent as
     * "1.", while a null end is left out.
     */
    @Override
    public Callback.Cancelable getRcck(final Handler handler, String startRegionPath, String endRegionPath) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (startRegionPath != null)
            map.put("startRegionPath",startRegionPath);
        else
            map.put("startRegionPath","1.");
        if (endRegionPath != null)
            map.put("endRegionPath",endRegionPath);
        return  StringRequestPost.get("http://api.example/phone/hy/getRcck?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            Type typs = new TypeToken<List<WlWarehouseBean>>() {
                            }.getType();
                            List<WlWarehouseBean> wlWarehouseBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) wlWarehouseBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Lists WlBjbQdShowBean items. A null startWarehouseId is sent as "1", while a null
     * endRegionPath is left out.
     */
    @Override
    public Callback.Cancelable getQd(final Handler handler, String startWarehouseId, String endRegionPath) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (startWarehouseId != null)
            map.put("startWarehouseId",startWarehouseId);
        else
            map.put("startWarehouseId","1");
        if (endRegionPath != null)
            map.put("endRegionPath",endRegionPath);
        return  StringRequestPost.get("http://api.example/phone/hy/getQd?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            Type typs = new TypeToken<List<WlBjbQdShowBean>>() {
                            }.getType();
                            List<WlBjbQdShowBean> wlBjbQdShowBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) wlBjbQdShowBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Requests the parameter set named by the fixed "numb" value "ps_time_type" and sends one
     * SysParameterSelBean.
     */
    @Override
    public Callback.Cancelable getSysParameterSelBean(final Handler handler) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        map.put("numb", "ps_time_type");
        return StringRequestPost.get("http://api.example/phone/sys/getSysParameterSelBean?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result.startsWith("ErrorMsg")) {
                    sendMessageError(result, handler);
                } else if (result != null) {
                    try {
                        SysParameterSelBean sysParameterSelBean = dateGson.fromJson(result, SysParameterSelBean.class);
                        sendMessage(sysParameterSelBean, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                } else {
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });


    }

    /**
     * Loads a single SysContent by contentCode, as opposed to the list that getSysContent fetches.
     */
    @Override
    public Callback.Cancelable sysgetSysContentBean(final Handler handler, String contentCode) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        map.put("contentCode", contentCode);
        return StringRequestPost.get("http://api.example/phone/sys/getSysContentBean?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result.startsWith("ErrorMsg")) {
                    sendMessageError(result, handler);
                } else if (result != null) {
                    try {
                        SysContent sysContent = dateGson.fromJson(result, SysContent.class);
                        sendMessage(sysContent, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                } else {
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });

    }

    /**
     * Submits waybill details. Every argument except msg is sent only when non-null; msg is always
     * sent, as "" when null. The reply is parsed into the same InXd type that inXd returns, so a
     * screen can reuse one display path for both.
     */
    @Override
    public Callback.Cancelable saveWaybillKjkc(final Handler handler, String wlWaybillId,String shIdCmCode,String gkgYj,String names,String hyUserAddressId,String wlWarehouseId,String wlBjbQdJgQyId,String bx,String bxJe,String xcxFormIds,String bxOtj,String dfState,String msg,String psTimeType) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        if (wlWaybillId != null){
            map.put("wlWaybillId",wlWaybillId);
        }
        if (msg != null){
            map.put("msg",msg);
        }else {
            map.put("msg","");
        }
        if (psTimeType != null){
            map.put("psTimeType",psTimeType);
        }
        if (bxJe != null){
            map.put("bxJe",bxJe);
        }
          if (xcxFormIds != null){
            map.put("xcxFormIds",xcxFormIds);
        }
        if (bxOtj != null){
            map.put("bxOtj",bxOtj);
        }
        if (dfState != null){
            map.put("dfState",dfState);
        }

        if (shIdCmCode != null){
            map.put("shIdCmCode",shIdCmCode);
        }
        if (gkgYj != null){
            map.put("gkgYj",gkgYj);
        }
        if (names != null){
            map.put("names",names);
        }
        if (hyUserAddressId != null){
            map.put("hyUserAddressId",hyUserAddressId);
        }
        if (wlWarehouseId != null){
            map.put("wlWarehouseId",wlWarehouseId);
        }
        if (wlBjbQdJgQyId != null){
            map.put("wlBjbQdJgQyId",wlBjbQdJgQyId);
        }
        if (bx != null){
            map.put("bx",bx);
        }

        // Error strings take the error path, and every other body goes to Gson as InXd; an empty
        // body yields null rather than 0.
        return StringRequestPost.get("http://api.example/phone/hy/saveWaybillKjkc?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result != null){
                    try {
                        InXd inXd = dateGson.fromJson(result, InXd.class);
                        sendMessage(inXd,handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends wlBjbQdJgId when given, plus gkg and gm3, each defaulting to "0" when null, and
     * forwards the reply string.
     */
    @Override
    public Callback.Cancelable shJg(final Handler handler, String wlBjbQdJgId, String gkg,String gm3) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        if (wlBjbQdJgId != null){
            map.put("wlBjbQdJgId",wlBjbQdJgId);
        }
        if (gkg != null){
            map.put("gkg",gkg);
        }else{
            map.put("gkg","0");
        }
        if (gm3 != null){
            map.put("gm3",gm3);
        }else{
            map.put("gm3","0");
        }
        return StringRequestPost.get("http://api.example/phone/hy/shJg?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result != null){
                    sendMessage(result, handler);
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Lists WlWaybillBean items, filtered by whichever of pageId, otype and waybillNumber are
     * non-null.
     */
    @Override
    public Callback.Cancelable getMyKds(final Handler handler, String pageId, String otype, String waybillNumber) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        if (pageId != null){
            map.put("pageId",pageId);
        }
        if (otype != null){
            map.put("otype",otype);
        }
        if (waybillNumber != null){
            map.put("waybillNumber",waybillNumber);
        }
        return StringRequestPost.get("http://api.example/phone/frontIndex/getMyKds", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Only null is excluded before parsing. An empty body goes to Gson, which returns
                // null for it, and that null is then sent.
                if (result != null){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        try {
                            Type typs = new TypeToken<List<WlWaybillBean>>() {
                            }.getType();
                            List<WlWaybillBean> wlWaybillBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) wlWaybillBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Same shape as getMyKds, but filtered by cmCode and parsed as WlGoodsNamesBean items.
     */
    @Override
    public Callback.Cancelable getMyKdsKdbgs(final Handler handler, String pageId, String otype, String cmCode) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        if (pageId != null){
            map.put("pageId",pageId);
        }
        if (otype != null){
            map.put("otype",otype);
        }
        if (cmCode != null){
            map.put("cmCode",cmCode);
        }
        return StringRequestPost.get("http://api.example/phone/frontIndex/getMyKdsKdbgs", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        try {
                            Type typs = new TypeToken<List<WlGoodsNamesBean>>() {
                            }.getType();
                            List<WlGoodsNamesBean> wlGoodsNamesBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) wlGoodsNamesBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads WlExpressShBean details. Each of the five identifiers is sent only when non-null, and
     * any combination may be sent together.
     */
    @Override
    public Callback.Cancelable getExpressDesc(final Handler handler, String cmCode, String wlExpressId, String wlExpressShId,String wlWaybillId,String userType) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        if (cmCode != null){
            map.put("cmCode",cmCode);
        }
        if (wlExpressId != null)
            map.put("wlExpressId",wlExpressId);
        if (wlExpressShId != null)
            map.put("wlExpressShId",wlExpressShId);
        if (wlWaybillId != null)
            map.put("wlWaybillId",wlWaybillId);
        if (userType != null)
            map.put("userType",userType);

        return StringRequestPost.get("http://api.example/phone/frontIndex/getExpressDesc?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result,handler);
                }else if(result != null && !result.equals("")){
                    try {
                        WlExpressShBean wlExpressShBean = dateGson.fromJson(result, WlExpressShBean.class);
                        sendMessage(wlExpressShBean, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends an express update built from the non-null arguments. On success it builds its own
     * Message rather than calling sendMessage, so that the reply and this call's cmCode travel
     * together. cmCode is final because the callback reads it.
     */
    @Override
    public Callback.Cancelable updateExpress(final Handler handler, final String cmCode, Integer wlExpressId, Long wlExpressShId,String doType,String cmCodeOld) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        if (cmCode != null){
            map.put("cmCode",cmCode);
        }
        if (wlExpressId != null){
            map.put("wlExpressId", wlExpressId.toString());
        }
        if (wlExpressShId != null){
            map.put("wlExpressShId", wlExpressShId.toString());
        }
        if (doType != null){
            map.put("doType", doType);
        }
        if (cmCodeOld != null){
            map.put("cmCodeOld", cmCodeOld);
        }
        return StringRequestPost.get("http://api.example/phone/frontIndex/updateExpress?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result.startsWith("ErrorMsg")){
                    sendMessageError(result, handler);
                }else if(result != null){
                    // The Handler reads the reply under the bundle key "apply" and this request's
                    // own code under "cmCode". For example, a reply "ok" for cmCode "A1" arrives
                    // as what = Config.HandlerTagOk with both entries set.
                    Message message = new Message();
                    Bundle bundle = new Bundle();
                    bundle.putString("apply", result);
                    bundle.putString("cmCode", cmCode);
                    message.setData(bundle);
                    message.what = Config.HandlerTagOk;
                    handler.sendMessage(message);
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Submits the waybill wlWaybillId when given and forwards the reply string or error.
     */
    @Override
    public Callback.Cancelable saveWaybillKjkcTjdd(final Handler handler, String wlWaybillId) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        if (wlWaybillId != null){
            map.put("wlWaybillId",wlWaybillId);
        }
        return StringRequestPost.get("http://api.example/phone/hy/saveWaybillKjkcTjdd?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")) {
                    sendMessageError(result, handler);
                }else{
                    sendMessage(result, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Loads an InXd for a waybill and, optionally, a goods entry; each id is left out when null.
     */
    @Override
    public Callback.Cancelable inXdView(final Handler handler, String wlWaybillId, String wlGoodsNamesId) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (wlWaybillId != null)
            map.put("wlWaybillId",wlWaybillId);
        if (wlGoodsNamesId != null)
            map.put("wlGoodsNamesId",wlGoodsNamesId);
        return  StringRequestPost.get("http://api.example/phone/hy/inXdView?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")) {
                    sendMessageError(result, handler);
                }else if(result != null){
                    try {
                        InXd inXd = dateGson.fromJson(result, InXd.class);
                        sendMessage(inXd,handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Posts tsMsg, left out when null, and forwards the reply string. saveXzProposalFile posts to
     * the same path with a file attached.
     */
    @Override
    public Callback.Cancelable saveXzProposal(final Handler handler, String tsMsg) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (tsMsg != null)
            map.put("tsMsg",tsMsg);
        return  StringRequestPost.get("http://api.example/phone/hy/saveXzProposal?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")) {
                    sendMessageError(result, handler);
                }else if(result != null){
                    sendMessage(result,handler);
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Uploads filePath under the part name "img", together with xzProposalId and name. It uses
     * MultipartRequest.fileUploadName rather than fileUpload so that the part name can be set.
     */
    @Override
    public Callback.Cancelable saveXzProposalFile(final Handler handler, String xzProposalId, String name, String filePath) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("xzProposalId",xzProposalId);
        map.put("name",name);
        return MultipartRequest.fileUploadName(filePath,"img","http://api.example/phone/hy/saveXzProposal?", map, new Callback.CommonCallback<String>() {
            @Override
            public void onSuccess(String result) {
                if (result.startsWith("ErrorMsg")) {
                    sendMessageError(result, handler);
                } else if (result != null) {
                    sendMessage(result, handler);
                } else {
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0, handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    /**
     * Lists XzProposalBean items, for the given pageId when non-null.
     */
    @Override
    public Callback.Cancelable xzProposalList(final Handler handler, String pageId) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd", getSysUser().getTelVersion());
        if (pageId != null)
            map.put("pageId",pageId);
        return  StringRequestPost.get("http://api.example/phone/hy/xzProposalList?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                // Any body without the error prefix is parsed as a list; an empty body yields a
                // null list.
                if (result.startsWith("ErrorMsg")){
                    sendMessageError(result, handler);
                }else{
                    try {
                        Type typs = new TypeToken<List<XzProposalBean>>() {
                        }.getType();
                        List<XzProposalBean> xzProposalBeans = dateGson.fromJson(result, typs);
                        sendMessage((Serializable) xzProposalBeans, handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0, handler);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Deletes waybill wlWaybillId and forwards the reply string or error.
     */
    @Override
    public Callback.Cancelable delWlWaybill(final Handler handler, String wlWaybillId) {
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (wlWaybillId != null)
            map.put("wlWaybillId",wlWaybillId);

        return  StringRequestPost.get("http://api.example/phone/hy/delWlWaybill?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")) {
                    sendMessageError(result, handler);
                }else if(result != null){
                    sendMessage(result, handler);
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Asks which coupons apply to a waybill for the given subtotal and currency. All three values
     * are put in the map even when null.
     */
    @Override
    public Callback.Cancelable getWlCouponsBeanFrontCanUse(final Handler handler, String wlWaybillId,String orderSubtotalAmt,String currency){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("orderSubtotalAmt",orderSubtotalAmt);
        map.put("wlWaybillId",wlWaybillId);
        map.put("currency",currency);
        return StringRequestPost.get("http://api.example/phone/hy/getWlCouponsBeanFrontCanUse?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        try {
                            Type typs = new TypeToken<List<WlCouponsBean>>() {
                            }.getType();
                            List<WlCouponsBean> wlCouponsBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) wlCouponsBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }



    /**
     * Loads a HyCzSelectGjBean. Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable getCountryIdsInYhq(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/hy/getCountryIdsInYhq?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {

                            HyCzSelectGjBean hyCzSelectGjBean = dateGson.fromJson(result, HyCzSelectGjBean.class);
                            sendMessage(hyCzSelectGjBean, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Loads the HyCzBean for countryId. Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable hygetHyCzBean(final Handler handler, String countryId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("countryId",countryId);
        return StringRequestPost.get("http://api.example/phone/hy/getHyCzBean?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            HyCzBean hyCzBean = dateGson.fromJson(result, HyCzBean.class);
                            sendMessage(hyCzBean, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Lists HyUserGoldBean items. Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable getHyUserGoldBean(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/hy/getHyUserGoldBean?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            Type typs = new TypeToken<List<HyUserGoldBean>>() {
                            }.getType();
                            List<HyUserGoldBean> hyUserGoldBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) hyUserGoldBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Fetches a string and forwards it unparsed, or routes it as an error.
     */
    @Override
    public Callback.Cancelable getAppZffs(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/sale/getAppZffs?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        sendMessage(result, handler);
                    }
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends waybill, subtotal, gold, coupon and goods ids, and hadSendJe only when non-null.
     * Replies of 10 characters or fewer are passed on as plain strings; longer ones are parsed as
     * WeChatZFBean.
     */
    @Override
    public Callback.Cancelable wxZfYdApp(final Handler handler, String wlWaybillId, String subtotal, String gold, String wlCouponsId, String wlGoodsNamesId,String hadSendJe){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("wlWaybillId", wlWaybillId);
        map.put("subtotal", subtotal);
        map.put("gold", gold);
        map.put("wlCouponsId",wlCouponsId);
        map.put("wlGoodsNamesId",wlGoodsNamesId);
        if(hadSendJe != null)
            map.put("hadSendJe",hadSendJe);
        return StringRequestPost.get("http://api.example/phone/sale/wxZfYdApp?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else if(result.length() <= 10){
                        sendMessage(result, handler);
                    }else {
                        try {
                            WeChatZFBean weChatZFBean = dateGson.fromJson(result, WeChatZFBean.class);
                            sendMessage(weChatZFBean, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Requests a ShareBean with the fixed "fromFxz" value "1". Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable fyProUrl1(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("fromFxz","1");
        return StringRequestPost.get("http://api.example/phone/frontIndex/fyProUrl1?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            ShareBean shareBean = dateGson.fromJson(result, ShareBean.class);
                            sendMessage(shareBean, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Takes the same parameters as wxZfYdApp, but every non-empty, non-error reply is forwarded as
     * a string, with no length test and no parsing.
     */
    @Override
    public Callback.Cancelable zfbZfYd(final Handler handler, String wlWaybillId, String subtotal, String gold, String wlCouponsId, String wlGoodsNamesId,String hadSendJe){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("wlWaybillId", wlWaybillId);
        map.put("subtotal", subtotal);
        map.put("gold", gold);
        map.put("wlCouponsId",wlCouponsId);
        map.put("wlGoodsNamesId",wlGoodsNamesId);
        if(hadSendJe != null)
            map.put("hadSendJe",hadSendJe);
        return StringRequestPost.get("http://api.example/phone/sale/zfbZfYd?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        sendMessage(result,handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends hyUserGoldPromotionId and pprice, plus currency only when non-null, and forwards the
     * reply string.
     */
    @Override
    public Callback.Cancelable zfbQdCz(final Handler handler, String hyUserGoldPromotionId, String pprice, String currency){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("hyUserGoldPromotionId", hyUserGoldPromotionId);
        map.put("pprice", pprice);
        if(currency != null){
            map.put("currency",currency);
        }
        return StringRequestPost.get("http://api.example/phone/sale/zfbQdCz?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        sendMessage(result,handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Unlike zfbQdCz, currency is always put and "fromType" is fixed at "2". The reply is always
     * parsed as WeChatZFBean, without the short-string case that wxZfYdApp has.
     */
    @Override
    public Callback.Cancelable wxQdCz(final Handler handler, String hyUserGoldPromotionId, String pprice, String currency){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("hyUserGoldPromotionId", hyUserGoldPromotionId);
        map.put("pprice", pprice);
        map.put("currency",currency);
        map.put("fromType","2");
        return StringRequestPost.get("http://api.example/phone/sale/wxQdCz?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            WeChatZFBean weChatZFBean = dateGson.fromJson(result, WeChatZFBean.class);
                            sendMessage(weChatZFBean, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads a DgOrderProductBean by dgOrderProductId. Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable dgIndex(final Handler handler, String dgOrderProductId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("dgOrderProductId", dgOrderProductId);
        return StringRequestPost.get("http://api.example/phone/dg/dgIndex?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            DgOrderProductBean dgOrderProductBean = dateGson.fromJson(result, DgOrderProductBean.class);
                            sendMessage(dgOrderProductBean, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends product details from the non-null arguments. hyMsg falls back to a single space when
     * null, where saveWaybillKjkc uses an empty string. A file path selects the multipart
     * endpoint, and null selects the NotFile endpoint. Both forward the reply string and send 0
     * for an empty one.
     */
    @Override
    public Callback.Cancelable saveDgOrderProduct(final Handler handler, String dgOrderProductId,String uploadFile,String productUrl, String ggSl, String ggDesc, String hyMsg, String hyState,String hyUserAddressId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if(dgOrderProductId != null)
            map.put("dgOrderProductId", dgOrderProductId);
        if (productUrl != null)
            map.put("productUrl", productUrl);
        if (ggSl != null)
            map.put("ggSl", ggSl);
        if (ggDesc != null)
            map.put("ggDesc", ggDesc);
        if (hyMsg != null)
            map.put("hyMsg", hyMsg);
        else
            map.put("hyMsg", " ");
        if (hyState != null)
            map.put("hyState", hyState);
        if (hyUserAddressId != null)
            map.put("hyUserAddressId",hyUserAddressId);
        if (uploadFile != null) {
            // The same map serves both endpoints, so the only difference between the two requests
            // is the uploaded file part.
            return MultipartRequest.fileUpload(uploadFile, "http://api.example/phone/dg/saveDgOrderProduct?", map, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.equals("")) {
                        if (result.startsWith("ErrorMsg")) {
                            sendMessageError(result, handler);
                        } else {
                            sendMessage(result, handler);
                        }
                    } else {
                        sendMessage(0, handler);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    sendMessage(0, handler);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            return StringRequestPost.get("http://api.example/phone/dg/saveDgOrderProductNotFile?", map, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    if (result != null && !result.equals("")) {
                        if (result.startsWith("ErrorMsg")) {
                            sendMessageError(result, handler);
                        } else {
                            sendMessage(result, handler);
                        }
                    } else {
                        sendMessage(0, handler);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    sendMessage(0, handler);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }

    }

    /**
     * Lists DgOrderProductBean items, filtered by whichever of smType, orderNo and current are
     * non-null.
     */
    @Override
    public Callback.Cancelable dgOrderProductList(final Handler handler, String smType, String orderNo,String current){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if (smType != null)
            map.put("smType", smType);
        if (orderNo != null)
            map.put("orderNo", orderNo);
        if (current != null)
            map.put("current", current);
        return StringRequestPost.get("http://api.example/phone/dg/dgOrderProductList?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            Type typs = new TypeToken<List<DgOrderProductBean>>() {
                            }.getType();
                            List<DgOrderProductBean> dgOrderProductBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) dgOrderProductBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Loads one DgOrderProductBean for display. Empty replies and bad JSON give 0.
     */
    @Override
    public Callback.Cancelable dgOrderProductView(final Handler handler, String dgOrderProductId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("dgOrderProductId", dgOrderProductId);
        return StringRequestPost.get("http://api.example/phone/dg/dgOrderProductView?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")){
                    if(result.startsWith("ErrorMsg")){
                        sendMessageError(result,handler);
                    }else{
                        try {
                            DgOrderProductBean dgOrderProductBean = dateGson.fromJson(result, DgOrderProductBean.class);
                            sendMessage(dgOrderProductBean, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                }else {
                    sendMessage(0,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Deletes the order product and forwards the reply string or error.
     */
    @Override
    public Callback.Cancelable deleDgOrderProduct(final Handler handler, String dgOrderProductId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("dgOrderProductId", dgOrderProductId);
        return StringRequestPost.get("http://api.example/phone/dg/deleDgOrderProduct?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        sendMessage(result, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Sends dgOrderProductId to its own endpoint and forwards the reply string or error, just as
     * deleDgOrderProduct does.
     */
    @Override
    public Callback.Cancelable qxDgOrderProduct(final Handler handler, String dgOrderProductId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("dgOrderProductId", dgOrderProductId);
        return StringRequestPost.get("http://api.example/phone/dg/qxDgOrderProduct?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        sendMessage(result, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends dgOrderProductId and forwards the reply string or error.
     */
    @Override
    public Callback.Cancelable saveDoState(final Handler handler, String dgOrderProductId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("dgOrderProductId", dgOrderProductId);
        return StringRequestPost.get("http://api.example/phone/dg/saveDoState?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null){
                    if (result.startsWith("ErrorMsg")){
                        sendMessageError(result, handler);
                    }else{
                        sendMessage(result, handler);
                    }
                }else{
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    /**
     * Parses the reply as a JSON array of integers and sends the Integer[]. For example, "[2,0,5]"
     * arrives as an array of three values. There is no error-prefix branch here.
     */
    @Override
    public Callback.Cancelable getAllNoReads(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/frontIndex/getAllNoReads?",map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result != null && !result.equals("")){
                    try {
                        Integer[] sl = dateGson.fromJson(result, Integer[].class);
                        sendMessage(sl,handler);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        sendMessage(0,handler);
                    }
                }else{
                    sendMessage(0,handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Lists DgOrderProductMsgBean items, for the given order when dgOrderProductId is non-null.
     */
    @Override
    public Callback.Cancelable getDgOrderMsgs(final Handler handler, String dgOrderProductId){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        if(dgOrderProductId != null)
            map.put("dgOrderProductId",dgOrderProductId);
        return StringRequestPost.get("http://api.example/phone/dg/getDgOrderMsgs?",map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if (result != null) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        try {
                            Type typs = new TypeToken<List<DgOrderProductMsgBean>>() {
                            }.getType();
                            List<DgOrderProductMsgBean> dgOrderProductMsgBeans = dateGson.fromJson(result, typs);
                            sendMessage((Serializable) dgOrderProductMsgBeans, handler);
                        } catch (JsonSyntaxException e) {
                            e.printStackTrace();
                            sendMessage(0, handler);
                        }
                    }
                } else {
                    sendMessage(0, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Sends msg for an order. With a file path it goes as a multipart upload, and with null it
     * goes to the NoFile endpoint, the same split that saveMsgToYwy uses.
     */
    @Override
    public Callback.Cancelable saveDgOrderMsg(final Handler handler, String dgOrderProductId, String msg, String uploadFile){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("dgOrderProductId", dgOrderProductId);
        map.put("msg", msg);
        if (uploadFile != null) {
            return MultipartRequest.fileUpload(uploadFile, "http://api.example/phone/dg/saveDgOrderMsg?", map, new Callback.CommonCallback<String>() {
                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        sendMessage(result, handler);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    sendMessage(0, handler);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }else{
            return StringRequestPost.get("http://api.example/phone/dg/saveDgOrderMsgNoFile?", map, new Callback.CacheCallback<String>() {
                @Override
                public boolean onCache(String result) {
                    return false;
                }

                @Override
                public void onSuccess(String result) {
                    if (result.startsWith("ErrorMsg")) {
                        sendMessageError(result, handler);
                    } else {
                        sendMessage(result, handler);
                    }
                }

                @Override
                public void onError(Throwable ex, boolean isOnCallback) {
                    ex.printStackTrace();
                    sendMessage(0, handler);
                }

                @Override
                public void onCancelled(CancelledException cex) {

                }

                @Override
                public void onFinished() {

                }
            });
        }
    }

    /**
     * Sends the app's version string and forwards the server's reply string or error.
     */
    @Override
    public Callback.Cancelable isNeedUp(final Handler handler, String version){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        map.put("version", version);
        return StringRequestPost.get("http://api.example/phone/frontIndex/isNeedUp?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result, handler);
                }else{
                    sendMessage(result, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }


    /**
     * Fetches a content string and forwards it unparsed, or routes it as an error.
     */
    @Override
    public Callback.Cancelable getContentYdDgFwsm(final Handler handler){
        Map<String,String> map = new HashMap<>();
        map.put("udocd",getSysUser().getTelVersion());
        return StringRequestPost.get("http://api.example/phone/frontIndex/getContentYdDgFwsm?", map, new Callback.CacheCallback<String>() {
            @Override
            public boolean onCache(String result) {
                return false;
            }

            @Override
            public void onSuccess(String result) {
                if(result.startsWith("ErrorMsg")){
                    sendMessageError(result, handler);
                }else{
                    sendMessage(result, handler);
                }
            }

            @Override
            public void onError(Throwable ex, boolean isOnCallback) {
                ex.printStackTrace();
                sendMessage(0,handler);
            }

            @Override
            public void onCancelled(CancelledException cex) {

            }

            @Override
            public void onFinished() {

            }
        });
    }
}
