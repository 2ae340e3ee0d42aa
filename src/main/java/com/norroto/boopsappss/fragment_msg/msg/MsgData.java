/*
 * A chat message record: sender and receiver ids, date, status and type sit beside the content,
 * and a tempId is kept apart from the server id; every field, the message list included, starts as
 * null.
 */
package com.norroto.boopsappss.fragment_msg.msg;

import java.util.ArrayList;

/**
 * One chat message. Text, image and gift messages keep their content in msg; location and
 * contact messages keep it in message (element 0).
 */
public class MsgData {
    private String msg;
    private String id;
    private String from_user_id;
    private String to_user_id;
    private String date;
    private String status;
    private String type;
    private String tempId;
    private String badge_status;
    /**
     * Null until setMessage is called, so reading element 0 of a location or contact message needs
     * a null and size check first; an empty list has no element 0.
     */
    private ArrayList<Message> message;

    public String getMsg() {
        return msg;
    }

    /**
     * The setter is named setMSG while the getter is getMsg; code that looks them up by name must
     * use these exact spellings.
     */
    public void setMSG(String msg) {
        this.msg = msg;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getFrom_user_id() {
        return from_user_id;
    }

    public void setFrom_user_id(String from_user_id) {
        this.from_user_id = from_user_id;
    }

    public String getTo_user_id() {
        return to_user_id;
    }

    public void setTo_user_id(String to_user_id) {
        this.to_user_id = to_user_id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getTempId() {
        return tempId;
    }

    public void setTempId(String tempId) {
        this.tempId = tempId;
    }

    public void setBadge_status(String badge_status) {
        this.badge_status = badge_status;
    }

    public ArrayList<Message> getMessage() {
        return message;
    }

    public void setMessage(ArrayList<Message> message) {
        this.message = message;
    }
}
