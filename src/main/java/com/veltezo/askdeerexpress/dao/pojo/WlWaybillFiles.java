package com.veltezo.askdeerexpress.dao.pojo;

/**
 * 运单附件（InXd 中的名称，与 WlWaybillFilesBean 相同）
 */
public class WlWaybillFiles extends WlWaybillFilesBean {
}
