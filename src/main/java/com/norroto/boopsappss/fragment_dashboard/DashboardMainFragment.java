package com.norroto.boopsappss.fragment_dashboard;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.norroto.boopsappss.R;

/**
 * The dashboard tab. Its frame holds the card deck, which the deck's chat button swaps for the
 * messages screen, so both go through the activity's fragment manager.
 */
public class DashboardMainFragment extends Fragment {

    public static View container_Dashboard_full;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_dashboard_main, container, false);
        container_Dashboard_full = v.findViewById(R.id.container_Dashboard_full);
        getActivity().getSupportFragmentManager().beginTransaction()
                .replace(R.id.container_Dashboard_full, DashboardProfileFragment.newInstance("", ""), DashboardProfileFragment.class.getSimpleName())
                .commit();
        return v;
    }
}
