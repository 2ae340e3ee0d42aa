/*
 * Runs a login screen over a looping bundled video and offers two routes to the same login
 * endpoint. The email route validates the two form fields and posts them with Ion. The Facebook
 * route is a chain of asynchronous callbacks: openFBLogin starts the SDK login, a Graph "me"
 * request fills a Gson JsonObject with profile fields, getAlbums looks for the profile-picture
 * album, GetFacebookImages collects photo URLs, and doFBLogin posts to the server. On success
 * either route stores the user's id and email in UserInfo and opens MainActivity; a failed
 * Facebook login instead opens sign-up with the gathered data. The images field and
 * callbackManager are shared across these steps, and onActivityResult must forward results for the
 * Facebook callback to fire.
 */
package com.norroto.boopsappss;

import com.norroto.boopsappss.webServices.Base_URL;

import android.annotation.TargetApi;
import android.content.Intent;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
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
import com.norroto.signup.SignpUserActivity;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Serves as the click listener for the views that findView registers; the back arrow uses its own
 * listener set in onCreate.
 */
public class LogInActivity extends AppCompatActivity implements View.OnClickListener {

    ImageView ivBcak;
    TextView tvLogin, tvHeader, tvTerms, TvPrivacy, tvForgotPassword;
    EditText edtLoginEmail,edtLoginPassword;
    private String Header;
    VideoView video;
    ImageView iFbLogin;
    /**
     * Must be the same instance that openFBLogin registers with and that onActivityResult feeds,
     * or the login result is never delivered.
     */
    private CallbackManager callbackManager;
    private ImageView ivfblogin;
    /**
     * Read permissions passed to logInWithReadPermissions; the email and birthday fields read from
     * the Graph response depend on these grants.
     */
    List<String> permissionNeeds = Arrays.asList("user_photos", "email", "user_birthday", "basic_info","public_profile");
    private ArrayList<Object> alFBAlbum;
    /**
     * Photo or profile-picture URLs built by getAlbums or GetFacebookImages just before doFBLogin,
     * then passed on to sign-up as "profilelist".
     */
    ArrayList<String> images;
    public String CurrenImgPath;

    private String device_serial;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_log_in);
        findView();

        // The SDK is initialized again here, and the manager created on the next line replaces the
        // one findView created, so this later instance is the one used for login.
        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();

        Intent MainIntent = getIntent();
        Bundle bundle = MainIntent.getExtras();
        // Extras are optional; when no "header" key is present the header keeps the text set in
        // the layout.
        if (bundle != null) {
            if (bundle.containsKey("header")) {
                Header = bundle.getString("header");
                tvHeader.setText(Header);

            }

        }
        // The back arrow opens HomeActivity and then finishes, so this screen is not left on the
        // back stack.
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

        // An android.resource URI built from the package name and the raw resource id lets the
        // VideoView play the bundled file.
        String uriPath = "android.resource://" + getPackageName()+"/"+R.raw.login_video;

        Uri uri = Uri.parse(uriPath);
        video.setVideoURI(uri);
        video.start();
        video.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                // loop the background video
                mp.start();
            }
        });

    }

    private void findView() {
        video= (VideoView) findViewById(R.id.video);
        ivBcak= (ImageView) findViewById(R.id.ivBcak);
        tvLogin= (TextView) findViewById(R.id.tvLogin);
        tvHeader= (TextView) findViewById(R.id.tvHeader);
        tvTerms= (TextView) findViewById(R.id.tvTerms);
        TvPrivacy= (TextView) findViewById(R.id.tvPrivacy);
        tvForgotPassword = (TextView) findViewById(R.id.tvForgotPassword);
        edtLoginEmail = (EditText)findViewById(R.id.edtLoginEmail);
        edtLoginPassword = (EditText)findViewById(R.id.edtLoginPassword);

        FacebookSdk.sdkInitialize(getApplicationContext());
        callbackManager = CallbackManager.Factory.create();


        ivfblogin= (ImageView) findViewById(R.id.ivfblogin);


        tvForgotPassword.setOnClickListener(this);
        TvPrivacy.setOnClickListener(this);
        tvTerms.setOnClickListener(this);
        tvLogin.setOnClickListener(this);
        ivfblogin.setOnClickListener(this);

    }

    @Override
    protected void onPause() {
        super.onPause();
        // The video is paused while the activity is in the background so it does not keep playing
        // off screen.
        video.pause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // start is called only when the video is not already playing, which resumes it after
        // onPause or after a click handler paused it.
        if (!video.isPlaying()){
            video.start();

        }
    }

    @Override
    public void onClick(View view) {

        // Built on every click but used only by the terms and privacy cases, which both send
        // "header" and "page" extras to InfoActivity.
        Intent intentTerms=new Intent(getApplicationContext(),InfoActivity.class);
        switch (view.getId()){
            case R.id.ivBcak:
                video.pause();


                break;
            case R.id.tvLogin:
                // The video is paused before validating and is not restarted here, even when
                // validation shows an error; it plays again only through onResume.
                video.pause();
                checkValidation();

                break;
            case R.id.tvTerms:
                video.pause();
                intentTerms.putExtra("header","TERMS OF USE");
                intentTerms.putExtra("page","Boops - Terms of Use");
                startActivity(intentTerms);
                overridePendingTransition(R.anim.slide_up_animation,R.anim.slide_down_animation);
                break;
            case R.id.tvPrivacy:
                video.pause();
                intentTerms.putExtra("header","PRIVACY POLICY");
                intentTerms.putExtra("page","Boops - Privacy Policy");
                startActivity(intentTerms);
                overridePendingTransition(R.anim.slide_up_animation,R.anim.slide_down_animation);
                break;

            case R.id.tvForgotPassword:
                video.pause();
                Intent intent = new Intent(getApplicationContext(), ForgotPasswordActivity.class);
                intent.putExtra("header","FORGOT PASSWORD");
                startActivity(intent);
                overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
                break;
            case R.id.ivfblogin:
                video.pause();
                openFBLogin(); // function to perform facebook login
                break;


        }

    }

    private void checkValidation() {
        // Both fields are trimmed first, so whitespace-only input counts as empty. The email is
        // checked first, so with both fields empty only the email message appears.
        if(edtLoginEmail.getText().toString().trim().length() <= 0){
            // Popup Error
            MsgUtils.showAlert(LogInActivity.this, "", "Email field is required");
        } else if(edtLoginPassword.getText().toString().trim().length() <= 0){
            // Popup Error
            MsgUtils.showAlert(LogInActivity.this, "", "Password field is required");
        } else {
            // Call Server;
            doLoginWithEmail();
        }
    }

    private void doLoginWithEmail() {
        // The progress dialog shown here is dismissed first thing in the callback, whatever the
        // outcome.
        Utils.show_dialog(LogInActivity.this);

        // Posts form parameters and lets Ion parse the reply into LogInMain. The password is sent
        // trimmed, so leading and trailing spaces are dropped.
        Ion.with(LogInActivity.this)
                .load(Base_URL.INSERT_LOGIN)
                .setBodyParameter("email",edtLoginEmail.getText().toString().trim())
                .setBodyParameter("password", edtLoginPassword.getText().toString().trim())
                .setBodyParameter("facebook_id","")
                .as(LogInMain.class)
                .setCallback(new FutureCallback<LogInMain>() {
                    @Override
                    public void onCompleted(Exception e, LogInMain result) {
                        Utils.dismiss_dialog();
                        // A network or parse failure, or a null result, only dismisses the dialog;
                        // no message is shown.
                        if(e == null && result != null){
                            // The status comes from the first entry of the error array, so that
                            // array must hold at least one element. A code of "0" means success;
                            // any other code shows that entry's message.
                            if(result.getError()[0].getErrorCode().equals("0")){
                                // Response 0 = Sucess
                                UserInfo.setID(result.getData()[0].getId());
                                UserInfo.setEMAIL(result.getData()[0].getEmail());
                                UserInfo.setisProfilePic("true");
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                startActivity(intent);

                            } else {
                                // Popup Error
                                MsgUtils.showAlert(LogInActivity.this, "Error", result.getError()[0].getErrorMessage());
                            }
                        }

                    }
                });
    }

    /**
     * Expects the object built in openFBLogin with all seven keys (facebook_id, email, dob,
     * picture, name, facebook_access_token, gender), since each is read with get and getAsString.
     * The list holds the image URLs gathered by getAlbums or GetFacebookImages.
     */
    private void doFBLogin(JsonObject mJsonObject,final ArrayList<String> list) {

        Utils.show_dialog(LogInActivity.this);

        JsonObject facebook = new JsonObject();
        facebook.add("user", mJsonObject);
        ArrayList<String> mList = null;
        mList = new ArrayList<>();


        if (mJsonObject!=null){
            final String F_Id = mJsonObject.get("facebook_id").getAsString();
            final String email = mJsonObject.get("email").getAsString();
            final String dob = mJsonObject.get("dob").getAsString();
            final String image_url = mJsonObject.get("picture").getAsString();
            final String name= mJsonObject.get("name").getAsString();
            final String facebook_access_token = mJsonObject.get("facebook_access_token").getAsString();
            final String gender = mJsonObject.get("gender").getAsString();

            // A HashMap is Serializable, so this map can travel to the sign-up screen as the "map"
            // extra.
            final HashMap<String, String> map=new HashMap<>();
            map.put("facebook_id", F_Id);
            map.put("email", email);
            map.put("dob", dob);
            map.put("picture", image_url);
            map.put("name", name);
            map.put("facebook_access_token", facebook_access_token);
            map.put("gender", gender);
            mList.add(F_Id);
            mList.add(email);
            mList.add(dob);
            mList.add(image_url);
            mList.add(name);
            mList.add(facebook_access_token);
            // Uses the same endpoint as email login, sending the Facebook email and id together
            // with a fixed password literal.
            Ion.with(LogInActivity.this)
                    .load(Base_URL.INSERT_LOGIN)
                    .setBodyParameter("email",email)
                    .setBodyParameter("password", "YOUR_FB_LOGIN_PASSWORD")
                    .setBodyParameter("facebook_id", F_Id)
                    .as(LogInMain.class)
                    .setCallback(new FutureCallback<LogInMain>() {
                        @Override
                        public void onCompleted(Exception e, LogInMain result) {
                            Utils.dismiss_dialog();
                            if(e == null && result != null){
                                // Any non-zero code takes the sign-up branch, not only a code
                                // meaning the account is unknown.
                                if(result.getError()[0].getErrorCode().equals("0")){
                                    // Response 0 = Sucess
                                    UserInfo.setID(result.getData()[0].getId());
                                    UserInfo.setEMAIL(result.getData()[0].getEmail());
                                    UserInfo.setisProfilePic("true");
                                    Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                    startActivity(intent);
                                    // Unlike the email route, this route finishes so that back
                                    // does not return to the login screen.
                                    finish();

                                } else {
                                    // Not registered yet: continue to sign-up with the Facebook data
                                    Intent i=new Intent(getApplicationContext(),SignpUserActivity.class);
                                    // Gives sign-up the seven profile fields, and as "profilelist"
                                    // the photo URLs or the single profile-picture URL.
                                    i.putExtra("map",map);
                                    i.putExtra("profilelist", list);
                                    startActivity(i);
                                }
                            }

                        }
                    });
        }

    }

    /**
     * Starts the SDK login and then registers the callback. The result arrives later through
     * onActivityResult, so registering after the call still catches it. Each call registers the
     * callback again on the same manager.
     */
    public void openFBLogin() {
        LoginManager.getInstance().logInWithReadPermissions(LogInActivity.this, permissionNeeds);
        LoginManager.getInstance().registerCallback(callbackManager, new FacebookCallback<LoginResult>() {
            @Override
            public void onSuccess(final LoginResult loginResults) {


                // Fetches the logged-in user's fields with the token from this login; the fields
                // it asks for are set just before executeAsync below.
                final GraphRequest request = GraphRequest.newMeRequest(
                        loginResults.getAccessToken(),
                        new GraphRequest.GraphJSONObjectCallback() {
                            @Override
                            public void onCompleted(JSONObject object, GraphResponse response) {


                                // Each field is stored as a string. The picture is a 125 by 125
                                // profile URI when a current profile exists, and an empty string
                                // otherwise.
                                final JsonObject mJsonObject = new JsonObject();

                                Profile profile = Profile.getCurrentProfile();

                                if (profile != null) {

                                    if (profile.getProfilePictureUri(125, 125) != null) {
                                        mJsonObject.addProperty("picture", String.valueOf(profile.getProfilePictureUri(125, 125)));
                                    } else
                                        mJsonObject.addProperty("picture", "");

                                } else {

                                    mJsonObject.addProperty("picture", "");
                                }

                                if (object != null) {
                                    try {
                                        // optString returns an empty string for a missing field.
                                        // For example, when the email permission is declined,
                                        // "email" is stored as "" and that empty value is sent to
                                        // the server.
                                        mJsonObject.addProperty("facebook_id", object.optString("id"));
                                        mJsonObject.addProperty("name", object.optString("name"));
                                        mJsonObject.addProperty("email", object.optString("email"));
                                        mJsonObject.addProperty("dob", object.optString("birthday"));
                                        mJsonObject.addProperty("gender", object.optString("gender"));
                                        mJsonObject.addProperty("facebook_access_token", loginResults.getAccessToken().getToken());


                                        // Control moves on to getAlbums, and login happens only
                                        // from there; if the Graph object is null, this call is
                                        // never reached.
                                        getAlbums(mJsonObject);



                                    } catch (Exception e) {

                                    }

                                }


                                String image_url = mJsonObject.get("picture").getAsString();
                                String facebook_id = mJsonObject.get("facebook_id").getAsString();
                                String name = mJsonObject.get("name").getAsString();
                                String email = mJsonObject.get("email").getAsString();
                                String dob = mJsonObject.get("dob").getAsString();
                                String gender = mJsonObject.get("gender").getAsString();
                                String facebook_access_token = mJsonObject.get("facebook_access_token").getAsString();




                            }
                        });
                // The Graph field "birthday" is the one stored as "dob" above.
                Bundle parameters = new Bundle();
                parameters.putString("fields", "id,name,email,gender,birthday");
                request.setParameters(parameters);
                request.executeAsync();
            }

            @Override
            public void onCancel() {
                // Cancel and error only log; no dialog is open at this point, so the screen simply
                // stays as it is.
                Log.e("dd", "facebook login canceled");
            }

            @Override
            public void onError(FacebookException e) {
                Log.e("dd", "facebook login failed error");
            }
        });

    }

    /**
     * Lists the current user's albums with the current access token and passes the profile object
     * on. Whenever no album id is used, login goes ahead with a one-element list holding the
     * profile-picture URL.
     */
    public void getAlbums(final JsonObject obj) {



        GraphRequest request = new GraphRequest(
                AccessToken.getCurrentAccessToken(),
                "/" + AccessToken.getCurrentAccessToken().getUserId() + "/albums",
                null,
                HttpMethod.GET,
                new GraphRequest.Callback() {
                    public void onCompleted(GraphResponse response) {
                        try {
                            if (response.getError() == null) {
                                JSONObject joMain = response.getJSONObject();
                                if (joMain.has("data")) {
                                    JSONArray jaData = joMain.optJSONArray("data");
                                    // An empty album list falls through to the else branch below,
                                    // which logs in with just the profile picture.
                                    if (jaData.length() > 0) {
                                        alFBAlbum = new ArrayList<Object>();
                                        String profileAlbumId = null;
                                        // Compares album names without regard to case; if several
                                        // albums match, the last match wins.
                                        for (int i = 0; i < jaData.length(); i++) {
                                            JSONObject joAlbum = jaData.getJSONObject(i);
                                            if (joAlbum.optString("name").equalsIgnoreCase("Profile Pictures")) {
                                                profileAlbumId = joAlbum.optString("id");
                                            }
                                        }
                                        // The photos answer logs in; without that album, log in with the profile picture.
                                        if (profileAlbumId != null) {
                                            GetFacebookImages(profileAlbumId,obj);
                                        } else {
                                            images = new ArrayList<String>();
                                            images.add(obj.get("picture").getAsString());
                                            doFBLogin(obj,images);
                                        }
                                    } else {
                                        images = new ArrayList<String>();
                                        images.add(obj.get("picture").getAsString());
                                        doFBLogin(obj,images);

                                    }
                                }
                            } else {
                                // A Graph error also falls back to a one-element picture list, so
                                // the server login still takes place.
                                Log.d("Test", response.getError().toString());
                                images = new ArrayList<String>();
                                images.add(obj.get("picture").getAsString());
                                doFBLogin(obj,images);

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }

                });
        request.executeAsync();
    }

    /**
     * Asks only for the "images" field of each photo in the album, then builds one URL per photo
     * before logging in.
     */
    public void GetFacebookImages(String albumId, final JsonObject obj) {

        final ArrayList<JSONObject> photos= new ArrayList<>();
        Bundle params = new Bundle();
        params.putString("fields", "images");
        final ArrayList<JSONArray> jlist = new ArrayList<>();

        new GraphRequest(AccessToken.getCurrentAccessToken(), "/" + albumId + "/photos", params,
                HttpMethod.GET, new GraphRequest.Callback() {
            public void onCompleted(GraphResponse response) {
                Log.v("TAG", "Facebook Photos response: " + response);
                JSONObject joMain = new JSONObject();
                try {

                    if (response.getError() == null) {

                        joMain = response.getJSONObject();
                        if (joMain.has("data")) {
                            JSONArray jaData = joMain
                                    .optJSONArray("data");
                            // Gathers the photo objects first and their "images" arrays in a
                            // second pass; both lists keep the response order.
                            for (int i = 0; i < jaData.length(); i++) {
                                JSONObject joPhoto = jaData
                                        .getJSONObject(i);
                                photos.add(joPhoto);
                            }
                            for (int k =0;k<photos.size();k++) {
                            final JSONArray jaImages=photos.get(k).getJSONArray("images");
                                jlist.add(jaImages);
                            }

                            images = new ArrayList<String>();
                            for (int j = 0; j < jlist.size(); j++) {

                                // Takes the "source" of the first entry in each photo's images
                                // array, so every photo contributes exactly one URL. For example,
                                // three photos yield three URLs in response order.
                                images.add(jlist.get(j).getJSONObject(0).getString("source"));


                            }
                        }
                        // Runs for every error-free response, so an album with no photos logs in
                        // with an empty list.
                        doFBLogin(obj,images);
                        Log.e("images",images.toString());
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        }

        ).executeAsync();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Hands the login activity result to the SDK, which is what triggers the registered
        // FacebookCallback.
        callbackManager.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * finishAffinity requires API 16, hence the annotation.
     */
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_up_animation,R.anim.slide_down_animation);
        finish();
        // Besides finishing this screen, it closes every activity below it in the task that shares
        // its affinity, so back leaves the app's stack rather than returning to an earlier screen.
        finishAffinity();

    }
}
