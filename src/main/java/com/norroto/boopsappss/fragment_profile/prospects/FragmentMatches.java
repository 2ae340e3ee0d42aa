/*
 * Shows the friends list from the friend-list service as a scrolling list with a match count, and
 * opens the dashboard for a tapped row. When ProspectsMainActivity's static FriendList is already
 * set, it is reused; otherwise, and on each swipe, getFriendList posts the user id and stores the
 * friends, pending and request lists in those static fields. It fills the view from the friends
 * list and then has getPassedFriendList load ProspectsMainActivity.PassedList. Because the cache
 * sits in static fields, a response handled by FragmentLikeYou also feeds this tab, and a response
 * handled here feeds that tab too.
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

public class FragmentMatches extends Fragment {
    private Activity mactivity;
    View view;
    RecyclerView rvMatch;
    TextView tvMatchMsg,tvMatchesCount;
    LinearLayout llMatch;
    private ArrayList<Request> LikeYouList;
    private ArrayList<Pending> YouLikeList;
    /**
     * Static, and separate from FragmentLikeYou.FriendList, though both receive the friends list
     * from their responses; the view here reads ProspectsMainActivity.FriendList.
     */
    public static ArrayList<Friends> FriendList;
    private SwipeRefreshLayout Matches_swipeContainer;
    public static FragmentMatches newInstance(int columnCount) {
        FragmentMatches fragment = new FragmentMatches();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }
    /**
     * Assigned in onCreateView and given to every MatchRecycleviewAdapter built there or in the
     * response callback.
     */
    OnFragmentInteractionListener mListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_prospects_matches, container, false);

             rvMatch = (RecyclerView) view.findViewById(R.id.rvMatch);

        tvMatchesCount = (TextView) view.findViewById(R.id.tvMatchesCount);
        tvMatchMsg = (TextView)view.findViewById(R.id.tvMatchMsg);
        llMatch = (LinearLayout)view.findViewById(R.id.llMatch);

        rvMatch.setLayoutManager(new LinearLayoutManager(getActivity()));

        Matches_swipeContainer = (SwipeRefreshLayout)view.findViewById(R.id.Matches_swipeContainer);

        // Created after inflation because the tap handler reads view to check connectivity before
        // launching.
        mListener=new OnFragmentInteractionListener() {
            @Override
            public void OnMatchesItemClick(int pos,String UserId) {

                if (Constant.IsInternetAvailable(view.getContext())) {
                    // getContext() gives the host activity while the fragment is attached, so the
                    // intent has the same origin as one built from mactivity.
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    intent.putExtra("pos", pos);
                    intent.putExtra("user_id",UserId);
                    // PROSPECTS is both key and value, so the extra holds the same string it is
                    // stored under.
                    intent.putExtra(Constant.PROSPECTS,Constant.PROSPECTS);
                    startActivity(intent);
                }
            }
        };
        // The spinner stops as soon as the request is queued; the list and counter change later,
        // when the callback runs.
        Matches_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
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
                Matches_swipeContainer.setRefreshing(false);
            }
        });
        // Null means neither prospects tab has stored a friend-list response yet, so the server is
        // queried. An empty list is a stored answer, so it shows tvMatchMsg with no request.
        if(ProspectsMainActivity.FriendList==null){
            getFriendList(false);
        }
        else{
            if(ProspectsMainActivity.FriendList.size()>0) {
                llMatch.setVisibility(View.VISIBLE);
                tvMatchMsg.setVisibility(View.GONE);

                    rvMatch.setAdapter(new MatchRecycleviewAdapter(ProspectsMainActivity.FriendList, mListener));
                // With 2 cached friends, the counter reads "2 MATCH".
                tvMatchesCount.setText(String.valueOf(ProspectsMainActivity.FriendList.size())+" MATCH");


            }else{
                llMatch.setVisibility(View.GONE);
                tvMatchMsg.setVisibility(View.VISIBLE);
            }
        }
        return view;
    }

    /**
     * With refresh true, the swipe spinner is the progress cue, so a leftover dialog is closed
     * instead of a new one being opened.
     */
    private void getFriendList(boolean refresh) {

        if(refresh){
            Utils.dismiss_dialog();
        }else{
            Utils.show_dialog(getActivity());
        }
        // Sends user_id from UserInfo and maps the reply onto PerspectsMain; this method returns
        // before the callback runs.
        Ion.with(getActivity())
                .load(Base_URL.GET_FRIEND_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PerspectsMain.class)
                .setCallback(
                        new FutureCallback<PerspectsMain>() {
                            @Override
                            public void onCompleted(Exception e, PerspectsMain result) {

                                Utils.dismiss_dialog();
                                // A network or parse failure, or a null result, leaves every list
                                // and the view untouched after the dialog closes.
                                if (e == null&& result!=null) {
                                    // The code is read from the first error entry. Only "0" leads
                                    // to the data, and any other code still starts the passed-list
                                    // fetch.
                                    if (result.getError()[0].getErrorCode().equals("0")) {

                                        // Queued before the lists are handled, so the passed-list
                                        // reply may arrive before or after the view below is
                                        // updated.
                                        getPassedFriendList();


                                        // Friends drive this tab; when the list is absent, the
                                        // previous adapter and count stay on screen.
                                        if (result.getData().getFriends() != null) {
                                            FriendList = result.getData().getFriends();
                                            ProspectsMainActivity.FriendList = FriendList;
                                            if(ProspectsMainActivity.FriendList.size()>0) {
                                                llMatch.setVisibility(View.VISIBLE);
                                                tvMatchMsg.setVisibility(View.GONE);

                                                   rvMatch.setAdapter(new MatchRecycleviewAdapter(ProspectsMainActivity.FriendList, mListener));
                                                tvMatchesCount.setText(String.valueOf(ProspectsMainActivity.FriendList.size())+" MATCH");

                                            }else{
                                                llMatch.setVisibility(View.GONE);
                                                tvMatchMsg.setVisibility(View.VISIBLE);
                                            }

                                        }

                                        // Pending and request lists are only stored for the other
                                        // screens; this fragment never displays them.
                                        if (result.getData().getPending() != null) {
                                            YouLikeList = result.getData().getPending();
                                            ProspectsMainActivity.YouLikeList = YouLikeList;
                                        }

                                        // Written only when present, so a reply without requests
                                        // keeps the list cached by an earlier response.
                                        if (result.getData().getRequest() != null) {
                                            LikeYouList = result.getData().getRequest();
                                            ProspectsMainActivity.LikeYouList = LikeYouList;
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
     * Row-tap contract given to MatchRecycleviewAdapter; the implementation in onCreateView opens
     * the dashboard for the tapped user.
     */
    public interface OnFragmentInteractionListener
    {
        void OnMatchesItemClick(int pos, String user_id);

    }
    /**
     * Keeps the host activity as soon as the fragment attaches, before onCreateView runs.
     */
    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        mactivity = activity;
    }

    /**
     * Fills ProspectsMainActivity.PassedList when the reply has code "0" and non-null data. Any
     * other outcome only closes the dialog and keeps the earlier list.
     */
    private void getPassedFriendList() {
        // The answer can come after the tab was replaced; the fragment then has no activity.
        if (getActivity() == null) return;
        Utils.show_dialog(getActivity());
        Ion.with(getActivity())
                .load(Base_URL.GET_PASSED_USER_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PassedMain.class)
                .setCallback(
                        new FutureCallback<PassedMain>() {
                            @Override
                            public void onCompleted(Exception e, PassedMain result) {
                                // Closed first, so the dialog disappears on every outcome,
                                // including a failed request.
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
}
