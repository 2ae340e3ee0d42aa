package com.norroto.boopsappss.fregment_search.SearchDataModel;

import com.norroto.boopsappss.fragment_profile.prospects.model.ProspectsUser;

/**
 * One user found by get_search_user_data.
 */
public class Data extends ProspectsUser {
}
