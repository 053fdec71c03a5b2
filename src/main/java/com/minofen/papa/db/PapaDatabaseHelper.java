/*
 * Keeps the app's local data in one SQLite file, papa.db, at schema version 14, through one shared
 * helper that callers get from getInstance. onCreate builds nine tables on a new file and
 * onUpgrade patches an older one. Each query or update method opens the database, runs its
 * statements and closes it in a finally block, so the calls need no set order and each is its own
 * unit of work unless it uses a transaction, as replaceContacts does. SQL errors are caught and
 * printed, so callers see a failure only as an empty, null or unchanged result.
 */
package com.minofen.papa.db;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.os.Handler;

import com.minofen.papa.db.bean.LocationBean;
import com.minofen.papa.db.bean.PhotoInfo;
import com.minofen.papa.db.bean.SearchRecord;
import com.minofen.papa.protocol.bean.ContactInfo;
import com.minofen.papa.protocol.bean.Member;
import com.minofen.papa.util.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class PapaDatabaseHelper extends SQLiteOpenHelper {

    /**
     * 建表语句
     */
    private static final String CREATE_LOCATION_TABLE = "create table location(" + "timestamp varchar(64) primary key, " + "longtitude varchar(64) not null, " + "latitude varchar(64) not null, " + "altitude varchar(64) not null, " + "address varchar(256), " + "scene int, priority int, " + "speed varchar(16), " + "precision varchar(16), " + "warningId varchar(64), " + "isCharging varchar(2), " + "wifi varchar(256), " + "power varchar(16));";
    /**
     * contactMobile is the primary key, so each mobile number has at most one row; id, contactName
     * and isDeleted must be present or the insert is rejected.
     */
    private static final String CREATE_CONTACTS_TABLE = "CREATE TABLE contacts(" + "contactMobile text primary key, " + "id text not null, " + "contactName text not null, " + "relation text, " + "contactPwd text, " + "isContacted text, " + "isDeleted text not null, " + "nationCode text, " + "mobilePrefix text, " + "isValidated text);";

    /**
     * groupId is the primary key, so the table holds at most one member row per groupId; a second
     * insertMember with the same groupId is rejected.
     */
    private static final String CREATE_MEMBERS_TABLE = "CREATE TABLE members(" + "groupId varchar(20) primary key, " + "groupName varchar(128), " + "userId varchar(20), " + "memberName varchar(128), " + "mobile varchar(20), " + "status varchar(20));";
    private static final String CREATE_GROUP_RECORD_TABLE = "CREATE TABLE group_record(" + "groupId varchar(20) primary key);";
    private static final String CREATE_MESSAGES_TABLE = "CREATE TABLE messages(" + "messageId varchar(20) primary key, " + "mobile varchar(20) not null, " + "messageType varchar(2), " + "senderId varchar(20), " + "senderMobile varchar(20), " + "sender varchar(256), " + "invitationId varchar(20), " + "groupId varchar(20), " + "invitationStatus varchar(2), " + "createDate varchar(20), " + "isCheck varchar(2) not null);";
    private static final String CREATE_PHOTOS_TABLE = "CREATE TABLE photos(" + "photoName varchar(32) primary key, " + "uploadPhotoPath varchar(256), " + "originalPhotoPath text, " + "photoId varchar(32), " + "isUploadSuccess varchar(2));";
    private static final String CREATE_REQUEST_TABLE = "CREATE TABLE request(" + "time text primary key," + "request_url text not null," + "request_type text not null);";
    /**
     * id is assigned by SQLite, so nothing stops two rows with the same member and data.
     */
    private static final String CREATE_RECEIVED_EMOJI_TABLE = "CREATE TABLE received_emoji(" + "id integer primary key autoincrement," + "memberId varchar(32)," + "memberHeadUrl text," + "receivedEmojiData text," + "receivedDate varchar(64)," + "type text);";
    /**
     * id is assigned by SQLite, so rows with the same detailed_address can coexist;
     * deleteSearchRecord removes all of them at once.
     */
    private static final String CREATE_SEARCH_RECORD_TABLE = "CREATE TABLE search_record(" + "id integer primary key autoincrement," + "time text," + "address text," + "detailed_address text);";

    /**
     * Set once by getInstance and then shared by every caller.
     */
    private static PapaDatabaseHelper instance;

    // 不允许外部程序直接创建本类实例，需通过 PapaDatabaseHelper.getInstance() 方法进行实例化
    private PapaDatabaseHelper(Context context) {
        // Raising the version number makes SQLiteOpenHelper call onUpgrade with the stored version
        // the next time the file is opened.
        super(context, "papa.db", null, 14);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
        // Runs only when papa.db does not yet exist; none of the tables refer to each other, so
        // their order does not matter.
        db.execSQL(CREATE_LOCATION_TABLE);
        db.execSQL(CREATE_CONTACTS_TABLE);
        db.execSQL(CREATE_MEMBERS_TABLE);
        db.execSQL(CREATE_GROUP_RECORD_TABLE);
        db.execSQL(CREATE_MESSAGES_TABLE);
        db.execSQL(CREATE_PHOTOS_TABLE);
        db.execSQL(CREATE_REQUEST_TABLE);
        db.execSQL(CREATE_RECEIVED_EMOJI_TABLE);
        db.execSQL(CREATE_SEARCH_RECORD_TABLE);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        // Only an upgrade that starts exactly at version 11 adds the type column to
        // received_emoji.
        if (oldVersion == 11) {
            db.execSQL("ALTER TABLE received_emoji ADD COLUMN `type` text;");
        }
        // Runs on every upgrade, whatever the starting version. The statement uses IF NOT
        // EXISTS, so an existing search_record is kept.
        if (oldVersion < newVersion) {
            db.execSQL(CREATE_SEARCH_RECORD_TABLE.replace("CREATE TABLE", "CREATE TABLE IF NOT EXISTS"));
        }
    }

    /**
     * 获取单例的 PapaDatabaseHelper 对象实例
     *
     * @param context 上下文
     *
     * @return PapaDatabaseHelper 类的单例对象实例
     */
    public static PapaDatabaseHelper getInstance(Context context) {
        // Double-checked locking: the lock is taken only while no instance exists, and the second
        // check stops two threads that both passed the first check from each building one. The
        // context passed on the first call is the one the helper keeps; later contexts are
        // ignored.
        if (instance == null) {
            synchronized (PapaDatabaseHelper.class) {
                if (instance == null) {
                    instance = new PapaDatabaseHelper(context);
                }
            }
        }
        return instance;
    }

    /**
     * 插入一条位置数据
     *
     * @param locationBean 需要插入的位置数据实体类
     */
    public void insertLocation(LocationBean locationBean) {
        SQLiteDatabase db = null;

        // The existence check opens and closes the database on its own before the write below
        // opens it again; a duplicate timestamp returns here without touching the table.
        if (!isLocationNew(locationBean.getTimestamp())) {
            return;
        }

        try {
            db = getWritableDatabase();
            // scene and priority are ints on the bean and are bound as strings; the int columns'
            // SQLite type affinity stores them as integers again, so getLocations can read them
            // with getInt.
            db.execSQL("insert into location(longtitude,latitude,altitude,address,scene,priority,timestamp,speed,precision,power,warningId,isCharging,wifi) values(?,?,?,?,?,?,?,?,?,?,?,?,?)", new String[]{locationBean.getLongtitude(), locationBean.getLatitude(), locationBean.getAltitude(), locationBean.getAddress(), String.valueOf(locationBean.getScene()), String.valueOf(locationBean.getPriority()), locationBean.getTimestamp(), locationBean.getSpeed(), locationBean.getPrecision(), locationBean.getPower(), locationBean.getWarningId(), locationBean.getIsCharging(), locationBean.getWifi()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 查询 Location 实体类是否已存在
     *
     * @param timestamp 需要查询的 Location 实体类的时间戳 timestamp 字段
     * @return true Location 不存在，false Location 已存在
     */
    private boolean isLocationNew(String timestamp) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Starts true, so a failing query reports the timestamp as new and the caller goes ahead
        // with the insert.
        boolean result = true;

        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from location where timestamp=?", new String[]{timestamp});
            // Any matching row, even one, means the timestamp is already stored.
            if (cursor != null && cursor.moveToNext()) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return result;
    }

    /**
     * 查询位置信息列表
     *
     * @return 位置信息列表
     */
    public List<LocationBean> getLocations() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<LocationBean> LocationBeanList = new ArrayList<>();

        try {
            db = getReadableDatabase();
            // No ORDER BY, so the rows come back in whatever order SQLite returns them.
            cursor = db.rawQuery("select * from location", new String[0]);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    LocationBean locationBean = new LocationBean();
                    locationBean.setLongtitude(cursor.getString(cursor.getColumnIndex("longtitude")));
                    locationBean.setLatitude(cursor.getString(cursor.getColumnIndex("latitude")));
                    locationBean.setAltitude(cursor.getString(cursor.getColumnIndex("altitude")));
                    locationBean.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    locationBean.setScene(cursor.getInt(cursor.getColumnIndex("scene")));
                    locationBean.setPriority(cursor.getInt(cursor.getColumnIndex("priority")));
                    locationBean.setTimestamp(cursor.getString(cursor.getColumnIndex("timestamp")));
                    locationBean.setSpeed(cursor.getString(cursor.getColumnIndex("speed")));
                    locationBean.setPrecision(cursor.getString(cursor.getColumnIndex("precision")));
                    locationBean.setPower(cursor.getString(cursor.getColumnIndex("power")));
                    locationBean.setWarningId(cursor.getString(cursor.getColumnIndex("warningId")));
                    locationBean.setIsCharging(cursor.getString(cursor.getColumnIndex("isCharging")));
                    locationBean.setWifi(cursor.getString(cursor.getColumnIndex("wifi")));
                    // If a column read throws partway through, the rows built so far are still
                    // returned, not an empty list.
                    LocationBeanList.add(locationBean);
                }
            }
            LogUtil.log("------db-------LocationBeanList.size----------" + LocationBeanList.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return LocationBeanList;
    }

    /**
     * 插入一条联系人信息
     *
     * @param contactInfo 需要插入的联系人信息实体类
     */
    public void insertContact(ContactInfo contactInfo) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // A repeated mobile violates the primary key; execSQL throws, the error is printed,
            // and the stored row stays as it was rather than being replaced.
            db.execSQL("insert into contacts(contactMobile,id,contactName,relation,contactPwd,isDeleted,isContacted,nationCode,mobilePrefix,isValidated) values(?,?,?,?,?,?,?,?,?,?)", new String[]{contactInfo.getMobile(), contactInfo.getId(), contactInfo.getContactName(), contactInfo.getRelation(), contactInfo.getContactPwd(), contactInfo.getIsDeleted(), contactInfo.getIsContacted(), contactInfo.getNationCode(), contactInfo.getMobilePrefix(), contactInfo.getIsValidated()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 清空联系人表并插入新的联系人列表
     *
     * @param contactInfoList 需要插入的联系人信息列表
     */
    public void replaceContacts(List<ContactInfo> contactInfoList) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // The delete and the inserts run in one transaction. An insert that throws ends
            // the loop and rolls back, leaving the old rows. A null list also leaves the old
            // rows.
            db.beginTransaction();
            db.execSQL("delete from contacts", new String[0]);
            for (ContactInfo contactInfo : contactInfoList) {
                // contactMobile is the primary key, so a repeated mobile in the list throws here
                // and none of the new contacts are stored.
                db.execSQL("insert into contacts(contactMobile,id,contactName,relation,contactPwd,isDeleted,isContacted,nationCode,mobilePrefix,isValidated) values(?,?,?,?,?,?,?,?,?,?)", new String[]{contactInfo.getMobile(), contactInfo.getId(), contactInfo.getContactName(), contactInfo.getRelation(), contactInfo.getContactPwd(), contactInfo.getIsDeleted(), contactInfo.getIsContacted(), contactInfo.getNationCode(), contactInfo.getMobilePrefix(), contactInfo.getIsValidated()});
            }
            db.setTransactionSuccessful();
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                // inTransaction is false when getWritableDatabase or beginTransaction threw, so
                // endTransaction runs only for a transaction that was begun. Ending without
                // setTransactionSuccessful rolls back both the delete and the inserts.
                if (db.inTransaction()) {
                    db.endTransaction();
                }
                db.close();
            }
        }
    }

    /**
     * 根据联系人手机号查询用户是否被联系
     *
     * @param contactMobile 联系人手机号码
     * @return 用户是否被联系
     */
    public String getIsContacted(String contactMobile) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        String isContacted = null;

        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from contacts where contactMobile=?", new String[]{contactMobile});
            // contactMobile is the primary key, so at most one row matches; with no match, or on
            // error, the method returns null.
            if (cursor.moveToFirst()) {
                isContacted = cursor.getString(cursor.getColumnIndex("isContacted"));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return isContacted;
    }

    /**
     * 根据联系人手机号修改联系人是否被联系的状态
     *
     * @param contactMobile 需要修改的联系人手机号
     * @param isContacted 联系人是否被联系
     */
    public void updateIsContacted(String contactMobile, String isContacted) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("isContacted", isContacted);
            // update changes only an existing row; for an unknown mobile no row is added and
            // nothing changes.
            db.update("contacts", values, "contactMobile=?", new String[]{contactMobile});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 根据联系人手机号更新联系人是否被删除
     *
     * @param contactMobile 需要更新的联系人手机号
     * @param isDeleted 更新字段 “是否删除”
     */
    public void updateIsDeleted(String contactMobile, String isDeleted) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            ContentValues values = new ContentValues();
            values.put("isDeleted", isDeleted);
            // Same as updateIsContacted: an unknown mobile updates zero rows and adds none.
            db.update("contacts", values, "contactMobile=?", new String[]{contactMobile});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 获取联系人手机号列表
     *
     * @param isDeleted 是否删除
     * @return 联系人手机号列表
     */
    public List<String> getContactMobilesByDeleted(String isDeleted) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<String> contactMobileList = new ArrayList<>();

        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select contactMobile from contacts where isDeleted=?", new String[]{isDeleted});
            while (cursor.moveToNext()) {
                // Column 0 is contactMobile because the query selects only that column.
                contactMobileList.add(cursor.getString(0));
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return contactMobileList;
    }

    /**
     * 删除联系人信息
     *
     * @param contactMobile 需要删除的联系人手机号
     */
    public void deleteContact(String contactMobile) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Deletes the single row keyed by this mobile; an unknown mobile deletes nothing.
            db.delete("contacts", "contactMobile=?", new String[]{contactMobile});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除所有的联系人信息
     */
    public void deleteAllContacts() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.execSQL("delete from contacts", new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 获得组员列表
     */
    public List<Member> getMembers() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Stays null until the cursor exists, so if the query throws the method returns null, not
        // an empty list as the other getters do.
        List<Member> memberList = null;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from members", new String[0]);
            if (cursor != null) {
                memberList = new ArrayList<>();
                while (cursor.moveToNext()) {
                    Member member = new Member();
                    member.setGroupId(cursor.getString(cursor.getColumnIndex("groupId")));
                    member.setGroupName(cursor.getString(cursor.getColumnIndex("groupName")));
                    member.setUserId(cursor.getString(cursor.getColumnIndex("userId")));
                    member.setMemberName(cursor.getString(cursor.getColumnIndex("memberName")));
                    member.setMobile(cursor.getString(cursor.getColumnIndex("mobile")));
                    member.setStatus(cursor.getString(cursor.getColumnIndex("status")));
                    memberList.add(member);
                }
            }
            LogUtil.log("------db.getMemberList-------memberList.size----------" + memberList.size());
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return memberList;
    }

    /**
     * 插入一条组员信息
     *
     * @param member 需要插入的组员信息实体类
     */
    public void insertMember(Member member) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("insert into members(groupId,groupName,userId,memberName,mobile,status) values(?,?,?,?,?,?)", new String[]{member.getGroupId(), member.getGroupName(), member.getUserId(), member.getMemberName(), member.getMobile(), member.getStatus()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除所有组员
     */
    public void deleteMembers() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.execSQL("delete from members", new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除所有消息
     */
    public void deleteMessages() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.execSQL("delete from messages", new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 插入一条照片信息
     *
     * @param photoInfo 需要插入的照片信息
     */
    public void insertPhoto(PhotoInfo photoInfo) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            db.execSQL("insert into photos(photoName,uploadPhotoPath,originalPhotoPath,photoId,isUploadSuccess) values(?,?,?,?,?)", new String[]{photoInfo.getPhotoName(), photoInfo.getUploadPhotoPath(), photoInfo.getOriginalPhotoPath(), photoInfo.getPhotoId(), photoInfo.getIsUploadSuccess()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除照片信息
     *
     * @param photoInfo 需要删除的照片信息
     */
    public void deletePhoto(PhotoInfo photoInfo) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Matches on photoName, the primary key, so the other fields of photoInfo are not
            // used.
            db.execSQL("delete from photos where photoName=?", new String[]{photoInfo.getPhotoName()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除所有照片
     */
    public void deletePhotos() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.execSQL("delete from photos");
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除地理位置信息表中所有的数据
     */
    public void deleteAllLocations() {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            db.execSQL("delete from location", new String[0]);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }

    /**
     * 删除location表中位置信息
     */
    public void deleteLocations(List<LocationBean> locationBeanList) {
        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Each delete runs on its own without a transaction; if one throws, the loop stops,
            // the deletes already run stay done and the rest are skipped. An empty list deletes
            // nothing.
            for (LocationBean locationBean : locationBeanList) {
                db.execSQL("delete from location where timestamp=?", new String[]{locationBean.getTimestamp()});
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
    }


    /*
    增加查询记录
    */
    public void addSearchRecord(SearchRecord record) {
        String address = record.getAddress();
        String address_detail = record.getDetailedAddress();
        // The second argument is the only one the query below uses; the result is true when no row
        // is found or the query throws.
        boolean flag = isSearchAddressNew(address, address_detail);
        if (flag) {
            // Removes every stored row with this detailed address before the count below, so the
            // count leaves those rows out.
            deleteSearchRecord(address_detail);
        }
        // The count is taken before the new record is inserted further down; a list of exactly 10
        // means the table holds 11 rows once the insert finishes.
        List<SearchRecord> list = getSearchRecords();

        // Only a count of exactly 10 schedules a trim.
        if (list.size() == 10) {
            // 延迟删除按时间排序后的第 11 条记录
            Runnable r = new Runnable() {
                @Override
                public void run() {
                    List<SearchRecord> list = getSearchRecords();
                    // Sorts newest first: x comes before y when its time is larger. Each time must
                    // parse as a decimal long, or Long.valueOf throws inside this task on the
                    // Handler's thread, where nothing catches it.
                    Collections.sort(list, new Comparator<SearchRecord>() {

                        @Override
                        public int compare(SearchRecord x, SearchRecord y) {
                            return Long.valueOf(x.getTime()) - Long.valueOf(y.getTime()) > 0L ? -1 : 1;
                        }
                    });
                    // Index 10 exists only if at least 11 rows are stored when the task runs. With
                    // fewer, nothing is deleted.
                    if (list.size() <= 10) {
                        return;
                    }
                    // Example: rows with times 1 to 11 sort as 11, 10, ..., 1, so index 10 is time
                    // 1, the oldest, and its detailed address is deleted together with any other
                    // row that shares it.
                    SearchRecord r = list.get(10);
                    deleteSearchRecord(r.getDetailedAddress());
                }
            };
            // A Handler made with no arguments binds to the calling thread's Looper, so
            // addSearchRecord must run on a thread that has one, such as the main thread.
            Handler h = new Handler();
            // The 500 ms delay lets the insert below finish first, so the task sees the new 11th
            // row when it counts again.
            h.postDelayed(r, 500L);
        }

        SQLiteDatabase db = null;
        try {
            db = getWritableDatabase();
            // Runs right away, before the delayed trim; record time, address and detailed address
            // are stored as given.
            db.execSQL("insert into search_record(time,address,detailed_address) values(?,?,?)", new String[]{record.getTime(), record.getAddress(), record.getDetailedAddress()});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    public void deleteSearchRecord(String detailed_address) {
        SQLiteDatabase db = null;

        try {
            db = getWritableDatabase();
            // Deletes every row with this detailed address, not only the latest one; an address
            // with no rows deletes nothing.
            db.execSQL("delete from search_record where detailed_address=?", new String[]{detailed_address});
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

    }

    public List<SearchRecord> getSearchRecords() {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        List<SearchRecord> recordList = new ArrayList<>();
        try {
            db = getReadableDatabase();
            // No ORDER BY, so rows are not sorted by time; callers that need time order sort the
            // list themselves, as the trim task in addSearchRecord does.
            cursor = db.rawQuery("select * from search_record", new String[0]);
            if (cursor != null) {
                while (cursor.moveToNext()) {
                    SearchRecord record = new SearchRecord();
                    record.setTime(cursor.getString(cursor.getColumnIndex("time")));
                    record.setAddress(cursor.getString(cursor.getColumnIndex("address")));
                    record.setDetailedAddress(cursor.getString(cursor.getColumnIndex("detailed_address")));
                    recordList.add(record);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return recordList;
    }

    private boolean isSearchAddressNew(String address, String detailed_address) {
        SQLiteDatabase db = null;
        Cursor cursor = null;
        // Starts true, so a failing query makes addSearchRecord treat the address as new.
        boolean result = true;
        try {
            db = getReadableDatabase();
            cursor = db.rawQuery("select * from search_record" + "where detailed_address=?", new String[]{detailed_address});
            if (cursor != null && cursor.moveToNext()) {
                result = false;
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return result;
    }

}
