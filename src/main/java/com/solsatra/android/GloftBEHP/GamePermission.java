/*
 * Runs the runtime-permission step as an Activity. onCreate reads the requested permission names
 * from the launching intent and picks a language row for the localized dialog strings. It then
 * works out which of those permissions are not yet granted, and either posts one of three dialog
 * runnables or finishes at once. The dialogs are built with this activity and a permission list,
 * and are posted through runOnUiThread on the static activity reference. When the platform reports
 * a request result, onRequestPermissionsResult copies each outcome into UtilsWrapper flags and a
 * stored per-permission denial marker, checks the list saved by onCreate again, and then posts
 * another dialog or finishes with RESULT_OK. The public static fields carry state between the two
 * callbacks, so onCreate has to run first because it fills activity, languageIndex and
 * deniedPermissions.
 */
package com.solsatra.android.GloftBEHP;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;

import app.permission.PermissionNoticeDialog;
import app.permission.PermissionRationaleDialog;
import app.permission.PermissionRequestDialog;

import com.buongiorno.wrapper.StartActivity;

import java.util.ArrayList;

/**
 * The two places that close the flow after checking permissions both set RESULT_OK, so a caller
 * cannot tell from the result code which permissions were granted; the per-permission UtilsWrapper
 * flags written in onRequestPermissionsResult hold that outcome.
 */
public class GamePermission extends Activity
{

	/**
	 * Language codes in the same order as the rows of stringResourceIds: the position of the
	 * matched code becomes languageIndex and selects the row. Matching in onCreate is an exact
	 * equals against an uppercased code, so entries must stay uppercase. SP is the code for the
	 * row built from the _ES resources; onCreate maps device language ES to SP and device code EC
	 * to ES_LATAM. Adding a language means adding a code here and a row at the same position
	 * there.
	 */
	public static String[] languageCodes = {"EN", "FR", "DE", "IT", "SP", "JP", "KR",
				                            "BR", "PT", "RU", "PL", "TR", "AR", "TH",
	                                        "VI", "SC", "ES_LATAM", "CN" };

	/**
	 * Row of stringResourceIds for the current language. onCreate sets it to the position of the
	 * matched code in languageCodes, or to 0 (EN) when nothing matches, so after onCreate it lies
	 * within 0..17.
	 */
	public static int languageIndex = 0;

	/**
	 * Assigned to the running instance in onCreate before any dialog is posted; both callbacks
	 * post their dialogs through it with runOnUiThread. Being static, it keeps pointing at the
	 * last instance that reached that assignment.
	 */
	public static Activity activity = null;

	/**
	 * The permissions found missing when onCreate ran, or null when none of the requested ones was
	 * missing. onRequestPermissionsResult checks this list again, not the names handed to the
	 * callback, so the follow-up check covers the whole set that was missing at the start.
	 */
	public static String[] deniedPermissions = null;

	/**
	 * Localized string resource ids, one row per entry of languageCodes and in the same order; row
	 * 4, for SP, uses the _ES resources. Each row holds 39 ids in one fixed order, so a column
	 * index names the same message in every language: for example column 0 holds the GP_SETTING id
	 * and column 31 the GP_OK id. A new message has to be added at the same column in all 18 rows,
	 * or code indexing by column gets a different message or runs past a shorter row.
	 */
	public static int[][] stringResourceIds = {
		{
			//Button string default in English
			R.string.GP_SETTING_EN,		
			R.string.GP_CANCEL_EN,		
			R.string.GP_EXIT_EN,
			R.string.GP_RETRY_EN,
			R.string.GP_DENIED_EN,
			R.string.GP_DESCRIPTION_DENY_EN,
			R.string.GP_PHONE_EN,
			R.string.GP_STORAGE_EN,
			R.string.GP_LOCATION_EN,
			R.string.GP_SMS_EN,
			R.string.GP_CONTACTS_EN,
			R.string.GP_DESCRIPTION_EXIT_EN,
			R.string.GP_DENY_PHONE_EN,
			R.string.GP_DENY_STORAGE_EN,
			R.string.GP_DENY_LOCATION_EN,
			R.string.GP_DENY_SMS_EN,
			R.string.GP_DENY_CONTACTS_EN,
			R.string.GP_DESCRIPTION_CONTINUE_EN,
			R.string.GP_EXPLAIN_PHONE_EN,
			R.string.GP_EXPLAIN_STORAGE_EN,
			R.string.GP_EXPLAIN_LOCATION_EN,
			R.string.GP_EXPLAIN_SMS_EN,
			R.string.GP_EXPLAIN_CONTACTS_EN,
			R.string.GP_DESCRIPTION_ALLOW_EN,
			R.string.GP_CANNOT_GO_BACK_EN,
			R.string.GP_FIRST_EXPLAIN_PHONE_EN,
			R.string.GP_FIRST_EXPLAIN_STORAGE_EN,
			R.string.GP_FIRST_EXPLAIN_LOCATION_EN,
			R.string.GP_FIRST_EXPLAIN_SMS_EN,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_EN,
			R.string.GP_REQUEST_TITLE_EN,
			R.string.GP_OK_EN,
			R.string.GP_CAMERA_EN,
			R.string.GP_DENY_CAMERA_EN,
			R.string.GP_EXPLAIN_CAMERA_EN,
			R.string.GP_FIRST_EXPLAIN_CAMERA_EN,
			R.string.GP_DENY_SMS_AND_PHONE_EN,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_EN,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_EN
		},
		{
			//Button string French
			R.string.GP_SETTING_FR,		
			R.string.GP_CANCEL_FR,		
			R.string.GP_EXIT_FR,
			R.string.GP_RETRY_FR,
			R.string.GP_DENIED_FR,
			R.string.GP_DESCRIPTION_DENY_FR,
			R.string.GP_PHONE_FR,
			R.string.GP_STORAGE_FR,
			R.string.GP_LOCATION_FR,
			R.string.GP_SMS_FR,
			R.string.GP_CONTACTS_FR,
			R.string.GP_DESCRIPTION_EXIT_FR,
			R.string.GP_DENY_PHONE_FR,
			R.string.GP_DENY_STORAGE_FR,
			R.string.GP_DENY_LOCATION_FR,
			R.string.GP_DENY_SMS_FR,
			R.string.GP_DENY_CONTACTS_FR,
			R.string.GP_DESCRIPTION_CONTINUE_FR,
			R.string.GP_EXPLAIN_PHONE_FR,
			R.string.GP_EXPLAIN_STORAGE_FR,
			R.string.GP_EXPLAIN_LOCATION_FR,
			R.string.GP_EXPLAIN_SMS_FR,
			R.string.GP_EXPLAIN_CONTACTS_FR,
			R.string.GP_DESCRIPTION_ALLOW_FR,
			R.string.GP_CANNOT_GO_BACK_FR,
			R.string.GP_FIRST_EXPLAIN_PHONE_FR,
			R.string.GP_FIRST_EXPLAIN_STORAGE_FR,
			R.string.GP_FIRST_EXPLAIN_LOCATION_FR,
			R.string.GP_FIRST_EXPLAIN_SMS_FR,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_FR,
			R.string.GP_REQUEST_TITLE_FR,
			R.string.GP_OK_FR,
			R.string.GP_CAMERA_FR,
			R.string.GP_DENY_CAMERA_FR,
			R.string.GP_EXPLAIN_CAMERA_FR,
			R.string.GP_FIRST_EXPLAIN_CAMERA_FR,
			R.string.GP_DENY_SMS_AND_PHONE_FR,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_FR,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_FR
		},
		{
			//Button string default in German
			R.string.GP_SETTING_DE,		
			R.string.GP_CANCEL_DE,		
			R.string.GP_EXIT_DE,
			R.string.GP_RETRY_DE,
			R.string.GP_DENIED_DE,
			R.string.GP_DESCRIPTION_DENY_DE,
			R.string.GP_PHONE_DE,
			R.string.GP_STORAGE_DE,
			R.string.GP_LOCATION_DE,
			R.string.GP_SMS_DE,
			R.string.GP_CONTACTS_DE,
			R.string.GP_DESCRIPTION_EXIT_DE,
			R.string.GP_DENY_PHONE_DE,
			R.string.GP_DENY_STORAGE_DE,
			R.string.GP_DENY_LOCATION_DE,
			R.string.GP_DENY_SMS_DE,
			R.string.GP_DENY_CONTACTS_DE,
			R.string.GP_DESCRIPTION_CONTINUE_DE,
			R.string.GP_EXPLAIN_PHONE_DE,
			R.string.GP_EXPLAIN_STORAGE_DE,
			R.string.GP_EXPLAIN_LOCATION_DE,
			R.string.GP_EXPLAIN_SMS_DE,
			R.string.GP_EXPLAIN_CONTACTS_DE,
			R.string.GP_DESCRIPTION_ALLOW_DE,
			R.string.GP_CANNOT_GO_BACK_DE,
			R.string.GP_FIRST_EXPLAIN_PHONE_DE,
			R.string.GP_FIRST_EXPLAIN_STORAGE_DE,
			R.string.GP_FIRST_EXPLAIN_LOCATION_DE,
			R.string.GP_FIRST_EXPLAIN_SMS_DE,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_DE,
			R.string.GP_REQUEST_TITLE_DE,
			R.string.GP_OK_DE,
			R.string.GP_CAMERA_DE,
			R.string.GP_DENY_CAMERA_DE,
			R.string.GP_EXPLAIN_CAMERA_DE,
			R.string.GP_FIRST_EXPLAIN_CAMERA_DE,
			R.string.GP_DENY_SMS_AND_PHONE_DE,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_DE,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_DE
		},
		{
			//Button string default in Italian
			R.string.GP_SETTING_IT,		
			R.string.GP_CANCEL_IT,		
			R.string.GP_EXIT_IT,
			R.string.GP_RETRY_IT,
			R.string.GP_DENIED_IT,
			R.string.GP_DESCRIPTION_DENY_IT,
			R.string.GP_PHONE_IT,
			R.string.GP_STORAGE_IT,
			R.string.GP_LOCATION_IT,
			R.string.GP_SMS_IT,
			R.string.GP_CONTACTS_IT,
			R.string.GP_DESCRIPTION_EXIT_IT,
			R.string.GP_DENY_PHONE_IT,
			R.string.GP_DENY_STORAGE_IT,
			R.string.GP_DENY_LOCATION_IT,
			R.string.GP_DENY_SMS_IT,
			R.string.GP_DENY_CONTACTS_IT,
			R.string.GP_DESCRIPTION_CONTINUE_IT,
			R.string.GP_EXPLAIN_PHONE_IT,
			R.string.GP_EXPLAIN_STORAGE_IT,
			R.string.GP_EXPLAIN_LOCATION_IT,
			R.string.GP_EXPLAIN_SMS_IT,
			R.string.GP_EXPLAIN_CONTACTS_IT,
			R.string.GP_DESCRIPTION_ALLOW_IT,
			R.string.GP_CANNOT_GO_BACK_IT,
			R.string.GP_FIRST_EXPLAIN_PHONE_IT,
			R.string.GP_FIRST_EXPLAIN_STORAGE_IT,
			R.string.GP_FIRST_EXPLAIN_LOCATION_IT,
			R.string.GP_FIRST_EXPLAIN_SMS_IT,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_IT,
			R.string.GP_REQUEST_TITLE_IT,
			R.string.GP_OK_IT,
			R.string.GP_CAMERA_IT,
			R.string.GP_DENY_CAMERA_IT,
			R.string.GP_EXPLAIN_CAMERA_IT,
			R.string.GP_FIRST_EXPLAIN_CAMERA_IT,
			R.string.GP_DENY_SMS_AND_PHONE_IT,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_IT,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_IT
		},
		{
			//Button string default in Spanish
			R.string.GP_SETTING_ES,		
			R.string.GP_CANCEL_ES,		
			R.string.GP_EXIT_ES,
			R.string.GP_RETRY_ES,
			R.string.GP_DENIED_ES,
			R.string.GP_DESCRIPTION_DENY_ES,
			R.string.GP_PHONE_ES,
			R.string.GP_STORAGE_ES,
			R.string.GP_LOCATION_ES,
			R.string.GP_SMS_ES,
			R.string.GP_CONTACTS_ES,
			R.string.GP_DESCRIPTION_EXIT_ES,
			R.string.GP_DENY_PHONE_ES,
			R.string.GP_DENY_STORAGE_ES,
			R.string.GP_DENY_LOCATION_ES,
			R.string.GP_DENY_SMS_ES,
			R.string.GP_DENY_CONTACTS_ES,
			R.string.GP_DESCRIPTION_CONTINUE_ES,
			R.string.GP_EXPLAIN_PHONE_ES,
			R.string.GP_EXPLAIN_STORAGE_ES,
			R.string.GP_EXPLAIN_LOCATION_ES,
			R.string.GP_EXPLAIN_SMS_ES,
			R.string.GP_EXPLAIN_CONTACTS_ES,
			R.string.GP_DESCRIPTION_ALLOW_ES,
			R.string.GP_CANNOT_GO_BACK_ES,
			R.string.GP_FIRST_EXPLAIN_PHONE_ES,
			R.string.GP_FIRST_EXPLAIN_STORAGE_ES,
			R.string.GP_FIRST_EXPLAIN_LOCATION_ES,
			R.string.GP_FIRST_EXPLAIN_SMS_ES,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_ES,
			R.string.GP_REQUEST_TITLE_ES,
			R.string.GP_OK_ES,
			R.string.GP_CAMERA_ES,
			R.string.GP_DENY_CAMERA_ES,
			R.string.GP_EXPLAIN_CAMERA_ES,
			R.string.GP_FIRST_EXPLAIN_CAMERA_ES,
			R.string.GP_DENY_SMS_AND_PHONE_ES,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_ES,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_ES
		},
		{
			//Button string default in Japanese
			R.string.GP_SETTING_JP,		
			R.string.GP_CANCEL_JP,		
			R.string.GP_EXIT_JP,
			R.string.GP_RETRY_JP,
			R.string.GP_DENIED_JP,
			R.string.GP_DESCRIPTION_DENY_JP,
			R.string.GP_PHONE_JP,
			R.string.GP_STORAGE_JP,
			R.string.GP_LOCATION_JP,
			R.string.GP_SMS_JP,
			R.string.GP_CONTACTS_JP,
			R.string.GP_DESCRIPTION_EXIT_JP,
			R.string.GP_DENY_PHONE_JP,
			R.string.GP_DENY_STORAGE_JP,
			R.string.GP_DENY_LOCATION_JP,
			R.string.GP_DENY_SMS_JP,
			R.string.GP_DENY_CONTACTS_JP,
			R.string.GP_DESCRIPTION_CONTINUE_JP,
			R.string.GP_EXPLAIN_PHONE_JP,
			R.string.GP_EXPLAIN_STORAGE_JP,
			R.string.GP_EXPLAIN_LOCATION_JP,
			R.string.GP_EXPLAIN_SMS_JP,
			R.string.GP_EXPLAIN_CONTACTS_JP,
			R.string.GP_DESCRIPTION_ALLOW_JP,
			R.string.GP_CANNOT_GO_BACK_JP,
			R.string.GP_FIRST_EXPLAIN_PHONE_JP,
			R.string.GP_FIRST_EXPLAIN_STORAGE_JP,
			R.string.GP_FIRST_EXPLAIN_LOCATION_JP,
			R.string.GP_FIRST_EXPLAIN_SMS_JP,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_JP,
			R.string.GP_REQUEST_TITLE_JP,
			R.string.GP_OK_JP,
			R.string.GP_CAMERA_JP,
			R.string.GP_DENY_CAMERA_JP,
			R.string.GP_EXPLAIN_CAMERA_JP,
			R.string.GP_FIRST_EXPLAIN_CAMERA_JP,
			R.string.GP_DENY_SMS_AND_PHONE_JP,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_JP,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_JP
		},
		{
			//Button string default in Korean
			R.string.GP_SETTING_KR,		
			R.string.GP_CANCEL_KR,		
			R.string.GP_EXIT_KR,
			R.string.GP_RETRY_KR,
			R.string.GP_DENIED_KR,
			R.string.GP_DESCRIPTION_DENY_KR,
			R.string.GP_PHONE_KR,
			R.string.GP_STORAGE_KR,
			R.string.GP_LOCATION_KR,
			R.string.GP_SMS_KR,
			R.string.GP_CONTACTS_KR,
			R.string.GP_DESCRIPTION_EXIT_KR,
			R.string.GP_DENY_PHONE_KR,
			R.string.GP_DENY_STORAGE_KR,
			R.string.GP_DENY_LOCATION_KR,
			R.string.GP_DENY_SMS_KR,
			R.string.GP_DENY_CONTACTS_KR,
			R.string.GP_DESCRIPTION_CONTINUE_KR,
			R.string.GP_EXPLAIN_PHONE_KR,
			R.string.GP_EXPLAIN_STORAGE_KR,
			R.string.GP_EXPLAIN_LOCATION_KR,
			R.string.GP_EXPLAIN_SMS_KR,
			R.string.GP_EXPLAIN_CONTACTS_KR,
			R.string.GP_DESCRIPTION_ALLOW_KR,
			R.string.GP_CANNOT_GO_BACK_KR,
			R.string.GP_FIRST_EXPLAIN_PHONE_KR,
			R.string.GP_FIRST_EXPLAIN_STORAGE_KR,
			R.string.GP_FIRST_EXPLAIN_LOCATION_KR,
			R.string.GP_FIRST_EXPLAIN_SMS_KR,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_KR,
			R.string.GP_REQUEST_TITLE_KR,
			R.string.GP_OK_KR,
			R.string.GP_CAMERA_KR,
			R.string.GP_DENY_CAMERA_KR,
			R.string.GP_EXPLAIN_CAMERA_KR,
			R.string.GP_FIRST_EXPLAIN_CAMERA_KR,
			R.string.GP_DENY_SMS_AND_PHONE_KR,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_KR,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_KR
		},
		{
			//Button string default in Portugese Brazil
			R.string.GP_SETTING_BR,		
			R.string.GP_CANCEL_BR,		
			R.string.GP_EXIT_BR,
			R.string.GP_RETRY_BR,
			R.string.GP_DENIED_BR,
			R.string.GP_DESCRIPTION_DENY_BR,
			R.string.GP_PHONE_BR,
			R.string.GP_STORAGE_BR,
			R.string.GP_LOCATION_BR,
			R.string.GP_SMS_BR,
			R.string.GP_CONTACTS_BR,
			R.string.GP_DESCRIPTION_EXIT_BR,
			R.string.GP_DENY_PHONE_BR,
			R.string.GP_DENY_STORAGE_BR,
			R.string.GP_DENY_LOCATION_BR,
			R.string.GP_DENY_SMS_BR,
			R.string.GP_DENY_CONTACTS_BR,
			R.string.GP_DESCRIPTION_CONTINUE_BR,
			R.string.GP_EXPLAIN_PHONE_BR,
			R.string.GP_EXPLAIN_STORAGE_BR,
			R.string.GP_EXPLAIN_LOCATION_BR,
			R.string.GP_EXPLAIN_SMS_BR,
			R.string.GP_EXPLAIN_CONTACTS_BR,
			R.string.GP_DESCRIPTION_ALLOW_BR,
			R.string.GP_CANNOT_GO_BACK_BR,
			R.string.GP_FIRST_EXPLAIN_PHONE_BR,
			R.string.GP_FIRST_EXPLAIN_STORAGE_BR,
			R.string.GP_FIRST_EXPLAIN_LOCATION_BR,
			R.string.GP_FIRST_EXPLAIN_SMS_BR,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_BR,
			R.string.GP_REQUEST_TITLE_BR,
			R.string.GP_OK_BR,
			R.string.GP_CAMERA_BR,
			R.string.GP_DENY_CAMERA_BR,
			R.string.GP_EXPLAIN_CAMERA_BR,
			R.string.GP_FIRST_EXPLAIN_CAMERA_BR,
			R.string.GP_DENY_SMS_AND_PHONE_BR,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_BR,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_BR
		},
		{
		//Button string default in Portugese Portugal
			R.string.GP_SETTING_PT,		
			R.string.GP_CANCEL_PT,		
			R.string.GP_EXIT_PT,
			R.string.GP_RETRY_PT,
			R.string.GP_DENIED_PT,
			R.string.GP_DESCRIPTION_DENY_PT,
			R.string.GP_PHONE_PT,
			R.string.GP_STORAGE_PT,
			R.string.GP_LOCATION_PT,
			R.string.GP_SMS_PT,
			R.string.GP_CONTACTS_PT,
			R.string.GP_DESCRIPTION_EXIT_PT,
			R.string.GP_DENY_PHONE_PT,
			R.string.GP_DENY_STORAGE_PT,
			R.string.GP_DENY_LOCATION_PT,
			R.string.GP_DENY_SMS_PT,
			R.string.GP_DENY_CONTACTS_PT,
			R.string.GP_DESCRIPTION_CONTINUE_PT,
			R.string.GP_EXPLAIN_PHONE_PT,
			R.string.GP_EXPLAIN_STORAGE_PT,
			R.string.GP_EXPLAIN_LOCATION_PT,
			R.string.GP_EXPLAIN_SMS_PT,
			R.string.GP_EXPLAIN_CONTACTS_PT,
			R.string.GP_DESCRIPTION_ALLOW_PT,
			R.string.GP_CANNOT_GO_BACK_PT,
			R.string.GP_FIRST_EXPLAIN_PHONE_PT,
			R.string.GP_FIRST_EXPLAIN_STORAGE_PT,
			R.string.GP_FIRST_EXPLAIN_LOCATION_PT,
			R.string.GP_FIRST_EXPLAIN_SMS_PT,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_PT,
			R.string.GP_REQUEST_TITLE_PT,
			R.string.GP_OK_PT,
			R.string.GP_CAMERA_PT,
			R.string.GP_DENY_CAMERA_PT,
			R.string.GP_EXPLAIN_CAMERA_PT,
			R.string.GP_FIRST_EXPLAIN_CAMERA_PT,
			R.string.GP_DENY_SMS_AND_PHONE_PT,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_PT,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_PT
		},
		{
			//Button string default in Russian
			R.string.GP_SETTING_RU,		
			R.string.GP_CANCEL_RU,		
			R.string.GP_EXIT_RU,
			R.string.GP_RETRY_RU,
			R.string.GP_DENIED_RU,
			R.string.GP_DESCRIPTION_DENY_RU,
			R.string.GP_PHONE_RU,
			R.string.GP_STORAGE_RU,
			R.string.GP_LOCATION_RU,
			R.string.GP_SMS_RU,
			R.string.GP_CONTACTS_RU,
			R.string.GP_DESCRIPTION_EXIT_RU,
			R.string.GP_DENY_PHONE_RU,
			R.string.GP_DENY_STORAGE_RU,
			R.string.GP_DENY_LOCATION_RU,
			R.string.GP_DENY_SMS_RU,
			R.string.GP_DENY_CONTACTS_RU,
			R.string.GP_DESCRIPTION_CONTINUE_RU,
			R.string.GP_EXPLAIN_PHONE_RU,
			R.string.GP_EXPLAIN_STORAGE_RU,
			R.string.GP_EXPLAIN_LOCATION_RU,
			R.string.GP_EXPLAIN_SMS_RU,
			R.string.GP_EXPLAIN_CONTACTS_RU,
			R.string.GP_DESCRIPTION_ALLOW_RU,
			R.string.GP_CANNOT_GO_BACK_RU,
			R.string.GP_FIRST_EXPLAIN_PHONE_RU,
			R.string.GP_FIRST_EXPLAIN_STORAGE_RU,
			R.string.GP_FIRST_EXPLAIN_LOCATION_RU,
			R.string.GP_FIRST_EXPLAIN_SMS_RU,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_RU,
			R.string.GP_REQUEST_TITLE_RU,
			R.string.GP_OK_RU,
			R.string.GP_CAMERA_RU,
			R.string.GP_DENY_CAMERA_RU,
			R.string.GP_EXPLAIN_CAMERA_RU,
			R.string.GP_FIRST_EXPLAIN_CAMERA_RU,
			R.string.GP_DENY_SMS_AND_PHONE_RU,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_RU,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_RU
		},
		{
			//Button string default in Polish
			R.string.GP_SETTING_PL,		
			R.string.GP_CANCEL_PL,		
			R.string.GP_EXIT_PL,
			R.string.GP_RETRY_PL,
			R.string.GP_DENIED_PL,
			R.string.GP_DESCRIPTION_DENY_PL,
			R.string.GP_PHONE_PL,
			R.string.GP_STORAGE_PL,
			R.string.GP_LOCATION_PL,
			R.string.GP_SMS_PL,
			R.string.GP_CONTACTS_PL,
			R.string.GP_DESCRIPTION_EXIT_PL,
			R.string.GP_DENY_PHONE_PL,
			R.string.GP_DENY_STORAGE_PL,
			R.string.GP_DENY_LOCATION_PL,
			R.string.GP_DENY_SMS_PL,
			R.string.GP_DENY_CONTACTS_PL,
			R.string.GP_DESCRIPTION_CONTINUE_PL,
			R.string.GP_EXPLAIN_PHONE_PL,
			R.string.GP_EXPLAIN_STORAGE_PL,
			R.string.GP_EXPLAIN_LOCATION_PL,
			R.string.GP_EXPLAIN_SMS_PL,
			R.string.GP_EXPLAIN_CONTACTS_PL,
			R.string.GP_DESCRIPTION_ALLOW_PL,
			R.string.GP_CANNOT_GO_BACK_PL,
			R.string.GP_FIRST_EXPLAIN_PHONE_PL,
			R.string.GP_FIRST_EXPLAIN_STORAGE_PL,
			R.string.GP_FIRST_EXPLAIN_LOCATION_PL,
			R.string.GP_FIRST_EXPLAIN_SMS_PL,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_PL,
			R.string.GP_REQUEST_TITLE_PL,
			R.string.GP_OK_PL,
			R.string.GP_CAMERA_PL,
			R.string.GP_DENY_CAMERA_PL,
			R.string.GP_EXPLAIN_CAMERA_PL,
			R.string.GP_FIRST_EXPLAIN_CAMERA_PL,
			R.string.GP_DENY_SMS_AND_PHONE_PL,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_PL,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_PL
		},
		{
			//Button string default in Turkish
			R.string.GP_SETTING_TR,		
			R.string.GP_CANCEL_TR,		
			R.string.GP_EXIT_TR,
			R.string.GP_RETRY_TR,
			R.string.GP_DENIED_TR,
			R.string.GP_DESCRIPTION_DENY_TR,
			R.string.GP_PHONE_TR,
			R.string.GP_STORAGE_TR,
			R.string.GP_LOCATION_TR,
			R.string.GP_SMS_TR,
			R.string.GP_CONTACTS_TR,
			R.string.GP_DESCRIPTION_EXIT_TR,
			R.string.GP_DENY_PHONE_TR,
			R.string.GP_DENY_STORAGE_TR,
			R.string.GP_DENY_LOCATION_TR,
			R.string.GP_DENY_SMS_TR,
			R.string.GP_DENY_CONTACTS_TR,
			R.string.GP_DESCRIPTION_CONTINUE_TR,
			R.string.GP_EXPLAIN_PHONE_TR,
			R.string.GP_EXPLAIN_STORAGE_TR,
			R.string.GP_EXPLAIN_LOCATION_TR,
			R.string.GP_EXPLAIN_SMS_TR,
			R.string.GP_EXPLAIN_CONTACTS_TR,
			R.string.GP_DESCRIPTION_ALLOW_TR,
			R.string.GP_CANNOT_GO_BACK_TR,
			R.string.GP_FIRST_EXPLAIN_PHONE_TR,
			R.string.GP_FIRST_EXPLAIN_STORAGE_TR,
			R.string.GP_FIRST_EXPLAIN_LOCATION_TR,
			R.string.GP_FIRST_EXPLAIN_SMS_TR,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_TR,
			R.string.GP_REQUEST_TITLE_TR,
			R.string.GP_OK_TR,
			R.string.GP_CAMERA_TR,
			R.string.GP_DENY_CAMERA_TR,
			R.string.GP_EXPLAIN_CAMERA_TR,
			R.string.GP_FIRST_EXPLAIN_CAMERA_TR,
			R.string.GP_DENY_SMS_AND_PHONE_TR,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_TR,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_TR
		},
		{
			//Button string default in Arabic
			R.string.GP_SETTING_AR,		
			R.string.GP_CANCEL_AR,		
			R.string.GP_EXIT_AR,
			R.string.GP_RETRY_AR,
			R.string.GP_DENIED_AR,
			R.string.GP_DESCRIPTION_DENY_AR,
			R.string.GP_PHONE_AR,
			R.string.GP_STORAGE_AR,
			R.string.GP_LOCATION_AR,
			R.string.GP_SMS_AR,
			R.string.GP_CONTACTS_AR,
			R.string.GP_DESCRIPTION_EXIT_AR,
			R.string.GP_DENY_PHONE_AR,
			R.string.GP_DENY_STORAGE_AR,
			R.string.GP_DENY_LOCATION_AR,
			R.string.GP_DENY_SMS_AR,
			R.string.GP_DENY_CONTACTS_AR,
			R.string.GP_DESCRIPTION_CONTINUE_AR,
			R.string.GP_EXPLAIN_PHONE_AR,
			R.string.GP_EXPLAIN_STORAGE_AR,
			R.string.GP_EXPLAIN_LOCATION_AR,
			R.string.GP_EXPLAIN_SMS_AR,
			R.string.GP_EXPLAIN_CONTACTS_AR,
			R.string.GP_DESCRIPTION_ALLOW_AR,
			R.string.GP_CANNOT_GO_BACK_AR,
			R.string.GP_FIRST_EXPLAIN_PHONE_AR,
			R.string.GP_FIRST_EXPLAIN_STORAGE_AR,
			R.string.GP_FIRST_EXPLAIN_LOCATION_AR,
			R.string.GP_FIRST_EXPLAIN_SMS_AR,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_AR,
			R.string.GP_REQUEST_TITLE_AR,
			R.string.GP_OK_AR,
			R.string.GP_CAMERA_AR,
			R.string.GP_DENY_CAMERA_AR,
			R.string.GP_EXPLAIN_CAMERA_AR,
			R.string.GP_FIRST_EXPLAIN_CAMERA_AR,
			R.string.GP_DENY_SMS_AND_PHONE_AR,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_AR,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_AR
		},
		{//Button string default in Thai
			R.string.GP_SETTING_TH,		
			R.string.GP_CANCEL_TH,		
			R.string.GP_EXIT_TH,
			R.string.GP_RETRY_TH,
			R.string.GP_DENIED_TH,
			R.string.GP_DESCRIPTION_DENY_TH,
			R.string.GP_PHONE_TH,
			R.string.GP_STORAGE_TH,
			R.string.GP_LOCATION_TH,
			R.string.GP_SMS_TH,
			R.string.GP_CONTACTS_TH,
			R.string.GP_DESCRIPTION_EXIT_TH,
			R.string.GP_DENY_PHONE_TH,
			R.string.GP_DENY_STORAGE_TH,
			R.string.GP_DENY_LOCATION_TH,
			R.string.GP_DENY_SMS_TH,
			R.string.GP_DENY_CONTACTS_TH,
			R.string.GP_DESCRIPTION_CONTINUE_TH,
			R.string.GP_EXPLAIN_PHONE_TH,
			R.string.GP_EXPLAIN_STORAGE_TH,
			R.string.GP_EXPLAIN_LOCATION_TH,
			R.string.GP_EXPLAIN_SMS_TH,
			R.string.GP_EXPLAIN_CONTACTS_TH,
			R.string.GP_DESCRIPTION_ALLOW_TH,
			R.string.GP_CANNOT_GO_BACK_TH,
			R.string.GP_FIRST_EXPLAIN_PHONE_TH,
			R.string.GP_FIRST_EXPLAIN_STORAGE_TH,
			R.string.GP_FIRST_EXPLAIN_LOCATION_TH,
			R.string.GP_FIRST_EXPLAIN_SMS_TH,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_TH,
			R.string.GP_REQUEST_TITLE_TH,
			R.string.GP_OK_TH,
			R.string.GP_CAMERA_TH,
			R.string.GP_DENY_CAMERA_TH,
			R.string.GP_EXPLAIN_CAMERA_TH,
			R.string.GP_FIRST_EXPLAIN_CAMERA_TH,
			R.string.GP_DENY_SMS_AND_PHONE_TH,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_TH,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_TH
		},
		{//Button string default in Vietnamese
			R.string.GP_SETTING_VI,		
			R.string.GP_CANCEL_VI,		
			R.string.GP_EXIT_VI,
			R.string.GP_RETRY_VI,
			R.string.GP_DENIED_VI,
			R.string.GP_DESCRIPTION_DENY_VI,
			R.string.GP_PHONE_VI,
			R.string.GP_STORAGE_VI,
			R.string.GP_LOCATION_VI,
			R.string.GP_SMS_VI,
			R.string.GP_CONTACTS_VI,
			R.string.GP_DESCRIPTION_EXIT_VI,
			R.string.GP_DENY_PHONE_VI,
			R.string.GP_DENY_STORAGE_VI,
			R.string.GP_DENY_LOCATION_VI,
			R.string.GP_DENY_SMS_VI,
			R.string.GP_DENY_CONTACTS_VI,
			R.string.GP_DESCRIPTION_CONTINUE_VI,
			R.string.GP_EXPLAIN_PHONE_VI,
			R.string.GP_EXPLAIN_STORAGE_VI,
			R.string.GP_EXPLAIN_LOCATION_VI,
			R.string.GP_EXPLAIN_SMS_VI,
			R.string.GP_EXPLAIN_CONTACTS_VI,
			R.string.GP_DESCRIPTION_ALLOW_VI,
			R.string.GP_CANNOT_GO_BACK_VI,
			R.string.GP_FIRST_EXPLAIN_PHONE_VI,
			R.string.GP_FIRST_EXPLAIN_STORAGE_VI,
			R.string.GP_FIRST_EXPLAIN_LOCATION_VI,
			R.string.GP_FIRST_EXPLAIN_SMS_VI,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_VI,
			R.string.GP_REQUEST_TITLE_VI,
			R.string.GP_OK_VI,
			R.string.GP_CAMERA_VI,
			R.string.GP_DENY_CAMERA_VI,
			R.string.GP_EXPLAIN_CAMERA_VI,
			R.string.GP_FIRST_EXPLAIN_CAMERA_VI,
			R.string.GP_DENY_SMS_AND_PHONE_VI,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_VI,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_VI
		},
		{//Button string default in Chinese Simplify
			R.string.GP_SETTING_SC,		
			R.string.GP_CANCEL_SC,		
			R.string.GP_EXIT_SC,
			R.string.GP_RETRY_SC,
			R.string.GP_DENIED_SC,
			R.string.GP_DESCRIPTION_DENY_SC,
			R.string.GP_PHONE_SC,
			R.string.GP_STORAGE_SC,
			R.string.GP_LOCATION_SC,
			R.string.GP_SMS_SC,
			R.string.GP_CONTACTS_SC,
			R.string.GP_DESCRIPTION_EXIT_SC,
			R.string.GP_DENY_PHONE_SC,
			R.string.GP_DENY_STORAGE_SC,
			R.string.GP_DENY_LOCATION_SC,
			R.string.GP_DENY_SMS_SC,
			R.string.GP_DENY_CONTACTS_SC,
			R.string.GP_DESCRIPTION_CONTINUE_SC,
			R.string.GP_EXPLAIN_PHONE_SC,
			R.string.GP_EXPLAIN_STORAGE_SC,
			R.string.GP_EXPLAIN_LOCATION_SC,
			R.string.GP_EXPLAIN_SMS_SC,
			R.string.GP_EXPLAIN_CONTACTS_SC,
			R.string.GP_DESCRIPTION_ALLOW_SC,
			R.string.GP_CANNOT_GO_BACK_SC,
			R.string.GP_FIRST_EXPLAIN_PHONE_SC,
			R.string.GP_FIRST_EXPLAIN_STORAGE_SC,
			R.string.GP_FIRST_EXPLAIN_LOCATION_SC,
			R.string.GP_FIRST_EXPLAIN_SMS_SC,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_SC,
			R.string.GP_REQUEST_TITLE_SC,
			R.string.GP_OK_SC,
			R.string.GP_CAMERA_SC,
			R.string.GP_DENY_CAMERA_SC,
			R.string.GP_EXPLAIN_CAMERA_SC,
			R.string.GP_FIRST_EXPLAIN_CAMERA_SC,
			R.string.GP_DENY_SMS_AND_PHONE_SC,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_SC,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_SC
		},
		{//Button string default in Latin American Spanish
			R.string.GP_SETTING_ES_LATAM, 
			R.string.GP_CANCEL_ES_LATAM,  
			R.string.GP_EXIT_ES_LATAM,
			R.string.GP_RETRY_ES_LATAM,
			R.string.GP_DENIED_ES_LATAM,
			R.string.GP_DESCRIPTION_DENY_ES_LATAM,
			R.string.GP_PHONE_ES_LATAM,
			R.string.GP_STORAGE_ES_LATAM,
			R.string.GP_LOCATION_ES_LATAM,
			R.string.GP_SMS_ES_LATAM,
			R.string.GP_CONTACTS_ES_LATAM,
			R.string.GP_DESCRIPTION_EXIT_ES_LATAM,
			R.string.GP_DENY_PHONE_ES_LATAM,
			R.string.GP_DENY_STORAGE_ES_LATAM,
			R.string.GP_DENY_LOCATION_ES_LATAM,
			R.string.GP_DENY_SMS_ES_LATAM,
			R.string.GP_DENY_CONTACTS_ES_LATAM,
			R.string.GP_DESCRIPTION_CONTINUE_ES_LATAM,
			R.string.GP_EXPLAIN_PHONE_ES_LATAM,
			R.string.GP_EXPLAIN_STORAGE_ES_LATAM,
			R.string.GP_EXPLAIN_LOCATION_ES_LATAM,
			R.string.GP_EXPLAIN_SMS_ES_LATAM,
			R.string.GP_EXPLAIN_CONTACTS_ES_LATAM,
			R.string.GP_DESCRIPTION_ALLOW_ES_LATAM,
			R.string.GP_CANNOT_GO_BACK_ES_LATAM,
			R.string.GP_FIRST_EXPLAIN_PHONE_ES_LATAM,
			R.string.GP_FIRST_EXPLAIN_STORAGE_ES_LATAM,
			R.string.GP_FIRST_EXPLAIN_LOCATION_ES_LATAM,
			R.string.GP_FIRST_EXPLAIN_SMS_ES_LATAM,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_ES_LATAM,
			R.string.GP_REQUEST_TITLE_ES_LATAM,
			R.string.GP_OK_ES_LATAM,
			R.string.GP_CAMERA_ES_LATAM,
			R.string.GP_DENY_CAMERA_ES_LATAM,
			R.string.GP_EXPLAIN_CAMERA_ES_LATAM,
			R.string.GP_FIRST_EXPLAIN_CAMERA_ES_LATAM,
			R.string.GP_DENY_SMS_AND_PHONE_ES_LATAM,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_ES_LATAM,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_ES_LATAM
		},
		{
			//Button string default in Chinese traditional
			R.string.GP_SETTING_CN, 
			R.string.GP_CANCEL_CN,  
			R.string.GP_EXIT_CN,
			R.string.GP_RETRY_CN,
			R.string.GP_DENIED_CN,
			R.string.GP_DESCRIPTION_DENY_CN,
			R.string.GP_PHONE_CN,
			R.string.GP_STORAGE_CN,
			R.string.GP_LOCATION_CN,
			R.string.GP_SMS_CN,
			R.string.GP_CONTACTS_CN,
			R.string.GP_DESCRIPTION_EXIT_CN,
			R.string.GP_DENY_PHONE_CN,
			R.string.GP_DENY_STORAGE_CN,
			R.string.GP_DENY_LOCATION_CN,
			R.string.GP_DENY_SMS_CN,
			R.string.GP_DENY_CONTACTS_CN,
			R.string.GP_DESCRIPTION_CONTINUE_CN,
			R.string.GP_EXPLAIN_PHONE_CN,
			R.string.GP_EXPLAIN_STORAGE_CN,
			R.string.GP_EXPLAIN_LOCATION_CN,
			R.string.GP_EXPLAIN_SMS_CN,
			R.string.GP_EXPLAIN_CONTACTS_CN,
			R.string.GP_DESCRIPTION_ALLOW_CN,
			R.string.GP_CANNOT_GO_BACK_CN,
			R.string.GP_FIRST_EXPLAIN_PHONE_CN,
			R.string.GP_FIRST_EXPLAIN_STORAGE_CN,
			R.string.GP_FIRST_EXPLAIN_LOCATION_CN,
			R.string.GP_FIRST_EXPLAIN_SMS_CN,
			R.string.GP_FIRST_EXPLAIN_CONTACTS_CN,
			R.string.GP_REQUEST_TITLE_CN,
			R.string.GP_OK_CN,
			R.string.GP_CAMERA_CN,
			R.string.GP_DENY_CAMERA_CN,
			R.string.GP_EXPLAIN_CAMERA_CN,
			R.string.GP_FIRST_EXPLAIN_CAMERA_CN,
			R.string.GP_DENY_SMS_AND_PHONE_CN,
			R.string.GP_EXPLAIN_SMS_AND_PHONE_CN,
			R.string.GP_FIRST_EXPLAIN_SMS_AND_PHONE_CN
		}
	};

	/* (non-Javadoc)
	 * @see android.app.Activity#onCreate(android.os.Bundle)
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// When UtilsWrapper reports it is not initialized, the permission flow is skipped.
		// MainActivity of this package is started with the StartFromOutMem extra set to Yes, and
		// this activity finishes without setting a result.
		if (!UtilsWrapper.isInitialized) {
			Intent intent = new Intent();
			intent.putExtra("StartFromOutMem", "Yes");
			intent.setClassName(getPackageName(), getPackageName() + ".MainActivity");
			// NEW_TASK together with CLEAR_TASK clears the existing task before MainActivity
			// starts, so it becomes the root of a fresh task instead of stacking on top of this
			// one.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			StartActivity.startActivity(this, intent);
			finish();
			onDestroy();
			return;
		}
		String[] permissions;
		// Must be assigned before the branches below, which post their dialogs through this static
		// reference.
		activity = GamePermission.this;

		// The launching intent carries the names as a String array under the extra key permission.
		permissions = getIntent().getExtras().getStringArray("permission");
		// With no array under that key, the method returns without posting a dialog, setting a
		// result or finishing.
		if (permissions == null) {
			return;
		}
		//find device language index
		String language = null;
		try {
			// A language saved under save_game_language takes precedence; the device language is
			// used only when the saved value is null or empty.
			language = UtilsWrapper.getPreferenceString("save_game_language", "", getPackageName());			
			if (language == null || language.equals("")) {
				// Device codes are mapped onto this table's codes. ko becomes KR (row 6) and ja
				// becomes JP (row 5), while codes that already match, such as fr to FR (row 1),
				// pass through unchanged.
				language = UtilsWrapper.getDeviceLanguage().toUpperCase(); //ex: EN,FR
				if (language.equals("KO")) {
					language = "KR";
				}
				if (language.equals("JA")) {
					language = "JP";
				}
				// Chinese is split by country: zh with country TW gives CN (row 17), and any other
				// country gives SC (row 15).
				if (language.equals("ZH")) {
					String country = UtilsWrapper.getDeviceCountry().toUpperCase();
					if (country.equals("TW")) {
						language = "CN";
					} else {
						language = "SC";
					}
				}
				// ES becomes SP (row 4) before the EC test below, so a device reporting es never
				// reaches ES_LATAM; only the code EC maps to ES_LATAM (row 16).
				if (language.equals("ES")) {
					language = "SP";
				}
				if (language.equals("EC")) {
					language = "ES_LATAM";
				}
				// Portuguese is split by country: pt with country BR gives BR (row 7), and
				// anything else gives PT (row 8).
				if (language.equals("PT")) {
					String country = UtilsWrapper.getDeviceCountry().toUpperCase();
					language = (country.equals("BR"))?"BR":"PT";	
				}				
			} else {
				// A saved value is only uppercased, with two aliases mapped: ZH to SC and ZT to
				// CN. Any other saved code must already equal an entry of languageCodes to be
				// found.
				language = language.toUpperCase();
				if (language.equals("ZH")) {
					language = "SC";
				}
				if (language.equals("ZT")) {
					language = "CN";
				}
			}
		} catch (Exception e) {
			// Any exception in the lookup, for example from calling toUpperCase on a null device
			// language or country, falls back to English. After this block language is never null,
			// so the equals calls below cannot fail on it.
			language = "EN";
		}
		// -1 marks "not found" until the linear exact-match scan over languageCodes succeeds.
		languageIndex = -1;
		for (int i = 0; i < languageCodes.length; i++) {
			if (language.equals(languageCodes[i])) {
				languageIndex = i;
				break;
			}
		}
		// An unmatched code falls back to row 0. A device language of NL, for instance, matches no
		// entry and gets the English strings.
		if (languageIndex == -1) {
			languageIndex = 0;
		}
		// Interval 0 lets every missing permission among the six handled names through; the result
		// is null when none of them is missing.
		deniedPermissions = getMissingPermissions(permissions,0);
		// Three outcomes are possible. If something is missing and at least one missing permission
		// is marked permanently denied, the rationale dialog gets just the missing ones.
		// Otherwise, if no requested permission is marked permanently denied, the request dialog
		// gets the full list. In the remaining case the activity finishes with RESULT_OK.
		if (deniedPermissions != null && !hasNoPermanentlyDeniedPermissions(deniedPermissions)) {
				activity.runOnUiThread(new PermissionRationaleDialog(GamePermission.this, deniedPermissions));
		} else if (hasNoPermanentlyDeniedPermissions(permissions)) {
			// Gets the whole requested list rather than the missing subset. This branch is reached
			// even when nothing is missing, as long as no requested permission carries the
			// permanent-denial mark.
			activity.runOnUiThread(new PermissionRequestDialog(GamePermission.this, permissions));
		} else {		
			// Reached only when the first branch did not apply and some requested permission is
			// marked permanently denied; the flow ends here without posting any dialog.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}
	


	/**
	 * requestCode is not checked, so any permission request made from this activity is handled
	 * here. When the platform cancels a request it passes empty arrays. The loop then records
	 * nothing, and the follow-up below works from the current grant state.
	 */
	@Override
	public void onRequestPermissionsResult(int requestCode,String[] permissions, int[] grantResults){
		// permissions[i] and grantResults[i] describe the same request. Names other than the six
		// tested below are skipped and leave no flag or marker.
		for (int i = 0; i < permissions.length; i++) {
			if (permissions[i].equals(Manifest.permission.READ_PHONE_STATE)) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {				
					UtilsWrapper.phonePermissionGranted = true;
				} else {
					UtilsWrapper.phonePermissionGranted = false;
				}
				// The stored marker is the inverse of the grant: it is written false on grant and
				// true on denial. It is keyed with the permission name, the same name
				// hasNoPermanentlyDeniedPermissions passes when reading it back.
				UtilsWrapper.setPreference("game_permission_denied", !UtilsWrapper.phonePermissionGranted, permissions[i]);
			}
			if (permissions[i].equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {				
					UtilsWrapper.storagePermissionGranted = true;
				} else {
					UtilsWrapper.storagePermissionGranted = false;
				}
				UtilsWrapper.setPreference("game_permission_denied", !UtilsWrapper.storagePermissionGranted, permissions[i]);
			}
			if (permissions[i].equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {				
					UtilsWrapper.locationPermissionGranted = true;
				} else {
					UtilsWrapper.locationPermissionGranted = false;
				}
				UtilsWrapper.setPreference("game_permission_denied", !UtilsWrapper.locationPermissionGranted, permissions[i]);
			}
			
			if (permissions[i].equals(Manifest.permission.SEND_SMS)) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {				
					UtilsWrapper.smsPermissionGranted = true;
				} else {
					UtilsWrapper.smsPermissionGranted = false;
				}
				UtilsWrapper.setPreference("game_permission_denied", !UtilsWrapper.smsPermissionGranted, permissions[i]);
			}
			
			if (permissions[i].equals(Manifest.permission.GET_ACCOUNTS)) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {				
					UtilsWrapper.accountsPermissionGranted = true;
				} else {
					UtilsWrapper.accountsPermissionGranted = false;
				}
				UtilsWrapper.setPreference("game_permission_denied", !UtilsWrapper.accountsPermissionGranted, permissions[i]);
			}
			
			if (permissions[i].equals(Manifest.permission.CAMERA)) {
				if (grantResults[i] == PackageManager.PERMISSION_GRANTED) {				
					UtilsWrapper.cameraPermissionGranted = true;
				} else {
					UtilsWrapper.cameraPermissionGranted = false;
				}
				UtilsWrapper.setPreference("game_permission_denied", !UtilsWrapper.cameraPermissionGranted, permissions[i]);
			}
		}
	
		// Rechecks the list saved by onCreate against the current grant state. A null list yields
		// null here and goes straight to the finishing branch.
		String[] denied = getMissingPermissions(deniedPermissions,0);
		if (denied != null) {
			// The choice is the reverse of onCreate's test. With no still-missing permission
			// marked permanently denied, the notice dialog is posted; if any is marked, the
			// rationale dialog is posted with the still-missing names.
			if (hasNoPermanentlyDeniedPermissions(denied)) {
				activity.runOnUiThread(new PermissionNoticeDialog(GamePermission.this, denied));
			} else {
				activity.runOnUiThread(new PermissionRationaleDialog(GamePermission.this, denied));
			}
		} else {
			// Every permission from the original missing list is now granted, or there was no
			// list, so the activity closes with RESULT_OK.
			setResult(Activity.RESULT_OK);
			finish();
		}
	}

	/**
	 * Returns false as soon as one permission both has its stored denial marker set and gets false
	 * from shouldShowRequestPermissionRationale; otherwise it returns true, including for an empty
	 * array. The platform returns false from shouldShowRequestPermissionRationale for a permission
	 * that is granted, never requested, or denied with do-not-ask-again, so the stored marker
	 * tells a recorded denial apart from the never-requested case. Example: CAMERA with marker
	 * true and rationale false gives false, while the same marker with rationale true gives true.
	 */
	public boolean hasNoPermanentlyDeniedPermissions(String[] permissions) {
		for (int i = 0; i < permissions.length; i++) {	
			// Reads with default false, so a permission that onRequestPermissionsResult has never
			// recorded counts as not denied.
			boolean denied = UtilsWrapper.getPreferenceBoolean("game_permission_denied", false, permissions[i]);	
			// Both conditions are needed. The marker alone would also match a permission the user
			// can still be asked about, and for that permission the platform returns true for
			// rationale.
			if (!(shouldShowRequestPermissionRationale(permissions[i])) && denied) {
				return false;
			}
		}
		return true;
	}

	/**
	 * Builds the subset of permissions not granted right now, keeping input order; a name repeated
	 * in the input is repeated in the output. A permission is collected only if it is one of the
	 * six names tested below and interval is below 1 (dialogs pass 1). checkSelfPermission exists from API 23.
	 */
	public String[] getMissingPermissions(String[] permissions,int interval) {
		ArrayList<String> missingList = new ArrayList<String>();

		// Stays null unless at least one name is collected, and callers test for null, not for an
		// empty array.
		String[] missPermission = null;
		try {
			// A null input skips the loop and yields null.
			if (permissions != null) {
				for (String permission : permissions) {
					// Only names this activity does not currently hold go on to the name tests
					// below.
					if (!(checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED)) {
						if (permission.equals(Manifest.permission.READ_PHONE_STATE)) {
							if(interval<1){
								missingList.add(Manifest.permission.READ_PHONE_STATE);
							}
						}
						if (permission.equals(Manifest.permission.WRITE_EXTERNAL_STORAGE)) {
							if(interval<1){
								missingList.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
							}
						}
						if (permission.equals(Manifest.permission.ACCESS_COARSE_LOCATION)) {
							if(interval<1){
								missingList.add(Manifest.permission.ACCESS_COARSE_LOCATION);
							}
						}
						if (permission.equals(Manifest.permission.SEND_SMS)) {
							if(interval<1){
								missingList.add(Manifest.permission.SEND_SMS);
							}
						}
						if (permission.equals(Manifest.permission.GET_ACCOUNTS)) {
							if(interval<1){
								missingList.add(Manifest.permission.GET_ACCOUNTS);
							}
						}
						if (permission.equals(Manifest.permission.CAMERA)) {
							if(interval<1){
								missingList.add(Manifest.permission.CAMERA);
							}
						}
						
					}
				}
			}
			// An empty list is returned as null rather than as an empty array. Example: {CAMERA,
			// READ_PHONE_STATE} with CAMERA granted gives {READ_PHONE_STATE}, and with both
			// granted gives null.
			if (missingList.size() > 0) {
				missPermission = missingList.toArray(new String[missingList.size()]);
			}
		} catch (Exception e) {
			// Any exception leaves missPermission null, because the array is built only after the
			// loop completes. Callers then treat the set as having nothing missing.
			e.printStackTrace();
		}		
		return missPermission;
	}
}
