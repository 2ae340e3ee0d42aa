/*
 * Shows one badge image full screen and lets the user share it as an image. onCreate reads the
 * "imagename" and "imagetag" extras, and the name picks one of seven badges. A tag of "true" in
 * any case shows the coloured drawable with an enabled share button, while any other tag shows the
 * plain drawable with a disabled one. Sharing copies the displayed bitmap to a file through
 * getImageUri and getOutputMediaFile, then offers it through the system share chooser.
 */
package com.norroto.boopsappss.fragment_dashboard;

import android.annotation.TargetApi;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.support.annotation.RequiresApi;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

@SuppressWarnings("ALL")
public class BadgesDisplayActitivy extends AppCompatActivity implements View.OnClickListener {

    ImageView img_badge_display;
    private ImageView imgClose;
    private TextView txtShare;
    Intent intent;
    @Override
    @TargetApi(Build.VERSION_CODES.JELLY_BEAN)
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_badges_display_actitivy);
        img_badge_display = (ImageView) findViewById(R.id.img_badge_display);
        imgClose = (ImageView) findViewById(R.id.imgClose);
        txtShare = (TextView) findViewById(R.id.txtShare);
        intent = getIntent();

        String imagename;
        String tag;
        Bundle bundle=intent.getExtras();

        // Without extras no badge is chosen, so the image and share button keep what the layout
        // defines, and both click listeners below are still set.
        if (bundle!=null)
        {
            imagename=intent.getExtras().getString("imagename");
            // The names are checked one after another with case-insensitive equality, and a name
            // that matches none of the seven leaves the layout's defaults. Each branch sets the
            // image, the button background (sharebtn for an earned badge, sharebtn1 otherwise) and
            // whether the button can be pressed. As a result, a plain badge cannot be shared.
            if (imagename.equalsIgnoreCase("present_donor") )
            {
                tag=intent.getExtras().getString("imagetag");
                // "imagetag" is compared as text, not read as a boolean extra. For example "TRUE"
                // or "true" counts as earned, while "false" or "1" does not.
                if (tag.equalsIgnoreCase("true"))
                {
                    img_badge_display.setImageResource(R.drawable.present_donor_color);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn));
                    txtShare.setEnabled(true);
                }
                else
                {
                    img_badge_display.setImageResource(R.drawable.present_donor);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn1));
                    txtShare.setEnabled(false);
                }
            }
            if (imagename.equalsIgnoreCase("star") )
            {
                tag=intent.getExtras().getString("imagetag");
                if (tag.equalsIgnoreCase("true"))
                {
                    img_badge_display.setImageResource(R.drawable.star_color);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn));
                    txtShare.setEnabled(true);
                }
                else
                {
                    img_badge_display.setImageResource(R.drawable.star);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn1));
                    txtShare.setEnabled(false);
                }
            }
            if (imagename.equalsIgnoreCase("photoholic") )
            {
                tag=intent.getExtras().getString("imagetag");
                if (tag.equalsIgnoreCase("true"))
                {
                    img_badge_display.setImageResource(R.drawable.photoholic_color);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn));
                    txtShare.setEnabled(true);
                }
                else
                {
                    img_badge_display.setImageResource(R.drawable.photoholic);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn1));
                    txtShare.setEnabled(false);
                }
            }
            if (imagename.equalsIgnoreCase("dazzling") )
            {
                tag=intent.getExtras().getString("imagetag");
                if (tag.equalsIgnoreCase("true"))
                {
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn));
                    img_badge_display.setImageResource(R.drawable.dazzling_color);
                    txtShare.setEnabled(true);
                }
                else
                {
                    img_badge_display.setImageResource(R.drawable.dazzling);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn1));
                    txtShare.setEnabled(false);
                }
            }
            if (imagename.equalsIgnoreCase("early_worm") )
            {
                tag=intent.getExtras().getString("imagetag");
                if (tag.equalsIgnoreCase("true"))
                {
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn));
                    img_badge_display.setImageResource(R.drawable.early_worm_color);
                    txtShare.setEnabled(true);
                }
                else
                {
                    img_badge_display.setImageResource(R.drawable.early_worm);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn1));
                    txtShare.setEnabled(false);
                }
            }
            if (imagename.equalsIgnoreCase("night_chaser") )
            {
                tag=intent.getExtras().getString("imagetag");
                if (tag.equalsIgnoreCase("true"))
                {
                    img_badge_display.setImageResource(R.drawable.night_chaser_color);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn));
                    txtShare.setEnabled(true);
                }
                else
                {
                    img_badge_display.setImageResource(R.drawable.night_chaser);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn1));
                    txtShare.setEnabled(false);
                }
            }
            if (imagename.equalsIgnoreCase("perfectness") )
            {
                tag=intent.getExtras().getString("imagetag");
                if (tag.equalsIgnoreCase("true"))
                {
                    img_badge_display.setImageResource(R.drawable.perfectness_color);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn));
                    txtShare.setEnabled(true);
                }
                else
                {
                    img_badge_display.setImageResource(R.drawable.perfectness);
                    txtShare.setBackground(getResources().getDrawable(R.drawable.sharebtn1));
                    txtShare.setEnabled(false);
                }
            }
        }
        // Both views use this activity as their listener, and onClick tells them apart by view id.
        imgClose.setOnClickListener(this);
        txtShare.setOnClickListener(this);
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }

    @Override
    public void onClick(View view) {
        Uri imageuri;
        Bitmap bp;
        switch (view.getId())
        {
            case R.id.imgClose:
                finish();
                break;
            case R.id.txtShare:

                // The cast requires the drawable currently in the image view to be a
                // BitmapDrawable.
                bp = ((BitmapDrawable) img_badge_display.getDrawable()).getBitmap();

                // The bitmap is written to disk first because the share intent passes the image to
                // the receiving app as a stream uri, not as the bitmap itself.
                imageuri = getImageUri(this, bp);

                Intent Shareintent = new Intent();
                Shareintent.setAction(Intent.ACTION_SEND);
                // The receiving app gets the text "Boops" along with the image stream, and the
                // chooser lets the user pick the target app each time.
                Shareintent.putExtra(Intent.EXTRA_TEXT, "Boops");
                Shareintent.setType("image/jpeg");

                Shareintent.putExtra(Intent.EXTRA_STREAM, imageuri);
                startActivity(Intent.createChooser(Shareintent, "Share"));

                Intent share = new Intent(Intent.ACTION_SEND);
                share.setType("image/jpeg");
                break;
        }
    }
    /**
     * The file comes from getOutputMediaFile, and null is returned only when that yields no file.
     * If writing fails, the error is only logged and the file's uri is returned all the same.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {

        File pictureFile = getOutputMediaFile();
        Uri imageUri;
        if (pictureFile == null) {
            Log.d("BadgesDisplayActivity ",
                    "Error creating media file, check storage permissions: ");
            imageUri = null;
        } else {
            try {
                FileOutputStream fos = new FileOutputStream(pictureFile);
                // The bitmap is encoded as PNG, which is lossless, so the quality value 90 has no
                // effect on the output.
                inImage.compress(Bitmap.CompressFormat.PNG, 90, fos);
                fos.close();
            } catch (FileNotFoundException e) {
                Log.d("BadgesDisplayActivity ", "File not found: " + e.getMessage());
            } catch (IOException e) {
                Log.d("BadgesDisplayActivity ", "Error accessing file: " + e.getMessage());
            }
            // A file uri for the fixed path, so each share writes over the same file.
            imageUri = Uri.fromFile(pictureFile);
        }

        return imageUri;
    }

    /** Create a File for saving an image */
    private  File getOutputMediaFile(){
        // For package com.norroto.boopsappss this resolves to <external storage
        // root>/Android/data/com.norroto.boopsappss/Files.
        File mediaStorageDir = new File(Environment.getExternalStorageDirectory()
                + "/Android/data/"
                + getApplicationContext().getPackageName()
                + "/Files");

        // Create the storage directory if it does not exist
        if (! mediaStorageDir.exists()){
            if (! mediaStorageDir.mkdirs()){
                // When the folder is missing and mkdirs fails, this null makes getImageUri log the
                // problem and return a null uri.
                return null;
            }
        }
        // Create a media file name
        String mImageName="badge.jpg";
        // The name is fixed, so every call returns the same file and the newest shared badge
        // replaces the previous one.
        File mediaFile = new File(mediaStorageDir.getPath() + File.separator + mImageName);
        return mediaFile;
    }
}
