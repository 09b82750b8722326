/*
 * Holds one waybill's route data as a serializable bag of nullable boxed fields. It carries the
 * waybill id, current and next ids with their names, numbered warehouse and DlsQd slots with
 * matching name strings, a ps warehouse and user, start and end warehouse details, and a zy
 * message. Every field has a plain getter and setter that no other member calls, so fields can be
 * filled and read in any order, and a property read before it is set returns null. Only setZyMsg
 * changes its input, by trimming it.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;

/**
 * Implements Serializable so instances can go through Java serialization; every field is a Long,
 * Integer, Short or String, all of which are serializable. There is no equals or hashCode, so two
 * beans holding the same values are not equal under equals and must be compared field by field.
 */
public class WlWaybillYsghBean implements Serializable {
	/**
	 * Long rather than long, so an unset waybill id is null rather than 0, and unboxing it into a
	 * long throws NullPointerException.
	 */
	private Long wlWaybillId;

    private String nowName;

    private String nextName;
    
    private String nextDlsQdName;

    private Integer nextId;

	private Integer nowId;

    /**
     * Warehouse slots numbered 1 to 5 are interleaved in declaration order with DlsQd slots
     * suffixed 12, 23, 34, 45 and 5; any slot may stay null, and nothing requires the slots to be
     * filled in order.
     */
    private Integer wlWarehouseId1;

    private Integer wlDlsQdId12;

    private Integer wlWarehouseId2;

    private Integer wlDlsQdId23;

    private Integer wlWarehouseId3;

    private Integer wlDlsQdId34;

    private Integer wlWarehouseId4;

    private Integer wlDlsQdId45;

    private Integer wlWarehouseId5;

    private Integer wlDlsQdId5;

    /**
     * doIndex is a Short, so code that compares it with an int literal unboxes it, which throws
     * NullPointerException while it is still null.
     */
    private Short doIndex;

    private Integer psWarehouseId;

    private Integer psSysuserid;

    /**
     * zyMsg is the only field in this class whose setter alters its input; see setZyMsg.
     */
    private String zyMsg;
    
    private Long wlWaybillPsId;

    private Integer endRegionId;

    private String endWarehouseAddress;

    private Integer endWarehouseId;

    private String endWarehouseName;

    private Integer startRegionId;

    private String startWarehouseAddress;

    private Integer startWarehouseId;

    private String startWarehouseName;

    /**
     * Each name string here matches, by suffix, the id slot declared above, e.g.
     * wlWarehouseId1Name beside wlWarehouseId1. No setter copies or derives one from the other:
     * setting an id leaves its name untouched, so callers must fill both halves of a pair
     * themselves to keep them consistent.
     */
    private String wlWarehouseId1Name;

    private String wlDlsQdId12Name;

    private String wlWarehouseId2Name;

    private String wlDlsQdId23Name;

    private String wlWarehouseId3Name;

    private String wlDlsQdId34Name;

    private String wlWarehouseId4Name;

    private String wlDlsQdId45Name;

    private String wlWarehouseId5Name;

    private String wlDlsQdId5Name;

    private String psWarehouseName;

    private String psSysuserName;



    /**
     * These accessors use cname, psTimeType and psTimeTypeName, which are declared further down;
     * Java resolves fields anywhere in the class body, so the order of fields and methods does not
     * change behaviour.
     */
    public String getCname() {
		return cname;
	}

	public void setCname(String cname) {
		this.cname = cname;
	}

	public String getPsTimeType() {
		return psTimeType;
	}

	public void setPsTimeType(String psTimeType) {
		this.psTimeType = psTimeType;
	}

	public String getPsTimeTypeName() {
		return psTimeTypeName;
	}

	public void setPsTimeTypeName(String psTimeTypeName) {
		this.psTimeTypeName = psTimeTypeName;
	}

	/**
	 * Declared after their accessors above; like every other field here they start as null.
	 */
	private String cname;

    private String psTimeType;

    private String psTimeTypeName;

    
    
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
	 * @return the wlWaybillId
	 */
	public Long getWlWaybillId() {
		return wlWaybillId;
	}

    public String getNowName() {
		return nowName;
	}

	public void setNowName(String nowName) {
		this.nowName = nowName;
	}

	public String getNextName() {
		return nextName;
	}

	public void setNextName(String nextName) {
		this.nextName = nextName;
	}

	public String getNextDlsQdName() {
		return nextDlsQdName;
	}

	public void setNextDlsQdName(String nextDlsQdName) {
		this.nextDlsQdName = nextDlsQdName;
	}

	/**
	 * @param wlWaybillId the wlWaybillId to set
	 */
	public void setWlWaybillId(Long wlWaybillId) {
		this.wlWaybillId = wlWaybillId;
	}

	/**
	 * The slot getters return the stored Integer unchanged, or null if the slot was never set;
	 * check for null before unboxing to avoid NullPointerException.
	 */
	public Integer getWlWarehouseId1() {
        return wlWarehouseId1;
    }

    public void setWlWarehouseId1(Integer wlWarehouseId1) {
        this.wlWarehouseId1 = wlWarehouseId1;
    }

    public Integer getWlDlsQdId12() {
        return wlDlsQdId12;
    }

    public void setWlDlsQdId12(Integer wlDlsQdId12) {
        this.wlDlsQdId12 = wlDlsQdId12;
    }

    public Integer getWlWarehouseId2() {
        return wlWarehouseId2;
    }

    public void setWlWarehouseId2(Integer wlWarehouseId2) {
        this.wlWarehouseId2 = wlWarehouseId2;
    }

    public Integer getWlDlsQdId23() {
        return wlDlsQdId23;
    }

    public String getWlWarehouseId1Name() {
		return wlWarehouseId1Name;
	}

	public void setWlWarehouseId1Name(String wlWarehouseId1Name) {
		this.wlWarehouseId1Name = wlWarehouseId1Name;
	}

	public String getWlDlsQdId12Name() {
		return wlDlsQdId12Name;
	}

	public void setWlDlsQdId12Name(String wlDlsQdId12Name) {
		this.wlDlsQdId12Name = wlDlsQdId12Name;
	}

	public String getWlWarehouseId2Name() {
		return wlWarehouseId2Name;
	}

	public void setWlWarehouseId2Name(String wlWarehouseId2Name) {
		this.wlWarehouseId2Name = wlWarehouseId2Name;
	}

	public String getWlDlsQdId23Name() {
		return wlDlsQdId23Name;
	}

	public void setWlDlsQdId23Name(String wlDlsQdId23Name) {
		this.wlDlsQdId23Name = wlDlsQdId23Name;
	}

	public String getWlWarehouseId3Name() {
		return wlWarehouseId3Name;
	}

	public void setWlWarehouseId3Name(String wlWarehouseId3Name) {
		this.wlWarehouseId3Name = wlWarehouseId3Name;
	}

	public String getWlDlsQdId34Name() {
		return wlDlsQdId34Name;
	}

	public void setWlDlsQdId34Name(String wlDlsQdId34Name) {
		this.wlDlsQdId34Name = wlDlsQdId34Name;
	}

	public String getWlWarehouseId4Name() {
		return wlWarehouseId4Name;
	}

	public void setWlWarehouseId4Name(String wlWarehouseId4Name) {
		this.wlWarehouseId4Name = wlWarehouseId4Name;
	}

	public String getWlDlsQdId45Name() {
		return wlDlsQdId45Name;
	}

	public void setWlDlsQdId45Name(String wlDlsQdId45Name) {
		this.wlDlsQdId45Name = wlDlsQdId45Name;
	}

	public String getWlWarehouseId5Name() {
		return wlWarehouseId5Name;
	}

	public void setWlWarehouseId5Name(String wlWarehouseId5Name) {
		this.wlWarehouseId5Name = wlWarehouseId5Name;
	}

	public String getWlDlsQdId5Name() {
		return wlDlsQdId5Name;
	}

	public void setWlDlsQdId5Name(String wlDlsQdId5Name) {
		this.wlDlsQdId5Name = wlDlsQdId5Name;
	}

	public String getPsWarehouseName() {
		return psWarehouseName;
	}

	public void setPsWarehouseName(String psWarehouseName) {
		this.psWarehouseName = psWarehouseName;
	}

	public String getPsSysuserName() {
		return psSysuserName;
	}

	public void setPsSysuserName(String psSysuserName) {
		this.psSysuserName = psSysuserName;
	}

	/**
	 * setWlDlsQdId23 sits apart from its getter, after the name accessors, but it writes the same
	 * wlDlsQdId23 field that getWlDlsQdId23 reads.
	 */
	public void setWlDlsQdId23(Integer wlDlsQdId23) {
        this.wlDlsQdId23 = wlDlsQdId23;
    }

    public Integer getWlWarehouseId3() {
        return wlWarehouseId3;
    }

    public void setWlWarehouseId3(Integer wlWarehouseId3) {
        this.wlWarehouseId3 = wlWarehouseId3;
    }

    public Integer getWlDlsQdId34() {
        return wlDlsQdId34;
    }

    public void setWlDlsQdId34(Integer wlDlsQdId34) {
        this.wlDlsQdId34 = wlDlsQdId34;
    }

    public Integer getWlWarehouseId4() {
        return wlWarehouseId4;
    }

    public void setWlWarehouseId4(Integer wlWarehouseId4) {
        this.wlWarehouseId4 = wlWarehouseId4;
    }

    public Integer getWlDlsQdId45() {
        return wlDlsQdId45;
    }

    public void setWlDlsQdId45(Integer wlDlsQdId45) {
        this.wlDlsQdId45 = wlDlsQdId45;
    }

    public Integer getWlWarehouseId5() {
        return wlWarehouseId5;
    }

    public void setWlWarehouseId5(Integer wlWarehouseId5) {
        this.wlWarehouseId5 = wlWarehouseId5;
    }

    public Integer getWlDlsQdId5() {
        return wlDlsQdId5;
    }

    public void setWlDlsQdId5(Integer wlDlsQdId5) {
        this.wlDlsQdId5 = wlDlsQdId5;
    }

    
    
    /**
	 * @return the nowId
	 */
	public Integer getNowId() {
		// nowId and nextId are set independently; nothing checks that they differ or that either
		// matches one of the numbered warehouse slots.
		return nowId;
	}

	/**
	 * @param nowId the nowId to set
	 */
	public void setNowId(Integer nowId) {
		this.nowId = nowId;
	}

	/**
	 * @return the nextId
	 */
	public Integer getNextId() {
		return nextId;
	}

	/**
	 * @param nextId the nextId to set
	 */
	public void setNextId(Integer nextId) {
		this.nextId = nextId;
	}

	public String getZyMsg() {
        return zyMsg;
    }

    public void setZyMsg(String zyMsg) {
        // String.trim removes leading and trailing characters up to U+0020 before the value is
        // stored, so "  late  " is kept as "late" and an all-blank string becomes ""; null is
        // stored as null instead of being passed to trim, which would throw.
        this.zyMsg = zyMsg == null ? null : zyMsg.trim();
    }

    public Short getDoIndex() {
        return doIndex;
    }

    /**
     * Stores the Short as given with no range check, so any value from -32768 to 32767, or null,
     * is accepted.
     */
    public void setDoIndex(Short doIndex) {
        this.doIndex = doIndex;
    }

    public Integer getPsWarehouseId() {
        return psWarehouseId;
    }

    public void setPsWarehouseId(Integer psWarehouseId) {
        this.psWarehouseId = psWarehouseId;
    }

    public Integer getPsSysuserid() {
        return psSysuserid;
    }

    public void setPsSysuserid(Integer psSysuserid) {
        this.psSysuserid = psSysuserid;
    }

	/**
	 * @return the wlWaybillPsId
	 */
	public Long getWlWaybillPsId() {
		return wlWaybillPsId;
	}

	/**
	 * @param wlWaybillPsId the wlWaybillPsId to set
	 */
	public void setWlWaybillPsId(Long wlWaybillPsId) {
		this.wlWaybillPsId = wlWaybillPsId;
	}
    
    
    
}
