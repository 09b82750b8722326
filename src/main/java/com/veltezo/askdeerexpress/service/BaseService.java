/*
 * Holds shared state and helpers for typed services: a Context set through init, a DAO, and two
 * Gson instances that parse a JSON array into a List<T> using jsonListType, which stays null until
 * a subclass sets it. The sendMessage helpers post to an Android Handler: a Serializable result or
 * an error String goes under the same bundle key "apply" with what set to Config.HandlerTagOk or
 * Config.HandlerTagError, so the receiver must branch on what; the int overload sends a bare tag
 * with no data.
 */
package com.veltezo.askdeerexpress.service;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;

import com.google.gson.Gson;
import com.veltezo.askdeerexpress.dao.beas.BaseDao;
import com.veltezo.askdeerexpress.utils.Config;
import com.veltezo.askdeerexpress.utils.GsonBuilderUtil;

import java.io.Serializable;
import java.lang.reflect.Type;
import java.util.List;

public  abstract class BaseService<T> {
	
	protected Context context=null;
	protected BaseDao<T> baseDao=null;
	protected String beanName=null;
	protected Type jsonListType=null;
	protected Gson dateGson = GsonBuilderUtil.create();
	protected Class beanClass=null;
	protected Gson gson =new Gson();
	/**
	 * Same list parsing as fromJsonList, but through the Gson built by GsonBuilderUtil.create
	 * instead of a default Gson.
	 */
	public List<T> fromJsonListDate(String json) {
		return dateGson.fromJson(json, jsonListType);
	}

	public List<T> fromJsonList(String json) {
		return gson.fromJson(json, jsonListType);
	}
	
	protected void sendMessage(Serializable object,Handler returnHandler) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putSerializable("apply", object);
		message.setData(bundle);
		message.what = Config.HandlerTagOk;
		returnHandler.sendMessage(message);
	}
	
	protected void sendMessage(int handlerTag,Handler returnHandler) {
		Message message = new Message();
		message.what = handlerTag;
		returnHandler.sendMessage(message);
	}
	
	protected void sendMessageError(String errorMsg,Handler returnHandler) {
		Message message = new Message();
		Bundle bundle = new Bundle();
		bundle.putString("apply", errorMsg);
		message.setData(bundle);
		message.what = Config.HandlerTagError;
		returnHandler.sendMessage(message);
	}
	
	public void init(Context context){
		this.context=context;
	}
}
