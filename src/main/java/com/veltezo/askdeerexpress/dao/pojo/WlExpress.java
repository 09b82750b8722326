/*
 * A courier company with a numeric id and a name. Both are boxed or text, so either may be null.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * 快递公司
 */
public class WlExpress implements Serializable {
    private Integer wlExpressId;

    private String ename;

    public Integer getWlExpressId() {
        return wlExpressId;
    }

    public void setWlExpressId(Integer wlExpressId) {
        this.wlExpressId = wlExpressId;
    }

    public String getEname() {
        return ename;
    }

    public void setEname(String ename) {
        this.ename = ename;
    }
}
