/*
 * Shows profile pictures in a grid of image views, loading each URL with Ion and showing a default
 * profile drawable until it arrives. Tapping a picture opens SecondPhotoActivity with the tapped
 * index and the whole picture list. The two flags decide which marker extra goes with the intent:
 * "isFragment" wins over "isDashbrdFragment", and when neither flag is set no marker is sent.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.SecondPhotoActivity;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class PhotoRecyclerViewAdapter extends RecyclerView.Adapter<PhotoRecyclerViewAdapter.ViewHolder> {

    Context Context;
    ArrayList<ProfilePictures> ProfilePicList;
    boolean isFragment;
    boolean isDashboardFrag;

    public PhotoRecyclerViewAdapter(Context context, ArrayList<ProfilePictures> profilePicList, boolean isFragment, boolean isDashboardFrag) {
        Context = context;
        ProfilePicList = profilePicList;
        this.isFragment = isFragment;
        this.isDashboardFrag = isDashboardFrag;

    }

    @Override
    public PhotoRecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo, parent, false);
        return new PhotoRecyclerViewAdapter.ViewHolder(v);
    }

    @Override
    public void onBindViewHolder(PhotoRecyclerViewAdapter.ViewHolder holder, final int position) {

        // For a null or empty list nothing is loaded, and the recycled view keeps whatever image
        // it had.
        if (ProfilePicList != null && !ProfilePicList.isEmpty()) {

            if (position < ProfilePicList.size()) {
                Ion.with(holder.ivProfile_photo).placeholder(R.drawable.profile_default).load(ProfilePicList.get(position).getProfile_pic());
            } else {
                // Clears the image so a slot with no picture does not show a recycled bitmap.
                holder.ivProfile_photo.setImageBitmap(null);
            }
        }
        holder.ivProfile_photo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is checked against the list size at click time, not when the row
                // was bound.
                if (position < ProfilePicList.size()) {

                    Intent i = new Intent(Context, SecondPhotoActivity.class);
                    // Example: with both flags true, only the "isFragment" extra is added, because
                    // this branch is tested first.
                    if (isFragment) {
                        i.putExtra("isFragment", isFragment);
                        i.putExtra("pos", position);
                        i.putExtra("ImagePath", ProfilePicList);
                        // NEW_TASK is needed to start an activity from a Context that may not be
                        // an Activity.
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Context.startActivity(i);
                    } else if (isDashboardFrag) {
                        i.putExtra("isDashbrdFragment", isDashboardFrag);
                        i.putExtra("pos", position);
                        i.putExtra("ImagePath", ProfilePicList);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Context.startActivity(i);

                    } else {
                        i.putExtra("pos", position);
                        i.putExtra("ImagePath", ProfilePicList);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        Context.startActivity(i);
                    }
                }

            }
        });
    }

    @Override
    public int getItemCount() {
        // One row per picture. The list must be non-null here, unlike the check in
        // onBindViewHolder.
        return ProfilePicList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        public ImageView ivProfile_photo;
        public View mview;

        public ViewHolder(View view) {
            super(view);
            mview = view;
            ivProfile_photo = (ImageView) view.findViewById(R.id.ivProfile_photo);


        }
    }
}
