// Replacement for the SuspensionIndexBar library's BaseIndexPinyinBean, written for this project.
package com.mcxtzhang.indexlib.IndexBar.bean;

public abstract class BaseIndexPinyinBean extends BaseIndexBean {
    private String baseIndexPinyin;

    public String getBaseIndexPinyin() {
        return baseIndexPinyin;
    }

    public BaseIndexPinyinBean setBaseIndexPinyin(String baseIndexPinyin) {
        this.baseIndexPinyin = baseIndexPinyin;
        return this;
    }

    /** The text whose pinyin orders and tags the item. */
    public abstract String getTarget();

    /** False for items that keep the tag they were given and stay first. */
    public boolean isNeedToPinyin() {
        return true;
    }
}
