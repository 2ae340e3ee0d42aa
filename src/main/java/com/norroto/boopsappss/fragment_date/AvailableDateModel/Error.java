/*
 * Holds the errorCode of one entry in the available-dates reply's error array.
 */
package com.norroto.boopsappss.fragment_date.AvailableDateModel;

public class Error
{
    private String errorCode;

    public String getErrorCode ()
    {
        return errorCode;
    }

    public void setErrorCode (String errorCode)
    {
        this.errorCode = errorCode;
    }
}
