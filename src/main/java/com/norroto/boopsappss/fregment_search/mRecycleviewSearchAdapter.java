/*
 * Shows search results in the shared ProspectsUserAdapter rows, with no message button. A row tap
 * forwards the found user's id to the SearchFragmentMain listener. Unlike the prospects adapters,
 * it accepts any List.
 */
package com.norroto.boopsappss.fregment_search;

import android.content.Context;

import com.norroto.boopsappss.fragment_profile.prospects.ProspectsUserAdapter;
import com.norroto.boopsappss.fregment_search.SearchDataModel.Data;

import java.util.List;

public class mRecycleviewSearchAdapter extends ProspectsUserAdapter<Data> {
    private final SearchFragmentMain.OnFragmentInteractionListener mListener;

    public mRecycleviewSearchAdapter(Context context, List<Data> searchList, SearchFragmentMain.OnFragmentInteractionListener listener) {
        super(searchList);
        mListener = listener;
    }

    @Override
    protected void onUserClick(int position, Data user) {
        mListener.OnSearchItemClick(position, user.getUser_id());
    }
}
