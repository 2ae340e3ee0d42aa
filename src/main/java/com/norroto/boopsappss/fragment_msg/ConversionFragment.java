/*
 * Runs a one-to-one chat screen whose partner is held in Constant statics copied from the
 * arguments. Each outgoing message goes through sendChat: it is stored locally for a temporary id,
 * shown at once, posted to Base_URL.SEND_MSG with Ion, then rewritten from the reply or marked
 * with status "3" on failure. onResume fills the list from the database, or from the server when
 * the database is empty, and starts a Handler loop that runs getChattingHistoryData and
 * getUserStatus every five seconds; onPause and onStop cancel it. New server messages reach the
 * list through ParseData, and sending and attaching are gated on MainActivity.isPremium().
 */
package com.norroto.boopsappss.fragment_msg;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Activity;
import android.app.Dialog;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.location.Address;
import android.location.Geocoder;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.norroto.Database.BoopsAppHandler;
import com.norroto.UserInfo;
import com.norroto.Views.CircleTransform;
import com.norroto.Views.RecyclerViewEmptySupport;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.DashboardActivity;
import com.norroto.boopsappss.fragment_dashboard.DashboardMainFragment;
import com.norroto.boopsappss.fragment_dashboard.DashboardProfileFragment;
import com.norroto.boopsappss.fragment_dashboard.GiftActivity;
import com.norroto.boopsappss.fragment_date.adpter.StickyHeaderDecoration;
import com.norroto.boopsappss.fragment_msg.msg.Message;
import com.norroto.boopsappss.fragment_msg.msg.MsgData;
import com.norroto.boopsappss.fragment_msg.text_msg.ChatAdapter;
import com.norroto.boopsappss.fragment_msg.text_msg.TextMsgData;
import com.norroto.boopsappss.fragment_profile.UpgradeToPremium.UpgradeToPremium;
import com.norroto.boopsappss.utilities.DateCal;
import com.norroto.boopsappss.utilities.GPSTracker;
import com.norroto.boopsappss.utilities.GetValues;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.ResponsHandler;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

/**
 * Several fields are static: the list view, the activity and context references, the database
 * handler, the polling Handler and Runnable, the picked contact and the pending gift. All
 * instances therefore share one copy of each. onCreateView reassigns most of them each time a view
 * is built, and the network callbacks in this class read them through the class rather than
 * through the instance that started the request.
 */
public class  ConversionFragment extends Fragment implements View.OnClickListener {

    private FragmentManager fmanager;
    private FragmentTransaction trans;
    private View view;
    private LinearLayoutManager manager;
    public EditText edtMsg;
    private ImageView ivAttach;
    private Button btnSend;
    /**
     * Request code for the contact picker. ShowMenuDialog uses 1 for the camera and 2 for the
     * gallery, and onActivityResult tells the three results apart only by these values, so a new
     * picker needs a code other than 1, 2 and 5.
     */
    private static final int REQUEST_CODE_PICK_CONTACTS = 5;
    private ArrayList<TextMsgData> chatmsg;
    ImageView ivProfSendItem1;
    /**
     * Static, so every adapter lookup in this class goes to whichever list view the latest
     * onCreateView stored here. This includes lookups inside Ion callbacks that finish after the
     * screen has changed.
     */
    public static RecyclerViewEmptySupport recyclerView;
    private View prog;
    /**
     * myTimer holds the Timer started by GetDataContinuesly. stopHandler only removes Handler
     * callbacks, so it does not touch this timer.
     */
    private Timer GetMsgTimer, myTimer;
    /**
     * A twelve-hour pattern ("hh") set in onCreateView. sendChat does not use this field; it
     * builds its own 24-hour ("HH") formatter for the time it sends.
     */
    private SimpleDateFormat format;
    boolean Refresh = false;
    MainActivity activity;
    private TextView tv_premium_msg_date;
    ImageView iv_premium_msg;
    FrameLayout rv_premiumdefault;
    /**
     * Collects messages during the first full load in ParseData (isUpdate false). That list then
     * becomes the adapter's data and is written to the database in a single call.
     */
    private ArrayList<MsgData> chatHistoryList;
    private ArrayList<MsgData> getChattingListDatasUpdate = new ArrayList<MsgData>();
    public static ConversionFragment conversionFragment;
    public static Context mContextData = null;
    public static Activity mActivity = null;
    public static Context context = null;
    public static Constant mcontext;
    /**
     * Set true by onPause unless the back arrow was used, and by every onActivityResult. This
     * class sets it but never clears it.
     */
    public static boolean isFromConversationFragment = false;
    /**
     * Static and rebuilt in each onCreateView. The static helper addContactServerResponce reaches
     * the database only through this field.
     */
    public static BoopsAppHandler BoopsApp_DataBase;
    private TextView updated_date;
    private Date Date_send;
    private Date Date_receive;
    private Date CurrentDate;
    private TextView tvMsgDate;
    private String sDate;
    private String receive_date;
    private String send_date;
    private String datetime;
    private String rv_msg_time;
    private String msg_time;
    /**
     * Counts calls to getChattingHistoryData; it goes up once per call, before the request is
     * made.
     */
    private int i;
    /**
     * Set from data.getData() on every successful activity result, whatever the request code.
     * retrieveContactName reads the picked contact through it.
     */
    private Uri uriContact;
    private String avatar;
    private String to_id;
    private String to_name;
    private String gender;

    private Date date;
    private Date date1;
    private File fn;
    /**
     * Builds the fragment with the partner's id, avatar, name and gender under the keys "userid",
     * "avatar", "name" and "gender". onCreateView reads those same keys back into Constant, so a
     * key renamed here must be renamed there too.
     */
    public static ConversionFragment getInstance(String userid, String avatar, String name, String gender) {
        ConversionFragment frag = new ConversionFragment();
        Bundle mBundle = new Bundle();
        mBundle.putString("userid", userid);
        mBundle.putString("avatar", avatar);
        mBundle.putString("name", name);
        mBundle.putString("gender", gender);

        frag.setArguments(mBundle);
        return frag;
    }

    /**
     * No arguments are attached. onCreateView therefore leaves Constant.to_id, avatar, name and
     * gender as they were, and the screen opens on whatever partner those statics already name.
     */
    public static ConversionFragment getInstance1() {
        ConversionFragment frag = new ConversionFragment();
        return frag;
    }
    /**
     * Static so that StartHandler can remove the Runnable queued by an earlier instance before
     * posting a new one; otherwise two polling loops could run at once.
     */
    private static Handler handlerChattingHistory;
    private static Runnable runnableChattingHistory;
    /**
     * A gift waiting to be sent. When it is non-null and non-empty at onCreateView, it is sent
     * with type "gift" and then reset to "".
     */
    public static String giftString;
    private TimerTask doThis;


    /**
     * Builds the chat view and the shared state it depends on. The host must be MainActivity,
     * because the activity is cast to it without a check. The parent header views are reached
     * through MassageMainFragment's static fields, so they must already exist.
     */
    @RequiresApi(api = Build.VERSION_CODES.JELLY_BEAN)
    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.conversion_fragment, container, false);
        BoopsApp_DataBase = new BoopsAppHandler(getActivity());
        chatHistoryList = new ArrayList<>();
        // Arguments exist only when the fragment came from getInstance. With getInstance1 they are
        // null, and Constant keeps its earlier partner.
        Bundle mBundle = getArguments();
        if (mBundle != null) {
            // These Constant values name the current partner for the whole screen. sendChat, the
            // history poll, the status poll and the avatar load all read Constant.to_id or
            // Constant.avatar rather than instance fields.
            Constant.to_id = mBundle.getString("userid");
            Constant.avatar = mBundle.getString("avatar");
            Constant.to_name = mBundle.getString("name");
            Constant.gender = mBundle.getString("gender");
        }
        // mActivity is used by every Ion request that posts to the server and by
        // getActivityRunOnUiThread. It must therefore be set before any send below, including the
        // gift send at the end of this method.
        mActivity = getActivity();
        conversionFragment = this;
        activity = (MainActivity) getActivity();
        activity.lltabMain.setVisibility(View.GONE);
        context = getActivity();
        MassageMainFragment.tvHeder.setText(Constant.to_name);
        MassageMainFragment.ivBack.setImageResource(R.drawable.back);
        MassageMainFragment.ivBack.setVisibility(View.VISIBLE);
        MassageMainFragment.tv_status.setVisibility(View.VISIBLE);

        // onCreateView already runs on the main thread, and Activity.runOnUiThread runs the
        // Runnable at once in that case, so the listener is attached before this method returns.
        getActivity().runOnUiThread(new Runnable() {
            @Override
            public void run() {
                MassageMainFragment.ivBack.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        MassageFragment.refreshMsg=false;
                        // Records that the user left through the arrow, so that onPause does not
                        // set isFromConversationFragment.
                        ivbackpressed = true;
                        if(Constant.isFromDashbordaActivity){
                            Constant.isFromDashbordaActivity=false;
                            Intent i=new Intent(mActivity,DashboardActivity.class);
                            i.putExtra(Constant.Conversionfragment, Constant.Conversionfragment);
                            i.putExtra("user_id", Constant.to_id);
                            startActivity(i);
                        }else if(DashboardProfileFragment.isFromDashbrdprofileFrag){
                            DashboardProfileFragment.isFromDashbrdprofileFrag=false;
                            activity.lltabMain.setVisibility(View.VISIBLE);
                            ((MainActivity) getActivity()).addFragment(activity.container_full.getId(), new DashboardMainFragment(), DashboardMainFragment.class.getSimpleName());
                        }else{
                            // The cast is guarded. Under any other parent, only the tab bar and
                            // header icons change and no fragment is swapped in.
                            if (getParentFragment() instanceof MassageMainFragment) {
                                ((MassageMainFragment) getParentFragment()).addFragment(new MassageFragment(), MassageFragment.class.getSimpleName());
                            }
                            activity.lltabMain.setVisibility(View.VISIBLE);
                            MassageMainFragment.ivMenu.setVisibility(View.VISIBLE);
                            MassageMainFragment.ivConv_profile.setVisibility(View.GONE);
                        }
                    }
                });
            }
        });

        // While a chat is open, the header shows the partner's avatar in place of the menu icon;
        // the third back exit reverses both.
        MassageMainFragment.ivMenu.setVisibility(View.GONE);
        MassageMainFragment.ivConv_profile.setVisibility(View.VISIBLE);

        // Loads Constant.avatar into the header image, cropped to a circle, with a default picture
        // shown until it arrives.
        Ion.with(MassageMainFragment.ivConv_profile)
                .placeholder(R.drawable.profile_default_circle)
                .transform(new CircleTransform())
                .load(Constant.avatar);

        activity.lltabMain.setVisibility(View.GONE);
        format = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss", Locale.US);
        // setAdapterAndDecor turns this off again with setHasOptionsMenu(false) whenever it
        // installs an adapter.
        setHasOptionsMenu(true);
        edtMsg = (EditText) view.findViewById(R.id.edtmessage);
        ivAttach = (ImageView) view.findViewById(R.id.ivAttach);
        prog = (View) view.findViewById(R.id.prog);
        rv_premiumdefault = (FrameLayout) view.findViewById(R.id.rv_premiumdefault);
        updated_date = (TextView) view.findViewById(R.id.updated_date);
        ivProfSendItem1 = (ImageView) view.findViewById(R.id.ivProfSendItem1);
        tvMsgDate = (TextView) view.findViewById(R.id.tvMsgDate);
        recyclerView = (RecyclerViewEmptySupport) view.findViewById(R.id.rvChat);
        iv_premium_msg = (ImageView) view.findViewById(R.id.iv_premium_msg);
        manager = new LinearLayoutManager(getActivity());
        recyclerView.setLayoutManager(manager);
        recyclerView.setHasFixedSize(true);
        recyclerView.setEmptyView(view.findViewById(R.id.emptyChat));
        // The attach menu opens only for premium users; everyone else is sent to the upgrade
        // screen instead.
        ivAttach.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(MainActivity.isPremium()){
                    ShowMenuDialog();
                }else{
                    OpenPremiumScreen();
                }
            }
        });


        btnSend = (Button) view.findViewById(R.id.btnSendChat);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                manager.findLastVisibleItemPosition();
                // The premium check runs on every tap, so a change in status takes effect without
                // rebuilding the view.
                if (MainActivity.isPremium()) {
                    // The field chatmsg gets a new empty list here. The next line declares a
                    // String with the same name, which hides the field for the rest of the block.
                    chatmsg = new ArrayList<TextMsgData>();
                    String chatmsg = edtMsg.getText().toString();
                    // Empty text sends nothing. Non-empty text is sent as type "text", and the box
                    // is cleared once sendChat returns; by then the message is already stored and
                    // on screen.
                    if (!chatmsg.isEmpty()) {


                        sendChat(getActivity(), chatmsg, "text");

                        edtMsg.setText("");
                    }

                    // onResume sets this flag after ShareLocationActivity returns, then clicks
                    // this button. The flag is cleared first, so one return sends one location,
                    // and any text in the box goes out in the same tap. The place name passed is
                    // empty because sendChat reads it from ShareLocationActivity.PlaceName itself.
                    if (Constant.isfromlocation) {
                        Constant.isfromlocation = false;
                        String PlaceName="";
                        sendChat(getActivity(), PlaceName, "location");
                    }

                } else {
                    OpenPremiumScreen();

                }


            }


        });

        iv_premium_msg.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OpenPremiumScreen();
            }
        });

        new AsyncCaller().execute();

        // Opens the partner's profile in DashboardActivity only when a connection is available;
        // taps while offline do nothing.
        MassageMainFragment.ivConv_profile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (Constant.IsInternetAvailable(v.getContext())) {
                    Intent i = new Intent(getContext(), DashboardActivity.class);
                    i.putExtra("user_id", Constant.to_id);
                    i.putExtra(Constant.MESSAGE1, Constant.MESSAGE1);
                    startActivity(i);

                }
            }
        });

        // Sends the gift queued in giftString once per view creation. Clearing it to "" stops a
        // later onCreateView from sending it again.
        if(giftString!=null&&giftString.length()>0){
            String type="gift";
            sendChat(getActivity(), giftString, type);
            giftString="";
        }

        return view;
    }


    public static void SetData(String msg, String type) {
    }



    /**
     * Schedules a TimerTask on myTimer with no initial delay and a 2000 ms period. The task only
     * writes a verbose log line, and it keeps running until the Timer is cancelled.
     */
    private void GetDataContinuesly() {
        myTimer = new Timer();
        int delay = 0;
        int period = 2000;
        doThis = new TimerTask() {
            @Override
            public void run() {
                Log.v("TImer", "repeated");

            }

        };

        myTimer.scheduleAtFixedRate(doThis, delay, period);

    }




    /**
     * Shows and sends one outgoing message of type "text", "image", "location", "gift" or
     * "contact"; any other type does nothing. For every type except location, the message is saved
     * first so the database returns a temporary id, then shown, then posted. The reply's "data"
     * array rewrites the row found by that temp id, and a failed request stores status "3" on the
     * same row. Requests and list updates go through the static mActivity.
     */
    public void sendChat(Context context, final String msg, final String type) {

        // A local formatter with a 24-hour hour field; a message sent at half past three in the
        // afternoon gets hour "15". This string is both the stored date and the "date" sent to the
        // server.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);
        Date date = new Date();
        final String CurrentTime = format.format(date);

        final MsgData items = new MsgData();
        items.setTo_user_id(Constant.to_id);
        items.setFrom_user_id(UserInfo.getID());
        items.setDate(CurrentTime);
        items.setType(type);
        items.setMSG(msg);

        if (type.equals("text")) {

            // The returned string is the temp id. Every later update of this message, from the
            // callback below or from the poll, finds the row by it.
            final String msgNumberFromDatabasStore = BoopsApp_DataBase.AddChattingHistoryInDb(items);
            items.setTempId(msgNumberFromDatabasStore);
            // Adds the message to the list at once, before the server has answered.
            getActivityRunOnUiThread(mActivity, items);
            // Text goes as ordinary form fields (setBodyParameter), while the other types use
            // multipart.
            Ion.with(mActivity)
                    .load(Base_URL.SEND_MSG)
                    .setBodyParameter("from_user_id", UserInfo.getID())
                    .setBodyParameter("type",type)
                    .setBodyParameter("to_user_id", Constant.to_id)
                    .setBodyParameter("date", CurrentTime)
                    .setBodyParameter("message", msg)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            Log.e("SEND_MSG text ", "" + result);
                            // The reply may hold several objects in "data". Each one rewrites the
                            // same temp-id row, so the last element wins.
                            if (e == null && result != null) {
                                JsonArray data = result.get("data").getAsJsonArray();
                                for (int i = 0; i < data.size(); i++) {
                                    MsgData msgData = new MsgData();
                                    JsonObject jsonObject = data
                                            .get(i)
                                            .getAsJsonObject();
                                    // An element that fails only logs, and the loop moves on to
                                    // the next one.
                                    try {
                                        msgData.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "id"));
                                        msgData.setFrom_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "from_user_id"));
                                        msgData.setTo_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "to_user_id"));
                                        msgData.setMSG(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "message"));
                                        msgData.setDate(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date"));
                                        msgData.setStatus(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "status"));
                                        msgData.setType(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "type"));
                                        msgData.setTempId(msgNumberFromDatabasStore);

                                        BoopsApp_DataBase.UpdateChattingHistoryInDb(msgData, msgNumberFromDatabasStore);

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        Log.e("Exception Base_URL.SEND_MSG gift", "" + e);
                                    }
                                }
                            } else {
                                // items is the same object already added to the adapter, so the
                                // in-memory message also carries status "3", although nothing here
                                // asks the adapter to redraw.
                                items.setStatus("3");
                                BoopsApp_DataBase.UpdateChattingHistoryInDb(items, msgNumberFromDatabasStore);
                                Log.e("SEND_MSG text ", "Exception" + e);
                            }

                        }
                    });
        } else if (type.equals("image")) {
            // For images, msg is used as a file path; onActivityResult passes the string returned
            // by Constant.createDirectoryAndSaveSentPhoto.
            final File file = new File(msg);
            final String msgNumberFromDatabasStore = BoopsApp_DataBase.AddChattingHistoryInDb(items);
            items.setTempId(msgNumberFromDatabasStore);
            getActivityRunOnUiThread(mActivity, items);
            // A multipart POST. The file goes under the part name "message" with content type
            // "image", whereas text sends the message as a form field.
            Ion.with(mActivity)
                    .load("POST", Base_URL.SEND_MSG)
                    .setMultipartParameter("from_user_id", UserInfo.getID())
                    .setMultipartParameter("type",type)
                    .setMultipartParameter("to_user_id", Constant.to_id)
                    .setMultipartParameter("date", CurrentTime)
                    .setMultipartFile("message", "image", file)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            Log.e("SEND_MSG image ", "" + result);
                            if (e == null && result != null) {
                                JsonArray data = result
                                        .get("data")
                                        .getAsJsonArray();
                                for (int i = 0; i < data.size(); i++) {
                                    MsgData msgData = new MsgData();

                                    JsonObject jsonObject = data
                                            .get(i)
                                            .getAsJsonObject();
                                    try {
                                        msgData.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "id"));
                                        msgData.setFrom_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "from_user_id"));
                                        msgData.setTo_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "to_user_id"));

                                        GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "message");
                                        msgData.setMSG(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "message"));
                                        msgData.setDate(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date"));
                                        msgData.setStatus(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "status"));
                                        msgData.setType(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "type"));
                                        msgData.setTempId(msgNumberFromDatabasStore);

                                        BoopsApp_DataBase.UpdateChattingHistoryInDb(msgData, msgNumberFromDatabasStore);

                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        Log.e("Exception Base_URL.SEND_MSG image/camera", "" + e.getMessage());
                                    }
                                }
                            } else {
                                items.setStatus("3");
                                BoopsApp_DataBase.UpdateChattingHistoryInDb(items, msgNumberFromDatabasStore);
                                Log.e("SEND_MSG text ", "Exception" + e);
                            }
                        }
                    });
        } else if (type.equals("location")) {
            // A location comes from the static state of ShareLocationActivity, not from msg. The
            // coordinates, city and country are copied from there when both coordinates are
            // non-null. Otherwise the fields keep what Getloaction or an earlier send left, which
            // is 0 for coordinates never set.
            String PlaceName="";

            if(ShareLocationActivity.latitude!=null&&ShareLocationActivity.longitude!=null){
                latitude=ShareLocationActivity.latitude;
                longitude=ShareLocationActivity.longitude;
                city=ShareLocationActivity.City;
                country=ShareLocationActivity.Country;
            }
            fn = new File(App.Image);
            // Constant.imageFile is replaced by App.locaionimgpath only when that value is
            // non-null and its length() is above zero; otherwise the previous image file is
            // reused.
            if(App.locaionimgpath !=null && App.locaionimgpath.length() > 0){
                Constant.imageFile=App.locaionimgpath;
            }
            if(ShareLocationActivity.PlaceName!=null&&ShareLocationActivity.PlaceName.length() > 0){
               PlaceName=ShareLocationActivity.PlaceName;
            }

            // The local copy shown in the list holds one Message: the place name, the country
            // (stored as the address) and the coordinates as strings.
            ArrayList<Message> messagelist = new ArrayList<>();
            final Message message = new Message();
            message.setName(PlaceName);
            message.setAddress(country);
            message.setLatitude(String.valueOf(latitude));
            message.setLongitude(String.valueOf(longitude));


            if(Constant.imageFile!=null){
                message.setLocation_image(Constant.imageFile.getAbsolutePath());
            }
            messagelist.add(message);
            items.setMessage(messagelist);


            // A database row is created only when ShareLocationActivity supplied both coordinates
            // and an image file is set; in every other case tempid stays null.
            String msgNumberFromDatabasStore = null;
            if(ShareLocationActivity.latitude!=null&&ShareLocationActivity.longitude!=null) {
                if(Constant.imageFile!=null){
                    msgNumberFromDatabasStore = BoopsApp_DataBase.AddChattingHistoryInDb(items);
                    items.setTempId(msgNumberFromDatabasStore);
                }
            }
            final String tempid = msgNumberFromDatabasStore;
            Uri.fromFile(new File("file:///android_asset/logo.png"));
            String s1 = "android.resource//" + getActivity().getPackageName() + "/raw/sample/logout.png";

            // The server receives the location as a JSON array string in a fixed order: place
            // name, country, latitude, longitude. For example, place "Park", country "SPAIN" and
            // coordinates 40.5 and -3.75 become ["Park","SPAIN","40.5","-3.75"].
            ArrayList<String> LocationList = new ArrayList<>();
            LocationList.add(PlaceName);
            LocationList.add(country);
            LocationList.add(String.valueOf(latitude));
            LocationList.add(String.valueOf(longitude));

            // Gson turns the list into JSON text and JsonParser reads it back as a JsonArray; the
            // array's toString is the payload.
            String json1 = new Gson().toJson(LocationList);
            JsonArray arrJson1 = new JsonParser().parse(json1)
                    .getAsJsonArray();
            System.out.println("json" + arrJson1.toString());
            Log.e("location json", "" + arrJson1.toString());
            final  String LocationData = arrJson1.toString();

            // The message is shown and uploaded only when there is an image, which goes as the
            // multipart file part "image"; without one, nothing is shown or sent.
            if(Constant.imageFile!=null) {
                getActivityRunOnUiThread(mActivity, items);
                Ion.with(mActivity)
                        .load(Base_URL.SEND_MSG)
                        .setMultipartParameter("name", PlaceName)
                        .setMultipartParameter("from_user_id", UserInfo.getID())
                        .setMultipartParameter("type",type)
                        .setMultipartParameter("to_user_id", Constant.to_id)
                        .setMultipartParameter("date", CurrentTime)
                        .setMultipartParameter("android", "1")
                        .setMultipartParameter("message", LocationData)
                        .setMultipartFile("image", Constant.imageFile)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                Log.e("SEND_MSG location ", "" + result);
                                if (e == null && result != null) {
                                    JsonArray data = result.get("data").getAsJsonArray();
                                    for (int i = 0; i < data.size(); i++) {
                                        MsgData msgData = new MsgData();
                                        JsonObject jsonObject = data.get(i).getAsJsonObject();
                                        try {

                                            msgData.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "id"));
                                            msgData.setFrom_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "from_user_id"));
                                            msgData.setTo_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "to_user_id"));

                                            // The reply's "message" is an object with named
                                            // location fields, not the array that was sent, so it
                                            // is read field by field into a new Message.
                                            JsonObject jsonObject1 = jsonObject.getAsJsonObject("message");
                                            Message message = new Message();
                                            ArrayList<Message> messages = new ArrayList<>();

                                            try
                                            {
                                                message.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "id"));
                                                message.setName(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "name"));
                                                message.setAddress(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "address"));
                                                message.setLatitude(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "latitude"));
                                                message.setLongitude(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "longitude"));
                                                message.setLocation_image(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "location_image"));
                                                msgData.setTempId(tempid);

                                            }catch (Exception e2){
                                                e2.printStackTrace();
                                                Log.e("Exception Base_URL.SEND_MSG Location ", "" + e2);
                                            }

                                            messages.add(message);
                                            msgData.setMessage(messages);
                                            msgData.setDate(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date"));
                                            msgData.setStatus(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "status"));
                                            msgData.setType(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "type"));
                                            // Keyed by tempid, which is null when the coordinates
                                            // were missing at send time.
                                            BoopsApp_DataBase.UpdateChattingHistoryInDb(msgData, tempid);

                                        } catch (Exception e1) {
                                            e1.printStackTrace();
                                            Log.e("Exception Base_URL.SEND_MSG image/camera", "" + e);
                                        }
                                    }
                                } else {
                                    items.setStatus("3");
                                    BoopsApp_DataBase.UpdateChattingHistoryInDb(items, tempid);
                                    Log.e("SEND_MSG text ", "Exception" + e);
                                }
                            }
                        });
            }
        } else if (type.equals("gift")) {
            // A gift's msg is the string taken from giftString in onCreateView, sent as a
            // multipart field.
            final String msgNumberFromDatabasStore = BoopsApp_DataBase.AddChattingHistoryInDb(items);
            items.setTempId(msgNumberFromDatabasStore);
            getActivityRunOnUiThread(mActivity, items);
            Ion.with(mActivity)
                    .load(Base_URL.SEND_MSG)
                    .setMultipartParameter("from_user_id", UserInfo.getID())
                    .setMultipartParameter("type",type)
                    .setMultipartParameter("to_user_id", Constant.to_id)
                    .setMultipartParameter("date", CurrentTime)
                    .setMultipartParameter("message", msg)
                    .asJsonObject()
                    .setCallback(new FutureCallback<JsonObject>() {
                        @Override
                        public void onCompleted(Exception e, JsonObject result) {
                            if (e == null && result != null) {
                                JsonArray data = result.get("data").getAsJsonArray();
                                for (int i = 0; i < data.size(); i++) {
                                    MsgData msgData = new MsgData();
                                    JsonObject jsonObject = data.get(i).getAsJsonObject();
                                    try {
                                        msgData.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "id"));
                                        msgData.setFrom_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "from_user_id"));
                                        msgData.setTo_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "to_user_id"));
                                        msgData.setMSG(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "message"));
                                        msgData.setDate(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date"));
                                        msgData.setStatus(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "status"));
                                        msgData.setType(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "type"));
                                        // Of all the send replies, only the gift reply is read for
                                        // "badge_status".
                                        msgData.setBadge_status(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "badge_status"));
                                        msgData.setTempId(msgNumberFromDatabasStore);

                                        BoopsApp_DataBase.UpdateChattingHistoryInDb(msgData, msgNumberFromDatabasStore);
                                        // A reply status of "0" also pushes the server's copy into
                                        // the adapter through setMsgData; the other types update
                                        // only the database here.
                                        String status = GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "status");
                                        if (status != null && status.equalsIgnoreCase("0")) {
                                            ((ChatAdapter) recyclerView.getAdapter()).setMsgData(msgData);
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        Log.e("Exception Base_URL.SEND_MSG gift", "" + e);
                                    }
                                }
                            } else {
                                items.setStatus("3");
                                BoopsApp_DataBase.UpdateChattingHistoryInDb(items, msgNumberFromDatabasStore);
                                Log.e("SEND_MSG text ", "Exception" + e);
                            }
                        }


                    });
        }
        // This is a separate if rather than another else-if, but type can match only one of the
        // string compares, so at most one branch runs. The contact data is read from the static
        // messageContact, which retrieveContactName must have filled before calling this.
        if (type.equals("contact")) {

            ArrayList<Message> messagelist = new ArrayList<>();
            messagelist.add(messageContact);
            items.setMessage(messagelist);
            final String msgNumberFromDatabasStore = BoopsApp_DataBase.AddChattingHistoryInDb(items);
            items.setTempId(msgNumberFromDatabasStore);
            getActivityRunOnUiThread(mActivity, items);


            // The contact goes as a JSON array in a fixed order: first name, last name, mobile,
            // home number, work email, home email, address, zip code, city. Each slot is
            // identified only by its position.
            final ArrayList<String> arrMessageList = new ArrayList<>();
            arrMessageList.add(messageContact.getFirst_name());
            arrMessageList.add(messageContact.getLast_name());
            arrMessageList.add(messageContact.getMobile_number());
            arrMessageList.add(messageContact.getHome_number());
            arrMessageList.add(messageContact.getWork_email());
            arrMessageList.add(messageContact.getHome_email());
            arrMessageList.add(messageContact.getAddress());
            if(!messageContact.getZipcode().isEmpty())
            {
                arrMessageList.add(messageContact.getZipcode());
            }else{
                // Gson writes a null list element as JSON null, so the array still has nine
                // entries and the city stays in the last slot.
                arrMessageList.add(null);

            }
            arrMessageList.add(messageContact.getCity());


            // The contact photo path is the one retrieveContactName stored from
            // getRealPathFromURI.
            File file=new File(messageContact.getContact_image());

            String json1 = new Gson().toJson(arrMessageList);
            JsonArray arrJson1 = new JsonParser().parse(json1)
                    .getAsJsonArray();

            System.out.println("json" + arrJson1.toString());
            Log.e("location json", "" + arrJson1.toString());
            final  String ContactData = arrJson1.toString();

            // File.length() is 0 when the file is missing or empty, so only a real photo adds the
            // multipart "image" part. Otherwise both requests send the same fields and share
            // addContactServerResponce.
            if(file!=null&&file.length()>0) {
                Ion.with(mActivity)
                        .load(Base_URL.SEND_MSG)
                        .setMultipartParameter("from_user_id", UserInfo.getID())
                        .setMultipartParameter("type",type)
                        .setMultipartParameter("to_user_id", Constant.to_id)
                        .setMultipartParameter("date", CurrentTime)
                        .setMultipartParameter("android", "1")
                        .setMultipartParameter("message", ContactData)
                        .setMultipartFile("image", "image", file)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                addContactServerResponce(items, msgNumberFromDatabasStore, e, result);

                            }
                        });
            }else{
                Ion.with(mActivity)
                        .load(Base_URL.SEND_MSG)
                        .setMultipartParameter("from_user_id", UserInfo.getID())
                        .setMultipartParameter("type", type)
                        .setMultipartParameter("to_user_id", Constant.to_id)
                        .setMultipartParameter("date", CurrentTime)
                        .setMultipartParameter("android", "1")
                        .setMultipartParameter("message", ContactData)
                        .asJsonObject()
                        .setCallback(new FutureCallback<JsonObject>() {
                            @Override
                            public void onCompleted(Exception e, JsonObject result) {
                                addContactServerResponce(items, msgNumberFromDatabasStore, e, result);

                            }
                        });
            }
        }

    }

    /**
     * Puts a message on screen. With a non-empty adapter, the message is appended and the list
     * scrolls smoothly to the last row. With no adapter, or an empty one, a new adapter is built
     * around a one-item list; the first message in an empty chat takes this second path.
     */
    public void getActivityRunOnUiThread(Activity activity, final MsgData items) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {

                if (((ChatAdapter) recyclerView.getAdapter()) != null && ((ChatAdapter) recyclerView.getAdapter()).getItemCount() != 0) {
                        ((ChatAdapter) recyclerView.getAdapter()).addItem(items);
                        recyclerView.smoothScrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
                } else {
                        ArrayList<MsgData> arrChat = new ArrayList<>();
                        arrChat.add(items);
                        setAdapterAndDecor(arrChat);
                }
            }
        });
    }

    private Bitmap newBitmap;
    /**
     * Installs a new ChatAdapter over arr, with a sticky-header decoration built from it. Existing
     * decorations are removed first; otherwise each call would stack another header layer on the
     * list. The new decoration is added at index 0.
     */
    protected void setAdapterAndDecor(final ArrayList<MsgData> arr) {
        ChatAdapter adapter = new ChatAdapter(arr, getActivity());
        StickyHeaderDecoration decor = new StickyHeaderDecoration(adapter);
        setHasOptionsMenu(false);
        while (recyclerView.getItemDecorationCount() > 0) recyclerView.removeItemDecorationAt(0);
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(decor, 0);
    }


    /**
     * Required by View.OnClickListener; the buttons in this class use their own anonymous
     * listeners.
     */
    @Override
    public void onClick(View view) {

    }

    /**
     * Polling stops whenever the screen is paused, and the keyboard is hidden before the next
     * screen shows.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (!ivbackpressed) {
            isFromConversationFragment = true;
        }
        MsgUtils.hideSoftKeyboard((AppCompatActivity) getActivity());
        stopHandler();

    }

    /**
     * Prefers the local database. With stored rows, it builds the adapter from them, scrolls to
     * the end and starts polling; with none, it asks the server first. Both paths start the poll
     * loop, whose first run comes 500 ms later.
     */
    @Override
    public void onResume() {
        super.onResume();

        // Taken together, the two tests mean a count above zero.
        if (BoopsApp_DataBase.getChatingHistoryListSIZEFromDb() != 0 && BoopsApp_DataBase.getChatingHistoryListSIZEFromDb() > 0) {
            setAdapterAndDecor(BoopsApp_DataBase.getChatingHistoryListFromDb());
            getChattingListDatasUpdate.addAll(BoopsApp_DataBase.getChatingHistoryListFromDb());
            StartHandler();
            doRecyclerviewScrollToBottom();
        } else {
            getChattingHistoryData();
            StartHandler();

        }
        // ShareLocationActivity is started without a request code, so its return is noticed here
        // through Constant.isFromShareLocationActivity. The flag becomes isfromlocation plus a
        // click on the send button, which sends the location under the same premium check as a
        // typed message.
        if (Constant.isFromShareLocationActivity) {
            Constant.isFromShareLocationActivity = false;
            Constant.isfromlocation = true;
            btnSend.performClick();
        }



    }

    /**
     * Starts UpgradeToPremium. It is reached from the attach button, the send button and the
     * premium teaser image whenever MainActivity.isPremium() is false.
     */
    public void OpenPremiumScreen() {
        Intent i = new Intent(getContext(), UpgradeToPremium.class);

        getContext().startActivity(i);


    }


    /**
     * Shows the attach menu as a borderless dialog: no title, full width, centred, transparent
     * background, no dimming, keyboard kept hidden. Each option closes the dialog after starting
     * its screen. Camera, gallery and contacts return through onActivityResult with codes 1, 2 and
     * REQUEST_CODE_PICK_CONTACTS, while gift and location report back through static flags.
     */
    public void ShowMenuDialog() {
        final Dialog npDialog = new Dialog(getActivity());
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.menu_dialog_chat);
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        TextView tvSendGift = (TextView) npDialog.findViewById(R.id.tvSendGift);
        tvSendGift.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intentgift=new Intent(getContext(), GiftActivity.class);
                Constant.isfromConversationFrag=true;
                getContext().startActivity(intentgift);

                npDialog.dismiss();
            }
        });

        TextView tvTakePhoto = (TextView) npDialog.findViewById(R.id.tvTakePhoto);
        tvTakePhoto.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                Intent cameraIntent = new Intent(android.provider.MediaStore.ACTION_IMAGE_CAPTURE);
                // No EXTRA_OUTPUT is given, so the camera returns only a small bitmap in the
                // "data" extra, which onActivityResult saves and sends.
                startActivityForResult(cameraIntent, 1);
                npDialog.dismiss();
            }
        });
        TextView tvPhotoGallary = (TextView) npDialog.findViewById(R.id.tvPhotoGallary);
        tvPhotoGallary.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(Intent.ACTION_PICK, android.provider.MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                startActivityForResult(intent, 2);
                npDialog.dismiss();
            }
        });
        TextView tvShareLocation = (TextView) npDialog.findViewById(R.id.tvShareLocation);
        tvShareLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                startActivity(new Intent(getContext(), ShareLocationActivity.class));

                npDialog.dismiss();
            }
        });

        TextView tvShareContact = (TextView) npDialog.findViewById(R.id.tvShareContact);
        tvShareContact.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                startActivityForResult(new Intent(Intent.ACTION_PICK,
                        ContactsContract.Contacts.CONTENT_URI), REQUEST_CODE_PICK_CONTACTS);
                npDialog.dismiss();
            }
        });

        TextView tvCancel = (TextView) npDialog.findViewById(R.id.tvCancel);
        tvCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                npDialog.dismiss();
            }
        });

        npDialog.show();
    }

    private File imageFile, finalFile;
    private String CurrenImgPath;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        isFromConversationFragment = true;

        if (resultCode == Activity.RESULT_OK && null != data) {
            uriContact = data.getData();
            if (requestCode == 1) {
                /*****************CALLING IMAGE METHOD*********************/
                sendChat(getActivity(), Constant.createDirectoryAndSaveSentPhoto((Bitmap) data.getExtras().get("data"), String.valueOf(System.currentTimeMillis()) + ".jpg"), "image");
            } else if (requestCode == 2) {
                Uri selectedImage = data.getData();
                Log.e("requestCode == 2", "selectedImage" + selectedImage);
                // For the gallery, the picked uri is queried for its DATA column to get a file
                // path. The full image is decoded and saved again as a new .jpg, and that copy is
                // what gets sent.
                String[] filePath = {MediaStore.Images.Media.DATA};
                Cursor c = getActivity().getContentResolver().query(selectedImage, filePath, null, null, null);
                c.moveToFirst();
                int columnIndex = c.getColumnIndex(filePath[0]);
                String picturePath = c.getString(columnIndex);
                Log.e("requestCode == 2", "picturePath" + picturePath);

                c.close();
                Bitmap thumbnail = BitmapFactory.decodeFile(picturePath);
                Log.e("requestCode == 2", "thumbnail" + thumbnail);

                /*****************CALLING IMAGE METHOD*********************/
                sendChat(getActivity(), Constant.createDirectoryAndSaveSentPhoto(thumbnail, String.valueOf(System.currentTimeMillis()) + ".jpg"), "image");

                Log.e("Path is", "" + picturePath);

            } else if (requestCode == REQUEST_CODE_PICK_CONTACTS) {
                // retrieveContactName fills messageContact and then sends it itself.
                retrieveContactName();
            }
        }
    }

    /**
     * Inserts the bitmap into MediaStore as an image titled "Title" and returns the content uri it
     * receives. insertImage adds the picture to the device's shared image collection, so each call
     * leaves a new entry there.
     */
    public Uri getImageUri(Context inContext, Bitmap inImage) {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        inImage.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
        String path = MediaStore.Images.Media.insertImage(inContext.getContentResolver(), inImage, "Title", null);
        return Uri.parse(path);
    }

    /**
     * Reads the DATA column of the first row for uri. This gives the file path behind a MediaStore
     * uri, such as the one getImageUri returns.
     */
    public String getRealPathFromURI(Uri uri) {
        Cursor cursor = getActivity().getContentResolver().query(uri, null, null, null, null);
        cursor.moveToFirst();
        int idx = cursor.getColumnIndex(MediaStore.Images.ImageColumns.DATA);
        return cursor.getString(idx);
    }

    private GPSTracker gps;
    /**
     * Read by the location branch of sendChat. Set by Getloaction or copied from
     * ShareLocationActivity, and 0 until either happens.
     */
    private double latitude;
    private double longitude;
    private String city, country;
    private String Locality;

    /**
     * Takes a fix from GPSTracker. When both coordinates are non-zero, it reverse-geocodes one
     * address for city and country, then sends a location message; a point with latitude or
     * longitude exactly 0 sends nothing. With GPS off, it only shows the settings alert.
     */
    public void Getloaction() {

        gps = new GPSTracker(getActivity());

        // Check if GPS enabled
        if (gps.canGetLocation()) {

            latitude = gps.getLatitude();
            longitude = gps.getLongitude();

            if (latitude != 0 && longitude != 0) {
                Geocoder geocoder = new Geocoder(getActivity(), Locale.getDefault());
                List<Address> addresses = null;
                try {
                    addresses = geocoder.getFromLocation(latitude, longitude, 1);
                } catch (IOException e) {
                    e.printStackTrace();
                }
                if (addresses != null && addresses.size() > 0) {
                    Address address = addresses.get(0);
                    city = address.getLocality();
                    address.getCountryCode();
                    address.getPostalCode();

                    // The country name is upper-cased, and Locality joins the city with the
                    // country's first two letters: city "Lyon" and country "France" give "FRANCE"
                    // and a Locality of "Lyon,FR".
                    country = addresses.get(0).getCountryName();
                    country = country.toUpperCase();
                    Locality = city + "," + country.substring(0, 2);
                    country.substring(0, 2);
                }
                // The send goes out even when geocoding failed or found nothing; city and country
                // then keep their earlier values.
                String PlaceName="";
                sendChat(mActivity, PlaceName, "location");
            }

        } else {
            // Can't get location.
            // GPS or network is not enabled.
            // Ask user to enable GPS/network in settings.
            gps.showSettingsAlert();
        }

    }


    /**
     * Turns server messages from index size onward into MsgData. size is how many messages are
     * already stored, so with 10 stored rows and 13 from the server, only indices 10, 11 and 12
     * are read. With isUpdate true, each message is saved and, if the adapter is behind, appended;
     * with isUpdate false, the messages are gathered in chatHistoryList and installed together at
     * the end. Either way, only while to_id is still the current partner.
     */
    private void ParseData(int size, JsonArray data, boolean isUpdate, String to_id) {
        for (int i = size; i < data.size(); i++) {
            MsgData msgData = new MsgData();
            JsonObject jsonObject = data.get(i).getAsJsonObject();
            try {
                msgData.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "id"));
                msgData.setFrom_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "from_user_id"));
                msgData.setTo_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "to_user_id"));
                msgData.setDate(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date"));
                msgData.setStatus(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "status"));
                msgData.setType(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "type"));

                // The date is also kept in the sDate field for the time parsing below.
                sDate = GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date");

            } catch (Exception e1) {
                Log.e("Exception Base_URL.GET_CONVERSATION_LIST", ""  + e1);
            }


            // The date is read as day-month-year with a twelve-hour hour, and TimeStr becomes
            // hour:minute with AM/PM. A ParseException only logs, so date and TimeStr keep their
            // earlier values.
            SimpleDateFormat sdf = new SimpleDateFormat("dd-M-yyyy hh:mm:ss");
            SimpleDateFormat sdf1 = new SimpleDateFormat("hh:mm a");
            try {
                date = sdf.parse(sDate);
                TimeStr = sdf1.format(date);
            } catch (ParseException e1) {
                e1.printStackTrace();
            }
            // A location's "message" is an object, read field by field into one Message; an
            // exception there logs and leaves the remaining fields unset.
            if (msgData.getType().equals("location")) {

                JsonObject jsonObject1 = jsonObject.getAsJsonObject("message");
                Message message = new Message();
                ArrayList<Message> messages = new ArrayList<>();

                try
                {
                    message.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "id"));
                    message.setName(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "name"));
                    message.setAddress(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "address"));
                    message.setLatitude(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "latitude"));
                    message.setLongitude(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "longitude"));
                    message.setLocation_image(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "location_image"));

                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("Exception msgData.getType().equals(\"location\") ", "" + e);

                }

                messages.add(message);
                msgData.setMessage(messages);
            }if (msgData.getType().equals("contact")) {
                JsonObject jsonObject1 = jsonObject.getAsJsonObject("message");
                Message message = new Message();
                ArrayList<Message> messages = new ArrayList<>();

                try
                {

                    message.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "id"));
                    message.setFirst_name(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "first_name"));
                    message.setLast_name(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "last_name"));
                    message.setMobile_number(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "mobile_number"));
                    message.setHome_number(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "home_number"));
                    message.setWork_email(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "work_email"));
                    message.setHome_email(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "home_email"));
                    message.setAddress(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "address"));
                    message.setZipcode(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "zipcode"));
                    message.setCity(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "city"));
                    message.setContact_image(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "contact_image"));

                }catch (Exception e){
                    e.printStackTrace();
                    Log.e("Exception msgData.getType().equals(\"contact\")", "" + e);

                }
                messages.add(message);
                msgData.setMessage(messages);
            }
            // Gift, image and text keep "message" as a plain string.
            if (msgData.getType().equals("gift")) {
                msgData.setMSG(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "message"));
            }
            if (msgData.getType().equals("image")) {
                msgData.setMSG(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "message"));
            }
            if (msgData.getType().equals("text")) {
                msgData.setMSG(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "message"));
            }
            // A reply for a chat that is no longer Constant.to_id is dropped, so one partner's
            // messages are not added to another partner's list.
            if (to_id.equals(Constant.to_id)) {
                if (isUpdate) {
                    // The row is stored first, and the adapter grows only while it has fewer rows
                    // than the database. With 10 rows in the adapter and 11 stored after this
                    // insert, the message is appended; if the adapter already shows it, nothing is
                    // added.
                    BoopsApp_DataBase.AddChattingHistoryInDb(msgData);
                    if (((ChatAdapter) recyclerView.getAdapter()).getItemCount() < BoopsApp_DataBase.getChatingHistoryListSIZEFromDb()) {
                        ((ChatAdapter) recyclerView.getAdapter()).addItem(msgData);
                    }
                } else {
                    chatHistoryList.add(msgData);
                }
            }else{
                Log.e("Constant.to_id==to_id", "missmatch");
            }

        }

        DateCal.getDateFromString1(UserInfo.getPremiumdate());
        CurrentDate = new Date();


        // Without premium, the list is hidden and a teaser panel shows three things: the partner's
        // avatar, a he or she picture chosen by Constant.gender ("0" picks she), and the time of
        // the last message. Polling also stops.
        if (!MainActivity.isPremium()) {


            recyclerView.setVisibility(View.GONE);
            rv_premiumdefault.setVisibility(View.VISIBLE);
            // TimeStr, from the last parsed message, is shown first, then replaced by the day
            // header of the last entry in chatHistoryList when that list has any entries.
            updated_date.setText(TimeStr);
            if (chatHistoryList != null && chatHistoryList.size() > 0) {
                final String s1 = getStickyHeaderDate(chatHistoryList.get(chatHistoryList.size() - 1).getDate());
                updated_date.setText(s1);
            }
            Ion.with(ivProfSendItem1)
                    .placeholder(R.drawable.profile_default)
                    .error(R.drawable.profile_default)
                    .transform(new CircleTransform())
                    .load(Constant.avatar);

            if (Constant.gender.equalsIgnoreCase("0")) {
                iv_premium_msg.setImageResource(R.drawable.she_msg);
            } else {
                iv_premium_msg.setImageResource(R.drawable.he_msg);
            }
            stopHandler();

        } else {
            recyclerView.setVisibility(View.VISIBLE);
            rv_premiumdefault.setVisibility(View.GONE);
        }

        // On an update, the list only scrolls to the end. On the first load, the gathered list
        // becomes the adapter and is written to the database in one call. The database handler is
        // then closed and the list scrolls to the end.
        if (recyclerView.getVisibility() == View.VISIBLE) {
            if (isUpdate) {
                doRecyclerviewScrollToBottom();
            } else {
                setAdapterAndDecor(chatHistoryList);
                getChattingListDatasUpdate.addAll(chatHistoryList);
                if (chatHistoryList != null && !chatHistoryList.isEmpty()) {
                    BoopsApp_DataBase.SetChattingHistoryListInDb(chatHistoryList, true);
                    BoopsApp_DataBase.getHistoryListCount();
                    BoopsApp_DataBase.close();
                    Log.e("getChattingHistoryListFromDatabase", "" + BoopsApp_DataBase.getHistoryListCount());
                }
                doRecyclerviewScrollToBottom();

            }
        }
    }

    /**
     * Replaces any earlier polling loop with a new one on a Handler for the calling thread. The
     * first run comes 500 ms after the call; each run then fetches history and partner status and
     * queues itself 5000 ms later. The Ion requests finish on their own, so a slow reply can
     * arrive after the next run has started another request.
     */
    private void StartHandler() {
        if (handlerChattingHistory != null) {
            handlerChattingHistory.removeCallbacks(runnableChattingHistory);
        }
        handlerChattingHistory = new Handler();
        runnableChattingHistory = new Runnable() {
            @Override
            public void run() {
                getChattingHistoryData();
                getUserStatus();
                // Re-posting from inside run keeps the loop going until stopHandler or the next
                // StartHandler removes it.
                handlerChattingHistory.postDelayed(this, 5000);
            }
        };
        handlerChattingHistory.postDelayed(runnableChattingHistory, 500);
    }


    /**
     * The time of the last message ParseData parsed, in hour:minute AM/PM form.
     */
    private String TimeStr;

    /**
     * Polls the whole conversation with the current partner. It first enables or disables attach
     * and send to match connectivity. In the reply, it updates pending local messages from the
     * server's copy and passes any new ones to ParseData.
     */
    private void getChattingHistoryData() {
        i++;
        if (MsgUtils.InternetAvailableOrNot(getActivity())) {
            ivAttach.setEnabled(true);
            btnSend.setEnabled(true);
        } else {
            ivAttach.setEnabled(false);
            btnSend.setEnabled(false);
        }

        // The chat asked about; its answer is kept only while that chat is still the open one
        final String to_id = Constant.to_id;
        // Sends from_id and to_id as form fields. The reply has a "data" array of every message
        // and an "error" array whose first object carries "errorCode".
        Ion.with(mActivity)
                .load(Base_URL.GET_CONVERSATION_LIST)
                .setBodyParameter("from_id", UserInfo.getID())
                .setBodyParameter("to_id", Constant.to_id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        ResponsHandler.debugLog("result isss" + result);
                        if (!to_id.equals(Constant.to_id)) return;
                        if (e == null && result != null) {

                            JsonArray data = result.get("data").getAsJsonArray();
                            JsonArray error = result.get("error").getAsJsonArray();
                            JsonObject errorObject = error.get(0).getAsJsonObject();

                            // An errorCode of "1" ends the callback with nothing changed; any
                            // other value goes on to parsing.
                            if (!GetValues.CheckIsKeyExistsAndGetAsString(errorObject, "errorCode").equals("1")) {
                                // msgList and strList are filled in step, so index j in one is the
                                // same message as index j in the other; strList holds only the
                                // ids, for lookups.
                                ArrayList<MsgData> msgList = new ArrayList<>();
                                ArrayList<String> strList = new ArrayList<>();
                                for (int j = 0; j < data.size(); j++) {
                                    MsgData msgData = new MsgData();
                                    JsonObject jsonObject = data.get(j).getAsJsonObject();
                                    try
                                    {
                                        msgData.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "id"));
                                        msgData.setFrom_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "from_user_id"));
                                        msgData.setTo_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "to_user_id"));
                                        msgData.setDate(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date"));
                                        msgData.setStatus(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "status"));
                                        msgData.setType(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "type"));

                                        if (msgData.getType().equalsIgnoreCase("location")) {

                                            JsonObject jsonObject1 = jsonObject.getAsJsonObject("message");
                                            Message message = new Message();
                                            ArrayList<Message> messages = new ArrayList<>();

                                            try
                                            {
                                                message.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "id"));
                                                message.setName(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "name"));
                                                message.setAddress(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "address"));
                                                message.setLatitude(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "latitude"));
                                                message.setLongitude(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "longitude"));
                                                message.setLocation_image(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "location_image"));

                                            }catch (Exception e1){
                                                e1.printStackTrace();
                                                Log.e("Exception msgData.getType().equals(\"location\") ", "" + e1);

                                            }

                                            messages.add(message);
                                            msgData.setMessage(messages);
                                        }else if (msgData.getType().equals("contact")) {
                                            JsonObject jsonObject1 = jsonObject.getAsJsonObject("message");
                                            Message message = new Message();
                                            ArrayList<Message> messages = new ArrayList<>();

                                            try
                                            {

                                                message.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "id"));
                                                message.setFirst_name(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "first_name"));
                                                message.setLast_name(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "last_name"));
                                                message.setMobile_number(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "mobile_number"));
                                                message.setHome_number(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "home_number"));
                                                message.setWork_email(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "work_email"));
                                                message.setHome_email(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "home_email"));
                                                message.setAddress(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "address"));
                                                message.setZipcode(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "zipcode"));
                                                message.setCity(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "city"));
                                                message.setContact_image(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "contact_image"));

                                            }catch (Exception e1){
                                                e1.printStackTrace();
                                                Log.e("Exception msgData.getType().equals(\"contact\")", "" + e1);

                                            }
                                            messages.add(message);
                                            msgData.setMessage(messages);
                                        } else {
                                            msgData.setMSG(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "message"));
                                        }
                                        sDate= GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date");

                                    } catch (Exception e1) {
                                        Log.e("Exception Base_URL.GET_CONVERSATION_LIST", "" + e);

                                    }
                                    // These lines sit outside the try, so an element that failed
                                    // to parse is still added, partly filled, and the two lists
                                    // stay aligned.
                                    strList.add(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "id"));
                                    msgList.add(msgData);
                                }

                                // Every row returned by getStatusMsg is looked up by id among the
                                // server messages. On a match, the server copy takes that row's
                                // temp id, rewrites the row and is pushed into the adapter. For
                                // example, with stored ids "41" and "42" and server ids "40",
                                // "41", "42", "43", the matches are at positions 1 and 2.
                                ArrayList<MsgData> list = BoopsApp_DataBase.getStatusMsg();
                                int position = -1;
                                if (list != null && list.size() > 0) {
                                    for (int k = 0; k < list.size(); k++) {
                                        position = strList.indexOf(list.get(k).getId());
                                        Log.e("pos", "" + position);

                                        MsgData msgData = null;
                                        if (position != -1) {
                                            msgData = msgList.get(position);
                                            Log.e("data", "" + msgData.toString());
                                        }


                                        if (position == -1) {
                                            Log.e("msg", "Msg not found");
                                        } else {
                                            msgData.setTempId(list.get(k).getTempId());
                                            BoopsApp_DataBase.UpdateChatHistoryInDb(msgData, list.get(k).getId());
                                            ((ChatAdapter) recyclerView.getAdapter()).setMsgData(msgData);
                                        }
                                    }
                                    if (((ChatAdapter) recyclerView.getAdapter()) != null) {
                                        Log.e("adapter", "adpter set");
                                        if (((ChatAdapter) recyclerView.getAdapter()).getItemCount() != 0) {
                                            Log.e("adapter", "adpter set");
                                            recyclerView.getAdapter().notifyItemChanged(position);
                                            recyclerView.invalidate();
                                        }

                                    }


                                }


                                // New messages are detected by count alone. With 10 stored rows
                                // and 12 on the server, ParseData reads indices 10 and 11 as
                                // updates; with an empty database, everything is read as a first
                                // load; an equal or larger stored count adds nothing.
                                if (BoopsApp_DataBase.getChatingHistoryListSIZEFromDb() != 0 && BoopsApp_DataBase.getChatingHistoryListSIZEFromDb() > 0) {
                                    if (BoopsApp_DataBase.getChatingHistoryListSIZEFromDb() < data.size()) {
                                        ParseData(BoopsApp_DataBase.getChatingHistoryListSIZEFromDb(), data, true, to_id);
                                    }
                                } else {
                                    ParseData(0, data, false, to_id);

                                }
                            }

                        }else{
                            // A failed request only logs; the next poll asks again.
                            Log.e("getChattingHistoryData", "exception " +e);
                        }
                    }
                });
    }


    /**
     * Jumps, without animation, to the last row when an adapter with rows is set.
     */
    private void doRecyclerviewScrollToBottom() {
        if (((ChatAdapter) recyclerView.getAdapter()) != null) {

            if (((ChatAdapter) recyclerView.getAdapter()).getItemCount() != 0) {
                recyclerView.scrollToPosition(recyclerView.getAdapter().getItemCount() - 1);
            }
        }

    }

    /**
     * Removes only the queued Runnable; a request already in flight still runs its callback.
     */
    private void stopHandler() {
        if (handlerChattingHistory != null) {
            handlerChattingHistory.removeCallbacks(runnableChattingHistory);
        }
    }

    /**
     * Rewrites a server date from year-month-day with a twelve-hour hour into the header form:
     * abbreviated weekday, comma, two-digit day, space, abbreviated month, in the default locale.
     */
    public String getStickyHeaderDate(String date) {
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        SimpleDateFormat writeFormat = new SimpleDateFormat("EEE,dd MMM");
        Date parsedDate = null;
        try {
            parsedDate = readFormat.parse(date);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        return writeFormat.format(parsedDate);
    }


    /**
     * Stops polling again; onPause will normally have done so already.
     */
    @Override
    public void onStop() {
        super.onStop();
        stopHandler();
    }

    /**
     * Fetches the partner's status and writes it into the parent header's tv_status.
     */
    public void getUserStatus() {
        Ion.with(mActivity)
                .load(Base_URL.GET_USER_STATUS)
                .setBodyParameter("user_id", Constant.to_id)
                .asJsonObject()
                .setCallback(new FutureCallback<JsonObject>() {
                    @Override
                    public void onCompleted(Exception e, JsonObject result) {
                        if (e == null || result != null) {
                            if (result != null) {
                                JsonArray data = result.getAsJsonArray("data");
                                JsonObject jsonObject = data.get(0).getAsJsonObject();
                                // Calling toString on a JsonElement that holds a string keeps its
                                // quotes, so a value X comes out as "X"; the replace strips the
                                // quotes before display.
                                String onlineStatus = jsonObject.get("online_status").toString();
                                onlineStatus = onlineStatus.replace("\"", "");

                                MassageMainFragment.tv_status.setText(onlineStatus);
                            }
                        }


                    }
                });
    }


    /**
     * Handles the reply to a contact send. On success, each "data" object, whose "message" is an
     * object of contact fields, rewrites the row with the given temp id; on failure, the local
     * copy is given status "3" and saved. The method is static, so it reaches the database only
     * through the static handler field.
     */
    private static void addContactServerResponce(final MsgData items, final String msgNumberFromDatabasStore, Exception e, JsonObject result) {
        Log.e("SEND_MSG contact ", "" + result);
        if (e == null && result != null) {
            if (result != null) {
                JsonArray data = result.get("data").getAsJsonArray();
                for (int i = 0; i < data.size(); i++) {
                    MsgData msgData = new MsgData();
                    JsonObject jsonObject = data.get(i).getAsJsonObject();
                    try {

                        msgData.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "id"));
                        msgData.setFrom_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "from_user_id"));
                        msgData.setTo_user_id(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "to_user_id"));

                        JsonObject jsonObject1 = jsonObject.getAsJsonObject("message");
                        Message message = new Message();
                        ArrayList<Message> messages = new ArrayList<>();

                        try
                        {
                            message.setId(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "id"));
                            message.setFirst_name(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "first_name"));
                            message.setLast_name(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "last_name"));
                            message.setMobile_number(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "mobile_number"));
                            message.setHome_number(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "home_number"));
                            message.setWork_email(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "work_email"));
                            message.setHome_email(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "home_email"));
                            message.setAddress(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "address"));
                            message.setZipcode(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "zipcode"));
                            message.setCity(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "city"));
                            message.setContact_image(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject1, "contact_image"));

                        }catch (Exception e1){
                            e1.printStackTrace();
                            Log.e("Exception Base_URL.SEND_MSG contact ", "" + e1);

                        }
                        messages.add(message);
                        msgData.setMessage(messages);

                        msgData.setDate(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "date"));
                        msgData.setStatus(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "status"));
                        msgData.setType(GetValues.CheckIsKeyExistsAndGetAsString(jsonObject, "type"));
                        msgData.setTempId(msgNumberFromDatabasStore);

                        BoopsApp_DataBase.UpdateChattingHistoryInDb(msgData, msgNumberFromDatabasStore);
                    } catch (Exception e11) {
                        e11.printStackTrace();
                        Log.e("Exception Base_URL.SEND_MSG contact", "" + e);
                    }
                }

            }
        } else {
            items.setStatus("3");
            BoopsApp_DataBase.UpdateChattingHistoryInDb(items, msgNumberFromDatabasStore);
            items.setTempId(msgNumberFromDatabasStore);
            Log.e("SEND_MSG contact ", "Exception" + e);
        }
    }

    /**
     * Builds a new static messageContact from the contact at uriContact and sends it as a contact
     * message. For each row of that uri, it reads the structured name, the photo, phone numbers,
     * e-mail addresses and the first postal address. The send happens only after the address
     * lookup and only when the contact has a lookup key; any exception in the phone, e-mail or
     * address steps skips the send.
     */
    private void retrieveContactName() {
        messageContact = new Message();

        Cursor cursorName = getActivity().getContentResolver().query(uriContact, null, null, null, null);
        if (cursorName != null && cursorName.getCount() > 0) {
            while (cursorName.moveToNext()) {
                long id = cursorName.getLong(cursorName.getColumnIndex(ContactsContract.Contacts._ID));



                // The name comes from the Data row for this contact id whose MIME type is
                // StructuredName. Given and family names, with null turned into "", become the
                // first and last name.
                Cursor nameCur = getActivity().getContentResolver().query(ContactsContract.Data.CONTENT_URI, null, ContactsContract.Data.MIMETYPE + " = ? AND " + ContactsContract.CommonDataKinds.StructuredName.CONTACT_ID + " = ?", new String[]{ContactsContract.CommonDataKinds.StructuredName.CONTENT_ITEM_TYPE, Long.valueOf(id).toString()}, null);

                if (nameCur != null) {
                    if (nameCur.moveToFirst()) {
                        String contactName = nameCur.getString(nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.DISPLAY_NAME));
                        contactName = contactName==null?"":contactName;

                        String givenName = nameCur.getString(nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.GIVEN_NAME));
                        givenName = givenName==null?"":givenName;
                        messageContact.setFirst_name(givenName);
                        if(givenName.length()>0){
                            contactName=givenName;
                        }

                        Log.d("firstName--> ",contactName);
                        nameCur.getString(nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.MIDDLE_NAME));
                        String familyName = nameCur.getString(nameCur.getColumnIndex(ContactsContract.CommonDataKinds.StructuredName.FAMILY_NAME));
                        familyName = familyName==null?"":familyName;
                        messageContact.setLast_name(familyName);
                        Log.d("lastName--> ",familyName);

                    }
                    nameCur.close();
                }
                Bitmap bitmap=null;
                try{
                    // When the contact has a photo, it is decoded and inserted into MediaStore
                    // through getImageUri, and the file path behind the new entry becomes
                    // contact_image. Each pick therefore adds one image to the device's shared
                    // image collection.
                    InputStream inputStream = ContactsContract.Contacts.openContactPhotoInputStream(App.getContext().getContentResolver(),
                            ContentUris.withAppendedId(ContactsContract.Contacts.CONTENT_URI, id));
                    if (inputStream != null) {
                        Bitmap photo = BitmapFactory.decodeStream(inputStream);
                        bitmap=photo;
                        Uri tempUri = getImageUri(getActivity(), bitmap);

                        finalFile = new File(getRealPathFromURI(tempUri));
                        messageContact.setContact_image(String.valueOf(finalFile));
                        Log.d("String.valueOf(finalFile)--> ", String.valueOf(finalFile));

                    }
                    if (inputStream != null) {
                        inputStream.close();
                    }
                } catch (IOException e) {
                    e.printStackTrace();
                }
                Log.d("--> ",String.valueOf(bitmap));

                ContentResolver cr = getActivity().getContentResolver();
                Cursor cur = cr.query(ContactsContract.Contacts.CONTENT_URI, null, null, null, null);

                cur.moveToFirst();

                try {
                    cur = getActivity().getContentResolver().query(uriContact, null, null, null, null);
                    cur.moveToFirst();
                    // id2 is the picked contact's id, read again from uriContact; the phone and
                    // e-mail rows are found by it.
                    String id2 = cur.getString(cur.getColumnIndex(ContactsContract.Contacts._ID));

                    Cursor pCur = cr.query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null, ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{id2}, null);
                    while (pCur.moveToNext()) {
                        String phone = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        Log.d("retrieveContactName", " phone: " + phone);

                        String homenumber, mobilenumber, worknumber;
                        String number = pCur.getString(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                        int type = pCur.getInt(pCur.getColumnIndex(ContactsContract.CommonDataKinds.Phone.TYPE));

                        // Each phone row is sorted by its TYPE. A type with no case is skipped,
                        // and a later row of the same type overwrites an earlier one.
                        switch (type) {
                            case ContactsContract.CommonDataKinds.Phone.TYPE_HOME:
                                homenumber = number;
                                Log.d("homenumber--> ", homenumber);
                                messageContact.setHome_number(homenumber);
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE:
                                mobilenumber = number;
                                Log.d("mobilenumber--> ", mobilenumber);
                                messageContact.setMobile_number(mobilenumber);
                                break;
                            case ContactsContract.CommonDataKinds.Phone.TYPE_WORK:
                                worknumber = number;
                                Log.d("worknumber--> ", worknumber);
                                messageContact.setMobile_number(worknumber);
                                break;

                            default:
                                break;
                        }
                    }
                    pCur.close();


                    Cursor emailCur = cr.query(ContactsContract.CommonDataKinds.Email.CONTENT_URI, null, ContactsContract.CommonDataKinds.Email.CONTACT_ID + " = ?", new String[]{id2}, null);
                    while (emailCur.moveToNext()) {
                        String email = emailCur.getString(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.ADDRESS));
                        int type = emailCur.getInt(emailCur.getColumnIndex(ContactsContract.CommonDataKinds.Email.TYPE));

                        // Home and work e-mail addresses are kept and other types are skipped; the
                        // last address of each kept type wins.
                        switch (type) {
                            case ContactsContract.CommonDataKinds.Email.TYPE_HOME:
                                String homeemail;
                                homeemail = email;

                                messageContact.setHome_email(homeemail);

                                Log.d("homeemail-->", "" + email);
                                break;

                            case ContactsContract.CommonDataKinds.Email.TYPE_WORK:
                                String workemail;
                                workemail = email;
                                messageContact.setWork_email(workemail);
                                Log.d("workemail-->", " " + email);

                                break;
                            default:
                                break;
                        }

                    }
                    emailCur.close();


                    ContentResolver contentResolver = getActivity().getContentResolver();
                    // The postal address is found by the contact's lookup key rather than its id.
                    // Only the first StructuredPostal row is used, and a missing postcode becomes
                    // "" so that sendChat can test it with isEmpty.
                    Cursor cursorLookUpKey = contentResolver.query(uriContact,
                            new String[]{ContactsContract.Contacts.LOOKUP_KEY},
                            null,
                            null,
                            null);

                    if (cursorLookUpKey.moveToFirst()) {
                        String contactKey = cursorLookUpKey.getString(
                                cursorLookUpKey.getColumnIndex(ContactsContract.Contacts.LOOKUP_KEY));

                        if (contactKey != null) {

                            String addrWhere = ContactsContract.Data.LOOKUP_KEY
                                    + " = ? AND " + ContactsContract.Data.MIMETYPE
                                    + " = ?";
                            String[] addrWhereParams = new String[]{contactKey,
                                    ContactsContract.CommonDataKinds.StructuredPostal.CONTENT_ITEM_TYPE};

                            Cursor addrCursor =
                                    contentResolver.query(ContactsContract.Data.CONTENT_URI,
                                            null,
                                            addrWhere,
                                            addrWhereParams,
                                            null);
                            if (addrCursor.moveToNext()) {

                                String street = addrCursor.getString(addrCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.STREET));
                                Log.d("street-->", "" + street);

                                String postalCode = addrCursor.getString(addrCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.POSTCODE));
                                Log.d("postalCode-->", "" + postalCode);

                                String city = addrCursor.getString(addrCursor.getColumnIndex(ContactsContract.CommonDataKinds.StructuredPostal.CITY));
                                Log.d("city-->", "" + city);

                                messageContact.setAddress(street);
                                messageContact.setZipcode(postalCode == null ? "" : postalCode);
                                messageContact.setCity(city);

                            }
                            addrCursor.close();
                            String type="contact";
                            // The send sits inside the lookup-key test, so a contact without a
                            // lookup key is never sent.
                            sendChat(getActivity(), "", type);
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        if (cursorName != null) {
            cursorName.close();
        }
        getActivity().getContentResolver().query(uriContact,
                null, null, null, null);
    }
    /**
     * Filled by retrieveContactName and read by the contact branch of sendChat. It is static, so
     * it holds the most recent pick until the next one replaces it.
     */
    public static Message messageContact;

    /**
     * Set by the back arrow and read by onPause; a new instance starts with it false.
     */
    private boolean ivbackpressed = false;

    private class AsyncCaller extends AsyncTask<Void, Void, Void> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();
        }

        @Override
        protected Void doInBackground(Void... params) {
            return null;
        }

        @Override
        protected void onPostExecute(Void result) {
            super.onPostExecute(result);
            //this method will be running on UI thread
        }

    }
}
