/*
 * Keeps an in-memory, most-recent-first list of chat contacts and group chats, loaded from the
 * SQLite "contact" table when the singleton is first built. The mutators (addContact,
 * changeContact, addUnreadMessageFromHX, UpdateGruop) only change that list; the table changes
 * only when saveContact or clearContacts runs. The list, the database helper and the open database
 * are shared state behind one static instance, and both getters hand out the live list itself.
 * release closes the database and drops the instance, so the next getInstance reopens it and reads
 * the table again. Merges from unread chat conversations and from the server's group list end by
 * broadcasting "broadcast_contact_refresh".
 */
package com.meldarex.meijia.manager;

import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.text.format.DateFormat;

import com.easemob.chat.EMChatManager;
import com.easemob.chat.EMConversation;
import com.easemob.chat.EMMessage;
import com.meldarex.meijia.db.ContactDbHelper;
import com.meldarex.meijia.module.Bean.BaseBean;
import com.meldarex.meijia.module.Bean.LocalContact;
import com.meldarex.meijia.module.Bean.NBeanGroupInfo;
import com.meldarex.meijia.network.BaseSubscriber;
import com.meldarex.meijia.network.NetWorkRequest;
import com.meldarex.meijia.utils.DeviceUtils;
import com.meldarex.meijia.utils.LogUtils;
import com.meldarex.meijia.utils.Tool;

import java.util.ArrayList;
import java.util.List;

public class ContactMgr {
    /**
     * Created on first use; the Context passed to that first call is the one kept, and later
     * callers' contexts are ignored until release sets this back to null.
     */
    private static ContactMgr sInstance;
    
    private ContactDbHelper mDbHelper;
    /**
     * Index 0 is the most recent entry: every insertion of a new or touched contact uses add(0,
     * ...).
     */
    private ArrayList<LocalContact> localContacts;
    private Context mContext;
    /**
     * Opened lazily by getCursor; saveContact and clearContacts use it directly, so they depend on
     * getCursor having run, which the constructor and loadContacts both do.
     */
    private SQLiteDatabase mDatabase;
    
    /**
     * Only a null instance (first call, or after release) builds a new manager, and building it
     * reads the whole table.
     */
    public static ContactMgr getInstance(Context context){
        
        if(sInstance == null)
            sInstance = new ContactMgr(context);
        
        return sInstance;
    }
    
    private ContactMgr(Context context){
        
        mContext = context;
        localContacts = new ArrayList<LocalContact>();
        // Rows are appended in cursor order; the query has no ORDER BY, so the list starts in
        // whatever order SQLite returns.
        Cursor cursor = getCursor(context);

        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    LocalContact localContact = new LocalContact();
                    localContact.HX_ID = cursor.getString(cursor.getColumnIndex("hx_id"));
                    localContact.Head = cursor.getString(cursor.getColumnIndex("head"));
                    localContact.LastCall = cursor.getString(cursor.getColumnIndex("last_call"));
                    localContact.LastMessage = cursor.getString(cursor.getColumnIndex("last_message"));
                    localContact.Name = cursor.getString(cursor.getColumnIndex("user_name"));
                    localContact.Partner_ID = cursor.getString(cursor.getColumnIndex("partner_id"));
                    localContact.Member_ID = cursor.getString(cursor.getColumnIndex("member_id"));
                    // Group flag is stored as an integer: 1 means true, any other value false.
                    localContact.is_group = cursor.getInt(cursor.getColumnIndex("is_group")) == 1;
                    localContact.Group_Name = cursor.getString(cursor.getColumnIndex("group_name"));
                    localContact.Group_Head = cursor.getString(cursor.getColumnIndex("group_head"));
                    localContacts.add(localContact);
                }
            } catch (Exception e) {
                e.printStackTrace();
            } finally {
                cursor.close();
            }
        }
        LogUtils.i("ContactMgr  localContacts", localContacts.toString());
    }
    
    /**
     * Creates the helper and the readable database once and reuses them; each call returns a new
     * cursor over every row and column of "contact", which the caller must close.
     */
    public Cursor getCursor(Context context){
        if (mDbHelper == null) {
            mDbHelper = new ContactDbHelper(context, null, null, 0);
            LogUtils.i("getCursor", "getCursor");
        }

        if (mDatabase == null) {
            mDatabase = mDbHelper.getReadableDatabase();
        }

        return mDatabase.query("contact", null, null, null, null, null, null);
    }
    
    public ArrayList<LocalContact> getLocalContacts(){
        return localContacts;
    }
    
    
    /**
     * 保存联系人到数据库
     * */
    public void saveContact() {

        // Replaces the table wholesale: all rows are deleted, then one row per list entry is
        // inserted, so afterwards the table mirrors memory. The delete and the inserts run as
        // separate statements with no surrounding transaction.
        mDatabase.execSQL("DELETE FROM contact");
        for (int i = 0; i < localContacts.size(); i++) {

            LocalContact item = localContacts.get(i);

            ContentValues cv = new ContentValues();
            cv.put("hx_id", item.HX_ID);
            cv.put("head", item.Head);
            cv.put("last_call", item.LastCall);
            cv.put("last_message", item.LastMessage);
            cv.put("user_name", item.Name);
            cv.put("member_id", item.Member_ID);
            cv.put("partner_id", item.Partner_ID);
            cv.put("is_group", item.is_group ? 1 : 0);
            cv.put("group_name", item.Group_Name);
            cv.put("group_head", item.Group_Head);
            // Rows go in in list order, so the front (most recent) entry is inserted first.
            mDatabase.insert("contact", "null", cv);
        }
    }
    
    /**
     * Drops entries that LocalContact.equals matches, then puts the given contact at the front;
     * for example [A, B] with B added becomes [B, A].
     */
    public void addContact(LocalContact localcontact){

        for(int i = 0; i < localContacts.size(); i++){
            LocalContact item = localContacts.get(i);
            if(item.equals(localcontact))
                localContacts.remove(i);
        }

        localContacts.add(0, localcontact);
    }
    
    
    /**
     * Finds the first entry whose HX_ID equals hxid. If found, only its LastMessage changes and it
     * moves to the front; the other arguments and its LastCall are left alone. If not found, a new
     * entry is built from all arguments, stamped with the current time, and put at the front.
     * Example: [A, B, C] with C's id and "hi" becomes [C, A, B], C showing "hi".
     */
    public void changeContact(String hxid, String content, String head, String name, String memberid, String partnerid, String groupName, String groupHead){

        LocalContact target = null;
        for(int i=0;i < localContacts.size(); i++){
            LocalContact item = localContacts.get(i);
            // HX_ID of every entry scanned is dereferenced, so entries are expected to carry a
            // non-null id.
            if(item.HX_ID.equals(hxid))
            {
                target = item;
                target.LastMessage = content;

                // The break ends the loop right after the removal, so the shifted indices are
                // never read.
                localContacts.remove(target);
                break;
            }
        }

        //更新后的联系人放到第一位
        if(target != null)
            localContacts.add(0, target);
        else
        {
            LocalContact localContact = new LocalContact();
            localContact.HX_ID = hxid;
            localContact.LastMessage = content;
            localContact.Head = head;
            // Local time, 24-hour clock; the new entry's is_group keeps the LocalContact default.
            localContact.LastCall = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
            localContact.Name = name;
            localContact.Group_Head = groupHead;
            localContact.Group_Name = groupName;
            localContact.Member_ID = memberid;
            localContact.Partner_ID = partnerid;

            localContacts.add(0, localContact);
        }
    }
    
    /**
     * Linear scan by HX_ID; returns true on the first match, false for an empty list.
     */
    public boolean IsExistContact(String toChatUsername){

        boolean isExist = false;
        for(int i=0;i < localContacts.size(); i++){
            LocalContact item = localContacts.get(i);
            if(item.HX_ID.equals(toChatUsername))
            {
                isExist = true;
                break;
            }
        }

        return isExist;
    }
    
    /**
     * True as soon as any entry is flagged as a group; false for an empty list.
     */
    public boolean isGroupExist(){
        boolean result = false;
        for(LocalContact localContact : localContacts){
            if(localContact.is_group){
                result = true;
                break;
            }
        }
        
        return result;
    }
    
    /**
     * Empties memory and table together, unlike the other mutators, which touch only memory.
     */
    public void clearContacts(){
        
        localContacts.clear();
        mDatabase.execSQL("DELETE FROM contact");
        
    }
    
    /**
     * 从环信获取未读会话,并入联系人列表
     * */
    public void addUnreadMessageFromHX(){
        
        // Each id of an unread conversation from the chat SDK becomes a candidate entry built from
        // that conversation's last message, which must exist since it is dereferenced.
        List<String> unreadMessages = EMChatManager.getInstance().getConversationsUnread();

        for(int i =0; i< unreadMessages.size(); i++)
        {
            EMConversation em = EMChatManager.getInstance().getConversation(unreadMessages.get(i));
            LocalContact localContact = new LocalContact();
            localContact.HX_ID = unreadMessages.get(i);
            
            EMMessage message = em.getLastMessage();
            // Group chats are flagged; every other chat type leaves is_group false.
            if(message.getChatType() == EMMessage.ChatType.GroupChat)
                localContact.is_group = true;
            
            if(message.getType() == EMMessage.Type.TXT)
                localContact.LastMessage = DeviceUtils.getMessageDigest(message, mContext).replaceAll("\\[.{2,3}\\]", "[表情]");
            else if(message.getType() == EMMessage.Type.IMAGE)
                localContact.LastMessage = "[图片]";
            else
                localContact.LastMessage = "";

            // Name, head and ids come from string attributes on the message, defaulting to "" when
            // absent.
            localContact.Name = message.getStringAttribute("nickname", "");
            localContact.Head = message.getStringAttribute("motion", "");
            localContact.LastCall = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
            localContact.Member_ID = message.getStringAttribute("memberID", "");
            localContact.Partner_ID = message.getStringAttribute("partner_id", "");
            
            // Added at the front only when no equal entry exists; an existing entry is neither
            // updated nor moved.
            if(!localContacts.contains(localContact))
                localContacts.add(0, localContact);
        }

        // Broadcast is sent after the loop even when nothing was added.
        Intent intent = new Intent();
        intent.setAction("broadcast_contact_refresh");
        mContext.sendBroadcast(intent);
    }
    
    /**
     * Asynchronous: the request returns at once and the list is changed later in onNext.
     */
    public void UpdateGruop(Context context){
        
        NetWorkRequest.getChatUserGroup(Tool.getInstance().getCommonRequestMap(context),
                new BaseSubscriber<BaseBean<List<NBeanGroupInfo>>>() {
                    @Override
                    public void onError(Throwable e) {
                        super.onError(e);
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onNext(BaseBean<List<NBeanGroupInfo>> data) {
                        super.onNext(data);
                        
                        // Only status 200 is handled; any other status changes nothing and sends
                        // no broadcast.
                        if(data.getStatus() == 200){
                            List<NBeanGroupInfo> groups = data.getData();

                            // isExist turns true as soon as any local group's HX_ID equals any
                            // server group's room, and then no server group is added at all.
                            // Example: local group r1, server r1 and r2 adds nothing; local r1,
                            // server r2 alone adds r2.
                            boolean isExist = false;//如果本地不存在环信群组,需要把服务器群组加入本地
                            for(int i=0; i<localContacts.size() && !isExist; i++){
                                LocalContact localContact = localContacts.get(i);
                                if(localContact.is_group){
                                    for(int j = 0; j < groups.size(); j++){
                                        NBeanGroupInfo groupInfo = groups.get(j);
                                        if(groupInfo.room.equals(localContact.HX_ID))
                                        {
                                            isExist = true;
                                            break;
                                        }
                                    }
                                }    
                            }
                            if(!isExist){
                                for(NBeanGroupInfo groupInfo : groups){
                                    LocalContact localContact = new LocalContact();
                                    localContact.HX_ID = groupInfo.room;
                                    localContact.is_group = true;
                                    localContact.LastMessage = "";
                                    // A null picture URL is stored as ""; the picture object
                                    // itself is dereferenced.
                                    localContact.Group_Head = groupInfo.picture.url == null ? "" : groupInfo.picture.url;
                                    localContact.Group_Name = groupInfo.name;
                                    localContact.LastCall = DateFormat.format("yyyy-MM-dd HH:mm:ss", System.currentTimeMillis()).toString();
                                    localContact.Member_ID = "";
                                    localContact.Partner_ID = "";

                                    // Equality is LocalContact.equals; a matching entry already in
                                    // the list is skipped.
                                    if(!localContacts.contains(localContact))
                                        localContacts.add(0, localContact);
                                }
                            }
                            
                            // Sent on every 200 response, whether or not any group was added.
                            Intent intent = new Intent();
                            intent.setAction("broadcast_contact_refresh");
                            mContext.sendBroadcast(intent);

                        }

                    }
                });
    }
    

    /**
     * Same live list as getLocalContacts.
     */
    public ArrayList<LocalContact> getContacts() {
        return localContacts;
    }

    /**
     * Moves the contact to the front of the list and saves the whole list.
     */
    public void saveContact(LocalContact contact) {
        // Moves the contact to the front in memory first, then rewrites the whole table from the
        // list.
        addContact(contact);
        saveContact();
    }

    /**
     * Reloads the list from the database, replacing the in-memory copy.
     */
    public void loadContacts() {
        // Unlike the constructor, a read error here propagates after the cursor is closed, leaving
        // the list with only the rows read so far.
        localContacts.clear();
        Cursor cursor = getCursor(mContext);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    LocalContact localContact = new LocalContact();
                    localContact.HX_ID = cursor.getString(cursor.getColumnIndex("hx_id"));
                    localContact.Head = cursor.getString(cursor.getColumnIndex("head"));
                    localContact.LastCall = cursor.getString(cursor.getColumnIndex("last_call"));
                    localContact.LastMessage = cursor.getString(cursor.getColumnIndex("last_message"));
                    localContact.Name = cursor.getString(cursor.getColumnIndex("user_name"));
                    localContact.Partner_ID = cursor.getString(cursor.getColumnIndex("partner_id"));
                    localContact.Member_ID = cursor.getString(cursor.getColumnIndex("member_id"));
                    localContact.is_group = cursor.getInt(cursor.getColumnIndex("is_group")) == 1;
                    localContact.Group_Name = cursor.getString(cursor.getColumnIndex("group_name"));
                    localContact.Group_Head = cursor.getString(cursor.getColumnIndex("group_head"));
                    localContacts.add(localContact);
                }
            } finally {
                cursor.close();
            }
        }
    }

    /**
     * Closes the database; the next getInstance builds a new manager.
     */
    public void release() {
        // Database is closed before its helper; nulling both makes getCursor rebuild them if this
        // old instance is used again.
        if (mDatabase != null) {
            mDatabase.close();
            mDatabase = null;
        }
        if (mDbHelper != null) {
            mDbHelper.close();
            mDbHelper = null;
        }
        sInstance = null;
    }
}
