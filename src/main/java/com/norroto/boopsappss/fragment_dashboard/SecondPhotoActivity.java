/*
 * Pages through profile pictures one full-screen image at a time, starting at the index passed in
 * the intent, with a header showing the 1-based position and the total. The pager adapter and the
 * header both read the ProfilePicList field, and CurrentPos follows the page on screen so the
 * delete button knows which picture to remove. A deletion posts id lists to the server; on a
 * reply, the picture is removed from the list, now also held as App.UserProfilePicsList, and the
 * pager is rebuilt.
 */
package com.norroto.boopsappss.fragment_dashboard;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class SecondPhotoActivity extends AppCompatActivity implements View.OnClickListener {
    public ArrayList<ProfilePictures> ProfilePicList = new ArrayList<>();
    private ViewPager viewpager_ProfilePics;
    private ImageAdapter imageAdapter;
    /**
     * CurrentPos is the 0-based page, CurentIndex is the 1-based number for the header, and
     * CurentIndexForDelete holds the index a deletion was started for, so the callback removes
     * that picture even if the user has swiped away meanwhile.
     */
    private int poss, CurentIndex, CurrentPos, CurentIndexForDelete;
    private TextView tvHeader;
    private ImageView ivBack;

    TextView tvDeletePhoto;
    private boolean isfromFragment, isDashbrdFrag;
    ImageView imageview1;
    private final int NOTIFICATION_ID = 100;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_second_photo);
        tvDeletePhoto = (TextView) findViewById(R.id.tvDeletePhoto);
        ivBack = (ImageView) findViewById(R.id.ivBcak_photo);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        viewpager_ProfilePics = (ViewPager) findViewById(R.id.viewpager_ProfilePics);
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            isfromFragment = intent.getExtras().getBoolean("isFragment");
            isDashbrdFrag = intent.getExtras().getBoolean("isDashbrdFragment");
            // The delete button shows only when both flags are false, which is also the case when
            // the keys are absent.
            if (isfromFragment) {
                tvDeletePhoto.setVisibility(View.GONE);
            } else if (isDashbrdFrag) {
                tvDeletePhoto.setVisibility(View.GONE);
            } else {
                tvDeletePhoto.setVisibility(View.VISIBLE);
            }
            ProfilePicList = (ArrayList<ProfilePictures>) intent.getExtras().get("ImagePath");
            // Defaults to 0 when "pos" is missing. With no extras at all, ProfilePicList stays the
            // empty list from its declaration.
            poss = intent.getExtras().getInt("pos");
        }
        // The adapter reads ProfilePicList directly, so any change to that list shows after
        // the adapter is set again.
        imageAdapter = new ImageAdapter(this);

        viewpager_ProfilePics.setAdapter(imageAdapter);
        viewpager_ProfilePics.setCurrentItem(poss);
        CurrentPos = poss;
        CurentIndex = poss;
        // The header is 1-based: a start at index 2 of five pictures shows "3/5".
        CurentIndex = CurentIndex + 1;
        tvHeader.setText(CurentIndex + "/" + ProfilePicList.size());
        viewpager_ProfilePics.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                CurrentPos = position;
                CurentIndex = position;
                CurentIndex = CurentIndex + 1;
                tvHeader.setText(CurentIndex + "/" + ProfilePicList.size());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        tvDeletePhoto.setOnClickListener(this);
        ivBack.setOnClickListener(this);
    }


    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tvDeletePhoto:
                ManagePhotoDelete(view.getContext(), ProfilePicList.get(CurrentPos).getProfile_pic(), CurrentPos);
                break;
            case R.id.ivBcak_photo:
                onBackPressed();
                break;

        }
    }

    /**
     * Builds one page per picture on demand, reading ProfilePicList at call time, so its count
     * follows removals from that list.
     */
    private class ImageAdapter extends PagerAdapter {
        // context
        Context mcontext;

        public ImageAdapter(Context context) {
            mcontext = context;

        }

        @Override
        public int getCount() {
            // return the number of images
            return ProfilePicList.size();
        }

        @Override
        public boolean isViewFromObject(View vw, Object object) {
            // instantiateItem returns the page view itself as its key, so a page matches its key
            // only by identity.
            return vw == object;
        }

        @Override
        public Object instantiateItem(final ViewGroup parent, final int pos) {
            //create  layoutinflater
            LayoutInflater inflater = (LayoutInflater) mcontext
                    .getSystemService(mcontext.LAYOUT_INFLATER_SERVICE);

            //inflate the layout
            View slideView = inflater.inflate(R.layout.item_image, parent, false);


            ImageView imageView = (ImageView) slideView.findViewById(R.id.imgFull);

            // Ion loads the picture's URL asynchronously into the page's image view.
            Ion.with(mcontext)
                    .load(ProfilePicList.get(pos).getProfile_pic())
                    .intoImageView(imageView);

            imageView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                }
            });
            parent.addView(slideView);
            return slideView;
        }

        /**
         * The object is the view that instantiateItem added, so removing it undoes that add.
         */
        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            ((ViewPager) container).removeView((View) object);
        }

    }

    /**
     * The index must be valid for App.UserProfilePicsList and is taken to match the order of
     * ProfilePicList. "update" lists every id present when the call starts, and "delete"
     * sends the whole list collected in EditProfileDetailsActivity, including earlier deletions.
     */
    public void ManagePhotoDelete(Context context, String image_id, int Possition) {

        // Kept in a field so the asynchronous callback removes the picture chosen now, not the one
        // on screen when the reply arrives.
        CurentIndexForDelete = Possition;
        final ArrayList<String> remainingIds = new ArrayList<>();

        for (int i = 0; i < App.UserProfilePicsList.size(); i++) {
            remainingIds.add(App.UserProfilePicsList.get(i).getId().toString());
        }
        // The id is appended before the request, so it stays in DeletedImageArrayList even if the
        // request fails. Example: ids [a, b, c] at index 1 send update ["a","b","c"] and add b to
        // the delete list.
        EditProfileDetailsActivity.DeletedImageArrayList.add(App.UserProfilePicsList.get(CurentIndexForDelete).getId());
        final String deletimages = new Gson().toJson(EditProfileDetailsActivity.DeletedImageArrayList);
        String remainimages = new Gson().toJson(remainingIds);
        // The dialog is dismissed in the callback whatever the outcome.
        Utils.show_dialog(SecondPhotoActivity.this);
        Ion.with(getApplicationContext())
                .load(Base_URL.DELETE_MULTIPLE_PHOTO_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter("android", "1")
                .setBodyParameter("delete", deletimages)
                .setBodyParameter("update", remainimages)
                .asString()
                .setCallback(new FutureCallback<String>() {
                    public void onCompleted(Exception e, String result) {
                        Utils.dialog.dismiss();
                        // On an error or a null result, the list, the pager and the header are
                        // left unchanged.
                        if (e == null && result != null) {
                            // After this assignment both names refer to one list, so the removal
                            // below also shrinks ProfilePicList, which the adapter and header
                            // read.
                            App.UserProfilePicsList = ProfilePicList;
                            App.UserProfilePicsList.remove(CurentIndexForDelete);
                            // Setting the adapter again makes the pager rebuild its pages from the
                            // shortened list.
                            viewpager_ProfilePics.setAdapter(imageAdapter);
                            // Stays on the previous picture, clamped at 0. Deleting index 0 of
                            // three shows "1/2", deleting index 2 of three shows "2/2", and
                            // deleting the only picture gives CurrentPos 0 and min(1, 0) = 0, so
                            // the header reads "0/0".
                            CurrentPos = Math.max(CurentIndexForDelete - 1, 0);
                            CurentIndex = Math.min(CurrentPos + 1, ProfilePicList.size());
                            viewpager_ProfilePics.setCurrentItem(CurrentPos);
                            tvHeader.setText(CurentIndex + "/" + ProfilePicList.size());
                            // Set only after the server has replied and the picture has been
                            // removed here.
                            EditProfileDetailsActivity.isManagePhotos = true;
                        }
                    }
                });

    }

}
