/*
 * Binds confirmed date requests into list rows with sticky headers and handles each row's actions.
 * onBindViewHolder fills a row from the Confirm_dates at its position, picks the headline from the
 * update_data code and from who made the change, and sends taps on date, place, edit and photo to
 * the fragment listener. Cancelling posts update_data 4 to the server and, on success, sets the
 * same code locally so the rebind turns the button into Remove. Removing posts the id, drops the
 * item from the shared list and clears the header caches.
 */
package com.norroto.boopsappss.fragment_date.adpter;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.Views.CircleTransform;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.SendReqDateModel.SendReqDateDataMain;
import com.norroto.boopsappss.fragment_date.DateFragmentMain;
import com.norroto.boopsappss.fragment_date.FragmentConfirm;
import com.norroto.boopsappss.fragment_date.FragmentPending;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Confirm_dates;
import com.norroto.boopsappss.utilities.MsgUtils;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Rows and sticky headers both index into confirm_datesarr by position, so a removal has to be
 * followed by notify calls and header-cache clearing, as DeleteDateData does.
 */
public class mRecyclerviewConformAdapter extends RecyclerView.Adapter<mRecyclerviewConformAdapter.ViewHolder>implements StickyHeaderAdapter<mRecyclerviewConformAdapter.HeaderHolder> {
    public boolean isDelete;
    /**
     * Held by reference: DeleteDateData removes from this same list and then publishes it to
     * DateFragmentMain.conform_datesarr.
     */
    ArrayList<Confirm_dates> confirm_datesarr;
    Context context;
    /**
     * May be null; each click handler that uses it checks for null before calling it.
     */
    FragmentConfirm.OnFragmentInteractionListener mListener;

    public mRecyclerviewConformAdapter(ArrayList<Confirm_dates> confirm_datesarr, Context context, FragmentConfirm.OnFragmentInteractionListener mListener) {
        this.confirm_datesarr = confirm_datesarr;
        this.context = context;
        this.mListener =mListener;

    }


    public mRecyclerviewConformAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, final int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dates_conform_inflater_view, parent, false);
        return new ViewHolder(v);
    }



    /**
     * Runs on every rebind, including after notifyDataSetChanged, so all listeners are attached
     * again and capture the position of this bind.
     */
    public void onBindViewHolder(final mRecyclerviewConformAdapter.ViewHolder holder, final int position) {

        ViewHolder.body = confirm_datesarr.get(position);
        holder.confirm_dates = confirm_datesarr.get(position);

        // Ion loads the profile picture URL into the row image asynchronously.
        Ion.with(context)
                .load(holder. body.getProfile_pic())
                .intoImageView(holder.img_Confirmprofile);

        // Default headline; the update_data branch below may replace it.
        holder. tvConfirmLookingForaDate.setText(holder.confirm_dates.getName().toString().toUpperCase()+" REQUEST YOU FOR DATE");
///////////////////////// Date/////////////////////////////////

        if (holder.body.getDate_time() != null && !holder.body.getDate_time().isEmpty()) {

            // A non-empty date string is shown as it is, in blue; null or empty falls back to the
            // "not set" string in grey, and both branches set the colour because rows are
            // recycled.
            holder.tvConfirm_date_time.setText(holder.body.getDate_time().toString());
            holder.tvConfirm_date_time.setTextColor(Color.parseColor("#007aff"));
        } else {
            holder.tvConfirm_date_time.setText(R.string.dt_time_not_set);
            holder.tvConfirm_date_time.setTextColor(holder.itemView.getResources().getColor(R.color.dt_grey_text));
        }

/////////////////////////// location//////////////////////////////////

        if (holder.body.getPlace_name() != null && holder.body.getPlace_name().toString().length() > 0) {
            // Same rule as the date: a place name of length greater than 0 is shown in blue,
            // otherwise the "not set" text is shown in grey.
            holder.tvConfirm_location.setText(holder.body.getPlace_name().toString());
            holder.tvConfirm_location.setTextColor(Color.parseColor("#007aff"));
        } else {
            holder.tvConfirm_location.setText(R.string.dt_place_not_set);
            holder.tvConfirm_location.setTextColor(holder.itemView.getResources().getColor(R.color.dt_grey_text));
        }

        holder.tvConfirmLookingForaDate.setText(holder.confirm_dates.getName().toString().toUpperCase()+" REQUEST YOU FOR DATE");

        // update_data codes: 1 is location changed, 2 is date changed, 3 is both. The headline
        // says "by you" when update_by_user_id matches UserInfo.getID() ignoring case, and
        // otherwise names the other person. For example, code "2" with a matching id gives "Date
        // updated by you". Any other code, 4 included, keeps the request headline.
        if (holder.confirm_dates.getUpdate_data()!= null) {

        if (holder.confirm_dates.getUpdate_data().equalsIgnoreCase("1")){
            if (holder.confirm_dates.getUpdate_by_user_id()!= null && holder.confirm_dates.getUpdate_by_user_id().equalsIgnoreCase(UserInfo.getID())){
                holder.tvConfirmLookingForaDate.setText("Location updated by you");
            }

            else {
                holder.tvConfirmLookingForaDate.setText("Location updated by "+holder.confirm_dates.getName());

            }
        }

            if (holder.confirm_dates.getUpdate_data().equalsIgnoreCase("2")){
                if (holder.confirm_dates.getUpdate_by_user_id()!= null && holder.confirm_dates.getUpdate_by_user_id().equalsIgnoreCase(UserInfo.getID())){
                    holder.tvConfirmLookingForaDate.setText("Date updated by you");
                }

                else {
                    holder.tvConfirmLookingForaDate.setText("Date updated by "+holder.confirm_dates.getName());

                }
            }
            if (holder.confirm_dates.getUpdate_data().equalsIgnoreCase("3")){
                if (holder.confirm_dates.getUpdate_by_user_id()!= null && holder.confirm_dates.getUpdate_by_user_id().equalsIgnoreCase(UserInfo.getID())){
                    holder.tvConfirmLookingForaDate.setText("Date & Location updated by you");
                }

                else {
                    holder.tvConfirmLookingForaDate.setText("Date & Location updated by "+holder.confirm_dates.getName());

                }
            }
        }
        // Edit, date and location taps all pass the same item and position to the listener.
        holder.tvConfirmEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {

                    mListener.OnItemClick(holder.confirm_dates,position);
                }

            }
        });

        // Code 4 marks a cancelled date: the button reads Remove, Edit is hidden and the tag is
        // "1". The else branch resets the text, the tag ("0") and the visibility so that a
        // recycled row does not keep the cancelled look.
        if (holder.confirm_dates.getUpdate_data()!=null && holder.confirm_dates.getUpdate_data().equalsIgnoreCase("4")){

            holder.tvConfirm_cancel_date.setText("Remove");
            holder.tvConfirmEdit.setVisibility(View.GONE);
            holder.tvConfirm_cancel_date.setTag("1");
        }
        else {
            holder.tvConfirm_cancel_date.setText("Cancel This Date");
            holder.tvConfirm_cancel_date.setTag("0");
            holder.tvConfirmEdit.setVisibility(View.VISIBLE);
        }
        // The click action is chosen from the label just set, so an active row cancels and a
        // cancelled row deletes.
        if (holder.tvConfirm_cancel_date.getText().toString().equalsIgnoreCase("Cancel This Date")){

            holder.tvConfirm_cancel_date.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The row turns to "Remove" once the server has cancelled the date.
                    CancelDateData(holder.confirm_dates,position);

                }
            });
        }
        if (holder.tvConfirm_cancel_date.getText().toString().equalsIgnoreCase("Remove")){
            holder.tvConfirm_cancel_date.setOnClickListener(new View.OnClickListener(){
                @Override
                public void onClick(View v) {
                    DeleteDateData(holder.confirm_dates,position);
                }
            });
        }
        holder.tvConfirm_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if (null != mListener) {

                    mListener.OnItemClick(holder.confirm_dates,position);
                }
            }
        });
        holder.tvConfirm_date_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {

                    mListener.OnItemClick(holder.confirm_dates,position);
                }
            }
        });
        // The menu icon opens the menu dialog for this row's item and position.
        holder.confirm_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowMenuDialog(position,holder.confirm_dates);
            }
        });

        // A photo tap passes the other user's id with the position, not the whole item.
        holder.img_Confirmprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (null != mListener) {
                    mListener.OnConfirmProfileClick(position,holder.confirm_dates.getUser_id());
                }
            }
        });


    }




    @Override
    public int getItemCount() {
        // The row count comes straight from the list, which must be non-null when the adapter is
        // created.
        return  confirm_datesarr.size();
    }


    /**
     * Looks up the row's views once for each inflated layout, so binding only sets values on them.
     */
    static class ViewHolder extends RecyclerView.ViewHolder{


        TextView tvConfirmLookingForaDate,tvConfirm_date_time,tvConfirm_location,tvConfirmEdit,tvConfirm_cancel_date,tvConfirmRemove;
        ImageView img_Confirmprofile,confirm_menu;
        /**
         * The item from the last bind; click listeners read it so that they act on this row's own
         * data.
         */
        public Confirm_dates confirm_dates;
        static  Confirm_dates body;
        public ViewHolder(View view) {
            super(view);
            tvConfirmLookingForaDate=(TextView) view.findViewById(R.id.tvConfirmLookingForaDate);
            tvConfirm_date_time=(TextView) view.findViewById(R.id.tvConfirm_date_time);
            tvConfirm_location=(TextView) view.findViewById(R.id.tvConfirm_location);
            img_Confirmprofile=(ImageView)view.findViewById(R.id.img_Confirmprofile);
            tvConfirmEdit=(TextView) view.findViewById(R.id.tvConfirmEdit);
            tvConfirm_cancel_date=(TextView) view.findViewById(R.id.tvConfirm_cancel_date);
            confirm_menu=(ImageView)view.findViewById(R.id.img_confirm_menu);
        }
    }

    @Override
    public long getHeaderId(int position) {
        // Using the position as the header id gives every row its own header instead of grouping
        // rows under one.
        return position;
    }

    @Override
    public mRecyclerviewConformAdapter.HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        final View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticky_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(mRecyclerviewConformAdapter.HeaderHolder headerHolder, int position) {

        // The header reads the same list element as the row at this position.
        headerHolder.header=confirm_datesarr.get(position);

        // The thumbnail is cropped to a circle, with the default profile drawable shown as a
        // placeholder.
        Ion.with(headerHolder.img_thumb_Headerprofile).placeholder(R.drawable.profile_default).transform(new CircleTransform()).load(headerHolder.header.getThumb());

        headerHolder.tvHeaderRequestDate.setText("");

        // Name and age are set, in black, only when age is non-empty; otherwise the name-age text
        // is not touched.
        if (headerHolder.header.getAge() != null && !headerHolder.header.getAge().isEmpty()) {

            headerHolder.tvHeaderNameAge.setText(headerHolder.header.getName().toString() + " , " + headerHolder.header.getAge().toString());
            headerHolder.tvHeaderNameAge.setTextColor(Color.parseColor("#000000"));
        }



    }




    public class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderNameAge, tvHeaderRequestDate;
        RoundedImageView img_thumb_Headerprofile;
        Confirm_dates header;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvHeaderNameAge = (TextView) itemView.findViewById(R.id.tvHeaderNameAge);
            tvHeaderRequestDate = (TextView) itemView.findViewById(R.id.tvHeaderRequestDate);
            img_thumb_Headerprofile = (RoundedImageView) itemView.findViewById(R.id.img_thumb_Headerprofile);
        }
    }
    /**
     * Builds a dialog labelled with the other person's name that offers to suggest a place and
     * time or to let them choose; tapping suggest closes it only when a listener is set.
     */
    public void ShowDialog(final Confirm_dates confirm_dates){
        final Dialog npDialog;
        npDialog = new Dialog(context);
        // Title removed, full width, centred, transparent background, no dimming and the keyboard
        // hidden; ShowMenuDialog uses the same window setup.
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.date_interest_dialog);
        npDialog.getWindow().setLayout(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);


        TextView tvSuggest=(TextView)npDialog.findViewById(R.id.tvSuggest);
        tvSuggest.setText("Suggest  Place & Time");
        TextView tvLets_do_it=(TextView)npDialog.findViewById(R.id.tvLets_do_it);
        tvLets_do_it.setText("Let "+confirm_dates.getName()+" Do it");
        tvSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (null != mListener) {

                    npDialog.dismiss();
                }
            }
        });
        tvLets_do_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
        npDialog.show();
    }

    /**
     * Opens the confirm-menu layout in the same kind of window as ShowDialog and sets its change
     * label.
     */
    public void ShowMenuDialog(final int position, final Confirm_dates confirm_dates){
        final Dialog npDialog;
        npDialog = new Dialog(context);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.menu_dialog_confirm);
        npDialog.getWindow().setLayout(ViewPager.LayoutParams.MATCH_PARENT, ViewPager.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);
        TextView tvChangePlaceTime=(TextView)npDialog.findViewById(R.id.tv_ChangePlaceTime);
        tvChangePlaceTime.setText("Change Place & Time");
        npDialog.show();
    }
    /**
     * Posts the date id, the current user id and update_data 4; a progress dialog stays up until
     * the callback runs.
     */
    public void CancelDateData(final Confirm_dates data, final int position){
        Utils.show_dialog(context);
        Ion.with(context)
                .load(Base_URL.INSERT_CANCEL_DATE_DATA)
                .setBodyParameter("id", data.getId())
                .setBodyParameter("user_id", UserInfo.getID())
                .setBodyParameter("update_data", "4")
                .as(SendReqDateDataMain.class)
                .setCallback(new FutureCallback<SendReqDateDataMain>() {
                    @Override
                    public void onCompleted(Exception e, SendReqDateDataMain result) {
                        Utils.dismiss_dialog();
                        // Success needs no exception, a parsed result and error code "0" in the
                        // first error entry; anything else shows an alert and leaves the item
                        // unchanged.
                        if (e==null){
                            if (result == null || !result.getError()[0].getErrorCode().equals("0")){
                                Utils.dismiss_dialog();
                                MsgUtils.showAlert(context, "Alert", "The date could not be cancelled.");
                                return;
                            }
                            // Sets the local item to the cancelled state so that the full rebind
                            // shows Remove without reloading.
                            data.setUpdate_data("4");
                            notifyDataSetChanged();
                        } else {
                            MsgUtils.showAlert(context, "Alert", "The date could not be cancelled.");
                        }
                    }
                });
    }
    /**
     * Deletes the date request by id and, on success, removes the item at the position captured
     * when the row was bound.
     */
    public void DeleteDateData(final Confirm_dates dates, final int position){
        Utils.show_dialog(context);
        Ion.with(context)
                .load(Base_URL.DELETE_DATE_REQUEST_DATA)
                .setBodyParameter("id", dates.getId())
                .as(SendReqDateDataMain.class)
                .setCallback(new FutureCallback<SendReqDateDataMain>() {
                    @Override
                    public void onCompleted(Exception e, SendReqDateDataMain result) {
                        Utils.dismiss_dialog();
                        if (e==null){

                            if (result == null || !result.getError()[0].getErrorCode().equals("0")){
                                Utils.dismiss_dialog();
                                MsgUtils.showAlert(context, "Alert", "The date could not be removed.");
                                return;
                            }
                            // The position was captured at bind time; the notifyDataSetChanged at
                            // the end rebinds every row, so later clicks capture the shifted
                            // positions.
                            confirm_datesarr.remove(position);
                            notifyItemRemoved(position);
                            notifyItemChanged(position);
                            // The header cache is keyed by position, and positions shift after a
                            // removal, so the cached header for this position and the decoration's
                            // cache are both dropped.
                            StickyHeaderDecoration.mHeaderCache.remove(Integer.valueOf(position));
                            FragmentConfirm.decor.clearHeaderCache();
                            FragmentConfirm.rvConfirm.removeItemDecoration(FragmentPending.decor);
                           // Shares the updated list with the date fragment so that it sees the
                           // removal.
                           DateFragmentMain.conform_datesarr=confirm_datesarr;
                            notifyDataSetChanged();
                        } else {
                            MsgUtils.showAlert(context, "Alert", "The date could not be removed.");
                        }

                    }
                });
    }
}
