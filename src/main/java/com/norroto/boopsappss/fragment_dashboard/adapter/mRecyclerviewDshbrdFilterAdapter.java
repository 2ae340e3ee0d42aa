/*
 * Shows a single-choice list of filter options for one dashboard settings header and keeps the
 * choice in preferences under "Dshbrd" + header. When the user is not premium, a tap goes to
 * mListener.onItemClick() and nothing is stored. booleanarrlist mirrors the checked rows in
 * memory, while the checkmark drawable is drawn only for the row whose text matches the stored
 * preference.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;
import android.widget.LinearLayout;

import com.norroto.boopsappss.App;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.Dashboard_settings_details_Activity;

import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class mRecyclerviewDshbrdFilterAdapter extends RecyclerView.Adapter<mRecyclerviewDshbrdFilterAdapter.ViewHolder> {
    Context applicationContext;
    List<String> stringnamelist;
    /**
     * One flag per option, all false at construction, e.g. 3 names give [false, false, false]; the
     * name list must not grow later or get() will go out of range.
     */
    ArrayList<Boolean> booleanarrlist = new ArrayList<>();
    private Date CurrentDate;
    String header;
    Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener;

    public mRecyclerviewDshbrdFilterAdapter(Context applicationContext, List<String> stringnamelist, String header, Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener) {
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
        // Cleared first because holders are recycled; only a preference match below restores the
        // mark.
        holder.chktv.setCheckMarkDrawable(null);
        if (App.getPrefs().getValue("Dshbrd" + header) != null) {
            // Matching is by text, so two options with the same text would both show as checked.
            if (stringnamelist.get(position).toString().equals(App.getPrefs().getValue("Dshbrd" + header).toString())) {
                holder.chktv.setChecked(true);
                holder.chktv.setCheckMarkDrawable(R.drawable.checked);
            }
        }

        holder.llchktvmain.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!MainActivity.isPremium()) {
                    if (mListener != null) {
                        mListener.onItemClick();
                    }
                } else {
                    // Tapping the checked row clears the stored value and unchecks only this row;
                    // no other row changes.
                    if (holder.chktv.isChecked()) {
                        App.getPrefs().setString("Dshbrd" + header, null);
                        booleanarrlist.set(position, false);
                        holder.chktv.setChecked(false);
                        holder.chktv.setCheckMarkDrawable(null);
                    } else {
                        // Selecting a new row sets the flags, overwrites the preference, then
                        // redraws every row so the old row loses its mark.
                        setCheckedTextselected(position);
                        App.getPrefs().setString("Dshbrd" + header, stringnamelist.get(position));
                        notifyDataSetChanged();
                    }
                }

            }
        });
    }

    /**
     * Leaves exactly one flag true, e.g. position 1 of 3 gives [false, true, false].
     */
    private void setCheckedTextselected(int position) {
        for (int i = 0; i < stringnamelist.size(); i++) {
            if (i == position) {
                booleanarrlist.set(i, true);
            } else {
                booleanarrlist.set(i, false);
            }
        }
    }

    private void setpreferance(String header, boolean bolval) {
        App.getPrefs().setBoolean(header, bolval);
    }

    @Override
    public int getItemCount() {
        return stringnamelist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        LinearLayout llchktvmain;
        CheckedTextView chktv;

        public ViewHolder(View itemView) {
            super(itemView);
            llchktvmain = (LinearLayout) itemView.findViewById(R.id.llchktvmain);
            chktv = (CheckedTextView) itemView.findViewById(R.id.chktv);
            // Starts unchecked; onBindViewHolder sets the real state.
            chktv.setChecked(false);
        }
    }
}
