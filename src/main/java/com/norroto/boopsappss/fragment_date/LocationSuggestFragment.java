/*
 * Loads the places near the user's stored latitude and longitude once per created view and keeps
 * the full list in places. Each edit of the search box filters that list locally into shown and
 * installs a fresh list adapter. Rows are built in the same order as shown, so a tapped row's
 * position picks its Place. A tap writes DateActivity's static text field and address, and both
 * the tap and the back arrow go through close, which restores DateActivity's main layout and
 * removes this fragment.
 */
package com.norroto.boopsappss.fragment_date;

import com.norroto.boopsappss.webServices.Base_URL;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Error;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

/**
 * Place picker shown in DateActivity's container_Date: lists the places near the user, narrowed
 * by the typed text. A tap hands the place's name (txtLocation) and address (addressLocation) to
 * DateActivity; the tap or the back arrow shows the date screen again.
 */
public class LocationSuggestFragment extends Fragment {

    /**
     * The backend's nearby-place search: form fields lat, lng; answers data[] of name and address,
     * nearest first.
     */
    public static final String GET_NEARBY_PLACES_DATA = Base_URL.SERVER + "get_nearby_places_data";

    private ListView lvPlaces;
    private TextView tv_msg;
    /**
     * Whole server list; it is replaced only on a successful response, so it stays empty when the
     * first request fails.
     */
    private ArrayList<Place> places = new ArrayList<>();
    /**
     * The filtered places in row order; its indexes match lvPlaces positions, which the click
     * listener relies on.
     */
    private final ArrayList<Place> shown = new ArrayList<>();

    public LocationSuggestFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_location_suggest, container, false);
        ((TextView) v.findViewById(R.id.tvHeader)).setText("SUGGEST A PLACE");
        v.findViewById(R.id.ivMenu).setVisibility(View.GONE);
        v.findViewById(R.id.ivBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                close();
            }
        });
        lvPlaces = (ListView) v.findViewById(R.id.lvPlaces);
        tv_msg = (TextView) v.findViewById(R.id.tv_msg);
        final EditText edtSearchPlace = (EditText) v.findViewById(R.id.edtSearchPlace);
        edtSearchPlace.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Each edit filters the already loaded list; no new request is made.
                showPlaces(s.toString());
            }
        });
        lvPlaces.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Indexes shown, not places: with a filter active, row 0 is the first match, not
                // the first loaded place.
                DateActivity.txtLocation.setText(shown.get(position).name);
                DateActivity.addressLocation = shown.get(position).address;
                close();
            }
        });
        // Until the response arrives, typing filters whatever places holds, which is empty on
        // first creation.
        getPlaces();
        return v;
    }

    private void getPlaces() {
        Utils.show_dialog(getActivity());
        Ion.with(this)
                .load(GET_NEARBY_PLACES_DATA)
                .setBodyParameter("lat", App.AppUserData.getLat())
                .setBodyParameter("lng", App.AppUserData.getLng())
                .as(Places.class)
                .setCallback(new FutureCallback<Places>() {
                    @Override
                    public void onCompleted(Exception e, Places result) {
                        // The progress dialog is closed on every outcome, success or failure.
                        Utils.dismiss_dialog();
                        // Success needs no exception, a parsed body and an errorCode of "0" in the
                        // first error entry; otherwise places keeps its old contents.
                        if (e == null && result != null && result.error[0].getErrorCode().equals("0")) {
                            places = result.data;
                        }
                        // An empty query matches every place, because contains("") is always true,
                        // so the whole loaded list is shown; with nothing loaded, tv_msg shows
                        // instead.
                        showPlaces("");
                    }
                });
    }

    /**
     * Lists the places whose name or address holds the text, ignoring case.
     */
    private void showPlaces(String text) {
        // Lowercasing both sides with the same default locale is what makes the match ignore case.
        String query = text.toLowerCase(Locale.getDefault());
        shown.clear();
        List<Map<String, String>> rows = new ArrayList<>();
        for (Place place : places) {
            // Name and address are joined with a space, so one query can span both: name "Cafe"
            // and address "Main St" give "cafe main st", which contains "cafe main".
            if ((place.name + " " + place.address).toLowerCase(Locale.getDefault()).contains(query)) {
                shown.add(place);
                Map<String, String> row = new HashMap<>();
                row.put("name", place.name);
                row.put("address", place.address);
                rows.add(row);
            }
        }
        // A new SimpleAdapter is set on every call; the name and address keys feed text1 and text2
        // of the two-line platform row.
        lvPlaces.setAdapter(new SimpleAdapter(getContext(), rows, android.R.layout.simple_list_item_2,
                new String[]{"name", "address"}, new int[]{android.R.id.text1, android.R.id.text2}));
        tv_msg.setVisibility(rows.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void close() {
        // Shows DateActivity's main layout and hides its container through its static views, then
        // removes this fragment through the activity's fragment manager.
        DateActivity.Linear_Main.setVisibility(View.VISIBLE);
        DateActivity.conatiner_Date.setVisibility(View.GONE);
        getActivity().getSupportFragmentManager().beginTransaction().remove(this).commit();
    }

    /**
     * Target of Ion's as(Places.class): the fields mirror the response's error array and data
     * list.
     */
    static class Places {
        Error[] error;
        ArrayList<Place> data;
    }

    static class Place {
        String name;
        String address;
    }
}
