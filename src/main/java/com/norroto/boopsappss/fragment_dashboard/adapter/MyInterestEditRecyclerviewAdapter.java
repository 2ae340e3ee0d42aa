/*
 * Shows a user's interests as swipeable rows, each with a red delete button that is revealed by
 * swiping from the right. Tapping delete closes the open row and posts the user id and interest id
 * to the delete-interest endpoint. A progress dialog stays up until the response arrives. If the
 * reply's first error entry has code "0", the row is removed from the shared static list and the
 * RecyclerView is told which positions moved. Open and closed swipe state is tracked by the swipe
 * library's item manager, mItemManger.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.daimajia.swipe.adapters.RecyclerSwipeAdapter;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.UserInterest;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.Userdata;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class MyInterestEditRecyclerviewAdapter extends RecyclerSwipeAdapter<MyInterestEditRecyclerviewAdapter.ViewHolder> {

    /**
     * Static, so every adapter instance shares one list, and each constructor call replaces the
     * list that all instances see.
     */
    public static ArrayList<UserInterest> userInterestsList;
    Context context;
    Userdata userdata;

    public MyInterestEditRecyclerviewAdapter(Context context, ArrayList<UserInterest> arrUserInterest, Userdata userdata) {
        userInterestsList = arrUserInterest;
        this.userdata = userdata;
        this.context = context;
    }

    @Override
    public MyInterestEditRecyclerviewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_interest_editprofile, parent, false);
        return new MyInterestEditRecyclerviewAdapter.ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final MyInterestEditRecyclerviewAdapter.ViewHolder holder, final int position) {
        // The bound interest is kept on the holder so the delete click sends the item this row is
        // showing now.
        holder.userInterest = userInterestsList.get(position);
        holder.tv_interest_edit_item.setText(holder.userInterest.getName());

        // PullOut slides the bottom_wrapper view in beside the surface as the row is dragged from
        // the right edge.
        holder.swipeLayout.setShowMode(SwipeLayout.ShowMode.PullOut);
        holder.swipeLayout.addDrag(SwipeLayout.DragEdge.Right, holder.swipeLayout.findViewById(R.id.bottom_wrapper));

        holder.tvDelete.setBackgroundColor(Color.RED);

        holder.swipeLayout.getSurfaceView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });


        holder.tvDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Drops this row from the item manager's record of open layouts before the item is
                // deleted.
                mItemManger.removeShownLayouts(holder.swipeLayout);
                // getAdapterPosition is used instead of the captured position because earlier
                // removals shift rows without rebinding every holder.
                deleteUserinterestData(userdata, holder.userInterest, holder.getAdapterPosition());
            }
        });
        // Lets the item manager restore this position's open or closed swipe state on the recycled
        // row.
        mItemManger.bindView(holder.itemView, position);
    }

    public void add(UserInterest item) {
    }

    @Override
    public int getItemCount() {
        return userInterestsList.size();
    }

    @Override
    public int getSwipeLayoutResourceId(int position) {
        // The item manager uses this view id to find the SwipeLayout inside each row.
        return R.id.swipe_interest;
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv_interest_edit_item;
        public View mview;
        SwipeLayout swipeLayout;
        UserInterest userInterest;
        private final TextView tvDelete;


        public ViewHolder(View view) {
            super(view);
            mview = view;
            tv_interest_edit_item = (TextView) mview.findViewById(R.id.tv_interest_edit_item);
            swipeLayout = (SwipeLayout) itemView.findViewById(R.id.swipe_interest);
            tvDelete = (TextView) view.findViewById(R.id.tvDelete);

        }
    }

    /**
     * Sends a form POST through Ion with user_id and interest_id. Only a reply whose first error
     * entry has code "0" removes the row at the given position. An exception, a null result or any
     * other code changes nothing except dismissing the dialog.
     */
    public void deleteUserinterestData(Userdata user, UserInterest userInterest, final int position) {
        Utils.show_dialog(context);

        Ion.with(context)
                .load(Base_URL.DELETE_USER_INTEREST_DATA).setBodyParameter("user_id", user.getUser_id())
                .setBodyParameter("interest_id", userInterest.getInterest_id()).asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // The dialog is dismissed before any check, so it closes on failure as
                        // well as on success.
                        Utils.dismiss_dialog();
                        if (e == null) {
                            if (result != null) {
                                // The reply must carry an "error" array whose first object holds
                                // an "errorCode" string.
                                JsonArray errorArray = result.get("error").getAsJsonArray();
                                final String errorCode = errorArray.get(0).getAsJsonObject().get("errorCode").getAsString();
                                if (errorCode.equals("0")) {
                                    userInterestsList.remove(position);
                                    // Example: with 5 rows and position 2, the list drops to 4,
                                    // and rows 2 to 3 (a count of 4 - 2 = 2) are rebound so their
                                    // positions stay current.
                                    notifyItemRemoved(position);
                                    notifyItemRangeChanged(position, userInterestsList.size() - position);
                                    // Closes any row left open, so no revealed delete button
                                    // points at a shifted item.
                                    mItemManger.closeAllItems();
                                }

                            }
                        }
                    }
                });
    }
}
