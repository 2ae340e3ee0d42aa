/*
 * Shows the signed-in user's pending dates in a swipe-to-refresh list with sticky headers, loaded
 * from a web service by user id. onCreateView wires the list and a click listener, then takes one
 * of three paths: a forced reload when DateFragmentMain.isRefresh is set, a first request when
 * DateFragmentMain.pending_datesarr is null, or a redraw from that cached list. getpending posts
 * the user id and, when the answer's first error code is "0", caches the list and hands it to
 * setAdapterAndDecor. That method builds a fresh adapter and swaps the header decoration.
 * rvPending, adpt and decor are static, so they hold whatever the latest view creation or load
 * set.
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
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.MyPojo_Pending_confirm;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Pending_dates;
import com.norroto.boopsappss.fragment_date.adpter.StickyHeaderDecoration;
import com.norroto.boopsappss.fragment_date.adpter.mRecyclerviewPendingAdapter;
import com.norroto.boopsappss.fragment_msg.MassageMainFragment;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class FragmentPending extends Fragment implements RecyclerView.OnItemTouchListener {

    private OnFragmentInteractionListener mListener;
    public static Pending_dates pending_dates;
    public static RecyclerView rvPending;
    public static mRecyclerviewPendingAdapter adpt;
    RecyclerView.LayoutManager manager;
    ArrayList<Pending_dates> pendingdatesarr;
    public static StickyHeaderDecoration decor;
    LinearLayout llPending;
    TextView tv_msg;
    SwipeRefreshLayout Pending_swipeContainer;



    private FragmentManager fragmentManager;


    /**
     * Static flag set to true by replacefragment just before the message screen opens; this class
     * only ever sets it, never clears it.
     */
    public static boolean isFromPending = false;

    /**
     * Both parameters are ignored; the attached Bundle is empty, so getArguments() is non-null in
     * onCreate but carries nothing.
     */
    public static FragmentPending newInstance(String param1, String param2) {
        FragmentPending fragment = new FragmentPending();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {

        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_fragment_pending, container, false);
        initdata(v);
        llPending = (LinearLayout)v.findViewById(R.id.llPending);
        tv_msg = (TextView)v.findViewById(R.id.tv_msg);
        rvPending = (RecyclerView) v.findViewById(R.id.rvPending);
        rvPending.setHasFixedSize(true);
        manager = new LinearLayoutManager(getActivity());
        rvPending.setLayoutManager(manager);

        Pending_swipeContainer = (SwipeRefreshLayout) v.findViewById(R.id.Pending_swipeContainer);
        Pending_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                refreshItems();
            }
        });
        // onAttach runs before onCreateView, so this anonymous listener replaces any listener
        // taken from the host context and is the one passed to every adapter built afterwards.
        mListener = new OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void onPendingItemClik(Pending_dates pendingData,int position) {
                // With no connection the click is silently dropped and no activity starts.
                if (Constant.IsInternetAvailable(v.getContext())) {
                    Intent i = new Intent(getContext(), DateActivity.class);
                    // The item travels as an extra under "pendingdata" beside the "pending" marker
                    // and position, so Pending_dates must be Serializable or Parcelable for this
                    // putExtra to compile.
                    i.putExtra("pendingdata", pendingData);
                    i.putExtra("pending","pending");
                    i.putExtra("pos",position);

                    startActivity(i);
                }
            }

            @Override
            public void onPendingProfileClick(int position,String UserID) {
                if (Constant.IsInternetAvailable(v.getContext())) {
                    // The profile screen receives the position, the tapped user's id and the same
                    // "pending" marker used for DateActivity.
                    Intent i = new Intent(getContext(), DashboardActivity.class);
                    i.putExtra("pos",position);
                    i.putExtra("user_id",UserID);
                    i.putExtra("pending","pending");
                    startActivity(i);
                }
            }

            @Override
            public void replacefragment(int pos, Pending_dates data) {
                isFromPending = true;
                // pos and data are not used; the message screen replaces the content of
                // MainDateFragment's static frame, so it takes over the whole dates screen rather
                // than just this tab.
                addFragment(MainDateFragment.conatiner_mainDateFragment.getId(), new MassageMainFragment(), MassageMainFragment.class.getSimpleName());
            }
        };
        // The refresh flag is cleared before reloading so the next view creation falls through to
        // the cached list.
        if (DateFragmentMain.isRefresh){
            DateFragmentMain.isRefresh = false;
            refreshItems();
        }
        else if (DateFragmentMain.pending_datesarr == null) {
            getpending(false);
        } else {
            // With an empty cached list the adapter is still set, so the list holds no rows while
            // tv_msg shows and llPending is hidden.
            if (DateFragmentMain.pending_datesarr.size() > 0) {
                llPending.setVisibility(View.VISIBLE);
                tv_msg.setVisibility(View.GONE);
                rvPending.setAdapter(adpt);
                setAdapterAndDecor(rvPending, DateFragmentMain.pending_datesarr);
            } else {
                setAdapterAndDecor(rvPending, DateFragmentMain.pending_datesarr);
                llPending.setVisibility(View.GONE);
                tv_msg.setVisibility(View.VISIBLE);
            }
        }
        return v;
    }
    public void refreshItems() {

        getpending(true);
    }

    /**
     * Stops the swipe spinner; getpending calls this for every answer, success or failure.
     */
    void onItemsLoadComplete() {
        Pending_swipeContainer.setRefreshing(false);
    }
    /**
     * With pullToRefresh the call comes from a swipe, whose spinner already shows progress, so any
     * dialog is dismissed instead of shown. On success the list is stored in
     * DateFragmentMain.pending_datesarr so later view creations can skip the request.
     */
    public void getpending(boolean pullToRefresh) {
        if (pullToRefresh) {
            Utils.dismiss_dialog();
        } else {
            Utils.show_dialog(getActivity());
        }

        Ion.with(this)
                .load(Base_URL.GET_USER_DATES_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(MyPojo_Pending_confirm.class)
                .setCallback(new FutureCallback<MyPojo_Pending_confirm>() {
                    @Override
                    public void onCompleted(Exception e, MyPojo_Pending_confirm result) {
                        Utils.dismiss_dialog();
                        // The swipe spinner stops on every answer; a failed load keeps the list
                        // shown and tells the user.
                        onItemsLoadComplete();
                        // The first element of getError() is read whenever result is non-null, so
                        // a non-null answer must carry at least one error entry; any code other
                        // than "0" is treated as a failed load.
                        if (e != null || result == null || !result.getError()[0].getErrorCode().equals("0")) {
                            MsgUtils.showAlert(getActivity(), "Alert", "The dates could not be loaded.");
                        } else {
                            if (result != null) {
                                if (result.getError()[0].getErrorCode().equals("0")) {
                                    // The list is cached in DateFragmentMain so a later
                                    // onCreateView can redraw it without another request.
                                    pendingdatesarr = result.getData().getPending_dates();
                                    DateFragmentMain.pending_datesarr = pendingdatesarr;
                                    if (DateFragmentMain.pending_datesarr.size() > 0) {
                                        llPending.setVisibility(View.VISIBLE);
                                        tv_msg.setVisibility(View.GONE);
                                        setAdapterAndDecor(rvPending, DateFragmentMain.pending_datesarr);


                                    } else {
                                        setAdapterAndDecor(rvPending, DateFragmentMain.pending_datesarr);
                                        llPending.setVisibility(View.GONE);
                                        tv_msg.setVisibility(View.VISIBLE);
                                    }
                                } else {
                                    Utils.dismiss_dialog();
                                }
                            }

                        }
                    }
                });
    }
    /**
     * Each call builds a new adapter over the given list with the current mListener, so clicks
     * always reach the listener set in onCreateView.
     */
    protected void setAdapterAndDecor(RecyclerView list, ArrayList<Pending_dates> pending_datesarr) {
        adpt = new mRecyclerviewPendingAdapter(pending_datesarr,getActivity(),mListener);
        // The old decoration is removed first; without this each reload would stack another header
        // decoration on the list. The new one is inserted at index 0, ahead of any other
        // decoration.
        list.removeItemDecoration(decor);
        decor = new StickyHeaderDecoration(adpt);

        setHasOptionsMenu(false);
        list.setAdapter(adpt);
        list.addItemDecoration(decor,0);
    }

    private void initdata(View v) {

    }
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }

    @Override
    public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {

        // Returns true only when the touch lands on no child row, for example on a sticky header,
        // so onTouchEvent then receives the gesture.
        View v = rv.findChildViewUnder(e.getX(), e.getY());
        return v == null;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {
        // Only the finger-up event is examined, and the decoration resolves which header view lies
        // under that point.
        if (e.getAction() == MotionEvent.ACTION_UP) {
            View view = decor.findHeaderViewUnder(e.getX(), e.getY());
            if (view instanceof TextView) {
            }

        }
    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onPendingItemClik(Pending_dates pendingData,int position);
        void onPendingProfileClick(int position, String UserID);
        void replacefragment(int pos, Pending_dates data);
    }

    @Override
    public void onResume() {
        super.onResume();

    }
    /**
     * getParentFragment() must be non-null, so this works only while the fragment is attached. The
     * replace removes whatever fragment currently sits in container id. The manager is the one that
     * holds the dates screen (MainDateFragment's), so it can replace that screen.
     */
    public void addFragment(int id, Fragment fragment, String tag) {
        fragmentManager = getParentFragment().getFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.replace(id, fragment, tag);

        tran.commit();

    }
}
