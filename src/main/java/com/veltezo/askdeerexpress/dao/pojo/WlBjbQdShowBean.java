/*
 * Carries one quote table row for display: identifiers tying the row to its table, section, price
 * and region, display texts, a long run of BigDecimal amounts, timing fields and several Short
 * flags. Accessors just store and return values, with one exception: the getters for szKg, szKgp,
 * xzKg and xzKgp substitute zero for null. Every other BigDecimal getter returns the field as
 * stored, so callers must handle null for those.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;

/**
 * 报价表显示字段
 */
public class WlBjbQdShowBean implements Serializable{
    private Integer wlBjbQdId;
    private Integer  endWarehouseId; //目地仓
    private Short qdType;//区段类型
    private Short seq;//序号
    private String jfdwName;//计价方法
    /**
     * jfdw is a Short code and jfdwName a separate text; nothing here keeps them in step.
     */
    private Short jfdw;//计价单位
    private Integer wlBjbQdJgQyId;//地区id
    private String rcAddress;//派送地址
    private String imgUrl;//介绍图片地址
    private String tableTitle;//表头
    private String tableMsg;//介绍消息

    private Integer wlBjbQdJgId;
    private Integer wlBjbId;
    private String jgName;
    private String cname;
    private String cname2;
    private String jgMsg;
    private String jgQyMsg;
    private String msg;
    private Integer level;
    /**
     * Among the BigDecimal fields, only szKg, szKgp, xzKg and xzKgp have getters that fall back to
     * zero.
     */
    private BigDecimal szKg;
    private BigDecimal szKgp;
    private BigDecimal xzKg;
    private BigDecimal xzKgp;
    /**
     * The kg and cbm amounts below, and kdJe, are returned as stored, so an unset one reads as
     * null.
     */
    private BigDecimal kg11p;
    private BigDecimal kg21p;
    private BigDecimal kg45p;
    private BigDecimal kg101p;
    private BigDecimal kg201p;
    private BigDecimal kdJe;
    private BigDecimal kg501p;
    private BigDecimal kg1001p;
    private BigDecimal kg3001p;
    private BigDecimal kg5001p;
    private BigDecimal kg10001p;

    private BigDecimal cbm1p;
    private BigDecimal cbm5p;
    private BigDecimal cbm10p;
    private BigDecimal cbm15p;
    private BigDecimal cbm20p;

    private Short totime; //完成时间
    private String totimeDesc; //完成时间描述
    private BigDecimal zzXs; //泡货折重系数
    private BigDecimal bxFy; //保险费用
    /**
     * dfType, dshkType and wfState are boxed Shorts, so an unset flag reads as null and unboxing
     * it to short would throw.
     */
    private Short dfType; //是否有到付
    private Short dshkType; //是否有代收货款
    private Short wfState;

    public String getImgUrl() {
        return imgUrl;
    }

    public void setImgUrl(String imgUrl) {
        this.imgUrl = imgUrl;
    }

    public String getTableTitle() {
        return tableTitle;
    }

    public void setTableTitle(String tableTitle) {
        this.tableTitle = tableTitle;
    }

    public String getTableMsg() {
        return tableMsg;
    }

    public void setTableMsg(String tableMsg) {
        this.tableMsg = tableMsg;
    }

    public Integer getWlBjbQdId() {
        return wlBjbQdId;
    }

    public Short getSeq() {
        return seq;
    }

    public void setSeq(Short seq) {
        this.seq = seq;
    }

    public Integer getEndWarehouseId() {
        return endWarehouseId;
    }

    public void setEndWarehouseId(Integer endWarehouseId) {
        this.endWarehouseId = endWarehouseId;
    }

    public String getRcAddress() {
        return rcAddress;
    }

    public void setRcAddress(String rcAddress) {
        this.rcAddress = rcAddress;
    }

    public void setWlBjbQdId(Integer wlBjbQdId) {
        this.wlBjbQdId = wlBjbQdId;
    }

    public Short getQdType() {
        return qdType;
    }

    public String getJfdwName() {
        return jfdwName;
    }

    public void setJfdwName(String jfdwName) {
        this.jfdwName = jfdwName;
    }

    public void setQdType(Short qdType) {
        this.qdType = qdType;
    }


    /**
     * cname and cname2 have separate accessors, and neither falls back to the other.
     */
    public String getCname() {
        return cname;
    }




    public String getJgMsg() {
        return jgMsg;
    }


    public String getJgQyMsg() {
        return jgQyMsg;
    }



    public void setJgQyMsg(String jgQyMsg) {
        this.jgQyMsg = jgQyMsg;
    }

    public Integer getWlBjbQdJgQyId() {
        return wlBjbQdJgQyId;
    }

    public void setWlBjbQdJgQyId(Integer wlBjbQdJgQyId) {
        this.wlBjbQdJgQyId = wlBjbQdJgQyId;
    }

    public void setJgMsg(String jgMsg) {
        this.jgMsg = jgMsg;
    }

    public void setCname(String cname) {
        this.cname = cname;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public Integer getWlBjbQdJgId() {
        return wlBjbQdJgId;
    }

    public void setWlBjbQdJgId(Integer wlBjbQdJgId) {
        this.wlBjbQdJgId = wlBjbQdJgId;
    }

    public Integer getWlBjbId() {
        return wlBjbId;
    }

    public void setWlBjbId(Integer wlBjbId) {
        this.wlBjbId = wlBjbId;
    }

    public String getJgName() {
        return jgName;
    }

    public void setJgName(String jgName) {
        this.jgName = jgName;
    }



    public Integer getLevel() {
        return level;
    }

    public void setLevel(Integer level) {
        this.level = level;
    }

    public Short getJfdw() {
        return jfdw;
    }

    public void setJfdw(Short jfdw) {
        this.jfdw = jfdw;
    }

    /**
     * Builds a fresh zero when the field is null, so arithmetic on the result never meets null.
     * The field itself stays null, so through this getter an unset value and an explicit zero look
     * the same. Example: after setSzKg(null), getSzKg() gives 0.
     */
    public BigDecimal getSzKg() {
        return szKg!=null?szKg:new BigDecimal(0);
    }

    /**
     * Stores the value as given, null included; the zero substitution happens only when the value
     * is read.
     */
    public void setSzKg(BigDecimal szKg) {
        this.szKg = szKg;
    }

    /**
     * Same null-to-zero fallback as getSzKg.
     */
    public BigDecimal getSzKgp() {
        return szKgp!=null?szKgp:new BigDecimal(0);
    }

    public void setSzKgp(BigDecimal szKgp) {
        this.szKgp = szKgp;
    }

    /**
     * Same null-to-zero fallback as getSzKg.
     */
    public BigDecimal getXzKg() {
        return xzKg!=null?xzKg:new BigDecimal(0);
    }

    public void setXzKg(BigDecimal xzKg) {
        this.xzKg = xzKg;
    }

    /**
     * Same null-to-zero fallback as getSzKg.
     */
    public BigDecimal getXzKgp() {
        return xzKgp!=null?xzKgp:new BigDecimal(0);
    }

    public void setXzKgp(BigDecimal xzKgp) {
        this.xzKgp = xzKgp;
    }

    /**
     * No fallback here: after setKg11p(null) this returns null, unlike getSzKg.
     */
    public BigDecimal getKg11p() {
        return kg11p;
    }

    public void setKg11p(BigDecimal kg11p) {
        this.kg11p = kg11p;
    }

    public BigDecimal getKg21p() {
        return kg21p;
    }

    public void setKg21p(BigDecimal kg21p) {
        this.kg21p = kg21p;
    }

    public BigDecimal getKg45p() {
        return kg45p;
    }

    public void setKg45p(BigDecimal kg45p) {
        this.kg45p = kg45p;
    }

    public BigDecimal getKg101p() {
        return kg101p;
    }

    public void setKg101p(BigDecimal kg101p) {
        this.kg101p = kg101p;
    }

    public BigDecimal getKg201p() {
        return kg201p;
    }

    public void setKg201p(BigDecimal kg201p) {
        this.kg201p = kg201p;
    }

    /**
     * kdJe is returned as stored and may be null.
     */
    public BigDecimal getKdJe() {
        return kdJe;
    }

    public void setKdJe(BigDecimal kdJe) {
        this.kdJe = kdJe;
    }

    public BigDecimal getKg501p() {
        return kg501p;
    }

    public void setKg501p(BigDecimal kg501p) {
        this.kg501p = kg501p;
    }

    public BigDecimal getKg1001p() {
        return kg1001p;
    }

    public void setKg1001p(BigDecimal kg1001p) {
        this.kg1001p = kg1001p;
    }

    public BigDecimal getKg3001p() {
        return kg3001p;
    }

    public void setKg3001p(BigDecimal kg3001p) {
        this.kg3001p = kg3001p;
    }

    public BigDecimal getKg5001p() {
        return kg5001p;
    }

    public void setKg5001p(BigDecimal kg5001p) {
        this.kg5001p = kg5001p;
    }

    public BigDecimal getKg10001p() {
        return kg10001p;
    }

    public void setKg10001p(BigDecimal kg10001p) {
        this.kg10001p = kg10001p;
    }

    /**
     * Like the kg amounts, the cbm amounts return null when unset.
     */
    public BigDecimal getCbm1p() {
        return cbm1p;
    }

    public void setCbm1p(BigDecimal cbm1p) {
        this.cbm1p = cbm1p;
    }

    public BigDecimal getCbm5p() {
        return cbm5p;
    }

    public void setCbm5p(BigDecimal cbm5p) {
        this.cbm5p = cbm5p;
    }

    public BigDecimal getCbm10p() {
        return cbm10p;
    }

    public void setCbm10p(BigDecimal cbm10p) {
        this.cbm10p = cbm10p;
    }

    public BigDecimal getCbm15p() {
        return cbm15p;
    }

    public void setCbm15p(BigDecimal cbm15p) {
        this.cbm15p = cbm15p;
    }

    public BigDecimal getCbm20p() {
        return cbm20p;
    }

    public void setCbm20p(BigDecimal cbm20p) {
        this.cbm20p = cbm20p;
    }

    public String getCname2() {
        return cname2;
    }

    public void setCname2(String cname2) {
        this.cname2 = cname2;
    }

    /**
     * totime is a Short held apart from totimeDesc; setting one does not update the other.
     */
    public Short getTotime() {
        return totime;
    }

    public void setTotime(Short totime) {
        this.totime = totime;
    }

    public String getTotimeDesc() {
        return totimeDesc;
    }

    public void setTotimeDesc(String totimeDesc) {
        this.totimeDesc = totimeDesc;
    }

    /**
     * Returned as stored, so a caller doing arithmetic with it must handle null itself.
     */
    public BigDecimal getZzXs() {
        return zzXs;
    }

    public void setZzXs(BigDecimal zzXs) {
        this.zzXs = zzXs;
    }

    /**
     * Also returned as stored and may be null.
     */
    public BigDecimal getBxFy() {
        return bxFy;
    }

    public void setBxFy(BigDecimal bxFy) {
        this.bxFy = bxFy;
    }

    public Short getDfType() {
        return dfType;
    }

    public void setDfType(Short dfType) {
        this.dfType = dfType;
    }

    public Short getDshkType() {
        return dshkType;
    }

    public void setDshkType(Short dshkType) {
        this.dshkType = dshkType;
    }

    public Short getWfState() {
        return wfState;
    }

    public void setWfState(Short wfState) {
        this.wfState = wfState;
    }
}
