/*
 * Shows the user's chat list, fetched from the server with Ion and kept in step with a copy in the
 * local database. The list loads when the view is created and on each resume; after that a Handler
 * polls the server every two seconds until the fragment pauses. Each response is merged with the
 * cached rows: when the order matches, only changed rows are updated; when it differs, the whole
 * list is replaced; on failure the database copy is used. Tapping a row clears its unread count
 * and, through MassageInterface, asks the parent MassageMainFragment to open the conversation.
 */
package com.norroto.boopsappss.fragment_msg;

import com.norroto.boopsappss.webServices.Base_URL;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.ContextMenu;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.norroto.Database.BoopsAppHandler;
import com.norroto.UserInfo;
import com.norroto.Views.CircularTextView;
import com.norroto.Views.DividerItemDecoration;
import com.norroto.Views.RecyclerViewEmptySupport;
import com.norroto.boopsappss.App;
import com.norroto.boopsappss.MainActivity;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_dashboard.Dashboard_settings_details_Activity;
import com.norroto.boopsappss.fragment_msg.get_chatting_list.GetChattingListData;
import com.norroto.boopsappss.fragment_msg.get_chatting_list.GetChattingListMain;
import com.norroto.boopsappss.utilities.DateCal;
import com.norroto.boopsappss.utilities.Utils;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class MassageFragment extends Fragment implements MassageInterface{
    RecyclerViewEmptySupport friendlistRecyclerview;
    private View view;
    private LinearLayoutManager mLinearLayoutManager;
    private FriendListAdapter adapter;
    TextView tvHeder;
    ImageView ivBack, ivMenu;
    private FragmentManager fmanager;
    private FragmentTransaction trans;
    /**
     * These are static, so every instance shares one poller; StartHandler on any instance cancels
     * the runnable queued by the previous one before making its own.
     */
    private static Handler handlerChattinglist;
    private static Runnable runnableChattinglist;
    String to_id;
    private String avatar;
    GetChattingListData mFriend;
    private ProgressDialog mProg;
    int index = 0;
    public FriendListAdapter friendlistadapter;
    public BoopsAppHandler BoopsApp_DataBase;
    /**
     * Set when a row is tapped; while it is true, stopHandler leaves the poll queued after
     * onPause, so polling goes on while the conversation is open.
     */
    public static boolean refreshMsg;
    public static Context mContext;
    private AdRequest adRequest;
    private AdView admobView1;
    private ArrayList<GetChattingListData> getChattingListDatas;
    MassageInterface massageInterface;
    private View prog;

    /**
     * columnCount is not stored, and the arguments bundle stays empty.
     */
    public static MassageFragment newInstance(int columnCount) {
        MassageFragment fragment = new MassageFragment();
        Bundle args = new Bundle();
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        view = inflater.inflate(R.layout.fragment_massage, container, false);

        // These are the parent's static header views, so MassageMainFragment must have created its
        // view before this runs.
        MassageMainFragment.ivMenu.setImageResource(R.drawable.ic_menu);
        MassageMainFragment.tvHeder.setText("MESSAGES");
        MassageMainFragment.tv_status.setVisibility(View.GONE);

        MainActivity.setSelectedItem(MainActivity.ivMassage);

        BoopsApp_DataBase = new BoopsAppHandler(getActivity());
        friendlistRecyclerview = (RecyclerViewEmptySupport) view.findViewById(R.id.rvFriendList);
        registerForContextMenu(friendlistRecyclerview);
        final LinearLayoutManager manager = new LinearLayoutManager(getActivity());
        friendlistRecyclerview.addItemDecoration(new DividerItemDecoration(getActivity(), DividerItemDecoration.VERTICAL_LIST));
        friendlistRecyclerview.setLayoutManager(manager);
        friendlistRecyclerview.setHasFixedSize(true);
        friendlistRecyclerview.setEmptyView(view.findViewById(R.id.emptyChat));

        // This is the first load; onResume, which follows, loads again and starts polling.
        getFriendList();
        return view;
    }

    public void ShowBannerAD() {
        // Needs the inflated view, so it only works after onCreateView; onResume calls it for
        // non-premium users.
        admobView1 = (AdView) view.findViewById(R.id.adView1);
        adRequest = new AdRequest.Builder().build();
        admobView1.loadAd(adRequest);

    }

    /**
     * Passed as is to each adapter that setData creates.
     */
    Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener;

    /**
     * Creates the list adapter only if the list has none yet.
     */
    private void setData(ArrayList<GetChattingListData> arr, MassageInterface massageInterface) {
        // Later calls leave the existing adapter and its list alone, so new data must reach the
        // screen through addListInAdapter or addItemInAdapter.
        if (friendlistRecyclerview == null || friendlistRecyclerview.getAdapter() == null) {
            friendlistadapter = new FriendListAdapter(arr, massageInterface, mListener);
            friendlistRecyclerview.setAdapter(friendlistadapter);
        }
    }

    private void getFriendList() {
        // showRefreshProgress is a one-shot flag: it is cleared here, so only the next call shows
        // the dialog.
        if (MassageMainFragment.showRefreshProgress) {
            MassageMainFragment.showRefreshProgress = false;
            Utils.show_dialog(getActivity());
        }


        Ion.with(App.getContext())
                .load(Base_URL.GET_CHATTING_USER_LIST)
                .setBodyParameter("user_id", UserInfo.getID())
                .as(GetChattingListMain.class)
                .setCallback(new FutureCallback<GetChattingListMain>() {
                    @Override
                    public void onCompleted(Exception e, GetChattingListMain result) {
                        // Dismissed first, whatever the outcome of the request.
                        Utils.dismiss_dialog();
                        if (e == null && result != null) {
                            // Only the first error entry is read; any code other than "0" counts
                            // as failure and falls back to the database copy.
                            if (!result.getError()[0].getErrorCode().equals("0")) {
                                if (BoopsApp_DataBase.GetChattingListDataFromDb() != null && !BoopsApp_DataBase.GetChattingListDataFromDb().isEmpty()) {
                                    // setData does nothing once an adapter exists, so after a
                                    // failed poll the visible list stays as it was; only a first
                                    // load builds it from the cache.
                                    setData(getChattingListDatas, MassageFragment.this);
                                } else {
                                    getChattingListDatas = BoopsApp_DataBase.GetChattingListDataFromDb();
                                    setData(getChattingListDatas, MassageFragment.this);
                                }
                            } else if (result.getError()[0].getErrorCode().equals("0")) {
                                if (result.getData() != null) {
                                    // The cache is compared with the server list position by
                                    // position. For example, with cache [A unread 0, B unread 0],
                                    // a server list [A 0, B 2, C] updates index 1 and appends C at
                                    // index 2, while a server list [B, A] replaces everything at
                                    // index 0.
                                    if (BoopsApp_DataBase.GetChattingListDataFromDb() != null && BoopsApp_DataBase.GetChattingListDataFromDb().size() > 0) {
                                        getChattingListDatas = BoopsApp_DataBase.GetChattingListDataFromDb();
                                        for (int i = 0; i < result.getData().size(); i++) {
                                            if (i < getChattingListDatas.size()) {
                                                // A different user at the same index means the order
                                                // changed, so the whole server list replaces the
                                                // database and adapter contents.
                                                if (!result.getData().get(i).getUser_id().equals(getChattingListDatas.get(i).getUser_id())) {
                                                    BoopsApp_DataBase.addChatingListDataInDB(result.getData(), true);
                                                    getChattingListDatas = BoopsApp_DataBase.GetChattingListDataFromDb();
                                                    friendlistadapter.addListInAdapter(result.getData());
                                                    // Ends the callback; the remaining rows are already
                                                    // covered by the full replacement.
                                                    return;
                                                } else {
                                                    // Message and unread are checked separately, so a
                                                    // row where both changed is written and notified
                                                    // twice.
                                                    if (!result.getData().get(i).getMessage().equals(getChattingListDatas.get(i).getMessage())) {
                                                        addOrUpdateInDbAndAdapter(result.getData().get(i), i, false);
                                                    }
                                                    if (!result.getData().get(i).getUnread().equals(getChattingListDatas.get(i).getUnread())) {
                                                        addOrUpdateInDbAndAdapter(result.getData().get(i), i, false);

                                                    }
                                                }
                                            } else {
                                                // Server rows past the end of the cache are added.
                                                // Cached rows beyond the server list's length stay,
                                                // because the loop only walks the server rows.
                                                addOrUpdateInDbAndAdapter(result.getData().get(i), i, true);
                                            }
                                        }
                                    } else {
                                        // When the cache is empty, the server list is stored and
                                        // the adapter is built from what the database returns.
                                        BoopsApp_DataBase.addChatingListDataInDB(result.getData(), true);
                                        getChattingListDatas = BoopsApp_DataBase.GetChattingListDataFromDb();
                                        setData(getChattingListDatas, MassageFragment.this);
                                    }
                                }

                            }
                        } else if (BoopsApp_DataBase.GetChattingListDataFromDb() != null && !BoopsApp_DataBase.GetChattingListDataFromDb().isEmpty()) {
                            // A failed request or a null result takes the same database fallback
                            // as a server error code.
                            setData(getChattingListDatas, MassageFragment.this);
                        } else {
                            getChattingListDatas = BoopsApp_DataBase.GetChattingListDataFromDb();
                            setData(getChattingListDatas, MassageFragment.this);
                        }
                    }
                });


    }

    ///////////////////////// via interface //////////////////////////////////////////'

    @Override
    public void ConvercationOpen(String user_id, String thumb, String name, String gender) {
        ((MassageMainFragment) getParentFragment()).addFragment(ConversionFragment.getInstance(user_id, thumb, name, gender),
                ConversionFragment.class.getSimpleName());

    }

    ///////////////// via interface end /////////////////
    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        // Clearing before super removes any items already in this menu, so this fragment adds none
        // of its own.
        menu.clear();

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Every item is reported as handled by returning true, whatever its id.
        item.getItemId();

        return true;
    }

    public void onClick(View view) {
        // Expects the clicked view's tag to hold its ViewHolder; the layout position is only
        // logged.
        RecyclerView.ViewHolder viewholder = (RecyclerView.ViewHolder) view.getTag();
        int position = viewholder.getLayoutPosition();

        Log.d("testing ", "pos" + position);
    }

    /**
     * Attaches the long-pressed child's adapter position and item id to the context menu info, so
     * a menu handler can tell which row was chosen.
     */
    public class ContextMenuRecyclerView extends RecyclerView {

        private RecyclerViewContextMenuInfo mContextMenuInfo;

        public ContextMenuRecyclerView(Context context) {
            super(context);
        }

        @Override
        protected ContextMenu.ContextMenuInfo getContextMenuInfo() {
            return mContextMenuInfo;
        }

        @Override
        public boolean showContextMenuForChild(View originalView) {
            // A negative position means the view is not a bound adapter item, so no menu is shown
            // and false is returned.
            final int longPressPosition = getChildPosition(originalView);
            if (longPressPosition >= 0) {
                final long longPressId = getAdapter().getItemId(longPressPosition);
                // Stored before calling super, because the menu info is read back through
                // getContextMenuInfo while the menu is built.
                mContextMenuInfo = new RecyclerViewContextMenuInfo(longPressPosition, longPressId);
                return super.showContextMenuForChild(originalView);

            }
            return false;
        }

        public class RecyclerViewContextMenuInfo implements ContextMenu.ContextMenuInfo {
            public final int position;
            public final long id;

            public RecyclerViewContextMenuInfo(int position, long id) {
                this.position = position;
                this.id = id;
            }
        }
    }

    /**
     * Holds the chat rows in the list object passed in, not a copy; the fragment changes it
     * through addItemInAdapter and addListInAdapter.
     */
    private class FriendListAdapter extends RecyclerView.Adapter<FriendListAdapter.FriendListHolder> {
        private static final int PENDING_REMOVAL_TIMEOUT = 3000; // 3sec
        private ArrayList<GetChattingListData> arrlistgetchattinglist;
        boolean undoOn = true;
        HashMap<GetChattingListData, Runnable> pendingRunnables = new HashMap<>();
        private Handler handler = new Handler();
        MassageInterface massageInterface;
        List<GetChattingListData> itemsPendingRemoval;
        int lastInsertedIndex;
        Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener;
        private GetChattingListData mFriend;
        private int clr;

        /**
         * data must not be null, since its size is read right away; for an empty list
         * lastInsertedIndex becomes -1.
         */
        public FriendListAdapter(ArrayList<GetChattingListData> data, MassageInterface massageInterface, Dashboard_settings_details_Activity.OnFragmentInteractionListener mListener) {
            arrlistgetchattinglist = data;
            this.massageInterface = massageInterface;
            itemsPendingRemoval = new ArrayList<>();
            lastInsertedIndex = arrlistgetchattinglist.size() - 1;
            this.mListener = mListener;
        }

        @Override
        public FriendListHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_friendlist, parent, false);
            return new FriendListHolder(view);
        }

        @Override
        public void onBindViewHolder(final FriendListHolder holder, final int position) {

            // mFriend is a single field reused by every bind, so it holds only the row bound most
            // recently.
            mFriend = arrlistgetchattinglist.get(position);
            holder.txtName.setText(mFriend.getName());
            Glide.with(App.getContext()).load(mFriend.getThumb()).
                    placeholder(R.drawable.profile_default).into(holder.ivProf);

            // the last message is only shown while the premium date has not passed
            Date date = DateCal.getDateFromString1(UserInfo.getPremiumdate());
            // The times are compared in milliseconds: a premium date one day before now gives the
            // smaller time, so the last message is hidden.
            CurrentDate = new Date();
            if (date.getTime() < CurrentDate.getTime()) {
                holder.tvlastMsg.setVisibility(View.GONE);
            } else {
                holder.tvlastMsg.setVisibility(View.VISIBLE);
            }
            holder.tvDate.setText(mFriend.getDate());
            holder.tvlastMsg.setText(mFriend.getMessage());
            // An unread count of "0" hides the badge and clears its text; any other string, such
            // as "3", is shown as it is.
            if (mFriend.getUnread().equalsIgnoreCase("0")) {
                holder.badge.setText("");
                holder.badge.setVisibility(View.GONE);
            } else {
                holder.badge.setText(mFriend.getUnread());
                holder.badge.setVisibility(View.VISIBLE);
            }


            // The listener uses the position captured when the row was bound.
            holder.mainView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    refreshMsg = true;

                    Log.e("unread before", arrlistgetchattinglist.get(position).getUnread() + "");
                    // The count is cleared in the shared list first, so the database write and the
                    // rebind below both see "0".
                    arrlistgetchattinglist.get(position).setUnread("0");
                    Log.e("unread after", arrlistgetchattinglist.get(position).getUnread() + "");
                    // Writes the row back with add false and notifies this position; the badge is
                    // hidden at once rather than waiting for the rebind.
                    addOrUpdateInDbAndAdapter(arrlistgetchattinglist.get(position), position, false);
                    notifyItemChanged(position);
                    holder.badge.setVisibility(View.GONE);
                    // Goes through the interface, which this fragment implements by asking its
                    // parent to show the conversation.
                    massageInterface.ConvercationOpen(arrlistgetchattinglist.get(position).getUser_id(),
                            arrlistgetchattinglist.get(position).getThumb(),
                            arrlistgetchattinglist.get(position).getName(),
                            arrlistgetchattinglist.get(position).getGender());
                }
            });
        }


        private Date CurrentDate;


        public class FriendListHolder extends RecyclerView.ViewHolder {

            public TextView txtName;
            public ImageView ivProf;
            public TextView tvDate;
            public TextView tvlastMsg;
            public ImageView ivStatus;
            private final CircularTextView badge;
            private final View mainView;


            public FriendListHolder(View view) {
                super(view);

                txtName = (TextView) view.findViewById(R.id.txtNameFriendListItem);
                ivProf = (ImageView) view.findViewById(R.id.ivFriendListItem);
                mainView = view.findViewById(R.id.li_main_item);
                tvDate = (TextView) view.findViewById(R.id.tvDate);
                badge = (CircularTextView) view.findViewById(R.id.badge_friend);
                badge.setStrokeWidth(1);
                badge.setSolidColor();

                tvlastMsg = (TextView) view.findViewById(R.id.tvlastMsg);


            }
        }

        public void removeItem(int position) {
            arrlistgetchattinglist.remove(position);
            notifyItemRemoved(position);

        }

        public void addItem(int position, GetChattingListData item) {
            arrlistgetchattinglist.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * Replaces the row when the position is in range, otherwise appends at the end: with 3
         * rows, position 5 lands at index 3, not 5.
         */
        public void addItemInAdapter(int position, GetChattingListData item) {

            if (position < arrlistgetchattinglist.size()) {
                arrlistgetchattinglist.set(position, item);
                notifyItemChanged(position);
            } else {
                arrlistgetchattinglist.add(item);
                notifyItemInserted(arrlistgetchattinglist.size() - 1);
            }

        }

        @Override
        public int getItemCount() {
            return arrlistgetchattinglist.size();
        }

        /**
         * clear empties the old list object itself, so any other reference to that list also sees
         * it empty, and then the adapter switches to the new list.
         */
        public void addListInAdapter(ArrayList<GetChattingListData> data) {

            arrlistgetchattinglist.clear();
            arrlistgetchattinglist = data;
            notifyDataSetChanged();
        }
    }

    /**
     * Passes add to the database write, then sets or appends the row in the adapter and notifies
     * that position once more through the RecyclerView's adapter.
     */
    public void addOrUpdateInDbAndAdapter(GetChattingListData data, int position, boolean add) {

        BoopsApp_DataBase.addOrUpdateChatingDataInDB(data, add);

        friendlistadapter.addItemInAdapter(position, data);

        friendlistRecyclerview.getAdapter().notifyItemChanged(position);

    }


    @Override
    public void onResume() {
        super.onResume();
        // Non-premium users get the banner on every resume.
        if (!MainActivity.isPremium()) {
            ShowBannerAD();
        }
        // With a cached list, the adapter is built straight from the database without a request;
        // otherwise a fetch runs first. Both paths start polling, and the first poll comes 500 ms
        // later.
        if (BoopsApp_DataBase.GetChattingListDataFromDb() != null && !BoopsApp_DataBase.GetChattingListDataFromDb().isEmpty()) {
            setData(BoopsApp_DataBase.GetChattingListDataFromDb(), this);
            StartHandler();
        } else {
            getFriendList();
            StartHandler();
        }
    }

    public void stopHandler() {
        if (handlerChattinglist != null) {
            // While refreshMsg is true, the queued poll is kept and goes on firing after pause.
            if (!refreshMsg) {
                handlerChattinglist.removeCallbacks(runnableChattinglist);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        stopHandler();
    }

    // polls the chat list every two seconds
    private void StartHandler() {


        // Cancels the runnable held in the shared field first, so repeated resumes do not stack
        // polling loops.
        if (handlerChattinglist != null) {
            handlerChattinglist.removeCallbacks(runnableChattinglist);
        }
        handlerChattinglist = new Handler();
        runnableChattinglist = new Runnable() {
            public void run() {
                getFriendList();
                // Reposts itself right after starting a fetch without waiting for the response, so
                // slow requests can overlap.
                handlerChattinglist.postDelayed(this, 2000);
            }
        };
        // The first poll comes after 500 ms, then one every 2000 ms.
        handlerChattinglist.postDelayed(runnableChattinglist, 500);
    }
}
