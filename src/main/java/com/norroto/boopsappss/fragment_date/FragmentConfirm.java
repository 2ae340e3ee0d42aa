/*
 * Shows the user's confirmed dates, taken from the confirm_dates part of the GET_USER_DATES_DATA
 * response and cached in DateFragmentMain.conform_datesarr. onCreateView wires the list,
 * pull-to-refresh and a listener for profile and row taps. It then reloads when
 * DateFragmentMain.isRefresh is set, fetches when the cache is null, or rebuilds from the cache.
 * getconfirm writes each successful result to the cache and passes it to setAdapterAndDecor, which
 * swaps the static adapter and sticky header decoration; a failed load shows an alert and leaves
 * the list as it was.
 */
package com.norroto.boopsappss.fragment_date;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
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
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Confirm_dates;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.MyPojo_Pending_confirm;
import com.norroto.boopsappss.fragment_date.adpter.StickyHeaderDecoration;
import com.norroto.boopsappss.fragment_date.adpter.mRecyclerviewConformAdapter;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class FragmentConfirm extends Fragment implements RecyclerView.OnItemTouchListener {
    private OnFragmentInteractionListener mListener;

    private SwipeRefreshLayout Confirm_swipeContainer;


    LinearLayout llConfirm;
    /**
     * Same reference as DateFragmentMain.conform_datesarr after each successful load.
     */
    ArrayList<Confirm_dates> confirmdatesarr;
    public static RecyclerView rvConfirm;
    RecyclerView.LayoutManager manager;
    /**
     * Static and replaced on every setAdapterAndDecor call, so adpt and decor belong to the most
     * recent load of any instance.
     */
    public static mRecyclerviewConformAdapter adpt;
    public static StickyHeaderDecoration decor;
    public FragmentConfirm() {
        // Required empty public constructor
    }

    TextView tv_msg;
    public static FragmentConfirm newInstance(String param1, String param2) {
        FragmentConfirm fragment = new FragmentConfirm();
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
    public View onCreateView(LayoutInflater inflater, final ViewGroup container, Bundle savedInstanceState) {
        final View v = inflater.inflate(R.layout.fragment_fragment_confirm, container, false);
        initdata(v);


        llConfirm = (LinearLayout) v.findViewById(R.id.llConfirm);
        tv_msg = (TextView) v.findViewById(R.id.tv_msg);
        rvConfirm = (RecyclerView) v.findViewById(R.id.rvConfirm);


        rvConfirm.setHasFixedSize(true);
        manager = new LinearLayoutManager(getActivity());
        rvConfirm.setLayoutManager(manager);

        Confirm_swipeContainer =(SwipeRefreshLayout) v.findViewById(R.id.Confirm_swipeContainer);
        Confirm_swipeContainer.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // The request runs in the background, so the next call stops the spinner at once;
                // getconfirm's callback stops it again when the answer arrives.
                refreshItems();
                onItemsLoadComplete();
            }
        });

        // Replaces any listener onAttach took from the activity, since onAttach runs first; this
        // is the one given to the adapter.
        mListener = new OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void OnConfirmProfileClick(int pos, String UserId) {
                // Opens the tapped user's dashboard tagged "confirm" (lower case), only when a
                // connection is available.
                if (Constant.IsInternetAvailable(v.getContext())) {
                    Intent intent = new Intent(getContext(), DashboardActivity.class);
                    intent.putExtra("pos", pos);
                    intent.putExtra("user_id", UserId );
                    intent.putExtra("confirm" , "confirm");
                    startActivity(intent);
                }
            }

            @Override
            public void OnItemClick(Confirm_dates confirmDates, int position) {
                // Opens DateActivity with the tapped Confirm_dates under "confirmData", the
                // "Confirm" marker (capitalised) and the row position; without a connection
                // nothing happens.
                if (Constant.IsInternetAvailable(v.getContext())) {
                    Intent i = new Intent(getContext(), DateActivity.class);
                    i.putExtra("confirmData", confirmDates);
                    i.putExtra("Confirm" ,"Confirm");
                    i.putExtra("pos", position);
                    getContext().startActivity(i);
                    getActivity().overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                }

            }
        };

        // The flag is shared with FragmentAvailable, and whichever fragment reads it first clears
        // it, so only that one reloads.
        if (DateFragmentMain.isRefresh)
        {
            DateFragmentMain.isRefresh=false;
            refreshItems();
        }
        else
        {
            if(DateFragmentMain.conform_datesarr==null)
            {
                getconfirm(false);
            }
            else
            {
                if(DateFragmentMain.conform_datesarr.size()>0)
                {
                    llConfirm.setVisibility(View.VISIBLE);
                    tv_msg.setVisibility(View.GONE);
                    getActivity();
                    // The previous static adapter is attached first, then replaced by a new one
                    // built around the cached list.
                    rvConfirm.setAdapter(adpt);
                    setAdapterAndDecor(rvConfirm, DateFragmentMain.conform_datesarr);
                }
                else
                {
                    // An empty cached list sets no adapter; only the message is shown.
                    llConfirm.setVisibility(View.GONE);
                    tv_msg.setVisibility(View.VISIBLE);
                }
            }
        }

        return v;
    }
    public void refreshItems() {

        getconfirm(true);

    }
    void onItemsLoadComplete() {
        Confirm_swipeContainer.setRefreshing(false);
    }


    private void initdata(View v)
    {

    }


    /**
     * pullToRefresh relies on the swipe spinner instead of a dialog.
     */
    public void getconfirm(boolean pullToRefresh) {
        if (pullToRefresh) {
            Utils.dismiss_dialog();
        } else {
            Utils.show_dialog(getActivity());
        }
        Ion.with(this)
                .load(Base_URL.GET_USER_DATES_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(MyPojo_Pending_confirm.class).setCallback(new FutureCallback<MyPojo_Pending_confirm>() {
            @Override
            public void onCompleted(Exception e, MyPojo_Pending_confirm result) {
                Utils.dismiss_dialog();
                // The swipe spinner stops on every answer; a failed load keeps the list shown and
                // tells the user.
                onItemsLoadComplete();
                // One test covers an exception, a missing result and a non-zero first error code;
                // the early return means the code below runs only on success.
                if (e != null || result == null || !result.getError()[0].getErrorCode().equals("0")) {
                    MsgUtils.showAlert(getActivity(), "Alert", "The dates could not be loaded.");
                    return;
                }
                if (e == null) {
                    if (result != null && result.getError()[0].getErrorCode().equals("0")) {

                        // Only the confirm_dates part of the response is kept; the same list
                        // object becomes the shared cache.
                        confirmdatesarr = result.getData().getConfirm_dates();
                        DateFragmentMain.conform_datesarr = confirmdatesarr;

                        if (DateFragmentMain.conform_datesarr.size() > 0) {
                            llConfirm.setVisibility(View.VISIBLE);
                            tv_msg.setVisibility(View.GONE);
                            setAdapterAndDecor(rvConfirm, DateFragmentMain.conform_datesarr);
                        } else {
                            // An empty result leaves the current adapter in place behind the
                            // hidden layout and shows the message instead.
                            llConfirm.setVisibility(View.GONE);
                            tv_msg.setVisibility(View.VISIBLE);
                        }
                    } else {
                        Utils.dismiss_dialog();
                    }
                }
            }
        });
    }


    protected void setAdapterAndDecor(RecyclerView list, ArrayList<Confirm_dates> conform_datesarr) {
        // A new adapter is built on every call, wrapping the given list and the current listener.
        adpt = new mRecyclerviewConformAdapter(conform_datesarr, getActivity(), mListener);
        // The previous decoration is removed through the static field before that field is
        // reassigned, so the list keeps only one sticky header decoration.
        list.removeItemDecoration(decor);
        decor = new StickyHeaderDecoration(adpt);
        setHasOptionsMenu(false);


        list.setAdapter(adpt);
        list.addItemDecoration(decor, 0);
        // Sets the new adapter, puts the decoration at index 0 ahead of others, then asks for a
        // full redraw.
        adpt.notifyDataSetChanged();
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
        // Never claims a touch, so every event reaches the rows and their click handlers.
        return false;
    }

    @Override
    public void onTouchEvent(RecyclerView rv, MotionEvent e) {

    }

    @Override
    public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }


    /**
     * Callbacks passed to mRecyclerviewConformAdapter; onCreateView supplies the implementation
     * used there.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);

        void OnConfirmProfileClick(int pos, String UserId);

        void OnItemClick(Confirm_dates confirmDates, int position);
    }
}
