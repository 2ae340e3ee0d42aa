/*
 * Shows an image message full screen. onCreate raises isFromGiftImageFullScreen, so
 * MassageMainFragment reopens the conversation when it resumes. The "message" extra is first tried
 * as a bundled asset bitmap. Failing that, it tries a locally stored full-size copy, and last the
 * message path itself through Ion. Done and Back both close the screen.
 */
package com.norroto.boopsappss.fragment_msg;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_msg.text_msg.ChatAdapter;
import com.koushikdutta.ion.Ion;

import java.io.File;

public class ShowGiftImageFullScreenActivity extends AppCompatActivity {
    ImageView ivImgGift;
    TextView tvBtnDone;
    public static boolean isFromGiftImageFullScreen=false;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_show_gift_image_full_screen);

        ivImgGift=(ImageView)findViewById(R.id.ivImgGift);
        tvBtnDone=(TextView) findViewById(R.id.tvBtnDone);

        // Set on every open, so returning to the messages tab reopens the conversation from the
        // Constant peer fields.
        isFromGiftImageFullScreen=true;

        // The launching intent must carry extras with a "message" entry; getExtras is otherwise
        // null.
        String msg= getIntent().getExtras().getString("message");

        Bitmap bitmap= ChatAdapter.getBitmapFromAsset(msg);

        if(bitmap!=null){
            ivImgGift.setImageBitmap(bitmap);
        }else{
            // Prefer the locally stored full-size copy of the sent image
            String fileName = msg.substring(msg.lastIndexOf('/') + 1);
            // For example, "a/b/pic_thumb.jpg" gives "pic_thumb.jpg", then "pic.jpg". replace
            // removes every "_thumb" in the name, not just a trailing one.
            String Convert_file=fileName.replace("_thumb","");
            try{
                File filepath=new File(Constant.ImageSentStorePath+"/"+ Convert_file);
                File f = new File(String.valueOf(filepath));
                // Only if no local copy exists is the original message path loaded, which may be a
                // remote thumbnail.
                if(f.exists()) {
                    Ion.with(getApplicationContext())
                            .load(String.valueOf(f))
                            .intoImageView(ivImgGift);
                }else {
                    Ion.with(getApplicationContext())
                            .load(msg)
                            .intoImageView(ivImgGift);
                }
            }catch (Exception e){
                e.printStackTrace();
                Log.e("Exception",e.toString());
            }
        }

        tvBtnDone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Done reuses the back path, so both exits finish the activity the same way.
                onBackPressed();
            }
        });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        finish();
    }
}
