/*
 * Shows the browser's tabs, passed in as a parcelable list. A tap on a row picks that tab and
 * finishes the activity. A close button removes its row and records the position it had. Every
 * pick and every close rewrites the activity result. That result carries the selected index, or -1
 * for no switch, and the closed positions in the order they were closed.
 */
package com.melverel.browser.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.melverel.browser.activity.BrowserActivity;
import com.melverel.browser.model.TabModel;
import com.melverel.fastbrowser.R;

import java.util.ArrayList;

/**
 * 标签列表: 点击切换到该标签, 关闭按钮关闭它
 */
public class TabListFragment extends Fragment {
    private ArrayList<TabModel> tabModelList;
    /**
     * Positions are recorded in the list as it stands at each close. With three tabs, closing
     * position 0 and then the new position 0 gives [0, 0].
     */
    private final ArrayList<Integer> closedTabs = new ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.tab_list_fragment_of_layout, container, false);
        tabModelList = getArguments().getParcelableArrayList("tabModelList");
        ListView tabList = (ListView) view.findViewById(R.id.tabList);
        tabList.setAdapter(new TabListAdapter());
        tabList.setOnItemClickListener((parent, item, position, id) -> {
            // The result is set before finish, so the browser gets the picked index together with
            // every close made before it.
            setResult(position);
            getActivity().finish();
        });
        return view;
    }

    /**
     * 把关闭过的标签和选中的标签(-1: 不切换)交给浏览器
     */
    private void setResult(int selected) {
        // The Integer list is copied into an int[] because the intent extra holds a primitive
        // array.
        int[] closed = new int[closedTabs.size()];
        for (int i = 0; i < closed.length; i++) {
            closed[i] = closedTabs.get(i);
        }
        Intent data = new Intent();
        data.putExtra(BrowserActivity.TAB_INDEX_EXTRA, selected);
        data.putExtra(BrowserActivity.CLOSED_TABS_EXTRA, closed);
        // The result is rewritten on each close with -1, so leaving without a tap still reports
        // the closed tabs.
        getActivity().setResult(Activity.RESULT_OK, data);
    }

    private class TabListAdapter extends ArrayAdapter<TabModel> {
        TabListAdapter() {
            // The adapter works on tabModelList itself, so remove() in the close handler also
            // takes the tab out of that list.
            super(getActivity(), R.layout.tab_list_item_of_layout, tabModelList);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A recycled row view is reused; otherwise a new row is inflated.
            View view = convertView != null ? convertView
                    : LayoutInflater.from(getContext()).inflate(R.layout.tab_list_item_of_layout, parent, false);
            TabModel tabModel = getItem(position);
            ((TextView) view.findViewById(R.id.tabTitle)).setText(
                    tabModel.getTitle() == null ? getString(R.string.browser_new_tab) : tabModel.getTitle());
            ((TextView) view.findViewById(R.id.tabUrl)).setText(tabModel.getUrl());
            view.findViewById(R.id.tabClose).setOnClickListener(close -> {
                // The position recorded is the row's index at the moment its close button is
                // pressed.
                closedTabs.add(position);
                remove(tabModel);
                setResult(-1);
            });
            return view;
        }
    }
}
