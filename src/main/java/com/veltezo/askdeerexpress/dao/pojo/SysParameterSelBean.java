/*
 * Serializable value object for one parameter item: its id, name, data type and value, plus a list
 * of SysParameterSelBeanNV entries. Accessors store and return values as given, with no checks and
 * no copying of the list.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.util.List;

public class SysParameterSelBean implements Serializable{

    private Integer sysParameterId;//参数项的Id

    private String parameterName;  //参数项名称

    private Short dataType;//数据类型

    /**
     * The value is kept as a String whatever dataType holds; nothing here converts or checks it.
     */
    private String numb;//值
    public Integer getSysParameterId() {
        return sysParameterId;
    }

    public void setSysParameterId(Integer sysParameterId) {
        this.sysParameterId = sysParameterId;
    }

    public String getParameterName() {
        return parameterName;
    }

    public void setParameterName(String parameterName) {
        this.parameterName = parameterName;
    }

    public List<SysParameterSelBeanNV> getSysParameterSelBeanNVs() {
        return sysParameterSelBeanNVs;
    }

    public void setSysParameterSelBeanNVs(List<SysParameterSelBeanNV> sysParameterSelBeanNVs) {
        this.sysParameterSelBeanNVs = sysParameterSelBeanNVs;
    }

    /**
     * Starts as null rather than empty, so callers must check for null before iterating.
     */
    private List<SysParameterSelBeanNV> sysParameterSelBeanNVs=null;

    public Short getDataType() {
        return dataType;
    }

    public void setDataType(Short dataType) {
        this.dataType = dataType;
    }

    public String getNumb() {
        return numb;
    }

    public void setNumb(String numb) {
        this.numb = numb;
    }
}
