/*
 * Shows a single-choice list of option strings for one filter, with the chosen text saved in app
 * preferences under the header key. Each row's flag starts false, and a row is shown checked when
 * the saved value for header equals its text. A tap first compares the user's premium date with
 * now. If that date has passed, the listener is told. Otherwise a checked row clears the
 * preference, and any other row becomes the only selection, has its text saved and causes all rows
 * to be rebound.
 */
package com.norroto.boopsappss.fragment_date.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.Dashboard_settings_details_Activity;
import com.norroto.boopsappss.utilities.DateCal;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class mRecyclerviewFilterAdapter extends RecyclerView.Adapter<mRecyclerviewFilterAdapter.ViewHolder> {
    Context applicationContext;
    List<String> stringnamelist;
    String header;
    private Date CurrentDate;
    Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener;
    /**
     * One flag per row, filled with false in the constructor for the list size at that moment.
     */
    ArrayList<Boolean> booleanarrlist = new ArrayList<>();

    public mRecyclerviewFilterAdapter(Context applicationContext, List<String> stringnamelist, String header, Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener) {
        this.applicationContext = applicationContext;
        this.stringnamelist = stringnamelist;
        this.header = header;
        this.mListener = mListener;

        for (int i = 0; i < stringnamelist.size(); i++) {
            booleanarrlist.add(new Boolean(false));
        }
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dates_checkedtextveiw_inflaterview, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.chktv.setText(stringnamelist.get(position).toString());
        holder.chktv.setChecked(booleanarrlist.get(position));
        // The check mark is hidden by default and is shown only when the saved value matches this
        // row.
        holder.chktv.setCheckMarkDrawable(null);

        if (App.getPrefs().getValue(header) != null) {
            if (stringnamelist.get(position).toString().equals(App.getPrefs().getValue(header).toString())) {
                holder.chktv.setChecked(true);
                holder.chktv.setCheckMarkDrawable(R.drawable.checked);
            }
        }


        holder.llchktvmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                java.util.Date date = DateCal.getDateFromString1(UserInfo.getPremiumdate());

                Log.e("date1", "date" + date);
                CurrentDate = new java.util.Date();

                // A premium date earlier than now sends the tap to the listener instead of
                // changing the selection; for example, a premium date of yesterday calls the
                // listener and saves nothing.
                if (date.getTime() < CurrentDate.getTime()) {

                    if (null != mListener) {
                        mListener.onItemClick();
                    }

                } else if (holder.chktv.isChecked()) {
                    // Deselecting stores null under the header, so no option stays saved and later
                    // binds leave every row unchecked.
                    App.getPrefs().setString(header, null);

                    booleanarrlist.set(position, false);

                    holder.chktv.setChecked(false);
                    holder.chktv.setCheckMarkDrawable(null);
                } else {

                    setCheckedTextselected(position);

                    App.getPrefs().setString(header, stringnamelist.get(position));
                    // Rebinding every row removes the check mark from the row that was selected
                    // before.
                    notifyDataSetChanged();
                }

            }
        });


    }

    /**
     * Leaves exactly one true flag, at pos; for example, pos 2 in a list of 4 gives false, false,
     * true, false.
     */
    private void setCheckedTextselected(int pos) {

        for (int i = 0; i < stringnamelist.size(); i++) {

            booleanarrlist.set(i, i == pos ? true : false);
        }

    }

    private void setpreferance(String s, boolean b) {

        App.getPrefs().setBoolean(s, b);
    }

    @Override
    public int getItemCount() {
        return stringnamelist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView chktv;
        LinearLayout llchktvmain;

        public ViewHolder(View itemView) {
            super(itemView);
            llchktvmain = (LinearLayout) itemView.findViewById(R.id.llchktvmain);
            chktv = (CheckedTextView) itemView.findViewById(R.id.chktv);

            // Starts unchecked; onBindViewHolder sets the real state from the flags and the saved
            // preference.
            chktv.setChecked(false);

        }
    }
}
