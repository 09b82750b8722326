/*
 * Carries the order data handed on from the previous step, such as the sender address and its
 * supplier link, waybill files, destination warehouses, goods names, the fee breakdown, a quote
 * display row and the waybill itself. Apart from plain accessors, one method totals a fee bean's
 * amounts into three sums and writes them back onto that bean. That method reads no field of this
 * object, wlFyWaybill included; the bean to total is passed in, and nothing here is changed.
 */
package com.veltezo.askdeerexpress.dao.pojo;

import java.io.Serializable;
import java.math.BigDecimal;
import java.util.List;

/**
 * 上一步传过来的字段对应的类
 */
public class InXd implements Serializable{
    private HyUserAddress hyUserAddress;//获取保存的寄件人的信息
    private List<WlWaybillFiles> wlWaybillFiles;
    /**
     * Set explicitly to null, the same as the default, so an unset warehouse list reads as null
     * rather than as an empty list.
     */
    private List<WlWarehouseBean> wlWarehousePara=null;//目的仓库
    private List<WlGoodsNamesBean> wlNameGoods;
    private String jgDesc;//价格描述
    private WlFyWaybillBean wlFyWaybill; //包含付款费用、保险费用、其他费用等
    private WlBjbQdShowBean wlBjbQdShow;

    private WlWaybillBean wlWaybill;

    public HyUserAddress getHyUserAddress() {
        return hyUserAddress;
    }

    public WlFyWaybillBean getWlFyWaybill() {
        return wlFyWaybill;
    }

    public void setWlFyWaybill(WlFyWaybillBean wlFyWaybill) {
        this.wlFyWaybill = wlFyWaybill;
    }

    public void setHyUserAddress(HyUserAddress hyUserAddress) {
        this.hyUserAddress = hyUserAddress;
    }


    public WlHyuserSupplierBean getWlHyuserSupplier() {
        return wlHyuserSupplier;
    }

    public String getJgDesc() {
        return jgDesc;
    }

    public void setJgDesc(String jgDesc) {
        this.jgDesc = jgDesc;
    }

    public void setWlHyuserSupplier(WlHyuserSupplierBean wlHyuserSupplier) {
        this.wlHyuserSupplier = wlHyuserSupplier;
    }

    private WlHyuserSupplierBean wlHyuserSupplier;//关联寄件人和供货商

    public List<WlWaybillFiles> getWlWaybillFiles() {
        return wlWaybillFiles;
    }

    public void setWlWaybillFiles(List<WlWaybillFiles> wlWaybillFiles) {
        this.wlWaybillFiles = wlWaybillFiles;
    }

    public List<WlGoodsNamesBean> getWlNameGoods() {
        return wlNameGoods;
    }

    public void setWlNameGoods(List<WlGoodsNamesBean> wlNameGoods) {
        this.wlNameGoods = wlNameGoods;
    }

    public WlWaybillBean getWlWaybill() {
        return wlWaybill;
    }

    public List<WlWarehouseBean> getWlWarehousePara() {
        return wlWarehousePara;
    }

    public void setWlWarehousePara(List<WlWarehouseBean> wlWarehousePara) {
        this.wlWarehousePara = wlWarehousePara;
    }

    public void setWlWaybill(WlWaybillBean wlWaybill) {
        this.wlWaybill = wlWaybill;
    }

    public WlBjbQdShowBean getWlBjbQdShow() {
        return wlBjbQdShow;
    }

    public void setWlBjbQdShow(WlBjbQdShowBean wlBjbQdShow) {
        this.wlBjbQdShow = wlBjbQdShow;
    }
    //按各项费用的结算方式(0 计入 jf，否则计入 sf)汇总，代收金额另计入 fhy，结果写回 wfw

    public void getJffSffFhy(WlFyWaybillBean wfw){
        // A null bean is skipped and nothing is written. Every amount below goes to
        // BigDecimal.add, which throws NullPointerException on null, and every settlement flag is
        // unboxed with intValue(), so all of them must be set before the call.
        if(wfw != null){
            BigDecimal[] rts = new BigDecimal[3];
            // BigDecimal is immutable, so each add result must be assigned back to the running
            // total or it is lost.
            BigDecimal jf=new BigDecimal(0);
            BigDecimal sf=new BigDecimal(0);
            BigDecimal fhy=new BigDecimal(0);
            if(wfw.getPayMoneyJs().intValue()==0){ //付款费用
                jf=jf.add(wfw.getPayMoney());
            }
            else {
                sf=sf.add(wfw.getPayMoney());
            }
            if(wfw.getBxJeJs().intValue()==0){ //保险费用
                jf=jf.add(wfw.getBxJeFwf());
            }
            else {
                sf=sf.add(wfw.getBxJeFwf());
            }

            // These two amounts have no flag: qtJe always goes into jf and qtJesf always into sf.
            jf=jf.add(wfw.getQtJe()); //其他费用
            sf=sf.add(wfw.getQtJesf());

            if(wfw.getCcJeJs().intValue()==0){
                jf=jf.add(wfw.getCcJe());
            }
            else {
                sf=sf.add(wfw.getCcJe());
            }

            // Both dfJe and dfJeFwf follow this one flag together.
            if(wfw.getDfJeJs().intValue()==0){ //到付费用
                jf=jf.add(wfw.getDfJe());
                jf=jf.add(wfw.getDfJeFwf());

            }
            else {
                sf=sf.add(wfw.getDfJe());
                sf=sf.add(wfw.getDfJeFwf());
            }

            if(wfw.getFjgJeJs().intValue()==0){
                jf=jf.add(wfw.getFjgJe());
            }
            else {
                sf=sf.add(wfw.getFjgJe());
            }


            if(wfw.getDsJeJs().intValue()==0){ //代收
                jf=jf.add(wfw.getDsJeFwf());
            }
            else {
                sf=sf.add(wfw.getDsJeFwf());
            }
            // Only dsJeFwf follows the flag; dsJe itself always goes into both sf and fhy.
            // Example: payMoney 10 with flag 0, bxJeFwf 2 with flag 1, qtJe 3, qtJesf 1, dsJe 50
            // with dsJeFwf 5 and flag 0, all else zero, gives jf 18, sf 53, fhy 50.
            sf=sf.add(wfw.getDsJe());
            fhy=fhy.add(wfw.getDsJe());


            if(wfw.getBgJeJs().intValue()==0){
                jf=jf.add(wfw.getBgJeFwf());

            }
            else {

                sf=sf.add(wfw.getBgJeFwf());
            }

            rts[0]=jf;
            rts[1]=sf;
            rts[2]=fhy;
            // The method returns nothing; its only effect is these three setters on the passed
            // bean, with fhy stored through setFkh.
            wfw.setJff(jf);
            wfw.setSff(sf);
            wfw.setFkh(fhy);
        }
    }


}
