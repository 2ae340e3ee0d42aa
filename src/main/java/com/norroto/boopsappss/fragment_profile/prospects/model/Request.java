/*
 * Entry for a user who likes this user: only its type differs from ProspectsUser.
 */
package com.norroto.boopsappss.fragment_profile.prospects.model;

public class Request extends ProspectsUser {
}
