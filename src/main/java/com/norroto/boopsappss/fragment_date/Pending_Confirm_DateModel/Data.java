/*
 * Groups a user's pending and confirmed dates into two lists, each null until set. The getters
 * return the stored lists themselves, so changes made through them show in this object.
 */
package com.norroto.boopsappss.fragment_date.Pending_Confirm_DateModel;

import java.util.ArrayList;

public class Data
{
    private ArrayList<Pending_dates> pending_dates;

    private ArrayList<Confirm_dates> confirm_dates;

    public ArrayList<Pending_dates> getPending_dates ()
    {
        return pending_dates;
    }

    public void setPending_dates (ArrayList<Pending_dates> pending_dates)
    {
        this.pending_dates = pending_dates;
    }

    public ArrayList<Confirm_dates> getConfirm_dates ()
    {
        return confirm_dates;
    }

    public void setConfirm_dates (ArrayList<Confirm_dates> confirm_dates)
    {
        this.confirm_dates = confirm_dates;
    }

    @Override
    public String toString()
    {
        return "ClassPojo [pending_dates = "+pending_dates+", confirm_dates = "+confirm_dates+"]";
    }
}
