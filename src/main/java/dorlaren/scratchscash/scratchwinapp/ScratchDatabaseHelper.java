/*
 * Keeps the app's local SQLite data in three tables: prize transactions stamped with day,
 * zero-based month, year and a shared flag, user names, and payout order ids. Insert and delete
 * methods open a writable connection, write, then close it; readers walk a cursor to sum amounts,
 * count today's unshared rows or list payout ids. A static helper, independent of the database,
 * picks a random scratch prize from the current second, the shared flag and the remaining amount.
 */
package dorlaren.scratchscash.scratchwinapp;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.Random;

public class ScratchDatabaseHelper extends SQLiteOpenHelper {
    public ScratchDatabaseHelper(Context context) {
        // Database version 11; raising it makes onUpgrade drop every table, so stored
        // transactions, users and payout ids are lost.
        super(context, "Scratch_n_earn_db_2", null, 11);
    }

    @Override  // SQLiteOpenHelper
    public void onCreate(SQLiteDatabase db) {
        // IF NOT EXISTS makes running this again after onUpgrade's drops harmless.
        db.execSQL("CREATE TABLE IF NOT EXISTS userMaster(id INTEGER PRIMARY KEY AUTOINCREMENT," +
                "_Name TEXT)");
        db.execSQL("CREATE TABLE IF NOT EXISTS _transaction (id INTEGER PRIMARY KEY " +
                "AUTOINCREMENT," +
                "_DATE INTEGER ," +
                "_MONTH INTEGER ," +
                "_YEAR INTEGER ," +
                "Shared INTEGER ," +
                "Amount INTEGER )");
        // A single Id column with no key or uniqueness, so the same order id can be stored more
        // than once.
        db.execSQL("CREATE TABLE IF NOT EXISTS _PayOutransaction (Id INTEGER )");
    }

    @Override  // SQLiteOpenHelper
    public void onUpgrade(
            SQLiteDatabase db,
            int oldVersion,
            int newVersion) {
        db.execSQL("DROP TABLE IF EXISTS userMaster");
        db.execSQL("DROP TABLE IF EXISTS _transaction");
        db.execSQL("DROP TABLE IF EXISTS _PayOutransaction");
        onCreate(db);
    }

    public static int randomScratchPrize(
            boolean isSharedPrize,
            int remainingSpinAmount) {
        // Returns 0 or a prize from 1 upward; a shared prize ignores the remaining amount because
        // that branch is checked first.
        Random rand = new Random();
        Date date = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        int second = calendar.get(Calendar.SECOND);
        // No prize on every tenth second
        if (second % 10 == 0) {
            return 0;
        }

        int randomPrize;
        if (isSharedPrize) {
            randomPrize = rand.nextInt(4);
        } else if (remainingSpinAmount >= 0 && remainingSpinAmount <= 1000) {
            randomPrize = rand.nextInt(7);
        } else if (remainingSpinAmount > 1000 && remainingSpinAmount <= 2000) {
            randomPrize = rand.nextInt(3);
        } else if (remainingSpinAmount > 2000 && remainingSpinAmount <= 3000) {
            randomPrize = rand.nextInt(5);
        } else if (remainingSpinAmount > 3000 && remainingSpinAmount <= 4000) {
            randomPrize = rand.nextInt(4);
        } else if (remainingSpinAmount > 4000 && remainingSpinAmount <= 4900) {
            // nextInt(1) always yields 0, so this band always returns 1.
            randomPrize = rand.nextInt(1);
        } else {
            // Negative amounts and anything above 4900 get no prize.
            return 0;
        }

        return randomPrize + 1;
    }

    public void clearTransactions() {
        SQLiteDatabase db = getWritableDatabase();
        // Removes every transaction row but keeps users and payout ids.
        String deleteQry = "delete from _transaction";
        db.execSQL(deleteQry);
        db.close();
    }

    public int getTotalAmount() {
        SQLiteDatabase db = getWritableDatabase();
        String[] columns = {"Amount"};
        Cursor cursor = db.query("_transaction", columns, null,
                null, null, null, null);
        // Sums Amount over every stored date; an empty table gives 0.
        int totalAmnt = 0;
        while (cursor.moveToNext()) {
            totalAmnt = totalAmnt + cursor.getInt
                    (cursor.getColumnIndex("Amount"));
        }
        cursor.close();
        return totalAmnt;
    }

    public int getTodayUnsharedCount() {
        Date date = Calendar.getInstance().getTime();
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        // DAY_OF_MONTH is the same field as the DATE that DateStamp stores, and MONTH is
        // zero-based on both sides, so rows inserted today match; the values are integers, so
        // concatenation needs no quoting.
        String query = "SELECT  * FROM _transaction where _YEAR=" + calendar.get(Calendar.YEAR)
                + "    and _DATE=" + calendar.get(Calendar.DAY_OF_MONTH)
                + "    and _MONTH=" + calendar.get(Calendar.MONTH)
                + "    and Shared=0";

        SQLiteDatabase db = getReadableDatabase();
        Cursor cursor = db.rawQuery(query, null);
        int count = cursor.getCount();
        cursor.close();
        return count;
    }

    public long insertTransaction(int amount, int sharedTrans) {
        DateStamp dateStamp = DateStamp.createForToday(amount, sharedTrans);
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put(
                "Amount",
                                amount);
        contentValues.put(
                "_DATE",
                dateStamp.getDay());
        contentValues.put(
                "_MONTH",
                dateStamp.getMonth());
        contentValues.put(
                "_YEAR",
                dateStamp.getYear());
        contentValues.put(
                "Shared",
                dateStamp.getShared());
        // insert returns the new row id, or -1 if the insert failed.
        long id = db.insert("_transaction", null, contentValues);
        db.close();
        return id;
    }

    public void addPayout(String orderID) {
        PayoutTracker.create(orderID);

        SQLiteDatabase db = getWritableDatabase();
        ContentValues values = new ContentValues();
        // The id goes in as a string to a column declared INTEGER, so SQLite's type affinity may
        // store it as a number; getPayoutIds reads it back with getString.
        values.put("Id", orderID);
        db.insert("_PayOutransaction", null, values);
        db.close();
    }

    public ArrayList<String> getPayoutIds() {
        ArrayList<String> idList = new ArrayList<String>();
        SQLiteDatabase db = getWritableDatabase();
        String[] columns = {"Id"};
        Cursor cursor = db.query("_PayOutransaction", columns,
                null, null, null, null, null);
        // No ORDER BY is given, so ids come back in whatever order SQLite yields them; an empty
        // table gives an empty list.
        while (cursor.moveToNext()) {
            idList.add(cursor.getString(cursor.getColumnIndex("Id")));
        }
        cursor.close();
        return idList;
    }

    public long insertUser(String name) {
        SQLiteDatabase db = getWritableDatabase();
        ContentValues contentValues = new ContentValues();
        contentValues.put("_Name", name);
        // Returns the new row id, or -1 on failure.
        long userId = db.insert("userMaster", null, contentValues);
        db.close();
        return userId;
    }
}
