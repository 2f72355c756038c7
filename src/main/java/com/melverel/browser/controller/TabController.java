/*
 * Keeps two parallel lists, the tabs' WebViews and their TabModels, with one index into both; each
 * add and close changes both lists, so an index means the same tab in each.
 */
package com.melverel.browser.controller;

import android.webkit.WebView;

import com.melverel.browser.model.TabModel;

import java.util.ArrayList;

/**
 * 标签管理: 每个标签一个WebView和它的TabModel
 */
public class TabController {
    private final ArrayList<WebView> webViews = new ArrayList<>();
    private final ArrayList<TabModel> tabModels = new ArrayList<>();
    private int currentIndex = -1;

    /**
     * 添加标签并设为当前标签
     */
    public final void addTab(WebView webView, TabModel tabModel) {
        webViews.add(webView);
        tabModels.add(tabModel);
        currentIndex = webViews.size() - 1;
    }

    /**
     * 关闭标签, 当前标签移到它前面的一个
     */
    public final void closeTab(int index) {
        webViews.remove(index).destroy();
        tabModels.remove(index);
        // With tabs 0 to 3 and tab 2 current: closing 1 gives 1, still the same tab; closing 3
        // leaves 2; closing 0 while 0 is current keeps 0, now the next tab.
        if (currentIndex >= index && currentIndex > 0) {
            currentIndex--;
        }
        if (webViews.isEmpty()) {
            currentIndex = -1;
        }
    }

    public final void setCurrentIndex(int index) {
        currentIndex = index;
    }

    public final int getCurrentIndex() {
        return currentIndex;
    }

    public final int size() {
        return webViews.size();
    }

    public final WebView getCurrentWebView() {
        return webViews.get(currentIndex);
    }

    public final ArrayList<TabModel> getTabModels() {
        return tabModels;
    }

    /**
     * 当前标签的地址和标题
     */
    public final void updateStatus(String url, String title) {
        // Needs a current tab: with currentIndex at -1, after the last close, this and
        // getCurrentWebView throw.
        tabModels.set(currentIndex, new TabModel(url, title));
    }

    /**
     * 分享进来的内容先作为当前标签的标题, 页面的标题到达后替换它
     */
    public final void handleShareScheme(String scheme) {
        updateStatus(getCurrentWebView().getUrl(), scheme);
    }
}
