package com.veltezo.askdeerexpress.dao.pojo;

import com.mcxtzhang.indexlib.IndexBar.bean.BaseIndexPinyinBean;

import java.io.Serializable;

/**
 * A country's calling code, an item of the index-bar list. Top entries keep the tag the screen
 * gives them and are not sorted by pinyin.
 */
public class HyCountryCode extends BaseIndexPinyinBean implements Serializable {

    private String nameZh;//中文名
    private String telQh;//电话区号
    private boolean isTop;//是否热门

    public String getNameZh() {
        return nameZh;
    }

    public void setNameZh(String nameZh) {
        this.nameZh = nameZh;
    }

    public String getTelQh() {
        return telQh;
    }

    public void setTelQh(String telQh) {
        this.telQh = telQh;
    }

    public boolean isTop() {
        return isTop;
    }

    public void setTop(boolean top) {
        isTop = top;
    }

    @Override
    public String getTarget() {
        return nameZh;
    }

    @Override
    public boolean isNeedToPinyin() {
        return !isTop;
    }
}
