/*
 * Maps the friend-list answer: an Error array beside one Data object that holds four typed user
 * lists. Every list element extends ProspectsUser, so each list can go straight into a
 * ProspectsUserAdapter subclass. Error is also used by PassedMain and MyPojoSearch.
 */
package com.norroto.boopsappss.fragment_profile.prospects.model;

import java.util.ArrayList;

/**
 * get_friend_list: matches (friends), people who like the user (request), people the user likes
 * (pending) and blocked users.
 */
public class PerspectsMain {
    private Error[] error;

    private Data data;

    public Error[] getError() {
        return error;
    }

    public Data getData() {
        return data;
    }

    public static class Error {
        private String errorCode;

        private String errorMessage;

        public String getErrorCode() {
            return errorCode;
        }

        public String getErrorMessage() {
            return errorMessage;
        }
    }

    public static class Data {
        /**
         * Each list stays null unless the answer fills it. ProspectsUserAdapter counts a null list
         * as zero rows.
         */
        private ArrayList<Friends> friends;

        private ArrayList<Pending> pending;

        private ArrayList<Request> request;

        private ArrayList<Blocked> blocked;

        public ArrayList<Friends> getFriends() {
            return friends;
        }

        public ArrayList<Pending> getPending() {
            return pending;
        }

        public ArrayList<Request> getRequest() {
            return request;
        }

        public ArrayList<Blocked> getBlocked() {
            return blocked;
        }
    }
}
