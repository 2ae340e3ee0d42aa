/*
 * Shows available dates in a list with a sticky header per item, loaded from the available-dates
 * service for the signed-in user. onCreateView starts a load with a progress dialog and sets up
 * the list. If DateFragmentMain.dataArrayList is null it requests again without a dialog;
 * otherwise it builds an adapter from that cached list when the list is non-empty. getAvailable,
 * on a "0" error code, caches the list, sets a new mAvailableAdapter and swaps the header
 * decoration to match it. The inner adapter binds the name and picture per row and gives each
 * header a random colour.
 */
package com.norroto.boopsappss.fragment_date;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.res.Configuration;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Data;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.MyPojoAvailable;
import com.norroto.boopsappss.fragment_date.stickyheader.DividerDecoration;
import com.norroto.boopsappss.fragment_date.stickyheader.StickyRecyclerHeadersAdapter;
import com.norroto.boopsappss.fragment_date.stickyheader.StickyRecyclerHeadersDecoration;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.security.SecureRandom;
import java.util.ArrayList;

public class TestFragment extends Fragment {
    private View view;
    private mAvailableAdapter adpt;
    private RecyclerView recyclerview;
    private LinearLayoutManager manager;
    private ArrayList<Data> Availabledatesarr;
    private StickyRecyclerHeadersDecoration headersDecor;
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        view = inflater.inflate(R.layout.fragment_test, container, false);
        getAvailable(false);
        recyclerview = (RecyclerView)view.findViewById(R.id.recyclerview);
        recyclerview.setHasFixedSize(true);
        manager = new LinearLayoutManager(getActivity());
        recyclerview.setLayoutManager(manager);
        // The shared cache in DateFragmentMain decides whether a second request is made or the
        // stored list is shown at once.
        if (DateFragmentMain.dataArrayList == null) {

            getAvailable(true);
        } else {
            if (DateFragmentMain.dataArrayList.size() >0) {

                adpt = new mAvailableAdapter(DateFragmentMain.dataArrayList);
                recyclerview.setAdapter(adpt);
            }
        }
        // Portrait gives VERTICAL; landscape or any other value gives HORIZONTAL, so a rotated
        // screen scrolls the list sideways.
        int orientation = getLayoutManagerOrientation(
                getResources().getConfiguration().orientation);


        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), orientation, false);


        // This replaces the manager set just above, so the orientation-based one is the one the
        // list actually uses.
        recyclerview.setLayoutManager(layoutManager);
        // The header decoration is tied to the adapter held in adpt at this point (null until the
        // first load); each load that sets a new adapter builds a new decoration over it.
        headersDecor = new StickyRecyclerHeadersDecoration(adpt);
        recyclerview.addItemDecoration(headersDecor);

        // Add decoration for dividers between list items
        recyclerview.addItemDecoration(new DividerDecoration(getContext()));

        return view;
    }

    /**
     * Helper method to determine the orientation for the LayoutManager of the RecyclerView based on
     * the configuration of the Activity
     *
     * @param activityOrientation the orientation of the Activity
     * @return vertical in portrait, horizontal otherwise
     */
    private int getLayoutManagerOrientation(int activityOrientation) {
        return activityOrientation == Configuration.ORIENTATION_PORTRAIT ?
                LinearLayoutManager.VERTICAL : LinearLayoutManager.HORIZONTAL;
    }
    /**
     * withoutDialog dismisses any dialog instead of showing one. On success the list is stored in
     * DateFragmentMain.dataArrayList for later view creations.
     */
    private void getAvailable(boolean withoutDialog) {
        if (withoutDialog) {
            Utils.dismiss_dialog();
        } else {
            Utils.show_dialog(getActivity());
        }
        Ion.with(this)
                .load(Base_URL.GET_AVAILABLE_DATES_DATA)
                .setBodyParameter("user_id",UserInfo.getID())
                .as(MyPojoAvailable.class)
                .setCallback(new FutureCallback<MyPojoAvailable>() {
                    @Override
                    public void onCompleted(Exception e, MyPojoAvailable result) {
                        Utils.dismiss_dialog();
                        if (e != null) {

                        } else {
                            if (result!=null){
                                if (result.getError()[0].getErrorCode().equals("0")) {
                                    // The list is stored in DateFragmentMain so later view
                                    // creations can take the cached path.
                                    Availabledatesarr =  result.getData();
                                    DateFragmentMain.dataArrayList = Availabledatesarr;
                                    if (DateFragmentMain.dataArrayList.size() >0 ) {
                                    }

                                    adpt = new mAvailableAdapter(Availabledatesarr);
                                    recyclerview.setAdapter(adpt);
                                    // The decoration built in onCreateView is tied to the previous
                                    // adapter, so it is removed and rebuilt over the new one;
                                    // leaving it would draw headers from stale data.
                                    recyclerview.removeItemDecoration(headersDecor);
                                    headersDecor = new StickyRecyclerHeadersDecoration(adpt);
                                    // Index 0 places the headers ahead of the divider decoration
                                    // added in onCreateView.
                                    recyclerview.addItemDecoration(headersDecor, 0);

                                } else {
                                    Utils.dismiss_dialog();
                                }
                            }


                        }
                    }
                });
    }

    private class mAvailableAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder>
            implements StickyRecyclerHeadersAdapter<RecyclerView.ViewHolder> {
        ArrayList<Data> availableDates;

        public mAvailableAdapter(ArrayList<Data> list) {
            availableDates = list;
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_view_item, parent, false);
            return new ViewHolder(view);
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            // Views are looked up by id on every bind instead of through the ViewHolder fields, so
            // this works with the generic holder type the adapter declares.
            Data data = availableDates.get(position);
            ImageView imgpic = (ImageView) holder.itemView.findViewById(R.id.img_Availableprofile);
            TextView tvAvailableLookingForaDate = (TextView) holder.itemView.findViewById(R.id.tvAvailableLookingForaDate);
            TextView tvAvailableInterested = (TextView) holder.itemView.findViewById(R.id.tvAvailableInterested);
            TextView tvAvailableNotInterested = (TextView) holder.itemView.findViewById(R.id.tvAvailableNotInterested);
            // Ion shows the default profile drawable until the picture from getProfile_pic() has
            // loaded into the row.
            Ion.with(imgpic).placeholder(R.drawable.profile_default).load(data.getProfile_pic());
            tvAvailableLookingForaDate.setText(data.getName().toString() + " IS LOOKING FOR A DATE");
            tvAvailableInterested.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
            tvAvailableNotInterested.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                }
            });
        }

        @Override
        public int getItemCount() {
            return availableDates.size();
        }

        @Override
        public long getHeaderId(int position) {
            // the first item has no header
            return position == 0 ? -1L : position;
        }

        @Override
        public RecyclerView.ViewHolder onCreateHeaderViewHolder(ViewGroup parent) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.date_view_header, parent, false);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        @Override
        public void onBindHeaderViewHolder(RecyclerView.ViewHolder holder, int position) {
            // The header uses the item at the same position, joining name and age with a comma and
            // no space.
            Data data = availableDates.get(position);
            TextView textView = (TextView) holder.itemView.findViewById(R.id.tvAvailableNameAge);
            ImageView img = (ImageView) holder.itemView.findViewById(R.id.img_thumb_Availableprofile);
            textView.setText(data.getName() + "," + data.getAge());
            Ion.with(img).placeholder(R.drawable.profile_default).load(data.getThumb());
            // A new colour is drawn on every bind, so a header's colour changes each time it is
            // rebound while scrolling.
            holder.itemView.setBackgroundColor(getRandomColor());
        }

        // random fully saturated hue with partial alpha
        private int getRandomColor() {
            SecureRandom rgen = new SecureRandom();
            // nextInt(359) gives a hue from 0 to 358, with saturation and value at 1 and alpha 150
            // of 255; a new SecureRandom is created on each call.
            return Color.HSVToColor(150, new float[]{rgen.nextInt(359), 1.0F, 1.0F});
        }

        public class ViewHolder extends RecyclerView.ViewHolder {
            ImageView img_Availableprofile;
            TextView tvAvailableLookingForaDate;
            TextView tvAvailableInterested;
            TextView tvAvailableNotInterested;

            public ViewHolder(View itemView) {
                super(itemView);
                img_Availableprofile = (ImageView) itemView.findViewById(R.id.img_Availableprofile);
                tvAvailableLookingForaDate = (TextView) itemView.findViewById(R.id.tvAvailableLookingForaDate);
                tvAvailableInterested = (TextView) itemView.findViewById(R.id.tvAvailableInterested);
                tvAvailableNotInterested = (TextView) itemView.findViewById(R.id.tvAvailableNotInterested);
            }
        }
    }
}
