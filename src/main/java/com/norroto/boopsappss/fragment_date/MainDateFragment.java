/*
 * Hosts the dates section: each view creation inflates a layout holding a FrameLayout, publishes
 * it in the static conatiner_mainDateFragment and places a new DateFragmentMain inside it through
 * the child fragment manager.
 */
package com.norroto.boopsappss.fragment_date;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.norroto.boopsappss.R;

public class MainDateFragment extends Fragment {
    View view;
    public static FrameLayout conatiner_mainDateFragment;
    private FragmentManager fragmentManager;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
         view = inflater.inflate(R.layout.main_date_fragment, container, false);
        // Static so nested fragments such as FragmentPending can reach the container id; it refers
        // to the frame from the latest view creation.
        conatiner_mainDateFragment  = (FrameLayout)view.findViewById(R.id.conatiner_mainDateFragment);
        addFragment(conatiner_mainDateFragment.getId(), new DateFragmentMain(), DateFragmentMain.class.getSimpleName());
        return view;
    }

    public void addFragment(int id, Fragment fragment, String tag) {
        // The child manager is used so DateFragmentMain lives inside this fragment, and any
        // fragment already in the frame is replaced.
        fragmentManager = getChildFragmentManager();
        FragmentTransaction tran = fragmentManager.beginTransaction();
        tran.replace(id, fragment, tag);

        tran.commit();

    }
}
