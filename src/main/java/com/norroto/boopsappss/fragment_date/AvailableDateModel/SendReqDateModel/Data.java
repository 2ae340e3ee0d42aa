package com.norroto.boopsappss.fragment_date.AvailableDateModel.SendReqDateModel;

public class Data
{
    private String to_user_id;

    private String id;

    private String from_user_id;

    private String update_by_user_id;

    private String date_status;

    private String place_address;

    private String request_date;

    private String place_name;

    private String unread_status;

    private String update_data;

    private String date_time;

    public String getTo_user_id ()
    {
        return to_user_id;
    }

    public void setTo_user_id (String to_user_id)
    {
        this.to_user_id = to_user_id;
    }

    public String getId ()
    {
        return id;
    }

    public void setId (String id)
    {
        this.id = id;
    }

    public String getFrom_user_id ()
    {
        return from_user_id;
    }

    public void setFrom_user_id (String from_user_id)
    {
        this.from_user_id = from_user_id;
    }

    public String getUpdate_by_user_id ()
    {
        return update_by_user_id;
    }

    public void setUpdate_by_user_id (String update_by_user_id)
    {
        this.update_by_user_id = update_by_user_id;
    }

    public String getDate_status ()
    {
        return date_status;
    }

    public void setDate_status (String date_status)
    {
        this.date_status = date_status;
    }

    public String getPlace_address ()
    {
        return place_address;
    }

    public void setPlace_address (String place_address)
    {
        this.place_address = place_address;
    }

    public String getRequest_date ()
    {
        return request_date;
    }

    public void setRequest_date (String request_date)
    {
        this.request_date = request_date;
    }

    public String getPlace_name ()
    {
        return place_name;
    }

    public void setPlace_name (String place_name)
    {
        this.place_name = place_name;
    }

    public String getUnread_status ()
    {
        return unread_status;
    }

    public void setUnread_status (String unread_status)
    {
        this.unread_status = unread_status;
    }

    public String getUpdate_data ()
    {
        return update_data;
    }

    public void setUpdate_data (String update_data)
    {
        this.update_data = update_data;
    }

    public String getDate_time ()
    {
        return date_time;
    }

    public void setDate_time (String date_time)
    {
        this.date_time = date_time;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [to_user_id = "+to_user_id+", id = "+id+", from_user_id = "+from_user_id+", update_by_user_id = "+update_by_user_id+", date_status = "+date_status+", place_address = "+place_address+", request_date = "+request_date+", place_name = "+place_name+", unread_status = "+unread_status+", update_data = "+update_data+", date_time = "+date_time+"]";
    }
}
