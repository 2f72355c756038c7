/*
 * Shows the browser's privacy options and applies them. When the activity is created, it loads
 * each stored flag from the shared BrowserSettings into its switch and wires every switch to write
 * its new state back. The four clear actions go through onClick. Cache and web storage are cleared
 * at once, followed by BrowserUtils.showMessage. History and cookies first ask for confirmation in
 * a dialog, and clearHistory and clearCookies then do the work and post a message to handler.
 */
package com.melverel.browser.fragment;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.webkit.WebStorage;
import android.webkit.WebView;

import butterknife.Bind;

import com.melverel.browser.base.BaseFragment;
import com.melverel.browser.settings.BrowserSettings;
import com.melverel.browser.util.BrowserUtils;
import com.melverel.browser.view.CustomSettingsItemView;
import com.melverel.browser.view.CustomSwitchSettingView;
import com.melverel.fastbrowser.R;

public class PrivacySettingsFragment extends BaseFragment implements
		View.OnClickListener {
	@Bind(R.id.settings_location)
	CustomSwitchSettingView cblocation;
	@Bind(R.id.settings_third_party)
	CustomSwitchSettingView cb3cookies;
	@Bind(R.id.settings_password)
	CustomSwitchSettingView cbsavepasswords;
	@Bind(R.id.settings_clear_cache_exit)
	CustomSwitchSettingView cbcacheexit;
	@Bind(R.id.settings_clear_history_exit)
	CustomSwitchSettingView cbhistoryexit;
	@Bind(R.id.settings_clear_cookies_exit)
	CustomSwitchSettingView cbcookiesexit;
	@Bind(R.id.settings_clear_web_storage_exit)
	CustomSwitchSettingView cbwebstorageexit;
	@Bind(R.id.settings_clear_cache)
	CustomSettingsItemView clearcache;
	@Bind(R.id.settings_clear_history)
	CustomSettingsItemView clearhistory;
	@Bind(R.id.settings_clear_cookies)
	CustomSettingsItemView clearcookies;
	@Bind(R.id.settings_clear_web_storage)
	CustomSettingsItemView clearwebstorage;
	private Activity activity;
	BrowserSettings settings;

	/**
	 * Reads handler, which is assigned only at the end of onActivityCreated, so this must not run
	 * earlier. It posts message 1, where clearCookies posts 2, so the handler can tell the two
	 * results apart.
	 */
	void clearHistory() {
		BrowserUtils.clearHistory(getActivity());
		handler.sendEmptyMessage(1);
	}

	void clearCookies() {
		BrowserUtils.clearCookies(getActivity());
		handler.sendEmptyMessage(2);
	}

	@Override
	public final int getLayoutId() {
		return R.layout.fragment_privacy_settings;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		activity = getActivity();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		activity.setTitle(R.string.settings_privacy);
		// Every switch listener below reads settings, so it is assigned before any listener is
		// attached.
		settings = BrowserSettings.getInstance();
		clearcache.setOnClickListener(this);
		clearhistory.setOnClickListener(this);
		clearcookies.setOnClickListener(this);
		clearwebstorage.setOnClickListener(this);
		// Each switch stores its new state and updates itself
		cblocation.listener = checked -> {
			settings.setLocationEnabled(checked);
			cblocation.setChecked(checked);
		};
		cb3cookies.listener = checked -> {
			settings.setThirdPartyCookies(checked);
			cb3cookies.setChecked(checked);
		};
		cbsavepasswords.listener = checked -> {
			settings.setSavePasswords(checked);
			cbsavepasswords.setChecked(checked);
		};
		cbcacheexit.listener = checked -> {
			settings.setClearCacheExit(checked);
			cbcacheexit.setChecked(checked);
		};
		cbhistoryexit.listener = checked -> {
			settings.setClearHistoryExit(checked);
			cbhistoryexit.setChecked(checked);
		};
		cbcookiesexit.listener = checked -> {
			settings.setClearCookiesExit(checked);
			cbcookiesexit.setChecked(checked);
		};
		cbwebstorageexit.listener = checked -> {
			settings.setClearWebStorageExit(checked);
			cbwebstorageexit.setChecked(checked);
		};
		// The stored values are pushed after the listeners are attached, so each switch starts out
		// showing its saved state.
		cblocation.setChecked(settings.isLocationEnabled());
		cbsavepasswords.setChecked(settings.isSavePasswords());
		cbcacheexit.setChecked(settings.isClearCacheExit());
		cbhistoryexit.setChecked(settings.isClearHistoryExit());
		cbcookiesexit.setChecked(settings.isClearCookiesExit());
		cb3cookies.setChecked(settings.isThirdPartyCookies());
		cbwebstorageexit.setChecked(settings.isClearWebStorageExit());
		// The third-party cookie switch is hidden below API 21 (Lollipop), although its stored
		// value is still loaded above.
		cb3cookies
				.setVisibility(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP ? View.VISIBLE
						: View.GONE);
		handler = new ClearResultHandler(activity);
	}

	Handler handler;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.settings_clear_cache:
			// This WebView exists only to call clearCache(true), which clears the resource cache
			// shared by the app's WebViews, disk files included. Destroying the WebView right
			// after frees it.
			WebView view = new WebView(activity);
			view.clearCache(true);
			view.destroy();
			BrowserUtils.showMessage(activity,
					R.string.message_cache_cleared);
			break;
		case R.id.settings_clear_history:
			// History is not cleared here. The Yes button's ClearHistoryConfirmListener receives
			// this fragment, and No only closes the dialog because its listener is null.
			AlertDialog.Builder builder = new AlertDialog.Builder(activity);
			builder.setTitle(getResources().getString(R.string.title_clear_history));
			builder.setMessage(getResources().getString(R.string.dialog_history))
					.setPositiveButton(getResources().getString(R.string.action_yes),
							new ClearHistoryConfirmListener(this))
					.setNegativeButton(getResources().getString(R.string.action_no), null)
					.show();
			break;
		case R.id.settings_clear_cookies:
			// Follows the same confirmation flow as history, with ClearCookiesConfirmListener on
			// Yes.
			AlertDialog.Builder cookiesBuilder = new AlertDialog.Builder(activity);
			cookiesBuilder.setTitle(getResources().getString(R.string.title_clear_cookies));
			cookiesBuilder.setMessage(getResources().getString(R.string.dialog_cookies))
					.setPositiveButton(getResources().getString(R.string.action_yes),
							new ClearCookiesConfirmListener(this))
					.setNegativeButton(getResources().getString(R.string.action_no), null)
					.show();
			break;
		case R.id.settings_clear_web_storage:
			// Deletes all Web Storage data for the app without asking first, unlike history and
			// cookies.
			WebStorage.getInstance().deleteAllData();
			BrowserUtils
					.showMessage(getActivity(),
							R.string.message_web_storage_cleared);
			break;
		}
	}

}
