/*
 * Callback a list uses to open a conversation with the chosen user.
 */
package com.norroto.boopsappss.fragment_msg;

public interface MassageInterface {

    public void ConvercationOpen(String user_id, String thumb, String name, String gender);
}
