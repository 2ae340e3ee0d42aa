/*
 * Helpers for network calls: they dismiss a progress dialog if it is showing, log text under the
 * tag "Response", and check an Ion response's HTTP status.
 */
package com.norroto.boopsappss.utilities;

import android.app.ProgressDialog;
import android.util.Log;

import com.google.gson.JsonObject;
import com.koushikdutta.ion.Response;

public class ResponsHandler {
    public static void  closeProg(ProgressDialog mProg){
        if(mProg!=null&&mProg.isShowing())
        mProg.dismiss();
    }


    public static void debugLog(String result) {
        if(result!=null)
            Log.d("Response",result);
    }
    public static void debugLog(JsonObject result){

        if(result!=null)
            Log.d("Response",result.toString());
    }

    /**
     * True only for status 200. Any other code, such as 201, is logged and gives false, and a null
     * response or missing headers also give false.
     */
    public static boolean  getCode(Response<String>result){
            if(result!=null&&result.getHeaders()!=null){
                if(result.getHeaders().code()==200){
                    return true;
                }else{
                    debugLog("Error Code "+result.getHeaders().code());
                    return  false;
                }
            }else {
                return false;
            }
    }

}
