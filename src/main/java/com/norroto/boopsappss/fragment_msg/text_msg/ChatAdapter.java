/*
 * Feeds a RecyclerView chat list from a list of MsgData rows. Each row gets one of two layouts,
 * picked by comparing its sender id with UserInfo.getID(), and is filled according to its type
 * string: text, image, gift, location or contact. Image rows look for a saved copy in a local
 * folder and download and save the full picture when tapped. Gift rows decode bundled asset
 * pictures, contact rows open the system contact editor prefilled by SaveContact, and location
 * rows open ShowMapActivity. Each row shows a clock time from getSubscribeDate and, only when it
 * differs from the previous row's, a day label from getStickyHeaderDate. addItem, resetData,
 * setMsgData and updateItem change the shared list in place and then call the matching notify
 * method, while several fields are scratch values overwritten on every bind.
 */
package com.norroto.boopsappss.fragment_msg.text_msg;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.AnimationDrawable;
import android.net.Uri;
import android.provider.ContactsContract;
import android.provider.MediaStore;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.Views.CircleTransform;
import com.norroto.Views.CircularIMGview;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_date.adpter.StickyHeaderAdapter;
import com.norroto.boopsappss.fragment_msg.ConversionFragment;
import com.norroto.boopsappss.fragment_msg.ShowGiftImageFullScreenActivity;
import com.norroto.boopsappss.fragment_msg.ShowMapActivity;
import com.norroto.boopsappss.fragment_msg.msg.Message;
import com.norroto.boopsappss.fragment_msg.msg.MsgData;
import com.norroto.boopsappss.utilities.DateCal;
import com.norroto.boopsappss.utilities.DialogUtiles;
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
import java.util.Calendar;
import java.util.Date;

/**
 * Serves as both the row adapter and the header source for the sticky date headers; the header
 * half is getHeaderId, onCreateHeaderViewHolder, onBindHeaderViewHolder and HeaderHolder.
 */
public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements StickyHeaderAdapter<ChatAdapter.HeaderHolder> {

    private static final int TYPE_CUSTOM = 0;
    private static final int TYPE_HOME = 1;
    private static final int TYPE_WORK = 2;
    private static final int TYPE_OTHER = 3;
    public int lastposition = 0;
    /**
     * The empty list created here is replaced at once by the constructor, so in practice this is
     * always the caller's list.
     */
    private ArrayList<MsgData> data = new ArrayList<>();
    private Context mcontext;
    private MsgData item;
    /**
     * Set to the current time on every bind. In RECEIVE rows it is the moment the premium date is
     * compared against; nothing reads it between binds.
     */
    private Date CurrentDate;
    private Date date1;
    /**
     * Scratch value holding the previous row's day label. IsStickyHeader and
     * onBindHeaderViewHolder each write it just before the comparison that reads it, so no value
     * carries meaning from one call to the next.
     */
    private String tempDate;
    /**
     * Clock text of the RECEIVE row being bound; it is null when getSubscribeDate cannot parse the
     * row's date.
     */
    private String rv_msg_time;
    /**
     * Holds the last result of bitmapToByteArray: an empty array after a failure, or the PNG bytes
     * of the downloaded picture.
     */
    private byte[] byteArray;
    /**
     * Clock text of the SEND row being bound, rewritten on each bind and null when the date cannot
     * be parsed.
     */
    private String msg_time;

    /**
     * Stores the caller's list itself rather than a copy. The adapter's edits are therefore
     * visible to the caller, and the caller's edits show on the next bind only after a notify
     * call.
     */
    public ChatAdapter(ArrayList<MsgData> arr, Context context) {
        this.data = arr;
        this.mcontext = context;
    }

    /**
     * View type values; getItemViewType returns only these two, so onCreateViewHolder always
     * reaches one of its two cases.
     */
    private static final int SEND = 1;
    private static final int RECEIVE = 2;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Stays null only for a view type other than SEND or RECEIVE, which getItemViewType never
        // produces.
        RecyclerView.ViewHolder holder = null;
        View view;
        switch (viewType) {
            case SEND:
                // attachToRoot is false because RecyclerView adds the row view to the parent
                // itself; the parent is passed only so the layout params resolve.
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_send, parent, false);
                holder = new SendViewHolder(view);
                break;
            case RECEIVE:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_chat_receive, parent, false);
                holder = new RecieveViewHolder(view);
                break;

        }
        return holder;
    }

    /**
     * Appends a message at the end of the list and tells the RecyclerView about the one new row,
     * so existing rows are not rebound.
     */
    public void addItem(MsgData items)
    {
        data.add(items);
        // indexOf returns the first element equal to the item. When no earlier element equals it,
        // that is the new last index, data.size() - 1.
        notifyItemInserted(data.indexOf(items));
    }

    /**
     * Fills a recycled holder for one row. It first works out the clock text and whether the row
     * starts a new day, then shows and hides containers by message type. Because holders are
     * reused, views a branch does not touch keep what an earlier bind left in them.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {

        item = data.get(position);

        switch (getItemViewType(position)) {
            case SEND: {
                // The cast matches because onCreateViewHolder built a SendViewHolder for this view
                // type.
                final SendViewHolder sendVH = (SendViewHolder) viewHolder;
                // Click listeners set below read sendVH.item when tapped, so after a rebind they
                // act on the message now shown in this holder.
                sendVH.item = data.get(position);

                String txtTime = sendVH.item.getDate();
                msg_time = getSubscribeDate(txtTime);

                // Shows the row's own day divider only on the first row or where the day label
                // changes; both cases come from comparing this row's label with the previous
                // row's.
                if (IsStickyHeader(position)) {
                    sendVH.ViewStickyHeader.setVisibility(View.VISIBLE);
                } else {
                    sendVH.ViewStickyHeader.setVisibility(View.GONE);
                }

                CurrentDate = new Date();
                // Every SEND row is made visible, while a RECEIVE row can be hidden by the premium
                // check, so a reused holder must have this set on each bind.
                sendVH.relativeSend.setVisibility(View.VISIBLE);

                // A type string matching none of the five below changes none of the content views,
                // so they keep the state of whatever message this holder showed before.
                if (sendVH.item.getType().equals("image")) {
                    sendVH.sendcard.setVisibility(View.GONE);
                    sendVH.rlImgLoadAndDownload.setVisibility(View.VISIBLE);
                    // Starts loading the message URL into the picture. DownloadSendImage then
                    // starts another load, from the saved file or the same URL, and sets up the
                    // download badge and tap handling.
                    Ion.with(sendVH.ivImgLoad).load(sendVH.item.getMsg());
                    sendVH.txtDateTime.setText(msg_time);
                    sendVH.sendContact.setVisibility(View.GONE);
                    DownloadSendImage(sendVH, sendVH.item.getMsg());
                } else if (sendVH.item.getType().equals("text")) {
                    sendVH.sendcard.setVisibility(View.VISIBLE);
                    sendVH.rlImgLoadAndDownload.setVisibility(View.GONE);
                    sendVH.txtName.setText(sendVH.item.getMsg());
                    sendVH.tvImage.setVisibility(View.VISIBLE);
                    sendVH.txtDateTime.setText(msg_time);
                    sendVH.sendContact.setVisibility(View.GONE);
                } else if (sendVH.item.getType().equals("gift")) {
                    sendVH.sendcard.setVisibility(View.GONE);
                    sendVH.tvImage.setVisibility(View.GONE);
                    sendVH.rlImgLoadAndDownload.setVisibility(View.VISIBLE);
                    // Gift messages carry an asset file name, not a URL, decoded from the app's
                    // bundled gifts folder.
                    Bitmap bitmap = getBitmapFromAsset(sendVH.item.getMsg());
                    sendVH.ivImgLoad.setImageBitmap(bitmap);
                    // Gift pictures are bundled with the app, so the download badge is hidden for
                    // them.
                    sendVH.ivImgDownload.setVisibility(View.GONE);
                    sendVH.txtDateTime.setText(msg_time);
                    sendVH.sendContact.setVisibility(View.GONE);
                    // Opens the gift full screen; it passes the asset name that was just decoded,
                    // read from the holder at tap time.
                    sendVH.ivImgLoad.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            ShowGiftImageNewActivity(sendVH.item.getMsg());
                        }
                    });
                } else if (sendVH.item.getType().equals("location")) {
                    sendVH.sendcard.setVisibility(View.GONE);
                    sendVH.rlImgLoadAndDownload.setVisibility(View.VISIBLE);
                    sendVH.ivImgDownload.setVisibility(View.GONE);
                    // Location details live in the first entry of getMessage(); only its map image
                    // URL is shown here, with a placeholder while it loads.
                    Ion.with(sendVH.ivImgLoad).placeholder(R.drawable.profile_default).load(sendVH.item.getMessage().get(0).getLocation_image());
                    sendVH.txtDateTime.setText(msg_time);
                    // Sets the picture's tap handler to open the map with this message's
                    // coordinates, replacing any listener an earlier bind left on the view.
                    SendlocationClick(sendVH, sendVH.item, position);
                    sendVH.sendContact.setVisibility(View.GONE);
                } else if (sendVH.item.getType().equals("contact")) {
                    sendVH.sendContact.setVisibility(View.VISIBLE);
                    sendVH.sendcard.setVisibility(View.GONE);
                    sendVH.rlImgLoadAndDownload.setVisibility(View.GONE);
                    sendVH.tvImage.setVisibility(View.GONE);
                    // The contact photo loads asynchronously and only when a URL is present. The
                    // callback sets the bitmap only when there was no error and a bitmap arrived;
                    // with no URL the view keeps whatever it last showed.
                    if (sendVH.item.getMessage().get(0).getContact_image() != null &&
                            !sendVH.item.getMessage().get(0).getContact_image().isEmpty()) {
                        Ion.with(sendVH.ivContactImage.getContext())
                                .load(sendVH.item.getMessage().get(0).getContact_image())
                                .asBitmap()
                                .setCallback(new FutureCallback<Bitmap>() {
                                    @Override
                                    public void onCompleted(Exception e, Bitmap contactPhoto) {
                                        if (e == null && contactPhoto != null) {
                                            sendVH.ivContactImage.setImageBitmap(contactPhoto);
                                        }
                                    }
                                });
                    }

                    // First name A with last name B shows as "A B", and A with an empty last name
                    // shows as "A". With an empty first name the text is left unchanged.
                    if (!sendVH.item.getMessage().get(0).getFirst_name().isEmpty() && !sendVH.item.getMessage().get(0).getLast_name().isEmpty()) {
                        sendVH.tvContactName.setText(sendVH.item.getMessage().get(0).getFirst_name() + " " + sendVH.item.getMessage().get(0).getLast_name());
                    } else if (!sendVH.item.getMessage().get(0).getFirst_name().isEmpty()) {
                        sendVH.tvContactName.setText(sendVH.item.getMessage().get(0).getFirst_name());
                    }

                    sendVH.txtDateTime.setText(msg_time);
                    sendVH.sendContact.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Tapping the contact card opens the system editor prefilled with this
                            // contact, read from the holder at tap time.
                            SaveContact(sendVH.item);
                        }
                    });
                }
                // Every SEND row gets the avatar from Constant.avatar cropped to a circle,
                // whatever its type; the same circle drawable is shown while it loads and on
                // failure.
                Ion.with(sendVH.ivProf)
                        .placeholder(R.drawable.profile_default_circle)
                        .error(R.drawable.profile_default_circle)
                        .transform(new CircleTransform())
                        .load(Constant.avatar);
            }
            break;
            case RECEIVE: {
                // The cast matches because onCreateViewHolder built a RecieveViewHolder for
                // RECEIVE.
                final RecieveViewHolder recVH = (RecieveViewHolder) viewHolder;
                recVH.item = data.get(position);
                String txtTime = recVH.item.getDate();
                rv_msg_time = getSubscribeDate(txtTime);

                // The check mark is made visible first so that a holder whose last message had
                // status "3" does not stay hidden; the status test below may hide it again.
                recVH.img_check_receive.setVisibility(View.VISIBLE);

                if (IsStickyHeader(position)) {
                    recVH.ViewStickyHeader.setVisibility(View.VISIBLE);
                } else {
                    recVH.ViewStickyHeader.setVisibility(View.GONE);
                }

                // The resend icon is hidden by default and shown only for status "3", which also
                // clears and hides the check mark.
                recVH.ivResend.setVisibility(View.GONE);

                if (recVH.item.getStatus() != null && !recVH.item.getStatus().isEmpty()) {
                    if (recVH.item.getStatus().equals("3")) {
                        recVH.ivResend.setVisibility(View.VISIBLE);
                        recVH.img_check_receive.clearAnimation();
                        recVH.img_check_receive.setVisibility(View.INVISIBLE);
                    } else
                        recVH.ivResend.setVisibility(View.GONE);
                }


                // The premium date string goes through DateCal into a Date; this local shadows the
                // field of the same name, and only this local is compared.
                Date date1 = DateCal.getDateFromString1(UserInfo.getPremiumdate());
                CurrentDate = new Date();

                // Received messages are hidden once the premium period has expired
                if (date1.getTime() < CurrentDate.getTime()) {
                    recVH.relativeReceive.setVisibility(View.GONE);
                    // This break leaves the whole switch, so for a hidden row the resend click
                    // listener further down is not attached on this bind.
                    break;
                } else {

                    if (recVH.item.getStatus() != null) {
                        // Status "0" shows the double check and "1" the single check. Any other
                        // non-null value, such as "3", leaves the image as it was.
                        if (recVH.item.getStatus().toString().equalsIgnoreCase("0")) {
                            recVH.img_check_receive.setImageResource(R.drawable.checked_double_1);
                            // Logs the status only when the last row of the list is bound.
                            if (position == data.size() - 1) {
                                Log.e("called", "" + position);
                                Log.e("pos", "" + recVH.item.getStatus());
                            }
                        } else if (recVH.item.getStatus().toString().equalsIgnoreCase("1")) {
                            recVH.img_check_receive.setImageResource(R.drawable.checked_1);
                        }

                    } else {

                        // Each bind of a row with a null status puts a drawable of its own, twelve
                        // 200 ms frames (a 2.4 s loop), on this row's check mark.
                        final AnimationDrawable animation = new AnimationDrawable();
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_0), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_1), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_2), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_3), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_4), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_5), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_6), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_7), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_8), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_9), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_10), 200);
                        animation.addFrame(recVH.img_check_receive.getContext().getResources().getDrawable(R.drawable.spinner_b_11), 200);
                        animation.setOneShot(false);

                        // The drawable is set before start() so the view shows the running frames;
                        // setOneShot(false) above makes it loop until replaced.
                        recVH.img_check_receive.setImageDrawable(animation);
                        animation.start();
                    }
                    // Reached only when the premium date is still ahead, so the row container is
                    // shown again after being hidden for an earlier message.
                    recVH.relativeReceive.setVisibility(View.VISIBLE);

                    // Unlike the SEND branch, no load is started here; DownloadReceiveImage alone
                    // picks the saved file or the URL.
                    if (recVH.item.getType().equals("image")) {
                        recVH.receivecard.setVisibility(View.GONE);
                        recVH.rlImgLoadAndDownload.setVisibility(View.VISIBLE);
                        recVH.txtDateTimeRecieve.setText(rv_msg_time);
                        recVH.receiveContact.setVisibility(View.GONE);
                        DownloadReceiveImage(recVH, recVH.item.getMsg());
                    } else if (recVH.item.getType().equals("text")) {
                        recVH.receivecard.setVisibility(View.VISIBLE);
                        recVH.rlImgLoadAndDownload.setVisibility(View.GONE);
                        recVH.txtName.setText(recVH.item.getMsg());
                        recVH.tvImage.setVisibility(View.VISIBLE);
                        recVH.receiveContact.setVisibility(View.GONE);
                        recVH.txtDateTimeRecieve.setText(rv_msg_time);
                    } else if (recVH.item.getType().equals("location")) {
                        recVH.ivImgDownload.setVisibility(View.GONE);
                        recVH.receivecard.setVisibility(View.GONE);
                        recVH.rlImgLoadAndDownload.setVisibility(View.VISIBLE);
                        // Loads the map picture only when getMessage() is non-null and its first
                        // entry has a location image URL; otherwise the picture keeps its previous
                        // content.
                        if (recVH.item.getMessage() != null && recVH.item.getMessage().size() != -1 &&
                                recVH.item.getMessage().get(0).getLocation_image() != null) {
                            Ion.with(recVH.ivImgLoad).placeholder(R.drawable.profile_default).load(recVH.item.getMessage().get(0).getLocation_image());
                        }
                        recVH.txtDateTimeRecieve.setText(rv_msg_time);
                        ReceivelocationClick(recVH, recVH.item, position);
                        recVH.receiveContact.setVisibility(View.GONE);
                    } else if (recVH.item.getType().equals("gift")) {
                        recVH.receivecard.setVisibility(View.GONE);
                        recVH.rlImgLoadAndDownload.setVisibility(View.VISIBLE);
                        recVH.ivImgDownload.setVisibility(View.GONE);
                        // Same asset lookup as for sent gifts: the message text is a file name
                        // inside the bundled gifts folder.
                        Bitmap bitmap = getBitmapFromAsset(recVH.item.getMsg());
                        recVH.ivImgLoad.setImageBitmap(bitmap);
                        recVH.txtDateTimeRecieve.setText(rv_msg_time);
                        recVH.receiveContact.setVisibility(View.GONE);
                        recVH.ivImgLoad.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                ShowGiftImageNewActivity(recVH.item.getMsg());
                            }
                        });
                    } else if (recVH.item.getType().equals("contact")) {
                        recVH.receivecard.setVisibility(View.GONE);
                        recVH.rlImgLoadAndDownload.setVisibility(View.GONE);
                        recVH.tvImage.setVisibility(View.GONE);
                        recVH.receiveContact.setVisibility(View.VISIBLE);

                        // Loads the contact photo asynchronously when the first entry has a
                        // non-empty image URL, and sets it only on a successful callback.
                        if (recVH.item.getMessage().size() != -1 && recVH.item.getMessage().get(0).getContact_image() != null
                                && !recVH.item.getMessage().get(0).getContact_image().isEmpty()) {

                            Ion.with(recVH.ivContactImage.getContext())
                                    .load(recVH.item.getMessage().get(0).getContact_image())
                                    .asBitmap()
                                    .setCallback(new FutureCallback<Bitmap>() {
                                        @Override
                                        public void onCompleted(Exception e, Bitmap contactPhoto) {
                                            if (e == null && contactPhoto != null) {
                                                recVH.ivContactImage.setImageBitmap(contactPhoto);
                                            }
                                        }
                                    });
                        }

                        // Builds the shown name the same way as for sent contacts: "A B" when both
                        // parts are present, "A" when only the first is.
                        if (!recVH.item.getMessage().get(0).getFirst_name().isEmpty() && !recVH.item.getMessage().get(0).getLast_name().isEmpty()) {
                            recVH.tvContactName.setText(recVH.item.getMessage().get(0).getFirst_name() + " " + recVH.item.getMessage().get(0).getLast_name());
                        } else if (!recVH.item.getMessage().get(0).getFirst_name().isEmpty()) {
                            recVH.tvContactName.setText(recVH.item.getMessage().get(0).getFirst_name());
                        }

                        recVH.txtDateTimeRecieve.setText(rv_msg_time);
                        recVH.receiveContact.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                SaveContact(recVH.item);
                            }
                        });

                        // Only the contact branch loads a profile picture for RECEIVE rows, taken
                        // from the thumbnail of the first entry of App.UserProfilePicsList when
                        // that list is non-null.
                        if (App.UserProfilePicsList != null) {
                            Ion.with(recVH.ivProf)
                                    .placeholder(R.drawable.profile_default)
                                    .error(R.drawable.profile_default)
                                    .transform(new CircleTransform())
                                    .load(App.UserProfilePicsList.get(0).getThumb());
                        }
                    }
                }
                // Attached on every bind that passes the premium check, whether or not the resend
                // icon is visible.
                recVH.ivResend.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The retry dialog receives the number of the row this message is stored in.
                        DialogUtiles.ShowmessageRetryDialog(mcontext, recVH.item.getTempId());
                    }
                });
            }
            break;
        }
    }


    /**
     * Sets the picture's tap to open ShowMapActivity. The latitude and longitude arrive as strings
     * and are parsed to doubles at tap time, not at bind time; the place name goes along as
     * "place_name".
     */
    public void SendlocationClick(SendViewHolder sendVH, final MsgData msgData, final int position) {
        sendVH.ivImgLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double lat = Double.parseDouble(msgData.getMessage().get(0).getLatitude());
                double lng = Double.parseDouble(msgData.getMessage().get(0).getLongitude());
                String placename = msgData.getMessage().get(0).getName();
                Intent i = new Intent(mcontext, ShowMapActivity.class);
                i.putExtra("lat", lat);
                i.putExtra("lng", lng);
                i.putExtra("place_name", placename);
                mcontext.startActivity(i);
            }
        });
    }

    /**
     * Mirror of SendlocationClick for received rows, with the same extras "lat", "lng" and
     * "place_name" read from the first entry of the message.
     */
    public void ReceivelocationClick(RecieveViewHolder recVH, final MsgData msgData, final int position) {
        recVH.ivImgLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                double lat = Double.parseDouble(msgData.getMessage().get(0).getLatitude());
                double lng = Double.parseDouble(msgData.getMessage().get(0).getLongitude());
                String placename = msgData.getMessage().get(0).getName();
                Intent i = new Intent(mcontext, ShowMapActivity.class);
                i.putExtra("lat", lat);
                i.putExtra("lng", lng);
                i.putExtra("place_name", placename);
                mcontext.startActivity(i);
            }
        });
    }

    /**
     * Static so that it can be called without an adapter; it reads assets through App.getContext()
     * instead of the adapter's context.
     */
    public static Bitmap getBitmapFromAsset(String strName) {
        AssetManager assetManager = App.getContext().getResources().getAssets();

        InputStream istr = null;
        try {
            // The name is joined to the "gifts/" folder, so "x.png" opens gifts/x.png. If opening
            // fails, the stack trace is printed and istr stays null.
            istr = assetManager.open("gifts/" + strName);
        } catch (IOException e) {
            e.printStackTrace();
        }

        Bitmap bitmap = BitmapFactory.decodeStream(istr);
        return bitmap;
    }

    @Override
    public int getItemViewType(int position) {
        // Compares sender ids without regard to case. A sender id different from UserInfo.getID()
        // gives SEND, which is the item_chat_send layout, and an equal one gives RECEIVE.
        return !data.get(position).getFrom_user_id().equalsIgnoreCase(UserInfo.getID()) ? SEND : RECEIVE;

    }

    @Override
    public int getItemCount() {
        return data.size();
    }


    @Override
    public long getHeaderId(int position) {
        // Every row gets its own header id equal to its position; whether a date is actually
        // printed is decided in onBindHeaderViewHolder.
        return position;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        // Inflates the date header layout; HeaderHolder finds its single text view.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.chat_header_date_layout, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {

        // Hidden first because header holders are reused; it is shown only when one of the tests
        // below calls for a date.
        viewholder.dateTextView.setVisibility(View.GONE);

        // For position p the label of row p - 1 is the reference. Row 0 has no earlier row, so it
        // always shows its own label.
        if (position != 0) {
            tempDate = getStickyHeaderDate(data.get(position - 1).getDate());
        } else {
            tempDate = getStickyHeaderDate(data.get(position).getDate());
            viewholder.dateTextView.setVisibility(View.VISIBLE);
            viewholder.dateTextView.setText(getStickyHeaderDate(data.get(position).getDate()));

        }

        // A date appears only where the day label changes. Labels Today, Today, Yesterday show a
        // date on rows 0 and 2 only.
        if (!getStickyHeaderDate(data.get(position).getDate()).equals(tempDate)) {
            viewholder.dateTextView.setVisibility(View.VISIBLE);
            viewholder.dateTextView.setText(getStickyHeaderDate(data.get(position).getDate()));
        }
    }

    /**
     * Holds the one text view of the header layout, looked up once when the holder is created.
     */
    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView dateTextView;

        public HeaderHolder(View itemView) {
            super(itemView);
            dateTextView = (TextView) itemView.findViewById(R.id.dateTextView);
        }
    }

    /**
     * Turns a stored "yyyy-MM-dd hh:mm:ss" string into a day label. It gives "Today" or
     * "Yesterday" when the DateCal value equals the DateCal value of today or yesterday, a full
     * weekday name for other moments in the last seven days, and a short weekday and date for
     * anything older.
     */
    public String getStickyHeaderDate(String date) {

        Date parsedDate = null;
        Date CurDate = new Date();
        String curstedate = DateCal.getdateString(CurDate);
        // Today's date goes through DateCal's string round trip so it can be compared with the
        // message date, which also comes from DateCal.getDateTime.
        Date newcurdate = DateCal.getDateTime(curstedate);
        // Exactly seven days before now, at the current time of day, not at midnight.
        Date before7days = ChatAdapter.addDay(CurDate, -7);
        Date beforeoneday = ChatAdapter.addDay(CurDate, -1);
        String beforeonedaystr = DateCal.getdateString(beforeoneday);
        Date beforeonedaynew = DateCal.getDateTime(beforeonedaystr);
        Date date_ws = DateCal.getDateTime(date);
        DateCal.getdateString(date_ws);

        String updateddate;

        // after() is strict, so a moment exactly seven days old takes the older, short-date form.
        if (date_ws.after(before7days)) {
            // Date.equals compares milliseconds, so "Today" needs the DateCal results to match
            // exactly.
            if (date_ws.equals(newcurdate)) {
                updateddate = "Today";

            } else if (date_ws.equals(beforeonedaynew)) {
                updateddate = "Yesterday";

            } else {

                // hh is the 12-hour field; the default lenient parser still accepts hour values
                // above 12 and rolls them over.
                SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
                // EEEE gives the full weekday name in the default locale, such as Monday.
                SimpleDateFormat writeFormat = new SimpleDateFormat("EEEE");

                try {
                    parsedDate = readFormat.parse(date);
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                updateddate = writeFormat.format(parsedDate);

            }

        } else {

            SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
            // Gives the short weekday, a comma with no space, a two-digit day and the short month
            // name, in the default locale.
            SimpleDateFormat writeFormat = new SimpleDateFormat("EEE,dd MMM");

            try {
                parsedDate = readFormat.parse(date);
            } catch (ParseException e) {
                e.printStackTrace();
            }


            updateddate = writeFormat.format(parsedDate);
        }

        return updateddate;
    }

    /**
     * Moves a date by whole days through Calendar. Negative counts go back, and month and year
     * boundaries roll over, so the first of a month minus one day gives the last day of the
     * previous month.
     */
    public static Date addDay(Date date, int i) {
        Calendar cal = Calendar.getInstance();
        cal.setTime(date);
        cal.add(Calendar.DATE, i); // add days to current date
        return cal.getTime();
    }

    /**
     * Caches the child views of item_chat_send. item is the message currently bound, read by this
     * row's click listeners.
     */
    public class SendViewHolder extends RecyclerView.ViewHolder {
        MsgData item;
        TextView tvDate;
        ImageView ivProf;
        TextView txtName;
        TextView txtDateTime;
        ImageView tvImage;
        RelativeLayout rlImgLoadAndDownload;
        ImageView ivImgLoad, img_check_send;
        ImageView ivImgDownload;
        FrameLayout sendcard;
        FrameLayout sendContact;
        CircularIMGview ivContactImage;
        TextView tvContactName, send_tv_msg_time;
        ImageView iv_premium_msg;
        RelativeLayout rv_premiumdefault;
        RelativeLayout relativeSend;
        ImageView ivProfSendItem1;
        View ViewStickyHeader;


        /**
         * Looks up every child view once, so binds reuse the references instead of searching the
         * view tree each time.
         */
        public SendViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            ivProf = (ImageView) itemView.findViewById(R.id.ivProfSendItem);
            txtName = (TextView) itemView.findViewById(R.id.txtNameSendItem);
            txtDateTime = (TextView) itemView.findViewById(R.id.txtDateTimeSend);
            tvImage = (ImageView) itemView.findViewById(R.id.tvImage);
            rlImgLoadAndDownload = (RelativeLayout) itemView.findViewById(R.id.rlImgLoadAndDownload);
            ivImgLoad = (ImageView) itemView.findViewById(R.id.ivImgLoad);
            ivImgDownload = (ImageView) itemView.findViewById(R.id.ivImgDownload);
            sendcard = (FrameLayout) itemView.findViewById(R.id.sendcard);
            sendContact = (FrameLayout) itemView.findViewById(R.id.sendContact);
            ivContactImage = (CircularIMGview) itemView.findViewById(R.id.ivContactImage);
            tvContactName = (TextView) itemView.findViewById(R.id.tvContactName);
            iv_premium_msg = (ImageView) itemView.findViewById(R.id.iv_premium_msg);
            rv_premiumdefault = (RelativeLayout) itemView.findViewById(R.id.rv_premiumdefault);
            relativeSend = (RelativeLayout) itemView.findViewById(R.id.relativeSend);
            ivProfSendItem1 = (ImageView) itemView.findViewById(R.id.ivProfSendItem1);
            send_tv_msg_time = (TextView) itemView.findViewById(R.id.send_tv_msg_time);
            ViewStickyHeader = itemView.findViewById(R.id.ViewStickyHeader);
        }
    }

    /**
     * Caches the child views of item_chat_receive, including the check mark and resend icon that
     * RECEIVE binds drive from the message status.
     */
    public class RecieveViewHolder extends RecyclerView.ViewHolder {
        MsgData item;
        TextView tvDate;
        ImageView ivProf;
        TextView txtName;
        TextView txtDateTimeRecieve;
        ImageView tvImage;
        RelativeLayout rlImgLoadAndDownload;
        ImageView ivImgLoad;
        ImageView ivImgDownload;
        FrameLayout receivecard;
        FrameLayout receiveContact;
        RelativeLayout relativeReceive;
        CircularIMGview ivContactImage;
        TextView tvContactName, receive_tv_msg_time;
        ImageView img_check_receive;
        ImageView ivResend;
        View ViewStickyHeader;

        /**
         * Looks up every child view once; the same id names as the send layout are reused for the
         * shared parts.
         */
        public RecieveViewHolder(View itemView) {
            super(itemView);
            tvDate = (TextView) itemView.findViewById(R.id.tvDate);
            ivProf = (ImageView) itemView.findViewById(R.id.ivProfRecieveItem);
            txtName = (TextView) itemView.findViewById(R.id.txtNameRecieveItem);
            txtDateTimeRecieve = (TextView) itemView.findViewById(R.id.txtDateTimeRecieve);
            img_check_receive = (ImageView) itemView.findViewById(R.id.img_check_receive);
            tvImage = (ImageView) itemView.findViewById(R.id.tvImage);
            rlImgLoadAndDownload = (RelativeLayout) itemView.findViewById(R.id.rlImgLoadAndDownload);
            ivImgLoad = (ImageView) itemView.findViewById(R.id.ivImgLoad);
            ivImgDownload = (ImageView) itemView.findViewById(R.id.ivImgDownload);
            receivecard = (FrameLayout) itemView.findViewById(R.id.receivecard);
            receiveContact = (FrameLayout) itemView.findViewById(R.id.receiveContact);
            relativeReceive = (RelativeLayout) itemView.findViewById(R.id.relativeReceive);
            ivContactImage = (CircularIMGview) itemView.findViewById(R.id.ivContactImage);
            tvContactName = (TextView) itemView.findViewById(R.id.tvContactName);
            receive_tv_msg_time = (TextView) itemView.findViewById(R.id.receive_tv_msg_time);
            ivResend = (ImageView) itemView.findViewById(R.id.ivResend);
            ViewStickyHeader = itemView.findViewById(R.id.ViewStickyHeader);
        }
    }

    /**
     * Opens the system insert-contact screen prefilled from the first entry of the message. Mobile
     * and home numbers become the second and third phones, work and home emails the first and
     * second emails, and address parts are joined into one home postal address.
     */
    private void SaveContact(MsgData item) {
        String email = item.getMessage().get(0).getWork_email();
        String mobile = item.getMessage().get(0).getMobile_number();
        String homenumber = item.getMessage().get(0).getHome_number();
        String homeemail = item.getMessage().get(0).getHome_email();

        // Parts are added only when non-empty. An empty address with zip 12345 and city C gives
        // "\n12345\nC", with a leading line break.
        String address = "";
        String contactname = "";
        if (item.getMessage().get(0).getAddress() != null && !item.getMessage().get(0).getAddress().isEmpty()) {
            address = item.getMessage().get(0).getAddress();
        }

        if (item.getMessage().get(0).getZipcode() != null && !item.getMessage().get(0).getZipcode().isEmpty()) {
            // A zip code of zeros is left out of the address; any other, letters and spaces
            // included, is kept.
            if (!item.getMessage().get(0).getZipcode().matches("0+"))
                address = address + "\n" + item.getMessage().get(0).getZipcode();
        }

        // Each added part is preceded by a line break, so the street, zip and city end up on
        // separate lines.
        if (item.getMessage().get(0).getCity() != null && !item.getMessage().get(0).getCity().isEmpty()) {
            address = address + "\n" + item.getMessage().get(0).getCity();
        }

        // Same name rule as in the rows: "A B" when both parts are non-empty, "A" when only the
        // first is, and an empty name otherwise.
        if (!item.getMessage().get(0).getFirst_name().isEmpty() && !item.getMessage().get(0).getLast_name().isEmpty()) {
            contactname = item.getMessage().get(0).getFirst_name() + " " + item.getMessage().get(0).getLast_name();
        } else if (!item.getMessage().get(0).getFirst_name().isEmpty()) {
            contactname = item.getMessage().get(0).getFirst_name();
        }

        String image = item.getMessage().get(0).getContact_image();
        // This static flag in ConversionFragment is set before the contact editor is started.
        ConversionFragment.isFromConversationFragment = true;
        // ACTION_INSERT on the contacts URI with the contacts content type asks the system
        // contacts app to create a new contact from the extras.
        Intent intent = new Intent(Intent.ACTION_INSERT, ContactsContract.Contacts.CONTENT_URI);
        intent.setType(ContactsContract.Contacts.CONTENT_TYPE);

        intent.putExtra(ContactsContract.Intents.Insert.NAME, contactname);

        // The mobile number goes in the secondary phone slot, typed as mobile; the primary phone
        // slot is left unset.
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE, mobile);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_MOBILE);

        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE, homenumber);
        intent.putExtra(ContactsContract.Intents.Insert.TERTIARY_PHONE_TYPE, ContactsContract.CommonDataKinds.Phone.TYPE_HOME);

        // The work email fills the primary email slot and the home email the secondary one, each
        // with its own type.
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL, email);
        intent.putExtra(ContactsContract.Intents.Insert.EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_WORK);

        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL, homeemail);
        intent.putExtra(ContactsContract.Intents.Insert.SECONDARY_EMAIL_TYPE, ContactsContract.CommonDataKinds.Email.TYPE_HOME);

        intent.putExtra(ContactsContract.Intents.Insert.POSTAL, address);
        intent.putExtra(ContactsContract.Intents.Insert.POSTAL_TYPE,
                ContactsContract.CommonDataKinds.StructuredPostal.TYPE_HOME);

        // This local list holds the intent's extra data rows; it is not the adapter's message list
        // that shares its name.
        ArrayList<ContentValues> data = new ArrayList<ContentValues>();
        ContentValues row = new ContentValues();

        // The photo row always carries its MIME type. The PHOTO bytes are added only when the
        // contact has an image URL, so a contact without one still sends a row with no picture.
        row.put(ContactsContract.Data.MIMETYPE, ContactsContract.CommonDataKinds.Photo.CONTENT_ITEM_TYPE);
        if (image != null && !image.isEmpty()) {
            // Blocks until the picture has been downloaded and encoded, so the editor only opens
            // after that, and receives an empty array if the download fails.
            byte[] blob = bitmapToByteArray(mcontext, image);
            row.put(ContactsContract.CommonDataKinds.Photo.PHOTO, blob);
        }
        data.add(row);
        intent.putParcelableArrayListExtra(ContactsContract.Intents.Insert.DATA, data);
        mcontext.startActivity(intent);
    }


    /**
     * Downloads a picture through Ion, waits for it, and returns its PNG bytes. Any exception or a
     * null bitmap returns an empty, zero-length array.
     */
    public byte[] bitmapToByteArray(Context mcontext, String src) {
        // Reset first, so a failure never returns bytes left over from an earlier call.
        byteArray = new byte[0];
        Bitmap contactPhoto;
        try {
            // The picture is awaited, so the blob holds it when it is returned. While this thread
            // waits it still runs what Ion posts to it, so the wait can't hold up its own answer.
            contactPhoto = Ion.with(mcontext)
                    .load(src)
                    .asBitmap()
                    .get();
        } catch (Exception e) {
            return byteArray;
        }
        if (contactPhoto == null) {
            return byteArray;
        }
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // PNG is lossless, so the quality value of 100 does not change the output.
        contactPhoto.compress(Bitmap.CompressFormat.PNG, 100, stream);
        byteArray = stream.toByteArray();
        return byteArray;
    }


    /**
     * Opens ShowGiftImageFullScreenActivity with one "message" extra. Gifts pass an asset name
     * here, and images pass the full picture URL with "_thumb" removed.
     */
    private void ShowGiftImageNewActivity(String filepath) {
        Intent intent = new Intent(mcontext, ShowGiftImageFullScreenActivity.class);
        intent.putExtra("message", filepath);
        mcontext.startActivity(intent);
    }


    /**
     * Decides whether a sent picture is already saved locally, shows the download badge if not,
     * and wires two taps. The badge downloads the full picture, saves it and shows it, and the
     * picture itself either triggers the badge or opens the full-screen view.
     */
    private void DownloadSendImage(final SendViewHolder sendVH, final String msg) {
        // Takes the last path segment and drops "_thumb", so "a/b/pic_thumb.jpg" becomes
        // "pic.jpg". With no '/', lastIndexOf gives -1 and the whole string is used.
        final String fileName = sendVH.item.getMsg().substring(msg.lastIndexOf('/') + 1).replace("_thumb", "");

        try {
            // The saved copy is looked up by file name in Constant.ImageSentStorePath.
            File filepath = new File(Constant.ImageSentStorePath + "/" + fileName);

            File f = new File(String.valueOf(filepath));
            // A saved file hides the badge and is shown directly. Otherwise the thumbnail URL is
            // shown with the badge on top, offering the full download.
            if (f.exists()) {
                sendVH.ivImgDownload.setVisibility(View.GONE);
                Ion.with(sendVH.ivImgLoad).placeholder(R.drawable.profile_default).load(String.valueOf(f));
            } else {
                sendVH.ivImgDownload.setVisibility(View.VISIBLE);
                sendVH.ivImgDownload.setImageResource(R.drawable.download_img);
                Ion.with(sendVH.ivImgLoad).placeholder(R.drawable.profile_default).load(msg);
            }


        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.toString());
        }

        // Set on every bind, replacing the listener of the message this holder showed before.
        sendVH.ivImgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                // A looping twelve-frame spinner at 200 ms per frame replaces the badge icon while
                // the download runs.
                final AnimationDrawable animation = new AnimationDrawable();
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_0), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_1), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_2), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_3), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_4), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_5), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_6), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_7), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_8), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_9), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_10), 200);
                animation.addFrame(sendVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_11), 200);
                animation.setOneShot(false);

                sendVH.ivImgDownload.setImageDrawable(animation);
                animation.start();

                Log.e("chat Ion ", msg.replace("_thumb", ""));
                Log.e("chat fileName", fileName);
                // Downloads the full picture by removing "_thumb" from the URL; the result arrives
                // in the callback below.
                Ion.with(v.getContext())
                        .load(msg.replace("_thumb", ""))
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap originalImage) {
                                // On error only a log line is written; the spinner keeps running
                                // and the badge stays visible, so the user can tap it again.
                                if (e != null) {
                                    Log.e("chat image download", "" + e);
                                } else {
                                    // The bitmap is saved under fileName, and whatever
                                    // createDirectoryAndSaveSentPhoto returns is given to Ion as
                                    // the source for the picture. Later binds then find the file
                                    // and skip the badge.
                                    Ion.with(mcontext)
                                            .load(Constant.createDirectoryAndSaveSentPhoto(originalImage, fileName))
                                            .intoImageView(sendVH.ivImgLoad);
                                    animation.stop();
                                    sendVH.ivImgDownload.setVisibility(View.GONE);
                                }
                            }
                        });
            }
        });

        // While the badge is showing, a tap on the picture does the same as a tap on the badge.
        // Once downloaded, a tap opens the full-size URL full screen.
        sendVH.ivImgLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (sendVH.ivImgDownload.getVisibility() == View.VISIBLE)
                    sendVH.ivImgDownload.performClick();
                else
                    ShowGiftImageNewActivity(msg.replace("_thumb", ""));
            }
        });
    }

    /**
     * Mirror of DownloadSendImage for received rows, with the same badge, spinner, save and tap
     * handling.
     */
    private void DownloadReceiveImage(final RecieveViewHolder recVH, final String msg) {
        // Same name rule as for sent pictures: last path segment of the URL with "_thumb" removed.
        final String fileName = recVH.item.getMsg().substring(msg.lastIndexOf('/') + 1).replace("_thumb", "");
        try {
            // Received pictures are looked up in, and saved through, the same
            // Constant.ImageSentStorePath folder and createDirectoryAndSaveSentPhoto call used for
            // sent pictures.
            File filepath = new File(Constant.ImageSentStorePath + "/" + fileName);

            File f = new File(String.valueOf(filepath));
            if (f.exists()) {
                recVH.ivImgDownload.setVisibility(View.GONE);
                Ion.with(recVH.ivImgLoad).placeholder(R.drawable.profile_default).load(String.valueOf(f));
            } else {
                recVH.ivImgDownload.setVisibility(View.VISIBLE);
                recVH.ivImgDownload.setImageResource(R.drawable.download_img);
                Ion.with(recVH.ivImgLoad).placeholder(R.drawable.profile_default).load(msg);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("Exception", e.toString());
        }

        // Tapping the badge starts the spinner and downloads the full picture. On success it saves
        // and shows the picture, stops the spinner and hides the badge; on error it only logs.
        recVH.ivImgDownload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {
                final AnimationDrawable animation = new AnimationDrawable();
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_0), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_1), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_2), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_3), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_4), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_5), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_6), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_7), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_8), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_9), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_10), 200);
                animation.addFrame(recVH.ivImgDownload.getContext().getResources().getDrawable(R.drawable.spinner_11), 200);
                animation.setOneShot(false);
                recVH.ivImgDownload.setImageDrawable(animation);
                animation.start();

                Log.e("chat Ion ", msg.replace("_thumb", ""));
                Log.e("chat fileName", fileName);
                // Removes "_thumb" from the URL to fetch the full picture rather than the
                // thumbnail shown in the row.
                Ion.with(v.getContext())
                        .load(msg.replace("_thumb", ""))
                        .asBitmap()
                        .setCallback(new FutureCallback<Bitmap>() {
                            @Override
                            public void onCompleted(Exception e, Bitmap originalImage) {
                                if (e != null) {
                                    Log.e("chat image download", "" + e);
                                } else {
                                    Ion.with(mcontext)
                                            .load(Constant.createDirectoryAndSaveSentPhoto(originalImage, fileName))
                                            .intoImageView(recVH.ivImgLoad);
                                    animation.stop();
                                    recVH.ivImgDownload.setVisibility(View.GONE);
                                }
                            }
                        });


            }
        });

        // Same tap rule as for sent pictures: it downloads while the badge is visible and
        // otherwise opens the full-size URL.
        recVH.ivImgLoad.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (recVH.ivImgDownload.getVisibility() == View.VISIBLE)
                    recVH.ivImgDownload.performClick();
                else
                    ShowGiftImageNewActivity(msg.replace("_thumb", ""));
            }
        });
    }

    /**
     * Replaces the first row, from the top, whose tempId equals the given message's and refreshes
     * only that row. Rows with a null tempId, or a message with a null tempId, never match, and
     * with no match nothing changes.
     */
    public void setMsgData(MsgData msgData) {
        for (int i = 0; i < data.size(); i++) {
            if (data.get(i).getTempId() != null && msgData.getTempId() != null) {
                if (data.get(i).getTempId().equals(msgData.getTempId())) {
                    data.set(i, msgData);
                    notifyItemChanged(i);
                    break;
                }
            }
        }
    }

    /**
     * Turns a stored "yyyy-MM-dd HH:mm:ss" time into 12-hour clock text: 14:05:09 becomes "02:05
     * pm". If parsing fails, the trace is printed and null is returned.
     */
    public static String getSubscribeDate(String date) {
        String Curent = null;
        // Reads the hour as HH, 0 to 23, while the output uses hh, 1 to 12, plus an AM/PM marker.
        SimpleDateFormat readFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        try {

            SimpleDateFormat writeFormat = new SimpleDateFormat("hh:mm aa");
            String data_new = writeFormat.format(readFormat.parse(date));
            // Lower-cases only the exact strings "AM" and "PM", so markers that the default locale
            // spells differently pass through unchanged.
            Curent = data_new.replace("AM", "am").replace("PM", "pm");

        } catch (Exception ee) {

            ee.printStackTrace();
        }
        return Curent;
    }

    /**
     * Saves the bitmap into the device's image store through MediaStore.Images.Media.insertImage,
     * titled "title" with no description, and returns the resulting location string parsed as a
     * Uri.
     */
    public Uri getImageUri(Bitmap src, Bitmap.CompressFormat format, int quality) {
        ByteArrayOutputStream os = new ByteArrayOutputStream();
        src.compress(format, quality, os);

        String path = MediaStore.Images.Media.insertImage(mcontext.getContentResolver(), src, "title", null);
        return Uri.parse(path);
    }

    /**
     * Reloads the whole conversation from ConversionFragment's database and redraws every row.
     * Because the list is shared, the caller's list is refilled too.
     */
    public void resetData()
    {
        data.clear();
        data.addAll(ConversionFragment.BoopsApp_DataBase.getChatingHistoryListFromDb());

        notifyDataSetChanged();
    }

    /**
     * Like setMsgData, but it searches from the last row backwards, so with duplicate tempIds the
     * newest matching row is replaced. Only that one row is refreshed.
     */
    public void updateItem(MsgData msgData)
    {
        for(int i=data.size()-1;i>=0;i--)
        {
            if(msgData.getTempId().equals(data.get(i).getTempId()))
            {
                data.set(i,msgData);
                notifyItemChanged(i);
                break;
            }
        }
    }

    /**
     * Returns true when a row should show its day divider. That is row 0, or any row whose day
     * label from getStickyHeaderDate differs from the previous row's; labels Today, Today,
     * Yesterday give true, false, true.
     */
    private boolean IsStickyHeader(int position) {

       boolean isTrue=false;

        // For row 0 the label is still computed into tempDate, but the result is always true.
        if (position != 0) {
            tempDate = getStickyHeaderDate(data.get(position - 1).getDate());
            isTrue= !getStickyHeaderDate(data.get(position).getDate()).equals(tempDate);
        } else {
            tempDate = getStickyHeaderDate(data.get(position).getDate());
            isTrue= true;
        }

        return  isTrue;
    }

}
