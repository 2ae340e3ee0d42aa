/*
 * Adds no behaviour to ProspectsUserAdapter: it fixes the item type to Blocked and passes the list
 * straight to the superclass constructor.
 */
package com.norroto.boopsappss.fragment_profile.adapter;

import com.norroto.boopsappss.fragment_profile.prospects.ProspectsUserAdapter;
import com.norroto.boopsappss.fragment_profile.prospects.model.Blocked;

import java.util.ArrayList;

public class BlockedUserRecycleviewAdapter extends ProspectsUserAdapter<Blocked> {

    public BlockedUserRecycleviewAdapter(ArrayList<Blocked> blockedList) {
        super(blockedList);
    }
}
