/*
 * Runs the Dates screen: a header with three tab buttons (available, pending, confirmed) that
 * swaps the matching child fragment into container_date_full through this fragment's child
 * manager. The chosen tab is kept in Constant.DatesPerformClick, so each time the view is built,
 * findView re-clicks that tab to restore it. The three tab lists are held in static fields, so
 * they are shared at class level rather than per instance. The menu button opens a refresh dialog
 * that nulls the current tab's list and then calls the host MainActivity's onResume.
 */
package com.norroto.boopsappss.fragment_date;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Data;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Confirm_dates;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Pending_dates;
import com.norroto.boopsappss.fragment_msg.MassageMainFragment;

import java.util.ArrayList;

public class DateFragmentMain extends Fragment implements View.OnClickListener {

   /**
    * Static and reassigned on every findView call, so it always points at the container of the
    * most recently inflated view.
    */
   public static FrameLayout container_date_full;
    public static TextView tvBtnAvailable;
    public static TextView tvBtnPending;
    public static TextView tvBtnConfirm;
    private ImageView ivUserSettings;
    public static TextView tvHeader;
    private View AvailableView;
    private View PendingView;
    private View ConfirmView;

    public static Integer pos;
    /**
     * Cached rows for the available tab; ShowRefresh sets it to null when refreshing while tab 1
     * is selected.
     */
    public static ArrayList<Data> dataArrayList;
    /**
     * Cached rows for the pending tab; cleared by ShowRefresh when tab 2 is selected.
     */
    public static ArrayList<Pending_dates> pending_datesarr;
    /**
     * Cached rows for the confirmed tab; cleared by ShowRefresh when tab 3 is selected.
     */
    public static ArrayList<Confirm_dates> conform_datesarr;
    private OnFragmentInteractionListener mListener;

    private FragmentManager fragmentManager;
    private ImageView ivMenu;
    LinearLayout l1;
    private android.support.v4.app.FragmentTransaction fragmentTransaction;
    public static boolean isRefresh=false;
    private ImageView ivBack;
    private Fragment fragment1;

    public DateFragmentMain() {
        // Required empty public constructor
    }


    /**
     * Use this factory method to create a new instance of
     * this fragment. The parameters are not used.
     *
     * @return A new instance of fragment DateFragmentMain.
     */
    public static DateFragmentMain newInstance(String param1, String param2) {
        DateFragmentMain fragment = new DateFragmentMain();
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
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_date_fragment_main, container, false);
        // findView also wires the listeners and restores the selected tab, so it has to run on the
        // freshly inflated view before it is returned.
        findView(v);

        return v;
    }

    private void findView(View v) {

        tvBtnAvailable = (TextView) v.findViewById(R.id.tvBtnAvailable);
        tvBtnPending = (TextView) v.findViewById(R.id.tvBtnPending);
        tvBtnConfirm = (TextView) v.findViewById(R.id.tvBtnConfirm);
        ivUserSettings = (ImageView) v.findViewById(R.id.ivUserSettings);


        AvailableView = (View) v.findViewById(R.id.AvailableView);
        PendingView = (View) v.findViewById(R.id.PendingView);
        ConfirmView = (View) v.findViewById(R.id.ConfirmView);
        tvHeader = (TextView)v.findViewById(R.id.tvHeader);
        tvHeader.setText("Dates");
        ivMenu = (ImageView) v.findViewById(R.id.ivMenu);




        // The child fragments for every tab are placed in this container by addFragment.
        container_date_full =(FrameLayout)v.findViewById(R.id.container_date_full);

        tvBtnAvailable.setOnClickListener(this);
        tvBtnPending.setOnClickListener(this);
        tvBtnConfirm.setOnClickListener(this);
        ivUserSettings.setOnClickListener(this);
        ivMenu.setOnClickListener(this);

        // -----set tab bar select----
        MainActivity.lltabMain.setVisibility(View.VISIBLE);
        // This dereferences MainActivity's static tab bar fields, so the activity must have set
        // them before this view is created. Otherwise lltabMain is null and this throws.
        MainActivity.setSelectedItem(MainActivity.ivDate);

        // Restores the last tab: 1 is available, 2 is pending and 3 is confirmed. Any other value
        // clicks nothing, so no child fragment is added and no indicator line is changed.
        if (Constant.DatesPerformClick==1) {
            // performClick runs onClick below synchronously, which adds the child fragment and
            // sets every button state.
            tvBtnAvailable.performClick();

        }else if(Constant.DatesPerformClick==2) {
            tvBtnPending.performClick();
        }
        else if(Constant.DatesPerformClick==3) {
            tvBtnConfirm.performClick();
        }
    }




    /**
     * Forwards only when the host implements the listener; otherwise mListener is null and nothing
     * happens.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // A host that does not implement the interface is accepted silently and leaves mListener
        // null.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so the fragment keeps no reference to the activity after detaching.
        mListener = null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivUserSettings:
                Intent intent=new Intent(getContext(),Date_Setting_Activity.class);
                startActivity(intent);
                // Called right after startActivity so the slide animations apply to this
                // transition.
                getActivity().overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.ivMenu:
                DateFragmentMain.this.ShowRefresh();

                break;

            case R.id.tvBtnAvailable:
                // The index is stored first so that both a later rebuild of this view and
                // ShowRefresh see which tab is active.
                Constant.DatesPerformClick = 1;
                // A new instance replaces whatever is in the container each time. The tag is the
                // class's simple name.
                addFragment(container_date_full.getId(), new FragmentAvailable(), FragmentAvailable.class.getSimpleName());
                tvBtnAvailable.setSelected(true);
                // Disabling the selected button means it cannot be clicked again to recreate its
                // fragment. The other two buttons are re-enabled so they can be chosen.
                tvBtnAvailable.setEnabled(false);
                // Only the indicator under the chosen tab is shown; the other two are GONE.
                AvailableView.setVisibility(View.VISIBLE);
                ConfirmView.setVisibility(View.GONE);
                PendingView.setVisibility(View.GONE);
                tvBtnConfirm.setSelected(false);
                tvBtnConfirm.setEnabled(true);
                tvBtnPending.setSelected(false);
                tvBtnPending.setEnabled(true);
                break;
            case R.id.tvBtnPending:
                Constant.DatesPerformClick = 2;
                addFragment(container_date_full.getId(), new FragmentPending(), FragmentPending.class.getSimpleName());
                tvBtnPending.setSelected(true);
                tvBtnPending.setEnabled(false);
                AvailableView.setVisibility(View.GONE);
                ConfirmView.setVisibility(View.GONE);
                PendingView.setVisibility(View.VISIBLE);
                tvBtnAvailable.setSelected(false);
                tvBtnAvailable.setEnabled(true);
                tvBtnConfirm.setSelected(false);
                tvBtnConfirm.setEnabled(true);
                break;

            case R.id.tvBtnConfirm:
                Constant.DatesPerformClick = 3;
                addFragment(container_date_full.getId(), new FragmentConfirm(), FragmentConfirm.class.getSimpleName());
                tvBtnConfirm.setSelected(true);
                tvBtnConfirm.setEnabled(false);
                AvailableView.setVisibility(View.GONE);
                ConfirmView.setVisibility(View.VISIBLE);
                PendingView.setVisibility(View.GONE);
                tvBtnAvailable.setSelected(false);
                tvBtnAvailable.setEnabled(true);
                tvBtnPending.setSelected(false);
                tvBtnPending.setEnabled(true);
                break;
        }
    }

    /**
     * Uses this fragment's child manager, so the tab lives and goes with this fragment. commit()
     * throws once the activity has saved its state, so this must run while the activity is active.
     */
    public void addFragment(int id, Fragment fragment, String simpleName) {
        fragmentManager = getChildFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.replace(id, fragment, simpleName);
        tran.commit();
    }






    /**
     * Contract the host activity may implement. Within this fragment only onFragmentInteraction is
     * ever called.
     */
    public  interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void onClickItm();
        void Refresh();

    }
    public void ShowRefresh() {
        // A new dialog is built on every call. Nothing keeps a reference to it after it is
        // dismissed.
        final Dialog npDialog = new Dialog(getContext());
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.refresh_dialog);
        npDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        // A transparent decor background and zero dim mean only the dialog layout itself is drawn,
        // and the screen behind is not darkened.
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        final TextView tvRefresh = (TextView) npDialog.findViewById(R.id.tvRefresh);
        final TextView tvCancel = (TextView) npDialog.findViewById(R.id.tvCancel);

        tvRefresh.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Drop the cached list of the current tab so it is reloaded
                if(Constant.DatesPerformClick==1) {
                    if (dataArrayList != null) {
                        dataArrayList = null;
                    }

                }else if (Constant.DatesPerformClick==2){
                    if (pending_datesarr != null) {
                        pending_datesarr = null;
                    }

                }else if (Constant.DatesPerformClick==3){

                    if (conform_datesarr != null) {
                        conform_datesarr = null;
                    }
                }

                // This flag on MassageMainFragment is set before the host's onResume is called
                // directly.
                MassageMainFragment.isMessageFragment=true;
                // The cast throws ClassCastException if the host activity is not MainActivity.
                MainActivity mainActivity=(MainActivity)getActivity();
                // This is a direct method call, not a lifecycle transition, so the activity's
                // state does not change.
                mainActivity.onResume();
                // The dialog is dismissed only after the list is cleared and onResume has
                // returned.
                npDialog.dismiss();
            }
        });
    tvCancel.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Cancel closes the dialog without clearing any list.
            npDialog.dismiss();
        }
    });

        // The dialog is shown only after both buttons have their listeners.
        npDialog.show();
    }
    /**
     * Returns the fragment in the given container from this fragment's child manager, which
     * addFragment uses, or null when the container holds none.
     */
    public Fragment getCurrentFragment(int container_id) {

        fragmentManager = getChildFragmentManager();
        return fragmentManager.findFragmentById(container_id);
    }
}
