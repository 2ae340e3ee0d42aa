/*
 * Lists Pending users and is the only adapter among these subclasses that turns on the message
 * button, so every row shows it. A row tap forwards the user id to the FragmentYouLike listener,
 * while a message tap forwards the whole Pending item instead.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import com.norroto.boopsappss.fragment_profile.prospects.model.Pending;

import java.util.ArrayList;

public class YouLikeRecycleviewAdapter extends ProspectsUserAdapter<Pending> {
    private final FragmentYouLike.OnFragmentInteractionListener mListener;

    public YouLikeRecycleviewAdapter(ArrayList<Pending> youLikeList, FragmentYouLike.OnFragmentInteractionListener listener) {
        super(youLikeList);
        mListener = listener;
    }

    @Override
    protected void onUserClick(int position, Pending user) {
        mListener.OnYouLikeItemClick(position, user.getUser_id());
    }

    @Override
    protected boolean hasMessageButton() {
        return true;
    }

    @Override
    protected void onMessageClick(int position, Pending user) {
        mListener.OnMessageClick(position, user);
    }
}
