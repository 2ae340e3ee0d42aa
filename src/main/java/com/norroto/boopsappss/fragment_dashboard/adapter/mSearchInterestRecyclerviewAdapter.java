/*
 * Lists interest names found by a search, each with an add icon. A tap posts the user id and the
 * row's text to Base_URL.INSERT_USER_INTEREST_DATA through Ion, with a progress dialog shown until
 * the reply arrives. On success the interest is appended to
 * DashboardActivity.userInterestArrayList, and the hosting EditProfileDetailsActivity hides its
 * container and reruns onResume to refresh. applicationContext must therefore be that activity.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.EditProfileDetailsActivity;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.UserInterest;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.fragment_dashboard.model_interest.AddInterestMain;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class mSearchInterestRecyclerviewAdapter extends RecyclerView.Adapter<mSearchInterestRecyclerviewAdapter.Viewholder> {
    Context applicationContext;
    ArrayList<String> searchinterestarrlist;
    Userdata userdata;
    public mSearchInterestRecyclerviewAdapter(Context applicationContext, ArrayList<String> searchinterestarrlist,Userdata userdata) {
        this.applicationContext=applicationContext;
        this.searchinterestarrlist=searchinterestarrlist;
        this.userdata=userdata;

    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v= LayoutInflater.from(parent.getContext()).inflate(R.layout.search_interest_inflater_view,parent,false);
        return new Viewholder(v) ;
    }

    @Override
    public void onBindViewHolder(final Viewholder holder,final int position) {
        holder.tv.setText(searchinterestarrlist.get(position).toString());
        // Set on every bind so recycled rows always show black text.
        holder.tv.setTextColor(Color.parseColor("#000000"));
        holder.imgAdd_interest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The name sent is the row's displayed text, not read again from the list.
                insertUserInterest(userdata,position,holder.tv.getText().toString());
            }
        });
    }

    @Override
    public int getItemCount() {
        return searchinterestarrlist.size();
    }

    /**
     * Only swaps the list reference; the caller must call notifyDataSetChanged() for the rows to
     * change.
     */
    public void setData(ArrayList<String> searchlist) {
        this.searchinterestarrlist=searchlist;
    }
    public class Viewholder extends RecyclerView.ViewHolder {
        TextView tv;
        private final ImageView imgAdd_interest;

        public Viewholder(View itemView) {
            super(itemView);
            tv= (TextView) itemView.findViewById(R.id.tv);
            imgAdd_interest= (ImageView) itemView.findViewById(R.id.imgAdd_interest);
        }
    }
    public void insertUserInterest(Userdata user, int index,final String interestName) {

            // Shown before the request and dismissed first in the callback, whether the request
            // failed or not.
            Utils.show_dialog(applicationContext);
            Ion.with(applicationContext)
                    .load(Base_URL.INSERT_USER_INTEREST_DATA)
                    .setBodyParameter("user_id",user.getUser_id())
                    .setBodyParameter("interest", interestName)
                    .as(AddInterestMain.class)
                    .setCallback(new FutureCallback<AddInterestMain>() {
                        @Override
                        public void onCompleted(Exception e,AddInterestMain result) {
                            Utils.dismiss_dialog();
                            // On an error or a null result nothing is added; only the progress
                            // dialog is closed.
                            if (e == null) {
                                if (result != null) {
                                    // If the reply has no data, an empty UserInterest is used; the
                                    // name is set either way, so the list still shows what was
                                    // sent.
                                    UserInterest userInterest = result.getData() != null && !result.getData().isEmpty() ? result.getData().get(0) : new UserInterest();
                                    userInterest.setName(interestName);
                                    DashboardActivity.userInterestArrayList.add(userInterest);
                                    // The cast fails with a ClassCastException if the adapter was
                                    // built with any other context.
                                    EditProfileDetailsActivity act= (EditProfileDetailsActivity) applicationContext;
                                    act.container_frame.setVisibility(View.GONE);
                                    // onResume is called directly so the activity rebuilds its
                                    // views with the updated interest list.
                                    act.onResume();
                                }
                            }

                        }
                    });


    }
}
