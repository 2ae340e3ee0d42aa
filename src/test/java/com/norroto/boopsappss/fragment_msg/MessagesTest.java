package com.norroto.boopsappss.fragment_msg;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.norroto.Database.BoopsAppHandler;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Backend;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_msg.msg.MsgData;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;
import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MessagesTest {

    private String me, other;

    @Before
    public void setUp() throws Exception {
        App.AppUserData = null;
        ConversionFragment.isFromConversationFragment = false;
        MassageFragment.refreshMsg = false;
        me = Backend.logIn("msg-me-" + System.nanoTime() + "@example.com", "Me", "1");
        other = Backend.signUp("msg-other-" + System.nanoTime() + "@example.com", "Olivia", "0", "1992-01-01");
    }

    private void post(String type, String message) throws Exception {
        Backend.post("insert_send_multimedia_data", "from_user_id", other, "to_user_id", me, "type", type,
                "date", "2024-01-02 10:00:00", "message", message);
    }

    private MainActivity openMessages() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Backend.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("DashboardMainFragment") != null);
        ((View) MainActivity.ivMassage.getParent()).performClick();
        return main;
    }

    private static View row(MainActivity main, int id, int pos) {
        RecyclerView rv = main.findViewById(id);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv.findViewHolderForAdapterPosition(pos).itemView;
    }

    private static int count(MainActivity main, int id) {
        RecyclerView rv = main.findViewById(id);
        return rv == null || rv.getAdapter() == null ? -1 : rv.getAdapter().getItemCount();
    }

    private MainActivity openChat() {
        MainActivity main = openMessages();
        long t0 = System.currentTimeMillis();
        try { Backend.waitFor(() -> count(main, R.id.rvFriendList) == 1); } catch (AssertionError e) {
            System.out.println("DBG count=" + count(main, R.id.rvFriendList) + " db=" + new BoopsAppHandler(main).GetChattingListDataFromDb().size()
              + " frags=" + main.getSupportFragmentManager().getFragments() + " cur=" + MainActivity.ivMassage.isSelected() + " premium=" + com.norroto.UserInfo.getPremiumdate());
            throw e; }
        System.out.println("DBG list took " + (System.currentTimeMillis() - t0));
        row(main, R.id.rvFriendList, 0).findViewById(R.id.li_main_item).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    @Test
    public void conversationList() throws Exception {
        post("text", "Hello there");
        MainActivity main = openMessages();
        Backend.waitFor(() -> count(main, R.id.rvFriendList) == 1);
        View row = row(main, R.id.rvFriendList, 0);
        assertEquals("Olivia", ((TextView) row.findViewById(R.id.txtNameFriendListItem)).getText().toString());
        assertEquals("Hello there", ((TextView) row.findViewById(R.id.tvlastMsg)).getText().toString());
        assertEquals("1", ((TextView) row.findViewById(R.id.badge_friend)).getText().toString());
    }

    @Test
    public void openChatShowsHistoryStatusAndProfile() throws Exception {
        post("text", "Hello there");
        Backend.post("insert_online_status_data", "user_id", other, "online_status", "1");
        billing.Purchases.buyPremium();
        MainActivity main = openChat();
        Backend.waitFor(() -> count(main, R.id.rvChat) == 1);
        assertEquals("Hello there", ((TextView) row(main, R.id.rvChat, 0).findViewById(R.id.txtNameSendItem)).getText().toString());
        assertEquals(1, new BoopsAppHandler(main).getChatingHistoryListFromDb().size());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600));
        Backend.waitFor(() -> "Online".equals(MassageMainFragment.tv_status.getText().toString()));
        MassageMainFragment.ivConv_profile.performClick();
        Intent profile = shadowOf(main).getNextStartedActivity();
        assertEquals(other, profile.getStringExtra("user_id"));
    }

    @Test
    public void sendText() throws Exception {
        post("text", "Hello there");
        billing.Purchases.buyPremium();
        MainActivity main = openChat();
        Backend.waitFor(() -> count(main, R.id.rvChat) == 1);
        ((EditText) main.findViewById(R.id.edtmessage)).setText("Hi Olivia");
        main.findViewById(R.id.btnSendChat).performClick();
        Backend.waitFor(() -> count(main, R.id.rvChat) == 2);
        Backend.waitFor(() -> "1".equals(new BoopsAppHandler(main).getChatingHistoryListFromDb().get(1).getStatus()));
        JsonArray data = Backend.post("get_conversation_data", "from_id", other, "to_id", me).getAsJsonArray("data");
        assertEquals("Hi Olivia", data.get(1).getAsJsonObject().get("message").getAsString());
    }

    @Test
    public void sendTextNeedsPremium() throws Exception {
        post("text", "Hello there");
        MainActivity main = openChat();
        ((EditText) main.findViewById(R.id.edtmessage)).setText("Hi Olivia");
        main.findViewById(R.id.btnSendChat).performClick();
        assertEquals(UpgradeToPremium.class.getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
    }
}
