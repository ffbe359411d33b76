/*
 * Fills a list of blood donors, one recycled row per Donor, showing name, blood group, photo, an
 * availability badge and a call button. getView reuses rows through a ViewHolder kept in the row's
 * tag. The badge is hidden only for donors who last gave blood within the past three months. The
 * call button is hidden on the logged-in user's own entry, and otherwise opens a call dialog with
 * the donor's name and phone. The list passed to the constructor is used directly, so later
 * changes to it show up after the adapter is told the data changed.
 */
package com.jalvono.blooddonate.adapters;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.jalvono.blooddonate.R;
import com.jalvono.blooddonate.models.bloodDonor.Donor;
import com.jalvono.blooddonate.prefrences.PrefEntity;
import com.jalvono.blooddonate.prefrences.PreferencesUtils;
import com.jalvono.blooddonate.utils.CustomDialog;
import com.jalvono.blooddonate.utils.RoundedImageView;
import com.squareup.picasso.Picasso;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

public class BloodDonorAdapter extends BaseAdapter {
    Context context;
    ArrayList<Donor> bloodDonorArrayList;
    /**
     * One preferences helper is kept for the adapter and read on every getView to get the stored
     * user id.
     */
    PreferencesUtils utils = new PreferencesUtils();

    public BloodDonorAdapter(Context context, ArrayList<Donor> ar) {
        this.context = context;
        bloodDonorArrayList = ar;
    }

    @Override
    public int getCount() {
        return bloodDonorArrayList.size();
    }

    @Override
    public Object getItem(int position) {
        return bloodDonorArrayList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is simply the position, so ids do not follow a donor when the list is
        // reordered.
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder holder;
        // A new row is inflated and bound only when there is no recycled view. Otherwise the
        // holder saved in the tag by an earlier call is reused, so every field set below must be
        // set again on each call.
        if (convertView == null) {
            convertView = LayoutInflater.from(context).inflate(R.layout.row_blood_donors, parent, false);
            holder = new ViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        holder.tvUserName.setText(bloodDonorArrayList.get(position).getName());
        holder.tvBloodGroup.setText(bloodDonorArrayList.get(position).getBloodGroup());

        // An empty photo string loads the bundled profile drawable instead of a URL, which also
        // replaces whatever image a recycled row was showing.
        if (!bloodDonorArrayList.get(position).getPhoto().equals("")) {
            Picasso.with(context).load(bloodDonorArrayList.get(position).getPhoto()).into(holder.imgProfile);
        } else {
            Picasso.with(context).load(R.drawable.profile).into(holder.imgProfile);
        }
        // Only donors marked "yes" are checked against the date. Every other value shows the
        // badge.
        if (bloodDonorArrayList.get(position).getDonateBefore().equals("yes")) {
            String lastDateDonor;
            // A donor is available again once three months have passed since the last donation
            Calendar cal = Calendar.getInstance();
            cal.add(Calendar.MONTH, -3);
            Date cutoffDate = cal.getTime();
            Date lastDate;
            try {
                lastDateDonor = bloodDonorArrayList.get(position).getLastDonateDate();
                // The stored date must match "yyyy-MM-dd HH:mm:ss" and is read in the device's
                // default time zone. A date that does not parse shows the donor as available.
                lastDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").parse(lastDateDonor);

                // The badge is hidden only when the last donation is after the cutoff. Example:
                // with the cutoff three months ago, a donation two months ago is after it, so the
                // badge is hidden. A donation four months ago is before it, so the badge is shown.
                if (cutoffDate.before(lastDate)) {
                    holder.imgAvailableDonor.setVisibility(View.GONE);
                    holder.tvAvailable.setVisibility(View.GONE);
                } else {
                    holder.imgAvailableDonor.setVisibility(View.VISIBLE);
                    holder.tvAvailable.setVisibility(View.VISIBLE);
                }
            } catch (ParseException e) {
                e.printStackTrace();
                holder.imgAvailableDonor.setVisibility(View.VISIBLE);
                holder.tvAvailable.setVisibility(View.VISIBLE);
            }
        } else {
            holder.imgAvailableDonor.setVisibility(View.VISIBLE);
            holder.tvAvailable.setVisibility(View.VISIBLE);
        }

        // The row whose user id equals the stored USER_ID preference is the current user's own
        // entry, so the call button is hidden there.
        if (bloodDonorArrayList.get(position).getUserId().equals(utils.getPreferenceString(context, PrefEntity.USER_ID))) {
            holder.imgCall.setVisibility(View.GONE);
        } else {
            holder.imgCall.setVisibility(View.VISIBLE);
        }

        // The listener is replaced on every bind, so a recycled row always calls the donor at its
        // current position rather than the one it first showed.
        holder.imgCall.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CustomDialog.showCallDialog(context, bloodDonorArrayList.get(position).getName(), bloodDonorArrayList.get(position).getPhone());
            }
        });
        return convertView;
    }

    /**
     * Holds the row's views after ButterKnife fills the annotated fields, saving repeated lookups
     * when a row is recycled.
     */
    static class ViewHolder {
        @Bind(R.id.img_profile)
        RoundedImageView imgProfile;
        @Bind(R.id.img_available_donor)
        ImageView imgAvailableDonor;
        @Bind(R.id.tv_user_name)
        TextView tvUserName;
        @Bind(R.id.tv_blood_group)
        TextView tvBloodGroup;
        @Bind(R.id.tv_available)
        TextView tvAvailable;
        @Bind(R.id.ll_donor_detail)
        RelativeLayout llDonorDetail;
        @Bind(R.id.img_call)
        FrameLayout imgCall;

        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }
    }
}
