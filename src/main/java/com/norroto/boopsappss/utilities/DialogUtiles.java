/*
 * Shows a retry dialog for one chat message stored in the local database under
 * numberWhereChatingStoreInDb. "Send again" reads the stored message and puts a contact or
 * location back into static fields of ConversionFragment, ShareLocationActivity and App. It then
 * deletes the stored row and resends through ConversionFragment.conversionFragment.sendChat.
 * "Delete" only removes the row. Data moves through those shared static fields, which are set
 * before sendChat is called.
 */
package com.norroto.boopsappss.utilities;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;

import java.io.File;

import com.norroto.Database.BoopsAppHandler;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_msg.ConversionFragment;
import com.norroto.boopsappss.fragment_msg.ShareLocationActivity;
import com.norroto.boopsappss.fragment_msg.msg.Message;
import com.norroto.boopsappss.fragment_msg.msg.MsgData;

public class DialogUtiles {


    /**
     * Replaced at every call. The button listeners read this field when clicked, so after a second
     * call both dialogs use the newer handler.
     */
    private static  BoopsAppHandler BoopsApp_DataBase;
    public static ConversionFragment mainFragment = null;
    public static void ShowmessageRetryDialog(final Context mactivity , final String numberWhereChatingStoreInDb)
    {
        BoopsApp_DataBase = new BoopsAppHandler(mactivity);
        final Dialog messageRetryDialog = new Dialog(mactivity );
        messageRetryDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        messageRetryDialog.setContentView(R.layout.dialog_messageretry);
        messageRetryDialog.getWindow().setLayout(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        messageRetryDialog.getWindow().setGravity(Gravity.CENTER);
        messageRetryDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        messageRetryDialog.getWindow().setDimAmount(0.0f);
        messageRetryDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        // Cancelling with the back key closes the dialog and leaves the stored row in place.
        messageRetryDialog.setCancelable(true);

        messageRetryDialog.findViewById(R.id.tvDialogSendAgain).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageRetryDialog.dismiss();
                // The row is read before the delete below, because the resend works only from
                // msgData.
                MsgData msgData = BoopsApp_DataBase.getSingleMsgDatafromDb(numberWhereChatingStoreInDb);
                // getType() must not be null, since equals is called on it. Types other than
                // contact and location set no extra fields before the resend.
                if (msgData.getType().equals("contact")) {
                    ConversionFragment.messageContact = msgData.getMessage().get(0);
                } else if (msgData.getType().equals("location")) {
                    // A location is sent from the share-location fields, so the stored one is put back there.
                    Message location = msgData.getMessage().get(0);
                    ShareLocationActivity.latitude = Double.valueOf(location.getLatitude());
                    ShareLocationActivity.longitude = Double.valueOf(location.getLongitude());
                    ShareLocationActivity.PlaceName = location.getName();
                    ShareLocationActivity.Country = location.getAddress();
                    App.locaionimgpath = new File(location.getLocation_image());
                }
                BoopsApp_DataBase.deleteRowFromDatabase(numberWhereChatingStoreInDb);

                if (msgData.getMsg() != null || msgData.getMessage().size() !=-1) {
                    ConversionFragment.conversionFragment.sendChat(mactivity, msgData.getMsg(), msgData.getType());
                }
            }
        });
        // Drops the stored row without resending anything.
        messageRetryDialog.findViewById(R.id.tvDialogDelete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                messageRetryDialog.dismiss();
                BoopsApp_DataBase.deleteRowFromDatabase(numberWhereChatingStoreInDb);
            }
        });

        if(!messageRetryDialog.isShowing())
        {
            messageRetryDialog.show();
        }

    }
}
