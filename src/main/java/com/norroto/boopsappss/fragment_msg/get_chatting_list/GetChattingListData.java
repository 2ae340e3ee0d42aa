/*
 * A plain holder for one conversation entry with no logic: every value, including the unread count
 * and the date, is kept as text exactly as set, and each getter returns what its setter last
 * stored, or null if it was never set.
 */
package com.norroto.boopsappss.fragment_msg.get_chatting_list;

/**
 * One row of the conversation list, as the server sends it and as the database stores it.
 */
public class GetChattingListData {
    private String user_id;
    private String name;
    private String thumb;
    private String message;
    private String from_user_id;
    /**
     * Unread is a string, not a number, so a caller that counts or compares it has to parse it and
     * decide what null or non-numeric text means.
     */
    private String unread;
    private String date;
    private String gender;

    public String getUser_id() {
        return user_id;
    }

    public void setUser_id(String user_id) {
        this.user_id = user_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getUnread() {
        return unread;
    }

    public void setUnread(String unread) {
        this.unread = unread;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }
}
