/*
 * Builds the rows of a sectioned, alphabetised list for a ListView. The first row shows the
 * current location. Each later row shows an item's name, with a letter header that appears only
 * where its section differs from the previous item's. Sections come from sectionOf, which reduces
 * a sort key to an upper-case ASCII letter, "#" or "&". The constructor records in the caller's
 * map the first index of each section, and getView repeats the same comparison for each row it
 * binds. Both therefore rely on items staying sorted by sort key.
 */
package com.beldatix.app.selector.loc;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.drarara.fjykt.R;

import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

public class DataListAdapter extends BaseAdapter {

    // 这里的defaultSection是用来标记非A-Z的字符的
    private final String defaultSection = "#";
    /**
     * Two layouts, the location row and the ordinary row. getViewTypeCount returns this so the
     * list recycles a view only into a row of the same type.
     */
    private final int viewTypeTotal = 2;
    /**
     * Matches a whole string of ASCII letters. sectionOf tests one character with it, so a digit,
     * a sign or a non-Latin character such as a Chinese one fails and goes to the default section.
     */
    private Pattern letterPattern = Pattern.compile("^[A-Za-z]+$");
    private LayoutInflater inflater;
    private List<DataItem> items;
    private DataItem locationItem;
    /**
     * Placeholder shown in the first row while setLocationItem has not supplied an item.
     */
    private String locatingText = "未获得定位数据..";
    /**
     * Header text shown in place of the "#" section; the constructor sets it from sectionLabel.
     */
    private String hashSectionLabel = null;

    public void setLocationItem(DataItem locationItem) {
        this.locationItem = locationItem;
    }

    /**
     * Walks items once and puts each section's first index into sectionMap. For example, sort keys
     * "beijing", "Baoding", "chengdu" give B→0 and C→2. A later run of the same section overwrites
     * the entry, so for keys b, c, b the map ends with B→2.
     */
    public DataListAdapter(Context context, List<DataItem> items, Map<String, Integer> sectionMap, String[] sections,
                           String sectionLabel) {
        this.inflater = LayoutInflater.from(context);
        this.items = items;
        this.hashSectionLabel = sectionLabel;
        sections = new String[items.size()];
        String preSection;
        String section;
        for (int i = 0; i < items.size(); i++) {
            section = sectionOf(items.get(i).getSortKey());
            preSection = (i - 1 >= 0) ? sectionOf(items.get(i - 1).getSortKey()) : "";
            if (!preSection.equals(section)) {
                preSection = sectionOf(items.get(i).getSortKey());
                sectionMap.put(preSection, i);
                sections[i] = preSection;
            }
        }
    }

    @SuppressLint("DefaultLocale")
    private String sectionOf(String name) {
        String section = null;
        // Only the exact key "-" maps to "&". This test runs before trim, so " - " trims to "-",
        // fails the letter test and lands in "#".
        if (name.equals("-"))
            section = "&";
        else {
            if (name.trim().length() == 0)
                section = defaultSection;
            else {
                section = name.trim().substring(0, 1);
                section = "" + ((char) section.charAt(0));

                if (letterPattern.matcher(section).matches()) {
                    // Locale.ENGLISH keeps the upper-casing of ASCII letters fixed whatever the
                    // device locale is, so "i" always becomes "I".
                    section = section.toUpperCase(Locale.ENGLISH);
                } else {
                    section = defaultSection;
                }
            }
        }
        return section;
    }

    public int getCount() {
        return items.size();
    }

    public Object getItem(int pos) {
        return items.get(pos);
    }

    public long getItemId(int pos) {
        return pos;
    }

    @Override
    public int getItemViewType(int position) {
        // Position 0 is always the location row, whatever item 0 holds.
        return position == 0 ? 1 : 0;
    }

    @Override
    public int getViewTypeCount() {
        return viewTypeTotal;
    }

    public View getView(int pos, View convertView, ViewGroup parent) {
        ViewHolder holder;
        String preSection = null;
        String section = null;
        int type = getItemViewType(pos);
        if (type == 1) {
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = inflater.inflate(R.layout.selector_city_loc, null);
                holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameView = (TextView) convertView.findViewById(R.id.lng_city);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            if (this.locationItem != null) {
                holder.nameView.setText(this.locationItem.getName());
                // The location item's code is kept on the holder for whoever reads the row's tag.
                holder.code = this.locationItem.getCode();
            } else {
                holder.nameView.setText(locatingText);
            }
            holder.alphaView.setVisibility(View.VISIBLE);
            holder.alphaView.setText("当前定位");
        } else {
            // dataList中，非A-Z的字符替换为defaultSection
            if (convertView == null) {
                convertView = inflater.inflate(R.layout.selector_city_listitem, null);
                holder = new ViewHolder();
                holder.alphaView = (TextView) convertView.findViewById(R.id.alpha);
                holder.nameView = (TextView) convertView.findViewById(R.id.name);
                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // Always true here, since type 0 means pos is at least 1. Item 0 is never shown by
            // name, but its sort key still decides whether row 1 gets a header.
            if (pos >= 1) {
                // 当前项的分组首字母
                holder.nameView.setText(items.get(pos).getName());
                holder.code = items.get(pos).getCode();
                section = sectionOf(items.get(pos).getSortKey());
                // 前一项的分组首字母
                preSection = (pos - 1 >= 0) ? sectionOf(items.get(pos - 1).getSortKey()) : "";
                if (!preSection.equals(section)) {
                    holder.alphaView.setVisibility(View.VISIBLE);
                    // The header is set visible or gone on every bind, because a recycled view may
                    // still carry the header of an earlier row.
                    holder.alphaView.setText(section.equals(defaultSection) ? hashSectionLabel : section);
                    holder.sectionShown = false;
                } else {
                    holder.alphaView.setVisibility(View.GONE);
                }
            }
        }
        return convertView;
    }

    public class ViewHolder {
        public TextView alphaView;
        public TextView nameView;
        public String code;
        public boolean sectionShown = false;
    }
}
