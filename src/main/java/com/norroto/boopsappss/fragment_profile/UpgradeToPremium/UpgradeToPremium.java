/*
 * A tap on a plan row reads its tag as a month count and starts a purchase whose SKU joins
 * Constant.PremiumSubscription_months, an underscore and that count. A paid result computes the
 * new end date and posts it with the user id and month count to the server. Only a reply with no
 * exception and errorCode "0" stores the date in UserInfo and redraws the status line. An unpaid
 * result or a failed save only shows an alert and changes nothing.
 */
package com.norroto.boopsappss.fragment_profile.UpgradeToPremium;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.norroto.UserInfo;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.utilities.DateCal;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.Utils;
import com.norroto.boopsappss.webServices.Base_URL;

import java.util.Date;

import billing.BillingClient;

/**
 * Premium plans by months (each plan row's tag). A paid plan extends the premium end date from
 * today, or from the current end date while premium lasts.
 */
public class UpgradeToPremium extends AppCompatActivity implements View.OnClickListener {
    TextView tvHeader, tvPremiumStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_upgrade_to_premium);
        tvHeader = (TextView) findViewById(R.id.tvHeader);
        tvHeader.setText("UPGRADE TO PREMIUM");
        findViewById(R.id.tvBtnDone).setVisibility(View.GONE);
        findViewById(R.id.ivBack).setOnClickListener(this);
        tvPremiumStatus = (TextView) findViewById(R.id.tvPremiumStatus);
        LinearLayout llPremiumPlans = (LinearLayout) findViewById(R.id.llPremiumPlans);
        // Every child of llPremiumPlans gets this listener, so each must carry a tag that parses
        // as an integer; a missing tag or non-numeric text makes onClick throw.
        for (int i = 0; i < llPremiumPlans.getChildCount(); i++) {
            llPremiumPlans.getChildAt(i).setOnClickListener(this);
        }
        showPremiumStatus();
    }

    private void showPremiumStatus() {
        tvPremiumStatus.setText(MainActivity.isPremium() ? "Premium until " + UserInfo.getPremiumdate() : "You are not premium");
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.ivBack) {
            onBackPressed();
            return;
        }
        // Any view other than ivBack is taken as a plan; a tag of "6" gives months 6 and the SKU
        // suffix "_6".
        final int months = Integer.parseInt(view.getTag().toString());
        BillingClient.launchPurchase(Constant.PremiumSubscription_months + "_" + months, new BillingClient.PurchaseListener() {
            @Override
            public void onPurchaseResult(String sku, boolean paid) {
                if (paid) {
                    updatePremiumEndDate(months);
                } else {
                    MsgUtils.showAlert(UpgradeToPremium.this, "Alert", "The payment was not completed.");
                }
            }
        });
    }

    private void updatePremiumEndDate(int months) {
        Date from = new Date();
        // No stored end date, or one that DateCal returns as null, leaves from at the current
        // moment.
        Date current = UserInfo.getPremiumdate() == null ? null : DateCal.getDateFromString1(UserInfo.getPremiumdate());
        // Premium still running extends from its end date, not from today: with 20 days left, a
        // 3-month plan ends 3 months after the current end; an end date already past restarts from
        // today.
        if (current != null && current.after(from)) {
            from = current;
        }
        // The same endDate string is sent to the server and, on success, stored locally, so both
        // hold the same value.
        final String endDate = DateCal.getStringDate(Constant.addMonths(from, months));
        Utils.show_dialog(this);
        Ion.with(this)
                .load(Base_URL.UPDATE_USER_PREMIUM_END_DATE_DATA)
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter(Constant.PremiumSubscription_months, String.valueOf(months))
                .setBodyParameter("premium_end_date", endDate)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        // Dismissed before the result check so the progress dialog closes on
                        // success and failure alike.
                        Utils.dismiss_dialog();
                        if (e == null && result != null
                                && result.getAsJsonArray("error").get(0).getAsJsonObject().get("errorCode").getAsString().equals("0")) {
                            UserInfo.setPremiumdate(endDate);
                            showPremiumStatus();
                            MsgUtils.showAlert(UpgradeToPremium.this, "Success", "Premium until " + endDate);
                        } else {
                            MsgUtils.showAlert(UpgradeToPremium.this, "Alert", "The premium date could not be saved.");
                        }
                    }
                });
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        overridePendingTransition(R.anim.slide_up_animation, R.anim.slide_down_animation);
        finish();
    }
}
