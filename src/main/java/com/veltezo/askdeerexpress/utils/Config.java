/*
 * Holds the app's server endpoints and message codes as constants. Each endpoint joins
 * serverUrlPath with a path under /phone/ and a module segment: hy, dg, sys, sale or frontIndex.
 * Nearly all end in '?', so a caller can append a query string directly. Each value is a constant
 * expression, so Java inlines it into the classes that read it. A change to the base address only
 * reaches callers that are recompiled.
 */
package com.veltezo.askdeerexpress.utils;

/**
 * 配置相关参数
 */
public class Config {
    //服务器访问地址
    public static final String serverUrlPath = "http://backend.example";

    /**
     * Second base address; none of the endpoint constants in this class are joined onto it, so
     * changing it leaves every endpoint here as it was.
     */
    public static final String serverUrlMediaPath = "http://media.example";

    //服务器所有访问路径
    //短信验证码
    public static final String zcyzm = serverUrlPath + "/phone/hy/zcyzm?";
    //保存我的基本信息
    public static final String saveMyInfo = serverUrlPath + "/phone/hy/saveMyInfo?";
    //登录验证码
    public static final String dlyzm = serverUrlPath + "/phone/hy/dlyzm?";
    //忘记密码找回
    public static final String saveMyInfoPwd = serverUrlPath + "/phone/hy/saveMyInfoPwd?";
    //获取我的基本信息
    public static final String getMyInfo = serverUrlPath + "/phone/hy/getMyInfo?";
    /**
     * Joined like its neighbours: the result is serverUrlPath followed by /phone/hy/getMyFiles?,
     * so parameters a caller appends begin right after the '?'.
     */
    public static final String getMyFiles = serverUrlPath + "/phone/hy/getMyFiles?";
    /**
     * The hy endpoints repeat the /phone/hy/ prefix in each string rather than sharing a prefix
     * constant, so moving that module means editing every one of them.
     */
    public static final String getUtin = serverUrlPath + "/phone/hy/getUtin?";
    public static final String shJg = serverUrlPath + "/phone/hy/shJg?";
    public static final String getQd = serverUrlPath + "/phone/hy/getQd?";
    //获取地区列表
    public static final String getRegions = serverUrlPath + "/phone/hy/getRegions?";
    public static final String getRcck = serverUrlPath + "/phone/hy/getRcck?";
    //获取登录验证码
    public static final String hqdlyzm = serverUrlPath + "/phone/hy/hqdlyzm?";
    //保存地址信息
    public static final String saveShdz = serverUrlPath + "/phone/hy/saveShdz?";
    //修改编辑地址信息
    public static final String editShdz = serverUrlPath + "/phone/hy/editShdz?";
    //获取地址列表信息
    public static final String getShdz = serverUrlPath + "/phone/hy/getShdz?";
    //删除地址
    public static final String delShdz = serverUrlPath + "/phone/hy/delShdz?";
    //获取国家列表
    public static final String getHyCountryCode = serverUrlPath + "/phone/hy/getHyCountryCode?";
    //保存处理状态
    public static final String saveDoState = serverUrlPath + "/phone/dg/saveDoState?";
    //代购首页说明
    public static final String dgIndex = serverUrlPath + "/phone/dg/dgIndex?";
    //删除代购商品
    public static final String deleDgOrderProduct = serverUrlPath + "/phone/dg/deleDgOrderProduct?";
    //代购信息提交
    public static final String saveDgOrderProduct = serverUrlPath + "/phone/dg/saveDgOrderProduct?";
    //取消代购商品
    public static final String qxDgOrderProduct = serverUrlPath + "/phone/dg/qxDgOrderProduct?";
    //代购商品列表
    public static final String dgOrderProductList = serverUrlPath + "/phone/dg/dgOrderProductList?";
    //代购信息查看
    public static final String dgOrderProductView = serverUrlPath + "/phone/dg/dgOrderProductView?";

    //获取充值信息
    public static final String hygetHyCzBean = serverUrlPath + "/phone/hy/getHyCzBean?";

    /**
     * inXdView below is this same path with View appended; the two differ only in their last
     * segment.
     */
    public static final String inXd = serverUrlPath + "/phone/hy/inXd?";

    public static final String inXdView = serverUrlPath + "/phone/hy/inXdView?";

    //获取优惠券适用的国家
    public static final String getCountryIdsInYhq = serverUrlPath + "/phone/hy/getCountryIdsInYhq?";

    //获取可用的优惠券接口
    public static final String getWlCouponsBeanFrontCanUse = serverUrlPath + "/phone/hy/getWlCouponsBeanFrontCanUse?";

    //获取所有优惠券接口
    public static final String getWlCouponsBeanFront = serverUrlPath + "/phone/hy/getWlCouponsBeanFront?";

    //获取系统配置参数
    public static final String getSysContent = serverUrlPath + "/phone/sys/getSysContent?";

    //获取系统内容单个对象
    public static final String sysgetSysContentBean = serverUrlPath + "/phone/sys/getSysContentBean?";

    //获取是否需要更新
    public static final String isNeedUp = serverUrlPath + "/phone/frontIndex/isNeedUp?";

    //根据路径获取完整地区名称
    public static final String getFullRegionNameByPath = serverUrlPath + "/phone/hy/getFullRegionNameByPath?";

    //获取我的快递信息
    public static final String getMyKds = serverUrlPath + "/phone/frontIndex/getMyKds";

    //获取我的快递报告
    public static final String getMyKdsKdbgs = serverUrlPath + "/phone/frontIndex/getMyKdsKdbgs";

    //保存留言
    public static final String saveXzProposal = serverUrlPath + "/phone/hy/saveXzProposal?";

    //保存留言 文件
    public static final String saveXzProposalFile = serverUrlPath + "/phone/hy/saveXzProposal?";

    //查看历史留言
    public static final String xzProposalList = serverUrlPath + "/phone/hy/xzProposalList?";

    //查看全局消息是否未读
    public static final String getAllNoReads = serverUrlPath + "/phone/frontIndex/getAllNoReads?";

    /**
     * Ends in '?', unlike getMyKds and getMyKdsKdbgs above, whose paths stop at the segment name,
     * so parameters sent to those two need their own '?'.
     */
    public static final String getSmlz = serverUrlPath + "/phone/frontIndex/getSmlz?";

    //获取快递说明
    public static final String getExpressDesc = serverUrlPath + "/phone/frontIndex/getExpressDesc?";

    /**
     * Sits beside getExpressDesc under frontIndex and differs from it only in its final segment.
     */
    public static final String getExpressGs = serverUrlPath + "/phone/frontIndex/getExpressGs?";

    /**
     * getSmlz, saveSmlz and upSmlzFile share the Smlz stem under /phone/frontIndex/.
     */
    public static final String saveSmlz = serverUrlPath + "/phone/frontIndex/saveSmlz?";

    public static final String upSmlzFile = serverUrlPath + "/phone/frontIndex/upSmlzFile?";

    //获取待办数量
    public static final String getDbCounts = serverUrlPath + "/phone/sys/getDbCounts?";

    public static final String getMyYwFront = serverUrlPath + "/phone/frontIndex/getMyYwFront?";

    //获取查看解决方案条件，先判断
    public static final String getWlFollowupYdBean2 = serverUrlPath + "/phone/frontIndex/getWlFollowupYdBean2?";

    //获取查看解决方案条件，先判断
    public static final String getWlFollowupYdBean2HyYd = serverUrlPath + "/phone/frontIndex/getWlFollowupYdBean2HyYd?";

    //标记为已读
    public static final String toHadReadHy = serverUrlPath + "/phone/frontIndex/toHadReadHy?";

    /**
     * The digit is part of the route string and is sent verbatim.
     */
    public static final String fyProUrl1 = serverUrlPath + "/phone/frontIndex/fyProUrl1?";

    //保存留言（含文件）
    public static final String saveMsgToYwy = serverUrlPath + "/phone/frontIndex/upYdFileSaveMsgToYwy?";

    //保存留言
    public static final String saveMsgToYwy2 = serverUrlPath + "/phone/frontIndex/saveMsgToYwy?";

    //保存快递公司信息
    public static final String updateExpress = serverUrlPath + "/phone/frontIndex/updateExpress?";

    //服务说明
    public static final String getContentFwsm = serverUrlPath + "/phone/frontIndex/getContentFwsm?";

    //代购服务说明
    public static final String getContentYdDgFwsm = serverUrlPath + "/phone/frontIndex/getContentYdDgFwsm?";

    //获取会员金币信息
    public static final String getHyUserGoldBean = serverUrlPath + "/phone/hy/getHyUserGoldBean?";

    //获取语言
    public static final String getLanguage = serverUrlPath + "/phone/frontIndex/getLanguage?";

    //保存运单寄件
    public static final String saveWaybillKjkc = serverUrlPath + "/phone/hy/saveWaybillKjkc?";

    //保存运单寄件再开单
    public static final String saveWaybillKjkcTjdd = serverUrlPath + "/phone/hy/saveWaybillKjkcTjdd?";

    //获取系统参数选项
    public static final String getSysParameterSelBean = serverUrlPath + "/phone/sys/getSysParameterSelBean?";

    //微信充值
    public static final String wxQdCz = serverUrlPath + "/phone/sale/wxQdCz?";

    //微信支付运单
    public static final String wxZfYdApp = serverUrlPath + "/phone/sale/wxZfYdApp?";

    //从后台获取可用的支付方式
    public static final String getAppZffs = serverUrlPath + "/phone/sale/getAppZffs?";

    //支付宝充值
    public static final String zfbQdCz = serverUrlPath + "/phone/sale/zfbQdCz?";

    //支付宝支付运单
    public static final String zfbZfYd = serverUrlPath + "/phone/sale/zfbZfYd?";

    //获取代购消息
    public static final String getDgOrderMsgs = serverUrlPath + "/phone/dg/getDgOrderMsgs?";

    //保存代购消息
    public static final String saveDgOrderMsg = serverUrlPath + "/phone/dg/saveDgOrderMsg?";

    //保存代购消息(无需文件)
    public static final String saveDgOrderMsgNoFile = serverUrlPath + "/phone/dg/saveDgOrderMsgNoFile?";

    //保存代购商品(无需文件)
    public static final String saveDgOrderProductNotFile = serverUrlPath + "/phone/dg/saveDgOrderProductNotFile?";

    /**
     * upYdFileScDel below uses the same stem and differs only by its Del suffix.
     */
    public static final String upYdFileScMy = serverUrlPath + "/phone/hy/upYdFileScMy?";

    //删除
    public static final String upYdFileScDel = serverUrlPath + "/phone/hy/upYdFileScDel?";

    //删除运单
    public static final String delWlWaybill = serverUrlPath + "/phone/hy/delWlWaybill?";

    /**
     * Last URL constant; the ones after it are a plain key string and status codes.
     */
    public static final String shExpress = serverUrlPath + "/phone/hy/shExpress?";

    /**
     * A plain key, not a URL, so code that writes a value and code that reads it must both use
     * this constant to match.
     */
    public static final String HandlerBundleMessageTagKey = "apply";
    /**
     * The codes 0, 1, -1 and -100 are all distinct, so a receiver can switch on them without
     * overlap.
     */
    public static final int HandlerTagNo = 0;
    public static final int HandlerTagOk = 1;
    public static final int HandlerTagError = -1;
    /**
     * A String among int codes, so it acts as a key rather than a status value.
     */
    public static final String HandlerTagErrorMsg = "ErrorMsg";
    public static final int HandlerTagLoginNo = -100;

    //微信支付id
    public static final String wxappId = "YOUR_WECHAT_APP_ID";
}
