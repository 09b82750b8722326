/*
 * Serializable bean for one goods item, linked by id to a waybill, a goods name record, a user and
 * a warehouse area. It holds measurement figures, four Short state codes with their name strings,
 * a SysParameterSelBean selection with a message, a WlLogBean list and several display strings.
 * The six BigDecimal getters return a new zero when the field is null, so callers can add without
 * null checks. Other getters return the stored value, and setGoodCode trims its input.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * gm3 is stored independently of gm3Chang, gm3Kuan and gm3Gao, and nothing here computes it from
 * them. Changing one of those three values leaves gm3 unchanged.
 */
public class WlGoodsBean implements Serializable
{
    private Long wlGoodsId;
    private Long wlGoodsNamesId;
    private Integer hyUserId;

    private Long wlWaybillId;
    private Integer wlWarehouseFqId;
    private Short isinPackingbag;//0没有，1箱外
    private String goodCode;

    private String rkCode;

    private BigDecimal gkg;

    private BigDecimal gm3Chang;

    private BigDecimal gm3Kuan;

    private BigDecimal gm3Gao;

    private BigDecimal gm3;

    private BigDecimal gcz;

    private Short gtype;

    private Short ystate;

    private Short hstate;

    private Short wstate;

    private Short jstate;

    /**
     * wlGoodsNamesRkId and wlGoodsNamesIdRk are two distinct fields with near-identical names and
     * their own accessors, so check which one a caller means before changing either.
     */
    private Long wlGoodsNamesRkId;
    private Long wlGoodsNamesIdRk;

    /**
     * Only a reference is kept, so the same SysParameterSelBean instance may be shared with other
     * code.
     */
    private SysParameterSelBean ycSysSelect;

    private String ycMsg;


    private String createTime;//创建时间

    public Long getWlGoodsNamesRkId() {
        return wlGoodsNamesRkId;
    }

    public void setWlGoodsNamesRkId(Long wlGoodsNamesRkId) {
        this.wlGoodsNamesRkId = wlGoodsNamesRkId;
    }

    public Long getWlGoodsNamesIdRk() {
        return wlGoodsNamesIdRk;
    }

    public void setWlGoodsNamesIdRk(Long wlGoodsNamesIdRk) {
        this.wlGoodsNamesIdRk = wlGoodsNamesIdRk;
    }

    public String getYcMsg() {
        return ycMsg;
    }

    public void setYcMsg(String ycMsg) {
        this.ycMsg = ycMsg;
    }

    public SysParameterSelBean getYcSysSelect() {
        return ycSysSelect;
    }

    public void setYcSysSelect(SysParameterSelBean ycSysSelect) {
        this.ycSysSelect = ycSysSelect;
    }

    public String getRkCode() {
        return rkCode;
    }

    public void setRkCode(String rkCode) {
        this.rkCode = rkCode;
    }

    /**
     * telephone and the later tel field are separate, so setting one does not change the other.
     */
    private String telephone;//运单联系号码
    private String waybillNumber;//运单号

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber;
    }

    public Long getWlGoodsId() {
        return wlGoodsId;
    }

    /**
     * The setter keeps the given list object and the getter returns it, so both the caller and
     * this bean see any later changes to it.
     */
    private List<WlLogBean> wlLogBeans;

    public List<WlLogBean> getWlLogBeans() {
        return wlLogBeans;
    }

    public void setWlLogBeans(List<WlLogBean> wlLogBeans) {
        this.wlLogBeans = wlLogBeans;
    }

    public String getJstateDesc() {
        return jstateDesc;
    }

    public void setJstateDesc(String jstateDesc) {
        this.jstateDesc = jstateDesc;
    }

    private String jstateDesc;
    private String wlWarehouseFqName;

    public String getWlWarehouseFqName() {
        return wlWarehouseFqName;
    }

    public void setWlWarehouseFqName(String wlWarehouseFqName) {
        this.wlWarehouseFqName = wlWarehouseFqName;
    }

    private String cmCode;

    public String getCmCode() {
        return cmCode;
    }

    public void setCmCode(String cmCode) {
        this.cmCode = cmCode;
    }

    /**
     * These name strings are not derived from ystate, hstate, wstate or jstate. They stay null
     * until set, and changing a code does not update its name.
     */
    private String ystateName, hstateName, wstateName, jstateName, names, sysUserName;


    public String getYstateName() {
        return ystateName;
    }

    public void setYstateName(String ystateName) {
        this.ystateName = ystateName;
    }

    public String getHstateName() {
        return hstateName;
    }

    public void setHstateName(String hstateName) {
        this.hstateName = hstateName;
    }

    public String getWstateName() {
        return wstateName;
    }

    public void setWstateName(String wstateName) {
        this.wstateName = wstateName;
    }

    public String getJstateName() {
        return jstateName;
    }

    public void setJstateName(String jstateName) {
        this.jstateName = jstateName;
    }

    public String getNames() {
        return names;
    }

    public void setNames(String names) {
        this.names = names;
    }

    public String getSysUserName() {
        return sysUserName;
    }

    public void setSysUserName(String sysUserName) {
        this.sysUserName = sysUserName;
    }

    public void setWlGoodsId(Long wlGoodsId) {
        this.wlGoodsId = wlGoodsId;
    }

    public Long getWlGoodsNamesId() {
        return wlGoodsNamesId;
    }

    public void setWlGoodsNamesId(Long wlGoodsNamesId) {
        this.wlGoodsNamesId = wlGoodsNamesId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public Integer getWlWarehouseFqId() {
        return wlWarehouseFqId;
    }

    public void setWlWarehouseFqId(Integer wlWarehouseFqId) {
        this.wlWarehouseFqId = wlWarehouseFqId;
    }

    public Short getIsinPackingbag() {
        return isinPackingbag;
    }

    public void setIsinPackingbag(Short isinPackingbag) {
        this.isinPackingbag = isinPackingbag;
    }

    public String getGoodCode() {
        return goodCode;
    }

    public void setGoodCode(String goodCode) {
        // The input is trimmed, so " A01 " is stored as "A01"; null stays null and an all-space
        // code becomes "".
        this.goodCode = goodCode == null ? null : goodCode.trim();
    }

    public BigDecimal getGkg() {
        // A null field returns new BigDecimal(0), so an unset value and an explicit zero look the
        // same through the getter. The returned zero has scale 0, so equals against a value like
        // 0.00 is false and compareTo should be used.
        return gkg != null ? gkg : new BigDecimal(0);
    }

    public void setGkg(BigDecimal gkg) {
        this.gkg = gkg;
    }

    public BigDecimal getGm3Chang() {
        return gm3Chang != null ? gm3Chang : new BigDecimal(0);
    }

    public void setGm3Chang(BigDecimal gm3Chang) {
        this.gm3Chang = gm3Chang;
    }

    public BigDecimal getGm3Kuan() {
        return gm3Kuan != null ? gm3Kuan : new BigDecimal(0);
    }

    public void setGm3Kuan(BigDecimal gm3Kuan) {
        this.gm3Kuan = gm3Kuan;
    }

    public BigDecimal getGm3Gao() {
        return gm3Gao != null ? gm3Gao : new BigDecimal(0);
    }


    public void setGm3Gao(BigDecimal gm3Gao) {
        this.gm3Gao = gm3Gao;
    }

    public BigDecimal getGm3() {
        // A new zero is returned only for null. An explicit value is returned as stored, even if
        // it disagrees with the three dimension fields.
        return gm3 != null ? gm3 : new BigDecimal(0);
    }

    public void setGm3(BigDecimal gm3) {
        this.gm3 = gm3;
    }

    public BigDecimal getGcz() {
        return gcz != null ? gcz : new BigDecimal(0);
    }

    public void setGcz(BigDecimal gcz) {
        this.gcz = gcz;
    }

    public Short getGtype() {
        return gtype;
    }

    public void setGtype(Short gtype) {
        this.gtype = gtype;
    }

    public Short getYstate() {
        return ystate;
    }

    public void setYstate(Short ystate) {
        this.ystate = ystate;
    }

    public Short getHstate() {
        return hstate;
    }

    public void setHstate(Short hstate) {
        this.hstate = hstate;
    }

    public Short getWstate() {
        return wstate;
    }

    public void setWstate(Short wstate) {
        this.wstate = wstate;
    }

    public Short getJstate() {
        return jstate;
    }

    public void setJstate(Short jstate) {
        this.jstate = jstate;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public Integer getGoodsSlpl() {
        return goodsSlpl;
    }

    public void setGoodsSlpl(Integer goodsSlpl) {
        this.goodsSlpl = goodsSlpl;
    }

    public String getTel() {
        return tel;
    }

    public void setTel(String tel) {
        this.tel = tel;
    }

    /**
     * This Integer getter has no null default, unlike the BigDecimal getters above, so an unset
     * count reads as null and unboxing it throws NullPointerException.
     */
    private Integer goodsSlpl;//商品数量
    private String tel;
    private String userName;
}
