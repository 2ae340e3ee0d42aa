/*
 * Shows the users the current user has liked, taken from the pending list of the friend-list
 * reply, in a RecyclerView with a count, or a message when there are none. Like the passed tab, it
 * renders from the static ProspectsMainActivity.YouLikeList when that is set and fetches only when
 * it is null. The getFriendList callback fills the friends, pending and request caches and also
 * runs getPassedFriendList to fill the passed cache. The listener opens DashboardActivity for a
 * tapped row. For the message action, it records the chosen entry in static fields and closes the
 * host activity.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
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

/**
 * You Like Fragment
 */
public class FragmentYouLike extends Fragment {
    RecyclerView rvYouLike;
    TextView tvYouLikeCount, tvYouLikeMsg;
    LinearLayout llYouLike;
    private ArrayList<Request> LikeYouList;
    private ArrayList<Pending> YouLikeList;
    /**
     * Static, so it outlives this fragment. It is set from the friends list of each successful
     * reply and mirrored into ProspectsMainActivity.FriendList.
     */
    public static ArrayList<Friends> FriendList;
    /**
     * Set together with isFromYouLikeFrag by OnMessageClick just before the host activity
     * finishes; being static, both survive that activity. Nothing in this file resets either one.
     */
    public static Pending pendingYouLike;
    private SwipeRefreshLayout YouLike_swipeContainer;
    public static boolean isFromYouLikeFrag = false;

    OnFragmentInteractionListener mListener;
    View view;

    public static FragmentYouLike newInstance(int columnCount) {
        FragmentYouLike fragment = new FragmentYouLike();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_prospects_you_like, container, false);
        rvYouLike = (RecyclerView) view.findViewById(R.id.rvYouLike);
        tvYouLikeCount = (TextView) view.findViewById(R.id.tvYouLikeCount);
        rvYouLike.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvYouLikeMsg = (TextView) view.findViewById(R.id.tvYouLikeMsg);
        llYouLike = (LinearLayout) view.findViewById(R.id.llYouLike);
        YouLike_swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.YouLike_swipeContainer);

        mListener = new OnFragmentInteractionListener() {

            @Override
            public void OnYouLikeItemClick(int pos, String UserId) {
                // With no connection the tap is ignored. Otherwise DashboardActivity receives the
                // position, the user id and a PROSPECTS extra whose value is the key itself.
                if (Constant.IsInternetAvailable(view.getContext())) {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    intent.putExtra("pos", pos);
                    intent.putExtra("user_id", UserId);
                    intent.putExtra(Constant.PROSPECTS, Constant.PROSPECTS);
                    startActivity(intent);
                }
            }


            @Override
            public void OnMessageClick(int pos, Pending pending) {
                isFromYouLikeFrag = true;
                pendingYouLike = pending;
                // Requires the host to be ProspectsMainActivity; any other host makes this cast
                // throw ClassCastException.
                ProspectsMainActivity prospectsMainActivity = (ProspectsMainActivity) getActivity();
                prospectsMainActivity.finish();
            }
        };
        YouLike_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }

            // The request is asynchronous, so the spinner stops as soon as it is queued, not when
            // the reply arrives.
            void refreshItems() {
                // Load items
                getFriendList(true);

                // Load complete
                onItemsLoadComplete();
            }

            void onItemsLoadComplete() {
                // Stop refresh animation
                YouLike_swipeContainer.setRefreshing(false);
            }
        });
        // null means nothing has been loaded yet, so fetch with the dialog. A non-empty cache
        // renders at once, and an empty one shows the message without a request.
        if (ProspectsMainActivity.YouLikeList == null) {
            getFriendList(false);
        } else if (ProspectsMainActivity.YouLikeList.size() > 0) {
            llYouLike.setVisibility(View.VISIBLE);
            tvYouLikeMsg.setVisibility(View.GONE);

            rvYouLike.setAdapter(new YouLikeRecycleviewAdapter(ProspectsMainActivity.YouLikeList, mListener));
            // The label is the size followed by " Like", so two entries give "2 Like".
            tvYouLikeCount.setText(String.valueOf(ProspectsMainActivity.YouLikeList.size()) + " Like");
        } else {
            llYouLike.setVisibility(View.GONE);
            tvYouLikeMsg.setVisibility(View.VISIBLE);
        }


        return view;
    }


    public interface OnFragmentInteractionListener {
        void OnMessageClick(int pos, Pending pending);


        void OnYouLikeItemClick(int pos, String UserId);
    }


    /**
     * On pull-to-refresh the spinner shows progress, so the dialog is dismissed instead of shown.
     * On a first load the dialog is shown and the callback dismisses it.
     */
    private void getFriendList(boolean refresh) {
        if (refresh) {
            Utils.dismiss_dialog();
        } else {
            Utils.show_dialog(getActivity());
        }
        Ion.with(getActivity()).load(Base_URL.GET_FRIEND_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PerspectsMain.class)
                .setCallback(new FutureCallback<PerspectsMain>() {
                    @Override
                    public void onCompleted(Exception e, PerspectsMain result) {
                        Utils.dismiss_dialog();
                        if (e == null && result != null) {
                            // Only the first error entry is read, and "0" means success. A
                            // non-zero code skips every list update but still fetches the passed
                            // list.
                            if (result.getError()[0].getErrorCode().equals("0")) {
                                Log.e("dataList", "" + result.getData());
                                // Runs its own request before the lists below are stored, so both
                                // replies are handled independently.
                                getPassedFriendList();

                                // Each list is replaced only when the reply carries it; a missing
                                // list keeps its previous value in both the field and the shared
                                // cache.
                                if (result.getData().getFriends() != null) {
                                    FriendList = result.getData().getFriends();
                                    ProspectsMainActivity.FriendList = FriendList;
                                }
                                // The views change only in this branch. A reply without a pending
                                // list leaves the tab exactly as it was, with no adapter set if
                                // this was the first load.
                                if (result.getData().getPending() != null) {
                                    YouLikeList = result.getData().getPending();
                                    ProspectsMainActivity.YouLikeList = YouLikeList;
                                    if (ProspectsMainActivity.YouLikeList.size() > 0) {
                                        llYouLike.setVisibility(View.VISIBLE);
                                        tvYouLikeMsg.setVisibility(View.GONE);
                                        rvYouLike.setAdapter(new YouLikeRecycleviewAdapter(ProspectsMainActivity.YouLikeList, mListener));
                                        tvYouLikeCount.setText(String.valueOf(ProspectsMainActivity.YouLikeList.size()) + " Like");
                                    } else {
                                        llYouLike.setVisibility(View.GONE);
                                        tvYouLikeMsg.setVisibility(View.VISIBLE);
                                    }
                                }
                                if (result.getData().getRequest() != null) {
                                    LikeYouList = result.getData().getRequest();
                                    ProspectsMainActivity.LikeYouList = LikeYouList;

                                }

                                Utils.dismiss_dialog();

                            } else {
                                getPassedFriendList();
                            }

                        }


                    }
                });
    }

    /**
     * Only fills ProspectsMainActivity.PassedList and draws nothing; the passed tab reads that
     * cache when it next creates its view.
     */
    private void getPassedFriendList() {
        // The answer can come after the tab was replaced; the fragment then has no activity.
        if (getActivity() == null) return;
        Utils.show_dialog(getActivity());
        Ion.with(getActivity()).load(Base_URL.GET_PASSED_USER_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PassedMain.class)
                .setCallback(new FutureCallback<PassedMain>() {
                    @Override
                    public void onCompleted(Exception e, PassedMain result) {
                        Utils.dismiss_dialog();

                        // A failed call, a non-zero code or a null list leaves the cached passed
                        // list unchanged.
                        if (e == null && result != null && result.getError()[0].getErrorCode().equals("0")) {
                            if (result.getData() != null) {
                                Log.e("data", "" + result.getData());

                                ProspectsMainActivity.PassedList = result.getData();
                            }

                        }


                    }
                });
    }
}
