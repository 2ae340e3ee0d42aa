/*
 * Wraps a let-do-it response: an error array whose first entry carries code "0" on success, and a
 * data array whose first entry holds the created request.
 */
package com.norroto.boopsappss.fragment_date.AvailableDateModel.SendReqDateModel;

public class SendReqDateDataMain
{
    private com.norroto.boopsappss.fragment_date.AvailableDateModel.Error[] error;

    private DataAvailable[] data;

    public com.norroto.boopsappss.fragment_date.AvailableDateModel.Error[] getError ()
    {
        return error;
    }

    public void setError (com.norroto.boopsappss.fragment_date.AvailableDateModel.Error[] error)
    {
        this.error = error;
    }

    public DataAvailable[] getData ()
    {
        return data;
    }

    public void setData (DataAvailable[] data)
    {
        this.data = data;
    }

    @Override
    public String toString()
    {
        // Arrays print as type and hash code, not as their contents.
        return "ClassPojo [error = "+error+", data = "+data+"]";
    }
}
