/*
 * Shows gift images read from the app's "gifts/" asset folder in one of two modes. The mode is
 * fixed by listType: "DashboardGifts" (any case) lists the names in jsongiftlist with a counter
 * taken from jsongiftHasmaplist, and any other value or null lists assetgiftslist. Layout choice,
 * view lookup in Viewholder, binding and item count all repeat the same check, so listType must
 * stay fixed once rows are created. In the other mode, tapping a gift opens a preview dialog whose
 * "send gift" button hands the file name to ConversionFragment through static fields and then
 * clicks GiftActivity's back view.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.GiftActivity;
import com.norroto.boopsappss.fragment_msg.ConversionFragment;
import com.norroto.boopsappss.fragment_profile.prospects.ProspectsMainActivity;

import java.io.IOException;
import java.io.InputStream;
import java.util.HashMap;
import java.util.List;

public class mGiftsRecyclerAdapter extends RecyclerView.Adapter<mGiftsRecyclerAdapter.Viewholder> {
    /**
     * Used for asset reads and as the Dialog's context, so it must be able to host a window.
     */
    Context applicationContext;
    List<String> assetgiftslist;
    /**
     * Dashboard-mode file names; every entry must be a key of jsongiftHasmaplist, or the counter
     * lookup gets null.
     */
    List<String> jsongiftlist;
    HashMap<String, String> jsongiftHasmaplist;
    FragmentTransaction tran;
    private FragmentManager fragmentManager;
    /**
     * Holds the most recently built dialog; its button listeners dismiss through this field.
     */
    Dialog npDialog;
    String listType; //DashboardGifts
    /**
     * Picker mode: listType and jsongiftlist stay null, so every branch takes the assetgiftslist
     * path.
     */
    public mGiftsRecyclerAdapter(Context applicationContext, List<String> assetgifts_arraylist) {
        this.applicationContext = applicationContext;
        this.assetgiftslist = assetgifts_arraylist;
    }

    /**
     * Dashboard mode applies only if dashboardGifts equals "DashboardGifts" ignoring case; any
     * other string falls back to assetarrgift.
     */
    public mGiftsRecyclerAdapter(Context applicationContext, List<String> assetarrgift, List<String> jsongifts, HashMap<String, String> JsongiftHashmaplist, String dashboardGifts) {
        this.applicationContext = applicationContext;
        this.jsongiftlist = jsongifts;
        this.assetgiftslist = assetarrgift;
        this.jsongiftHasmaplist = JsongiftHashmaplist;
        this.listType = dashboardGifts;
    }

    @Override
    public Viewholder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v;
        if (listType != null && listType.equalsIgnoreCase("DashboardGifts")) {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_giftdashboard, parent, false);
        } else {
            v = LayoutInflater.from(parent.getContext()).inflate(R.layout.inflater_gift, parent, false);
        }
        return new Viewholder(v);
    }

    @Override
    public void onBindViewHolder(Viewholder holder, int position) {
        if (listType != null && listType.equalsIgnoreCase("DashboardGifts")) {
            try {
                Drawable d = null;
                // If the asset cannot be opened, the exception is only printed, so the image and
                // the counter below are both left as the recycled holder had them.
                d = Drawable.createFromStream(applicationContext.getAssets().open("gifts/" + jsongiftlist.get(position)), null);
                holder.imgGifts.setImageDrawable(d);
                // The counter shows the map value for the same file name, e.g. "rose.png" mapped
                // to "3" shows 3.
                holder.tvGiftCounter.setText(jsongiftHasmaplist.get(jsongiftlist.get(position)).toString());
            } catch (IOException e) {
                e.printStackTrace();
            }
        } else {
            try {
                Drawable d = null;
                d = Drawable.createFromStream(applicationContext.getAssets().open("gifts/" + assetgiftslist.get(position)), null);
                holder.imgGifts.setImageDrawable(d);
            } catch (IOException e) {
                e.printStackTrace();
            }
        }

        // A new listener is set on every bind, so the position captured is the one this holder
        // currently shows.
        holder.imgGifts.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listType != null && listType.equals("DashboardGifts")) {
                } else {
                    opendialog(assetgiftslist.get(position).toString());
                }
            }
        });
    }

    /**
     * Builds a new full-width, centered dialog each call, with a transparent background, no
     * dimming and the keyboard hidden.
     */
    private void opendialog(String giftFile) {
        npDialog = new Dialog(applicationContext);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.gift_alertdialog);
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0.0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView AlerttvBtnCancel = (TextView) npDialog.findViewById(R.id.AlerttvBtnCancel);
        TextView AlerttvSendGift = (TextView) npDialog.findViewById(R.id.AlerttvSendGift);
        ImageView Alertimggift = (ImageView) npDialog.findViewById(R.id.Alertimggift);
        ImageView AlertimgCancell = (ImageView) npDialog.findViewById(R.id.AlertimgCancell);

        AlertimgCancell.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                npDialog.dismiss();
            }
        });

        InputStream inputstream = null;
        try {
            inputstream = applicationContext.getAssets().open("gifts/" + giftFile);
        } catch (IOException e) {
            e.printStackTrace();
        }
        Drawable d = Drawable.createFromStream(inputstream, null);
        Alertimggift.setImageDrawable(d);

        AlerttvBtnCancel.setText("cancel");
        TextView tvCameraRoll = (TextView) npDialog.findViewById(R.id.tvCameraRoll);
        AlerttvSendGift.setText("send gift");

        AlerttvBtnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                npDialog.dismiss();
            }
        });

        AlerttvSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With extras present, the dashboard cancel button is also clicked before the
                // common steps below.
                if (GiftActivity.i.getExtras() != null) {
                    GiftActivity.isGiftSelect = true;
                    DashboardActivity.imgCancel.performClick();
                }
                GiftActivity.isGiftSelect = true;
                // Set before the back click below, so anything that click runs already sees the
                // chosen file name.
                ConversionFragment.giftString = giftFile;
                try {
                    // Any exception from finishing the prospects activity is ignored so the
                    // remaining steps still run.
                    ProspectsMainActivity.ProsCtx.finish();
                } catch (Exception e) {

                }
                GiftActivity.ivBack.performClick();
                npDialog.dismiss();
            }
        });
        npDialog.show();
    }

    /**
     * Replaces the container's content through MainActivity.activity's support fragment manager;
     * the commit runs asynchronously.
     */
    private void addFragment(int container_frame, Fragment add, String tag) {
        fragmentManager = MainActivity.activity.getSupportFragmentManager();
        tran = fragmentManager.beginTransaction();
        tran.replace(container_frame, add, tag);
        tran.commit();
    }

    @Override
    public int getItemCount() {
       // Must count the same list that onBindViewHolder reads for the current mode.
       if(listType != null && listType.equalsIgnoreCase("DashboardGifts")){
           return jsongiftlist.size();
       }else{
           return assetgiftslist.size();
       }
    }

    /**
     * Inner, not static, so it can read listType; in picker mode tvGiftCounter stays null, which
     * is why only the dashboard branch of the bind touches it.
     */
    public class Viewholder extends RecyclerView.ViewHolder {

        ImageView imgGifts;
        LinearLayout llinglater_gift_main;
        TextView tvGiftCounter;
        public Viewholder(View itemView) {
            super(itemView);
            if (listType != null && listType.equalsIgnoreCase("DashboardGifts")) {
                imgGifts = (ImageView) itemView.findViewById(R.id.imgGifts_dshbrd);
                llinglater_gift_main = (LinearLayout) itemView.findViewById(R.id.llinglater_gift_main_dshbrd);
                tvGiftCounter = (TextView) itemView.findViewById(R.id.tvGiftCounter_dshbrd);

            } else {
                imgGifts = (ImageView) itemView.findViewById(R.id.imgGifts);
                llinglater_gift_main = (LinearLayout) itemView.findViewById(R.id.llinglater_gift_main);

            }
        }
    }
}
