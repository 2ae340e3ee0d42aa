/*
 * Passed-list entry: only its type differs from ProspectsUser, and it adds no fields.
 */
package com.norroto.boopsappss.fragment_profile.prospects.passed_model;

import com.norroto.boopsappss.fragment_profile.prospects.model.ProspectsUser;

public class PassedData extends ProspectsUser {
}
