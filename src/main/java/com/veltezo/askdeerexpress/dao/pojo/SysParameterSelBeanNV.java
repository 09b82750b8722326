/*
 * Pairs a display name with a value. The accessors are named getpName and getpValue, with a
 * lowercase p after get.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 参数选项（名称/值）
 */
public class SysParameterSelBeanNV implements Serializable {
    private String pName;

    private String pValue;

    public String getpName() {
        return pName;
    }

    public void setpName(String pName) {
        this.pName = pName;
    }

    public String getpValue() {
        return pValue;
    }

    public void setpValue(String pValue) {
        this.pValue = pValue;
    }
}
