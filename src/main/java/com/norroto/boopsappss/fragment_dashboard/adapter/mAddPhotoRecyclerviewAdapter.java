/*
 * Shows a fixed grid of 21 photo slots for editing a profile. Slots that have a picture load it
 * with Ion; the remaining slots are blank. Tapping a filled slot opens SecondPhotoActivity, while
 * tapping a blank slot asks the host through PicInterface to open a dialog. A long press turns on
 * a selection mode that shows a close button on every filled slot and swaps
 * EditProfileDetailsActivity's back arrow for its cancel button. A close tap records the picture
 * id in EditProfileDetailsActivity.DeletedImageArrayList and removes the entry from
 * App.UserProfilePicsList.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.EditProfileDetailsActivity;
import com.norroto.boopsappss.fragment_dashboard.SecondPhotoActivity;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class mAddPhotoRecyclerviewAdapter extends RecyclerView.Adapter<mAddPhotoRecyclerviewAdapter.Viewholder> {

    Context applicationContext;

    ArrayList<ProfilePictures> ProfilePicList;
    PicInterface picInterface;
    /**
     * Selection-mode flag. It starts false and changes only through setSelectedAllItems, which
     * rebinds every slot.
     */
    private boolean isProfileSelect;

    public mAddPhotoRecyclerviewAdapter(Context applicationContext, ArrayList<ProfilePictures> ProfilePicList, PicInterface picInterface) {
        this.applicationContext = applicationContext;

        this.ProfilePicList = ProfilePicList;
        this.picInterface = picInterface;

        isProfileSelect = false;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.addphoto_inflater_view, parent, false);
        Viewholder vh = new Viewholder(v);
        return vh;

    }

    @Override
    public void onBindViewHolder(final Viewholder holder, final int position) {
        if (ProfilePicList != null) {
            if (position < ProfilePicList.size()) {
                Ion.with(holder.ivprofile).load(ProfilePicList.get(position).getProfile_pic());
            } else {
                // Blank slots are cleared so a recycled view does not keep an earlier photo.
                holder.ivprofile.setImageBitmap(null);
            }
            holder.ivprofile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {

                    // Example: with 5 pictures, tapping slot 3 opens the viewer at position 3, and
                    // tapping slot 8 calls OpenDiloag. A null interface makes blank taps do
                    // nothing.
                    if (position < ProfilePicList.size()) {
                        Intent i = new Intent(applicationContext, SecondPhotoActivity.class);
                        i.putExtra("pos", position);
                        i.putExtra("ImagePath", ProfilePicList);
                        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        applicationContext.startActivity(i);
                    } else {
                        if (picInterface != null) {
                            picInterface.OpenDiloag();
                        }
                    }
                }

            });

            holder.ivprofile.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View view) {
                    // A long press on any slot switches on selection mode for the whole grid, not
                    // just this slot.
                    setSelectedAllItems(true);
                    holder.btncloseProfile.setVisibility(View.VISIBLE);
                    return true;
                }
            });
            // The id is recorded before the entry is removed by position from
            // App.UserProfilePicsList. A full rebind then reflows the grid.
            holder.btncloseProfile.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    (EditProfileDetailsActivity.DeletedImageArrayList).add(App.UserProfilePicsList.get(position).getId());
                    (App.UserProfilePicsList).remove(position);
                    notifyDataSetChanged();
                    holder.btncloseProfile.setVisibility(View.GONE);
                }
            });

        }

        // Once on, selection mode stays on until setSelectedAllItems(false) is called, so every
        // rebind shows close buttons on filled slots and hides them on blank ones.
        if (isProfileSelect) {
            if (position < ProfilePicList.size()) {
                holder.btncloseProfile.setVisibility(View.VISIBLE);
                EditProfileDetailsActivity.tvBtnCancel.setVisibility(View.VISIBLE);
                EditProfileDetailsActivity.ivBack.setVisibility(View.GONE);
            } else {
                holder.btncloseProfile.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Sets the mode, rebinds every slot so the close buttons match it, and returns the value just
     * set.
     */
    public boolean setSelectedAllItems(boolean isSelect) {
        isProfileSelect = isSelect;
        notifyDataSetChanged();
        return isProfileSelect;
    }

    @Override
    public int getItemCount() {
        // Always 7 * 3 = 21 slots, whatever the list size. With 5 pictures, slots 0 to 4 show
        // photos and slots 5 to 20 are blank add targets.
        return 7 * 3;
    }

    public class Viewholder extends RecyclerView.ViewHolder {
        ImageView ivprofile;
        public ImageView btncloseProfile;

        public Viewholder(View itemView) {
            super(itemView);
            ivprofile = (ImageView) itemView.findViewById(R.id.ivProfile);
            btncloseProfile = (ImageView) itemView.findViewById(R.id.btncloseProfile);

        }


    }
}
