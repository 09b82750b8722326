package com.veltezo.askdeerexpress.dao.pojo;

/**
 * 关联寄件人和供货商（地址，与 HyUserAddress 相同）
 */
public class WlHyuserSupplierBean extends HyUserAddress {
}
