/*
 * Drives ArcadeFight under Robolectric and checks what it tells the game, the billing SDK and the
 * system. Before each test, install() gives the package a signature and the activity is taken
 * through its full startup, so every test begins with a resumed activity. What the activity sends
 * toward the game is read back as log entries under the tag "game", collected in order by game(),
 * and SDK calls are read the same way under their own tag. Static calls whose work lands on the
 * main looper are only observed after idle() drains it.
 */
package com.belsanex.arcadefight;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.os.Looper;
import android.telephony.TelephonyManager;
import android.widget.EditText;

import com.gametowin.cn.helper.ZYCommonSDKInterface;

import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class ArcadeFightTest {
	ActivityController<ArcadeFight> controller;

	// What a device's installer does: the package comes signed.
	static void install() {
		PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
		// The sign-code test depends on this fixed signature; changing it changes the expected
		// digest.
		shadowOf(pm).getInternalMutablePackageInfo("com.belsanex.arcadefight.v8m").signatures =
				new Signature[] { new Signature("0123456789abcdef") };
	}

	static List<String> game() {
		// Keeps log order, so tests can assert on positions such as the third entry.
		List<String> said = new ArrayList<String>();
		for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("game"))
			said.add(item.msg);
		return said;
	}

	@Before
	public void start() {
		install();
		// setup() runs create, start and resume, which is why startup events are already logged.
		controller = Robolectric.buildActivity(ArcadeFight.class).setup();
	}

	@Test
	public void startsInLandscapeWithSoundAndToken() {
		ArcadeFight activity = controller.get();
		assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
		// Exactly these two entries: sound opens because the SDK reports music enabled, then the
		// resume event.
		assertEquals(List.of("onOpenSound", "onResumeEvent"), game());
		// The token is "35" followed by thirteen digits, fifteen characters in all.
		assertTrue(ArcadeFight.getAndroidToken(), ArcadeFight.getAndroidToken().matches("35[0-9]{13}"));
		controller.pause();
		// Index 2, because the two startup entries come first.
		assertEquals("onPauseEvent", game().get(2));
	}

	static void idle() {
		// Runs every task posted to the main looper, so posted dialogs, toasts and callbacks have
		// happened before the asserts.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void payTellsTheGameWhetherTheSdkPaid() {
		ArcadeFight.payPoint("4MONEY", "r", "order-7", 3, 4);
		idle();
		// The fourth argument, here 3, is the pay index handed to the SDK.
		assertEquals("pay 3", ShadowLog.getLogsForTag("ZYCommonSDK").get(0).msg);
		// An unpaid answer reaches the game as result code 1 for that order.
		assertTrue(game().contains("payResultCode order-7 1"));
		ZYCommonSDKInterface.paid = true;
		try {
			ArcadeFight.payPoint("6ACIVIE", "r", "order-8", 0, 6);
			idle();
		} finally {
			// The flag is static, so it is reset even on failure to keep later tests unpaid.
			ZYCommonSDKInterface.paid = false;
		}
		assertTrue(game().contains("payResultCode order-8 0"));
	}

	@Test
	public void showsToast() {
		ArcadeFight.showTosat("hello");
		idle();
		assertEquals("hello", ShadowToast.getTextOfLatestToast());
	}

	static AlertDialog giftDialog(String code) {
		ArcadeFight.showInputDialog();
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		// Confirms that the gift-code dialog opened, rather than some other dialog.
		assertEquals("领取礼包", shadowOf(dialog).getTitle().toString());
		((EditText) shadowOf(dialog).getView()).setText(code);
		return dialog;
	}

	@Test
	public void giftCodeGoesToTheGameOnConfirmOnly() {
		giftDialog("GIFT42").getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		// A second dialog is opened so that cancelling can be checked after a confirmed code.
		giftDialog("NOPE").getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		idle();
		assertTrue(game().contains("onInputFinish GIFT42"));
		assertFalse(game().contains("onInputFinish NOPE"));
	}

	@Test
	public void exitEndsTheGame() {
		ArcadeFight.onApplicationExit();
		idle();
		// The SDK's exit dialog answers yes, so the game gets a pause and an end event before the
		// activity finishes and the process is killed.
		assertTrue(game().containsAll(List.of("onPauseEvent", "onEndUmeng")));
		assertTrue(controller.get().isFinishing());
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}

	@Test
	public void opensUrlAsNewTask() {
		ArcadeFight.openUrl("http://localhost/news");
		Intent intent = shadowOf(controller.get()).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, intent.getAction());
		assertEquals("http://localhost/news", intent.getDataString());
		// assertEquals on the flags means NEW_TASK is the only flag set.
		assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK, intent.getFlags());
	}

	@Test
	public void carrierComesFromTheSubscriberId() {
		Context context = controller.get();
		// Without READ_PHONE_STATE the answer is 8, the same as an unknown network.
		assertEquals(8, ArcadeFight.getUtilsPLMNType());
		shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
		String[][] cases = { { "46000", "1" }, { "46002", "1" }, { "46007", "1" }, { "46001", "2" }, { "46006", "2" },
				{ "46003", "4" }, { "46005", "4" }, { "31026", "8" } };
		for (String[] c : cases) {
			// Only the leading five digits pick the code; the rest pad it to subscriber-id length.
			shadowOf(context.getSystemService(TelephonyManager.class)).setSubscriberId(c[0] + "1234567890");
			assertEquals(c[0], Integer.parseInt(c[1]), ArcadeFight.getUtilsPLMNType());
		}
		shadowOf(context.getSystemService(TelephonyManager.class)).setSubscriberId(null);
		assertEquals(8, ArcadeFight.getUtilsPLMNType());
		// With no subscriber id the SIM operator is used instead: 46001 yields 2.
		shadowOf(context.getSystemService(TelephonyManager.class)).setSimOperator("46001");
		assertEquals(2, ArcadeFight.getUtilsPLMNType());
	}

	@Test
	public void encodesBase64() {
		// No trailing newline here, unlike the sign code below.
		assertEquals("YWJj", ArcadeFight.getEncode("abc".getBytes()));
	}

	@Test
	public void desDecryptsOnlyWithItsKey() throws Exception {
		String text = "街机格斗 ArcadeFight";
		assertEquals(text, DataSecret.decryptDES(DataSecret.encryptDES(text, "key12345"), "key12345"));
		String other;
		try {
			other = DataSecret.decryptDES(DataSecret.encryptDES(text, "key12345"), "other678");
		} catch (Exception e) {
			other = null;
		}
		// Either a thrown error or different text counts as a pass.
		assertNotEquals(text, other);
	}

	@Test
	public void channelsComeFromTheManifest() {
		assertEquals("official", DataSecret.getUmengChannel());
		assertEquals("belsanex", DataSecret.getChannelName());
		assertEquals("player", DataSecret.getCustomerName());
	}

	@Test
	public void md5() {
		assertEquals("900150983cd24fb0d6963f7d28e17f72", MD5Util.string2MD5("abc"));
		// Applying convertMD5 twice gives the input back.
		assertEquals("abc", MD5Util.convertMD5(MD5Util.convertMD5("abc")));
	}

	@Test
	public void signCodeIsBase64OfSha1OfTheSignature() {
		// The trailing newline shows this encoding wraps lines, unlike getEncode.
		assertEquals("DKLq21KawuY6v5tK49+O4SHxBUc=\n", Tools.getApplicationSignCode());
	}

	@Test
	public void saveDataReminderKillsOnConfirm() {
		// Posting this code shows a reminder that cannot be dismissed by back, and whose confirm
		// button kills the process.
		ArcadeFight.mHandler.sendEmptyMessage(Tools.RESULT_CODE_UPDATE_SAVEDATA);
		idle();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals("提示", shadowOf(dialog).getTitle().toString());
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("存档已更新，请重新启动游戏", shadowOf(dialog).getMessage().toString());
		dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		idle();
		assertTrue(ShadowProcess.wasKilled(android.os.Process.myPid()));
	}
}
