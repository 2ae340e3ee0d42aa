/*
 * Shows the request entries returned by the friend-list service as a scrolling list with a count,
 * and opens the dashboard for a tapped row. When created, it reuses the lists cached in static
 * fields of ProspectsMainActivity if they exist. Otherwise getFriendList posts the user id, stores
 * the friends, pending and request lists in those static fields and fills the view, and
 * getPassedFriendList then loads the passed-user list into the same activity's PassedList. A swipe
 * repeats the fetch without first opening the progress dialog.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_profile.prospects.model.Friends;
import com.norroto.boopsappss.fragment_profile.prospects.model.Pending;
import com.norroto.boopsappss.fragment_profile.prospects.model.PerspectsMain;
import com.norroto.boopsappss.fragment_profile.prospects.model.Request;
import com.norroto.boopsappss.fragment_profile.prospects.passed_model.PassedMain;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class FragmentLikeYou extends Fragment {

    RecyclerView rvLikeYou;
    TextView tvLikeYouMsg,tvLikeYouCount;
    LinearLayout llLikeYou;
    /**
     * Set in onAttach and used as the context for the dashboard intent and the passed-list
     * request, so both need the fragment to be attached.
     */
    private Activity mactivity;
    /**
     * Request list from the last successful response handled here; the view reads the copy kept in
     * ProspectsMainActivity.
     */
    ArrayList<Request> LikeYouList;
    private ArrayList<Pending> YouLikeList;
    /**
     * Class-level, so it outlives each fragment instance; it is written together with
     * ProspectsMainActivity.FriendList, which gets the same list.
     */
    public static ArrayList<Friends> FriendList;
    View view;
    private SwipeRefreshLayout Likeyou_swipeContainer;
    public static FragmentLikeYou newInstance(int columnCount) {
        FragmentLikeYou fragment = new FragmentLikeYou();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    private OnFragmentInteractionListener mListener;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_prospects_like_you, container, false);
        rvLikeYou = (RecyclerView)view.findViewById(R.id.rvLikeYou);
        tvLikeYouCount = (TextView)view.findViewById(R.id.tvLikeYouCount);
        rvLikeYou.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvLikeYouMsg = (TextView)view.findViewById(R.id.tvLikeYouMsg);
        llLikeYou = (LinearLayout)view.findViewById(R.id.llLikeYou);

        Likeyou_swipeContainer = (SwipeRefreshLayout)view.findViewById(R.id.Likeyou_swipeContainer);

        // Built after inflation because the handler reads view for the connectivity check; it is
        // handed to each LikeYouRecycleviewAdapter created below.
        mListener=new OnFragmentInteractionListener() {
            @Override
            public void OnLikesYouItemClick(int pos,String UserId) {

                // Without a connection the tap does nothing and shows no message.
                if (Constant.IsInternetAvailable(view.getContext())) {
                    Intent intent = new Intent(mactivity, DashboardActivity.class);
                    intent.putExtra("pos", pos);
                    intent.putExtra("user_id",UserId);
                    // The PROSPECTS constant is both key and value, so the extra holds the same
                    // string it is stored under.
                    intent.putExtra(Constant.PROSPECTS,Constant.PROSPECTS);
                    startActivity(intent);
                }
            }
        };

        // A null static list means no response has been cached, so the server is queried with the
        // dialog shown. A non-null empty list is a cached answer, so it shows tvLikeYouMsg without
        // a request.
        if(ProspectsMainActivity.LikeYouList==null){
            getFriendList(false);
        }
        else{
            if(ProspectsMainActivity.LikeYouList.size()>0) {
                llLikeYou.setVisibility(View.VISIBLE);
                tvLikeYouMsg.setVisibility(View.GONE);

                rvLikeYou.setAdapter(new LikeYouRecycleviewAdapter(ProspectsMainActivity.LikeYouList, mListener));
                // With 3 cached requests, the counter reads "3 Like".
                tvLikeYouCount.setText(String.valueOf(ProspectsMainActivity.LikeYouList.size())+" Like");

            }else{
                llLikeYou.setVisibility(View.GONE);
                tvLikeYouMsg.setVisibility(View.VISIBLE);
            }
        }

        // The spinner is stopped right after the request is queued, not when the answer arrives,
        // because Ion runs the callback later.
        Likeyou_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {

                refreshItems();

            }

            void refreshItems() {
                getFriendList(true);

                onItemsLoadComplete();
            }

            void onItemsLoadComplete() {
                // Stop refresh animation
                Likeyou_swipeContainer.setRefreshing(false);
            }


        });


        return view;
    }

    /**
     * A swipe passes refresh true; the swipe spinner already shows progress, so an open dialog is
     * closed instead of a new one being opened.
     */
    private void getFriendList(boolean refresh) {

        if(refresh){
            Utils.dismiss_dialog();
        }else{
            Utils.show_dialog(getActivity());
        }
        // Posts user_id from UserInfo and maps the reply onto PerspectsMain; the callback runs
        // after this method has returned.
        Ion.with(getActivity())
                .load(Base_URL.GET_FRIEND_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PerspectsMain.class)
                .setCallback(
                        new FutureCallback<PerspectsMain>() {
                            @Override
                            public void onCompleted(Exception e, PerspectsMain result) {
                                Utils.dismiss_dialog();
                                // A network or parse failure, or a null result, ends here with the
                                // dialog closed and every list left as it was.
                                if (e == null && result != null) {
                                    // Only an error code of "0" in the first error entry leads to
                                    // reading the data. Any other code leaves the lists alone but
                                    // still requests the passed list.
                                    if (result.getError()[0].getErrorCode().equals("0")) {


                                        // Started before the lists are read, so the passed-list
                                        // request runs while the view below is being updated.
                                        getPassedFriendList();


                                        // Each list is copied to ProspectsMainActivity only when
                                        // present, so a missing list keeps the value from an
                                        // earlier response.
                                        if (result.getData().getFriends() != null) {
                                            FriendList = result.getData().getFriends();
                                            ProspectsMainActivity.FriendList = FriendList;
                                        }

                                        if (result.getData().getPending() != null) {
                                            YouLikeList = result.getData().getPending();
                                            ProspectsMainActivity.YouLikeList = YouLikeList;
                                        }

                                        // Only the request list drives this fragment's view; if it
                                        // is absent, the screen keeps whatever it showed before.
                                        if (result.getData().getRequest() != null) {
                                            LikeYouList = result.getData().getRequest();
                                            ProspectsMainActivity.LikeYouList = LikeYouList;

                                            if(ProspectsMainActivity.LikeYouList.size()>0) {
                                                llLikeYou.setVisibility(View.VISIBLE);
                                                tvLikeYouMsg.setVisibility(View.GONE);
                                                rvLikeYou.setAdapter(new LikeYouRecycleviewAdapter(ProspectsMainActivity.LikeYouList, mListener));

                                                tvLikeYouCount.setText(String.valueOf(ProspectsMainActivity.LikeYouList.size())+" Like");

                                            }else{
                                                llLikeYou.setVisibility(View.GONE);
                                                tvLikeYouMsg.setVisibility(View.VISIBLE);
                                            }
                                        }
                                        Utils.dismiss_dialog();
                                    }
                                    else{
                                            getPassedFriendList();


                                    }

                                }

                            }
                        }
                );
    }
    /**
     * Uses mactivity as the context and stores the reply in ProspectsMainActivity.PassedList when
     * the code is "0" and data is present. Any other outcome only closes the dialog and keeps the
     * earlier list.
     */
    private void getPassedFriendList() {

        Utils.show_dialog(mactivity);
        Ion.with(mactivity)
                .load(Base_URL.GET_PASSED_USER_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PassedMain.class)
                .setCallback(
                        new FutureCallback<PassedMain>() {
                            @Override
                            public void onCompleted(Exception e, PassedMain result) {
                                Utils.dismiss_dialog();
                                if (e == null && result != null) {
                                    if (result.getError()[0].getErrorCode().equals("0")) {
                                        if (result.getData() != null) {
                                            ProspectsMainActivity.PassedList = result.getData();
                                        }
                                    }
                                }
                            }
                        }
                );
    }
    /**
     * Runs before onCreateView, so mactivity is set before a row tap or a response can use it.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mactivity = activity;
    }


    /**
     * Row-tap contract passed to the adapter; the implementation in onCreateView opens the
     * dashboard for the tapped user.
     */
    public interface OnFragmentInteractionListener
    {
        void OnLikesYouItemClick(int pos, String user_id);
    }

}
