/*
 * Records one operation log entry with fields for the kind of target (jjType), the action
 * (doType), the resulting state (doState), a message, a time and sysUserName. Each code has a
 * String *Name companion that is filled separately. Only setDoMsg does any work beyond storing the
 * value: it trims the message.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
* 
* wl_log实体类
*
*/
public class WlLogBean implements Serializable{

    private Long wlLogBeanId;

	public Long getWlLogBeanId() {
		return wlLogBeanId;
	}

	public void setWlLogBeanId(Long wlLogBeanId) {
		this.wlLogBeanId = wlLogBeanId;
	}


    /**
     * Stored as a String whatever kind of key it holds. Numeric IDs must be turned into text
     * before setBeanKey, and lookups on it compare by text.
     */
    private String beanKey;

	public String getBeanKey() {
		return beanKey;
	}

	/**
	* 日志关联key(运单号、名义号、用户ID、货源ID)
	*/
	public void setBeanKey(String beanKey) {
		this.beanKey = beanKey;
	}


    private String sysUserName;

	public String getSysUserName() {
		return sysUserName;
	}

	public void setSysUserName(String sysUserName) {
		this.sysUserName = sysUserName;
	}


    private String jjTypeName;

	public String getJjTypeName() {
		return jjTypeName;
	}

	public void setJjTypeName(String jjTypeName) {
		this.jjTypeName = jjTypeName;
	}

    private Short jjType;

	public Short getJjType() {
		return jjType;
	}

	/**
	* 操作所属类型(0运单操作，1名义操作，2用户相关操作)
	*/
	public void setJjType(Short jjType) {
		this.jjType = jjType;
	}


    private String doTypeName;

	public String getDoTypeName() {
		return doTypeName;
	}

	public void setDoTypeName(String doTypeName) {
		this.doTypeName = doTypeName;
	}

    /**
     * setDoType does not fill doTypeName. A 5 set here with no name set still leaves getDoTypeName
     * returning null.
     */
    private Short doType;

	public Short getDoType() {
		return doType;
	}

	/**
	* do_type操作类型[0入仓(最后一次重回仓)，1出仓，2交寄，3签收（拒收退回），4修改，5副单]
	*/
	public void setDoType(Short doType) {
		this.doType = doType;
	}


    private String doStateName;

	public String getDoStateName() {
		return doStateName;
	}

	public void setDoStateName(String doStateName) {
		this.doStateName = doStateName;
	}

    private Short doState;

	public Short getDoState() {
		return doState;
	}

	/**
	* 操作后的状态
	*/
	public void setDoState(Short doState) {
		this.doState = doState;
	}


    private String doMsg;

	public String getDoMsg() {
		return doMsg;
	}

	/**
	* 操作信息
	*/
	public void setDoMsg(String doMsg) {
		// Trims leading and trailing whitespace and passes null through unchanged. For example, "
		// done " is stored as "done", and a message of only spaces becomes a zero-length string.
		this.doMsg = doMsg == null ? null : doMsg.trim();
	}


    /**
     * Stored untrimmed and unparsed, unlike doMsg, so the caller's exact text and format are kept.
     */
    private String doTime;

	public String getDoTime() {
		return doTime;
	}

	/**
	* doTime, 操作时间
	*/
	public void setDoTime(String doTime) {
		this.doTime = doTime;
	}

}
