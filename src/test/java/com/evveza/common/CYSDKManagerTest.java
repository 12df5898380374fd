/*
 * Robolectric tests of CYSDKManager's bridge between the game and the QuickSDK stubs for login,
 * payment and role reports. Each test first launches ProjectMB and takes the shared manager. It
 * also clears the logins recorded by ShadowCYSDKManager, which records what the native game
 * receives. Results posted to the main looper only run when idle() drains it, so assertions on
 * login or payment follow an idle() call.
 */
package com.evveza.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import com.evveza.game.ShadowCYSDKManager;
import com.quicksdk.Payment;
import com.quicksdk.User;
import com.quicksdk.entity.GameRoleInfo;
import com.quicksdk.entity.OrderInfo;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class CYSDKManagerTest {

	private CYSDKManager game;

	@Before
	public void launch() {
		Robolectric.buildActivity(ProjectMB.class).setup();
		game = CYSDKManager.instance();
		ShadowCYSDKManager.logins.clear();
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void loginHandsUidToGame() {
		// The User stub signs in whatever account is set here, and the game must receive that uid
		// unchanged.
		User.getInstance().setAccount("uid-42");
		game.gologin();
		idle();
		assertEquals(Arrays.asList("uid-42"), ShadowCYSDKManager.logins);
	}

	@Test
	public void failedOrSkippedLoginReachesNoGame() {
		// With no account the stub reports a failed login, which must end in the permission toast.
		User.getInstance().setAccount(null);
		game.gologin();
		idle();
		assertEquals("请开启手机权限", ShadowToast.getTextOfLatestToast());

		User.getInstance().setAccount("uid-42");
		// With IsLoginOK cleared first, a successful SDK login sets it back to true yet passes
		// nothing to the game.
		CYSDKManager.IsLoginOK = false;
		game.gologin();
		idle();
		assertTrue(CYSDKManager.IsLoginOK);
		assertEquals(Collections.emptyList(), ShadowCYSDKManager.logins);
	}

	@Test
	public void payOrdersGemsForLastReportedRole() {
		game.enterGame("r1", "英雄", 12, 3, "三区");
		// The role comes from the earlier enterGame report, not from pay. The extras join pay's
		// last three arguments with '|', and level 12 and server 3 come back as strings.
		game.pay(60, 3, "r1", "1");
		idle();

		OrderInfo order = Payment.getInstance().getOrderInfo();
		assertEquals("宝石", order.getGoodsName());
		assertEquals("60", order.getGoodsID());
		assertEquals(1, order.getCount());
		assertEquals("3|r1|1", order.getExtrasParams());
		GameRoleInfo role = Payment.getInstance().getGameRoleInfo();
		assertEquals("英雄", role.getGameRoleName());
		assertEquals("12", role.getGameUserLevel());
		assertEquals("3", role.getServerID());
		assertEquals("三区", role.getServerName());
		assertEquals(Collections.emptyList(), ShadowCYSDKManager.logins);
	}

	@Test
	public void payMonthCardAndNextGoodsId() {
		// The fourth argument picks the goods. With amount 30, "2" gives the month card with goods
		// ID 30, while "4" gives gems with ID 31.
		game.pay(30, 1, "r1", "2");
		idle();
		assertEquals("月卡", Payment.getInstance().getOrderInfo().getGoodsName());
		assertEquals("30", Payment.getInstance().getOrderInfo().getGoodsID());

		game.pay(30, 1, "r1", "4");
		idle();
		assertEquals("宝石", Payment.getInstance().getOrderInfo().getGoodsName());
		assertEquals("31", Payment.getInstance().getOrderInfo().getGoodsID());
	}

	@Test
	public void roleReportsReachSdk() {
		// createRole reports with isCreate true, while enterGame and roleLevelUp report with
		// false. Each report replaces the role the User stub holds.
		game.createRole("r7", "剑客", 1, 5, "五区");
		GameRoleInfo role = User.getInstance().getGameRoleInfo();
		assertTrue(User.getInstance().isCreate());
		assertEquals("r7", role.getGameRoleID());
		assertEquals("剑客", role.getGameRoleName());
		assertEquals("1", role.getGameUserLevel());
		assertEquals("5", role.getServerID());
		assertEquals("五区", role.getServerName());

		game.enterGame("r7", "剑客", 1, 5, "五区");
		assertFalse(User.getInstance().isCreate());
		game.roleLevelUp("r7", "剑客", 2, 5, "五区");
		assertFalse(User.getInstance().isCreate());
		assertEquals("2", User.getInstance().getGameRoleInfo().getGameUserLevel());

		assertEquals("剑客", game.getRoleName());
		assertEquals(5509377, game.getAppid());
	}
}
