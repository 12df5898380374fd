/*
 * Bridges the game's native code and the QuickSDK channel SDK through a lazily created singleton.
 * Role and payment data are stored in fields, and a message is then posted to a Handler that
 * builds QuickSDK order and role objects. Because the Handler reads the fields when it runs, it
 * sends whatever values are current at that moment. Role events also submit role data directly on
 * the calling thread. Login results go back to the game through native methods, and exit goes
 * through the channel's dialog or a local confirm dialog.
 */
package com.evveza.common;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.os.Message;
import android.util.Log;

import com.quicksdk.Payment;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

public class CYSDKManager extends CommonSdkManager {

	/**
	 * Created in the constructor with no Looper argument, so it binds to the looper of the
	 * constructing thread; when construction happens through CommonSdkManager.initSDK in
	 * ProjectMB.onCreate, that is the main thread.
	 */
	private Handler mHandler = null;
	/**
	 * Message codes for mHandler; the create-role, enter-game and level-up codes also serve as the
	 * subtype passed to submitExtendData.
	 */
	private final int MSG_LOGIN = 0;
	private final int MSG_PAY = 1;
	private final int MSG_TO_LOGIN = 2;
	private final int MSG_TO_LOGOUT = 3;
	private final int MSG_TO_EXIT = 4;
	private final int MSG_TO_CREATE_ROLE = 5;
	private final int MSG_TO_ENTER_GAME = 6;
	private final int MSG_TO_LEVEL_UP = 7;

	private final int app_id = 5509377;
	private final int cp_id = 22703;
	private final int server_id = 0;

	/**
	 * Stores the instance in the base class's shared slot, so getCommonSdkManager returns it too;
	 * the cast assumes that slot holds this subclass.
	 */
	public static CYSDKManager instance() {
		if (mSharedManager == null) {
			mSharedManager = new CYSDKManager();
		}
		return (CYSDKManager)mSharedManager;
	}

	/**
	 * When false, the next login request is skipped once and the flag is reset to true.
	 */
	public static boolean IsLoginOK = true;
	/**
	 * Native callbacks into the game; login receives the QuickSDK user id by way of sdkLogin.
	 */
	public native void login(String accountData);
	public native void goLogout();
	public native void removeLoading();
	public native void playVideo();
	public native void payFail();
	public native void payCancel();

	public CYSDKManager() {
		mHandler = new Handler() {
			@Override
			public void handleMessage(Message msg) {
				switch (msg.what) {
				case MSG_PAY:
				{
					// Builds the order from fields set by pay. Example: amount 30, payInfo "4",
					// serverId 2 and roleId "r1" give goods id 31, extras "2|r1|4" and a CP order
					// id of "31_" plus the current millis; payInfo "2" instead swaps the goods
					// name and keeps goods id 30.
					String pname = "宝石";
					int proId = amount;
					if (payInfo.equals("2")) pname = "月卡";
					if (payInfo.equals("4")) proId = amount + 1;
					String extParam = serverId + "|" + roleId + "|" + payInfo;

					GameRoleInfo roleInfo = new GameRoleInfo();
					roleInfo.setServerID(String.valueOf(serverId));
					roleInfo.setServerName(serverName);
					roleInfo.setGameRoleName(roleName);
					roleInfo.setGameRoleID(roleId);
					roleInfo.setGameUserLevel(roleLevel + "");
					// Role details other than server, name, id and level are fixed values here,
					// and the creation time is the moment of payment.
					roleInfo.setVipLevel("10");
					roleInfo.setGameBalance("0");
					roleInfo.setPartyName("1");
					roleInfo.setRoleCreateTime(System.currentTimeMillis() + "");

					OrderInfo orderInfo = new OrderInfo();
					orderInfo.setCpOrderID(proId + "_" + System.currentTimeMillis());
					orderInfo.setGoodsName(pname);
					orderInfo.setGoodsDesc(pname);
					orderInfo.setCount(1);
					orderInfo.setAmount(amount);
					orderInfo.setGoodsID(proId + "");
					orderInfo.setExtrasParams(extParam);

					// Casts the context to ProjectMB, so getContext must return that activity.
					Payment.getInstance().pay((ProjectMB)ProjectMB.getContext(), orderInfo, roleInfo);
					break;
				}
				case MSG_TO_LOGIN:
					// A false flag drops this one request and restores the flag, so the following
					// request logs in.
					if (IsLoginOK) {
						User.getInstance().login((ProjectMB)ProjectMB.getContext());
					} else {
						IsLoginOK = true;
					}
					break;
				case MSG_TO_LOGOUT:
					Log.e("error", "MSG_TO_LOGOUT");
					break;
				// These role events only log here; the SDK submission happens in submitExtendData
				// on the caller's thread.
				case MSG_TO_CREATE_ROLE:
					Log.i("main", " time a " + roleId);
					break;
				case MSG_TO_ENTER_GAME:
					Log.i("main", " time b " + roleId);
					break;
				case MSG_TO_LEVEL_UP:
					Log.i("main", " time  " + roleId);
					break;
				default:
					break;
				}
				super.handleMessage(msg);
			}
		};
	}

	@Override
	public void exit()
	{
	}

	@Override
	public void exitSdkGame() {
		// Reached from ProjectMB's back-key handling on key release.
		gameExit();

	}

	@Override
	public void sdkLogin(String userId) {
		// Called from ProjectMB's login success callback with the user's UID, which is forwarded
		// to native code.
		login(userId);
	}

	@Override
	public void sdkLogout() {
		goLogout();
	}

	public void gologin()
	{
		try
		{
			// Posting defers the SDK login to the handler's thread; a failure is only logged.
			mHandler.sendEmptyMessage(MSG_TO_LOGIN);
		}
		catch(Exception e)
		{
			Log.e("error", e.getMessage());
		}
	}

	public void logout()
	{
	}

	public String getRoleName()
	{
		return roleName;
	}

	/**
	 * Payment fields written by pay and read later by the MSG_PAY handler; serverId and roleId are
	 * also overwritten by the role methods.
	 */
	int amount = 0;
	int serverId = 0;
	String roleId = "";
	String payInfo = "";

	public void pay(int amount, int serverid, String roleid, String payinfo)
	{
		try {

			// The fields must be written before posting, because the handler reads them instead of
			// message arguments.
			this.amount = amount;
			this.serverId = serverid;
			this.roleId = roleid;
			this.payInfo = payinfo;

			mHandler.sendEmptyMessage(MSG_PAY);
        }
		catch(Exception e)
		{
			Log.e("error", e.getMessage());
		}
	}

	String roleName = "";
	int roleLevel = 0;
	String serverName = "";

	/**
	 * Updates the shared role fields, posts a log message and submits role data with the create
	 * flag set.
	 */
	public void createRole(String roleId, String roleName, int roleLevel, int ServerId, String ServerName)
	{
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = ServerId;
		this.serverName = ServerName;
		try
		{
			mHandler.sendEmptyMessage(MSG_TO_CREATE_ROLE);
			submitExtendData(MSG_TO_CREATE_ROLE);
		}
		catch(Exception e)
		{
			Log.e("error", e.getMessage());
		}
	}

	/**
	 * Same field updates as createRole, but the data is submitted as an update.
	 */
	public void enterGame(String roleId, String roleName, int roleLevel, int ServerId, String ServerName)
	{
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = ServerId;
		this.serverName = ServerName;
		try
		{
			mHandler.sendEmptyMessage(MSG_TO_ENTER_GAME);
			submitExtendData(MSG_TO_ENTER_GAME);
		}
		catch(Exception e)
		{
			Log.e("error", e.getMessage());
		}
	}

	public void roleLevelUp(String roleId, String roleName, int roleLevel, int ServerId, String ServerName)
	{
		this.roleId = roleId;
		this.roleName = roleName;
		this.roleLevel = roleLevel;
		this.serverId = ServerId;
		this.serverName = ServerName;
		try
		{
			mHandler.sendEmptyMessage(MSG_TO_LEVEL_UP);
			submitExtendData(MSG_TO_LEVEL_UP);
		}
		catch(Exception e)
		{
			Log.e("error", e.getMessage());
		}
	}


	// 角色信息提交接口	(create role MSG_TO_CREATE_ROLE=5, enter game MSG_TO_ENTER_GAME=6, level up MSG_TO_LEVEL_UP=7)
	public void submitExtendData(int subtype)
	{

		// isCreate 是否是角色创建
		boolean isCreate = false;
		// Only the create-role code sets the flag; enter-game (6), level-up (7) and any other
		// value report as updates.
		if(subtype == MSG_TO_CREATE_ROLE) isCreate = true;

		// Only server, role name, id and level come from fields; the rest are constants, and the
		// creation time is stamped at each submission.
		GameRoleInfo roleInfo = new GameRoleInfo();
		roleInfo.setServerID(serverId + ""); //设置区服ID
		roleInfo.setServerName(this.serverName);//设置区服名称
		roleInfo.setGameRoleName(this.roleName); //设置角色名称
		roleInfo.setGameRoleID(this.roleId); //设置角色id
		roleInfo.setGameBalance("1"); //设置用户游戏币余额
		roleInfo.setVipLevel("16"); //设置vip等级
		roleInfo.setGameUserLevel(this.roleLevel + ""); //设置角色等级
		roleInfo.setPartyName("1"); //设置帮派或公会名称
		roleInfo.setRoleCreateTime(System.currentTimeMillis() + ""); //角色创建时间
		roleInfo.setPartyId("1");//设置帮派或公会ID
		roleInfo.setGameRoleGender("1"); //设置角色性别
		roleInfo.setGameRolePower("100"); //设置角色战力
		roleInfo.setPartyRoleId("1"); //设置角色尊贵或公会等级
		roleInfo.setPartyRoleName("成员"); //设置角色尊贵或公会等级名称
		roleInfo.setProfessionId("1");//设置角色职业ID
		roleInfo.setProfession("1"); //设置角色职业名称
		roleInfo.setFriendlist("无"); //设置好友关系列表

		// Runs on the caller's thread rather than through mHandler.
		User.getInstance().setGameRoleInfo((ProjectMB)ProjectMB.getContext(),roleInfo, isCreate);

	}

	 /**
	  * Widens the int app id to long.
	  */
	 public long getAppid()
	 {
		 return this.app_id;
	 }

	void gameExit()
	{
		// When the channel supplies its own exit dialog, exit is requested directly; otherwise a
		// local dialog asks first, and cancelling leaves the game running. The outcome reaches
		// ProjectMB's exit notifier, which finishes the activity and ends the process.
		if(QuickSDK.getInstance().isShowExitDialog()){   //判断渠道是否提供退出框
			Sdk.getInstance().exit((ProjectMB)ProjectMB.getContext());
		}else{
			new AlertDialog.Builder(ProjectMB.getContext())
					.setTitle("退出")
					.setMessage("是否退出游戏?")
					.setPositiveButton("确定", new DialogInterface.OnClickListener() {
						public void onClick(DialogInterface dialog, int whichButton) {
							Sdk.getInstance().exit((ProjectMB)ProjectMB.getContext());
						}
					}).setNegativeButton("取消", null).show();
		}
	}
}
