/*
 * Main Cocos2d-x activity. It loads the native "game" library, warns when offline, and starts the
 * push, analytics, SDK manager, video and update modules. It then initializes QuickSDK with its
 * callbacks registered first. Each lifecycle event is forwarded to Sdk. A login success passes the
 * UID to sdkManager, a logout or account switch prompts the player to exit, and a successful SDK
 * exit ends the process. The back key is routed to the SDK manager's exit flow.
 */
package com.evveza.common;

import android.Manifest;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.ActivityCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.WindowManager;
import android.widget.Toast;

import com.ixdador.quick.R;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.quicksdk.notifier.ExitNotifier;
import com.quicksdk.notifier.InitNotifier;
import com.quicksdk.notifier.LoginNotifier;
import com.quicksdk.notifier.LogoutNotifier;
import com.quicksdk.notifier.SwitchAccountNotifier;

import org.cocos2dx.lib.Cocos2dxActivity;

public class ProjectMB extends Cocos2dxActivity {
	static {
		// Loaded in the static initializer so the native library is available before any native
		// method, such as those in CYSDKManager, is called.
		System.loadLibrary("game");
	}

	public String projectID = "0";
	public CommonSdkManager sdkManager = null;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Only shows a warning; startup continues without a connection.
		if (!JavaToCppHelper.isNetworkAvailable(getContext()))
		{
			Toast toast = Toast.makeText(getContext(), "没有连接网络，请连接网络", Toast.LENGTH_LONG);
			toast.setGravity(Gravity.CENTER, 0, 0);
			toast.show();
		}

		Util.setupPushService();
		DataEyeSDKManager.instance().initSDK(this);
		PushMessageManager.instance();
		// Must run before initSDKUnit, because the login callback calls sdkManager; it also builds
		// CYSDKManager here on the main thread, which binds its Handler there.
		CommonSdkManager.initSDK(this);
		VideoMgr.instance();
		getWindow().setFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON, WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		Log.d("Main Activity", "Initialize complated!");
		// Has to exist before toUpdate is called, since toUpdate uses it directly.
		updateModule = new UpdateModule();
		updateModule.initMsgHandler();


		initSDKUnit();
	}
	/**
	 * Notifiers are registered before init so that callbacks fired during init find them. If
	 * anything in the try block throws, permissions are requested with code 1, and
	 * onRequestPermissionsResult retries the whole init.
	 */
	protected void initSDKUnit(){

		//初始化SDK
		Sdk.getInstance().onCreate(ProjectMB.this);

		try{
			//设置回调
			this.initQkNotifiers();

			//读取 appId 和 appKey
			String appId = getString(R.string.app_quick_code);
			String appKey = getString(R.string.app_quick_key);

			Sdk.getInstance().init(this, appId, appKey);
		}catch(Exception e){
			ActivityCompat.requestPermissions(this, new String[]{ Manifest.permission.READ_PHONE_STATE, Manifest.permission.WRITE_EXTERNAL_STORAGE }, 1);
		}
	}

	private String TAG ="cgxdemo";
	protected void initQkNotifiers(){

		QuickSDK.getInstance().setInitNotifier(new InitNotifier() {
			@Override
			public void onSuccess() {
				Log.d(TAG,"sdk 初始化成功");

			}

			@Override
			public void onFailed(String error, String extension) {
				Log.d(TAG,"sdk 初始化失败");

			}
		}).setLoginNotifier(new LoginNotifier() {
			@Override
			public void onSuccess(UserInfo userInfo) {
				//		登陆成功回调该接口，参考UserInfo类
				sdkManager.sdkLogin(userInfo.getUID());
			}

			@Override
			public void onFailed(String error, String extension) {
				Toast.makeText(getContext(),"请开启手机权限",Toast.LENGTH_LONG).show();
				Log.e(TAG,"onFailed");
			}

			@Override
			public void onCancel() {
				Log.e(TAG,"onCancel");
			}
		}).setLogoutNotifier(new LogoutNotifier() {
			@Override
			public void onSuccess() {
				// A logout success forces the same exit prompt used for account switching.
				tipExit();
			}

			@Override
			public void onFailed(String error, String extension) {

			}
		}).setSwitchAccountNotifier(new SwitchAccountNotifier() {
			@Override
			public void onFailed(String error, String extension)
			{

			}

			@Override
			public void onSuccess(UserInfo userInfo)
			{
				//提示玩家退出后重新登录
				tipExit();
			}

			@Override
			public void onCancel() {

			}
		}).setExitNotifier(new ExitNotifier() {
			@Override
			public void onSuccess() {
				//		SDK退出成功后，游戏直接退出
				ProjectMB.this.finish();
				System.exit(0);
			}

			@Override
			public void onFailed(String error, String extension) {

			}
		});

	}
	/**
	 * Confirming sends the user to the home screen and kills the process; cancelling only
	 * dismisses the dialog and keeps the current session.
	 */
	public void tipExit()
	{
		AlertDialog.Builder builder = new AlertDialog.Builder(getContext());
		builder.setMessage("游戏切换/注销，需要退出重新登陆");
		builder.setTitle("提示");
		builder.setPositiveButton("确认", new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				dialog.dismiss();
				Intent startMain = new Intent(Intent.ACTION_MAIN);
				startMain.addCategory(Intent.CATEGORY_HOME);
				startMain.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
				getContext().startActivity(startMain);
				System.exit(0);

			}
		});

		builder.setNegativeButton("取消",
				new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});

		builder.create().show();


	}
	@Override
	protected void onStart() {
		super.onStart();
		Sdk.getInstance().onStart(this);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
		// 仅当请求码为 1 且结果既非授权也非拒绝时才交给父类处理
		if (requestCode == 1
				&& (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_GRANTED)
				&& (grantResults.length != 1 || grantResults[0] != PackageManager.PERMISSION_DENIED)) {
			super.onRequestPermissionsResult(requestCode, permissions, grantResults);
		}
		// Whatever the request code or result, the callbacks are registered again and init is
		// retried, so a denied permission still leads to another init attempt.
		initQkNotifiers();
		String appId = getString(R.string.app_quick_code);
		String appKey = getString(R.string.app_quick_key);

		Sdk.getInstance().init(ProjectMB.this, appId, appKey);

	}

	@Override
	protected void onResume() {
		super.onResume();
		DataEyeSDKManager.instance().onResume();
		Log.v("test","onResume");
		Sdk.getInstance().onResume(ProjectMB.this);
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Sdk.getInstance().onRestart(ProjectMB.this);
	}

	@Override
	public void onBackPressed() {

		super.onBackPressed();

	}

	@Override
	public boolean dispatchKeyEvent(KeyEvent event){
		boolean flag = true;
		// Both presses and releases of the back key are consumed because flag stays true; only the
		// release starts the exit flow, so one press triggers it once.
		if(event.getKeyCode() == KeyEvent.KEYCODE_BACK){
			if(event.getAction() == KeyEvent.ACTION_UP){
				sdkManager.exitSdkGame();
			}
		}else{
			// All other keys get default dispatch.
			flag = super.dispatchKeyEvent(event);
		}
		return flag;
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Sdk.getInstance().onNewIntent(intent);
	}


	@Override
	protected void onPause() {
		super.onPause();
		Sdk.getInstance().onPause(ProjectMB.this);
		DataEyeSDKManager.instance().onPause();
		// Video playback is paused along with the SDKs when the activity leaves the foreground.
		VideoMgr.instance().pauseVideo();


	}

	@Override
	protected void onStop() {
		super.onStop();
		Sdk.getInstance().onStop(ProjectMB.this);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Sdk.getInstance().onDestroy(ProjectMB.this);
		DataEyeSDKManager.instance().exit();
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode,resultCode,data);
		Sdk.getInstance().onActivityResult(ProjectMB.this,requestCode, resultCode, data);
	}

	private UpdateModule updateModule = null;
	/**
	 * Downloads to the app's files directory as "<package name>.apk", for example filesDir + "/" +
	 * package name + ".apk".
	 */
	public void toUpdate(String url) {
		Log.e("jvav", url);
		String targetPath= getContext().getFilesDir()+"/"+getContext().getPackageName()+".apk";
		updateModule.downloadPackage(url, targetPath);
	}
}
