/*
 * Lists Request users in the shared ProspectsUserAdapter rows, with no message button. A row tap
 * forwards the position and that user's id to the FragmentLikeYou listener, which must not be
 * null.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import com.norroto.boopsappss.fragment_profile.prospects.model.Request;

import java.util.ArrayList;

public class LikeYouRecycleviewAdapter extends ProspectsUserAdapter<Request> {
    private final FragmentLikeYou.OnFragmentInteractionListener mListener;

    public LikeYouRecycleviewAdapter(ArrayList<Request> likeYouList, FragmentLikeYou.OnFragmentInteractionListener listener) {
        super(likeYouList);
        mListener = listener;
    }

    @Override
    protected void onUserClick(int position, Request user) {
        mListener.OnLikesYouItemClick(position, user.getUser_id());
    }
}
