/*
 * Turns a list of ProspectsUser items into rows inflated from item_prospects_user. Each row gets
 * the name text and a picture loaded with Ion behind the default-circle placeholder. Subclasses
 * steer behaviour through three hooks: onUserClick for a row tap, hasMessageButton for showing the
 * message text, and onMessageClick for a tap on it. The base versions do nothing and hide that
 * text.
 */
package com.norroto.boopsappss.fragment_profile.prospects;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.koushikdutta.ion.Ion;
import com.norroto.boopsappss.R;
import com.norroto.boopsappss.fragment_profile.prospects.model.ProspectsUser;

import java.util.List;

/**
 * A list of users, one row each (picture and name). A tap on a row goes to onUserClick; rows show
 * the message button only where hasMessageButton says so.
 */
public class ProspectsUserAdapter<T extends ProspectsUser> extends RecyclerView.Adapter<ProspectsUserAdapter.ViewHolder> {
    /**
     * This is the caller's list itself, not a copy, so after changing it the caller must notify
     * the adapter. A null list shows as zero rows.
     */
    protected final List<T> users;

    public ProspectsUserAdapter(List<T> users) {
        this.users = users;
    }

    protected void onUserClick(int position, T user) {
    }

    protected boolean hasMessageButton() {
        return false;
    }

    protected void onMessageClick(int position, T user) {
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_prospects_user, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, final int position) {
        final T user = users.get(position);
        holder.tvProspectsName.setText(user.getName());
        Ion.with(holder.ivProspectsPic).placeholder(R.drawable.profile_default_circle).load(user.getProfile_pic());
        // Both listeners capture the position and user of this binding. A recycled row gets fresh
        // listeners on its next bind.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onUserClick(position, user);
            }
        });
        // Set on every bind because a recycled row keeps whatever visibility it had for an earlier
        // user.
        holder.tvProspectsMessage.setVisibility(hasMessageButton() ? View.VISIBLE : View.GONE);
        holder.tvProspectsMessage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onMessageClick(position, user);
            }
        });
    }

    @Override
    public int getItemCount() {
        return users == null ? 0 : users.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView ivProspectsPic;
        TextView tvProspectsName, tvProspectsMessage;

        public ViewHolder(View itemView) {
            super(itemView);
            ivProspectsPic = (ImageView) itemView.findViewById(R.id.ivProspectsPic);
            tvProspectsName = (TextView) itemView.findViewById(R.id.tvProspectsName);
            tvProspectsMessage = (TextView) itemView.findViewById(R.id.tvProspectsMessage);
        }
    }
}
