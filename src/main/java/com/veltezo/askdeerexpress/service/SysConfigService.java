/*
 * Declares one service that mixes a few local configuration calls with a long run of remote
 * requests. The first seven methods store and read values by key, keep the user and check or mark
 * whether an entry needs refreshing, returning plain values or nothing. Every method from
 * getSysParameterSelBean on takes an Android Handler and returns an xUtils Callback.Cancelable,
 * the handle a caller keeps to cancel that request. Ids, page numbers and amounts are passed as
 * Strings except where a signature says Integer, Long, Double or List.
 */
package com.veltezo.askdeerexpress.service;

import android.content.Context;
import android.os.Handler;

import com.veltezo.askdeerexpress.dao.pojo.HyUser;

import java.util.List;

import org.xutils.common.Callback;

/**
 * saveSysUser takes the user as a String, whereas getSysUser returns a HyUser object; the two
 * signatures do not share a type.
 */
public interface SysConfigService {
	/**
	 * 初始化
	 */
	public void init(Context context);
	
	/**
	 * Description:保存User到SysConfig文件中
	 * @param user
	 */
	public void saveSysUser(String user);
	
	/**
	 * Description:根据key值得到配置选项
	 * @param key
	 * @return
	 */
	public String getConfigValue(String key);
	/**
	 * Description:获取HYUser对象
	 * @return
	 */
	public HyUser getSysUser();
	
	/**
	 * Description:检查配置选项是否需要更新
	 * @param valueKey
	 * @param type
	 * @return
	 */
	public boolean isNeedFresh(String valueKey,String type);
	
	/**
	 * 保存到文件
	 */
	public void save(String key,String value);
	
	/**
	 * 更新配置选项
	 */
	public void freshTime(String key);
	
	/**
	 * 获取比例
	 */
	public Callback.Cancelable getSysParameterSelBean(Handler returnHandler);
	
	/**
	 * 获取快递
	 */
	public Callback.Cancelable getExpressGs(Handler returnHandler);
	
	/**
	 * 获取城市选择
	 */
	public Callback.Cancelable getRegions(Handler returnHandler,String sysRegionId);
	
	/**
	 * 区域Id得到拼接成字符串
	 */
	public Callback.Cancelable getFullRegionNameByPath(Handler returnHandler,String regionPath);
	
	/**
	 * 发送验证码：注册验证码
	 */
	public Callback.Cancelable zcyzm(Handler returnHandler,String tel,String telQh,String regCode,String pwd);
	
	/**
	 * 登录发送验证码
	 */
	public Callback.Cancelable dlyzm(Handler returnHandler,String tel,String telQh,String regCode);
	
	/**
	 * 忘记密码登录发送验证码
	 */
	public Callback.Cancelable hqdlyzm(Handler returnHandler,String tel,String telQh);
	
	
	/**
	 * 获取语言
	 */
	public Callback.Cancelable getLanguage(Handler returnHandler,String key);
	
	
	/**
	 * 获取语言定义
	 */
	public Callback.Cancelable getSysContent(Handler returnHandler);
	
	/**
	 * 取出全部未读信息
	 */
	public Callback.Cancelable getAllNoReads(Handler returnHandler);
	
	/**
	 * 批量更新快递单
	 */
	public Callback.Cancelable updateExpress(Handler returnHandler,String cmCode, Integer wlExpressId, Long wlExpressShId, String doType, String cmCodeOld);
	
	/**
	 * Takes nothing but the Handler; no id narrows the request, just as with getAllNoReads above.
	 */
	public Callback.Cancelable toHadReadHy(Handler returnHandler);
	
	/**
	 * 获取个人信息
	 */
	public Callback.Cancelable getMyInfo(Handler returnHandler);
	/**
	 * 保存个人信息
	 */
	public Callback.Cancelable saveMyInfo(Handler returnHandler,String userName, String tel, String birthday, String sex, String userComname, String haddress);
	/**
	 * Has no public modifier, but interface methods are implicitly public, so it is as visible as
	 * the rest; the password goes apart from the six profile fields of saveMyInfo.
	 */
	Callback.Cancelable saveMyInfoPwd(Handler returnHandler, String pwd);
	/**
	 * 消息模块
	 */
	public Callback.Cancelable saveMsgToYwy(Handler returnHandler,String wlFollowupId,String msg,String uploadFile);
	/**
	 * Description: 快递列表
	 */
	public Callback.Cancelable getMyKds(Handler returnHandler,String pageId,String otype,String waybillNumber);
	
	/**
	 * Description: 状态的列表 pageId 第几页 otype 状态 cmCode 查找的单号
	 */
	public Callback.Cancelable getMyKdsKdbgs(Handler returnHandler,String pageId,String otype,String cmCode);
	
	/**
	 * All five ids arrive as Strings here, while updateExpress takes wlExpressId as Integer and
	 * wlExpressShId as Long, so a caller holding those numbers converts them to text for this
	 * call.
	 */
	Callback.Cancelable getExpressDesc(Handler returnHandler, String cmCode, String wlExpressId, String wlExpressShId, String wlWaybillId, String userType);
	/**
	 * 获取签到
	 */
	public Callback.Cancelable getQd(Handler returnHandler,String startWarehouseId,String endRegionPath);
	
	/**
	 * Shares qdzd and shhyid with zfbQdCz below; the two differ only in the third argument,
	 * moneyyuan here and aliId there.
	 */
	public Callback.Cancelable wxQdCz(Handler returnHandler, String qdzd, String moneyyuan, String shhyid);

	public Callback.Cancelable zfbQdCz(Handler returnHandler, String qdzd, String aliId, String shhyid);

	/**
	 * Both ends are region paths, whereas getQd starts from a warehouse id and ends at a region
	 * path.
	 */
	public Callback.Cancelable getRcck(Handler returnHandler,String startRegionPath,String endRegionPath);
	
	/**
	 * Keyed by wlFollowupId, the same id saveMsgToYwy takes; getWlFollowupYdBean2HyYd further down
	 * takes wlWaybillId instead.
	 */
	public Callback.Cancelable getWlFollowupYdBean2(Handler returnHandler,String wlFollowupId);
	/**
	 * 业务上传文件处理
	 */
	public Callback.Cancelable upYdFileScMy(Handler returnHandler,String uploadFile);
	/**
	 * 业务上传文件处理
	 */
	Callback.Cancelable upYdFileScDel(Handler returnHandler, String hyUserFilesId);
	
	public Callback.Cancelable getAppZffs(Handler returnHandler);
	/**
	 * 支付宝支付业务
	 */
	Callback.Cancelable zfbZfYd(Handler returnHandler, String id, String gs, String qt, String otherId, String page, String czCj);
	
	/**
	 * 微信支付
	 */
	Callback.Cancelable wxZfYdApp(Handler returnHandler, String id, String gs, String qt, String otherId, String page, String czCj);
	/**
	 * 是否需要更新
	 */
	Callback.Cancelable isNeedUp(Handler returnHandler, String version);
	/**
	 * 建议列表
	 */
	Callback.Cancelable xzProposalList(Handler returnHandler, String pageId);
	/**
	 * 意见反馈
	 */
	Callback.Cancelable saveXzProposal(Handler returnHandler, String tsMsg);
	
	/**
	 * 意见反馈
	 */
	Callback.Cancelable saveXzProposalFile(Handler returnHandler, String xzProposalId, String name, String filePath);
	/**
	 * 公共方法：根据id判断具体的参数bean
	 */
	Callback.Cancelable sysgetSysContentBean(Handler returnHandler, String contentCode);
	/**
	 * Takes the same dgOrderProductId as the product calls below, such as dgOrderProductView and
	 * deleDgOrderProduct.
	 */
	Callback.Cancelable saveDoState(Handler returnHandler, String dgOrderProductId);
	/**
	 * inXd needs only the waybill id; inXdView on the next line adds wlGoodsNamesId to the same
	 * wlWaybillId.
	 */
	Callback.Cancelable inXd(Handler returnHandler,String wlWaybillId);
	Callback.Cancelable inXdView(Handler returnHandler, String wlWaybillId, String wlGoodsNamesId);
	
	Callback.Cancelable hygetHyCzBean(Handler returnHandler, String countryId);// 金币充值计算
	/**
	 * 保存收货地址
	 */
	Callback.Cancelable saveShdz(Handler returnHandler, String hyUserAddressId, String linkUsername, List<String> tel, String regionPath, String district, String address, String zipCode, String isDef, String state, String msg, Double latitude, Double longitude);

	/**
	 * Every argument after the Handler is a String, gkgYj and bxJe included, so numbers are
	 * formatted by the caller; hyUserAddressId is the same key that saveShdz, editShdz and delShdz
	 * take.
	 */
	Callback.Cancelable saveWaybillKjkc(Handler returnHandler, String wlWaybillId, String shIdCmCode, String gkgYj, String names, String hyUserAddressId, String wlWarehouseId, String wlBjbQdJgQyId,
                                        String bx, String bxJe, String xcxFormIds, String bxOtj, String dfState, String msg, String psTimeType);

	/**
	 * Takes only wlWaybillId, which saveWaybillKjkc also receives.
	 */
	Callback.Cancelable saveWaybillKjkcTjdd(Handler returnHandler, String wlWaybillId);
	/**
	 * 获取收货地址
	 */
	Callback.Cancelable getShdz(Handler returnHandler);
	/**
	 * 删除商品
	 */
	Callback.Cancelable qxDgOrderProduct(Handler returnHandler, String dgOrderProductId);
	/**
	 * 代购订单存放商品列表
	 */
	Callback.Cancelable dgOrderProductList(Handler returnHandler, String smType, String orderNo, String current);
	/**
	 * 代购订单存放商品查看
	 */
	Callback.Cancelable dgOrderProductView(Handler returnHandler, String dgOrderProductId);
	/**
	 * 保存商品
	 */
	Callback.Cancelable saveDgOrderProduct(Handler returnHandler, String dgOrderProductId, String uploadFile, String productUrl, String ggSl, String ggDesc, String hyMsg, String hyState, String hyUserAddressId);
	
	/**
	 * Takes only the Handler and no country id, unlike hygetHyCzBean above.
	 */
	Callback.Cancelable getHyCountryCode(Handler returnHandler);
	/**
	 * 代购订单详情
	 */
	Callback.Cancelable dgIndex(Handler returnHandler, String dgOrderProductId);
	/**
	 * 代购订单留言列表
	 */
	Callback.Cancelable getDgOrderMsgs(Handler returnHandler, String dgOrderProductId);
	/**
	 * Distinct from qxDgOrderProduct: this deletes the product, that one cancels it.
	 */
	Callback.Cancelable deleDgOrderProduct(Handler returnHandler, String dgOrderProductId);
	
	/**
	 * 代购订单留言回复
	 */
	Callback.Cancelable saveDgOrderMsg(Handler returnHandler, String dgOrderProductId, String msg, String uploadFile);
	
	/**
	 * Takes the ID number and name only; the card photos are not among its arguments and go
	 * through upSmlzFile.
	 */
	Callback.Cancelable saveSmlz(Handler returnHandler, String idNumber, String identitycardName);
	/**
	 * One ID card photo a call; cx is "1" for the front, "2" for the back.
	 */
	Callback.Cancelable upSmlzFile(Handler returnHandler, String uploadFile, String cx);
	/**
	 * Takes only the Handler and no id, as do getMyFiles and getDbCounts.
	 */
	Callback.Cancelable getSmlz(Handler returnHandler);
	Callback.Cancelable getMyFiles(Handler returnHandler);
	/**
	 * editShdz and delShdz both take the hyUserAddressId that saveShdz receives as its first
	 * argument after the Handler.
	 */
	Callback.Cancelable editShdz(Handler returnHandler, String hyUserAddressId);
	Callback.Cancelable delShdz(Handler returnHandler, String hyUserAddressId);
	Callback.Cancelable getContentYdDgFwsm(Handler returnHandler);
	Callback.Cancelable getUtin(Handler returnHandler, String utStr, String inwStr);
	Callback.Cancelable getDbCounts(Handler returnHandler);
	
	/**
	 * Takes the channel price id, the weight (gkg) and the volume (gm3).
	 */
	Callback.Cancelable shJg(Handler returnHandler, String wlBjbQdJgId, String gkg, String gm3);
	
	Callback.Cancelable getCountryIdsInYhq(Handler returnHandler);
	
	Callback.Cancelable getWlFollowupYdBean2HyYd(Handler returnHandler, String wlWaybillId);
	Callback.Cancelable fyProUrl1(Handler returnHandler);
	Callback.Cancelable shExpress(Handler returnHandler, String cmCode);
	Callback.Cancelable getWlCouponsBeanFront(Handler returnHandler);
	/**
	 * Unlike getWlCouponsBeanFront, this passes a waybill id, an order subtotal and a currency,
	 * all as Strings, so the amount is text in whatever format the caller builds.
	 */
	Callback.Cancelable getWlCouponsBeanFrontCanUse(Handler returnHandler, String wlWaybillId, String orderSubtotalAmt, String currency);
	/**
	 * current is an Integer here, while other paged calls such as getMyKds, xzProposalList and
	 * dgOrderProductList take their page as a String.
	 */
	Callback.Cancelable getMyYwFront(Handler returnHandler, Integer current);
	/**
	 * 删除运单
	 */
	Callback.Cancelable delWlWaybill(Handler returnHandler, String wlWaybillId);
	/**
	 * 查询用户金币
	 */
	Callback.Cancelable getHyUserGoldBean(Handler returnHandler);
}
