/*
 * Searches for users by the id typed into the search bar, sending the search filters stored in
 * PrivacyPreferance to the server through Ion and listing matches in a RecyclerView. Confirming a
 * non-empty query runs getSearchData, which shows a progress dialog, builds the orientation list
 * and posts the request. Its callback dismisses the dialog and then shows a no-match message or
 * installs a fresh adapter. The listener built in onCreateView goes to that adapter, and its item
 * callback opens DashboardActivity for a user id. A banner ad loads on each resume for users who
 * are not premium.
 */
package com.norroto.boopsappss.fregment_search;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fregment_search.SearchDataModel.MyPojoSearch;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.mancj.materialsearchbar.MaterialSearchBar;
import com.mancj.materialsearchbar.SuggestionsAdapter;
import com.miguelcatalan.materialsearchview.MaterialSearchView;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Searches users by the boops id typed in the bar, filtered by the search settings stored in
 * PrivacyPreferance. Tapping a result opens DashboardActivity.
 */
public class SearchFragmentMain extends Fragment implements SuggestionsAdapter.OnItemViewClickListener, View.OnFocusChangeListener {
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_PARAM2 = "param2";

    private String mParam1;
    private String mParam2;

    private OnFragmentInteractionListener mListener;
    ImageView ivSearchSetting;
    MaterialSearchBar searchBar;
    MaterialSearchView searchView;
    TextView tvmsg;
    private AdView admobView;
    private AdRequest adRequest;

    RecyclerView.Adapter mAdapter;
    RecyclerView.LayoutManager mLayoutmanager;
    public SearchFragmentMain() {
        // Required empty public constructor
    }

    public static SearchFragmentMain newInstance(String param1, String param2) {
        SearchFragmentMain fragment = new SearchFragmentMain();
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

    RecyclerView mRecyclerviewSearch;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_search_fragment_main, container, false);
        ivSearchSetting = (ImageView) v.findViewById(R.id.ivSearchSetting);
        searchBar = v.findViewById(R.id.searchBar);
        tvmsg = (TextView) v.findViewById(R.id.tv_msg);
        admobView = v.findViewById(R.id.adViewSearch);
        mRecyclerviewSearch = (RecyclerView) v.findViewById(R.id.mRecyclerviewSearch);
        mRecyclerviewSearch.setHasFixedSize(true);


        // onAttach runs before onCreateView, so this assignment replaces any listener taken from
        // the host context. The adapter built in getSearchData gets this one, and onDetach clears
        // it.
        mListener = new OnFragmentInteractionListener() {
            @Override
            public void onFragmentInteraction(Uri uri) {

            }

            @Override
            public void OnSearchItemClick(int pos, String UserId) {
                // Sends the tapped position and user id, plus Constant.USERBYINTEREST as both
                // extra key and value.
                Intent intent = new Intent(SearchFragmentMain.this.getContext(), DashboardActivity.class);
                intent.putExtra("pos", pos);
                intent.putExtra("user_id", UserId);
                intent.putExtra(Constant.USERBYINTEREST, Constant.USERBYINTEREST);
                startActivity(intent);
            }

        };

        mRecyclerviewSearch.setLayoutManager(new LinearLayoutManager(getContext()));

        ivSearchSetting.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intentSearchSetting = new Intent(getActivity(), SearchSettingActivity.class);
                intentSearchSetting.putExtra("header", "Age Range");
                SearchFragmentMain.this.startActivity(intentSearchSetting);
                // Applies the slide animations to the switch into the settings screen.
                getActivity().overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
            }
        });


        searchBar.setOnSearchActionListener(new MaterialSearchBar.OnSearchActionListener() {
            @Override
            public void onSearchStateChanged(boolean enabled) {


            }

            @Override
            public void onSearchConfirmed(CharSequence text) {
                // Both checks test for non-empty text, so an empty query sends no request and any
                // other text does.
                if (!(searchBar.getText().toString()).equals("") || !(searchBar.getText().toString()).isEmpty()) {
                    getSearchData();
                }
            }

            @Override
            public void onButtonClicked(int buttonCode) {

            }
        });


        return v;
    }


    public void ShowBannerAD() {
        adRequest = new AdRequest.Builder().build();
        admobView.loadAd(adRequest);
    }



    private void getSearchData() {
        Utils.show_dialog(getActivity());
        // Adds one label per set orientation flag and an empty placeholder per unset one, then
        // removes every placeholder. For example, if only straight women and gay men are set, the
        // list becomes ["Straight Women","Gay Men"].
        ArrayList<String> orientations=new ArrayList();
        orientations.add(PrivacyPreferance.isStStraigntmen() ? "Straight Men" : "");
        orientations.add(PrivacyPreferance.isStStraigntwomen() ? "Straight Women" : "");
        orientations.add(PrivacyPreferance.isStGayMen() ? "Gay Men" : "");
        orientations.add(PrivacyPreferance.isStGayWomen() ? "Gay Women" : "");
        orientations.add(PrivacyPreferance.isStBisexualmen() ? "Bisexual Men" : "");
        orientations.add(PrivacyPreferance.isStBisexualwomen() ? "Bisexual Women" : "");
        orientations.removeAll(Arrays.asList(""));


        String json = new Gson().toJson(orientations);

        // No orientation chosen: fall back to a default based on the user's gender
        if(json.equals("[]") || json.isEmpty()){
            // With no flag set, exactly one default is added and saved through PrivacyPreferance,
            // so the next search finds it set. Gender "0" gives Straight Men, and any other value
            // gives Straight Women.
            if((App.AppUserData.getGender()).equals("0"))
            {
                orientations.add("Straight Men");
                PrivacyPreferance.setStStraigntmen(true);
            }else {
                orientations.add("Straight Women");
                PrivacyPreferance.setStStraigntwomen(true);
            }


        }



        // Serialized again after the possible default, then parsed into a JsonArray whose toString
        // gives the compact JSON text sent as the orientation parameter.
        json = new Gson().toJson(orientations);
        JsonParser jsonParser=new JsonParser();
        JsonArray jsonElements = jsonParser.parse(json).getAsJsonArray();


            // Every filter is sent as a form body parameter and the reply is mapped to
            // MyPojoSearch. An unset distance is sent as an empty string, and android is always
            // sent as 1.
            Ion.with(getActivity())

                    .load(Base_URL.GET_SEARCH_USER_DATA)
                    .setBodyParameter("user_id", UserInfo.getID())
                    .setBodyParameter("boops_id",searchBar.getText().toString())
                    .setBodyParameter("orientation",jsonElements.toString())
                    .setBodyParameter("location",PrivacyPreferance.getStLocation())
                    .setBodyParameter("distance", (PrivacyPreferance.getStDistance()!=null) ? PrivacyPreferance.getStDistance().toString():"")
                    .setBodyParameter("minimum_age", PrivacyPreferance.getStAgeRange_min())
                    .setBodyParameter("maximum_age", PrivacyPreferance.getStAgeRange_max())
                    .setBodyParameter("lat", PrivacyPreferance.getSearch_latitude())
                    .setBodyParameter("lng", PrivacyPreferance.getSearch_longitude())
                    .setBodyParameter("android","1")
                    .as(MyPojoSearch.class)
                    .setCallback(new FutureCallback<MyPojoSearch>() {
                        @Override
                        public void onCompleted(Exception e, MyPojoSearch result) {
                            // Dismissed first, so the progress dialog closes on success, on error
                            // and on a null result alike.
                            Utils.dismiss_dialog();
                            // On a network or parse error, or a null result, nothing else changes:
                            // the earlier list and message stay on screen.
                            if (e == null && result != null)
                            {
                                // An empty data list hides the RecyclerView and repeats the query
                                // in the message. Otherwise a new adapter over the results
                                // replaces any earlier one and the message is cleared.
                                if (result.getData().size() < 1)
                                {
                                    tvmsg.setText("there are no boops id that match your search '"+searchBar.getText().toString()+"'");
                                    mRecyclerviewSearch.setVisibility(View.GONE);

                                }
                                else
                                {
                                    mRecyclerviewSearch.setVisibility(View.VISIBLE);
                                    mAdapter=new mRecycleviewSearchAdapter(getContext(),result.getData(),mListener);
                                    mRecyclerviewSearch.setAdapter(mAdapter);
                                    tvmsg.setText("");
                                }
                            }
                        }
                    });

    }


    /**
     * Forwards the Uri only while a listener is set; after onDetach this call does nothing.
     */
    public void onButtonPressed(Uri uri) {
        if (mListener != null) {
            mListener.onFragmentInteraction(uri);
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses the host as listener only when it implements the interface, and onCreateView later
        // overwrites this choice.
        if (context instanceof OnFragmentInteractionListener) {
            mListener = (OnFragmentInteractionListener) context;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        mListener = null;
    }


    @Override
    public void OnItemClickListener(int position, View v) {

    }

    @Override
    public void OnItemDeleteListener(int position, View v) {


    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {

    }


    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.main2, menu);
        menu.findItem(R.id.action_search);
    }

    /**
     * Each resume requests a new banner for users who are not premium; premium users have it
     * hidden instead.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(!MainActivity.isPremium()){
            ShowBannerAD();
        } else {
            admobView.setVisibility(View.GONE);
        }
    }

    /**
     * Callbacks handed to the result adapter. In the implementation built in onCreateView,
     * OnSearchItemClick opens the dashboard for a tapped user, while onFragmentInteraction has an
     * empty body.
     */
    public interface OnFragmentInteractionListener {
        void onFragmentInteraction(Uri uri);
        void OnSearchItemClick(int pos,String UserId);
    }

}
