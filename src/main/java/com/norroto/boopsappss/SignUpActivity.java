/*
 * Shows a sign-up screen over a looping background video and offers two ways in: email sign-up and
 * Facebook sign-in. On the email path, text watchers check the three fields as the user types,
 * checkValidation checks them again on submit, and the email and password then go to
 * SignpUserActivity. The Facebook path is a chain of asynchronous calls. openFBLogin starts the
 * SDK login, its success callback fetches the user's fields, and getAlbums either passes the
 * "Profile Pictures" album to GetFacebookImages or falls back to the single profile picture; both
 * branches end in doFBLogin. doFBLogin posts to the login endpoint and opens MainActivity or
 * SignpUserActivity depending on the returned error code, and onActivityResult must forward to
 * callbackManager for any login callback to fire.
 */
package com.norroto.boopsappss;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.VideoView;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphResponse;
import com.facebook.HttpMethod;
import com.facebook.Profile;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.google.gson.JsonObject;
import com.norroto.UserInfo;
import com.norroto.boopsappss.login.LogInMain;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.Utils;
import com.norroto.boopsappss.utilities.Validation;
import com.norroto.signup.SignpUserActivity;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements View.OnClickListener so that findView can register this activity as the click handler
 * for the terms, privacy, email sign-up and Facebook views, all routed through onClick by view id.
 */
public class SignUpActivity extends AppCompatActivity implements View.OnClickListener {

    private String filepath;
    private File folder;
    private File file;
    private Context context;
    private Activity activity;
    private String CurrenImgPath;
    VideoView video;
    ImageView ivBcak;
    private ImageView ivFblogin;
    TextView TvPrivacy, tvTerms;
    private String no;
    TextView ivSignupWithEmail;
    EditText edtSignUpEmail, edtSignUpPassword, edtSignUpConfirmPassword;
    /**
     * Photo URLs collected by getAlbums or GetFacebookImages; each pass assigns a new list before
     * handing it to doFBLogin, which stores it in App.profileList.
     */
    ArrayList<String> images;
    TextView tvHeader;
    ImageView ivfblogin_Signup;
    /**
     * Title taken from the optional "header" extra and shown in tvHeader.
     */
    private String Header;
    /**
     * Read once in onCreate; the Graph requests in getAlbums and GetFacebookImages call
     * AccessToken.getCurrentAccessToken() again rather than using this field.
     */
    private AccessToken accessToken;
    /**
     * Created in onCreate and passed to registerCallback in openFBLogin; onActivityResult feeds it
     * the login result, which is what triggers the FacebookCallback.
     */
    private CallbackManager callbackManager; // Facebook call manager
    /**
     * Assigned a new empty list by getAlbums whenever the albums response contains at least one
     * entry.
     */
    private ArrayList<Object> alFBAlbum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_sign_up);
        // The SDK is initialised before the other Facebook calls here, which create the callback
        // manager and read the current token.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();
        accessToken = AccessToken.getCurrentAccessToken();
        // Must run before the header text and listeners below, because they dereference the view
        // fields it assigns.
        findView();
        Intent MainIntent = getIntent();
        Bundle bundle = MainIntent.getExtras();
        // Without a "header" extra, tvHeader keeps whatever text the layout gives it.
        if (bundle != null && bundle.containsKey("header")) {

            Header = bundle.getString("header");

            tvHeader.setText(Header);

        }

        // permitAll removes StrictMode's thread checks for the calling (main) thread, so work such
        // as disk or network access done on it is not flagged.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // The back arrow behaves like onBackPressed: it brings HomeActivity to the front with the
        // slide animation and finishes this screen.
        ivBcak.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                finish();
            }
        });
        edtSignUpEmail.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Shows a green or red end icon depending on Validation.isValidEmail, and clears
                // the icon when the field is empty; the 20px padding is applied in both cases.
                if (edtSignUpEmail.getText().length() > 0) {

                    if (!Validation.isValidEmail(edtSignUpEmail.getText().toString())) {
                        edtSignUpEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong, 0);
                        edtSignUpEmail.setCompoundDrawablePadding(20);
                    } else {
                        edtSignUpEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right, 0);

                    }
                    edtSignUpEmail.setCompoundDrawablePadding(20);
                } else {
                    edtSignUpEmail.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            }
        });
        edtSignUpPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Length is counted on the raw text, so "abcde" (5) gets the wrong icon and
                // "abcdef" (6) the right one; spaces count here, but checkValidation trims before
                // it measures.
                if (edtSignUpPassword.getText().length() > 0) {
                    if (edtSignUpPassword.getText().length() < 6) {
                        edtSignUpPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong, 0);

                    } else {
                        edtSignUpPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right, 0);

                    }


                } else {
                    edtSignUpPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            }
        });
        edtSignUpConfirmPassword.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Only the length is checked while typing; whether this matches the password is
                // checked on submit in checkValidation.
                if (edtSignUpConfirmPassword.getText().length() > 0) {
                    if (edtSignUpConfirmPassword.getText().length() < 6) {
                        edtSignUpConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_wrong, 0);

                    } else {
                        edtSignUpConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_right, 0);

                    }


                } else {
                    edtSignUpConfirmPassword.setCompoundDrawablesWithIntrinsicBounds(0, 0, 0, 0);

                }
            }
        });
        // Background video from the raw resources, looped on completion
        Uri videoUri = Uri.parse("android.resource://" + getPackageName() + "/" + R.raw.login_video);
        video.setVideoURI(videoUri);
        video.start();
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
            }
        });
    }

    /**
     * Pauses the video while the screen is hidden; onResume restarts it only if it is not already
     * playing.
     */
    @Override
    protected void onPause() {
        super.onPause();
        video.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (!video.isPlaying())
            video.start();
    }

    /**
     * Binds the views used elsewhere and registers this activity as the click listener for four of
     * them; ivBcak gets its own listener in onCreate instead.
     */
    private void findView() {
        video = (VideoView) findViewById(R.id.video);
        ivBcak = (ImageView) findViewById(R.id.ivBcak);
        ivSignupWithEmail = (TextView) findViewById(R.id.ivSignupWithEmail);
        // The view with id ivfblogin_Signup is stored in ivFblogin, which is the field given the
        // click listener.
        ivFblogin = (ImageView) findViewById(R.id.ivfblogin_Signup);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvTerms = (TextView) findViewById(R.id.tvTerms);
        TvPrivacy = (TextView) findViewById(R.id.tvPrivacy);

        edtSignUpEmail = (EditText) findViewById(R.id.edtSignUpEmail);
        edtSignUpPassword = (EditText) findViewById(R.id.edtSignUpPassword);
        edtSignUpConfirmPassword = (EditText) findViewById(R.id.edtSignUpConfirmPassword);


        TvPrivacy.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        ivSignupWithEmail.setOnClickListener(this);
        ivFblogin.setOnClickListener(this);

    }

    /**
     * super.onBackPressed runs first and normally finishes this activity; HomeActivity is then
     * brought to the front, and the transition override comes after finish so the slide applies to
     * this exit.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        Intent intent = new Intent(getApplicationContext(), HomeActivity.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
        startActivity(intent);
        finish();
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
    }

    /**
     * Every branch pauses the background video before leaving or showing a dialog; onResume starts
     * it again when the screen returns.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            case R.id.ivBcak:
                video.pause();


                break;


            case R.id.tvLogin:
                video.pause();
                Intent intent1 = new Intent(getApplicationContext(), LogInActivity.class);
                intent1.setFlags(Intent.FLAG_ACTIVITY_BROUGHT_TO_FRONT);
                startActivity(intent1);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;

            case R.id.tvTerms:
                video.pause();
                // InfoActivity receives a title in "header" and a page name in "page"; the privacy
                // branch below does the same with its own strings.
                Intent intent = new Intent(getApplicationContext(), InfoActivity.class);
                intent.putExtra("header", "Terms of Use");
                intent.putExtra("page", "Boops - Terms of Use");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.tvPrivacy:
                video.pause();
                Intent intent2 = new Intent(getApplicationContext(), InfoActivity.class);
                intent2.putExtra("header", "Privacy Policy");
                intent2.putExtra("page", "Boops - Privacy Policy");
                startActivity(intent2);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.ivfblogin_Signup:
                video.pause();
                openFBLogin();

                break;
            // Runs the full form check; only a fully valid form leaves this screen.
            case R.id.ivSignupWithEmail:
                video.pause();
                checkValidation();

                break;

        }

    }

    /**
     * Checks run in a fixed order and only the first failure is shown, so an invalid email with an
     * empty password reports the password first. Emptiness and length use trimmed text, so "   "
     * counts as empty and " abcde " (trimmed to 5) fails the 6-character rule. The equality check
     * compares the untrimmed strings, and on success the untrimmed email and password are passed
     * on.
     */
    private void checkValidation() {
        if (edtSignUpEmail.getText().toString().trim().length() <= 0) {
            MsgUtils.showAlert(this, "Failed!", "Please enter Email");
        } else if (edtSignUpPassword.getText().toString().trim().length() <= 0) {
            MsgUtils.showAlert(this, "Failed!", "Please enter Password");
        } else if (edtSignUpPassword.getText().toString().trim().length() < 6) {
            MsgUtils.showAlert(this, "Failed!", "Password must be atleast 6 \n characters.");
        } else if (edtSignUpConfirmPassword.getText().toString().trim().length() <= 0) {
            MsgUtils.showAlert(this, "Failed!", "Please enter Re-password");
        } else if (!edtSignUpPassword.getText().toString().equals(edtSignUpConfirmPassword.getText().toString())) {
            MsgUtils.showAlert(this, "Failed!", "Password and Re-Password is not \n match.");
        } else if (!Validation.isValidEmail(edtSignUpEmail.getText().toString().trim())) {
            MsgUtils.showAlert(this, "Failed!", "Email address not valid.");
        } else {
            // The "isemailkey" extra marks this path, in the same way doFBLogin sets "isfbkey" for
            // the Facebook path.
            Intent i = new Intent(getApplicationContext(), SignpUserActivity.class);
            i.putExtra("isemailkey", "isemailkey");
            i.putExtra("email", edtSignUpEmail.getText().toString());
            i.putExtra("password", edtSignUpPassword.getText().toString());
            startActivity(i);
            overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);

        }
    }

    /**
     * Read permissions requested at login; "email" and "user_birthday" match fields asked for in
     * the me request, and "user_photos" covers the album and photo reads in getAlbums and
     * GetFacebookImages.
     */
    List<String> permissionNeeds = Arrays.asList("user_photos", "email", "user_birthday", "basic_info",
            "public_profile");

    /**
     * Starts the login first and registers the callback afterwards. This order still works because
     * the result arrives later, through onActivityResult and callbackManager. The callback is
     * registered again on every call.
     */
    public void openFBLogin() {
        LoginManager loginManager = LoginManager.getInstance();
        loginManager.logInWithReadPermissions(this, permissionNeeds);
        loginManager.registerCallback(callbackManager,
                new FacebookCallback<LoginResult>() {
                    @Override
                    public void onSuccess(final LoginResult loginResults) {
                        // Fetches the logged-in user's own Graph node with the fields set in the
                        // parameters below; the callback builds the JSON object that every later
                        // step reads.
                        GraphRequest request = GraphRequest.newMeRequest(
                                loginResults.getAccessToken(),
                                new GraphRequest.GraphJSONObjectCallback() {
                                    @Override
                                    public void onCompleted(JSONObject object,
                                                            GraphResponse response) {
                                        JsonObject mJsonObject = new JsonObject();
                                        // The "picture" key is always set, either to a 125x125
                                        // profile picture URI or to an empty string, because
                                        // getAlbums' fallbacks and doFBLogin read it
                                        // unconditionally.
                                        Profile profile = Profile.getCurrentProfile();
                                        if (profile != null) {
                                            if (profile.getProfilePictureUri(125, 125) != null) {


                                                mJsonObject.addProperty("picture", String.valueOf(profile.getProfilePictureUri(125, 125)));
                                            } else {
                                                mJsonObject.addProperty("picture", "");
                                            }
                                        } else {
                                            mJsonObject.addProperty("picture", "");
                                        }


                                        // The chain continues to getAlbums only when the Graph
                                        // object is non-null. optString turns missing fields such
                                        // as an absent birthday into empty strings instead of
                                        // throwing, so all seven keys exist for doFBLogin.
                                        if (object != null) {

                                            try {
                                                mJsonObject.addProperty("facebook_id", object.optString("id"));

                                                mJsonObject.addProperty("name", object.optString("name"));
                                                mJsonObject.addProperty("email", object.optString("email"));
                                                mJsonObject.addProperty("dob", object.optString("birthday"));
                                                mJsonObject.addProperty("gender", object.optString("gender"));
                                                mJsonObject.addProperty("facebook_access_token", loginResults.getAccessToken().getToken());
                                                getAlbums(mJsonObject);
                                            } catch (Exception ex) {
                                            }
                                        }
                                        mJsonObject.get("picture").getAsString();

                                    }

                                });
                        Bundle parameters = new Bundle();
                        // Comma-separated Graph fields for the me request; the callback above
                        // reads each of them with optString.
                        parameters.putString("fields", "id,name,email,gender,birthday");
                        request.setParameters(parameters);
                        request.executeAsync();
                    }

                    @Override
                    public void onCancel() {
                        Log.e("dd", "facebook login canceled");
                    }

                    @Override
                    public void onError(FacebookException e) {
                        Log.e("dd", "facebook login failed error" + e.getMessage());
                    }
                });
    }

    /**
     * Lists the user's albums and looks for the one named "Profile Pictures". Whether it is found,
     * missing or the request fails, doFBLogin is always called, with a single-picture list in the
     * fallback cases. When the response has no "data" key, no branch calls doFBLogin and the flow
     * stops there.
     */
    public void getAlbums(final JsonObject obj) {
        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + AccessToken.getCurrentAccessToken().getUserId() + "/albums",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                    /* handle the result */
                        Log.d("TAG", "Facebook Albums: " + response.toString());
                        try {
                            if (response.getError() == null) {
                                JSONObject joMain = response.getJSONObject();
                                if (joMain.has("data")) {
                                    JSONArray jaData = joMain.optJSONArray("data");
                                    if (jaData.length() > 0) {
                                        alFBAlbum = new ArrayList<Object>();
                                        String profileAlbumId = null;

                                        for (int i = 0; i < jaData.length(); i++) {

                                            JSONObject joAlbum = jaData.getJSONObject(i);

                                            // Case-insensitive, so "profile pictures" matches too;
                                            // if several albums match, the last one's id is kept.
                                            // For example, with [Cover Photos, Profile Pictures]
                                            // the second album's id goes to GetFacebookImages.
                                            if (joAlbum.optString("name").equalsIgnoreCase("Profile Pictures")) {
                                                profileAlbumId = joAlbum.optString("id");
                                            }
                                        }
                                        // The photos answer logs in; without that album, log in with the profile picture.
                                        if (profileAlbumId != null) {
                                            GetFacebookImages(profileAlbumId, obj);
                                        } else {
                                            images = new ArrayList<>();
                                            images.add(obj.get("picture").getAsString());
                                            doFBLogin(obj, images);
                                        }


                                    } else {
                                        images = new ArrayList<>();
                                        images.add(obj.get("picture").getAsString());
                                        doFBLogin(obj, images);
                                    }

                                }
                            } else {
                                // A Graph error is only logged, and login goes ahead with the
                                // profile picture alone.
                                Log.d("Test", response.getError().toString());
                                images = new ArrayList<>();
                                images.add(obj.get("picture").getAsString());
                                doFBLogin(obj, images);

                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
        );
        request.executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards the login result to the Facebook SDK; without this step none of onSuccess,
        // onCancel or onError in openFBLogin would run.
        callbackManager.onActivityResult(requestCode, resultCode, data);

    }


    /**
     * Requests the album's photos with only the "images" field, keeps each photo's images array in
     * jlist, and takes the "source" of that array's first entry. For example, three photos yield
     * three URLs in response order. Only this one response is read, and no paging fields are
     * followed.
     */
    public void GetFacebookImages(final String albumId, final JsonObject obj) {

        // Get All images -----------------
        final ArrayList<JSONObject> photos = new ArrayList<JSONObject>();
        Bundle params = new Bundle();
        params.putString("fields", "images");
        final ArrayList<JSONArray> jlist = new ArrayList<>();


        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + albumId + "/photos",
                params,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                    /* handle the result */
                        Log.v("TAG", "Facebook Photos response: " + response);

                        try {
                            if (response.getError() == null) {

                                JSONObject joMain = response.getJSONObject();

                                if (joMain.has("data")) {
                                    JSONArray jaData = joMain.optJSONArray("data");

                                    for (int i = 0; i < jaData.length(); i++) {

                                        JSONObject joPhoto = jaData.getJSONObject(i);
                                        photos.add(joPhoto);
                                    }

                                    for (int k = 0; k < photos.size(); k++) {
                                        JSONArray jsonArray = photos.get(k).getJSONArray("images");
                                        jlist.add(jsonArray);

                                    }

                                    // images is rebuilt only when "data" is present; otherwise
                                    // doFBLogin receives the field's existing value.
                                    images = new ArrayList<>();

                                    for (int j = 0; j < jlist.size(); j++) {
                                        // getJSONObject(0) throws JSONException for a photo whose
                                        // images array is empty, which jumps to the catch and
                                        // skips doFBLogin.
                                        images.add(jlist.get(j).getJSONObject(0).getString("source"));
                                    }
                                }
                                // Reached only when the response has no error; an error response
                                // ends the flow without logging in.
                                doFBLogin(obj, images);
                                Log.e("images", images.toString());

                            }
                        } catch (JSONException ex) {
                            ex.printStackTrace();
                        }
                    }
                }
        );
        request.executeAsync();
    }


    /**
     * Shows a progress dialog and reads the seven values set in the me-request callback. It
     * collects them into a HashMap that is forwarded as an extra if the account turns out to need
     * sign-up, then posts email, a fixed password and facebook_id to the login endpoint.
     */
    private void doFBLogin(final JsonObject mJsonObject, final ArrayList<String> list) {
        Utils.show_dialog(this);

        JsonObject facebook = new JsonObject();
        facebook.add("user", mJsonObject);


        final ArrayList<String> mList = new ArrayList<>();
        // getAsString on each key relies on the me-request callback having added all seven keys
        // before getAlbums ran.
        final String F_Id = mJsonObject.get("facebook_id").getAsString();
        final String email = mJsonObject.get("email").getAsString();
        final String dob = mJsonObject.get("dob").getAsString();
        final String image_url = mJsonObject.get("picture").getAsString();
        final String name = mJsonObject.get("name").getAsString();
        final String gender = mJsonObject.get("gender").getAsString();
        final String facebook_access_token = mJsonObject.get("facebook_access_token").getAsString();
        mList.add(F_Id);
        mList.add(email);
        mList.add(dob);
        mList.add(image_url);
        mList.add(name);
        mList.add(gender);
        mList.add(facebook_access_token);
        final HashMap<String, String> map = new HashMap<>();
        map.put("facebook_id", F_Id);
        map.put("email", email);
        map.put("dob", dob);
        map.put("picture", image_url);
        map.put("name", name);
        map.put("facebook_access_token", facebook_access_token);
        map.put("gender", gender);

        // Ion sends these as form body parameters and uses Gson to deserialise the response into
        // LogInMain, delivering it to the callback below.
        Ion.with(SignUpActivity.this)
                .load(Base_URL.INSERT_LOGIN)
                .setBodyParameter("email", email)
                .setBodyParameter("password", "1223355454")
                .setBodyParameter("facebook_id", F_Id)
                .as(LogInMain.class)
                .setCallback(new FutureCallback<LogInMain>() {
                    @Override
                    public void onCompleted(Exception e, LogInMain result) {
                        // The dialog is dismissed before any checks so that it also closes on
                        // failure; when e is non-null or the result is null, nothing else happens
                        // and the user stays on this screen.
                        Utils.dismiss_dialog();
                        if (e == null && result != null) {
                            // The photo list is published to App.profileList for both outcomes
                            // below.
                            App.profileList = list;
                            // Reads index 0 of both the error and data arrays, so both must be
                            // non-empty. An error code of "0" stores the user's id and email in
                            // UserInfo and opens MainActivity; any other code opens
                            // SignpUserActivity with the Facebook data.
                            if (result.getError()[0].getErrorCode().equals("0")) {
                                UserInfo.setID(result.getData()[0].getId());
                                UserInfo.setEMAIL(result.getData()[0].getEmail());
                                UserInfo.setisProfilePic("true");
                                result.getData().toString();
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);
                                finish();
                            } else {
                                Intent i = new Intent(getApplicationContext(), SignpUserActivity.class);
                                i.putExtra("isfbkey", "isfbkey");
                                // HashMap and ArrayList are Serializable, which lets putExtra
                                // carry the user fields and photo list to SignpUserActivity.
                                i.putExtra("map", map);
                                i.putExtra("profilelist", list);
                                startActivity(i);
                                finish();
                            }

                        }

                    }
                });
    }


}
