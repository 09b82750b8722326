package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * Data holder in which every setter stores its argument exactly as given: no validation and no
 * trimming, unlike the string setters in the neighbouring beans. No serialVersionUID is declared,
 * so any structural change alters the derived one and breaks reading previously serialized
 * instances.
 */
public class WlWaybillYsghRwBean implements Serializable {
	private Long wlWaybillYsghRwId;

    private Long wlWaybillId;

    /**
     * dindex, dtype and isPass are boxed Shorts, so an unset value reads null. Compare them with
     * equals or after unboxing; == compares identity, which the language only makes reliable for
     * values from -128 to 127.
     */
    private Short dindex;

    private Short dtype;

    private Integer refId;

    private Short isPass;

    /**
     * inTime and outTime are raw strings. Nothing here parses them, checks their format, or checks
     * that outTime comes after inTime.
     */
    private String inTime;

    private String outTime;
    
    /**
     * refIdName, dtypeName and isPassName are held apart from refId, dtype and isPass. Setting one
     * of those codes does not refresh the matching name.
     */
    private String refIdName;
    
    private String dtypeName;

    private String isPassName;

    private Integer endRegionId;

    private String endWarehouseAddress;

    private Integer endWarehouseId;

    private String endWarehouseName;

    private Integer startRegionId;

    private String startWarehouseAddress;

    private Integer startWarehouseId;

    private String startWarehouseName;
    

    /**
	 * @return the endRegionId
	 */
	public Integer getEndRegionId() {
		return endRegionId;
	}

	/**
	 * @param endRegionId the endRegionId to set
	 */
	public void setEndRegionId(Integer endRegionId) {
		this.endRegionId = endRegionId;
	}

	/**
	 * @return the endWarehouseAddress
	 */
	public String getEndWarehouseAddress() {
		return endWarehouseAddress;
	}

	/**
	 * @param endWarehouseAddress the endWarehouseAddress to set
	 */
	public void setEndWarehouseAddress(String endWarehouseAddress) {
		this.endWarehouseAddress = endWarehouseAddress;
	}

	/**
	 * @return the endWarehouseId
	 */
	public Integer getEndWarehouseId() {
		return endWarehouseId;
	}

	/**
	 * @param endWarehouseId the endWarehouseId to set
	 */
	public void setEndWarehouseId(Integer endWarehouseId) {
		this.endWarehouseId = endWarehouseId;
	}

	/**
	 * @return the endWarehouseName
	 */
	public String getEndWarehouseName() {
		return endWarehouseName;
	}

	/**
	 * @param endWarehouseName the endWarehouseName to set
	 */
	public void setEndWarehouseName(String endWarehouseName) {
		this.endWarehouseName = endWarehouseName;
	}

	/**
	 * @return the startRegionId
	 */
	public Integer getStartRegionId() {
		return startRegionId;
	}

	/**
	 * @param startRegionId the startRegionId to set
	 */
	public void setStartRegionId(Integer startRegionId) {
		this.startRegionId = startRegionId;
	}

	/**
	 * @return the startWarehouseAddress
	 */
	public String getStartWarehouseAddress() {
		return startWarehouseAddress;
	}

	/**
	 * @param startWarehouseAddress the startWarehouseAddress to set
	 */
	public void setStartWarehouseAddress(String startWarehouseAddress) {
		this.startWarehouseAddress = startWarehouseAddress;
	}

	/**
	 * @return the startWarehouseId
	 */
	public Integer getStartWarehouseId() {
		return startWarehouseId;
	}

	/**
	 * @param startWarehouseId the startWarehouseId to set
	 */
	public void setStartWarehouseId(Integer startWarehouseId) {
		this.startWarehouseId = startWarehouseId;
	}

	/**
	 * @return the startWarehouseName
	 */
	public String getStartWarehouseName() {
		return startWarehouseName;
	}

	/**
	 * @param startWarehouseName the startWarehouseName to set
	 */
	public void setStartWarehouseName(String startWarehouseName) {
		this.startWarehouseName = startWarehouseName;
	}

	/**
	 * @return the wlWaybillYsghRwId
	 */
	public Long getWlWaybillYsghRwId() {
		return wlWaybillYsghRwId;
	}

	/**
	 * @param wlWaybillYsghRwId the wlWaybillYsghRwId to set
	 */
	public void setWlWaybillYsghRwId(Long wlWaybillYsghRwId) {
		this.wlWaybillYsghRwId = wlWaybillYsghRwId;
	}

	/**
	 * @return the wlWaybillId
	 */
	public Long getWlWaybillId() {
		return wlWaybillId;
	}

	/**
	 * @param wlWaybillId the wlWaybillId to set
	 */
	public void setWlWaybillId(Long wlWaybillId) {
		this.wlWaybillId = wlWaybillId;
	}

	public Short getDindex() {
        return dindex;
    }

    public String getRefIdName() {
		return refIdName;
	}

	public void setRefIdName(String refIdName) {
		this.refIdName = refIdName;
	}

	public String getDtypeName() {
		return dtypeName;
	}

	public void setDtypeName(String dtypeName) {
		this.dtypeName = dtypeName;
	}

	public String getIsPassName() {
		return isPassName;
	}

	public void setIsPassName(String isPassName) {
		this.isPassName = isPassName;
	}

	public void setDindex(Short dindex) {
        this.dindex = dindex;
    }

    public Short getDtype() {
        return dtype;
    }

    public void setDtype(Short dtype) {
        this.dtype = dtype;
    }

    public Integer getRefId() {
        return refId;
    }

    public void setRefId(Integer refId) {
        this.refId = refId;
    }

    public Short getIsPass() {
        return isPass;
    }

    public void setIsPass(Short isPass) {
        this.isPass = isPass;
    }

    public String getInTime() {
        return inTime;
    }

    public void setInTime(String inTime) {
        this.inTime = inTime;
    }

    public String getOutTime() {
        return outTime;
    }

    public void setOutTime(String outTime) {
        this.outTime = outTime;
    }
}
