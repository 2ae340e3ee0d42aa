package com.norroto.boopsappss.fragment_date.adpter;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Data;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.SendReqDateModel.SendReqDateDataMain;
import com.norroto.boopsappss.fragment_date.DateFragmentMain;
import com.norroto.boopsappss.fragment_date.FragmentAvailable;
import com.norroto.boopsappss.fragment_date.FragmentPending;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Confirm_dates;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Pending_dates;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

/**
 * Serves two kinds of holder from the same list: ViewHolder for each row body and HeaderHolder for
 * the sticky header the decoration draws above that row.
 */
public class mRecyclerviewPendingAdapter extends RecyclerView.Adapter<mRecyclerviewPendingAdapter.ViewHolder> implements StickyHeaderAdapter<mRecyclerviewPendingAdapter.HeaderHolder> {

    /**
     * The caller's list, changed in place by ConfirmDateRequest, DeleteDateData and InserData;
     * after a successful delete, DateFragmentMain.pending_datesarr refers to this same list
     * object.
     */
    ArrayList<Pending_dates> pending_datesarr;
    /**
     * Used both to build the dialogs and as the context for Ion requests.
     */
    Context context;
    /**
     * May be null; every use below checks it first, so without a listener those taps do nothing.
     */
    FragmentPending.OnFragmentInteractionListener mListener;
    /**
     * Set to true as soon as any delete response arrives, whether it failed or succeeded, and
     * never set back to false in this class.
     */
    public boolean isDelete;

    public mRecyclerviewPendingAdapter(ArrayList<Pending_dates> pending_dates, Context context, FragmentPending.OnFragmentInteractionListener onFragmentInteractionListener) {

        this.pending_datesarr = pending_dates;
        this.context = context;
        this.mListener = onFragmentInteractionListener;
    }

    // Create the view holder and assign views to view holder
    @Override
    public mRecyclerviewPendingAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the view its layout params.
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dates_pending_inflater_view, parent, false);

        ViewHolder vh = new ViewHolder(v);
        return vh;
    }

    // assign data to views in inflater view layout
    @Override
    public void onBindViewHolder(final mRecyclerviewPendingAdapter.ViewHolder holder, final int position) {
        //Handle sticky header
        holder.body = pending_datesarr.get(position);

        // body and PendingData are set to the same element. The click listeners read
        // holder.PendingData when tapped, so they act on whatever row this holder was last bound
        // to.
        holder.PendingData = pending_datesarr.get(position);


        String imageUri = holder.body.getProfile_pic();
        // Ion shows profile_default until the picture at imageUri has loaded.
        Ion.with(holder.img_pendingprofile)
                .placeholder(R.drawable.profile_default)
                .load(imageUri);

        holder.img_pendingprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    // Sends the bind-time position and this row's user_id.
                    mListener.onPendingProfileClick(position, holder.PendingData.getUser_id());
                }
            }
        });

        // The date text is set here when non-empty and set again below with a fallback; the blue
        // color is applied in both cases, unlike location, which turns grey when unset.
        if (holder.body.getDate_time() != null && holder.body.getDate_time().length() > 0) {
            holder.tvPending_date_time.setText(holder.body.getDate_time().toString());
        }
        holder.tvPending_date_time.setTextColor(Color.parseColor("#007aff"));

        if (holder.body.getDate_time() != null && !holder.body.getDate_time().isEmpty()) {
            holder.tvPending_date_time.setText(holder.body.getDate_time().toString());
        } else {
            holder.tvPending_date_time.setText(R.string.dt_time_not_set);
        }

        if (holder.body.getPlace_name() != null && holder.body.getPlace_name().toString().length() > 0) {
            holder.tvPending_location.setText(holder.body.getPlace_name());
            holder.tvPending_location.setTextColor(Color.parseColor("#007aff"));

        } else {
            holder.tvPending_location.setText(R.string.dt_place_not_set);
            holder.tvPending_location.setTextColor(holder.itemView.getResources().getColor(R.color.dt_grey_text));
        }


        // from_user_id must be non-null here. When it differs from user_id the label says the
        // viewer sent the request; when they match, the named user sent it.
        if (!holder.PendingData.getFrom_user_id().equals(holder.PendingData.getUser_id())) {
            holder.tvPendingLookingForaDate.setText("YOU SENT DATE REQUEST TO " + holder.PendingData.getName().toUpperCase());
        } else {
            holder.tvPendingLookingForaDate.setText(holder.PendingData.getName().toUpperCase() + " REQUEST YOU FOR DATE ");
        }

        // A non-null update_data overrides the label above: "1" gives the location text, "2" the
        // date text, "3" both. "by you" is chosen when update_by_user_id matches UserInfo.getID()
        // ignoring case; any other value keeps the earlier label.
        if (holder.PendingData.getUpdate_data() != null) {


            if (holder.PendingData.getUpdate_data().equalsIgnoreCase("1")) {
                if (holder.PendingData.getUpdate_by_user_id() != null && holder.PendingData.getUpdate_by_user_id().equalsIgnoreCase(UserInfo.getID())) {
                    holder.tvPendingLookingForaDate.setText("Location  updated by you");
                } else {
                    holder.tvPendingLookingForaDate.setText("Location  updated by " + holder.PendingData.getName());
                }
            }
            if (holder.PendingData.getUpdate_data().equalsIgnoreCase("2")) {


                if (holder.PendingData.getUpdate_by_user_id() != null && holder.PendingData.getUpdate_by_user_id().equalsIgnoreCase(UserInfo.getID())) {
                    holder.tvPendingLookingForaDate.setText("Date updated by you");
                } else {
                    holder.tvPendingLookingForaDate.setText("Date updated by " + holder.PendingData.getName());
                }

            }
            if (holder.PendingData.getUpdate_data().equalsIgnoreCase("3")) {
                if (holder.PendingData.getUpdate_by_user_id() != null && holder.PendingData.getUpdate_by_user_id().equalsIgnoreCase(UserInfo.getID())) {
                    holder.tvPendingLookingForaDate.setText("Date & Location updated by you");
                } else {
                    holder.tvPendingLookingForaDate.setText("Date & Location updated by " + holder.PendingData.getName());
                }
            }
        }

            if (holder.PendingData.getFrom_user_id().equalsIgnoreCase(UserInfo.getID())) {


                holder.tvPendingEdit.setText("Edit");
            } else {

                holder.tvPendingEdit.setText("I'm interested");
            }




        // The click action is chosen by comparing the label text just set, so changing either
        // label string also changes which action the button runs.
        if (holder.tvPendingEdit.getText().toString().equalsIgnoreCase("I'm interested")) {

            holder.tvPendingEdit.setOnClickListener(new View.OnClickListener() {  // Handle confirm pending date
                @Override
                public void onClick(View arg0) {

                    // The server confirms the request; on success the row moves to the confirmed
                    // list.
                    ConfirmDateRequest(holder.PendingData, position);

                }

            });
//   otherwise handle Edit where the user has created the date request (from user id equals the current user id)
        } else {

                holder.tvPendingEdit.setOnClickListener(new View.OnClickListener() { //Edit date will be called here
                    @Override
                    public void onClick(View arg0) {
                        if (mListener != null) {
                            mListener.onPendingItemClik(holder.PendingData, position);
                        }
                    }
                });
        }

        // Cancel is wired the same way whichever user sent the request.
        holder.tvPendingCancelDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                DeleteDateData(holder.PendingData, position);
            }
        });


        // Tapping the place uses the same callback as Edit, so the listener opens the same edit
        // flow.
        holder.tvPending_location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mListener != null) {
                    mListener.onPendingItemClik(holder.PendingData, position);
                }
            }
        });

        // Tapping the time also goes to onPendingItemClik, like the place and Edit.
        holder.tvPending_date_time.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if (mListener != null) {

                    mListener.onPendingItemClik(holder.PendingData, position);
                }
            }
        });

        holder.img_pending_menu.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                ShowMenuDialog(holder.PendingData, position);

            }
        });

    }

    @Override
    public int getItemCount() {
        // Counts rows straight from the shared list, so it reflects removals as soon as they are
        // made.
        return pending_datesarr.size();
    }

    // Return the header ID for a particular item in the list
    @Override
    public long getHeaderId(int position) {
        // Each position is its own header ID, so no two rows share a header. IDs shift when a row
        // is removed, which is why both removal paths clear the header cache.
        return position;
    }

    // Return a new HeaderViewHolder for Pending_date.
    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.sticky_header, parent, false);
        return new HeaderHolder(view);
    }

    // Bind the data for Pending_date in the view holder
    @Override
    public void onBindHeaderViewHolder(HeaderHolder holder, final int position) {

        // The header reads the same list element as the row at that position.
        holder.header = pending_datesarr.get(position);

        String Thumb_image = holder.header.getThumb();
        // The thumbnail is cropped to a circle, with profile_default shown until it loads.
        Ion.with(holder.img_thumb_Headerprofile)
                .placeholder(R.drawable.profile_default)
                .transform(new CircleTransform())
                .load(Thumb_image);

        holder.tvHeaderRequestDate.setText(holder.header.getRequest_date());

        // When age is null or empty this view is not touched, so it keeps whatever text and color
        // it already had.
        if (holder.header.getAge() != null && holder.header.getAge().toString().length() > 0) {
            holder.tvHeaderNameAge.setText(holder.header.getName() + " , " + holder.header.getAge());
            holder.tvHeaderNameAge.setTextColor(Color.parseColor("#000000"));
        }

    }

    // How the data show in the layout
    public static class ViewHolder extends RecyclerView.ViewHolder {
        static Pending_dates body;
        ImageView img_pendingprofile;
        public static TextView tvPendingRequestDate;
        /** This row's own place and time. */
        public TextView tvPending_date_time, tvPending_location;
        RoundedImageView img_thumb_pendingeprofile;
        public static TextView tvPendingNameAge;
        public TextView tvPendingLookingForaDate;
        private final TextView tvPendingEdit;
        ImageView img_pending_menu;
        /**
         * Filled on each bind and read by the click listeners when a tap happens.
         */
        public Pending_dates PendingData;
        private final TextView tvPendingCancelDate;

        /**
         * Views are looked up once per holder, so binding does not repeat findViewById on every
         * scroll.
         */
        public ViewHolder(View itemView) {
            super(itemView);

            tvPendingLookingForaDate = (TextView) itemView.findViewById(R.id.tvPendingLookingForaDate);
            tvPending_date_time = (TextView) itemView.findViewById(R.id.tvPending_date_time);
            tvPending_location = (TextView) itemView.findViewById(R.id.tvPending_location);

            img_pendingprofile = (ImageView) itemView.findViewById(R.id.img_pendingprofile);

            img_pending_menu = (ImageView) itemView.findViewById(R.id.img_pending_menu);
            tvPendingEdit = (TextView) itemView.findViewById(R.id.tvPendingEdit);
            tvPendingCancelDate = (TextView) itemView.findViewById(R.id.tvPendingCancelDate);
        }
    }

    // How the data show in  header  layout
    public static class HeaderHolder extends RecyclerView.ViewHolder {
        public Pending_dates header;
        RoundedImageView img_thumb_Headerprofile;
        TextView tvHeaderNameAge;
        TextView tvHeaderRequestDate;


        /**
         * Caches the header's three views once, for onBindHeaderViewHolder to fill.
         */
        public HeaderHolder(View itemView) {
            super(itemView);
            tvHeaderNameAge = (TextView) itemView.findViewById(R.id.tvHeaderNameAge);
            tvHeaderRequestDate = (TextView) itemView.findViewById(R.id.tvHeaderRequestDate);

            img_thumb_Headerprofile = (RoundedImageView) itemView.findViewById(R.id.img_thumb_Headerprofile);
        }
    }

    /**
     * Builds an untitled, transparent, undimmed dialog offering a suggestion option and an option
     * naming the other user.
     */
    public void ShowDialog(final Pending_dates data) {

        final Dialog npDialog = new Dialog(context);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.date_interest_dialog);
        // The dialog spans the full width and is only as tall as its content.
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // A dim amount of 0.0f leaves the screen behind the dialog undarkened.
        npDialog.getWindow().setDimAmount(0.0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView tvSuggest = (TextView) npDialog.findViewById(R.id.tvSuggest);
        tvSuggest.setText("Suggest  Place & Time");

        TextView tvLets_do_it = (TextView) npDialog.findViewById(R.id.tvLets_do_it);
        tvLets_do_it.setText("Let " + data.getName() + " Do it");

        tvSuggest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                // The dialog closes only when a listener is set; otherwise the tap leaves it open.
                if (mListener != null) {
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
     * Opens the row's action menu with the same window setup as ShowDialog. Each option calls the
     * listener when there is one, then closes the dialog.
     */
    public void ShowMenuDialog(final Pending_dates pending_dates, final int position) {

        final Dialog npDialog = new Dialog(context);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        npDialog.setContentView(R.layout.menu_dialog_confirm);
        npDialog.getWindow().setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0.0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        final TextView tv_ChangePlace = (TextView) npDialog.findViewById(R.id.tv_ChangePlaceTime);
        tv_ChangePlace.setText("Change Place & Time");

        tv_ChangePlace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if (mListener != null) {

                    // Change Place & Time uses the same callback as the row's Edit button.
                    mListener.onPendingItemClik(pending_dates, position);
                }
                npDialog.dismiss();
            }
        });

        View tvViewProfile = npDialog.findViewById(R.id.tv_ViewProfile);

        tvViewProfile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {


                if (mListener != null) {
                    // Opens the other user's profile, passing the position captured at bind time.
                    mListener.onPendingProfileClick(position, pending_dates.getUser_id());
                }
                npDialog.dismiss();
            }
        });
        final View tvSendMessage = npDialog.findViewById(R.id.tv_SendMessage);
        tvSendMessage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {


                if (mListener != null) {
                    mListener.replacefragment(position, pending_dates);
                    // The static FragmentPending.pending_dates is set after replacefragment
                    // returns, so code that runs inside that call still sees the previous value.
                    FragmentPending.pending_dates = pending_dates;


                }
                npDialog.dismiss();

                npDialog.dismiss();
            }
        });
        final View tvBlockUser = npDialog.findViewById(R.id.tv_BlockUser);
        tvBlockUser.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                // Only closes the dialog.
                npDialog.dismiss();
            }
        });

        npDialog.show();
    }


    /**
     * Posts the row id to the confirm endpoint. The progress dialog stays up until the callback
     * runs.
     */
    public void ConfirmDateRequest(final Pending_dates pending_dates, final int position) {

        Utils.show_dialog(context);
        Ion.with(context).load(Base_URL.INSERT_CONFIRM_DATE_REQUEST_DATA)
                .setBodyParameter("id", pending_dates.getId())
                .as(SendReqDateDataMain.class)
                .setCallback(new FutureCallback<SendReqDateDataMain>() {

                    @Override
                    public void onCompleted(final Exception e, SendReqDateDataMain result) {

                        // Dismissed first, so the progress dialog closes whether the request fails
                        // or succeeds.
                        Utils.dismiss_dialog();

                        if (e == null) {

                            // Success requires a non-null result and a first error entry with code
                            // "0", so getError() must hold at least one entry. Any other code
                            // keeps the row; an exception does nothing further.
                            if (result != null && result.getError()[0].getErrorCode().equals("0")) {
                                // Nine fields are copied into a new Confirm_dates; fields of
                                // Pending_dates not listed here are not carried over.
                                Confirm_dates confirm_dates = new Confirm_dates();
                                confirm_dates.setId(pending_dates.getId());
                                confirm_dates.setUser_id(pending_dates.getUser_id());
                                confirm_dates.setThumb(pending_dates.getThumb());
                                confirm_dates.setRequest_date(pending_dates.getRequest_date());
                                confirm_dates.setProfile_pic(pending_dates.getProfile_pic());
                                confirm_dates.setName(pending_dates.getName());
                                confirm_dates.setAge(pending_dates.getAge());
                                confirm_dates.setDate_time(pending_dates.getDate_time());
                                confirm_dates.setPlace_name(pending_dates.getPlace_name());

                                // The copy is added only when the confirmed list exists; otherwise
                                // it is dropped, but the row is still removed below.
                                if (DateFragmentMain.conform_datesarr != null) {
                                    DateFragmentMain.conform_datesarr.add(confirm_dates);

                                }
                                // The row's place now, not the one captured when it was bound.
                                int at = pending_datesarr.indexOf(pending_dates);
                                // Example: with rows [A, B, C], confirming B gives at = 1, and C
                                // moves from position 2 to 1.
                                pending_datesarr.remove(at);
                                notifyItemRemoved(at);
                                // Header IDs equal positions, so cached headers no longer match
                                // after a removal. notifyDataSetChanged then rebinds the rows, so
                                // their listeners capture the new positions.
                                FragmentPending.decor.clearHeaderCache();
                                notifyDataSetChanged();
                            } else {
                                Utils.dismiss_dialog();
                            }
                        }
                    }
                });
    }


    /**
     * Posts the row id to the delete endpoint. On success, the other user goes back to the front
     * of the available list and the row leaves this one.
     */
    public void DeleteDateData(final Pending_dates pending_dates, final int position) {

        Utils.show_dialog(context);

        Ion.with(context).load(Base_URL.DELETE_DATE_REQUEST_DATA)
                .setBodyParameter("id", pending_dates.getId())
                .as(SendReqDateDataMain.class).setCallback(new FutureCallback<SendReqDateDataMain>() {
            @Override
            public void onCompleted(Exception e, SendReqDateDataMain result) {

                // Set before the error checks, so a failed request also marks isDelete.
                isDelete = true;

                Utils.dismiss_dialog();
                if (e == null) {
                    if (result != null && result.getError()[0].getErrorCode().equals("0")) {

                        // Only user id, age, thumb, picture and name are copied; the date, place
                        // and request fields are not.
                        Data data = new Data();
                        data.setUser_id(pending_dates.getUser_id());
                        data.setAge(pending_dates.getAge());
                        data.setThumb(pending_dates.getThumb());
                        data.setProfile_pic(pending_dates.getProfile_pic());
                        data.setName(pending_dates.getName());

                        if (DateFragmentMain.dataArrayList != null) {

                            // The new entry goes first: for an available list [X, Y], mdata
                            // becomes [new, X, Y]. The old list object is then emptied and the
                            // static field points at mdata.
                            ArrayList<Data> mdata = new ArrayList<>();
                            mdata.add(data);
                            mdata.addAll(DateFragmentMain.dataArrayList);
                            DateFragmentMain.dataArrayList.clear();
                            DateFragmentMain.dataArrayList = mdata;
                            FragmentAvailable.adapter.notifyDataSetChanged();
                        } else {
                            // When there is no available list, nothing is added, but the row is
                            // still removed below.
                            Utils.dismiss_dialog();
                        }

                        // The row's place now, not the one captured when it was bound.
                        int at = pending_datesarr.indexOf(pending_dates);
                        pending_datesarr.remove(at);
                        notifyItemRemoved(at);

                        // Headers are keyed by position (see getHeaderId), so every row after the
                        // removed one shifts by one. The cached header for that position and the
                        // decoration's cache are cleared.
                        StickyHeaderDecoration.mHeaderCache.remove(at);
                        FragmentPending.decor.clearHeaderCache();

                        // DateFragmentMain now holds this adapter's list object, so later changes
                        // here are visible there.
                        DateFragmentMain.pending_datesarr = pending_datesarr;

                        // Full rebind after the removal, so every remaining row's listeners
                        // capture its new position.
                        notifyDataSetChanged();
                    }
                }
            }
        });
    }




    /**
     * Appends at the end and rebinds every row, which also gives the new row its own header.
     */
    public void InserData(Pending_dates item) {
        pending_datesarr.add(item);
        notifyDataSetChanged();
    }


}
