/*
 * Lists strings in rows inflated from the layout id given to the constructor, writing each string
 * into that layout's tv_city TextView. getView reuses convertView when the list supplies one and
 * inflates a new row only when it is null.
 */
package com.jalvono.blooddonate.utils;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import com.jalvono.blooddonate.R;

import java.util.List;

public class CustomListAdapter extends ArrayAdapter {

    private Context mContext;
    private int id;
    private List<String> items;

    public CustomListAdapter(Context context, int textViewResourceId, List<String> list) {
        super(context, textViewResourceId, list);
        mContext = context;
        id = textViewResourceId;
        items = list;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View mView = convertView;
        if (mView == null) {
            LayoutInflater vi = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // The row layout must contain a view with id tv_city, or the text lookup below fails.
            mView = vi.inflate(id, null);
        }

        TextView text = mView.findViewById(R.id.tv_city);

        // A null entry leaves the TextView untouched, so a reused row keeps the text it showed
        // before.
        if (items.get(position) != null) {
            text.setText(items.get(position));
        }

        return mView;
    }
}
