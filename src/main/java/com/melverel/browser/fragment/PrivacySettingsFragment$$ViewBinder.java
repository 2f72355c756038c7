/*
 * Connects each view field of PrivacySettingsFragment to the view with the matching layout id,
 * then releases those fields again. bind looks up all eleven views in the source and casts each
 * one to its field's type. unbind sets the same eleven fields back to null, so the fragment keeps
 * no view references afterwards. bind must run before the fragment reads any of these fields.
 */
package com.melverel.browser.fragment;

import android.view.View;

import butterknife.ButterKnife.Finder;
import butterknife.ButterKnife.ViewBinder;

import com.melverel.fastbrowser.R;

public class PrivacySettingsFragment$$ViewBinder implements ViewBinder<PrivacySettingsFragment> {
  /**
   * Each pair of calls first finds the view by id, and findRequiredView fails with the quoted
   * field description if the id is absent. castView then converts the view to the field's declared
   * type and fails with that description on a type mismatch. So one missing or wrongly typed view
   * stops binding, and the fields after it stay unset.
   */
  @Override public void bind(final Finder finder, final PrivacySettingsFragment target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.settings_location, "field 'cblocation'");
    target.cblocation = finder.castView(view, R.id.settings_location, "field 'cblocation'");
    view = finder.findRequiredView(source, R.id.settings_third_party, "field 'cb3cookies'");
    target.cb3cookies = finder.castView(view, R.id.settings_third_party, "field 'cb3cookies'");
    view = finder.findRequiredView(source, R.id.settings_password, "field 'cbsavepasswords'");
    target.cbsavepasswords = finder.castView(view, R.id.settings_password, "field 'cbsavepasswords'");
    view = finder.findRequiredView(source, R.id.settings_clear_cache_exit, "field 'cbcacheexit'");
    target.cbcacheexit = finder.castView(view, R.id.settings_clear_cache_exit, "field 'cbcacheexit'");
    view = finder.findRequiredView(source, R.id.settings_clear_history_exit, "field 'cbhistoryexit'");
    target.cbhistoryexit = finder.castView(view, R.id.settings_clear_history_exit, "field 'cbhistoryexit'");
    view = finder.findRequiredView(source, R.id.settings_clear_cookies_exit, "field 'cbcookiesexit'");
    target.cbcookiesexit = finder.castView(view, R.id.settings_clear_cookies_exit, "field 'cbcookiesexit'");
    view = finder.findRequiredView(source, R.id.settings_clear_web_storage_exit, "field 'cbwebstorageexit'");
    target.cbwebstorageexit = finder.castView(view, R.id.settings_clear_web_storage_exit, "field 'cbwebstorageexit'");
    view = finder.findRequiredView(source, R.id.settings_clear_cache, "field 'clearcache'");
    target.clearcache = finder.castView(view, R.id.settings_clear_cache, "field 'clearcache'");
    view = finder.findRequiredView(source, R.id.settings_clear_history, "field 'clearhistory'");
    target.clearhistory = finder.castView(view, R.id.settings_clear_history, "field 'clearhistory'");
    view = finder.findRequiredView(source, R.id.settings_clear_cookies, "field 'clearcookies'");
    target.clearcookies = finder.castView(view, R.id.settings_clear_cookies, "field 'clearcookies'");
    view = finder.findRequiredView(source, R.id.settings_clear_web_storage, "field 'clearwebstorage'");
    target.clearwebstorage = finder.castView(view, R.id.settings_clear_web_storage, "field 'clearwebstorage'");
  }

  /**
   * Nulls every field that bind assigned, in the same order, so the views can be released with the
   * fragment's layout. Any code that reads these fields after unbind sees null.
   */
  @Override public void unbind(PrivacySettingsFragment target) {
    target.cblocation = null;
    target.cb3cookies = null;
    target.cbsavepasswords = null;
    target.cbcacheexit = null;
    target.cbhistoryexit = null;
    target.cbcookiesexit = null;
    target.cbwebstorageexit = null;
    target.clearcache = null;
    target.clearhistory = null;
    target.clearcookies = null;
    target.clearwebstorage = null;
  }
}
