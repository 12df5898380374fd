/*
 * Robolectric tests of ProjectMB's exit, logout, account-switch, permission and self-update flows.
 * Before each test an ExitTrap security manager is installed, so System.exit throws ExitCalled
 * instead of ending the JVM, and the previous manager is restored afterwards. The channel
 * exit-dialog flag is cleared before launch so the activity shows its own confirmation. updateFrom
 * serves a package from a local HTTP server and polls until the progress dialog closes.
 */
package com.evveza.common;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.KeyEvent;

import com.evveza.ExitTrap;
import com.quicksdk.QuickSDK;
import com.quicksdk.Sdk;
import com.quicksdk.entity.UserInfo;
import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class ProjectMBTest {

	private ProjectMB activity;
	private SecurityManager previous;

	@Before
	@SuppressWarnings("removal")
	public void launch() {
		previous = System.getSecurityManager();
		System.setSecurityManager(new ExitTrap());
		QuickSDK.getInstance().setShowExitDialog(false);
		activity = Robolectric.buildActivity(ProjectMB.class).setup().get();
	}

	@After
	@SuppressWarnings("removal")
	public void restore() {
		System.setSecurityManager(previous);
	}

	private static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}

	private static void click(AlertDialog dialog, int which) {
		// performClick runs the listener at once; idle() then runs whatever it posted to the main
		// looper.
		dialog.getButton(which).performClick();
		idle();
	}

	private static void assertExits(Runnable action) {
		try {
			action.run();
			// Reached only when the action returned normally. fail throws an AssertionError, which
			// the catch below does not swallow.
			fail("System.exit was not called");
		} catch (ExitTrap.ExitCalled expected) {
		}
	}

	private void backKeyUp() {
		// The exit prompt must appear from a key-up alone, since no ACTION_DOWN is sent first.
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
	}

	@Test
	public void backKeyConfirmExitsThroughSdk() {
		backKeyUp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("退出", shadowOf(dialog).getTitle().toString());
		assertEquals("是否退出游戏?", shadowOf(dialog).getMessage().toString());

		assertExits(() -> click(dialog, DialogInterface.BUTTON_POSITIVE));
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitCancelledOrLeftToChannel() {
		backKeyUp();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertFalse(activity.isFinishing());

		// Clears the recorded dialogs so the null check below proves that no dialog appeared while
		// the channel shows its own exit dialog.
		ShadowDialog.reset();
		QuickSDK.getInstance().setShowExitDialog(true);
		assertExits(this::backKeyUp);
		assertNull(ShadowDialog.getLatestDialog());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void logoutTipConfirmGoesHomeAndExits() {
		QuickSDK.getInstance().getLogoutNotifier().onSuccess();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertEquals("游戏切换/注销，需要退出重新登陆", shadowOf(dialog).getMessage().toString());

		assertExits(() -> click(dialog, DialogInterface.BUTTON_POSITIVE));
		Intent home = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_MAIN, home.getAction());
		assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
	}

	@Test
	public void switchAccountTipCancelOnlyDismisses() {
		QuickSDK.getInstance().getSwitchAccountNotifier().onSuccess(new UserInfo("uid-2"));
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());

		click(dialog, DialogInterface.BUTTON_NEGATIVE);
		assertFalse(dialog.isShowing());
		assertNull(shadowOf(activity).getNextStartedActivity());
		assertFalse(activity.isFinishing());
	}

	@Test
	public void permissionResultSetsNotifiersAndInitsAgain() {
		// Empty code and key overwrite the launch values, and the notifiers are cleared. The
		// assertions can then pass only if the permission result sets both notifiers and inits
		// again with the real values.
		Sdk.getInstance().init(activity, "", "");
		QuickSDK.getInstance().setLogoutNotifier(null).setSwitchAccountNotifier(null);

		activity.onRequestPermissionsResult(1, new String[] { Manifest.permission.READ_PHONE_STATE },
				new int[] { PackageManager.PERMISSION_GRANTED });

		assertNotNull(QuickSDK.getInstance().getLogoutNotifier());
		assertNotNull(QuickSDK.getInstance().getSwitchAccountNotifier());
		assertEquals("quick_product_code", Sdk.getInstance().getProductCode());
		assertEquals("quick_product_key", Sdk.getInstance().getProductKey());
	}

	private Intent updateFrom(String path, byte[] apk) throws Exception {
		// Port 0 lets the system pick a free port. Only /game.apk has a handler, answering 200
		// with the given bytes, so any other path gets the server's 404.
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/game.apk", exchange -> {
			exchange.sendResponseHeaders(200, apk.length);
			exchange.getResponseBody().write(apk);
			exchange.close();
		});
		server.start();
		try {
			activity.toUpdate("http://127.0.0.1:" + server.getAddress().getPort() + path);
			idle();
			ProgressDialog progress = (ProgressDialog) ShadowDialog.getLatestDialog();
			// The download runs on a real thread. The loop waits up to about 10 seconds (500 × 20
			// ms), draining the main looper each time so the progress, done or failed messages get
			// handled.
			for (int i = 0; i < 500 && progress.isShowing(); i++) {
				Thread.sleep(20);
				idle();
			}
			assertFalse(progress.isShowing());
			return shadowOf(activity).getNextStartedActivity();
		} finally {
			server.stop(0);
		}
	}

	@Test
	public void updateDownloadsApkAndOpensInstaller() throws Exception {
		byte[] apk = "new game package".getBytes(StandardCharsets.UTF_8);
		Intent installer = updateFrom("/game.apk", apk);

		// The download target is filesDir/packageName.apk, and its bytes must match what the
		// server sent.
		File target = new File(activity.getFilesDir(), activity.getPackageName() + ".apk");
		assertArrayEquals(apk, Files.readAllBytes(target.toPath()));
		assertEquals(Intent.ACTION_VIEW, installer.getAction());
		// A FileProvider content URI, not a file URI, is expected, along with a read grant for the
		// installer.
		assertEquals("content://com.ixdador.quick.fileprovider/update/" + target.getName(),
				String.valueOf(installer.getData()));
		assertTrue((installer.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
		assertEquals("application/vnd.android.package-archive", installer.getType());
	}

	@Test
	public void failedUpdateWarnsAndInstallsNothing() throws Exception {
		// The request gets a 404, so the download throws and the dialog closes with the retry
		// toast, and no installer starts.
		assertNull(updateFrom("/missing.apk", new byte[0]));
		assertEquals("更新包下载失败，请检查网络后重试", ShadowToast.getTextOfLatestToast());
	}
}
