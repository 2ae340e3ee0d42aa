package billing;

import android.widget.LinearLayout;

import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;

import org.robolectric.Robolectric;

/** The tests' hand on the billing stand-in: only here may a purchase answer paid. */
public final class Purchases {

    private Purchases() {
    }

    public static void answerPaid(boolean value) {
        BillingClient.paid = value;
    }

    /** Buys the first plan on the upgrade screen as a paying user would, then pays nothing more. */
    public static void buyPremium() {
        answerPaid(true);
        try {
            UpgradeToPremium upgrade = Robolectric.buildActivity(UpgradeToPremium.class).setup().get();
            ((LinearLayout) upgrade.findViewById(R.id.llPremiumPlans)).getChildAt(0).performClick();
            Backend.waitFor(MainActivity::isPremium);
        } finally {
            answerPaid(false);
        }
    }
}
