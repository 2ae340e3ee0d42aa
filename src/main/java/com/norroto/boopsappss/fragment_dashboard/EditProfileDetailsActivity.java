/*
 * Shows one section of the user's profile for editing by revealing that section's views in a
 * single layout. On Done it sends the section's values to the server and closes once the request
 * succeeds. onCreate picks the section, onResume rebuilds the interest list or photo grid, and
 * onClick turns Done into either a profile update or a photo deletion. Adding a photo runs
 * OpenDiloag, then the picker result in onActivityResult, then uploadPhoto, which appends to
 * App.UserProfilePicsList and redraws. Public static fields let other classes reach the overlay
 * frame, header buttons, location label and pending deletions while this screen is open.
 */
package com.norroto.boopsappss.fragment_dashboard;

import com.norroto.boopsappss.webServices.Base_URL;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.norroto.PrivacyPreferance;
import com.norroto.UserInfo;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.adapter.MyInterestEditRecyclerviewAdapter;
import com.norroto.boopsappss.fragment_dashboard.adapter.PicInterface;
import com.norroto.boopsappss.fragment_dashboard.adapter.mAddPhotoRecyclerviewAdapter;
import com.norroto.boopsappss.fragment_dashboard.model_dashboard.ProfilePictures;
import com.norroto.boopsappss.fragment_dashboard.model_editprofile.Data;
import com.norroto.boopsappss.fragment_dashboard.model_editprofile.UpdateUserProfile;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * One section of the edit-profile menu, named by the key of the single extra: "About Me",
 * "My Location", "Manage Photos", "DETAILS", "Social Networks" or "My Interest". The map and the
 * interest search open over it in container_frame.
 */
public class EditProfileDetailsActivity extends AppCompatActivity implements View.OnClickListener, PicInterface {

    /**
     * Hosts the map or add-interest fragment over the section; while it is visible, the back key
     * hides it instead of leaving the activity.
     */
    public static FrameLayout container_frame;
    /**
     * When isLocationUpdate is true, My Location shows the stored preference location instead of
     * the loaded profile's. When isManagePhotos is true, the next resume of Manage Photos redraws
     * the grid and clears the flag; this class never sets either to true.
     */
    public static boolean isLocationUpdate, isManagePhotos;
    public static TextView txt_location_value;
    /**
     * Photos marked for deletion, sent as the JSON delete array by deletePhotos; this class only
     * clears and sends it. It is emptied at the start of every Manage Photos visit and after a
     * successful delete.
     */
    public static ArrayList<String> DeletedImageArrayList = new ArrayList<>();
    /**
     * Nothing here shows it; setPhotoAdapter hides it and brings back ivBack, and a tap on it
     * redraws the grid from App.UserProfilePicsList.
     */
    public static TextView tvBtnCancel;
    public static ImageView ivBack;

    /**
     * Request code for the image picker; onActivityResult ignores results with any other code.
     */
    private static final int PICK_IMAGE = 1;
    /**
     * Each detail row: its label (the filter's header, whose choices it offers), its preference
     * key and the field update_user_profile_data takes.
     */
    private static final String[][] DETAILS = {
            {"Relationship Status", PrivacyPreferance.DetailRelationship, "relationship"},
            {"Intention", PrivacyPreferance.DetailIntention, "intention"},
            {"Orientation", PrivacyPreferance.DetailOrientation, "orientation"},
            {"Height", PrivacyPreferance.DetailHeight, "height"},
            {"Ethincity", PrivacyPreferance.DetailEthnicity, "ethnicity"},
            {"Hair Color", PrivacyPreferance.DetailHairColor, "hair_color"},
            {"Eye color", PrivacyPreferance.DetailEyeColor, "eye_color"},
            {"Body Type", PrivacyPreferance.DetailBodyType, "body_type"},
            {"Occupation", PrivacyPreferance.DetailOccupation, "occupation"},
            {"Income", PrivacyPreferance.DetailIncome, "income"},
            {"Children", PrivacyPreferance.DetailChildren, "children"},
            {"Religion", PrivacyPreferance.DetailReligion, "religion"},
            {"Smokes", PrivacyPreferance.DetailSmoke, "smoke"},
            {"Drinks", PrivacyPreferance.DetailDrinks, "drinks"},
            {"Drugs", PrivacyPreferance.DetailDrugs, "drugs"}};

    /**
     * The intent's extra key, fixed in onCreate; onResume and Done branch on it by exact string.
     */
    private String section;
    private TextView tvBtnDone;
    private EditText edtAboutMe, edtFacebook, edtTwitter, edtInstagram;
    private RecyclerView recyclerView;
    private mAddPhotoRecyclerviewAdapter photoAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_edit_profile_details);
        container_frame = (FrameLayout) findViewById(R.id.container_frame);
        txt_location_value = (TextView) findViewById(R.id.txt_location_value);
        tvBtnCancel = (TextView) findViewById(R.id.tvBtnCancel);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        tvBtnDone = (TextView) findViewById(R.id.tvBtnDone);
        edtAboutMe = (EditText) findViewById(R.id.edtAboutMe);
        edtFacebook = (EditText) findViewById(R.id.edtFacebook);
        edtTwitter = (EditText) findViewById(R.id.edtTwitter);
        edtInstagram = (EditText) findViewById(R.id.edtInstagram);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerview_edit);
        ivBack.setOnClickListener(this);
        tvBtnDone.setOnClickListener(this);
        tvBtnCancel.setOnClickListener(this);

        // The section comes from the extra's key, not its value, so the intent must carry at least
        // one extra or next() throws. With several extras, whichever key the key set yields first
        // wins.
        section = getIntent().getExtras().keySet().iterator().next();
        ((TextView) findViewById(R.id.tvHeader)).setText(section);
        // A key matching no case shows only the header and Done, and Done then posts just the user
        // id.
        switch (section) {
            case "About Me":
                edtAboutMe.setVisibility(View.VISIBLE);
                edtAboutMe.setText(App.AppUserData.getAbout_me());
                break;
            case "My Location":
                // No Done here: the location row opens the map over the section instead.
                tvBtnDone.setVisibility(View.GONE);
                findViewById(R.id.llMyLocation).setVisibility(View.VISIBLE);
                findViewById(R.id.llMyLocation).setOnClickListener(this);
                // Once isLocationUpdate is set, the label reads PrivacyPreferance.getLocation();
                // otherwise it reads the profile loaded into App.AppUserData.
                txt_location_value.setText(isLocationUpdate ? PrivacyPreferance.getLocation() : App.AppUserData.getLocation());
                break;
            case "Manage Photos":
                // Deletions left from an earlier visit must not be sent with this one.
                DeletedImageArrayList.clear();
                // The adapter, deletePhotos and uploadPhoto all use this list, so it must exist
                // before the grid is built.
                if (App.UserProfilePicsList == null) {
                    App.UserProfilePicsList = new ArrayList<>();
                }
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new GridLayoutManager(this, 3));
                // Built here and not left to onResume, which redraws only when isManagePhotos is
                // set.
                setPhotoAdapter();
                break;
            case "DETAILS":
                showDetails();
                break;
            case "Social Networks":
                findViewById(R.id.llSocial).setVisibility(View.VISIBLE);
                edtFacebook.setText(App.AppUserData.getFacebook());
                edtTwitter.setText(App.AppUserData.getTwitter());
                edtInstagram.setText(App.AppUserData.getInstagram());
                break;
            case "My Interest":
                tvBtnDone.setVisibility(View.GONE);
                // The interest screens read the profile last shown; it must be the user's own.
                if (DashboardActivity.userdata == null || !UserInfo.getID().equals(DashboardActivity.userdata.getUser_id())) {
                    DashboardActivity.userdata = App.AppUserData;
                    // Takes the first data row of the cached profile, so that profile must hold at
                    // least one.
                    DashboardActivity.userInterestArrayList = App.getUserProfile().getData().get(0).getUserInterest();
                }
                // The adapter is attached in onResume, which runs after onCreate, so the list also
                // shows on first opening.
                recyclerView.setVisibility(View.VISIBLE);
                recyclerView.setLayoutManager(new LinearLayoutManager(this));
                findViewById(R.id.tvAddInterest).setVisibility(View.VISIBLE);
                findViewById(R.id.tvAddInterest).setOnClickListener(this);
                break;
        }
    }

    /**
     * Shows the interests again, so that one just added in AddInterestFragment appears, and the
     * photo grid again after SecondPhotoActivity deleted one.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (section.equals("My Interest")) {
            recyclerView.setAdapter(new MyInterestEditRecyclerviewAdapter(this, DashboardActivity.userInterestArrayList, DashboardActivity.userdata));
        } else if (section.equals("Manage Photos") && isManagePhotos) {
            isManagePhotos = false;
            setPhotoAdapter();
        }
    }

    /**
     * Redraws the grid over the shared picture list and passes this activity as the PicInterface,
     * so an empty slot calls OpenDiloag. It also resets the header to Back shown and Cancel
     * hidden.
     */
    private void setPhotoAdapter() {
        photoAdapter = new mAddPhotoRecyclerviewAdapter(this, App.UserProfilePicsList, this);
        recyclerView.setAdapter(photoAdapter);
        tvBtnCancel.setVisibility(View.GONE);
        ivBack.setVisibility(View.VISIBLE);
    }

    /**
     * Builds one tappable row per DETAILS entry under llDetails; each row shows and edits a
     * preference, and nothing is sent until Done.
     */
    private void showDetails() {
        LinearLayout llDetails = (LinearLayout) findViewById(R.id.llDetails);
        llDetails.setVisibility(View.VISIBLE);
        // Turning the profile into a JsonObject lets a row find its profile field by the name in
        // detail[2]; Gson leaves out null fields, so has() is false for them.
        JsonObject own = new Gson().toJsonTree(App.AppUserData).getAsJsonObject();
        for (final String[] detail : DETAILS) {
            // Details not stored yet start from the user's loaded profile, so Done sends them back unchanged.
            if (App.getPrefs().getValue(detail[1]) == null && own.has(detail[2])) {
                // Example: with DetailHeight unset and the profile's height "170", "170" is stored
                // and the row reads "Height: 170".
                App.getPrefs().setString(detail[1], own.get(detail[2]).getAsString());
            }
            final TextView row = new TextView(this);
            row.setPadding(24, 24, 24, 24);
            row.setTextColor(Color.BLACK);
            row.setText(detail[0] + ": " + valueOf(App.getPrefs().getValue(detail[1])));
            row.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choices are looked up on each tap, by the row's label.
                    final String[] options = optionsOf(detail[0]);
                    new AlertDialog.Builder(EditProfileDetailsActivity.this)
                            .setTitle(detail[0])
                            .setItems(options, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    // A pick is stored at once and survives leaving without Done;
                                    // the next visit shows it.
                                    App.getPrefs().setString(detail[1], options[which]);
                                    row.setText(detail[0] + ": " + options[which]);
                                }
                            }).show();
                }
            });
            llDetails.addView(row);
        }
    }

    /**
     * Turns a missing preference into an empty string, so rows never read "null" and Done posts ""
     * for unset details.
     */
    private static String valueOf(String value) {
        return value == null ? "" : value;
    }

    /**
     * Orientation and Height get fixed lists; every other label takes the dashboard filter's list
     * stored under the same label, so the labels in DETAILS must match those keys.
     */
    private static String[] optionsOf(String label) {
        if (label.equals("Orientation")) {
            return new String[]{"Straight Men", "Straight Women", "Gay Men", "Gay Women", "Bisexual Men", "Bisexual Women"};
        }
        if (label.equals("Height")) {
            // 81 entries, one per whole number: i = 0 gives "140" and i = 80 gives "220".
            String[] cm = new String[81];
            for (int i = 0; i < cm.length; i++) {
                cm[i] = String.valueOf(140 + i);
            }
            return cm;
        }
        return Dashboard_settings_details_Activity.OPTIONS.get(label);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivBack:
                onBackPressed();
                break;
            case R.id.tvBtnCancel:
                // Redraws the grid from App.UserProfilePicsList, which also hides Cancel again.
                setPhotoAdapter();
                break;
            case R.id.llMyLocation:
                openOver(new MapFragment());
                break;
            case R.id.tvAddInterest:
                openOver(new AddInterestFragment());
                break;
            case R.id.tvBtnDone:
                // Each value is a one-item list, the shape of Ion's multi-valued body-parameter
                // map.
                Map<String, List<String>> fields = new HashMap<>();
                if (section.equals("About Me")) {
                    fields.put("about_me", Arrays.asList(edtAboutMe.getText().toString().trim()));
                } else if (section.equals("Social Networks")) {
                    fields.put("facebook", Arrays.asList(edtFacebook.getText().toString().trim()));
                    fields.put("twitter", Arrays.asList(edtTwitter.getText().toString().trim()));
                    fields.put("instagram", Arrays.asList(edtInstagram.getText().toString().trim()));
                } else if (section.equals("DETAILS")) {
                    // All fifteen details go out on every Done, unset ones as empty strings.
                    for (String[] detail : DETAILS) {
                        fields.put(detail[2], Arrays.asList(valueOf(App.getPrefs().getValue(detail[1]))));
                    }
                } else if (section.equals("Manage Photos")) {
                    // Photos use their own request; this break leaves the switch before
                    // updateProfile runs.
                    deletePhotos();
                    break;
                }
                // About Me, Social Networks, DETAILS and any unmatched section reach here.
                updateProfile(fields);
                break;
        }
    }

    /**
     * Shows the frame, then replaces whatever fragment it held. No back-stack entry is added, so
     * the back key only hides the frame, and the fragment stays attached until the next replace.
     */
    private void openOver(Fragment fragment) {
        container_frame.setVisibility(View.VISIBLE);
        getSupportFragmentManager().beginTransaction().replace(R.id.container_frame, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        // The first back closes an open overlay; the next one leaves the activity.
        if (container_frame.getVisibility() == View.VISIBLE) {
            container_frame.setVisibility(View.GONE);
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Posts the edited fields; the stored row that comes back updates the signed-in user's data.
     */
    private void updateProfile(Map<String, List<String>> fields) {
        // The progress dialog stays up until the callback, which dismisses it whatever the
        // outcome.
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.UPDATE_USER_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameters(fields)
                .as(UpdateUserProfile.class)
                .setCallback(new FutureCallback<UpdateUserProfile>() {
                    @Override
                    public void onCompleted(Exception e, UpdateUserProfile result) {
                        Utils.dismiss_dialog();
                        // Success needs no exception, a parsed reply and "0" as the first error
                        // entry's code; on anything else the screen stays open with the edits.
                        if (e == null && result != null && result.getError()[0].getErrorCode().equals("0")) {
                            // The first data row is the stored user row.
                            Data data = result.getData()[0];
                            // Null about-me text is kept as an empty string.
                            PrivacyPreferance.setAbouMe(valueOf(data.getAbout_me()));
                            // Only about-me and the three social fields are copied to AppUserData;
                            // details live in preferences, where showDetails reads them.
                            if (App.AppUserData != null) {
                                App.AppUserData.setAbout_me(data.getAbout_me());
                                App.AppUserData.setFacebook(data.getFacebook());
                                App.AppUserData.setTwitter(data.getTwitter());
                                App.AppUserData.setInstagram(data.getInstagram());
                            }
                            finish();
                        }
                    }
                });
    }

    /**
     * Sends the photos removed from the grid, with the ids that remain.
     */
    private void deletePhotos() {
        // Nothing marked for deletion means no request, just close.
        if (DeletedImageArrayList.isEmpty()) {
            finish();
            return;
        }
        // The ids still in the shared list go out as the update array.
        ArrayList<String> remaining = new ArrayList<>();
        for (ProfilePictures picture : App.UserProfilePicsList) {
            remaining.add(picture.getId());
        }
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.DELETE_MULTIPLE_PHOTO_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter("android", "1")
                .setBodyParameter("delete", new Gson().toJson(DeletedImageArrayList))
                .setBodyParameter("update", new Gson().toJson(remaining))
                .asString()
                .setCallback(new FutureCallback<String>() {
                    @Override
                    public void onCompleted(Exception e, String result) {
                        Utils.dismiss_dialog();
                        // Any reply body counts as success; it is not parsed. On failure the
                        // dialog closes and the pending deletions stay.
                        if (e == null && result != null) {
                            DeletedImageArrayList.clear();
                            finish();
                        }
                    }
                });
    }

    /**
     * An empty slot of the photo grid was tapped: pick a picture to upload.
     */
    @Override
    public void OpenDiloag() {
        // A list dialog with one choice; picking it asks any app that provides content for an
        // image.
        new AlertDialog.Builder(this)
                .setItems(new String[]{"Camera Roll"}, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), PICK_IMAGE);
                    }
                })
                .setNegativeButton("cancel", null)
                .show();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a confirmed pick with a content URI goes on.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            try {
                // A fixed cache name, so each pick overwrites the last copy before its upload.
                File file = new File(getCacheDir(), "profile_pic.jpg");
                InputStream in = getContentResolver().openInputStream(data.getData());
                FileOutputStream out = new FileOutputStream(file);
                byte[] buffer = new byte[8192];
                // Copies the picked content in 8 KB chunks until read reports the end of the
                // stream.
                for (int n; (n = in.read(buffer)) > 0; ) {
                    out.write(buffer, 0, n);
                }
                in.close();
                out.close();
                uploadPhoto(file);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uploads one photo, as the sign-up's first photo is; the answer holds the stored photo.
     */
    private void uploadPhoto(File file) {
        // Posts the user id and the JPEG as a multipart form under "image".
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.UPLOAD_IMG)
                .setMultipartParameter("user_id", UserInfo.getID())
                .setMultipartFile("image", "image/jpeg", file)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        Utils.dismiss_dialog();
                        // Success means "0" as the first error entry's errorCode.
                        if (e == null && result != null && result.getAsJsonArray("error").get(0).getAsJsonObject().get("errorCode").getAsString().equals("0")) {
                            // Each returned photo is appended to the shared list and the grid is
                            // redrawn, so the new picture appears and Cancel is hidden.
                            for (JsonElement picture : result.getAsJsonArray("data")) {
                                App.UserProfilePicsList.add(new Gson().fromJson(picture, ProfilePictures.class));
                            }
                            setPhotoAdapter();
                        }
                    }
                });
    }
}
