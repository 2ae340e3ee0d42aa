/*
 * Lists PassedData users in the shared ProspectsUserAdapter rows, with no message button. A row
 * tap forwards the position and that user's id to the FragmentPassed listener, which must not be
 * null.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import com.norroto.boopsappss.fragment_profile.prospects.passed_model.PassedData;

import java.util.ArrayList;

public class PassedRecycleviewAdapter extends ProspectsUserAdapter<PassedData> {
    private final FragmentPassed.OnFragmentInteractionListener mListener;

    public PassedRecycleviewAdapter(ArrayList<PassedData> passedList, FragmentPassed.OnFragmentInteractionListener listener) {
        super(passedList);
        mListener = listener;
    }

    @Override
    protected void onUserClick(int position, PassedData user) {
        mListener.OnPassedItemClick(position, user.getUser_id());
    }
}
