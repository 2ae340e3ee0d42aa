/*
 * Shows users who are available for a date, each row with a sticky header of thumb, name and age.
 * "Not interested" removes the row on the spot. "Interested" opens a dialog offering either to
 * suggest a place and time, which is handed to the listener, or "let do it", which posts a request
 * and, on success, prepends a new entry to DateFragmentMain.pending_datesarr and removes the row.
 * Every removal also updates static state in StickyHeaderDecoration, FragmentAvailable and
 * DateFragmentMain so headers and shared lists follow the shrunken list. The row menu reuses the
 * same dialog layout, relabelled for viewing the profile or sending a message.
 */
package com.norroto.boopsappss.fragment_date.adpter;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.Dialog;
import android.app.FragmentManager;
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
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norroto.UserInfo;
import com.norroto.Views.CircleTransform;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.Data;
import com.norroto.boopsappss.fragment_date.AvailableDateModel.SendReqDateModel.SendReqDateDataMain;
import com.norroto.boopsappss.fragment_date.DateFragmentMain;
import com.norroto.boopsappss.fragment_date.FragmentAvailable;
import com.norroto.boopsappss.fragment_date.FragmentPending;
import com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel.Pending_dates;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;
import com.makeramen.roundedimageview.RoundedImageView;

import java.util.ArrayList;

public class mRecyclerviewAvailableAdapter extends RecyclerView.Adapter<mRecyclerviewAvailableAdapter.ViewHolder> implements StickyHeaderAdapter<mRecyclerviewAvailableAdapter.HeaderHolder> {
    /**
     * Backing list, stored by reference with no copy; removals change the caller's list and are
     * published again to DateFragmentMain.dataArrayList.
     */
    ArrayList<Data> dataArrayList;
    private FragmentManager fragmentManager;
    Context context;
    ArrayList<Data> list;
    /**
     * Set to true when the interested, not-interested or let-do-it action is tapped; it is public
     * so other code can read it.
     */
    public boolean isremove;
    /**
     * May be null; every callback checks it before use.
     */
    FragmentAvailable.OnFragmentInteractionListener mlistener;

    /**
     * The context builds the dialogs and the Ion request in getLetsDoItData.
     */
    public mRecyclerviewAvailableAdapter(ArrayList<Data> dataArrayList, Context applicationContext, FragmentAvailable.OnFragmentInteractionListener mlistener) {
        this.dataArrayList = dataArrayList;
        this.context = applicationContext;
        this.mlistener = mlistener;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.dates_available_inflater_view,
                parent, false);
        return new ViewHolder(v);
    }


    @Override
    public void onBindViewHolder(final ViewHolder holder, final int position) {
        // Holders are recycled, so the footer is hidden first; without this, a reused holder from
        // the last row would keep showing it. With 5 rows, only position 4 shows it.
        holder.relative_lastView.setVisibility(View.GONE);
        if (dataArrayList.size() - 1 == position) {
            holder.relative_lastView.setVisibility(View.VISIBLE);
        }

        // availableData belongs to this holder, while the static body is shared by all holders and
        // read straight away for the image load, so it matches this row only during this bind.
        holder.availableData = dataArrayList.get(position);
        ViewHolder.body = dataArrayList.get(position);

        Ion.
                with(holder.img_Availableprofile).

                placeholder(R.drawable.profile_default).
                load(ViewHolder.body.getProfile_pic());

        // getName() must not be null; a name "abc" shows "ABC REQUEST YOU FOR DATE".
        holder.tvAvailableLookingForaDate.setText(holder.availableData.getName().toString().toUpperCase() + " REQUEST YOU FOR DATE");

        // Every listener below captures the position from bind time; it stays correct only while
        // the list has not shifted since the last bind.
        holder.tvAvailableInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ShowDialog(position, holder.availableData);
                isremove = true;
            }
        });

        holder.tvAvailableNotInterested.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                isremove = true;
                // The list shrinks before notifyItemRemoved, because the adapter reads its count
                // from the list.
                dataArrayList.remove(position);
                notifyItemRemoved(position);
                // Header ids equal positions, so after a removal every later header has a new id;
                // the cached header for that position is dropped and the decoration's cache is
                // cleared so headers are rebuilt.
                StickyHeaderDecoration.mHeaderCache.remove(position);
                FragmentAvailable.decor.clearHeaderCache();
                FragmentAvailable.rvAvailable.removeItemDecoration(FragmentPending.decor);
                DateFragmentMain.dataArrayList = dataArrayList;
                // The full rebind refreshes the positions captured by every row's listeners and
                // the position-based header ids.
                notifyDataSetChanged();
            }
        });

        holder.menubtn_Available.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                ShowMenuDialog(position, holder.availableData);
            }
        });
        holder.img_Availableprofile.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (mlistener != null) {
                    // Hands the clicked position and the row user's id to the listener.
                    mlistener.OnAvailabelProfileClick(position, holder.availableData.getUser_id());

                }
            }
        });

        holder.tvadjustfilter.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (mlistener != null) {
                    mlistener.OnFilterClick();

                }

            }
        });

    }


    @Override
    public int getItemCount() {
        return dataArrayList.size();
    }


    @Override
    public long getHeaderId(int position) {
        // Returns the position as the header id, so each row gets its own header; positions 0, 1
        // and 2 get ids 0, 1 and 2.
        return position;
    }

    @Override
    public HeaderHolder onCreateHeaderViewHolder(ViewGroup parent) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.sticky_header, parent, false);
        return new HeaderHolder(view);
    }

    @Override
    public void onBindHeaderViewHolder(HeaderHolder viewholder, int position) {
        // Sets the shared static header for the row being bound; the lines below read it straight
        // away.
        HeaderHolder.header = dataArrayList.get(position);
        Ion.
                with(viewholder.img_thumb_Headerprofile).
                placeholder(R.drawable.profile_default).
                transform(new CircleTransform()).
                load(HeaderHolder.header.getThumb());

        // The request date is cleared on every bind, so a recycled header never shows old text.
        viewholder.tvHeaderRequestDate.setText("");

        // With an age of "24" the header reads "abc , 24" in black; when the age is null or empty
        // the text is left as the recycled holder had it.
        if (HeaderHolder.header.getAge() != null && !HeaderHolder.header.getAge().isEmpty()) {
            viewholder.tvHeaderNameAge.setText(HeaderHolder.header.getName().toString() + " , " + HeaderHolder.header.getAge().toString());

            viewholder.tvHeaderNameAge.setTextColor(Color.parseColor("#000000"));

        }
    }

    public static class HeaderHolder extends RecyclerView.ViewHolder {
        TextView tvHeaderNameAge, tvHeaderRequestDate;
        RoundedImageView img_thumb_Headerprofile;
        /**
         * Static, so it is shared by all header holders and holds the row bound last.
         */
        public static Data header;

        public HeaderHolder(View itemView) {
            super(itemView);
            tvHeaderNameAge = (TextView) itemView.findViewById(R.id.tvHeaderNameAge);
            tvHeaderRequestDate = (TextView) itemView.findViewById(R.id.tvHeaderRequestDate);
            img_thumb_Headerprofile = (RoundedImageView) itemView.findViewById(R.id.img_thumb_Headerprofile);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        TextView tvAvailableLookingForaDate;
        TextView tvAvailableInterested, tvAvailableNotInterested;
        ImageView img_Availableprofile;
        private final ImageView menubtn_Available;
        private final RelativeLayout relative_lastView;
        TextView tvadjustfilter;
        public Data availableData;
        /**
         * Static and shared by all row holders, like HeaderHolder.header.
         */
        public static Data body;

        public ViewHolder(View itemView) {
            super(itemView);
            tvAvailableLookingForaDate = (TextView) itemView.findViewById(R.id.tvAvailableLookingForaDate);
            tvAvailableInterested = (TextView) itemView.findViewById(R.id.tvAvailableInterested);
            tvAvailableNotInterested = (TextView) itemView.findViewById(R.id.tvAvailableNotInterested);
            img_Availableprofile = (ImageView) itemView.findViewById(R.id.img_Availableprofile);
            menubtn_Available = (ImageView) itemView.findViewById(R.id.menubtn_Available);
            relative_lastView = (RelativeLayout) itemView.findViewById(R.id.relative_lastView);
            tvadjustfilter = (TextView) itemView.findViewById(R.id.tvadjustfilter);

        }
    }

    /**
     * Builds a full-width, centered, borderless and undimmed dialog from date_interest_dialog.
     * "Suggest" passes the row's data and position to the listener's OnItemClick; "let do it"
     * starts getLetsDoItData. Both then dismiss the dialog.
     */
    public void ShowDialog(final int position, final Data data) {


        final Data data1=dataArrayList.get(position);
        final Dialog npDialog = new Dialog(context);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        npDialog.setContentView(R.layout.date_interest_dialog);
        npDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        // A dim amount of 0 leaves the screen behind the dialog undarkened.
        npDialog.getWindow().setDimAmount(0.0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView tvSuggest = (TextView) npDialog.findViewById(R.id.tvSuggest);
        tvSuggest.setText("Suggest  Place & Time");

        TextView tvLets_do_it = (TextView) npDialog.findViewById(R.id.tvLets_do_it);
        tvLets_do_it.setText("Let " + data.getName() + " Do it");

        tvSuggest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                if (mlistener != null) {

                    mlistener.OnItemClick(data,position);
                }
                npDialog.dismiss();
            }
        });
        tvLets_do_it.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                isremove = true;
                // The request starts before the dismiss; its own progress dialog shows until the
                // response arrives.
                getLetsDoItData(data,position);

                npDialog.dismiss();
            }

        });

        npDialog.show();
    }

    /**
     * Reuses the layout from ShowDialog with both labels replaced: the first opens the profile
     * through the listener, the second calls replacefragment and stores the row's data in
     * FragmentAvailable.avilabledata.
     */
    public void ShowMenuDialog(final int position, final Data data) {


        final Data data1=dataArrayList.get(position);
        final Dialog npDialog = new Dialog(context);
        npDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);

        npDialog.setContentView(R.layout.date_interest_dialog);
        npDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        npDialog.getWindow().setGravity(Gravity.CENTER);
        npDialog.getWindow().getDecorView().setBackgroundResource(android.R.color.transparent);
        npDialog.getWindow().setDimAmount(0.0f);
        npDialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_HIDDEN);

        TextView tvSuggest = (TextView) npDialog.findViewById(R.id.tvSuggest);
        tvSuggest.setText("View Profile");
        if(tvSuggest.getText().toString().equalsIgnoreCase("View Profile")) {
            tvSuggest.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    if (mlistener != null) {
                        mlistener.OnAvailabelProfileClick(position, data.getUser_id());
                    }
                npDialog.dismiss();
                }
            });

        }

        TextView tvLets_do_it = (TextView) npDialog.findViewById(R.id.tvLets_do_it);
        tvLets_do_it.setText("Send Message");

        if(tvLets_do_it.getText().toString().equalsIgnoreCase("Send Message")) {
            tvLets_do_it.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {


                    if (mlistener != null ) {

                        mlistener. replacefragment(position,data);
                        // The data is stored only when a listener exists, right after
                        // replacefragment has returned.
                        FragmentAvailable.avilabledata=data;

                    }
                    npDialog.dismiss();

                }
            });

        }

        npDialog.show();
    }

    /**
     * Shows a progress dialog and then posts a form to GET_LETS_DO_IT_DATA, with the signed-in
     * user as from_user_id and the row's user as to_user_id. Gson parses the reply into
     * SendReqDateDataMain, and the callback runs once the request completes.
     */
    public void getLetsDoItData(final Data data, final int position) {

        Utils.show_dialog(context);

        Ion
                .with(context)
                .load(Base_URL.GET_LETS_DO_IT_DATA)
                .setBodyParameter("id", "")
                .setBodyParameter("place_name", "")
                .setBodyParameter("place_address", "")
                .setBodyParameter("date_time", "")
                .setBodyParameter("from_user_id", UserInfo.getID())

                .setBodyParameter("to_user_id", data.getUser_id())
                .as(SendReqDateDataMain.class)
                .setCallback(new FutureCallback<SendReqDateDataMain>() {
                    @Override
                    public void onCompleted(Exception e, SendReqDateDataMain result) {
                        // The dismiss runs first, so the progress dialog closes whether the
                        // request failed or succeeded.
                        Utils.dismiss_dialog();
                        // On a network or parse error nothing else happens, and the row stays in
                        // the list.
                        if (e == null) {
                            // Success means the first error entry has code "0"; from that point on
                            // the reply must carry at least one error entry and one data entry.
                            if (result != null && result.getError()[0].getErrorCode().equals("0")) {
                                // Combines the server's id, from_user_id, to_user_id and
                                // request_date with the local row's thumb, picture, name and age
                                // into one pending entry.
                                Pending_dates relevantdates=new Pending_dates();

                                relevantdates.setId(result.getData()[0].getId());
                                relevantdates.setFrom_user_id(result.getData()[0].getFrom_user_id());
                                relevantdates.setUser_id(result.getData()[0].getTo_user_id());
                                relevantdates.setThumb(data.getThumb());
                                relevantdates.setRequest_date(result.getData()[0].getRequest_date());
                                relevantdates.setProfile_pic(data.getProfile_pic());
                                relevantdates.setName(data.getName());
                                relevantdates.setAge(data.getAge());

                                // When the pending list exists, the new entry goes first: a list
                                // of [A, B] becomes [new, A, B].
                                if (DateFragmentMain.pending_datesarr!=null) {
                                    // New request goes to the top of the pending list
                                    ArrayList<Pending_dates> temparr=new ArrayList<Pending_dates>();
                                    temparr.add(relevantdates);
                                    // The copy must come before clear(), which empties the same
                                    // list object the copy reads from.
                                    temparr.addAll(DateFragmentMain.pending_datesarr);
                                    DateFragmentMain.pending_datesarr.clear();
                                    DateFragmentMain.pending_datesarr=temparr;
                                    // Tells the pending tab's adapter to redraw with the new
                                    // entry.
                                    FragmentPending.adpt.notifyDataSetChanged();

                                }
                                else {
                                    Utils.dismiss_dialog();
                                }

                                // Removes the row in the same steps as "not interested", so the
                                // headers and the shared lists stay in step with the list.
                                dataArrayList.remove(position);
                                notifyItemRemoved(position);
                                StickyHeaderDecoration.mHeaderCache.remove(position);
                                FragmentAvailable.decor.clearHeaderCache();
                                FragmentAvailable.rvAvailable.removeItemDecoration(FragmentPending.decor);
                                DateFragmentMain.dataArrayList = dataArrayList;
                                notifyDataSetChanged();
                            }


                        }

                    }


                });

    }


}
