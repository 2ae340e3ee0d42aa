/*
 * Lists the users who share an interest, each as a row with a profile picture (default drawable
 * until loaded) and a name. Every row reads from the data array of the first element in the given
 * list; positions index into that array. Tapping a row reopens DashboardActivity with the
 * Constant.USERBYINTEREST marker and the chosen user's id.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.getuserbyinterestModel.Getuserbyinterest;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class mGetuserbyinterestAdapter extends RecyclerView.Adapter<mGetuserbyinterestAdapter.ViewHolder> {
    Context applicationContext;
    ArrayList<Getuserbyinterest> getuserbyinterestList;

    public mGetuserbyinterestAdapter(Context applicationContext, ArrayList<Getuserbyinterest> getuserbyinterestArrayList) {
        this.applicationContext = applicationContext;
        this.getuserbyinterestList = getuserbyinterestArrayList;
    }

    @Override
    public mGetuserbyinterestAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.getuserbyinterest_inflaterview, parent, false);
        return new mGetuserbyinterestAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(mGetuserbyinterestAdapter.ViewHolder holder, final int position) {

        // Only element 0 of the list is used; its data array supplies the picture URL and name for
        // this position.
        Ion.with(holder.ivProfilePic).placeholder(R.drawable.profile_default).load(getuserbyinterestList.get(0).getData()[position].getProfile_pic());
        holder.tvName.setText(getuserbyinterestList.get(0).getData()[position].getName());
        holder.rrgetuserinterest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(view.getContext(), DashboardActivity.class);
                intent.putExtra(Constant.USERBYINTEREST, Constant.USERBYINTEREST);
                intent.putExtra("user_id", getuserbyinterestList.get(0).getData()[position].getUser_id());
                // CLEAR_TOP brings an existing DashboardActivity to the top and clears the
                // activities above it. NEW_TASK allows the start from a non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                view.getContext().startActivity(intent);
            }
        });
    }

    @Override
    public int getItemCount() {
        // The count is the length of element 0's data array, so the list must hold at least one
        // element before the RecyclerView asks for a count.
        return getuserbyinterestList.get(0).getData().length;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProfilePic;
        public TextView tvName;
        public RelativeLayout rrgetuserinterest;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProfilePic = (ImageView) itemView.findViewById(R.id.ivProfilePic);
            tvName = (TextView) itemView.findViewById(R.id.tvName);
            rrgetuserinterest = (RelativeLayout) itemView.findViewById(R.id.rrgetuserinterest);
        }
    }
}
