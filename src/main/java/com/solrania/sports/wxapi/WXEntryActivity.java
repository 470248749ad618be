/*
 * Hosts the main screen inside a left/right sliding menu and receives WeChat and Weibo share
 * callbacks. onCreate creates both share APIs in static fields, hands the launch intent to Weibo
 * when restored, then builds the three fragment panes. onNewIntent forwards each new intent to
 * both APIs. The content fragment is kept in a field so onSaveInstanceState can store it under the
 * key setupLayout reads back, and switchContentFragment replaces that pane and closes the menu.
 */
package com.solrania.sports.wxapi;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import com.jeremyfeinstein.slidingmenu.lib.SlidingMenu;
import com.jeremyfeinstein.slidingmenu.lib.app.SlidingFragmentActivity;
import com.solrania.sports.R;
import com.solrania.sports.fragment.RightFrameFragment;
import com.solrania.sports.fragment.HomeFragment;
import com.solrania.sports.fragment.LeftMenuFragment;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;
import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

public class WXEntryActivity extends SlidingFragmentActivity implements IWeiboHandler.Response, IWXAPIEventHandler {
	/**
	 * Static and reassigned on every onCreate, so they hold the APIs of the most recently created
	 * instance.
	 */
	public static IWXAPI wxApi;
	public static IWeiboShareAPI weiboApi;
	/**
	 * Set to the most recently created instance; the Weibo download listener shows its toast
	 * through this field rather than its own activity field.
	 */
	public static WXEntryActivity activeInstance;

	private SlidingMenu slidingMenu;
	private Fragment contentFragment;
	
	/**
	 * Time of the press that last showed the exit toast; starting at 0 makes the very first press
	 * always show it.
	 */
	private long lastBackPressTime = 0;

	/**
	 * Restores the saved content fragment under the same key onSaveInstanceState writes, or starts
	 * with HomeFragment, then fills the content, left menu and right secondary menu containers.
	 */
	private void setupLayout(Bundle savedInstanceState) {
		// 设置当前内容
		if (savedInstanceState != null)
			contentFragment = getSupportFragmentManager().getFragment(savedInstanceState, "contentFragment");
		else
			contentFragment = new HomeFragment();

		slidingMenu = getSlidingMenu();

		// 设置当前内容
		setContentView(R.layout.content_frame);
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_content, contentFragment).commit();

		// 设置栏目菜单
		setBehindContentView(R.layout.left_frame);
		LeftMenuFragment leftFragment = new LeftMenuFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.left_frame_menu, leftFragment).commit();
		
		// 设置快捷菜单
		slidingMenu.setSecondaryMenu(R.layout.right_frame);
		RightFrameFragment rightFragment = new RightFrameFragment();
		getSupportFragmentManager().beginTransaction().replace(R.id.right_frame_content, rightFragment).commit();

		// LEFT_RIGHT enables both the behind menu and the secondary menu set above.
		slidingMenu.setMode(SlidingMenu.LEFT_RIGHT);
		slidingMenu.setTouchModeAbove(SlidingMenu.TOUCHMODE_FULLSCREEN); // 设置触摸屏幕的模式
		slidingMenu.setBehindOffsetRes(R.dimen.slidingmenu_offset); // 设置SlidingMenu菜单的宽度
		slidingMenu.setShadowWidthRes(R.dimen.shadow_width);
		slidingMenu.setShadowDrawable(R.drawable.shadow);
		slidingMenu.setSecondaryShadowDrawable(R.drawable.shadowright);
		// Zero fade and zero behind scroll scale keep the menus undimmed and stationary while the
		// content slides over them.
		slidingMenu.setFadeDegree(0.0f);
		slidingMenu.setBehindScrollScale(0.0f);
	}

	
	//
	// 系统基本方法
	//
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		activeInstance = this;

		wxApi = WXAPIFactory.createWXAPI(this, "YOUR_WECHAT_APP_ID", true);
		wxApi.registerApp("YOUR_WECHAT_APP_ID");
		weiboApi = WeiboShareSDK.createWeiboAPI(this, "YOUR_WEIBO_APP_KEY");
		// The download listener is registered only when the Weibo app is missing; its cancel
		// callback shows a toast.
		if (!weiboApi.isWeiboAppInstalled()) {
			weiboApi.registerWeiboDownloadListener(new WeiboDownloadCancelListener(this));
		}

		// 处理微博返回的消息
		if (savedInstanceState != null) {
			// Only a recreated activity hands its launch intent to Weibo here; fresh launches skip
			// this step.
			weiboApi.handleWeiboResponse(getIntent(), this);
		}

		// 初始化布局
		setupLayout(savedInstanceState);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent comes first so getIntent returns this intent, which the restore path in
		// onCreate reads.
		setIntent(intent);
		wxApi.handleIntent(intent, this);
		weiboApi.handleWeiboResponse(intent, this);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
		getSupportFragmentManager().putFragment(outState, "contentFragment", contentFragment);
	}

	@Override
	public void onBackPressed() {
		
		// An open menu consumes the back press by closing it.
		if (slidingMenu.isMenuShowing())
			slidingMenu.showContent();
		else
		{
			// 2秒内再次点击认为退出
			if(System.currentTimeMillis()-lastBackPressTime>2000)
			{
				
				Toast.makeText(getApplicationContext(), "再按一次退出FitApp", Toast.LENGTH_SHORT).show();
				lastBackPressTime=System.currentTimeMillis();
				return;
			}
							
			finish();
			super.onBackPressed();
		}
	}

	//
	// 业务方法
	//
	public void switchContentFragment(Fragment fragment) {
		contentFragment = fragment;
		// The new fragment replaces the content pane and, being kept in the field, is the one
		// onSaveInstanceState stores.
		getSupportFragmentManager().beginTransaction().replace(R.id.content_frame_content, contentFragment).commit();
		getSlidingMenu().showContent();
	}

	//
	// 微信/微博事件
	//
	@Override
	public void onReq(BaseReq req) {
	}

	@Override
	public void onResp(BaseResp resp) {
		// Any other errCode maps to the unknown-error string.
		int result = 0;

		// Maps the WeChat result code to a message string id, shown as a long toast.
		switch (resp.errCode) {
		case BaseResp.ErrCode.ERR_OK:
			result = R.string.errcode_success;
			break;
		case BaseResp.ErrCode.ERR_USER_CANCEL:
			result = R.string.errcode_cancel;
			break;
		case BaseResp.ErrCode.ERR_AUTH_DENIED:
			result = R.string.errcode_deny;
			break;
		default:
			result = R.string.errcode_unknown;
			break;
		}

		Toast.makeText(this, result, Toast.LENGTH_LONG).show();
	}

	@Override
	public void onResponse(BaseResponse resp) {

	}
}
