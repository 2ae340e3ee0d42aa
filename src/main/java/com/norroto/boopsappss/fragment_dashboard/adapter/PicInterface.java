/*
 * Callback that an adapter calls to ask its host to open a dialog.
 */
package com.norroto.boopsappss.fragment_dashboard.adapter;

public interface PicInterface {

    public void OpenDiloag();
}
