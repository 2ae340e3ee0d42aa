/*
 * Lists Friends users in the shared ProspectsUserAdapter rows, with no message button. A row tap
 * forwards the position and that user's id to the FragmentMatches listener, which must not be
 * null.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import com.norroto.boopsappss.fragment_profile.prospects.model.Friends;

import java.util.ArrayList;

public class MatchRecycleviewAdapter extends ProspectsUserAdapter<Friends> {
    private final FragmentMatches.OnFragmentInteractionListener mListener;

    public MatchRecycleviewAdapter(ArrayList<Friends> friendList, FragmentMatches.OnFragmentInteractionListener listener) {
        super(friendList);
        mListener = listener;
    }

    @Override
    protected void onUserClick(int position, Friends user) {
        mListener.OnMatchesItemClick(position, user.getUser_id());
    }
}
