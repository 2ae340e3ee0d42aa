/*
 * Keeps the app's chat data in an SQLite file copied from the app's assets, and reads and writes
 * four tables: the conversation list, the message history, and two side tables holding location
 * and contact payloads. A history row whose type is "location" or "contact" stores in contact_id
 * the row id of its payload in the matching side table: writes insert the payload first, and reads
 * turn that id back into a one-element list of Message objects. Most methods reopen the shared
 * myDataBase field and close it when done, so helpers that use it must run while their caller's
 * handle is open. Conversation reads are filtered by the current user id and Constant.to_id.
 */
package com.norroto.Database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.DatabaseUtils;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Log;

import com.norroto.UserInfo;
import com.norroto.boopsappss.Constant;
import com.norroto.boopsappss.fragment_msg.ConversionFragment;
import com.norroto.boopsappss.fragment_msg.get_chatting_list.GetChattingListData;
import com.norroto.boopsappss.fragment_msg.msg.Message;
import com.norroto.boopsappss.fragment_msg.msg.MsgData;
import com.norroto.boopsappss.fragment_msg.text_msg.ChatAdapter;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;

/**
 * The schema comes only from the copied asset file, because onCreate and onUpgrade are empty, so
 * every table and column name used below must already exist in that file.
 */
public class BoopsAppHandler extends SQLiteOpenHelper {

    //The Android's default system path of your application database, as the context gives it.
    private final String DATABASE_PATH;

    private static final String TABLE_BOOPS_MSGUSERLIST = "Boops_msgUserList";
    private static final String TABLE_BOOPS_CHATHISTORY = "Boops_chatHistory";
    /**
     * Rows in this table and the location table are found by their id column, which is the value a
     * history row keeps in contact_id.
     */
    private static final String TABLE_BOOPS_CHATCONTACTS = "Boops_chatContacts";
    private static final String TABLE_BOOPS_CHATLOCATION = "Boops_chatLocation";

    /**
     * Shared handle that most methods replace, either through openDataBase (direct file open) or
     * through the helper's getWritableDatabase/getReadableDatabase. Private helpers such as
     * getLocationFromDb query it without opening it, so they depend on the caller having just
     * opened it.
     */
    private SQLiteDatabase myDataBase;

    private final Context myContext;


    /**
     * Counts the messages between the current user and Constant.to_id by loading every matching
     * row and taking the cursor's count. Returns 0 when the open fails and leaves myDataBase null,
     * or when the query throws.
     */
    public int getChatingHistoryListSIZEFromDb() {
        int datasize = 0;
        Cursor cursor = null;
        try {
            // Open database
            openDataBase();
            // The two bracketed pairs match both directions. With user 5 and partner 9, rows 5→9
            // and 9→5 both count. The arguments bind in order, so the current user fills the first
            // and third placeholders.
            String sql = "SELECT * FROM " + TABLE_BOOPS_CHATHISTORY
                    + " WHERE (from_user_id = ? AND to_user_id = ?) OR (to_user_id = ? AND from_user_id = ?)";
            if (myDataBase != null) {
                cursor = myDataBase.rawQuery(sql, new String[]{
                        String.valueOf(UserInfo.getID()), String.valueOf(Constant.to_id),
                        String.valueOf(UserInfo.getID()), String.valueOf(Constant.to_id)});
                datasize = cursor.getCount();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            myDataBase.close();
            // After closing, SQLite is asked to free memory it no longer needs. Most methods here
            // end with the same close-then-release pair.
            SQLiteDatabase.releaseMemory();
        }

        return datasize;
    }

    /**
     * Collects messages from every conversation whose status is null, empty, or 1, with their
     * location or contact payloads resolved. On any exception it returns whatever rows were read
     * up to that point.
     */
    public ArrayList<MsgData> getStatusMsg() {
        ArrayList<MsgData> statusDataList = new ArrayList<>();
        try {
            openDataBase();
            // Create SQL query
            String sql = "SELECT * FROM " + TABLE_BOOPS_CHATHISTORY + " WHERE msg_status IS NULL OR msg_status = \"\" OR msg_status = 1";
            Cursor cursor = myDataBase.rawQuery(sql, null);

            // Check to see if we have valid results
            if (cursor != null && cursor.moveToFirst() && cursor.getCount() > 0) {
                cursor.moveToFirst();
                do {
                    // Create MsgData instance
                    MsgData msgData = new MsgData();
                    // Retrieve data to store into the msgData instance
                    msgData.setId(cursor.getString(cursor.getColumnIndex("id")));
                    // For location and contact rows the message column is ignored, and the payload
                    // list is loaded by contact_id instead. Any other type keeps the message text.
                    // A null type throws here, and the catch ends the read.
                    if (cursor.getString(cursor.getColumnIndex("type")).equals("location")) {
                        // getLocationFromDb queries through the handle openDataBase opened above.
                        msgData.setMessage(getLocationFromDb(cursor.getString(cursor.getColumnIndex("contact_id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("type")).equals("contact")) {
                        // getContactFromDb calls openDataBase itself, so myDataBase is replaced
                        // with a fresh handle while this cursor is still being read.
                        msgData.setMessage(getContactFromDb(cursor.getString(cursor.getColumnIndex("contact_id"))));
                    } else {
                        msgData.setMSG(cursor.getString(cursor.getColumnIndex("message")));
                    }
                    msgData.setTo_user_id(cursor.getString(cursor.getColumnIndex("to_user_id")));
                    msgData.setFrom_user_id(cursor.getString(cursor.getColumnIndex("from_user_id")));
                    msgData.setStatus(cursor.getString(cursor.getColumnIndex("msg_status")));
                    msgData.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    msgData.setType(cursor.getString(cursor.getColumnIndex("type")));
                    // The local row number serves as the temporary id
                    msgData.setTempId(cursor.getString(cursor.getColumnIndex("number")));

                    // Add the msgData instance to the list
                    statusDataList.add(msgData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getStatusMsg", "problame " + e);
        }
        return statusDataList;
    }

    /**
     * Loads the full conversation between the current user and Constant.to_id in the same way as
     * the count method, and sets the local row number as each message's temporary id.
     */
    public ArrayList<MsgData> getChatingHistoryListFromDb() {
        Cursor cursor = null;
        ArrayList<MsgData> ChattingHistoryList = new ArrayList<>();

        try {
            // Open database
            openDataBase();
            // Create SQL query
            String sql = "SELECT * FROM " + TABLE_BOOPS_CHATHISTORY + " WHERE (from_user_id = ? AND to_user_id = ?) OR (to_user_id = ? AND from_user_id = ?)";
            cursor = myDataBase.rawQuery(sql, new String[]{
                    String.valueOf(UserInfo.getID()), String.valueOf(Constant.to_id),
                    String.valueOf(UserInfo.getID()), String.valueOf(Constant.to_id)});

            // Check to see if we have valid results
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                do {
                    // Create MsgData instance
                    MsgData msgData = new MsgData();
                    // Retrieve data to store into the msgData instance
                    int tempRecNo = cursor.getColumnIndex("number");
                    msgData.setTempId(cursor.getString(tempRecNo));
                    msgData.setId(cursor.getString(cursor.getColumnIndex("id")));
                    if (cursor.getString(cursor.getColumnIndex("type")).equals("location")) {
                        msgData.setMessage(getLocationFromDb(cursor.getString(cursor.getColumnIndex("contact_id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("type")).equals("contact")) {
                        msgData.setMessage(getContactFromDb(cursor.getString(cursor.getColumnIndex("contact_id"))));
                    } else {
                        msgData.setMSG(cursor.getString(cursor.getColumnIndex("message")));
                    }
                    msgData.setTo_user_id(cursor.getString(cursor.getColumnIndex("to_user_id")));
                    msgData.setFrom_user_id(cursor.getString(cursor.getColumnIndex("from_user_id")));
                    msgData.setStatus(cursor.getString(cursor.getColumnIndex("msg_status")));
                    msgData.setDate(cursor.getString(cursor.getColumnIndex("date")));
                    msgData.setType(cursor.getString(cursor.getColumnIndex("type")));
                    // Add the msgData instance to the list
                    ChattingHistoryList.add(msgData);
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getChatingHistoryListFromDb", "problame " + e);

        } finally {
            // Close db connection.
            cursor.close();
            myDataBase.close();
            SQLiteDatabase.releaseMemory();
        }
        // Close db connection.
        myDataBase.close();

        return ChattingHistoryList;

    }

    /**
     * Builds a one-element list from the location row whose id equals contact_id. contact_id is
     * written straight into the SQL text, so it must be numeric text: "12" gives "WHERE id = 12".
     * An id with no row leaves the cursor before the first row, so getString throws to the
     * caller's catch.
     */
    private ArrayList<Message> getLocationFromDb(String contact_id) {
        ArrayList<Message> messages = new ArrayList<>();
        // Create SQL query
        String sql = "SELECT * FROM " + TABLE_BOOPS_CHATLOCATION + " WHERE  id = " + contact_id;
        Cursor cursor = myDataBase.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
            Message message = new Message();
            message.setId(cursor.getString(cursor.getColumnIndex("id")));
            message.setName(cursor.getString(cursor.getColumnIndex("name")));
            message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            message.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
            message.setLongitude(cursor.getString(cursor.getColumnIndex("longitude")));
            message.setLocation_image(cursor.getString(cursor.getColumnIndex("imageName")));
            messages.add(message);
        }
        return messages;
    }


    /**
     * Same lookup as getLocationFromDb, but against the contacts table and its name, phone,
     * e-mail, address and image columns. It opens the database itself before querying.
     */
    private ArrayList<Message> getContactFromDb(String contact_id) {
        ArrayList<Message> messages = new ArrayList<>();
        openDataBase();
        // Create SQL query
        String sql = "SELECT * FROM " + TABLE_BOOPS_CHATCONTACTS + " WHERE  id = " + contact_id;
        Cursor cursor = myDataBase.rawQuery(sql, null);
        if (cursor != null) {
            cursor.moveToFirst();
            Message message = new Message();
            message.setFirst_name(cursor.getString(cursor.getColumnIndex("firstName")));
            message.setLast_name(cursor.getString(cursor.getColumnIndex("lastName")));
            message.setMobile_number(cursor.getString(cursor.getColumnIndex("mobileNumber")));
            message.setHome_number(cursor.getString(cursor.getColumnIndex("homeNumber")));
            message.setWork_email(cursor.getString(cursor.getColumnIndex("workEmail")));
            message.setHome_email(cursor.getString(cursor.getColumnIndex("homeEmail")));
            message.setAddress(cursor.getString(cursor.getColumnIndex("address")));
            message.setZipcode(cursor.getString(cursor.getColumnIndex("zipCode")));
            message.setCity(cursor.getString(cursor.getColumnIndex("city")));
            message.setContact_image(cursor.getString(cursor.getColumnIndex("imageName")));
            messages.add(message);
        }
        return messages;
    }

    /**
     * Reads every row of the conversation list table, with no filter or ordering, into
     * GetChattingListData objects. An empty table gives an empty list, because moveToFirst on an
     * empty cursor leaves it after the last row.
     */
    public ArrayList<GetChattingListData> GetChattingListDataFromDb() {
        // Create a container for the data
        ArrayList<GetChattingListData> ChatingData = new ArrayList<>();
        try {
            openDataBase();
            // Create SQL query
            String sql = "SELECT  * FROM " + TABLE_BOOPS_MSGUSERLIST;
            Cursor cursor = this.myDataBase.rawQuery(sql, null);
            // Check to see if we have valid results
            if (cursor != null) {
                // Declare the column retrieving index
                int columnIndex;
                cursor.moveToFirst();
                while (!cursor.isAfterLast()) {
                    // Create a GetChattingListData instance
                    GetChattingListData chattingListData = new GetChattingListData();

                    // Retrieve data to store into the instance
                    columnIndex = cursor.getColumnIndex("user_id");
                    chattingListData.setUser_id(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("name");
                    chattingListData.setName(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("profile_pic");
                    chattingListData.setThumb(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("message");
                    chattingListData.setMessage(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("from_user_id");
                    chattingListData.setFrom_user_id(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("unread");
                    chattingListData.setUnread(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("date");
                    chattingListData.setDate(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("gender");
                    chattingListData.setGender(cursor.getString(columnIndex));
                    // Add the GetChattingListData instance into the ArrayList
                    ChatingData.add(chattingListData);
                    // Move Cursor to the next row in the cursor
                    cursor.moveToNext();
                }
                cursor.close();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("GetChattingListDataFromDb", "problame " + e);

        } finally {
            // Close db connection.
            this.myDataBase.close();
            SQLiteDatabase.releaseMemory();
        }

        // Return the ArrayList containing the retrieve data
        return ChatingData;
    }

    /**
     * Deletes every row of the conversation list and leaves the writable handle open.
     * addChatingListDataInDB relies on that handle when it rewrites the list.
     */
    public void clearChatListInDb() {
        myDataBase = this.getWritableDatabase();

        myDataBase.delete(TABLE_BOOPS_MSGUSERLIST, null, null);
    }

    /**
     * Inserts each message as a new history row. For location or contact messages, the payload row
     * is inserted first so that its row id can go into contact_id. Nothing wraps the loop in a
     * transaction, so rows inserted before an exception stay in the table. isAdd does not change
     * what this loop does.
     */
    public void SetChattingHistoryListInDb(ArrayList<MsgData> ChattingHistoryList, boolean isAdd) {
        myDataBase = this.getWritableDatabase();
        try {
            for (MsgData msgData : ChattingHistoryList) {
                String contact_id;
                // Create a container for the data
                ContentValues values = new ContentValues();
                values.put("id", msgData.getId());
                if (msgData.getType().equals("location")) {
                    // SetLocationInDb asks the helper for its writable database again. The helper
                    // returns the same open instance, so the insert below still uses a live
                    // handle.
                    contact_id = SetLocationInDb(msgData.getMessage());
                    // The history row keeps the first payload entry's image name as its message
                    // text. An empty payload list makes get(0) throw, which ends the loop.
                    values.put("message", msgData.getMessage().get(0).getLocation_image());
                    values.put("contact_id", contact_id);
                } else if (msgData.getType().equals("contact")) {
                    contact_id = SetContactInDb(msgData.getMessage());
                    values.put("message", msgData.getMessage().get(0).getContact_image());
                    values.put("contact_id", contact_id);
                } else {
                    values.put("message", msgData.getMsg());
                }
                values.put("from_user_id", msgData.getFrom_user_id());
                values.put("to_user_id", msgData.getTo_user_id());
                values.put("date", msgData.getDate());
                values.put("type", msgData.getType());
                values.put("msg_status", msgData.getStatus());
                myDataBase.insert(TABLE_BOOPS_CHATHISTORY, null, values);
            }

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SetChattingHistoryListInDb", "problame " + e);
        } finally {
            myDataBase.close();
            SQLiteDatabase.releaseMemory();
        }

    }

    /**
     * Clears the history together with both payload tables, so no payload row is left behind.
     */
    private void clearChattingHistoryListInDb() {
        myDataBase = this.getWritableDatabase();
        myDataBase.delete(TABLE_BOOPS_CHATHISTORY, null, null);
        myDataBase.delete(TABLE_BOOPS_CHATLOCATION, null, null);
        myDataBase.delete(TABLE_BOOPS_CHATCONTACTS, null, null);
    }

    /**
     * Rewrites the history row whose id column equals ID. For location or contact messages, each
     * call inserts a new payload row and points contact_id at it. The earlier payload row stays in
     * its table.
     */
    public void UpdateChatHistoryInDb(MsgData msgData, String ID) {
        myDataBase = this.getWritableDatabase();
        try {
            String contact_id;
            // Create a container for the data
            ContentValues values = new ContentValues();
            values.put("id", msgData.getId());
            if (msgData.getType().equals("location")) {
                contact_id = SetLocationInDb(msgData.getMessage());
                values.put("message", msgData.getMessage().get(0).getLocation_image());
                values.put("contact_id", contact_id);
            } else if (msgData.getType().equals("contact")) {
                contact_id = SetContactInDb(msgData.getMessage());
                values.put("message", msgData.getMessage().get(0).getContact_image());
                values.put("contact_id", contact_id);
            } else {
                values.put("message", msgData.getMsg());
            }
            values.put("from_user_id", msgData.getFrom_user_id());
            values.put("to_user_id", msgData.getTo_user_id());
            values.put("date", msgData.getDate());
            values.put("type", msgData.getType());
            values.put("msg_status", msgData.getStatus());
            myDataBase.update(TABLE_BOOPS_CHATHISTORY, values, "id = ?",
                    new String[]{ID});

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UpdateChattingHistoryInDb", "problame " + e);
        } finally {
            myDataBase.close();
            SQLiteDatabase.releaseMemory();
        }

    }

    /**
     * Same rewrite as UpdateChatHistoryInDb, but matched on the local number. After the database
     * is closed, it passes the updated message to the conversation screen's adapter.
     */
    public void UpdateChattingHistoryInDb(MsgData msgData, String number) {
        myDataBase = this.getWritableDatabase();
        try {
            String contact_id;
            // Create a container for the data
            ContentValues values = new ContentValues();
            values.put("id", msgData.getId());
            if (msgData.getType().equals("location")) {
                contact_id = SetLocationInDb(msgData.getMessage());
                values.put("message", msgData.getMessage().get(0).getLocation_image());
                values.put("contact_id", contact_id);
            } else if (msgData.getType().equals("contact")) {
                contact_id = SetContactInDb(msgData.getMessage());
                values.put("message", msgData.getMessage().get(0).getContact_image());
                values.put("contact_id", contact_id);
            } else {
                values.put("message", msgData.getMsg());
            }
            values.put("from_user_id", msgData.getFrom_user_id());
            values.put("to_user_id", msgData.getTo_user_id());
            values.put("date", msgData.getDate());
            values.put("type", msgData.getType());
            values.put("msg_status", msgData.getStatus());
            myDataBase.update(TABLE_BOOPS_CHATHISTORY, values, "number = ?",
                    new String[]{number});

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("UpdateChattingHistoryInDb", "problame " + e);
        } finally {
            myDataBase.close();
            SQLiteDatabase.releaseMemory();
        }
        // The adapter gets the update only when one is attached and already shows at least one
        // item.
        if (((ChatAdapter) ConversionFragment.recyclerView.getAdapter()) != null) {
            if (((ChatAdapter) ConversionFragment.recyclerView.getAdapter()).getItemCount() != 0) {
                ((ChatAdapter) ConversionFragment.recyclerView.getAdapter()).updateItem(msgData);
            }
        }
    }

    /**
     * Inserts one message and returns its local number. Returns null if the insert fails.
     */
    public String AddChattingHistoryInDb(MsgData ChattingHistory) {
        String record = null;
        myDataBase = this.getWritableDatabase();
        try {
            String contact_id;
            // Create a container for the data
            ContentValues values = new ContentValues();
            values.put("id", ChattingHistory.getId());
            if (ChattingHistory.getType().equals("location")) {
                contact_id = SetLocationInDb(ChattingHistory.getMessage());
                values.put("message", ChattingHistory.getMessage().get(0).getLocation_image());
                values.put("contact_id", contact_id);
            } else if (ChattingHistory.getType().equals("contact")) {
                contact_id = SetContactInDb(ChattingHistory.getMessage());
                values.put("message", ChattingHistory.getMessage().get(0).getContact_image());
                values.put("contact_id", contact_id);
            } else {
                values.put("message", ChattingHistory.getMsg());
            }
            values.put("from_user_id", ChattingHistory.getFrom_user_id());
            values.put("to_user_id", ChattingHistory.getTo_user_id());
            values.put("date", ChattingHistory.getDate());
            values.put("type", ChattingHistory.getType());
            values.put("msg_status", ChattingHistory.getStatus());
            // number is the table's row id, so the id that insert returns is the new row's number.
            long row = myDataBase.insert(TABLE_BOOPS_CHATHISTORY, null, values);
            // insert returns -1 on failure, which is turned into null. A new row id of 42 is
            // returned as "42".
            record = row == -1 ? null : String.valueOf(row);
        } catch (Exception e) {
            Log.e("AddChattingHistoryInDb", "problame " + e);
        } finally {
            myDataBase.close();
            SQLiteDatabase.releaseMemory();
        }
        return (record);

    }

    /**
     * Deletes one history row by its local number, then asks the conversation adapter to reload
     * its data while the handle is still open. Any payload row the message pointed to stays in its
     * table.
     */
    public void deleteRowFromDatabase(String Number) {
        try {
            // Open database
            openDataBase();
            // Create SQL query
            myDataBase.execSQL("DELETE FROM " + TABLE_BOOPS_CHATHISTORY + " WHERE number = ?",
                    new Object[]{String.valueOf(Number)});
            if (((ChatAdapter) ConversionFragment.recyclerView.getAdapter()) != null) {
                if (((ChatAdapter) ConversionFragment.recyclerView.getAdapter()).getItemCount() != 0) {
                    ((ChatAdapter) ConversionFragment.recyclerView.getAdapter()).resetData();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("deleteRowFromDatabase", "problame " + e);
        } finally {
            // Close db connection.
            myDataBase.close();
            SQLiteDatabase.releaseMemory();

        }
    }

    /**
     * Returns a MsgData filled from the history row with the given local number. If nothing
     * matches, or the query throws, the result is a new MsgData with no fields set. Only the
     * cursor is closed here; the handle stays open.
     */
    public MsgData getSingleMsgDatafromDb(String number) {
        Cursor cursor = null;
        MsgData msgData = new MsgData();
        try {
            // Open database
            openDataBase();
            // Create SQL query
            String sql = "SELECT * FROM " + TABLE_BOOPS_CHATHISTORY + " WHERE number = ?";
            cursor = myDataBase.rawQuery(sql, new String[]{String.valueOf(number)});
            // Check to see if we have valid results
            if (cursor != null && cursor.moveToFirst()) {
                cursor.moveToFirst();
                // Declare the column retrieving index
                int columnIndex;
                do {
                    // Retrieve data into the msgData instance; a later row overwrites an earlier one
                    columnIndex = cursor.getColumnIndex("number");
                    String templineid = cursor.getString(columnIndex);
                    msgData.setTempId(templineid);
                    columnIndex = cursor.getColumnIndex("id");
                    msgData.setId(cursor.getString(columnIndex));
                    if (cursor.getString(cursor.getColumnIndex("type")).equals("location")) {
                        msgData.setMessage(getLocationFromDb(cursor.getString(cursor.getColumnIndex("contact_id"))));
                    } else if (cursor.getString(cursor.getColumnIndex("type")).equals("contact")) {
                        msgData.setMessage(getContactFromDb(cursor.getString(cursor.getColumnIndex("contact_id"))));
                    } else {
                        columnIndex = cursor.getColumnIndex("message");
                        msgData.setMSG(cursor.getString(columnIndex));
                    }
                    columnIndex = cursor.getColumnIndex("to_user_id");
                    msgData.setTo_user_id(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("from_user_id");
                    msgData.setFrom_user_id(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("msg_status");
                    msgData.setStatus(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("date");
                    msgData.setDate(cursor.getString(columnIndex));
                    columnIndex = cursor.getColumnIndex("type");
                    msgData.setType(cursor.getString(columnIndex));
                } while (cursor.moveToNext());
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getSingleMsgDatafromDb", "problame " + e);
        } finally {

            // Close the cursor.
            cursor.close();
            SQLiteDatabase.releaseMemory();

        }
        return msgData;
    }

    /**
     * Returns the local number of a history row whose date equals the given value, or null when no
     * row matches, because getString then throws and the catch falls through to null. SQLite
     * column names ignore case, so Date matches the date column. If several rows share a date,
     * only the first row the cursor returns is used.
     */
    public String getNumberWhereChatingStoreInDb(String date) {
        Cursor cursor = null;
        myDataBase = this.getReadableDatabase();
        try {

            cursor = myDataBase
                    .rawQuery(
                            "select number from Boops_chatHistory where Date = ?",
                            new String[]{String.valueOf(date)});
            String number = null;
            if (cursor != null) {
                cursor.moveToFirst();
                number = cursor.getString(cursor.getColumnIndex("number"));
                cursor.close();
                return number;
            }
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("getNumberWhereChatingStoreInDb", "problame " + e);

        } finally {
            cursor.close();
            myDataBase.close();
            SQLiteDatabase.releaseMemory();
        }
        return null;
    }

    /**
     * Inserts the first contact in the list and returns its new row id as text, for use as a
     * history row's contact_id. The result is "-1" if the insert fails and "0" if an exception
     * comes before the insert. The handle is left open because the calling write keeps using it.
     */
    private String SetContactInDb(ArrayList<Message> contact) {
        myDataBase = this.getWritableDatabase();
        long stored_position = 0;
        ContentValues values = new ContentValues();
        try {
            values.put("firstName", contact.get(0).getFirst_name());
            values.put("lastName", contact.get(0).getLast_name());
            values.put("mobileNumber", contact.get(0).getMobile_number());
            values.put("homeNumber", contact.get(0).getHome_number());
            values.put("workEmail", contact.get(0).getWork_email());
            values.put("homeEmail", contact.get(0).getHome_email());
            values.put("address", contact.get(0).getAddress());
            values.put("zipCode", contact.get(0).getZipcode());
            values.put("city", contact.get(0).getCity());
            values.put("imageName", contact.get(0).getContact_image());
            stored_position = myDataBase.insert(TABLE_BOOPS_CHATCONTACTS, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SetContactInDb", "problame " + e);

        }
        return String.valueOf(stored_position);
    }

    /**
     * Location counterpart of SetContactInDb, with the same return values and the same handle left
     * open.
     */
    private String SetLocationInDb(ArrayList<Message> location) {
        myDataBase = this.getWritableDatabase();
        long stored_position = 0;
        try {
            ContentValues values = new ContentValues();
            values.put("name", location.get(0).getName());
            values.put("address", location.get(0).getAddress());
            values.put("latitude", location.get(0).getLatitude());
            values.put("longitude", location.get(0).getLongitude());
            values.put("imageName", location.get(0).getLocation_image());
            stored_position = myDataBase.insert(TABLE_BOOPS_CHATLOCATION, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("SetLocationInDb", "problame " + e);

        }
        return String.valueOf(stored_position);
    }

    /**
     * Counts every history row in every conversation, unlike getChatingHistoryListSIZEFromDb,
     * which counts only one conversation.
     */
    public long getHistoryListCount() {
        long historylistsize;
        myDataBase = this.getReadableDatabase();
        historylistsize = DatabaseUtils.queryNumEntries(myDataBase, TABLE_BOOPS_CHATHISTORY);
        return historylistsize;
    }

    private static final String DATABASE_NAME = "Boops.sqlite";
    /**
     * Raising this number would only call the empty onUpgrade, and the asset is not copied again
     * once the file exists.
     */
    private static final int DATABASE_Version = 1;

    /**
     * Constructor Takes and keeps a reference of the passed context in order
     * to access to the application assets and resources
     *
     * @param context context used to reach the application assets
     */
    public BoopsAppHandler(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_Version);
        this.myContext = context;
        // Keeps the database's folder with a trailing slash, so DATABASE_PATH + DATABASE_NAME
        // gives the full file path used by checkDataBase, copyDataBase and openDataBase.
        DATABASE_PATH = context.getDatabasePath(DATABASE_NAME).getParent() + "/";


    }

    @Override
    public void onCreate(SQLiteDatabase db) {

    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

    }

    /**
     * to create database
     **/
    public void createDataBase() throws IOException {

        // Copies the asset only when no file exists at the database path. getReadableDatabase
        // first lets the helper create the folder and an empty file, which the copy then
        // overwrites. close drops the helper's handle to that empty file, so later opens read the
        // copied one. A failed copy is rethrown as an Error.
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            this.getReadableDatabase();

            try {
                copyDataBase();
            } catch (IOException e) {
                e.printStackTrace();
                throw new Error("Error copying database");
            }
            this.close();
        }
    }

    /**
     * Check if the database already exist to avoid re-copying the file each time you open the application.
     *
     * @return true if it exists, false if it doesn't
     */
    private boolean checkDataBase() {

        boolean exists = false;

        // Only the file's presence is tested, not its content.
        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            File f = new File(myPath);
            if (f.exists()) {
                exists = true;
            }
        } catch (SQLiteException e) {
            e.printStackTrace();
            Log.e("checkDataBase  ", "problem" + e);
        }

        return exists;

    }

    private void copyDataBase() throws IOException {


        // The asset has the same name as the database file and is copied in 1024-byte chunks until
        // read returns -1.
        InputStream myInput = myContext.getAssets().open(DATABASE_NAME);

// Path to the just created empty db
        String outFileName = DATABASE_PATH + DATABASE_NAME;

//Open the empty db as the output stream
        OutputStream myOutput = new FileOutputStream(outFileName);

//transfer bytes from the inputfile to the outputfile
        byte[] buffer = new byte[1024];
        int length;
        while ((length = myInput.read(buffer)) > 0) {
            myOutput.write(buffer, 0, length);
        }

//Close the streams
        myOutput.flush();
        myOutput.close();
        myInput.close();

    }

    /**
     * Opens the file directly rather than through the helper, and without a create flag, so
     * createDataBase must already have put the file in place. Any failure is only logged, and
     * myDataBase keeps its previous value.
     */
    public void openDataBase() throws SQLException {

        //Open the database

        try {
            String myPath = DATABASE_PATH + DATABASE_NAME;
            myDataBase = SQLiteDatabase.openDatabase(myPath, null, SQLiteDatabase.OPEN_READWRITE);
            myDataBase.setLockingEnabled(false);
        } catch (Exception e) {
            Log.e("errer while open database", "Exception" + e);


        }


    }

    @Override
    public synchronized void close() {

        // The direct handle from openDataBase is not managed by the helper, so it is closed here
        // before the helper closes its own.
        if (myDataBase != null)
            myDataBase.close();

        super.close();

    }

    /**
     * With isAdd, rewrites the conversation list table from the given list; without, updates the
     * rows of the listed users.
     */
    public void addChatingListDataInDB(ArrayList<GetChattingListData> getChattingListDatas, Boolean isAdd) {
        // clearChatListInDb below fetches the helper's writable database again and gets this same
        // instance, so db is still usable after the clear.
        SQLiteDatabase db = getWritableDatabase();
        // Only a rewrite empties the table first: an update needs the rows it changes.
        if (isAdd) clearChatListInDb();
        try {
            for (GetChattingListData getChattingData : getChattingListDatas) {
                ContentValues values = new ContentValues();
                // Insert values into table
                values.put("user_id", getChattingData.getUser_id());
                values.put("name", getChattingData.getName());
                values.put("profile_pic", getChattingData.getThumb());
                values.put("message", getChattingData.getMessage());
                values.put("from_user_id", getChattingData.getFrom_user_id());
                values.put("unread", getChattingData.getUnread());
                values.put("date", getChattingData.getDate());
                values.put("gender", getChattingData.getGender());

                // When isAdd is false, each entry updates the row with the same user_id. A user
                // not already in the table is not added.
                if (isAdd)
                    db.insert(TABLE_BOOPS_MSGUSERLIST, null, values);
                if (!isAdd)
                    db.update(TABLE_BOOPS_MSGUSERLIST, values, "user_id = ?",
                            new String[]{getChattingData.getUser_id()});
            }

            // The handle is closed only when every entry succeeds. After an exception it is left
            // open.
            db.close();
        } catch (Exception e) {
            e.printStackTrace();
            Log.e("addChatingListDataInDB", "problame " + e);
        }
    }

    /**
     * Single-entry form of addChatingListDataInDB: it inserts the entry when isAdd is true,
     * otherwise it updates the row with the same user_id, and it never clears the table. A null
     * isAdd throws during unboxing and is only logged.
     */
    public void addOrUpdateChatingDataInDB(GetChattingListData getChattingData, Boolean isAdd) {
        myDataBase = this.getWritableDatabase();
        try {
            ContentValues values = new ContentValues();
            // Insert values into table
            values.put("user_id", getChattingData.getUser_id());
            values.put("name", getChattingData.getName());
            values.put("profile_pic", getChattingData.getThumb());
            values.put("message", getChattingData.getMessage());
            values.put("from_user_id", getChattingData.getFrom_user_id());
            values.put("unread", getChattingData.getUnread());
            values.put("date", getChattingData.getDate());
            values.put("gender", getChattingData.getGender());

            if (isAdd)
                myDataBase.insert(TABLE_BOOPS_MSGUSERLIST, null, values);
            if (!isAdd)
                myDataBase.update(TABLE_BOOPS_MSGUSERLIST, values, "user_id = ?",
                        new String[]{getChattingData.getUser_id()});

        } catch (Exception e) {
            e.printStackTrace();
            Log.e("addOrUpdateChatingDataInDB", "problame " + e);
        } finally {
            myDataBase.close();
        }
    }

    /**
     * Holds three string constants: a table name and two keys.
     */
    public class DB_VERSION {
        public static final String TABLE_NAME = "DBVersion";
        public static final String UPDATE = "UpdateDatabase";
        public static final String CURRENTVERSION = "CurrentVersion";
    }
}
