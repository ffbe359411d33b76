/*
 * Lists selectable cities with photo, state, country, total and active donor counts, and a check
 * mark on the city currently stored in preferences. Rows are recycled through a ViewHolder kept in
 * the view tag, so each visible field is set again on every getView. Tapping a row saves that city
 * name as CHANGE_CITY_NAME, finishes the current screen, and starts MainActivity, which can then
 * read the new city from preferences. The constructor's context must be an Activity, because the
 * click handler casts it to finish it.
 */
package com.jalvono.blooddonate.adapters;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.changeCity.ChangeCity;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.ui.MainActivity;
import com.jalvono.blooddonate.utils.CustomTextView;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;

public class CityAdapter extends BaseAdapter {
    Context context;
    ArrayList<ChangeCity> alChangeCity;

    public CityAdapter(Context context, ArrayList<ChangeCity> ar) {
        this.context = context;
        alChangeCity = ar;
    }

    @Override
    public int getCount() {
        return alChangeCity.size();
    }

    @Override
    public Object getItem(int position) {
        return alChangeCity.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_change_city, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // An empty photo string falls back to the app launcher icon, which also clears the image
        // left in a recycled row.
        if (!alChangeCity.get(position).getPhoto().equals("")) {
            Picasso.with(context).load(alChangeCity.get(position).getPhoto()).into(holder.imgCity);
        } else {
            Picasso.with(context).load(R.mipmap.ic_launcher).into(holder.imgCity);
        }
        PreferencesUtils utils = new PreferencesUtils();
        // The check mark is updated only when a city name is stored. In that case it shows on rows
        // whose city name matches exactly and is hidden on all others.
        if (utils.getPreferenceString(context, PrefEntity.CHANGE_CITY_NAME) != null)
            if (utils.getPreferenceString(context, PrefEntity.CHANGE_CITY_NAME).equals(alChangeCity.get(position).getCityName()))
                holder.imgSelectedCity.setVisibility(View.VISIBLE);
            else
                holder.imgSelectedCity.setVisibility(View.GONE);

        // Both "unknown" and null hide the state line. Any other value is shown, and the view is
        // made visible again in case a recycled row had hidden it.
        if ("unknown".equals(alChangeCity.get(position).getStateName())) {
            holder.tvState.setVisibility(View.GONE);
        } else {
            if (alChangeCity.get(position).getStateName() == null) {
                holder.tvState.setVisibility(View.GONE);
            } else {
                holder.tvState.setVisibility(View.VISIBLE);
                holder.tvState.setText(alChangeCity.get(position).getStateName());
            }
        }
        // Country follows the same rule as state: "unknown" or null hides the line, any other
        // value shows it.
        if ("unknown".equals(alChangeCity.get(position).getCountryName())) {
            holder.tvCountry.setVisibility(View.GONE);
        } else {
            if (alChangeCity.get(position).getCountryName() == null) {
                holder.tvCountry.setVisibility(View.GONE);
            } else {
                holder.tvCountry.setVisibility(View.VISIBLE);
                holder.tvCountry.setText(alChangeCity.get(position).getCountryName());
            }
        }

        holder.tvCity.setText(alChangeCity.get(position).getCityName());
        // The counts are turned into strings with String.valueOf before setText, so the number
        // itself is what gets displayed.
        holder.tvActiveDonor.setText(String.valueOf(alChangeCity.get(position).getActiveDonor()));
        holder.tvTotalDonor.setText(String.valueOf(alChangeCity.get(position).getTotalDonor()));
        holder.llCity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The city is saved before the screen finishes and MainActivity starts, so
                // MainActivity finds the new value once it opens. FLAG_ACTIVITY_CLEAR_TOP brings
                // an existing MainActivity in the task to the top instead of stacking another one
                // above it.
                PreferencesUtils utils = new PreferencesUtils();
                utils.setPreferenceString(context, PrefEntity.CHANGE_CITY_NAME, alChangeCity.get(position).getCityName());
                ((Activity) context).finish();
                context.startActivity(new Intent(context, MainActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
            }
        });

        return convertView;
    }

    /**
     * Keeps the row's views once ButterKnife has bound them, so recycled rows skip the lookups.
     */
    static class ViewHolder {
        @Bind(R.id.img_city)
        ImageView imgCity;
        @Bind(R.id.img_selected_city)
        ImageView imgSelectedCity;
        @Bind(R.id.tv_city)
        CustomTextView tvCity;
        @Bind(R.id.tv_state)
        CustomTextView tvState;
        @Bind(R.id.tv_country)
        CustomTextView tvCountry;
        @Bind(R.id.tv_total_donor)
        CustomTextView tvTotalDonor;
        @Bind(R.id.tv_active_donor)
        CustomTextView tvActiveDonor;
        @Bind(R.id.ll_city)
        LinearLayout llCity;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
