/*
 * Binds a list of interests to item_interest rows showing each name. Tapping a row opens
 * GetUserByInterestActivity with the name as "Header" and the interest's id as "interest_id".
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.GetUserByInterestActivity;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.UserInterest;

import java.util.ArrayList;

/**
 * A profile's interests; a tap lists the users who share that interest.
 */
public class Interest_RecyclerViewAdapter extends RecyclerView.Adapter<Interest_RecyclerViewAdapter.ViewHolder> {

    /**
     * Held by reference and read on every bind and count; it may be null, which shows no rows.
     */
    ArrayList<UserInterest> userInterestList;

    public Interest_RecyclerViewAdapter(ArrayList<UserInterest> userInterestList) {
        this.userInterestList = userInterestList;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_interest, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Final so the click listener below can use this row's interest.
        final UserInterest userInterest = userInterestList.get(position);
        holder.tvInterest.setText(userInterest.getName());
        holder.tvInterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started from the tapped view's context, so the adapter needs no stored context.
                Intent intent = new Intent(view.getContext(), GetUserByInterestActivity.class);
                intent.putExtra("Header", userInterest.getName());
                intent.putExtra("interest_id", userInterest.getInterest_id());
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // A null list reports zero rows instead of throwing.
        return userInterestList == null ? 0 : userInterestList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        /**
         * The text view that takes the row's name and its click listener.
         */
        TextView tvInterest;

        public ViewHolder(View view) {
            super(view);
            tvInterest = (TextView) view.findViewById(R.id.tvInterest);
        }
    }
}
