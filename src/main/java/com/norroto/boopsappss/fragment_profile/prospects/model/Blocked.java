/*
 * Blocked-list entry: only its type differs from ProspectsUser, and it adds no fields.
 */
package com.norroto.boopsappss.fragment_profile.prospects.model;

public class Blocked extends ProspectsUser {
}
