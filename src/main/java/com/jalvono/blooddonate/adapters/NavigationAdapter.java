/*
 * Feeds the navigation menu list, one row_menu row per NavigationMenuModel showing its name and
 * icon. A ViewHolder stored in each view's tag lets recycled rows skip the two findViewById
 * lookups, which run only when a row is first inflated.
 */
package com.jalvono.blooddonate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.NavigationMenuModel;

import java.util.List;

public class NavigationAdapter extends BaseAdapter {

    List<NavigationMenuModel> menuList;
    LayoutInflater inflater;
    Context context;

    public NavigationAdapter(Context context, List<NavigationMenuModel> menuList) {
        this.menuList = menuList;
        inflater = LayoutInflater.from(context);
        this.context = context;
    }

    @Override
    public int getCount() {
        return menuList.size();
    }

    @Override
    public NavigationMenuModel getItem(int position) {
        return menuList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index of the first item equal to this one. It equals position unless an
        // equal item appears earlier; for example, duplicates at 1 and 3 both get id 1.
        return menuList.indexOf(getItem(position));
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.row_menu, parent, false);
            holder.tvMenuName = convertView.findViewById(R.id.tv_menu_name);
            holder.ivMenuIcon = convertView.findViewById(R.id.iv_menu_icon);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }

        NavigationMenuModel model = menuList.get(position);

        holder.tvMenuName.setText(model.getMenuName());
        // getIcon must return a drawable resource id, since it is passed to setImageResource.
        holder.ivMenuIcon.setImageResource(model.getIcon());
        return convertView;
    }

    private class ViewHolder {
        TextView tvMenuName;
        ImageView ivMenuIcon;
    }
}
