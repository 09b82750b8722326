/*
 * Holds one waybill record as a mutable, serializable bean: ids, the jj and sj contact fields,
 * goods measures, state codes with their display names, and lists of related beans. Setters store
 * what they get, and a group of String setters trims its input while keeping null as null. A few
 * numeric getters turn null into zero, so the value read can differ from the value stored. copyObj
 * builds a new bean by reading most fields directly and passing them to the matching setters.
 * Lists and nested beans are shared with the copy rather than duplicated. No method needs another
 * to be called first.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * Only the implicit no-argument constructor exists, so every field starts null and no setter
 * checks values against the codes noted on fields. Java serialization writes every non-transient
 * field, so each nested bean and list element reachable from an instance must itself be
 * serializable when it is serialized.
 */
public class WlWaybillBean implements Serializable {

    /**
     * copyObj carries this id over, so a copy has the same wlWaybillId as its source and differs
     * only in object identity.
     */
    private Long wlWaybillId;

    private Integer hyUserId;

    private Integer sysCompanyId;

    private Integer wlWarehouseId;

    public Integer getHadSend() {
        return hadSend;
    }

    /**
     * Stored as given, with no default on read. copyObj does not carry it over.
     */
    public void setHadSend(Integer hadSend) {
        this.hadSend = hadSend;
    }

    public Integer getHadSendJe() {
        return hadSendJe;
    }

    /**
     * Like hadSend, read back with no null default and left out of copyObj.
     */
    public void setHadSendJe(Integer hadSendJe) {
        this.hadSendJe = hadSendJe;
    }

    /**
     * Starts null rather than empty, so code iterating getWlCouponsBeans needs a null check until
     * the setter has run.
     */
    private List<WlCouponsBean> wlCouponsBeans;

    /**
     * Returns the stored list itself, so adding to or removing from the result changes this bean's
     * list too.
     */
    public List<WlCouponsBean> getWlCouponsBeans() {
        return wlCouponsBeans;
    }

    /**
     * The list is stored as passed, not copied, so later changes the caller makes to it show up
     * here. copyObj does not carry it over.
     */
    public void setWlCouponsBeans(List<WlCouponsBean> wlCouponsBeans) {
        this.wlCouponsBeans = wlCouponsBeans;
    }

    private Integer hadSend;
    private Integer hadSendJe;
    /**
     * Reads null as 0, so an unset count and a real zero look the same through this getter.
     * Example: after setHwTotalItemYj(null) this returns 0, and
     * setHwTotalItemYj(getHwTotalItemYj()) then stores 0 in place of null.
     */
    public Integer getHwTotalItemYj() {
        return hwTotalItemYj==null?0:hwTotalItemYj;
    }

    public void setHwTotalItemYj(Integer hwTotalItemYj) {
        this.hwTotalItemYj = hwTotalItemYj;
    }

    /**
     * Left out of copyObj, so a copy returns 0 from getHwTotalItemYj whatever the source held.
     */
    private Integer hwTotalItemYj;

    private String sysUserIdName;

    private String names;

    public String getNames() {
        return names;
    }

    /**
     * Not copied by copyObj, so a copied bean starts with names at null.
     */
    public void setNames(String names) {
        this.names = names;
    }

    /**
     * Reads fields directly rather than through getters, so null stays null: a null hwWeight stays
     * null on the copy instead of becoming BigDecimal zero. Lists and nested beans are passed by
     * reference, so a change made through one bean's list shows on the other. Left out, and so
     * null on the copy: hadSend, hadSendJe, wlCouponsBeans, hwTotalItemYj, names, sjZipCode and
     * hwTypeName.
     */
    public WlWaybillBean copyObj(){
        // Built with the default constructor, so any field not set below stays null on the
        // returned bean.
        WlWaybillBean bean = new WlWaybillBean();
        bean.setCreateTime(this.createTime);
        bean.setCreateUserId(this.createUserId);
        bean.setFlowIsBak(this.flowIsBak);
        bean.setFlowState(this.flowState);
        bean.setFmNoReadCount(this.fmNoReadCount);
        bean.setFyJsCurrencyName(this.fyJsCurrencyName);
        bean.setFyJsTypeName(this.fyJsTypeName);
        // The raw field is passed, so a null count is copied as null; getHwTotalItem on the copy
        // still reports it as 0.
        bean.setHwTotalItem(this.hwTotalItem);
        bean.setHwTotalPrice(this.hwTotalPrice);
        bean.setHwType(this.hwType);
        bean.setHwVolume(this.hwVolume);
        bean.setHwVolumeWeight(this.hwVolumeWeight);
        bean.setHwVolumeYj(this.hwVolumeYj);
        bean.setHwWeight(this.hwWeight);
        bean.setHwWeightYj(this.hwWeightYj);
        bean.setHyUserId(this.hyUserId);
        bean.setJfJeDwName(this.jfJeDwName);
        bean.setJgDesc(this.jgDesc);
        bean.setJjAddress(this.jjAddress);
        bean.setJjGhSysuserid(this.jjGhSysuserid);
        bean.setJjGhSysuserName(this.jjGhSysuserName);
        bean.setJjGhSysuseridTel(this.jjGhSysuseridTel);
        bean.setJjRegionPath(this.jjRegionPath);
        bean.setJjState(this.jjState);
        bean.setJjStateName(this.jjStateName);
        bean.setJjTel(this.jjTel);
        bean.setJjUserId(this.jjUserId);
        bean.setJjUsername(this.jjUsername);
        bean.setLanguage(this.language);
        bean.setLevelName(this.levelName);
        bean.setListViewType(this.listViewType);
        // setMsg trims again. Trimming is idempotent, so a value first stored through setMsg
        // reaches the copy unchanged.
        bean.setMsg(this.msg);
        bean.setNextWlWarehouseId(this.nextWlWarehouseId);
        bean.setNextWlWarehouseName(this.nextWlWarehouseName);
        bean.setNowWlWarehouseId(this.nowWlWarehouseId);
        bean.setNowWlWarehouseName(this.nowWlWarehouseName);
        bean.setPackageState(this.packageState);
        bean.setStateName(this.stateName);
        bean.setState(this.state);
        bean.setSjAddress(this.sjAddress);
        bean.setSjRegionPath(this.sjRegionPath);
        bean.setSjState(this.sjState);
        bean.setSjStateName(this.sjStateName);
        bean.setSjTel(this.sjTel);
        bean.setSjUsername(this.sjUsername);
        bean.setSysCompanyId(this.sysCompanyId);
        bean.setSysUserId(this.sysUserId);
        bean.setSysUserIdName(this.sysUserIdName);
        bean.setSysUserIdTel(this.sysUserIdTel);
        bean.setPackageState(this.packageState);
        bean.setTel(this.tel);
        bean.setUserName(this.userName);
        bean.setVersions(this.versions);
        bean.setWlWaybillId(this.wlWaybillId);
        bean.setWaybillNumber(this.waybillNumber);
        bean.setWlBjbQdJgQyId(this.wlBjbQdJgQyId);
        bean.setWlBjbQdName(this.wlBjbQdName);
        bean.setWlFollowup(this.wlFollowup);
        // From here the lists are handed over by reference: source and copy hold the same List
        // objects, not copies of their elements.
        bean.setWlFyCcBean(this.wlFyCcBean);
        bean.setWlFyDfBean(this.wlFyDfBean);
        bean.setWlFyFjgBean(this.wlFyFjgBean);
        bean.setWlWarehouseName(this.wlWarehouseName);
        bean.setWlFyJss(this.wlFyJss);
        bean.setWlFyWaybillDs(this.wlFyWaybillDs);
        bean.setWlWaybillYsghRws(this.wlWaybillYsghRws);
        bean.setWlWaybillGjs(this.wlWaybillGjs);
        bean.setWlWaybillFiles(this.wlWaybillFiles);
        bean.setWlWarehouseId(this.wlWarehouseId);
        bean.setWlWaybillYsgh(this.wlWaybillYsgh);
        bean.setWlWarehouseAddress(this.wlWarehouseAddress);
        bean.setWlGoodsNames(this.wlGoodsNames);
        bean.setWlLogBeans(this.wlLogBeans);
        // The single nested WlGoodsNamesBean is shared by both beans, like the lists.
        bean.setWlGoodsNamesBean(this.wlGoodsNamesBean);
        bean.setWlFyWaybillQt(this.wlFyWaybillQt);
        bean.setWlFyWaybill(this.wlFyWaybill);
        bean.setYdycState(this.ydycState);
        bean.setYdycStateName(this.ydycStateName);
        bean.setZfCustomsDeclarationNumb(this.zfCustomsDeclarationNumb);
        bean.setZfCustomsDeclarationUrl(this.zfCustomsDeclarationUrl);
        return bean;
    }

    private String waybillNumber;

    private Integer listViewType;

    public Integer getListViewType() {
        return listViewType;
    }

    public void setListViewType(Integer listViewType) {
        this.listViewType = listViewType;
    }

    public Integer getWlBjbQdJgQyId() {
        return wlBjbQdJgQyId;
    }

    public void setWlBjbQdJgQyId(Integer wlBjbQdJgQyId) {
        this.wlBjbQdJgQyId = wlBjbQdJgQyId;
    }

    private Integer wlBjbQdJgQyId;

    public WlGoodsNamesBean getWlGoodsNamesBean() {
        return wlGoodsNamesBean;
    }

    public void setWlGoodsNamesBean(WlGoodsNamesBean wlGoodsNamesBean) {
        this.wlGoodsNamesBean = wlGoodsNamesBean;
    }

    /**
     * A single WlGoodsNamesBean kept apart from the wlGoodsNames list of the same type; the two
     * are set separately and nothing here keeps them in step.
     */
    private WlGoodsNamesBean wlGoodsNamesBean;
    /**
     * Returns null when unset, unlike getHwWeightYj just below, which substitutes zero.
     */
    public BigDecimal getHwVolumeYj() {
        return hwVolumeYj;
    }

    public void setHwVolumeYj(BigDecimal hwVolumeYj) {
        this.hwVolumeYj = hwVolumeYj;
    }

    /**
     * On null, returns a new BigDecimal(0) with scale 0 on each call. The field itself stays null,
     * so repeated calls return equal but distinct objects.
     */
    public BigDecimal getHwWeightYj() {
        return hwWeightYj==null?new BigDecimal(0):hwWeightYj;
    }

    public void setHwWeightYj(BigDecimal hwWeightYj) {
        this.hwWeightYj = hwWeightYj;
    }

    private BigDecimal hwVolumeYj;
    private BigDecimal hwWeightYj;

    public String getJjGhSysuseridTel() {
        return jjGhSysuseridTel;
    }

    public void setJjGhSysuseridTel(String jjGhSysuseridTel) {
        this.jjGhSysuseridTel = jjGhSysuseridTel;
    }

    private String jjGhSysuseridTel;
    public String getSysUserIdName() {
        return sysUserIdName;
    }

    public void setSysUserIdName(String sysUserIdName) {
        this.sysUserIdName = sysUserIdName;
    }

    public String getSysUserIdTel() {
        return sysUserIdTel;
    }

    public void setSysUserIdTel(String sysUserIdTel) {
        this.sysUserIdTel = sysUserIdTel;
    }

    private String sysUserIdTel;

    private Integer fmNoReadCount;

    /**
     * Null reads as 0, while copyObj reads the field and copies null as null.
     */
    public Integer getFmNoReadCount() {
        return fmNoReadCount==null?0:fmNoReadCount;
    }

    public void setFmNoReadCount(Integer fmNoReadCount) {
        this.fmNoReadCount = fmNoReadCount;
    }

    private Integer sysUserId;

    private Short packageState; //打包状态;0.未打包1.已打包

    private Integer hwTotalItem;

    private BigDecimal hwTotalPrice;

    private BigDecimal hwWeight;

    private BigDecimal hwVolumeWeight;

    private Short hwType;   // 1.物品 2.包裹 3.集装箱

    private String msg;

    private Integer jjUserId;

    private String jjUsername;

    private String jjTel;

    private String jjRegionPath;

    private String jjAddress;

    private String sjUsername;

    private String sjTel;

    /**
     * The only field starting with sj that copyObj leaves out, so a copy has a null sjZipCode even
     * when the source has one.
     */
    private String sjZipCode;

    private String sjRegionPath;

    private String sjAddress;

    private String flowState;   //一串数字,以逗号分隔,1.揽件中;2.运输中3.到达军山4.报关中5.送货中

    private Short flowIsBak;    //编辑时是否覆盖已选流程

    private Short state;    //状态:0-删除;1-显示

    private Short versions;

    private Integer createUserId;

    private Integer jjGhSysuserid;

    public Integer getJjGhSysuserid() {
        return jjGhSysuserid;
    }

    public void setJjGhSysuserid(Integer jjGhSysuserid) {
        this.jjGhSysuserid = jjGhSysuserid;
    }

    public String getJjGhSysuserName() {
        return jjGhSysuserName;
    }

    public void setJjGhSysuserName(String jjGhSysuserName) {
        this.jjGhSysuserName = jjGhSysuserName;
    }

    private String jjGhSysuserName;

    public BigDecimal getHwVolume() {
        return hwVolume;
    }

    public void setHwVolume(BigDecimal hwVolume) {
        this.hwVolume = hwVolume;
    }

    private BigDecimal hwVolume;

    public Short getLanguage() {
        return language;
    }

    public void setLanguage(Short language) {
        this.language = language;
    }

    private Short language;

    /**
     * Kept as a String, not a date type, and its setter stores the text untrimmed, unlike the jj
     * and sj contact setters.
     */
    private String createTime;

    private String sjStateName;

    private Short sjState;

    private String jjStateName;

    private Short jjState;

    private String tel;

    private String userName;

    public String getTel() {
        return tel;
    }

    /**
     * Stores the value untrimmed, unlike setJjTel and setSjTel.
     */
    public void setTel(String tel) {
        this.tel = tel;
    }

    public String getUserName() {
        return userName;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public String getFlowState() {
        return flowState;
    }

    /**
     * Trims only the ends of the whole string, not the pieces between commas. Example: " 1, 2 " is
     * stored as "1, 2", with the inner space kept.
     */
    public void setFlowState(String flowState) {
        this.flowState = flowState == null ? null : flowState.trim();
    }

    /**
     * Single nested bean, unlike the list fields around it. copyObj shares it with the copy rather
     * than duplicating it.
     */
    private WlFollowupBean wlFollowup;

    /**
     * Like every list field here, starts null; no list field is given an initial empty list.
     */
    private List<WlFyJsBean> wlFyJss;

    private List<WlFyFjgBean> wlFyFjgBean;

    private List<WlFyCcBean> wlFyCcBean;

    private List<WlFyDfBean> wlFyDfBean;

    private List<WlFyWaybillDsBean> wlFyWaybillDs;

    private List<WlFyWaybillQtBean> wlFyWaybillQt;

    /**
     * Held alongside the wlFy lists; copyObj passes this same instance to the copy.
     */
    private WlFyWaybillBean wlFyWaybill;

    private List<WlWaybillYsghRwBean> wlWaybillYsghRws;

    private String wlBjbQdName;

    private List<WlWaybillFilesBean> wlWaybillFiles;

    private List<WlWaybillGjBean> wlWaybillGjs;

    private String wlWarehouseAddress;

    private String zfCustomsDeclarationNumb;

    private String zfCustomsDeclarationUrl;

    private List<WlGoodsNamesBean> wlGoodsNames;

    private List<WlLogBean> wlLogBeans;

    /**
     * A single WlWaybillYsghBean beside the wlWaybillYsghRws list; copyObj shares both with the
     * copy.
     */
    private WlWaybillYsghBean wlWaybillYsgh;

    /**
     * The code and its display name in ydycStateName are separate fields set on their own; nothing
     * derives the name from the code, and the same holds for state, jjState, sjState and hwType.
     */
    private Short ydycState;

    private String ydycStateName;

    public Short getYdycState() {
        return ydycState;
    }

    public void setYdycState(Short ydycState) {
        this.ydycState = ydycState;
    }

    public String getYdycStateName() {
        return ydycStateName;
    }

    public void setYdycStateName(String ydycStateName) {
        this.ydycStateName = ydycStateName;
    }

    public String getWlBjbQdName() {
        return wlBjbQdName;
    }

    public void setWlBjbQdName(String wlBjbQdName) {
        this.wlBjbQdName = wlBjbQdName;
    }

    public String getWlWarehouseName() {
        return wlWarehouseName;
    }

    public void setWlWarehouseName(String wlWarehouseName) {
        this.wlWarehouseName = wlWarehouseName;
    }

    private String wlWarehouseName;


    public String getJfJeDwName() {
        return jfJeDwName;
    }

    public void setJfJeDwName(String jfJeDwName) {
        this.jfJeDwName = jfJeDwName;
    }

    private String jfJeDwName;

    public Long getWlWaybillId() {
        return wlWaybillId;
    }

    public void setWlWaybillId(Long wlWaybillId) {
        this.wlWaybillId = wlWaybillId;
    }

    public Integer getHyUserId() {
        return hyUserId;
    }

    public void setHyUserId(Integer hyUserId) {
        this.hyUserId = hyUserId;
    }

    public Integer getSysCompanyId() {
        return sysCompanyId;
    }

    public String getStateName() {
        return stateName;
    }

    public void setStateName(String stateName) {
        this.stateName = stateName;
    }

    private String stateName;

    public void setSysCompanyId(Integer sysCompanyId) {
        this.sysCompanyId = sysCompanyId;
    }

    public Integer getWlWarehouseId() {
        return wlWarehouseId;
    }

    public void setWlWarehouseId(Integer wlWarehouseId) {
        this.wlWarehouseId = wlWarehouseId;
    }

    public Integer getSysUserId() {
        return sysUserId;
    }

    public void setSysUserId(Integer sysUserId) {
        this.sysUserId = sysUserId;
    }

    public Short getPackageState() {
        return packageState;
    }

    public void setPackageState(Short packageState) {
        this.packageState = packageState;
    }

    public String getWaybillNumber() {
        return waybillNumber;
    }

    public List<WlFyCcBean> getWlFyCcBean() {
        return wlFyCcBean;
    }

    public void setWlFyCcBean(List<WlFyCcBean> wlFyCcBean) {
        this.wlFyCcBean = wlFyCcBean;
    }

    public List<WlFyDfBean> getWlFyDfBean() {
        return wlFyDfBean;
    }

    public void setWlFyDfBean(List<WlFyDfBean> wlFyDfBean) {
        this.wlFyDfBean = wlFyDfBean;
    }

    public List<WlFyFjgBean> getWlFyFjgBean() {
        return wlFyFjgBean;
    }

    public void setWlFyFjgBean(List<WlFyFjgBean> wlFyFjgBean) {
        this.wlFyFjgBean = wlFyFjgBean;
    }

    /**
     * Trims both ends and keeps null as null; a whitespace-only number becomes "" rather than
     * null. Example: "  X1  " is stored as "X1".
     */
    public void setWaybillNumber(String waybillNumber) {
        this.waybillNumber = waybillNumber == null ? null : waybillNumber.trim();
    }

    public Integer getHwTotalItem() {
        return hwTotalItem==null?0:hwTotalItem;
    }

    public void setHwTotalItem(Integer hwTotalItem) {
        this.hwTotalItem = hwTotalItem;
    }

    /**
     * Returns null when unset, unlike getHwWeight and getHwVolumeWeight next to it.
     */
    public BigDecimal getHwTotalPrice() {
        return hwTotalPrice;
    }

    public void setHwTotalPrice(BigDecimal hwTotalPrice) {
        this.hwTotalPrice = hwTotalPrice;
    }

    /**
     * Null reads as BigDecimal zero, so getHwWeight().add(getHwVolumeWeight()) never meets null.
     * The same sum using getHwVolume throws NullPointerException when hwVolume is unset.
     */
    public BigDecimal getHwWeight() {
        return hwWeight==null?new BigDecimal(0):hwWeight;
    }

    public void setHwWeight(BigDecimal hwWeight) {
        this.hwWeight = hwWeight;
    }

    public BigDecimal getHwVolumeWeight() {
        return hwVolumeWeight==null?new BigDecimal(0): hwVolumeWeight;
    }

    public void setHwVolumeWeight(BigDecimal hwVolumeWeight) {
        this.hwVolumeWeight = hwVolumeWeight;
    }

    public Short getHwType() {
        return hwType;
    }

    public void setHwType(Short hwType) {
        this.hwType = hwType;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        // String.trim drops leading and trailing characters at or below the space character, so a
        // message of only spaces is stored as "".
        this.msg = msg == null ? null : msg.trim();
    }

    public Integer getJjUserId() {
        return jjUserId;
    }

    public void setJjUserId(Integer jjUserId) {
        this.jjUserId = jjUserId;
    }

    public String getJjUsername() {
        return jjUsername;
    }

    public void setJjUsername(String jjUsername) {
        this.jjUsername = jjUsername == null ? null : jjUsername.trim();
    }

    public String getJjTel() {
        return jjTel;
    }

    public void setJjTel(String jjTel) {
        this.jjTel = jjTel == null ? null : jjTel.trim();
    }

    public String getJjRegionPath() {
        return jjRegionPath;
    }

    public void setJjRegionPath(String jjRegionPath) {
        this.jjRegionPath = jjRegionPath == null ? null : jjRegionPath.trim();
    }

    public String getJjAddress() {
        return jjAddress;
    }

    public void setJjAddress(String jjAddress) {
        this.jjAddress = jjAddress == null ? null : jjAddress.trim();
    }

    public String getSjRegionPath() {
        return sjRegionPath;
    }

    public void setSjRegionPath(String sjRegionPath) {
        this.sjRegionPath = sjRegionPath == null ? null : sjRegionPath.trim();
    }

    public String getSjUsername() {
        return sjUsername;
    }

    public void setSjUsername(String sjUsername) {
        this.sjUsername = sjUsername == null ? null : sjUsername.trim();
    }

    public String getSjTel() {
        return sjTel;
    }

    public void setSjTel(String sjTel) {
        this.sjTel = sjTel == null ? null : sjTel.trim();
    }

    public String getSjZipCode() {
        return sjZipCode;
    }

    /**
     * Trims like the other sj setters, but copyObj never calls it.
     */
    public void setSjZipCode(String sjZipCode) {
        this.sjZipCode = sjZipCode == null ? null : sjZipCode.trim();
    }

    public String getSjAddress() {
        return sjAddress;
    }

    public void setSjAddress(String sjAddress) {
        this.sjAddress = sjAddress == null ? null : sjAddress.trim();
    }


    public String getZfCustomsDeclarationNumb() {
        return zfCustomsDeclarationNumb;
    }

    public void setZfCustomsDeclarationNumb(String zfCustomsDeclarationNumb) {
        this.zfCustomsDeclarationNumb = zfCustomsDeclarationNumb == null ? null : zfCustomsDeclarationNumb.trim();
    }

    public String getZfCustomsDeclarationUrl() {
        return zfCustomsDeclarationUrl;
    }

    public void setZfCustomsDeclarationUrl(String zfCustomsDeclarationUrl) {
        // Trimmed, with no other check; any string is accepted.
        this.zfCustomsDeclarationUrl = zfCustomsDeclarationUrl == null ? null : zfCustomsDeclarationUrl.trim();
    }

    public Short getFlowIsBak() {
        return flowIsBak;
    }

    public void setFlowIsBak(Short flowIsBak) {
        this.flowIsBak = flowIsBak;
    }

    public Short getState() {
        return state;
    }

    public void setState(Short state) {
        this.state = state;
    }

    public Short getVersions() {
        return versions;
    }

    public void setVersions(Short versions) {
        this.versions = versions;
    }

    public Integer getCreateUserId() {
        return createUserId;
    }

    public void setCreateUserId(Integer createUserId) {
        this.createUserId = createUserId;
    }

    public String getCreateTime() {
        return createTime;
    }

    public void setCreateTime(String createTime) {
        this.createTime = createTime;
    }

    public String getJjStateName() {
        return jjStateName;
    }

    public void setJjStateName(String jjStateName) {
        this.jjStateName = jjStateName;
    }

    public Short getJjState() {
        return jjState;
    }

    public void setJjState(Short jjState) {
        this.jjState = jjState;
    }

    public Short getSjState() {
        return sjState;
    }

    public void setSjState(Short sjState) {
        this.sjState = sjState;
    }

    public String getSjStateName() {
        return sjStateName;
    }

    public void setSjStateName(String sjStateName) {
        this.sjStateName = sjStateName;
    }

    public String getFyJsCurrencyName() {
        return fyJsCurrencyName;
    }

    public void setFyJsCurrencyName(String fyJsCurrencyName) {
        this.fyJsCurrencyName = fyJsCurrencyName;
    }

    public String getFyJsTypeName() {
        return fyJsTypeName;
    }

    public void setFyJsTypeName(String fyJsTypeName) {
        this.fyJsTypeName = fyJsTypeName;
    }

    private String fyJsCurrencyName;

    private String fyJsTypeName;

    /**
     * Left out of copyObj, unlike every other field ending in Name. A copy keeps hwType but reads
     * hwTypeName as null.
     */
    private String hwTypeName;

    public String getHwTypeName() {
        return hwTypeName;
    }

    public void setHwTypeName(String hwTypeName) {
        this.hwTypeName = hwTypeName;
    }

    public WlFollowupBean getWlFollowup() {
        return wlFollowup;
    }

    public void setWlFollowup(WlFollowupBean wlFollowup) {
        this.wlFollowup = wlFollowup;
    }

    public List<WlFyJsBean> getWlFyJss() {
        return wlFyJss;
    }

    public void setWlFyJss(List<WlFyJsBean> wlFyJss) {
        this.wlFyJss = wlFyJss;
    }

    public List<WlFyWaybillDsBean> getWlFyWaybillDs() {
        return wlFyWaybillDs;
    }

    public void setWlFyWaybillDs(List<WlFyWaybillDsBean> wlFyWaybillDs) {
        this.wlFyWaybillDs = wlFyWaybillDs;
    }

    public List<WlFyWaybillQtBean> getWlFyWaybillQt() {
        return wlFyWaybillQt;
    }

    public void setWlFyWaybillQt(List<WlFyWaybillQtBean> wlFyWaybillQtBeans) {
        this.wlFyWaybillQt = wlFyWaybillQtBeans;
    }

    public WlFyWaybillBean getWlFyWaybill() {
        return wlFyWaybill;
    }

    public void setWlFyWaybill(WlFyWaybillBean wlFyWaybillBean) {
        this.wlFyWaybill = wlFyWaybillBean;
    }

    public List<WlWaybillYsghRwBean> getWlWaybillYsghRws() {
        return wlWaybillYsghRws;
    }

    public void setWlWaybillYsghRws(List<WlWaybillYsghRwBean> wlWaybillYsghRws) {
        this.wlWaybillYsghRws = wlWaybillYsghRws;
    }

    public List<WlWaybillFilesBean> getWlWaybillFiles() {
        return wlWaybillFiles;
    }

    public void setWlWaybillFiles(List<WlWaybillFilesBean> wlWaybillFiles) {
        this.wlWaybillFiles = wlWaybillFiles;
    }

    public List<WlWaybillGjBean> getWlWaybillGjs() {
        return wlWaybillGjs;
    }

    public void setWlWaybillGjs(List<WlWaybillGjBean> wlWaybillGjs) {
        this.wlWaybillGjs = wlWaybillGjs;
    }

    public WlWaybillYsghBean getWlWaybillYsgh() {
        return wlWaybillYsgh;
    }

    public void setWlWaybillYsgh(WlWaybillYsghBean wlWaybillYsgh) {
        this.wlWaybillYsgh = wlWaybillYsgh;
    }

    public String getWlWarehouseAddress() {
        return wlWarehouseAddress;
    }

    public void setWlWarehouseAddress(String wlWarehouseAddress) {
        this.wlWarehouseAddress = wlWarehouseAddress;
    }

    private String levelName;

    public String getLevelName() {
        return levelName;
    }

    public void setLevelName(String levelName) {
        this.levelName = levelName;
    }

    /**
     * Three warehouse id and name pairs exist: wlWarehouseId, nowWlWarehouseId and
     * nextWlWarehouseId. Each name is set on its own field and is not looked up from its id.
     */
    private Integer nowWlWarehouseId;

    public Integer getNowWlWarehouseId() {
        return nowWlWarehouseId;
    }

    public void setNowWlWarehouseId(Integer nowWlWarehouseId) {
        this.nowWlWarehouseId = nowWlWarehouseId;
    }

    public String getNowWlWarehouseName() {
        return nowWlWarehouseName;
    }

    public void setNowWlWarehouseName(String nowWlWarehouseName) {
        this.nowWlWarehouseName = nowWlWarehouseName;
    }

    private String nowWlWarehouseName;

    public Integer getNextWlWarehouseId() {
        return nextWlWarehouseId;
    }

    public void setNextWlWarehouseId(Integer nextWlWarehouseId) {
        this.nextWlWarehouseId = nextWlWarehouseId;
    }

    public String getNextWlWarehouseName() {
        return nextWlWarehouseName;
    }

    public void setNextWlWarehouseName(String nextWlWarehouseName) {
        this.nextWlWarehouseName = nextWlWarehouseName;
    }

    private Integer nextWlWarehouseId;
    private String nextWlWarehouseName;

    public List<WlGoodsNamesBean> getWlGoodsNames() {
        return wlGoodsNames;
    }

    public void setWlGoodsNames(List<WlGoodsNamesBean> wlGoodsNames) {
        this.wlGoodsNames = wlGoodsNames;
    }

    public List<WlLogBean> getWlLogBeans() {
        return wlLogBeans;
    }

    /**
     * Stored by reference and shared by copyObj, so appending to this list through one bean shows
     * on its copies.
     */
    public void setWlLogBeans(List<WlLogBean> wlLogBeans) {
        this.wlLogBeans = wlLogBeans;
    }

    public String getJgDesc() {
        return jgDesc;
    }

    /**
     * Stores the text untrimmed, unlike setMsg.
     */
    public void setJgDesc(String jgDesc) {
        this.jgDesc = jgDesc;
    }

    private String jgDesc;
}
