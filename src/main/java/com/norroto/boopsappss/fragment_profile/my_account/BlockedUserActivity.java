/*
 * Lists blocked users in a RecyclerView. It reuses the list cached in the static
 * ProspectsMainActivity.Blockedlist when that list exists, and otherwise loads it from the
 * friend-list endpoint. Both the cached list and the server result feed
 * BlockedUserRecycleviewAdapter. A fetch writes its result back into the static field, so a later
 * visit can skip the network. Swipe-to-refresh runs the same fetch but without the progress
 * dialog.
 */
package com.norroto.boopsappss.fragment_profile.my_account;

import com.norroto.boopsappss.webServices.Base_URL;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_profile.adapter.BlockedUserRecycleviewAdapter;
import com.norroto.boopsappss.fragment_profile.prospects.ProspectsMainActivity;
import com.norroto.boopsappss.fragment_profile.prospects.model.Blocked;
import com.norroto.boopsappss.fragment_profile.prospects.model.PerspectsMain;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;

public class BlockedUserActivity extends AppCompatActivity implements View.OnClickListener {
    RecyclerView rvBlockedUser;
    LinearLayout llBlocked;
    TextView tvheader,tvBtndone,tvBlockedUserMsg;
    ImageView ivBack;
    private SwipeRefreshLayout Blocked_swipeContainer;
    ArrayList<Blocked> Blockedlist;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_blocked_user);
        tvheader=(TextView)findViewById(R.id.tvHeader);
        ivBack=(ImageView)findViewById(R.id.ivBack);
        tvBtndone =(TextView)findViewById(R.id.tvBtnDone);
        tvBtndone.setVisibility(View.GONE);
        tvheader.setText("Blocked User");

        rvBlockedUser=(RecyclerView)findViewById(R.id.rvBlockedUser);
        rvBlockedUser.setLayoutManager(new LinearLayoutManager(this));
        tvBlockedUserMsg=(TextView)findViewById(R.id.tvBlockedUserMsg);
        llBlocked=(LinearLayout) findViewById(R.id.llBlockedUser);

        ivBack.setOnClickListener(this);

        Blocked_swipeContainer = (SwipeRefreshLayout) findViewById(R.id.Blocked_swipeContainer);
        Blocked_swipeContainer
                .setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
                    @Override
                    public void onRefresh() {
                        refreshItems();
                    }

                    // getBlockedUserList returns at once because Ion runs the request
                    // asynchronously, so the spinner is stopped before the response arrives.
                    void refreshItems() {
                        getBlockedUserList(true);
                        onItemsLoadComplete();
                    }

                    void onItemsLoadComplete() {
                        Blocked_swipeContainer.setRefreshing(false);
                    }
                });
        // There are three cases. Null means the list was never loaded, so fetch it with a dialog.
        // A non-empty list is shown directly. An empty cached list shows the empty message with no
        // fetch at all.
        if (ProspectsMainActivity.Blockedlist==null){
            getBlockedUserList(false);
        }
        else if(ProspectsMainActivity.Blockedlist.size()>0)
        {
            llBlocked.setVisibility(View.VISIBLE);
            tvBlockedUserMsg.setVisibility(View.GONE);
            rvBlockedUser.setAdapter(new BlockedUserRecycleviewAdapter(ProspectsMainActivity.Blockedlist));
        }
        else{
            llBlocked.setVisibility(View.GONE);
            tvBlockedUserMsg.setVisibility(View.VISIBLE);
        }
    }
    private void getBlockedUserList(boolean refresh){
        // A refresh dismisses any open dialog instead of showing one, since the swipe layout
        // already shows its own indicator.
        if(refresh)Utils.dismiss_dialog();
        else Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.GET_FRIEND_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(PerspectsMain.class)
                .setCallback(new FutureCallback<PerspectsMain>() {
                    @Override
                    public void onCompleted(Exception e, PerspectsMain result) {
                        Utils.dismiss_dialog();
                        if (e == null && result != null) {
                            // Only the first error entry is read, and the code "0" is the only
                            // value treated as success.
                            String errorCode = result.getError()[0].getErrorCode();
                            if (errorCode.equals("0")) {
                                if(result.getData().getBlocked() != null && result.getData().getBlocked().size() > 0){
                                    llBlocked.setVisibility(View.VISIBLE);
                                    tvBlockedUserMsg.setVisibility(View.GONE);
                                    // The list is stored both on this instance and in the static
                                    // cache; the adapter is built from the static one.
                                    Blockedlist=result.getData().getBlocked();
                                    ProspectsMainActivity.Blockedlist=result.getData().getBlocked();
                                    rvBlockedUser.setAdapter(new BlockedUserRecycleviewAdapter(ProspectsMainActivity.Blockedlist));
                                } else {
                                    // The null or empty result is cached as well. A null here
                                    // makes the next visit fetch again, while an empty list makes
                                    // the next visit show the empty message straight away.
                                    ProspectsMainActivity.Blockedlist=result.getData().getBlocked();
                                    llBlocked.setVisibility(View.GONE);
                                    tvBlockedUserMsg.setVisibility(View.VISIBLE);
                                }
                            } else {
                               // A non-zero error code hides the list. When the request itself
                               // fails or returns null, the views are left exactly as they were.
                               Utils.dismiss_dialog();
                                llBlocked.setVisibility(View.GONE);
                                tvBlockedUserMsg.setVisibility(View.VISIBLE);
                            }
                        }
                    }
                });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.ivBack:
                   onBackPressed();
                break;
        }
    }

    /**
     * Both the back arrow and the system back key come through here, so both get the slide
     * transition.
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_right_to_left, R.anim.slide_left_to_right);
        finish();
    }
}
