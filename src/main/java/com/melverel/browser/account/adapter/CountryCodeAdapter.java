/*
 * Builds a flat row list for a pinned-header list of country codes: setCountryCodes groups the
 * countries under their upper-cased index letters, sorts the letters and lays each out as a header
 * String followed by its CountryCode rows. That single rows list answers counts, items, view types
 * and header lookups, while letters keeps the sorted section letters that getPositionForLetter can
 * find.
 */
package com.melverel.browser.account.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.melverel.browser.account.model.CountryCode;
import com.melverel.browser.view.pinnedlistview.PinnedHeaderListView;
import com.melverel.fastbrowser.R;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * Country codes in sections by their index letter: each section is a header row with the letter,
 * then its countries in the order given.
 */
public class CountryCodeAdapter extends BaseAdapter implements PinnedHeaderListView.PinnedSectionedHeaderAdapter {

    private final LayoutInflater inflater;
    /** A String is a section header, a CountryCode a row. */
    private final List<Object> rows = new ArrayList<>();
    private final List<String> letters = new ArrayList<>();

    public CountryCodeAdapter(Context context) {
        inflater = LayoutInflater.from(context);
    }

    public final void setCountryCodes(List<CountryCode> countryCodes) {
        // TreeMap keeps the letters in natural String order, so sections come out sorted whatever
        // the input order; countries lettered b, A, b give section A, then B with both b
        // countries.
        Map<String, List<CountryCode>> sections = new TreeMap<>();
        for (CountryCode countryCode : countryCodes) {
            // Upper-casing puts "a" and "A" in the same section.
            String letter = countryCode.indexLetter.toUpperCase();
            if (!sections.containsKey(letter)) {
                sections.put(letter, new ArrayList<>());
            }
            sections.get(letter).add(countryCode);
        }
        // Rebuilt from scratch on each call, so a new list replaces the old one; an empty input
        // leaves no rows.
        rows.clear();
        letters.clear();
        for (Map.Entry<String, List<CountryCode>> section : sections.entrySet()) {
            letters.add(section.getKey());
            rows.add(section.getKey());
            rows.addAll(section.getValue());
        }
        notifyDataSetChanged();
    }

    public final List<String> getLetters() {
        return letters;
    }

    /**
     * The position of the letter's header row, or -1 when no country has that letter.
     */
    public final int getPositionForLetter(String letter) {
        // Finds the header because it is stored as the letter String itself; pass the letter
        // upper-cased, as stored.
        return rows.indexOf(letter);
    }

    @Override
    public int getCount() {
        return rows.size();
    }

    @Override
    public Object getItem(int position) {
        return rows.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getViewTypeCount() {
        // Two view types keep recycled letter views and country views apart, which the casts in
        // getView rely on.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        return isSectionHeader(position) ? 0 : 1;
    }

    @Override
    public boolean isSectionHeader(int position) {
        return rows.get(position) instanceof String;
    }

    @Override
    public View getSectionHeaderView(int position, View convertView, ViewGroup parent) {
        // Walks back from any row to its section's header and renders that; after setCountryCodes,
        // row 0 is a header whenever rows exist, so the walk stops. With rows [A, Austria,
        // Albania, B], position 2 gives 0.
        int header = position;
        while (!isSectionHeader(header)) {
            header--;
        }
        return getView(header, convertView, parent);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        Object row = rows.get(position);
        if (row instanceof String) {
            TextView letterView = (TextView) (convertView != null ? convertView
                    : inflater.inflate(R.layout.item_country_code_letter, parent, false));
            letterView.setText((String) row);
            return letterView;
        }
        View view = convertView != null ? convertView : inflater.inflate(R.layout.item_country_code, parent, false);
        CountryCode countryCode = (CountryCode) row;
        ((TextView) view.findViewById(R.id.country_name)).setText(countryCode.name);
        ((TextView) view.findViewById(R.id.country_code)).setText("+" + countryCode.code);
        view.setSelected(countryCode.selected);
        return view;
    }
}
