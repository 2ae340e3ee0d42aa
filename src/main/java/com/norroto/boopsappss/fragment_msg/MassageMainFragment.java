/*
 * Hosts the messages tab: it inflates a header bar and an empty frame, then on every resume picks
 * which child fragment fills that frame. addFragments checks static flags raised by other screens
 * in a fixed priority order. The first flag that is true opens a ConversionFragment with that
 * source's peer id, avatar, name and gender. If no flag is true, it shows the MassageFragment list
 * and shows the main tab bar again. Header views are kept in public static fields, so onCreateView
 * must have run before addFragment or addFragments touches them. The menu icon opens a refresh
 * dialog that raises static flags and re-runs MainActivity.onResume.
 */
package com.norroto.boopsappss.fragment_msg;

import android.app.Dialog;
import android.os.Bundle;
import android.support.annotation.Nullable;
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
import android.widget.TextView;

import com.norroto.Views.CircleImage;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.DashboardProfileFragment;
import com.norroto.boopsappss.fragment_dashboard.GiftActivity;
import com.norroto.boopsappss.fragment_date.DateFragmentMain;
import com.norroto.boopsappss.fragment_date.FragmentAvailable;
import com.norroto.boopsappss.fragment_date.FragmentPending;
import com.norroto.boopsappss.fragment_profile.prospects.FragmentYouLike;

public class MassageMainFragment extends Fragment implements View.OnClickListener {
    /**
     * Root of the inflated layout, returned by onCreateView.
     */
    View view1;
    /**
     * Static fields are overwritten by each onCreateView, so they always point at the most
     * recently inflated header.
     */
    static public ImageView ivBack;
    public static CircleImage ivConv_profile;
    private FragmentManager manager;
    private FragmentTransaction trans;
    private String s;
    public static FrameLayout container_full_Massage_frame;
    public static TextView tvHeder, tv_status;
    /**
     * Set true only by the refresh dialog; nothing in this class reads or resets either flag.
     */
    public static boolean isMessageFragment = false;
    public static boolean showRefreshProgress = false;

    private FragmentManager fragmentManager;



    public static ImageView ivMenu;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view1 = inflater.inflate(R.layout.fragment_massage_main, container, false);
        ivBack = (ImageView) view1.findViewById(R.id.ivBack);
        ivMenu = (ImageView) view1.findViewById(R.id.ivMenu);
        tv_status = (TextView) view1.findViewById(R.id.tv_status);
        tv_status.setVisibility(View.GONE);
        ivBack.setVisibility(View.INVISIBLE);
        tvHeder = (TextView) view1.findViewById(R.id.tvHeader);
        ivConv_profile = (CircleImage) view1.findViewById(R.id.ivConv_profile);
        ivMenu.setVisibility(View.VISIBLE);
        ivConv_profile.setVisibility(View.GONE);
        container_full_Massage_frame = (FrameLayout) view1.findViewById(R.id.container_full_Massage);
        ivMenu.setOnClickListener(this);
        return view1;
    }


    /**
     * Swaps the frame's content through the child fragment manager. If a fragment with the same
     * tag is already attached, that instance is kept and frag is dropped. So a second
     * ConversionFragment built with different peer arguments is discarded in favour of the
     * attached one.
     */
    public void addFragment(Fragment frag, String tag) {
        // The back arrow is hidden only when the conversation list is being shown.
        if (frag instanceof MassageFragment) {
            ivBack.setVisibility(View.GONE);
        }

        manager = getChildFragmentManager();

        trans = manager.beginTransaction();

        // Reuse an already attached fragment with the same tag
        Fragment temp = manager.findFragmentByTag(tag);
        if (temp != null) {
            frag = temp;
        }

        // Uses the frame's id as the container, so container_full_Massage_frame must already be
        // set by onCreateView.
        trans.replace(container_full_Massage_frame.getId(), frag, tag);
        // commit only schedules the transaction, so the new child is not yet in place when this
        // method returns.
        trans.commit();
    }

    @Override
    public void onResume() {
        // Runs each time the fragment resumes, including on return from other activities, so any
        // flag those screens set decides the child shown here.
        super.onResume();
        addFragments();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivMenu:

                ShowRefresh();
                break;
        }
    }


    /**
     * Builds a full-width, title-less dialog with a transparent background and no dimming, centred
     * on screen.
     */
    public void ShowRefresh() {
        final Dialog npDialog = new Dialog(getContext());
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.refresh_dialog);
        npDialog.getWindow().setLayout(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0);
        // Keeps the soft keyboard hidden while the dialog is open.
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView tvRefresh = (TextView) npDialog.findViewById(R.id.tvRefresh);
        TextView tvCancel = (TextView) npDialog.findViewById(R.id.tvCancel);

        tvRefresh.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                // Raises the refresh flags before calling the host's onResume, so that call sees
                // them. The cast requires the host activity to be MainActivity.
                DateFragmentMain.isRefresh = true;

                isMessageFragment = true;
                showRefreshProgress = true;
                MainActivity mainActivity = (MainActivity) getActivity();
                mainActivity.onResume();
                npDialog.dismiss();

            }
        });

        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npDialog.dismiss();
            }
        });

        npDialog.show();
    }


    public Fragment getCurrentFragment() {
        // Returns whatever currently fills the frame, or null if nothing has been added yet.
        return getChildFragmentManager().findFragmentById(R.id.container_full_Massage);
    }


    /**
     * Only the first true flag in this chain takes effect. For example, if both
     * FragmentPending.isFromPending and FragmentYouLike.isFromYouLikeFrag are true, the pending
     * peer opens and the you-like flag stays set for a later resume.
     */
    public void addFragments() {
        if (GiftActivity.isGiftSelect) {
            GiftActivity.isGiftSelect = false;
            // A gift chosen from inside a conversation reopens that peer from the Constant fields.
            // Otherwise the peer comes from DashboardActivity's user.
            if (Constant.isfromConversationFrag) {
                Constant.isfromConversationFrag = false;

                addFragment(ConversionFragment.getInstance(Constant.to_id,
                        Constant.avatar,
                        Constant.to_name,
                        Constant.gender), ConversionFragment.class.getSimpleName());
            } else {
                // get(0) needs at least one entry in UserProfilePicsList, or it throws
                // IndexOutOfBoundsException.
                addFragment(ConversionFragment.getInstance(DashboardActivity.User_Id,
                        DashboardActivity.UserProfilePicsList.get(0).getProfile_pic(),
                        DashboardActivity.userdata.getName(),
                        DashboardActivity.userdata.getGender()), ConversionFragment.class.getSimpleName());
            }
        } else if (FragmentAvailable.isFromSvailable) {
            FragmentAvailable.isFromSvailable = false;
            // Gender is passed as an empty string because these sources supply no gender here.
            addFragment(ConversionFragment.getInstance(FragmentAvailable.avilabledata.getUser_id(),
                    FragmentAvailable.avilabledata.getProfile_pic(),
                    FragmentAvailable.avilabledata.getName(),
                    ""), ConversionFragment.class.getSimpleName());
        } else if (FragmentPending.isFromPending) {
            FragmentPending.isFromPending = false;
            addFragment(ConversionFragment.getInstance(FragmentPending.pending_dates.getUser_id(),
                    FragmentPending.pending_dates.getProfile_pic(),
                    FragmentPending.pending_dates.getName(),
                    ""), ConversionFragment.class.getSimpleName());
        } else if (FragmentYouLike.isFromYouLikeFrag) {
            FragmentYouLike.isFromYouLikeFrag = false;
            addFragment(ConversionFragment.getInstance(FragmentYouLike.pendingYouLike.getUser_id(),
                    FragmentYouLike.pendingYouLike.getProfile_pic(),
                    FragmentYouLike.pendingYouLike.getName(),
                    ""), ConversionFragment.class.getSimpleName());
        } else if (DashboardProfileFragment.isFromDashbrdprofileFrag) {

            // This branch leaves its flag set, so every later resume takes it again until another
            // class clears the flag. It reads the first dashboard entry and that entry's first
            // profile picture.
            addFragment(ConversionFragment.getInstance(DashboardProfileFragment.dashboardarr.get(0).getUserdata().getUser_id(),
                    DashboardProfileFragment.dashboardarr.get(0).getProfilePictures().get(0).getProfile_pic(),
                    DashboardProfileFragment.dashboardarr.get(0).getUserdata().getName(),
                    DashboardProfileFragment.dashboardarr.get(0).getUserdata().getGender()), ConversionFragment.class.getSimpleName());
        } else if (ShowGiftImageFullScreenActivity.isFromGiftImageFullScreen) {
            ShowGiftImageFullScreenActivity.isFromGiftImageFullScreen = false;
            addFragment(ConversionFragment.getInstance(Constant.to_id,
                    Constant.avatar,
                    Constant.to_name,
                    Constant.gender), ConversionFragment.class.getSimpleName());
        } else if (ConversionFragment.isFromConversationFragment) {
            ConversionFragment.isFromConversationFragment = false;
            addFragment(ConversionFragment.getInstance(Constant.to_id,
                    Constant.avatar,
                    Constant.to_name,
                    Constant.gender), ConversionFragment.class.getSimpleName());
        } else if (Constant.isFromShareLocationActivity || Constant.isfromShowmapActivity) {
            // Only the show-map flag is cleared here. isFromShareLocationActivity stays true, so
            // this branch is taken again on later resumes.
            if (Constant.isfromShowmapActivity) {
                Constant.isfromShowmapActivity = false;
            }
            addFragment(ConversionFragment.getInstance(Constant.to_id, Constant.avatar, Constant.to_name, Constant.gender), ConversionFragment.class.getSimpleName());

        } else if (Constant.isFromDashbordaActivity) {
            Constant.isFromDashbordaActivity = false;
            addFragment(ConversionFragment.getInstance(DashboardActivity.User_Id,
                    DashboardActivity.UserProfilePicsList.get(0).getProfile_pic(),
                    DashboardActivity.userdata.getName(),
                    DashboardActivity.userdata.getGender()), ConversionFragment.class.getSimpleName());


        } else {

            // Default case: show the conversation list, restore the tab bar and menu icon, and
            // hide the peer avatar.
            addFragment(new MassageFragment(), MassageFragment.class.getSimpleName());

            MainActivity.lltabMain.setVisibility(View.VISIBLE);
            ivMenu.setVisibility(View.VISIBLE);
            ivConv_profile.setVisibility(View.GONE);
        }

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Clears every flag addFragments checks, plus MainActivity.isConversionFragment, so the next
     * addFragments falls through to the MassageFragment list branch.
     */
    private void DoAllVariableFalse() {
        // been set false all flag
        GiftActivity.isGiftSelect = false;
        MainActivity.isConversionFragment = false;
        FragmentAvailable.isFromSvailable = false;
        FragmentPending.isFromPending = false;
        FragmentYouLike.isFromYouLikeFrag = false;
        DashboardProfileFragment.isFromDashbrdprofileFrag = false;
        ShowGiftImageFullScreenActivity.isFromGiftImageFullScreen = false;
        ConversionFragment.isFromConversationFragment = false;
        Constant.isFromShareLocationActivity = false;
        Constant.isfromShowmapActivity = false;

        Constant.isFromDashbordaActivity = false;

    }
}
