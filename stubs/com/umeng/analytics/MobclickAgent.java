// Stands in for the analytics SDK's start call (com.umeng.analytics.MobclickAgent), an analytics
// service that can't be had here: it sends nothing.
package com.umeng.analytics;

import android.content.Context;

public class MobclickAgent {

    public static void startWithConfigure(UMAnalyticsConfig config) {
    }

    public enum EScenarioType {
        E_UM_NORMAL
    }

    public static class UMAnalyticsConfig {

        public UMAnalyticsConfig(Context context, String appKey, String channelId, EScenarioType type,
                boolean catchUncaughtExceptions) {
        }
    }
}
