/*
 * Lets the user pick an image, copies it into the app cache, previews it and uploads that copy
 * with the user id as a multipart request. Upload is refused until a copy exists, so the order is
 * pick, then copy, then upload. A reply whose first error code is "0" and whose data array is
 * non-empty marks the profile picture as set and opens MainActivity in a fresh task. Any other
 * outcome shows an alert and leaves the user on this screen.
 */
package com.norroto.signup;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.norroto.UserInfo;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.ResponsHandler;
import com.norroto.boopsappss.utilities.Utils;
import com.norroto.boopsappss.webServices.Base_URL;
import com.norroto.signup.upload_img_model.UploadImgData;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * Last sign-up step: the user picks a first photo from the gallery, it is uploaded to
 * insert_photo_data, and the main screen opens.
 */
public class ProfilePicUploadActivity extends AppCompatActivity implements View.OnClickListener {

    /**
     * Request code matched in onActivityResult to recognise the picker's answer.
     */
    public static final int PICK_IMAGE = 1;
    private ImageView ivProfilePic;
    /**
     * Null until a pick has been copied, and reset to null when copying fails.
     */
    private File imageFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_profile_pic_upload);
        ivProfilePic = (ImageView) findViewById(R.id.ivProfilePic);
        ivProfilePic.setOnClickListener(this);
        findViewById(R.id.tvChoosePhoto).setOnClickListener(this);
        findViewById(R.id.tvUpload).setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.tvUpload) {
            if (imageFile == null) {
                MsgUtils.showAlert(this, "Alert", "Please choose a photo first");
            } else {
                uploadPhoto();
            }
        } else {
            // Both the picture and the choose text reach this branch, which opens the system
            // picker for any image type.
            Intent pick = new Intent(Intent.ACTION_GET_CONTENT);
            pick.setType("image/*");
            startActivityForResult(Intent.createChooser(pick, "Select Picture"), PICK_IMAGE);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick, or one without a Uri, changes nothing, so an earlier photo stays
        // chosen.
        if (requestCode == PICK_IMAGE && resultCode == RESULT_OK && data != null && data.getData() != null) {
            Uri uri = data.getData();
            try {
                // The picked Uri may be a content Uri, so it is copied to a real File that the
                // multipart upload can send.
                imageFile = copyToCache(uri);
                Ion.with(ivProfilePic).load(Uri.fromFile(imageFile).toString());
            } catch (IOException e) {
                imageFile = null;
                MsgUtils.showAlert(this, "Error", "The photo could not be read");
            }
        }
    }

    private File copyToCache(Uri uri) throws IOException {
        // The name is fixed, so each new pick overwrites the previous copy.
        File file = new File(getCacheDir(), "profile_pic.jpg");
        InputStream in = getContentResolver().openInputStream(uri);
        if (in == null) {
            throw new IOException("no stream for " + uri);
        }
        OutputStream out = new FileOutputStream(file);
        try {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop. Each chunk is written
            // with its actual length n.
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
        } finally {
            in.close();
            out.close();
        }
        return file;
    }

    private void uploadPhoto() {
        // The dialog is shown before the call and dismissed first in the callback, whether the
        // call succeeded or not.
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.UPLOAD_IMG)
                .setMultipartParameter("user_id", UserInfo.getID())
                .setMultipartFile("image", "image/jpeg", imageFile)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        Utils.dismiss_dialog();
                        // Success needs no exception, a data array, and "0" as the code of the
                        // first error entry.
                        if (e == null && result != null && result.has("data") && result.get("data").isJsonArray()
                                && "0".equals(result.getAsJsonArray("error").get(0).getAsJsonObject().get("errorCode").getAsString())) {
                            UploadImgData[] pictures = new Gson().fromJson(result.get("data"), UploadImgData[].class);
                            // An empty data array falls through to the error alert.
                            if (pictures.length > 0) {
                                ResponsHandler.debugLog(pictures[0].toString());
                                UserInfo.setisProfilePic("true");
                                Intent intent = new Intent(getApplicationContext(), MainActivity.class);
                                // Clearing the task means Back cannot return to the sign-up
                                // screens.
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                                startActivity(intent);
                                finish();
                                return;
                            }
                        }
                        MsgUtils.showAlert(ProfilePicUploadActivity.this, "Error", "The photo could not be uploaded");
                    }
                });
    }
}
