/*
 * Shows the dates available to the current user, loaded from GET_AVAILABLE_DATES_DATA using the
 * filter values in PrivacyPreferance and the app preferences. onCreateView builds the list and a
 * listener for row, profile, filter and message taps. It then reloads when
 * DateFragmentMain.isRefresh is set, fetches when DateFragmentMain.dataArrayList is null, or
 * rebuilds the list from that cached list. Each successful load writes its list back to that cache
 * and goes through setAdapterAndDecor, which swaps the static adapter and sticky header
 * decoration. Pull-to-refresh reloads through savefilter without the progress dialog.
 */
package com.norroto.boopsappss.fragment_date;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.DefaultItemAnimator;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Data;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.MyPojoAvailable;
import com.norroto.boopsappss.fragment_date.adpter.StickyHeaderDecoration;
import com.norroto.boopsappss.fragment_date.adpter.mRecyclerviewAvailableAdapter;
import com.norroto.boopsappss.fragment_msg.MassageMainFragment;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;

public class FragmentAvailable extends Fragment implements RecyclerView.OnItemTouchListener {
    private OnFragmentInteractionListener mListener;
    private SwipeRefreshLayout Available_swipeContainer;
    private FragmentManager fragmentManager;
    LinearLayoutManager linearLayoutManager;
    /**
     * Static so other classes can reach them; each setAdapterAndDecor call replaces adapter and
     * decor, so they point at the most recent load made by any instance.
     */
    public static RecyclerView rvAvailable;
    public static mRecyclerviewAvailableAdapter adapter;
    public static StickyHeaderDecoration decor;
    public static Data avilabledata;
    LinearLayout llAvailable;
    /**
     * Set to true by the replacefragment callback before the message screen is opened; nothing in
     * this class sets it back to false.
     */
    public static boolean isFromSvailable = false;
    /**
     * Last list received from the server; the same reference is stored in
     * DateFragmentMain.dataArrayList, so changes to one show in the other.
     */
    ArrayList<Data> Availabledatesarr;
    RecyclerView.LayoutManager manager;
    FrameLayout.LayoutParams lpt;

    int pastVisiblesItems, visibleItemCount, totalItemCount;
    private boolean loading = true;

    TextView tv_msg;

    public FragmentAvailable() {
        // Required empty public constructor
    }

    public static FragmentAvailable newInstance(String param1, String param2) {
        FragmentAvailable fragment = new FragmentAvailable();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, final ViewGroup container,
                             Bundle savedInstanceState) {

        final View v = inflater.inflate(R.layout.fragment_fragment_available, container, false);

        Available_swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.Available_swipeContainer);

        llAvailable = (LinearLayout) v.findViewById(R.id.llavailable);
        rvAvailable = (RecyclerView) v.findViewById(R.id.rvAvailable);
        linearLayoutManager = new LinearLayoutManager(getActivity());

        Available_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });


        tv_msg = (TextView) v.findViewById(R.id.tv_msg);

        // Fixed size tells RecyclerView that adapter changes do not change the list's own bounds,
        // so it can skip remeasuring itself.
        rvAvailable.setHasFixedSize(true);
        rvAvailable.setItemAnimator(new DefaultItemAnimator());
        rvAvailable.setLayoutManager(linearLayoutManager);

        // onAttach runs before onCreateView, so this assignment replaces any listener onAttach
        // took from the activity; this instance is the one setAdapterAndDecor hands to the
        // adapter.
        mListener = new OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void OnItemClick(Data data, int pos) {
                // With no connection the tap does nothing; otherwise DateActivity opens with the
                // row's Data, its position and the "available" marker, and the slide animations
                // replace the default transition.
                if (Constant.IsInternetAvailable(v.getContext())) {
                    Intent i = new Intent(getContext(), DateActivity.class);
                    i.putExtra("data", data);
                    i.putExtra("available", "available");
                    i.putExtra("pos", pos);
                    getContext().startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                }
            }

            @Override
            public void OnAvailabelProfileClick(int pos, String UserId) {
                // Opens the dashboard for the tapped user's id, also tagged "available"; without a
                // connection the tap is ignored.
                if (Constant.IsInternetAvailable(v.getContext())) {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    intent.putExtra("pos", pos);
                    intent.putExtra("user_id", UserId);
                    intent.putExtra("available", "available");
                    startActivity(intent);
                }
            }

            @Override
            public void OnFilterClick() {
                // Unlike the row and profile handlers, this one opens the filter settings with no
                // connection check.
                Intent intent = new Intent(getContext(), Date_Setting_Activity.class);
                startActivity(intent);
                getActivity().overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
            }

            @Override
            public void replacefragment(int pos, Data data) {
                // Set before the transaction; because commit runs later, the flag is already true
                // when the message fragment is created.
                isFromSvailable = true;
                addFragment(MainDateFragment.conatiner_mainDateFragment.getId(), new MassageMainFragment(), MassageMainFragment.class.getSimpleName());
            }
        };

        // The flag is cleared by whichever fragment reads it first (FragmentConfirm clears it
        // too), so only that one forces a reload and the other uses its cache.
        if (DateFragmentMain.isRefresh) {
            DateFragmentMain.isRefresh = false;
            refreshItems();
        } else {
            // Null means no successful load has been stored yet, or the last filtered load was
            // rejected, since savefilter sets the cache to null on a non-zero error code.
            if (DateFragmentMain.dataArrayList == null) {
                savefilter(false);
            } else {
                if (DateFragmentMain.dataArrayList.size() > 0) {
                    llAvailable.setVisibility(View.VISIBLE);
                    tv_msg.setVisibility(View.GONE);
                    setAdapterAndDecor(rvAvailable, DateFragmentMain.dataArrayList);
                } else {
                    // An empty cached list still gets a fresh adapter so rows from an earlier load
                    // are cleared before the message is shown.
                    setAdapterAndDecor(rvAvailable, DateFragmentMain.dataArrayList);
                    llAvailable.setVisibility(View.GONE);
                    tv_msg.setVisibility(View.VISIBLE);
                }
            }
        }

        return v;
    }


    /**
     * replace removes whatever fragment is in the container. commit is asynchronous and throws
     * IllegalStateException if it runs after the activity has saved its state. The manager is the
     * one that holds the dates screen (MainDateFragment's), so it can replace that screen.
     */
    public void addFragment(int id, Fragment fragment, String simpleName) {
        // getParentFragment() is used without a null check, so this only works while this fragment
        // is nested inside another fragment.
        fragmentManager = getParentFragment().getFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.replace(id, fragment, simpleName);
        tran.commit();
    }

    void refreshItems() {
        // The spinner is stopped right after the request is sent, not when the answer arrives; the
        // success callback stops it again.
        savefilter(true);
        onItemsLoadComplete();
    }

    void onItemsLoadComplete() {
        Available_swipeContainer.setRefreshing(false);
    }


    /**
     * pullToRefresh: the swipe spinner shows progress there, so any dialog is
     * dismissed instead of shown.
     */
    private void getAvailable(boolean pullToRefresh) {
        if (pullToRefresh) {
            Utils.dismiss_dialog();
        } else {
            Utils.show_dialog(getActivity());
        }
        // Posts only user_id, so this load ignores the saved filters that savefilter sends.
        Ion.with(this)
                .load(Base_URL.GET_AVAILABLE_DATES_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(MyPojoAvailable.class).setCallback(new FutureCallback<MyPojoAvailable>() {
            @Override
            public void onCompleted(Exception e, MyPojoAvailable result) {
                Utils.dismiss_dialog();

                if (e == null) {
                    // Success means the first error entry's code is "0"; any other code leaves
                    // both the list and the cache as they were.
                    if (result != null && result.getError()[0].getErrorCode().equals("0")) {
                        Availabledatesarr = result.getData();
                        DateFragmentMain.dataArrayList = Availabledatesarr;

                        // An empty result only swaps the views; the previous adapter stays on the
                        // list behind the hidden layout.
                        if (Availabledatesarr.size() > 0) {
                            setAdapterAndDecor(rvAvailable, Availabledatesarr);
                            llAvailable.setVisibility(View.VISIBLE);
                            tv_msg.setVisibility(View.GONE);
                        } else {
                            llAvailable.setVisibility(View.GONE);
                            tv_msg.setVisibility(View.VISIBLE);
                        }
                        onItemsLoadComplete();
                    } else {
                        Utils.dismiss_dialog();
                    }
                }
            }
        });
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }

    }

    /**
     * Called after every successful load and when rebuilding from the cache, so each call builds a
     * new adapter around the given list.
     */
    protected void setAdapterAndDecor(RecyclerView list, ArrayList<Data> availabledatesarr) {
        adapter = new mRecyclerviewAvailableAdapter(availabledatesarr, getActivity(), mListener);
        // The old decoration must be removed while the static field still refers to it; once decor
        // is reassigned the old one could no longer be removed and would keep drawing headers from
        // the old adapter.
        list.removeItemDecoration(decor);
        decor = new StickyHeaderDecoration(adapter);
        setHasOptionsMenu(false);

        list.setAdapter(adapter);
        // Inserted at index 0, ahead of any other decorations already on the list.
        list.addItemDecoration(decor, 0);

    }

    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Only an activity implementing the interface is taken; onCreateView then replaces it with
        // its own listener.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared on detach so onButtonPressed, which checks for null, sends nothing to a detached
        // host.
        mListener = null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
        // A touch landing on no item view, such as the empty space below the last row, is
        // intercepted so the following events go to onTouchEvent; touches on a row return false
        // and reach the row.
        View v = rv.findChildViewUnder(e.getX(), e.getY());
        if (v == null)
            return true;
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        if (e.getAction() == MotionEvent.ACTION_UP) {
            // On finger lift, looks up which sticky header, if any, is drawn under the touch
            // point.
            View v = decor.findHeaderViewUnder(e.getX(), e.getY());

            if (v instanceof TextView) {
            }
        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Loads available dates filtered by the saved date settings. pullToRefresh is as in
     * getAvailable.
     */
    public void savefilter(boolean pullToRefresh) {
        if (pullToRefresh) {
            Utils.dismiss_dialog();
        } else {
            Utils.show_dialog(getActivity());
        }

        // One slot per orientation, empty when not selected; with only Gay Men and Bisexual Women
        // selected the list is ["", "", "Gay Men", "", "", "Bisexual Women"] before the removal
        // below.
        ArrayList<String> strings = new ArrayList<>();
        strings.add(PrivacyPreferance.isDtStraigntmen() ? "Straight Men" : "");
        strings.add(PrivacyPreferance.isDtStraigntwomen() ? "Straight Women" : "");
        strings.add(PrivacyPreferance.isDtGayMen() ? "Gay Men" : "");
        strings.add(PrivacyPreferance.isDtGayWomen() ? "Gay Women" : "");
        strings.add(PrivacyPreferance.isDtBisexualmen() ? "Bisexual Men" : "");
        strings.add(PrivacyPreferance.isDtBisexualwomen() ? "Bisexual Women" : "");
        // removeAll drops every empty entry, leaving just the selected orientations in their fixed
        // order.
        strings.removeAll(Arrays.asList(""));

        Gson gson = new Gson();
        String json = gson.toJson(strings);
        JsonParser parser = new JsonParser();
        // The round trip yields compact JSON array text, for example ["Gay Men","Bisexual Women"],
        // or [] when nothing is selected; that text is sent as the orientation parameter.
        JsonArray jsonElements = parser.parse(json).getAsJsonArray();
        // Each App.getPrefs() key must match the key the value was saved under exactly, including
        // case such as "Eye color", or the sent value will not be the saved one.
        Ion.with(this)
                .load(Base_URL.GET_AVAILABLE_DATES_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter("intention", App.getPrefs().getValue("Intention"))
                .setBodyParameter("orientation", jsonElements.toString())
                .setBodyParameter("android", "1")
                .setBodyParameter("distance", PrivacyPreferance.getDtDistance())
                .setBodyParameter("ethncicy", App.getPrefs().getValue("Ethnicity"))
                .setBodyParameter("hair_color", App.getPrefs().getValue("Hair Color"))
                .setBodyParameter("eye_color", App.getPrefs().getValue("Eye color"))
                .setBodyParameter("body_type", App.getPrefs().getValue("Body Type"))
                .setBodyParameter("relationship", App.getPrefs().getValue("Relationship Status"))
                .setBodyParameter("occupation", App.getPrefs().getValue("Occupation"))
                .setBodyParameter("income", App.getPrefs().getValue("Income"))
                .setBodyParameter("children", App.getPrefs().getValue("Children"))
                .setBodyParameter("religion", App.getPrefs().getValue("Religion"))
                .setBodyParameter("hair_color", App.getPrefs().getValue("Hair Color"))
                .setBodyParameter("smoke", App.getPrefs().getValue("Smokes"))
                .setBodyParameter("drinks", App.getPrefs().getValue("Drinks"))
                .setBodyParameter("drugs", App.getPrefs().getValue("Drugs"))
                .setBodyParameter("maximum_age", PrivacyPreferance.getDtAgeRange_max())
                .setBodyParameter("minimum_age", PrivacyPreferance.getDtAgeRange_min())
                .setBodyParameter("maximum_height", PrivacyPreferance.getDtHeight_max())
                .setBodyParameter("minimum_height", PrivacyPreferance.getDtHeight_min())
                .setBodyParameter("lat", PrivacyPreferance.getDate_latitude())
                .setBodyParameter("lng", PrivacyPreferance.getDate_longitude())
                .as(MyPojoAvailable.class).setCallback(new FutureCallback<MyPojoAvailable>() {
            @Override
            public void onCompleted(Exception e, MyPojoAvailable result) {
                Utils.dismiss_dialog();
                if (e == null) {
                    // Same success test as getAvailable: the first error entry's code must be "0".
                    if (result != null && result.getError()[0].getErrorCode().equals("0")) {
                        Availabledatesarr = result.getData();
                        DateFragmentMain.dataArrayList = Availabledatesarr;

                        if (Availabledatesarr.size() > 0) {
                            setAdapterAndDecor(rvAvailable, Availabledatesarr);
                            llAvailable.setVisibility(View.VISIBLE);
                            tv_msg.setVisibility(View.GONE);
                        } else {
                            // An empty result still gets a fresh adapter, so rows from the
                            // previous filter disappear before the message is shown.
                            setAdapterAndDecor(rvAvailable, Availabledatesarr);
                            llAvailable.setVisibility(View.GONE);
                            tv_msg.setVisibility(View.VISIBLE);
                        }
                        onItemsLoadComplete();
                    } else {
                        // Clearing the cache makes the next onCreateView fetch again with the
                        // dialog instead of showing stale data; when e is not null only the dialog
                        // is dismissed and the list stays.
                        Availabledatesarr = null;
                        DateFragmentMain.dataArrayList = null;
                        Utils.dismiss_dialog();
                    }
                }
            }
        });
    }


    /**
     * Callbacks passed to mRecyclerviewAvailableAdapter through setAdapterAndDecor; onCreateView
     * supplies the implementation used there.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void OnItemClick(Data data, int pos);

        void OnAvailabelProfileClick(int pos, String UserId);

        void OnFilterClick();

        void replacefragment(int pos, Data data);
    }
}
