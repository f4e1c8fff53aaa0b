/*
 * Robolectric tests for GamePermission, the activity that asks for the permissions in its
 * permission extra through a chain of dialogs. A request dialog comes first, a notice with Retry
 * follows a denial, and a dialog leading to Settings follows a permanent denial. Texts come from
 * GP_ string resources whose names end in a language code, chosen from the saved game language or
 * else the device locale. The helpers start the activity, feed it permission results, set whether
 * the system would show a rationale, and check the Back toast and the result code.
 */
package com.solsatra.android.GloftBEHP;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;
import android.widget.TextView;

import java.util.Locale;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class GamePermissionTest {
  /**
   * These are short names for the three permissions used below.
   */
  static final String PH = "android.permission.READ_PHONE_STATE", ST = "android.permission.WRITE_EXTERNAL_STORAGE",
      CAM = "android.permission.CAMERA";
  Application app;
  GamePermission gp;

  @Before
  public void setUp() {
    // A fixed US default keeps tests that set no locale on the EN texts.
    Locale.setDefault(Locale.US);
    // Tests that need generic mode turn it on themselves, so it is turned off here.
    UtilsWrapper.useGenericPermissionText = false;
    Robolectric.buildActivity(MainActivity.class).setup();
    app = RuntimeEnvironment.getApplication();
  }

  AlertDialog start(String... perms) {
    // Starts GamePermission with the given permissions and returns the dialog it opened on start.
    gp = Robolectric.buildActivity(GamePermission.class, new Intent(app, GamePermission.class).putExtra("permission", perms)).setup().get();
    return ShadowAlertDialog.getLatestAlertDialog();
  }

  String s(String key) {
    // Finds a GP_ string by name at run time. A name with no resource gives id 0, and getString
    // then throws.
    return app.getString(app.getResources().getIdentifier("GP_" + key, "string", app.getPackageName()));
  }

  static String msg(AlertDialog d) {
    return shadowOf(d).getMessage().toString();
  }

  static String title(AlertDialog d) {
    // The title is a custom TextView rather than the plain dialog title.
    return ((TextView) shadowOf(d).getCustomTitleView()).getText().toString();
  }

  static void click(AlertDialog d, int which) {
    d.getButton(which).performClick();
    shadowOf(Looper.getMainLooper()).idle();
  }

  void answer(String[] perms, int... results) {
    for (int i = 0; i < perms.length; i++) {
      // A result of 0 means granted. Those permissions are also granted in the shadow app, so
      // later checks see them.
      if (results[i] == 0) shadowOf(app).grantPermissions(perms[i]);
    }
    // Calls the callback directly with request code 0, as the system would after a request.
    gp.onRequestPermissionsResult(0, perms, results);
  }

  void rationale(String perm, boolean show) {
    // The tests treat a denial while this is false as permanent and a denial while it is true as
    // ordinary.
    shadowOf(app.getPackageManager()).setShouldShowRequestPermissionRationale(perm, show);
  }

  void back(AlertDialog d, String lang) {
    ShadowToast.reset();
    d.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
    // Back must show the cannot-go-back toast in the dialog's language and leave the dialog open.
    assertEquals(s("CANNOT_GO_BACK_" + lang), ShadowToast.getTextOfLatestToast());
    assertTrue(d.isShowing());
  }

  void assertEnd(int result) {
    // The result code is compared as a raw int, and the activity must also be finishing.
    assertEquals(result, shadowOf(gp).getResultCode());
    assertTrue(gp.isFinishing());
  }

  // Job 1: a saved language wins over the device locale; the dialog speaks that row.
  @Test
  public void savedLanguageWinsOverDeviceLocale() {
    Locale.setDefault(Locale.KOREA);
    // The saved ZT wins over the Korean locale and selects the CN texts.
    app.getSharedPreferences(app.getPackageName(), 0).edit().putString("save_game_language", "ZT").commit();
    AlertDialog d = start(CAM);
    assertEquals("權限請求", title(d));
    // Every permission's text ends with a blank line, the last one included.
    assertEquals(s("FIRST_EXPLAIN_CAMERA_CN") + "\n\n", msg(d));
    assertEquals(s("OK_CN"), d.getButton(BUTTON_POSITIVE).getText().toString());
  }

  // Job 2: request dialog lists each permission; OK asks the system; all granted ends with RESULT_OK.
  @Test
  public void requestDialogAsksAndAllGrantedFinishesOk() {
    Locale.setDefault(Locale.FRANCE);
    String[] perms = {PH, CAM};
    AlertDialog d = start(perms);
    // The French locale selects FR, and the texts appear in the order the permissions were passed.
    assertEquals(s("FIRST_EXPLAIN_PHONE_FR") + "\n\n" + s("FIRST_EXPLAIN_CAMERA_FR") + "\n\n", msg(d));
    click(d, BUTTON_POSITIVE);
    // OK asks the system for exactly the passed permissions, in order.
    assertArrayEquals(perms, shadowOf(gp).getLastRequestedPermission().requestedPermissions);
    answer(perms, 0, 0);
    // The grants are recorded in the UtilsWrapper flags.
    assertTrue(UtilsWrapper.phonePermissionGranted && UtilsWrapper.cameraPermissionGranted);
    assertEnd(Activity.RESULT_OK);
  }

  // Jobs 3 and 4: a denial stores the flag and opens the notice dialog (Retry asks again); a permanent
  // denial opens the rationale dialog (Settings: 1); Back in each shows the toast and the dialog stays.
  @Test
  public void denialOpensNoticeThenRationale() {
    Locale.setDefault(Locale.GERMANY);
    AlertDialog d = start(ST, CAM);
    back(d, "DE");
    click(d, BUTTON_POSITIVE);
    rationale(ST, true);
    // Storage is denied while a rationale is available, and the camera is granted.
    answer(new String[] {ST, CAM}, -1, 0);
    assertTrue(UtilsWrapper.getPreferenceBoolean("game_permission_denied", false, ST));
    // The default true comes back as false, so the camera's denied flag was written as false
    // rather than left unset.
    assertFalse(UtilsWrapper.getPreferenceBoolean("game_permission_denied", true, CAM));
    d = ShadowAlertDialog.getLatestAlertDialog();
    // The notice lists only the denied permission, then the allow description.
    assertEquals(s("EXPLAIN_STORAGE_DE") + "\n\n" + s("DESCRIPTION_ALLOW_DE"), msg(d));
    back(d, "DE");
    click(d, BUTTON_POSITIVE);
    // Retry asks again for storage only.
    assertArrayEquals(new String[] {ST}, shadowOf(gp).getLastRequestedPermission().requestedPermissions);
    rationale(ST, false);
    // Denied again with no rationale counts as permanent, so the Settings dialog opens.
    answer(new String[] {ST}, -1);
    d = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals(s("REQUEST_TITLE_DE"), title(d));
    assertEquals(s("DENY_STORAGE_DE") + "\n\n" + s("DESCRIPTION_CONTINUE_DE"), msg(d));
    back(d, "DE");
    click(d, BUTTON_POSITIVE);
    // The positive button here leads to Settings and ends with result 1.
    assertEnd(1);
  }

  // Job 5: without MainActivity, MainActivity starts in a new cleared task and the screen closes.
  @Test
  public void notInitializedRestartsMainActivity() {
    UtilsWrapper.isInitialized = false;
    start(PH);
    Intent next = shadowOf(app).getNextStartedActivity();
    assertEquals(MainActivity.class.getName(), next.getComponent().getClassName());
    // The extra and the flags mark the restart of MainActivity in a new cleared task.
    assertEquals("Yes", next.getStringExtra("StartFromOutMem"));
    assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    assertTrue(gp.isFinishing());
    // The flag is static, so it is set back for the other tests.
    UtilsWrapper.isInitialized = true;
  }

  // Device locales map onto the table's codes; saved codes are upper-cased; unknown ones give EN.
  @Test
  public void languageMapping() {
    // Each case holds a saved code, a device locale tag and the expected suffix. An empty saved
    // code falls back to the locale: zh-TW gives CN, zh-CN gives SC, and nl, which has no row,
    // gives EN. A saved code overrides the locale: zh gives SC, ru gives RU, and the unknown XX
    // gives EN.
    String[][] cases = {{"", "ja", "JP"}, {"", "zh-TW", "CN"}, {"", "zh-CN", "SC"}, {"", "es", "ES"},
        {"", "pt-BR", "BR"}, {"", "pt-PT", "PT"}, {"", "nl", "EN"}, {"zh", "ko", "SC"}, {"ru", "ja", "RU"}, {"XX", "fr", "EN"}};
    for (String[] c : cases) {
      Locale.setDefault(Locale.forLanguageTag(c[1]));
      app.getSharedPreferences(app.getPackageName(), 0).edit().putString("save_game_language", c[0]).commit();
      // The locale tag is the assertion message, so a failure names its case.
      assertEquals(c[1], s("REQUEST_TITLE_" + c[2]), title(start(PH)));
    }
  }

  // Generic mode: each dialog shows its single generic text instead of the per-permission list.
  @Test
  public void genericTextInEveryDialog() {
    UtilsWrapper.useGenericPermissionText = true;
    AlertDialog d = start(PH, ST);
    // In generic mode the request dialog shows one combined text, with no blank lines after it.
    assertEquals(s("FIRST_EXPLAIN_SMS_AND_PHONE_EN"), msg(d));
    rationale(PH, true);
    rationale(ST, true);
    answer(new String[] {PH, ST}, -1, -1);
    // The generic explanation and description are joined with nothing between them.
    assertEquals(s("EXPLAIN_SMS_AND_PHONE_EN") + s("DESCRIPTION_ALLOW_EN"), msg(ShadowAlertDialog.getLatestAlertDialog()));
    rationale(PH, false);
    answer(new String[] {PH, ST}, -1, -1);
    // Turning the phone rationale off makes the same denial permanent and switches to the generic
    // deny text.
    assertEquals(s("DENY_SMS_AND_PHONE_EN") + s("DESCRIPTION_CONTINUE_EN"), msg(ShadowAlertDialog.getLatestAlertDialog()));
  }

  // Cancel in the notice and the rationale dialogs ends with -1; a permission still permanently denied
  // at start goes straight to the rationale dialog; one granted in Settings since ends with RESULT_OK.
  @Test
  public void cancelsAndPermanentDenialAtStart() {
    rationale(ST, true);
    start(ST);
    answer(new String[] {ST}, -1);
    // Cancel in the notice dialog ends the activity.
    click(ShadowAlertDialog.getLatestAlertDialog(), BUTTON_NEGATIVE);
    assertEnd(-1);
    // The phone permission is marked as denied before and is not granted, so the start goes
    // straight to the Settings dialog.
    UtilsWrapper.setPreference("game_permission_denied", true, PH);
    shadowOf(app).grantPermissions(CAM);
    AlertDialog d = start(CAM, PH);
    // The camera is already granted, so the text covers the phone permission only.
    assertEquals(s("DENY_PHONE_EN") + "\n\n" + s("DESCRIPTION_CONTINUE_EN"), msg(d));
    click(d, BUTTON_NEGATIVE);
    assertEnd(-1);
    // Once the phone permission is granted, as if in Settings, the start finishes at once with
    // RESULT_OK and shows no dialog.
    shadowOf(app).grantPermissions(PH);
    start(PH);
    assertEnd(Activity.RESULT_OK);
  }

  // Only known, not granted permissions are collected, repeats kept, for GamePermission's interval 0;
  // the dialogs' interval 1 collects none.
  @Test
  public void missingPermissionsByInterval() {
    // This start only creates gp so that getMissingPermissions can be called on it.
    start(PH);
    shadowOf(app).grantPermissions(CAM);
    String[] asked = {ST, CAM, "android.permission.RECORD_AUDIO", ST};
    // ST is asked for twice and kept both times. CAM is granted, and RECORD_AUDIO is not a
    // permission GamePermission knows, so both are left out.
    assertArrayEquals(new String[] {ST, ST}, gp.getMissingPermissions(asked, 0));
    assertNull(gp.getMissingPermissions(asked, 1));
    // A null list gives null, as interval 1 does.
    assertNull(gp.getMissingPermissions(null, 0));
  }
}
