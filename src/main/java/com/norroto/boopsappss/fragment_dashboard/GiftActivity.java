/*
 * Presents a three-column grid of gift images for sending to another user. onCreate copies the
 * recipient's id, name, gender and picture list from the intent extras into public static fields.
 * It then lists the file names under the "gifts" assets folder and hands them to the gift adapter.
 * Because those fields are static, they keep the last recipient's values across instances and can
 * be read through the class name. When the intent has no extras they are left unchanged.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.adapter.mGiftsRecyclerAdapter;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class GiftActivity extends AppCompatActivity implements View.OnClickListener{

    TextView    tvHeader;
    /**
     * Static, so this reference to the back image outlives the activity instance and can be
     * reached as GiftActivity.ivBack.
     */
    public static ImageView   ivBack;
    RecyclerView rvGifts;

    public static String user_id,user_gender,user_name;
    public static ArrayList<ProfilePictures> user_pic;

    public static Intent i;
    public static boolean isGiftSelect= false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gift);
        rvGifts = (RecyclerView)findViewById(R.id.rvGifts);
        findViewById(R.id.tvBtnDone).setVisibility(View.GONE);
        tvHeader= (TextView)        this.findViewById(R.id.tvHeader);
        ivBack  = (ImageView)       this.findViewById(R.id.ivBack);
        rvGifts.setHasFixedSize(true);
        tvHeader.setText("SEND GIFT");

        i = getIntent();
        if(i.getExtras()!=null) {
            user_id = i.getExtras().getString("id");
            user_name=i.getExtras().getString("name");
            user_gender=i.getExtras().getString("gender");
            // The "pic" extra is cast without a check: a value of another type throws
            // ClassCastException here, and a missing key yields null.
            user_pic = (ArrayList<ProfilePictures>) i.getExtras().get("pic");
        }

        rvGifts.setLayoutManager(new GridLayoutManager(GiftActivity.this,3));
        // Starts as an empty array so that if listing the assets throws, the grid is built from
        // zero entries rather than from null.
        String[] files={};
        try {
            files = getApplicationContext().getAssets().list("gifts");
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Arrays.asList wraps the array as a fixed-size list holding bare file names, without the
        // "gifts" folder prefix.
        List<String> assetgiftslist = Arrays.asList(files);

        mGiftsRecyclerAdapter mGiftsRecyclerAdapter=new mGiftsRecyclerAdapter(this, assetgiftslist);
            rvGifts.setAdapter(mGiftsRecyclerAdapter);

        ivBack.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId())
        {
            case R.id.ivBack:
                finish();
                break;
        }
    }

    private Context mainActivityContext;

}
