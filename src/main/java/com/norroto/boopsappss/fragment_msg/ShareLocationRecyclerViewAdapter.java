/*
 * Lists nearby places a user can share. Each row shows the place icon, its name, and its distance
 * plus address. Tapping a row copies that place's coordinates and a two-line label into
 * ShareLocationActivity's static fields and sets Constant.isSelectedLocation. It then calls
 * getMapData on the activity held in ShareLocationActivity.contex.
 */
package com.norroto.boopsappss.fragment_msg;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_msg.model.ShareLocationData;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class ShareLocationRecyclerViewAdapter extends RecyclerView.Adapter<ShareLocationRecyclerViewAdapter.ViewHolder> {
    ArrayList<ShareLocationData> Locationlist;
    Context context;
    public ShareLocationRecyclerViewAdapter(ArrayList<ShareLocationData> list, Context context) {

        // The list is held by reference, so changes to it must be followed by the adapter's notify
        // calls to reach the screen.
        this.Locationlist=list;
        this.context=context;

    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.item_share_location,parent,false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int position) {
        final ShareLocationData location = Locationlist.get(position);

        // Ion loads the icon asynchronously and shows profile_default until it arrives.
        Ion.with(holder.ivProfilePic).placeholder(R.drawable.profile_default)
                .load(location.getIcon());

        holder.tvName.setText(location.getName());
        // For example, distance 120 and address "Main St" display as "120m,Main St".
        holder.tvLocation.setText(location.getDistance()+"m"+","+location.getAddtress());

        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                // parseDouble throws on a null or non-numeric latitude or longitude, so the
                // selection then stops before isSelectedLocation is set.
                ShareLocationActivity.latitude=Double.parseDouble(location.getLatitude());
                ShareLocationActivity.longitude=Double.parseDouble(location.getLongitude());
                // The label puts the name on the first line and the distance with "m" on the
                // second.
                ShareLocationActivity.PlaceName=location.getName()+"\n"+location.getDistance()+"m";
                Constant.isSelectedLocation=true;
                ((ShareLocationActivity) ShareLocationActivity.contex).getMapData();
            }
        });

    }

    @Override
    public int getItemCount() {
        return Locationlist.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public View mview;
        ImageView ivProfilePic;
        TextView tvName,tvLocation;
        public ViewHolder(View view) {
            super(view);
            mview=view;
            ivProfilePic=(ImageView)mview.findViewById(R.id.ivProfilePic);
            tvName=(TextView)mview.findViewById(R.id.tvName);
            tvLocation=(TextView)mview.findViewById(R.id.tvLocation);
        }
    }
}
