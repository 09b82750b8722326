package com.veltezo.askdeerexpress.service;

import android.content.Context;
import android.os.Handler;

import com.veltezo.askdeerexpress.dao.pojo.HyUser;

import java.util.List;

import org.xutils.common.Callback;

/**
 * Local configuration plus the app's server calls. Each call that returns Callback.Cancelable
 * hands back the request handle, so the caller can cancel it, for instance when its screen closes.
 * returnHandler is the Handler the caller provides for the outcome.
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
	 * @param key
	 * @param nowstr
	 * @return
	 */
	public boolean isNeedFresh(String key,String nowstr);
	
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
	public Callback.Cancelable getRegions(Handler returnHandler,String pidStr);
	
	/**
	 * 区域Id得到拼接成字符串
	 */
	public Callback.Cancelable getFullRegionNameByPath(Handler returnHandler,String regionPath);
	
	/**
	 * 发送验证码：注册验证码
	 */
	public Callback.Cancelable zcyzm(Handler returnHandler,String mobile,String sjyz,String ysfz,String cyzfz);
	
	/**
	 * 登录发送验证码
	 */
	public Callback.Cancelable dlyzm(Handler returnHandler,String loginname,String type,String ip);
	
	/**
	 * 忘记密码登录发送验证码
	 */
	public Callback.Cancelable hqdlyzm(Handler returnHandler,String consigneeMobile,String ip);
	
	
	/**
	 * 获取语言
	 */
	public Callback.Cancelable getLanguage(Handler returnHandler,String language);
	
	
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
	public Callback.Cancelable updateExpress(Handler returnHandler,String SId, Integer updateOption, Long otherId, String deId, String expressDesc);
	
	public Callback.Cancelable toHadReadHy(Handler returnHandler);
	
	/**
	 * 获取个人信息
	 */
	public Callback.Cancelable getMyInfo(Handler returnHandler);
	/**
	 * 保存个人信息
	 */
	public Callback.Cancelable saveMyInfo(Handler returnHandler,String hyqybm, String qyname, String nickname, String ip, String shtxdz, String jztxdz);
	/**
	 * Interface methods are implicitly public, so members without the modifier, here and below,
	 * are just as callable.
	 */
	Callback.Cancelable saveMyInfoPwd(Handler returnHandler, String pwd);
	/**
	 * 消息模块
	 */
	public Callback.Cancelable saveMsgToYwy(Handler returnHandler,String wo_number,String Lan,String odDgId);
	/**
	 * Description: 快递列表
	 */
	public Callback.Cancelable getMyKds(Handler returnHandler,String expressId,String page,String rows);
	
	/**
	 * Description: 状态的列表 expressId 状态 page第几页rows 每页查的行数
	 */
	public Callback.Cancelable getMyKdsKdbgs(Handler returnHandler,String expressId,String page,String rows);
	
	/**
	 * This takes five String parameters in a row. The compiler cannot catch a swapped pair, so
	 * match the declared order.
	 */
	Callback.Cancelable getExpressDesc(Handler returnHandler, String type, String code, String orderBy, String sort, String reoder);
	/**
	 * 获取签到
	 */
	public Callback.Cancelable getQd(Handler returnHandler,String yyyy,String qytype);
	
	/**
	 * Same first and last arguments as zfbQdCz; only the middle String differs, moneyyuan here and
	 * aliId there.
	 */
	public Callback.Cancelable wxQdCz(Handler returnHandler, String qdzd, String moneyyuan, String shhyid);

	public Callback.Cancelable zfbQdCz(Handler returnHandler, String qdzd, String aliId, String shhyid);

	public Callback.Cancelable getRcck(Handler returnHandler,String day,String wlyh_cots);
	
	/**
	 * This is a separate request from getWlFollowupYdBean2HyYd, though both take a single id
	 * String.
	 */
	public Callback.Cancelable getWlFollowupYdBean2(Handler returnHandler,String id);
	/**
	 * 业务上传文件处理
	 */
	public Callback.Cancelable upYdFileScMy(Handler returnHandler,String wlFileId);
	/**
	 * 业务上传文件处理
	 */
	Callback.Cancelable upYdFileScDel(Handler returnHandler, String id);
	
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
	Callback.Cancelable xzProposalList(Handler returnHandler, String page);
	/**
	 * 意见反馈
	 */
	Callback.Cancelable saveXzProposal(Handler returnHandler, String content);
	
	/**
	 * 意见反馈
	 */
	Callback.Cancelable saveXzProposalFile(Handler returnHandler, String content, String path, String size);
	/**
	 * 公共方法：根据id判断具体的参数bean
	 */
	Callback.Cancelable sysgetSysContentBean(Handler returnHandler, String id);
	Callback.Cancelable saveDoState(Handler returnHandler, String ydcj);
	Callback.Cancelable inXd(Handler returnHandler,String ycCj);
	Callback.Cancelable inXdView(Handler returnHandler, String dgid, String wccCj);
	
	Callback.Cancelable hygetHyCzBean(Handler returnHandler, String noe);// 金币充值计算
	/**
	 * 保存收货地址
	 */
	Callback.Cancelable saveShdz(Handler returnHandler, String id, String rrName, List<String> rrLxCots, String rrDhm, String rrZhi, String rrZhiXs, String address, String address2, String address3, String waybillName, Double lng, Double lat);

	/**
	 * Nearly every argument is a String, numbers included, so callers format counts, ids and
	 * amounts themselves. Many neighbouring parameters share that type, so a swapped order still
	 * compiles; keep to the declared order.
	 */
	Callback.Cancelable saveWaybillKjkc(Handler returnHandler, String wlId, String wKcMun, String wKids, String wKcCats, String wKPris, String packageId, String pKcNum,
                                        String doId, String wlWaybillArmy, String hyYhqId, String czHyze, String doWoNumber, String ids, String otherId);

	/**
	 * Takes only doWoNumber, which saveWaybillKjkc also receives.
	 */
	Callback.Cancelable saveWaybillKjkcTjdd(Handler returnHandler, String doWoNumber);
	/**
	 * 获取收货地址
	 */
	Callback.Cancelable getShdz(Handler returnHandler);
	/**
	 * 删除商品
	 */
	Callback.Cancelable qxDgOrderProduct(Handler returnHandler, String dgProductIds);
	/**
	 * 代购订单存放商品列表
	 */
	Callback.Cancelable dgOrderProductList(Handler returnHandler, String dgId, String page, String rows);
	/**
	 * 代购订单存放商品查看
	 */
	Callback.Cancelable dgOrderProductView(Handler returnHandler, String id);
	/**
	 * 保存商品
	 */
	Callback.Cancelable saveDgOrderProduct(Handler returnHandler, String dgId, String dgpId, String regionNameString, String gjValue, String sjName, String ysc, String pinPai, String cz);
	
	Callback.Cancelable getHyCountryCode(Handler returnHandler);
	/**
	 * 代购订单详情
	 */
	Callback.Cancelable dgIndex(Handler returnHandler, String dgId);
	/**
	 * 代购订单留言列表
	 */
	Callback.Cancelable getDgOrderMsgs(Handler returnHandler, String dgId);
	/**
	 * Distinct from qxDgOrderProduct: this takes one id, that one a dgProductIds string.
	 */
	Callback.Cancelable deleDgOrderProduct(Handler returnHandler, String id);
	
	/**
	 * 代购订单留言回复
	 */
	Callback.Cancelable saveDgOrderMsg(Handler returnHandler, String msg, String dgId, String orderId);
	
	Callback.Cancelable saveSmlz(Handler returnHandler, String cardNumber1, String cardNumber2);
	/**
	 * Mirrors saveSmlz: two values, passed as 1 then 2.
	 */
	Callback.Cancelable upSmlzFile(Handler returnHandler, String wlPhotos1, String wlPhotos2);
	Callback.Cancelable getSmlz(Handler returnHandler);
	Callback.Cancelable getMyFiles(Handler returnHandler);
	Callback.Cancelable editShdz(Handler returnHandler, String id);
	Callback.Cancelable delShdz(Handler returnHandler, String id);
	Callback.Cancelable getContentYdDgFwsm(Handler returnHandler);
	Callback.Cancelable getUtin(Handler returnHandler, String typeType, String code);
	Callback.Cancelable getDbCounts(Handler returnHandler);
	
	/**
	 * Takes the same wlPhotos1/wlPhotos2 pair as upSmlzFile, plus a state string.
	 */
	Callback.Cancelable shJg(Handler returnHandler, String wlPhotos1, String wlPhotos2, String state);
	
	Callback.Cancelable getCountryIdsInYhq(Handler returnHandler);
	
	Callback.Cancelable getWlFollowupYdBean2HyYd(Handler returnHandler, String id);
	Callback.Cancelable fyProUrl1(Handler returnHandler);
	Callback.Cancelable shExpress(Handler returnHandler, String id);
	Callback.Cancelable getWlCouponsBeanFront(Handler returnHandler);
	/**
	 * All three filters are passed as Strings, in the declared order.
	 */
	Callback.Cancelable getWlCouponsBeanFrontCanUse(Handler returnHandler, String zongy, String hygjqy, String panpai);
	/**
	 * The other paged calls, such as getMyKds, take page as a String; this one takes a boxed
	 * Integer page number.
	 */
	Callback.Cancelable getMyYwFront(Handler returnHandler, Integer pageNumber);
	/**
	 * 删除运单
	 */
	Callback.Cancelable delWlWaybill(Handler returnHandler, String wlWaybillId);
	/**
	 * 查询用户金币
	 */
	Callback.Cancelable getHyUserGoldBean(Handler returnHandler);
}
