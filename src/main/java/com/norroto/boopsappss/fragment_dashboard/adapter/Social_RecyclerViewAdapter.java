/*
 * Lists a user's social accounts as rows, each with an icon and a handle. keyList and mValue are
 * parallel lists indexed by row position: keyList holds the network name and mValue holds the
 * handle. The map's size sets the row count and its keys gate which rows are filled. Tapping a row
 * opens the profile URL for facebook, twitter or instagram.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.norroto.boopsappss.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class Social_RecyclerViewAdapter extends RecyclerView.Adapter<Social_RecyclerViewAdapter.ViewHolder> {

    List<String> mKey = new ArrayList<>();
    List<String> mValue = new ArrayList<>();
    HashMap<String, String> mapList;
    String key, value;
    Context context;
    List<String> keyList;
    private HashMap<String, String> stringMap;

    /**
     * keyList and mValue must each have at least as many entries as the map, since rows index into
     * them by position.
     */
    public Social_RecyclerViewAdapter(Context context, HashMap<String, String> socialList, List<String> keyList, List<String> mValue) {
        this.mapList = socialList;
        this.context = context;
        this.keyList = keyList;
        this.mValue = mValue;
    }

    @Override
    public Social_RecyclerViewAdapter.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.social_item, parent, false);
        return new Social_RecyclerViewAdapter.ViewHolder(view);
    }


    @Override
    public void onBindViewHolder(final Social_RecyclerViewAdapter.ViewHolder holder, final int position) {
        String value = mapList.get(position);
        // A row is filled only if its key is in the map; otherwise its text and icon are left as
        // they are.
        if (mapList.containsKey(keyList.get(position).toString())) {
            holder.tv1.setText(mValue.get(position));
            // The key is used as a drawable name. For example, "facebook" resolves to
            // R.drawable.facebook, and getIdentifier returns 0 when no drawable has that name.
            int id = context.getResources().getIdentifier(keyList.get(position).toString(), "drawable", context.getPackageName());
            holder.Img_Social.setImageResource(id);
        }

        holder.mview.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (keyList.get(position).toString().equalsIgnoreCase("facebook")) {
                    Intent fbIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://facebook.com/" + mValue.get(position)));
                    holder.mview.getContext().startActivity(fbIntent);

                } else if (keyList.get(position).toString().equalsIgnoreCase("twitter")) {
                    Intent twintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://twitter.com/" + mValue.get(position)));
                    holder.mview.getContext().startActivity(twintent);
                } else if (keyList.get(position).toString().equalsIgnoreCase("instagram")) {
                    Intent instagramintent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://instagram.com/" + mValue.get(position)));
                    holder.mview.getContext().startActivity(instagramintent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        // The row count comes from the map, not from keyList or mValue.
        return mapList.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {
        private final TextView tv1;
        public View mview;
        ImageView Img_Social;

        public ViewHolder(View view) {
            super(view);
            mview = view;
            tv1 = (TextView) mview.findViewById(R.id.tv1);
            Img_Social = (ImageView) mview.findViewById(R.id.Img_Social);
        }
    }
}
