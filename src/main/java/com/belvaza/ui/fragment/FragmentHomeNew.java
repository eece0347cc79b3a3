/*
 * Builds the home screen: the last index data cached in DbHelper is drawn first, then fresh index
 * data and the card balance are requested. loginUser is read from the bean factory in initViews
 * and again in onActivityResult, and it decides which card area, title style and scan icons
 * appear. Callback, listener and receiver objects built with a reference to this fragment reach
 * its show and save methods through the package-level static forwarders. initViews must run before
 * the show and refresh methods, because it assigns loginUser, remoteAccessor and every view field.
 * The receivers and Bluetooth callbacks it registers are released in onDestroy.
 */
package com.belvaza.ui.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.Uri;
import android.support.v4.content.LocalBroadcastManager;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.TextView;

import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoBean;
import cn.drarara.nfc.ecard.fzinfolk.util.task.bean.BelvaZaLKInfoChildBean;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.drarara.fjykt.R;
import com.beldatix.app.support.ApplicationPreference;
import com.beldatix.mobile.app.ObjectCache;
import com.beldatix.mobile.core.context.BeanFactoryHelper;
import com.beldatix.remote.RemoteAccessor;
import com.belvaza.advert.AdLoader;
import com.belvaza.advert.AdManager;
import com.belvaza.advert.adhub.AdHubBannerInfo;
import com.belvaza.common.LkManager;
import com.belvaza.db.BehaviorLogDb;
import com.belvaza.db.DbHelper;
import com.belvaza.ecard.launcher.VirtualCardLauncher;
import com.belvaza.rest.entities.ecard.LoginEcardInfoRequest;
import com.belvaza.rest.entities.ecard.LoginEcardInfoResult;
import com.belvaza.rest.entities.ecard.NfcLkRequest;
import com.belvaza.rest.entities.index.BannerInfo;
import com.belvaza.rest.entities.index.IflyBannerInfo;
import com.belvaza.rest.entities.index.IndexInfoResult;
import com.belvaza.rest.entities.index.IndexReqData;
import com.belvaza.rest.entities.index.RecommendPosiInfo;
import com.belvaza.rest.entities.index.SchoolInfo;
import com.belvaza.rest.entities.index.SubApp;
import com.belvaza.rest.entities.index.TalentInfo;
import com.belvaza.rest.entities.login.LoginUserResult;
import com.belvaza.service.AdEventService;
import com.belvaza.splashscreen.Log.LogADDao;
import com.belvaza.support.SystemApplication;
import com.belvaza.third.fzinfolkble.BleLkManager;
import com.belvaza.third.wq.ble.lk.EcardNfcLauncher;
import com.belvaza.ui.activity.circleadapter.BannerViewPagerAdapter;
import com.belvaza.ui.activity.circleadapter.HomeRecommendPosPagerAdapter;
import com.belvaza.ui.activity.circleadapter.HomeSubAppAdapter;
import com.belvaza.ui.activity.guide.GuideView;
import com.belvaza.ui.common.BaseFragment;
import com.belvaza.ui.widget.ToastUtils;
import com.belvaza.ui.widget.ViewPagerIndicator;
import com.belvaza.ui.widget.WrapContentHeightViewPager;
import com.belvaza.utils.Analytics;
import com.belvaza.utils.AppLog;
import com.belvaza.webview.activity.WXWebViewActivity;

import java.util.Collections;
import java.util.List;

/**
 * 程序主页
 */
@SuppressWarnings({"deprecation"})
public class FragmentHomeNew extends BaseFragment implements View.OnClickListener {

	static final String TAG = FragmentHomeNew.class.getSimpleName();

	// Request code checked in onActivityResult: a RESULT_OK carrying this code reloads the index
	// and also shows the guide overlay.
	static int REQUEST_ECARD_SETUP = 0x06;

	// Created in initViews; until then saveLog writes nothing.
	private BehaviorLogDb recordDao;

	// Both managers are created anew on each register call and released in onDestroy through
	// unregister.
	private BleLkManager bleLkManager;
	private EcardNfcLauncher wqBleManager;

	// Created in initViews; refreshLkState asks it to refresh only for line-card users.
	LkManager lkManager;

	/** 顶部标题栏 **/
	private View titleLayout;

	private TextView titleText;
	private TextView peopleText;

	private ImageView navigationIcon;

	private ImageView qrScanIcon;
	/** 一卡通区域 **/
	private HomeEcarView ecardView;

	private HomeBindEcarView bindEcardView;

	/** 身份九宫格 **/
	private GridView subAppGrid;
	/** 推荐位信息 **/

	private ViewPager recommendPager;

	/** 人才信息 **/
	private HomePeopleView peopleView;

	/** 广告条 **/
	private WrapContentHeightViewPager bannerPager;

	/** 广告条 **/
	List<BannerInfo> bannerInfos;

	/**
	 * 广告列表
	 */
	List<IflyBannerInfo> iflyBanners;

	/**
	 * AdHub广告列表
	 */
	List<AdHubBannerInfo> adHubBanners;

	// Made in initViews and handed to every BannerViewPagerAdapter built for bannerPager.
	AdLoader bannerAdsFirst;

	AdLoader bannerAdsSecond;

	/** 自定义广告指示器 **/
	private ViewPagerIndicator bannerIndicator;
	private LogADDao logHelper;

	/** 九宫格 **/
	HomeSubAppAdapter subAppAdapter;

	/** 广告适配器 **/
	BannerViewPagerAdapter bannerAdapter;

	/** application对象持久类 **/
	private ApplicationPreference appPreference;

	/** 维护远程服务对象 **/
	private RemoteAccessor remoteAccessor;

	/** 当前登录用户对象 **/
	LoginUserResult loginUser;

	// Guard against overlapping balance requests. It is set in requestEcardBalance and must be
	// cleared on the response side before another balance request can be sent.
	boolean requestingBalance = false;

	String lastStatus = "";

	String lastMessage = "";

	/**
	 * 广告页面改变监听器
	 */
	private ViewPager.OnPageChangeListener pageChangeListener = new BannerPageChangeListener(this);

	// Sizes the grid so every row shows without scrolling, assuming four columns. It measures the
	// item at each row start (positions 0, 4, 8 and so on) with unspecified specs through
	// measure(0, 0) and sums their heights. With 6 items it measures positions 0 and 4, which
	// gives two rows. The layout params must be MarginLayoutParams or the cast throws, and a grid
	// with no adapter is left unchanged.
	public static void adjustGridHeight(GridView gridView) {
		ListAdapter lstAdapter = gridView.getAdapter();
		if (lstAdapter != null) {
			int totalHeight = 0;
			// 每行4个，只测量每行首项的高度
			for (int i = 0; i < lstAdapter.getCount(); i = i + 4) {
				View listItem = lstAdapter.getView(i, null, gridView);
				listItem.measure(0, 0);
				totalHeight += listItem.getMeasuredHeight();
			}
			ViewGroup.LayoutParams params = gridView.getLayoutParams();
			params.height = totalHeight;
			((ViewGroup.MarginLayoutParams) params).setMargins(10, 10, 10, 10);
			gridView.setLayoutParams(params);
		}
	}

	/**
	 * 更新页面一卡通数据
	 */
	void handleEcardInfo(LoginEcardInfoResult result) {
		// A null result leaves the card view showing its previous values.
		if (result != null) {
			ecardView.setEcardInfo(result);
		}
	}

	/**
	 * 添加banner并排序
	 */
	void addBanner(BannerInfo banner, List<BannerInfo> banners) {
		// The banner is added and the list is then re-sorted with BannerIndexComparator, so
		// display order follows the comparator rather than arrival order. A null list skips both
		// steps, and showBanners then does nothing.
		if (banners != null) {
			banners.add(banner);
			Collections.sort(banners, new BannerIndexComparator(this));
		}
		showBanners(banners);
	}

	/**
	 * 显示校名
	 * 
	 * @param schoolInfo
	 */
	void showSchoolName(SchoolInfo schoolInfo) {
		// The object cache is written before the null check, so a null schoolInfo is passed to
		// putObject as well; in that case the title keeps its current text.
		ObjectCache objectCache = (ObjectCache) BeanFactoryHelper.getBeanFactory();
		objectCache.putObject(SchoolInfo.class, schoolInfo);
		if (schoolInfo != null) {
			titleText.setText(schoolInfo.getName());
		}
	}

	// The static forwarders from here on take the fragment as an argument, so helper objects
	// holding a fragment reference can call its package-private and private methods. The raw List
	// parameters are passed on unchecked.
	static void updateEcardInfo(FragmentHomeNew fragment, LoginEcardInfoResult result) {
		fragment.handleEcardInfo(result);
	}

	static void insertBanner(FragmentHomeNew fragment, BannerInfo banner, List banners) {
		fragment.addBanner(banner, banners);
	}

	static void displaySchoolName(FragmentHomeNew fragment, SchoolInfo schoolInfo) {
		fragment.showSchoolName(schoolInfo);
	}

	static void openLink(FragmentHomeNew fragment, String url) {
		fragment.openUrl(url);
	}

	static void recordNfcLog(FragmentHomeNew fragment, String reqDataTag, String content) {
		fragment.saveNfcLog(reqDataTag, content);
	}

	static void recordLog(FragmentHomeNew fragment, String moduleCode, String moduleName, String logCode, String ext) {
		fragment.saveLog(moduleCode, moduleName, logCode, ext);
	}

	static void displaySubApps(FragmentHomeNew fragment, List subApps) {
		fragment.showSubApps(subApps);
	}

	/**
	 * 打开链接
	 * 
	 * @param url
	 */
	void openUrl(String url) {
		// URLs starting with http, https included, open in the in-app web activity with an empty
		// title. Anything else becomes an Intent carrying only the parsed Uri as data. Any
		// exception, including one from a null url or from no activity handling the Intent, is
		// caught and printed so it does not propagate.
		try {
			if (url.startsWith("http")) {
				WXWebViewActivity.start(getContext(), "", url);
			} else {
				Intent intent = new Intent();
				intent.setData(Uri.parse(url));
				getContext().startActivity(intent);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 保存nfc领款日志
	 * 
	 * @param reqDataTag
	 * @param content
	 */
	private void saveNfcLog(String reqDataTag, String content) {
		AppLog.debug("----FragmentHome,保存NFC日志：内容----" + content);
		// Empty content is ignored entirely, and not even the behaviour log is written.
		if (!TextUtils.isEmpty(content)) {
			try {
				// The raw content is logged before parsing, so it is kept even when parsing below
				// throws.
				saveLog("", "NFC领款", "主页", content);

				BelvaZaLKInfoBean result = JSONObject.parseObject(content, BelvaZaLKInfoBean.class);
				// Counts the entries whose status is 0. For example, statuses 0, 1, 0 give num 2
				// and one reward request for 2. A missing list, or a list with no zero-status
				// entry, sends nothing.
				int num = 0;
				if (result.getLkMoneys() != null) {
					for (BelvaZaLKInfoChildBean childBean : result.getLkMoneys()) {
						if (childBean.getStatus() == 0) {
							num++;
						}
					}

					if (num > 0) {
						requestLkReward(num);
					}
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 行为日志记录
	 * 
	 * @param moduleCode
	 * @param moduleName
	 * @param logCode
	 * @param ext
	 */
	private void saveLog(String moduleCode, String moduleName, String logCode, String ext) {
		if (recordDao != null) {
			// Entries written while no user is logged in are stored under uid 0.
			long uid = loginUser != null ? loginUser.getId() : 0;
			recordDao.insertLog(String.valueOf(uid), System.currentTimeMillis(), 5, moduleCode, moduleName, logCode, ext);
		}
	}

	/**
	 * 显示身份九宫格信息
	 * 
	 * @param subApps
	 */
	void showSubApps(List<SubApp> subApps) {
		// The caller's list is changed in place: entries of type "1" are removed from it before
		// display.
		if (subApps != null) {
			// 去除类型为1的应用
			for (int i = 0; i < subApps.size(); i++) {
				SubApp subApp = subApps.get(i);
				if ("1".equals(subApp.getType())) {
					subApps.remove(subApp);
					// Steps back after a removal so the element that slid into index i is also
					// checked. For example, types 1, 1, 0 remove both leading entries instead of
					// skipping the second.
					i--;
				}
			}

			// Skipped when there is no activity or it is finishing, because the adapter is built
			// from getActivity(). The filtering above still takes place.
			if (getActivity() != null && !getActivity().isFinishing()) {
				try {
					subAppAdapter = new HomeSubAppAdapter(getActivity());
					// A max count of 8 is set only for lists of at least 8 entries; shorter lists
					// leave the adapter's default.
					if (subApps.size() >= 8) {
						subAppAdapter.setMaxCount(8);
					}
					subAppAdapter.addAll(subApps);
					subAppGrid.setAdapter(subAppAdapter);
					// Runs after setAdapter because it measures views obtained from the grid's
					// adapter.
					adjustGridHeight(subAppGrid);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}

	static void toast(FragmentHomeNew fragment, String content) {
		fragment.showToast(content);
	}

	static void displayRecommendPos(FragmentHomeNew fragment, List infos) {
		fragment.showRecommendPos(infos);
	}

	void showToast(String content) {
		ToastUtils.show(getContext(), content);
	}

	void showRecommendPos(List<RecommendPosiInfo> infos) {
		// A null or empty list hides the pager rather than leaving an empty one visible.
		if (infos != null && infos.size() > 0) {
			AppLog.info("获取到推荐位信息：" + infos.size());
			HomeRecommendPosPagerAdapter adapter = new HomeRecommendPosPagerAdapter(getActivity(), infos);
			recommendPager.setAdapter(adapter);
			recommendPager.setVisibility(View.VISIBLE);
		} else {
			recommendPager.setVisibility(View.GONE);
		}
	}

	/**
	 * 领款接口调用
	 */
	private void requestLkReward(final int current) {
		// The number of pending entries counted in saveNfcLog goes into the request, and
		// NfcLkCallback receives this fragment to handle the reply.
		sendRequest(new NfcLkRequest(current), new NfcLkCallback(this));
	}

	void showTalents(List<TalentInfo> talentInfos) {
		// The label and the talent view are always shown or hidden together.
		if (talentInfos != null && talentInfos.size() > 0) {
			peopleText.setVisibility(View.VISIBLE);
			peopleView.setVisibility(View.VISIBLE);
			peopleView.setTalents(talentInfos);
		} else {
			peopleText.setVisibility(View.GONE);
			peopleView.setVisibility(View.GONE);
		}
	}

	// Paints the screen from the last index JSON saved in DbHelper, so content appears before
	// requestIndex returns. Nothing happens when there is no cache or when parsing gives null.
	private void loadCachedIndex() {
		DbHelper myDb = DbHelper.getInstance();
		String homedata = myDb.getIndexData();
		if (!TextUtils.isEmpty(homedata)) {
			IndexInfoResult result = JSON.parseObject(homedata, IndexInfoResult.class);
			if (result != null) {
				showSchoolName(result.getSchoolInfo());
				ObjectCache objectCache = (ObjectCache) BeanFactoryHelper.getBeanFactory();
				objectCache.putObject(SchoolInfo.class, result.getSchoolInfo());

				// 显示banner
				List<BannerInfo> banners = result.getBannerInfo();
				// The list is kept in the bannerInfos field as well as shown.
				bannerInfos = banners;
				showBanners(banners);

				showRecommendPos(result.getRecommendPosiInfo());

				// 显示九宫格
				showSubApps(result.getSubApps());

				// 人才展示
				showTalents(result.getTalentInfo());
			}
		}
	}

	/**
	 * 显示banner
	 * 
	 * @param banners
	 */
	final void showBanners(List<BannerInfo> banners) {
		// A new adapter is built on each call and replaces the pager's current one; a null list
		// keeps whatever is already showing.
		if (banners != null) {
			bannerAdapter = new BannerViewPagerAdapter(getActivity(), bannerAdsFirst, bannerAdsSecond);
			bannerAdapter.setBanners(banners);
			bannerPager.setAdapter(bannerAdapter);
			bannerIndicator.setViewPager(bannerPager);
			// With more than one page, the pager starts at position 1 rather than 0. The indicator
			// count comes from the list size, not from the adapter's count.
			if (bannerAdapter.getCount() > 1) {
				bannerPager.setCurrentItem(1);
			}
			bannerIndicator.setCount(banners.size());
		}
	}

	/**
	 * 刷新主视窗一卡通区域视图
	 */
	final void refreshEcardView() {
		// loginUser must be non-null here. A line-card user with a bound card gets the card view,
		// its listener and a balance request, and the recharge button is hidden when neither
		// recharge nor third-party pay is allowed. A line-card user without a bound card gets the
		// bind view instead.
		if (loginUser.getIsLineCard() && loginUser.getBindCard()) {

			ecardView.setVisibility(View.VISIBLE);
			bindEcardView.setVisibility(View.GONE);
			ecardView.setEcardListener(new EcardViewListener(this));
			if (!loginUser.isHasRecharge() && !loginUser.isHaveThirdPay()) {
				ecardView.hideRechargeButton();
			}
			requestEcardBalance();
		} else if (loginUser.getIsLineCard() && !loginUser.getBindCard()) {
			ecardView.setVisibility(View.GONE);
			bindEcardView.setVisibility(View.VISIBLE);
			bindEcardView.setEcardListener(new BindEcardViewListener(this));
		}  else if (loginUser.getIsLineCard() && !loginUser.isHasRecharge() && !loginUser.isHaveThirdPay()) {
			ecardView.setVisibility(View.VISIBLE);
			ecardView.hideRechargeButton();
			bindEcardView.setVisibility(View.GONE);
		}else {
			// A user whose getIsLineCard() is false ends here: both card areas are hidden, and the
			// title bar turns white with dark text and a dark navigation icon.
			bindEcardView.setVisibility(View.GONE);
			ecardView.setVisibility(View.GONE);
			titleLayout.setBackgroundColor(Color.WHITE);
			titleText.setTextColor(getResources().getColor(R.color.title_text_color));
			navigationIcon.setImageResource(R.drawable.icon_homepage_navigation_dark);
		}
	}

	/**
	 * 显示首页右上角弹出菜单
	 */
	private void showHomeMenu() {
		// The dialog is pinned to the top-right corner, and params.y is set to the title bar's
		// height to push it below the bar.
		HomeMenuDialogView dialog = new HomeMenuDialogView(getActivity());
		Window dialogWindow = dialog.getWindow();
		WindowManager.LayoutParams params = dialogWindow.getAttributes();
		dialogWindow.setGravity(Gravity.TOP | Gravity.RIGHT);
		int[] location = new int[2];
		titleLayout.getLocationInWindow(location);
		params.y = titleLayout.getHeight();
		dialog.setCanceledOnTouchOutside(true);
		dialog.show();
	}

	static void displayTalents(FragmentHomeNew fragment, List talentInfos) {
		fragment.showTalents(talentInfos);
	}

	/**
	 * 请求首页 其他一些信息
	 */
	private void requestIndex() {
		IndexReqData indexReqData = new IndexReqData();
		sendRequest(indexReqData, new HomeInfoCallback(this));
	}

	/**
	 * 为主视窗一卡通区域请求一卡通信息
	 */
	private void requestEcardBalance() {
		if (requestingBalance) {
			AppLog.debug("--正在请求一卡通余额接口S01004，此次不在重复请求。");
		} else {
			AppLog.debug("---开始请求一卡通余额接口S01004---");
			// The flag is raised before the request is sent, so a second call made while this one
			// is pending only logs.
			requestingBalance = true;
			LoginEcardInfoRequest ecardInfoRequest = new LoginEcardInfoRequest();
			remoteAccessor.request(ecardInfoRequest.getRequestMethod(), null, ecardInfoRequest.toJsonString(), new EcardBalanceCallback(this));
		}
	}

	private void refreshLkState() {
		// Only line-card users refresh. The cast picks the refresh overload that takes a
		// LkStateCallback for the null argument, so no result callback is given.
		if (loginUser.getIsLineCard()) {
			if (lkManager != null) {
				lkManager.refresh((LkManager.LkStateCallback) null);
			}
		}
	}

	/**
	 * 显示页面引导提示信息
	 */
	private void showGuide() {
		// The card view's y position in the window is passed so GuideView can place its hint
		// relative to the card area.
		int[] location = new int[2];
		ecardView.getLocationInWindow(location);
		GuideView guideView = new GuideView(getActivity(), location[1]);
		guideView.show(ecardView);
	}

	private BroadcastReceiver userInfoReceiver = new UserInfoChangeReceiver(this);
	private BroadcastReceiver lkReceiver = new RefreshBroadcastReceiver(this);
	private BroadcastReceiver zeroSubsidyReceiver = new NfcLkSuccessReceiver(this);
	
	/**
	 * 虚拟校园卡登陆广播
	 */
	private BroadcastReceiver virtualCardReceiver = new VirtualCardUpdateReceiver(this);

	/**
	 * 注册广播
	 */
	private void registerReceivers() {
		// All three activity-registered receivers share one filter, so each receives all five
		// actions and must tell them apart itself. The virtual card receiver goes through
		// LocalBroadcastManager and so hears only broadcasts sent inside this app's process.
		IntentFilter homeFilter = new IntentFilter();
		homeFilter.addAction("action_sub_app_click");
		homeFilter.addAction("com.belvaza.ui.activity.mysetting.userinfo_change");
		homeFilter.addAction(SystemApplication.netRestoreAction);
		homeFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_LK_SUCCESS");
		homeFilter.addAction("cn.drarara.nfc.ecard.fzinfolk.ACTION_BROADCAST_ZEROCHARGESUBSIDY_SUCCESS");
		getActivity().registerReceiver(userInfoReceiver, homeFilter);
		getActivity().registerReceiver(lkReceiver, homeFilter);
		getActivity().registerReceiver(zeroSubsidyReceiver, homeFilter);

		LocalBroadcastManager localBroadcastManager = LocalBroadcastManager.getInstance(getActivity());
		IntentFilter virtualCardFilter = new IntentFilter("virtualcarupdate.action");
		localBroadcastManager.registerReceiver(virtualCardReceiver, virtualCardFilter);
	}

	/**
	 * 蓝牙Ble领款 注册
	 */
	private void registerBleCallback() {
		AppLog.info("----注册蓝牙ble领款回调");
		// A fresh manager is created on each call; the one stored in bleLkManager is the one
		// unregisterBleCallback releases.
		bleLkManager = new BleLkManager(getActivity());
		bleLkManager.setCallback(new BleLkCallback(this));
	}

	/**
	 * 蓝牙Ble领款 注销
	 */
	private void unregisterBleCallback() {
		AppLog.info("----注销蓝牙ble领款回调");
		if (bleLkManager != null) {
			bleLkManager.unregister();
		}
	}

	/**
	 * 蓝牙Ble领款wq 注册
	 */
	private void registerWqCallback() {
		AppLog.info("----注册蓝牙ble领款wq回调");
		wqBleManager = new EcardNfcLauncher(getActivity());
		wqBleManager.setCallback(new BleWatchDataLkCallback(this));
	}

	/**
	 * 蓝牙Ble领款wq 注销
	 */
	private void unregisterWqCallback() {
		AppLog.info("----注销蓝牙ble领款wq回调");
		if (wqBleManager != null) {
			wqBleManager.unregister();
		}
	}

	@Override
	protected int getLayoutId() {
		return R.layout.fragment_index_new;
	}

	@Override
	protected void initViews() {
		// Beans are resolved first because loginUser and remoteAccessor are read by the refresh
		// and request steps below.
		appPreference = BeanFactoryHelper.getBeanFactory().getBean(ApplicationPreference.class);
		remoteAccessor = BeanFactoryHelper.getBeanFactory().getBean(RemoteAccessor.class);
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		logHelper = new LogADDao();
		// 顶部标题栏
		titleLayout = findView(R.id.layout_title);
		titleText = (TextView) findView(R.id.tv_title);
		titleText.setText(com.jd.jdsdk.R.string.app_name);

		navigationIcon = (ImageView) findView(R.id.iv_navigation);
		navigationIcon.setOnClickListener(this);

		qrScanIcon = (ImageView) findView(R.id.iv_qrscan);
		qrScanIcon.setOnClickListener(this);

		// The scan icon shows only for virtual-card users.
		if (loginUser.getVirtualCard()) {
			qrScanIcon.setVisibility(View.VISIBLE);
		} else {
			qrScanIcon.setVisibility(View.GONE);
		}

		// 一卡通区域
		ecardView = (HomeEcarView) findView(R.id.view_home_ecard);
		ecardView.setOnClickListener(this);

		bindEcardView = (HomeBindEcarView) findView(R.id.view_home_bing_ecard);

		// 身份九宫格
		subAppGrid = (GridView) findView(R.id.gv_sub_app);
		subAppGrid.setOnItemClickListener(new HomeSubAppClickListener(this));

		// 推荐位轮播图
		recommendPager = (ViewPager) findView(R.id.vp_recommend_pos);

		// 人才信息
		peopleText = (TextView) findView(R.id.tv_people);
		peopleView = (HomePeopleView) findView(R.id.view_home_people);

		// banner
		bannerPager = (WrapContentHeightViewPager) findView(R.id.vp_banners);
		// Two ad loaders are created with different arguments and shared by every banner adapter
		// built later in showBanners.
		bannerAdsFirst = AdManager.createAdLoader("0", getActivity());
		bannerAdsSecond = AdManager.createAdLoader("1", getActivity());
		bannerAdapter = new BannerViewPagerAdapter(getActivity(), bannerAdsFirst, bannerAdsSecond);
		bannerPager.addOnPageChangeListener(pageChangeListener);
		bannerPager.setAdapter(bannerAdapter);
		// The banner pager auto-scrolls, and onDestroy stops it.
		bannerPager.setAutoScrollInterval(5000);
		bannerPager.setScrollDuration(300);
		bannerIndicator = (ViewPagerIndicator) findView(R.id.vp_banners_indicator);

		// 其他初始化
		recordDao = new BehaviorLogDb();
		lkManager = new LkManager();

		// 判断是否有扫码 ----虚拟校园卡

		if (!loginUser.getAppHomeScan() && !loginUser.getVirtualCard()) {
			// The navigation icon is hidden only when neither home scan nor virtual card is
			// enabled.
			navigationIcon.setVisibility(View.GONE);
		}
		// 用缓存数据显示页面，然后再请求数据
		loadCachedIndex();
		// Order matters here. Cached content is drawn first, then the card area, which may start a
		// balance request, then the network index request. Receivers and Bluetooth callbacks are
		// registered last, once every view field has been assigned.
		refreshEcardView();
		requestIndex();
		refreshLkState();
		registerReceivers();
		registerBleCallback();
		registerWqCallback();
	}

	/**
	 * 页面显示
	 */
	@Override
	protected void onShow() {
		super.onShow();
		// Rechecked each time the page is shown. The balance guard stops repeated shows from
		// stacking balance requests.
		refreshEcardView();
		refreshLkState();
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// The user bean is read again because the called screen may have replaced it, and the card
		// area refreshes whatever the result code is.
		loginUser = BeanFactoryHelper.getBeanFactory().getBean(LoginUserResult.class);
		refreshEcardView();
		if (resultCode == Activity.RESULT_OK) {
			// Both request codes reload the index on RESULT_OK, but only the card setup code also
			// shows the guide.
			if (requestCode == REQUEST_ECARD_SETUP) {
				requestIndex();
				showGuide();
			} else if (requestCode == 0x07) {
				requestIndex();
			}
		}
	}

	/**
	 * 首页公用点击事件监听
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_navigation:
			showHomeMenu();
			break;
		case R.id.view_home_ecard:
			Analytics.onEvent(getActivity(), "一卡通区域");
			// The card area opens the user's card H5 URL in the in-app web activity.
			WXWebViewActivity.start(getContext(), "", loginUser.getEcardH5Url());
			break;
		case R.id.iv_qrscan:
			try {
				// 打开虚拟校园卡

				new AdEventService(getContext()).recordEvent("1");
				VirtualCardLauncher launcher = new VirtualCardLauncher(getContext());
				launcher.launch();
			} catch (Exception e) {
				e.printStackTrace();
				AppLog.info("打开虚拟校园卡失败。");
			}

			break;
		}
	}

	/**
	 * 页面销毁回调
	 */
	@Override
	public void onDestroy() {
		// Unregistering mirrors registerReceivers: the three activity receivers first, then the
		// local one. The Bluetooth callbacks and the banner auto-scroll stop before the superclass
		// teardown runs.
		getActivity().unregisterReceiver(userInfoReceiver);
		getActivity().unregisterReceiver(lkReceiver);
		getActivity().unregisterReceiver(zeroSubsidyReceiver);
		LocalBroadcastManager.getInstance(getActivity()).unregisterReceiver(virtualCardReceiver);
		unregisterBleCallback();
		unregisterWqCallback();
		bannerPager.stopAutoScroll();
		super.onDestroy();
	}
}
