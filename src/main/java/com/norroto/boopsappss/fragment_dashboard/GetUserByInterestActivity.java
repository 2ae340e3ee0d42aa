/*
 * Shows the users linked to one interest. onCreate reads a header and an interest id from the
 * launching intent and posts the id to the users-by-interest endpoint with Ion. The async callback
 * puts the parsed response into a list that backs a vertical RecyclerView. A progress dialog from
 * Utils covers the request and is dismissed when the callback runs, whether the request failed or
 * not, and the back image closes the screen.
 */
package com.norroto.boopsappss.fragment_dashboard;

import com.norroto.boopsappss.webServices.Base_URL;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.adapter.mGetuserbyinterestAdapter;
import com.norroto.boopsappss.fragment_dashboard.getuserbyinterestModel.Getuserbyinterest;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class GetUserByInterestActivity extends AppCompatActivity implements  View.OnClickListener{

    ImageView          ivBack;
    TextView           tvHeader;
    TextView           tvBtnDone;
    RecyclerView       rvinterestsuser;
    ArrayList<Getuserbyinterest>   GetuserbyinterestList;
    String interest_id;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_user_by_interest);
        ivBack        = (ImageView)        findViewById(R.id.ivBack);
        tvHeader      = (TextView)         findViewById(R.id.tvHeader);
        tvBtnDone     = (TextView)         findViewById(R.id.tvBtnDone);
        tvBtnDone.setVisibility(View.GONE);
        rvinterestsuser    = (RecyclerView)      findViewById(R.id.rvinterestsuser);

        rvinterestsuser.setHasFixedSize(true);
        rvinterestsuser.setLayoutManager(new LinearLayoutManager(this));

        // Both extras must be present: getStringExtra returns null for a missing key and calling
        // toString on that throws, so the launcher has to supply "Header" and "interest_id" as
        // strings.
        tvHeader.setText(getIntent().getStringExtra("Header").toString());
        interest_id = getIntent().getStringExtra("interest_id").toString();
        getuserbyinterest(interest_id);

        // The request callback appends to this list when the response arrives, so the field must
        // be assigned by then.
        GetuserbyinterestList = new ArrayList<>();

        ivBack.setOnClickListener(this);
    }


    public void getuserbyinterest(String interest_id){
        Utils.show_dialog(this);
        Ion.with(getApplicationContext()).load(Base_URL.GET_USERS_BY_INTERESTS)
                .setBodyParameter("interest_id",interest_id)
                .as(Getuserbyinterest.class)
                .setCallback(new FutureCallback<Getuserbyinterest>(){
                    @Override
                    public void onCompleted(Exception e, Getuserbyinterest result) {
                        Utils.dismiss_dialog();
                        // On an error or a null body nothing is shown and the list stays empty;
                        // only the dialog is dismissed.
                        if (e==null){
                            if (result!=null){
                                // The whole response object becomes a single list element, so each
                                // successful call adds exactly one entry and then sets a new
                                // adapter over the list.
                                GetuserbyinterestList.add(result);
                                rvinterestsuser.setAdapter(new mGetuserbyinterestAdapter(getApplicationContext(), GetuserbyinterestList));
                            }
                        }
                    }
                });
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivBack:
                finish();
                break;
        }
    }
}
