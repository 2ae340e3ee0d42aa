package com.norroto.boopsappss.fragment_msg.text_msg;

/**
 * Element type of ConversionFragment's chatmsg list, which is only ever created empty.
 */
public class TextMsgData {
}
