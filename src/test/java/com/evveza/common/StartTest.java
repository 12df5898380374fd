/*
 * Robolectric tests of what launching ProjectMB does. The application must be ProjectMBApp, the
 * activity must hold the shared CYSDKManager, the screen must stay on and the SDK must get its
 * product code and key, with no toast while the network is up. The second test removes the active
 * network first and expects the no-network toast.
 */
package com.evveza.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.net.ConnectivityManager;
import android.view.WindowManager;

import com.quicksdk.Sdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launchSetsManagerKeepsScreenOnAndInitsSdk() {
		ProjectMB activity = Robolectric.buildActivity(ProjectMB.class).setup().get();

		assertTrue(RuntimeEnvironment.getApplication() instanceof ProjectMBApp);
		assertSame(CYSDKManager.instance(), activity.sdkManager);
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		assertEquals("quick_product_code", Sdk.getInstance().getProductCode());
		assertEquals("quick_product_key", Sdk.getInstance().getProductKey());
		assertNull(ShadowToast.getLatestToast());
	}

	@Test
	public void launchWithoutNetworkWarns() {
		ConnectivityManager manager = RuntimeEnvironment.getApplication().getSystemService(ConnectivityManager.class);
		// With no active NetworkInfo, the launch-time network check must treat the device as
		// offline.
		shadowOf(manager).setActiveNetworkInfo(null);

		Robolectric.buildActivity(ProjectMB.class).setup();

		assertEquals("没有连接网络，请连接网络", ShadowToast.getTextOfLatestToast());
	}
}
