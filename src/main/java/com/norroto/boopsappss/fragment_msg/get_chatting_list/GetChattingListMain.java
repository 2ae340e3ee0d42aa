/*
 * Holds the chat list reply as an error array and a list of rows; with no setters or constructor,
 * both stay null unless a parser fills them from the reply.
 */
package com.norroto.boopsappss.fragment_msg.get_chatting_list;

import java.util.ArrayList;

/**
 * Answer of get_chatting_user_list: errorCode "0" means data holds the list.
 */
public class GetChattingListMain {

    private Error[] error;

    private ArrayList<GetChattingListData> data;

    public Error[] getError() {
        return error;
    }

    public ArrayList<GetChattingListData> getData() {
        return data;
    }

    public static class Error {
        private String errorCode;

        public String getErrorCode() {
            return errorCode;
        }
    }
}
