/*
 * Lists strings in dialog rows and filters them by case-insensitive substring. Each row is
 * inflated fresh and forwards its click to itemClickListener along with dialog and the row
 * position. The filter is created on the first getFilter call and copies items at that moment.
 * Each result then clears the adapter, re-adds the matches and shows emptyView when nothing
 * matches.
 */
package com.zoho.desk.conversation.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.zoho.desk.conversation.R;

import java.util.ArrayList;
import java.util.List;

public final class TimeZoneAdapter extends ArrayAdapter {

    /**
     * Both this listener and dialog are public and must be assigned before any row is clicked,
     * because onClick uses them directly.
     */
    public DialogInterface.OnClickListener itemClickListener;
    private final Context context;
    private final List<String> items;
    public AlertDialog dialog;
    private Filter filter;
    private final TextView emptyView;

    public TimeZoneAdapter(Context context, List<String> items, TextView emptyView) {
        super(context, 0, items);
        this.context = context;
        this.items = items;
        this.emptyView = emptyView;
    }

    public String getItemString(int pos) {
        return items.get(pos);
    }

    @Override
    public int getCount() {
        return items.size();
    }

    @Override
    public Filter getFilter() {
        if (filter == null) {
            // Created once, so later filtering always searches the items as they were on this
            // first call.
            filter = new ItemFilter<>(items);
        }
        return filter;
    }

    @Override
    public Object getItem(int position) {
        return getItemString(position);
    }

    @Override
    public long getItemId(int i) {
        // Derived from the string's hash, so rows with equal text share an id.
        return items.get(i).hashCode();
    }

    @Override
    public View getView(final int pos, View convertView, ViewGroup parent) {
        // convertView is not reused. The inflated root is cast to TextView, so the item layout's
        // root must be one.
        final View v = LayoutInflater.from(parent.getContext())
                .inflate(
                        R.layout.zd_chat_time_zone_item,
                        parent, false);
        ((TextView) v).setText(items.get(pos));
        v.setTag(items.get(pos));
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                itemClickListener.onClick(dialog, pos);
            }
        });
        return v;
    }

    final class ItemFilter<T> extends Filter {

        private final ArrayList<T> allItems = new ArrayList<>();

        public ItemFilter(List<T> mArrayList) {
            synchronized (this) {
                allItems.addAll(mArrayList);
            }
        }

        @Override
        protected FilterResults performFiltering(CharSequence charSequence) {
            // The query is lower-cased to match lower-cased items. For example, "ASIA" matches
            // every entry containing "asia" in any case.
            String filterSeq = charSequence.toString().toLowerCase();
            FilterResults result = new FilterResults();
            if (filterSeq != null && filterSeq.length() > 0) {
                ArrayList<T> filterList = new ArrayList<>();
                for (T item : allItems) {
                    if (item.toString().toLowerCase().contains(filterSeq)) {
                        filterList.add(item);
                    }
                }
                result.count = filterList.size();
                result.values = filterList;
            } else {
                synchronized (this) {
                    // An empty query returns the full snapshot list itself rather than a copy.
                    result.values = allItems;
                    result.count = allItems.size();
                }
            }
            return result;
        }

        @Override
        protected void publishResults(CharSequence charSequence, FilterResults filterResults) {
            ArrayList<String> filteredResults = (ArrayList<String>) filterResults.values;
            notifyDataSetChanged();
            emptyView.setVisibility(filteredResults.isEmpty() ? View.VISIBLE : View.GONE);
            // allItems is a separate list, so clearing the adapter here does not empty the list
            // being re-added.
            clear();
            for (int i = 0, l = filteredResults.size(); i < l; i++) {
                add(filteredResults.get(i));
            }
            notifyDataSetInvalidated();
        }
    }
}
