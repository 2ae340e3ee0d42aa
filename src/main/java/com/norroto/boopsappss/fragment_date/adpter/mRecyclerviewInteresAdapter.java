/*
 * Shows a multi-select list of interest strings, where each item's checked state is a boolean
 * preference keyed by the item's own text. Binding reads that preference and shows the check mark
 * only while the item is checked. For premium users a tap toggles the row and writes the new state
 * back; for other users the tap goes to the listener instead. Duplicate strings share one
 * preference key, so they are checked and unchecked together.
 */
package com.norroto.boopsappss.fragment_date.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckedTextView;

import com.norroto.boopsappss.App;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.Dashboard_settings_details_Activity;

import java.util.Date;
import java.util.List;

public class mRecyclerviewInteresAdapter extends RecyclerView.Adapter<mRecyclerviewInteresAdapter.ViewHolder> {
    Context applicationContext;
    List<String> mStringArrlist;
    private Date CurrentDate;

    Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener;

    public mRecyclerviewInteresAdapter(Context applicationContext, List<String> stringnamelist, Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener) {

        this.applicationContext = applicationContext;
        this.mStringArrlist = stringnamelist;
        this.mListener = mListener;


    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dates_checkedtextveiw_inflaterview, parent, false);

        return new ViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {

        holder.chktv.setText(mStringArrlist.get(position).toString());
        // The preference key is the item's text itself, so no separate state list is kept in the
        // adapter.
        holder.chktv.setChecked(App.getPrefs().getBoolean(mStringArrlist.get(position).toString()));
        setdrawableornot(holder.chktv);

        holder. chktv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Users without premium cannot change interests; their tap is passed to the
                // listener, if one is set.
                if (!MainActivity. isPremium()) {

                    if (null != mListener) {
                        mListener. onItemClick();
                    }


                } else {

                    // The check state and the check mark drawable are flipped together so that the
                    // row matches what is about to be saved.
                    if (holder. chktv.isChecked()) {

                        holder. chktv.setChecked(false);
                        holder. chktv.setCheckMarkDrawable(null);


                    } else {

                        holder. chktv.setChecked(true);
                        holder. chktv.setCheckMarkDrawable(R.drawable.checked);
                    }

                    // Saved after the toggle so that the stored value equals the shown state,
                    // which the next bind reads back.
                    setpreferance(mStringArrlist.get(position).toString(),  holder.chktv.isChecked());

                }


            }
        });
    }

    private void setpreferance(String string, boolean b) {
        App.getPrefs().setBoolean(string, b);

    }


    @Override
    public int getItemCount() {
        return mStringArrlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        CheckedTextView chktv;

        public ViewHolder(View itemView) {
            super(itemView);
            chktv = (CheckedTextView) itemView.findViewById(R.id.chktv);


            // Starts unchecked; onBindViewHolder sets the real state from preferences.
            chktv.setChecked(false);


        }
    }

    // Shows the check mark only while the item is checked
    public void setdrawableornot(CheckedTextView mcheckedtextview) {

        if (mcheckedtextview.isChecked()) {
            mcheckedtextview.setCheckMarkDrawable(R.drawable.checked);
        } else {

            mcheckedtextview.setCheckMarkDrawable(null);
        }

    }


}
