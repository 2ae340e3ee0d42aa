/*
 * Lets the user look through interest names fetched from the server and narrows the list as they
 * type. onCreateView builds the views and listeners and starts getInterestData. When that request
 * returns, the callback fills searchinterestarrlist, installs the adapter and only then attaches
 * the text watcher and search listener, so typing before the load finishes filters nothing. Each
 * keystroke passes the full list through filter and hands the result to the adapter, and the
 * cancel button hides EditProfileDetailsActivity's container_frame.
 */
package com.norroto.boopsappss.fragment_dashboard;

import com.norroto.boopsappss.webServices.Base_URL;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.adapter.mSearchInterestRecyclerviewAdapter;
import com.norroto.boopsappss.fragment_dashboard.model_interest.InterestData;
import com.norroto.boopsappss.fragment_dashboard.model_interest.InterestMain;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.mancj.materialsearchbar.MaterialSearchBar;

import java.util.ArrayList;
import java.util.Locale;

@SuppressWarnings("ALL")
public class AddInterestFragment extends Fragment implements View.OnClickListener {

    ImageView ivSearchSetting;
    /**
     * Static, so this adapter reference is shared by every instance of the fragment and outlives
     * the view it was created for.
     */
    static RecyclerView.Adapter mAdapter;
    ArrayList<String> searchinterestarrlist;
    TextView tvmsg;
    TextView tvBtnCancel;
    RecyclerView mRecyclerviewSearchInterest;
    MaterialSearchBar searchBar;
    private View view;
    TextWatcher watcher;
    private ArrayList<InterestData> interestdata;
    private MaterialSearchBar.OnSearchActionListener searchlistner;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_addinterest, container, false);
        mRecyclerviewSearchInterest = (RecyclerView) view.findViewById(R.id.mRecyclerviewSearchInterest);
        searchBar = (MaterialSearchBar) view.findViewById(R.id.searchBar);
        // Created before the request starts because the callback appends to it, and the same list
        // object is later given to the adapter.
        searchinterestarrlist = new ArrayList<>();
        getInterestData();
        tvBtnCancel = (TextView) view.findViewById(R.id.tvBtnCancel);
        tvBtnCancel.setOnClickListener(this);
        watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Filtering is skipped while the list is still empty, for example when the server
                // returned no interests.
                if (s!=null && searchinterestarrlist != null && searchinterestarrlist.size() > 0) {
                    doSearch(s.toString(), false);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        };
        mRecyclerviewSearchInterest.setHasFixedSize(true);
        mRecyclerviewSearchInterest.setLayoutManager(new LinearLayoutManager(getContext()));
        searchlistner = new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {

            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                if (searchBar.getText().toString().equals("") && searchBar.getText().toString().isEmpty()) {
                }
            }
            @Override
            public void onButtonClicked(int buttonCode) {
            }
        };
        return view;
    }
    /**
     * Replaces the adapter's data with a filtered copy, refreshes it and scrolls back to the first
     * row. The full list in searchinterestarrlist is never changed, so deleting characters widens
     * the results again.
     */
    private void doSearch(String search, boolean b) {
        if (mRecyclerviewSearchInterest != null && mRecyclerviewSearchInterest.getAdapter()!= null) {
            mSearchInterestRecyclerviewAdapter adapter=(mSearchInterestRecyclerviewAdapter)mRecyclerviewSearchInterest.getAdapter();
            adapter.setData(filter(searchinterestarrlist, search, b));
            adapter.notifyDataSetChanged();
            mRecyclerviewSearchInterest.scrollToPosition(0);
        }
    }
    /**
     * Both the names and the query are lower-cased, and a name matches only when it begins with
     * the query, keeping its original order and casing. For example "mu" keeps "Music" and
     * "Museum" but not "Drums", and an empty query keeps every non-null name.
     */
    private ArrayList<String> filter(ArrayList<String>models, String query, boolean b) {
        query = query.toLowerCase();
        final ArrayList<String> filteredModelList = new ArrayList<>();
        for (String model : models) {
            if (model != null) {
                final String text = model.toLowerCase(Locale.US);
                if (text.startsWith(query)) {
                    filteredModelList.add(model);
                }
            }
        }
        return filteredModelList;
    }

    public void getInterestData()
    {
        // The progress dialog is dismissed first thing in the callback, whether the request
        // succeeded or failed.
        Utils.show_dialog(getContext());
        Ion.with(this)
                .load(Base_URL.GET_INTERESTS_DATA)
                .as(InterestMain.class)
                .setCallback(new FutureCallback<InterestMain>() {
                    @Override
                    public void onCompleted(Exception e, InterestMain result) {
                        Utils.dismiss_dialog();
                        if(e==null)
                        {
                            // The first entry of the response's error array carries the status,
                            // and only code "0" adds the names. Any other code still installs an
                            // adapter below, just over an empty list.
                            if (result!=null && result.getError()[0].getErrorCode().equals("0")) {
                                interestdata=result.getData();
                                for (int i = 0; i <interestdata.size() ;i++) {
                                    searchinterestarrlist.add(interestdata.get(i).getName().toString());
                                }
                            }
                            mAdapter = new mSearchInterestRecyclerviewAdapter(getContext(), searchinterestarrlist, DashboardActivity.userdata);
                            mRecyclerviewSearchInterest.setAdapter(mAdapter);
                            // Attached here instead of in onCreateView so that searching starts
                            // only once the data has arrived; searchEdit is the search bar's inner
                            // text field.
                            searchBar.searchEdit.addTextChangedListener(watcher);
                            searchBar.setOnSearchActionListener(searchlistner);
                        }

                    }
                });
    }

    @Override
    public void onClick(View view) {
        int id=view.getId();
        switch (id)
        {
            case R.id.tvBtnCancel:
                // Hiding this static view of EditProfileDetailsActivity is the whole effect of the
                // cancel button.
                EditProfileDetailsActivity.container_frame.setVisibility(View.GONE);
                break;
        }
    }
}
