/*
 * Hosts one settings screen inside R.id.settings_content, chosen from the "intent_tag" string
 * extra of the launching intent. onCreate maps the tag to a fragment and swaps it in, and launch
 * starts a new instance of this activity carrying a given tag, so each sub-screen opens in its own
 * activity.
 */
package com.melverel.browser.settings.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.melverel.browser.base.BaseActivity;
import com.melverel.browser.fragment.AboutFragment;
import com.melverel.browser.settings.fragment.CleanDataFragment;
import com.melverel.browser.settings.fragment.DownloadFragment;
import com.melverel.browser.settings.fragment.FeedbackFragment;
import com.melverel.browser.settings.fragment.MainSettingsFragment;
import com.melverel.fastbrowser.R;

/**
 * 设置activity
 */
public class BrowserSettingsActivity extends BaseActivity {
    private Fragment currentFragment; // 当前的fragment
    private String tag = null; // 当前是哪项设置

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings_container);
        tag = this.getIntent().getStringExtra("intent_tag");
        // Only the untagged path sets the screen title; tagged screens keep the activity's
        // existing title.
        if (tag == null) {
            setTitle(R.string.set_up);
            currentFragment = new MainSettingsFragment();
        } else {
            switch (tag) {
                case "SettingsDownload": // 下载管理
                    currentFragment = new DownloadFragment();
                    break;
                case "SettingsCleanData": // 清除数据
                    currentFragment = new CleanDataFragment();
                    break;

                case "SettingsFeedback": // 意见反馈
                    currentFragment = new FeedbackFragment();
                    break;
                case "SettingsAbout": // 关于我们
                    currentFragment = new AboutFragment();
                    break;
                // An unrecognised tag, such as "SettingsFoo", falls back to the main settings
                // list, but unlike the null case sets no title.
                default:
                    currentFragment = new MainSettingsFragment();
                    break;
            }
        }
        // Runs on every create, recreation included, so whatever fragment the container already
        // holds is replaced by the newly built one.
        getSupportFragmentManager().beginTransaction().replace(R.id.settings_content, currentFragment).commit();
    }

    /**
     * 重新打开设置的入口
     */
    public final void launch(String tag) {
        Intent intent = new Intent(this, BrowserSettingsActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // Uses the same "intent_tag" key that onCreate reads; passing null opens the main settings
        // list.
        intent.putExtra("intent_tag", tag);
        startActivity(intent);
    }
}
