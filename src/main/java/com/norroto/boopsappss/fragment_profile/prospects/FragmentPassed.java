/*
 * Shows the users the current user has passed on in a RecyclerView with a count label, or a
 * message when there are none. The list is cached in the static ProspectsMainActivity.PassedList.
 * onCreateView renders from that cache and calls the server only when it is null. When a reply to
 * getPassedFriendList parses, its callback also runs getFriendList, which refreshes the friends,
 * you-like and like-you caches in the same pass. Tapping a row opens DashboardActivity for that
 * user through the listener given to the adapter.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import com.norroto.boopsappss.webServices.Base_URL;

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
import com.norroto.boopsappss.fragment_profile.prospects.model.PerspectsMain;
import com.norroto.boopsappss.fragment_profile.prospects.passed_model.PassedData;
import com.norroto.boopsappss.fragment_profile.prospects.passed_model.PassedMain;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

/**
 * Passed Fragment
 */
public class FragmentPassed extends Fragment {
    RecyclerView rvPassed;
    TextView tvPassedCount, tvPassedMsg;
    LinearLayout llPassedYou;
    ArrayList<PassedData> PassedList;
    private SwipeRefreshLayout Passed_swipeContainer;

    OnFragmentInteractionListener mListener;
    View view;

    public static FragmentPassed newInstance(int columnCount) {
        FragmentPassed fragment = new FragmentPassed();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        view = inflater.inflate(R.layout.fragment_prospects_passed, container, false);
        rvPassed = (RecyclerView) view.findViewById(R.id.rvPassed);
        tvPassedCount = (TextView) view.findViewById(R.id.tvPassedCount);
        rvPassed.setLayoutManager(new LinearLayoutManager(getActivity()));
        tvPassedMsg = (TextView) view.findViewById(R.id.tvPassedMsg);
        llPassedYou = (LinearLayout) view.findViewById(R.id.llPassedYou);


        // Handed to each PassedRecycleviewAdapter created below, which receives it to report row
        // taps.
        mListener = new OnFragmentInteractionListener() {

            @Override
            public void OnPassedItemClick(int pos, String UserId) {
                // With no connection the tap does nothing. Otherwise DashboardActivity receives
                // the position, the user id and a PROSPECTS extra whose value is the key itself.
                if (Constant.IsInternetAvailable(view.getContext())) {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    intent.putExtra("pos", pos);
                    intent.putExtra("user_id", UserId);
                    intent.putExtra(Constant.PROSPECTS, Constant.PROSPECTS);
                    startActivity(intent);
                }
            }
        };
        Passed_swipeContainer = (SwipeRefreshLayout) view.findViewById(R.id.Passed_swipeContainer);
        Passed_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }

            // The request is asynchronous, so the spinner stops as soon as the request is queued,
            // not when the reply arrives.
            void refreshItems() {
                // Load items
                getPassedFriendList(true);

                // Load complete
                onItemsLoadComplete();
            }

            void onItemsLoadComplete() {
                // Stop refresh animation
                Passed_swipeContainer.setRefreshing(false);
            }
        });
        // Three cache states: null means nothing has been loaded yet, so fetch with the dialog; a
        // non-empty list renders at once; an empty list shows the message without a request.
        if (ProspectsMainActivity.PassedList == null) {
            getPassedFriendList(false);
        } else if (ProspectsMainActivity.PassedList.size() > 0) {
            llPassedYou.setVisibility(View.VISIBLE);
            tvPassedMsg.setVisibility(View.GONE);

            rvPassed.setAdapter(new PassedRecycleviewAdapter(ProspectsMainActivity.PassedList, mListener));
            // The label is the size followed by " Passed", so three entries give "3 Passed".
            tvPassedCount.setText(String.valueOf(ProspectsMainActivity.PassedList.size()) + " Passed");
        } else {
            llPassedYou.setVisibility(View.GONE);
            tvPassedMsg.setVisibility(View.VISIBLE);
        }


        return view;
    }


    public interface OnFragmentInteractionListener {
        void OnPassedItemClick(int pos, String UserId);
    }


    /**
     * refresh is true for pull-to-refresh, where the spinner already shows progress, so the dialog
     * is dismissed rather than shown; on a first load the callback dismisses it.
     */
    private void getPassedFriendList(boolean refresh) {
        if (refresh) {
            Utils.dismiss_dialog();
        } else {
            Utils.show_dialog(getActivity());
        }
        Ion.with(getActivity()).load(Base_URL.GET_PASSED_USER_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PassedMain.class)
                .setCallback(new FutureCallback<PassedMain>() {
                    @Override
                    public void onCompleted(Exception e, PassedMain result) {
                        Utils.dismiss_dialog();
                        if (e == null && result != null) {
                            // Only the first error entry is read. "0" means success; any other
                            // code skips rendering and only runs getFriendList.
                            if (result.getError()[0].getErrorCode().equals("0")) {
                                // Runs its own request, so the passed list below renders without
                                // waiting for it.
                                getFriendList();
                                if (result.getData().size() > 0) {
                                    llPassedYou.setVisibility(View.VISIBLE);
                                    tvPassedMsg.setVisibility(View.GONE);

                                    // The reply becomes both the field and the shared cache, so a
                                    // later onCreateView takes the cached branch and skips the
                                    // request.
                                    PassedList = result.getData();
                                    ProspectsMainActivity.PassedList = PassedList;

                                    rvPassed.setAdapter(new PassedRecycleviewAdapter(PassedList, mListener));
                                    tvPassedCount.setText(String.valueOf(PassedList.size()) + " Passed");
                                } else {
                                    // An empty reply hides the list but does not touch the cache.
                                    // A still-null cache makes the next onCreateView fetch again,
                                    // and an older non-empty one stays.
                                    llPassedYou.setVisibility(View.GONE);
                                    tvPassedMsg.setVisibility(View.VISIBLE);
                                }
                                Utils.dismiss_dialog();
                            } else {
                                getFriendList();
                            }

                        }

                    }
                });
    }

    /**
     * Refreshes the three other caches in ProspectsMainActivity without touching this fragment's
     * views.
     */
    private void getFriendList() {
        // The answer can come after the tab was replaced; the fragment then has no activity.
        if (getActivity() == null) return;
        Utils.show_dialog(getActivity());
        Ion.with(getActivity()).load(Base_URL.GET_FRIEND_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PerspectsMain.class)
                .setCallback(new FutureCallback<PerspectsMain>() {
                    @Override
                    public void onCompleted(Exception e, PerspectsMain result) {
                        Utils.dismiss_dialog();

                        if (e == null && result != null) {
                            // A non-zero code leaves all three caches unchanged. On success each
                            // list is replaced only when the reply carries it.
                            if (result.getError()[0].getErrorCode().equals("0")) {
                                if (result.getData().getFriends() != null)
                                    ProspectsMainActivity.FriendList = result.getData().getFriends();
                                if (result.getData().getPending() != null)
                                    ProspectsMainActivity.YouLikeList = result.getData().getPending();
                                if (result.getData().getRequest() != null)
                                    ProspectsMainActivity.LikeYouList = result.getData().getRequest();

                            }


                        }

                    }
                });
    }
}
