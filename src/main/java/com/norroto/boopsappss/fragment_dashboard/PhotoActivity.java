/*
 * Shows a three-column grid of profile pictures passed in the launching intent, with a back button
 * that closes the screen. onCreate reads the extras before building PhotoRecyclerViewAdapter and
 * hands it the list plus two flags about where the screen was opened from.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.adapter.PhotoRecyclerViewAdapter;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;

import java.util.ArrayList;

public class PhotoActivity extends AppCompatActivity implements View.OnClickListener {
    private RecyclerView recyclerview_photo;
    /**
     * Static, so it keeps the intent of the most recent launch even after this instance is gone.
     */
    public static Intent intent_photo;
    ArrayList<ProfilePictures> ProfilePicList;
    PhotoRecyclerViewAdapter PhotoRecyclerViewAdapter;
    ImageView ivBcak;
    TextView tvHeader;
   private boolean isDashboardFrag = false;
    private boolean isFromFragment;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_photo);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText("Photos");
        ivBcak = (ImageView) findViewById(R.id.ivBcak);
        intent_photo = getIntent();
        if (intent_photo.getExtras() != null) {
            // Only the presence of this key matters; its value is not read.
            if(intent_photo.getExtras().containsKey("isFromDahsnoard")) {
                isDashboardFrag = true;
            }
            // Bundle.getBoolean gives false when the key is absent. Without any extras,
            // ProfilePicList stays null when it is handed to the adapter.
            isFromFragment = intent_photo.getExtras().getBoolean("isFragment");
            ProfilePicList = (ArrayList<ProfilePictures>) intent_photo.getExtras().get("profilepic_list");
        }
        recyclerview_photo = (RecyclerView) findViewById(R.id.recyclerview_photo);
        recyclerview_photo.setLayoutManager(new GridLayoutManager(this, 3));
        PhotoRecyclerViewAdapter = new PhotoRecyclerViewAdapter(getApplicationContext(), ProfilePicList,isFromFragment,isDashboardFrag);
        recyclerview_photo.setAdapter(PhotoRecyclerViewAdapter);
        ivBcak.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBcak:
                finish();
                break;
        }
    }
}
