/*
 * Opens the drateto.financedb database at schema version 7 and holds table objects built with the
 * same name and version. onCreate and onUpgrade walk those tables in one fixed order; caTable
 * upgrades through its own migrate, the rest through upgradeTable. The public methods serve two
 * tables: group and stock rows through stockGroupTable, and saved query criteria keyed by an
 * integer id through reportTable. Most of them call ensureTable first and return null, false, 0 or
 * nothing when it fails.
 */
package app.finance.db;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import app.db.tables.ActiveReportTable;
import app.db.tables.ChargeInfoTable;
import app.db.tables.CustomInfoTable;
import app.db.tables.CustomListTable;
import app.db.tables.NoteTable;
import app.db.tables.ServerIpListTable;
import app.db.tables.StockProfitTable;
import app.db.tables.StockTtsTable;
import app.db.tables.WidgetTable;
import app.finance.model.OrderInfo;
import app.finance.model.QueryCriteria;

import java.util.ArrayList;

public class FinanceDbHelper extends SQLiteOpenHelper {
    private final CustomListTable caTable;
    private final StockTtsTable stockTtsTable;
    private final ChargeInfoTable chargeInfoTable;
    private final StockProfitTable stockProfitTable;
    private final WidgetTable reportTable;
    private final ServerIpListTable alertTable;
    private final NoteTable symbolTable;
    private final CustomInfoTable stockGroupTable;
    private final ActiveReportTable activeTable;
    public FinanceDbHelper(Context context) {
        // Version 7 here and in each table constructor must stay in step; a higher number makes
        // the framework call onUpgrade with the old and new versions on the next open.
        super(context, "drateto.financedb", null, 7);
        caTable = new CustomListTable(this, "drateto.financedb", 7);
        stockTtsTable = new StockTtsTable(this, "drateto.financedb", 7);
        chargeInfoTable = new ChargeInfoTable(this, "drateto.financedb", 7);
        stockProfitTable = new StockProfitTable(this, "drateto.financedb", 7);
        reportTable = new WidgetTable(this, "drateto.financedb", 7);
        alertTable = new ServerIpListTable(this, "drateto.financedb", 7);
        symbolTable = new NoteTable(this, "drateto.financedb", 7);
        stockGroupTable = new CustomInfoTable(this, "drateto.financedb", 7);
        activeTable = new ActiveReportTable(this, "drateto.financedb", 7);
    }

    @Override
    public void onCreate(SQLiteDatabase sQLiteDatabase) {
        if (caTable != null) {
            caTable.createTable(sQLiteDatabase);
        }
        if (stockTtsTable != null) {
            stockTtsTable.createTable(sQLiteDatabase);
        }
        if (chargeInfoTable != null) {
            chargeInfoTable.createTable(sQLiteDatabase);
        }
        if (stockProfitTable != null) {
            stockProfitTable.createTable(sQLiteDatabase);
        }
        if (reportTable != null) {
            reportTable.createTable(sQLiteDatabase);
        }
        if (alertTable != null) {
            alertTable.createTable(sQLiteDatabase);
        }
        if (symbolTable != null) {
            symbolTable.createTable(sQLiteDatabase);
        }
        if (stockGroupTable != null) {
            stockGroupTable.createTable(sQLiteDatabase);
        }
    }

    @Override
    public void onUpgrade(SQLiteDatabase sQLiteDatabase, int i, int i2) {
        if (caTable != null) {
            // migrate only logs the versions and recreates the table if it is missing, so existing
            // list rows survive upgrades unchanged.
            caTable.migrate(sQLiteDatabase, i, i2);
        }
        if (stockTtsTable != null) {
            stockTtsTable.upgradeTable(sQLiteDatabase, i, i2);
        }
        if (chargeInfoTable != null) {
            chargeInfoTable.upgradeTable(sQLiteDatabase, i, i2);
        }
        if (stockProfitTable != null) {
            stockProfitTable.upgradeTable(sQLiteDatabase, i, i2);
        }
        if (reportTable != null) {
            reportTable.upgradeTable(sQLiteDatabase, i, i2);
        }
        if (alertTable != null) {
            alertTable.upgradeTable(sQLiteDatabase, i, i2);
        }
        if (symbolTable != null) {
            symbolTable.upgradeTable(sQLiteDatabase, i, i2);
        }
        if (stockGroupTable != null) {
            stockGroupTable.upgradeTable(sQLiteDatabase, i, i2);
        }
    }

    public ArrayList queryByGroup(String productId, String userId, String groupId) {
        if (stockGroupTable == null) {
            return null;
        }
        if (!stockGroupTable.ensureTable()) {
            return null;
        }
        // The three placeholders bind by position to strArr, so the argument order must match the
        // column order in this clause; the values are bound rather than spliced into the SQL.
        String str = "product_id = ? AND user_id = ? AND group_id = ? ";
        String[] strArr = {productId, userId, groupId};
        // This method itself returns null only when the table field is null or ensureTable fails;
        // otherwise it returns whatever queryList gives back.
        return stockGroupTable.queryList(str, strArr, null, null);
    }

    public ArrayList queryByStock(String productId, String userId, String groupId, String stockCode) {
        if (this.stockGroupTable == null) {
            return null;
        }
        if (!stockGroupTable.ensureTable()) {
            return null;
        }
        // Same filter as queryByGroup narrowed by stk_code; the fourth argument binds to the
        // fourth placeholder.
        String str = "product_id = ? AND user_id = ? AND group_id = ? AND stk_code = ?";
        String[] strArr = {productId, userId, groupId, stockCode};
        return stockGroupTable.queryList(str, strArr, null, null);
    }


    public boolean saveGroup(ArrayList arrayList, String userId, String groupId) {
        CustomInfoTable stockGroupTable = this.stockGroupTable;
        // Passes the list with the user and group ids straight to replaceUserList and returns its
        // result.
        return stockGroupTable.replaceUserList(arrayList, userId, groupId);
    }

    public boolean saveAll(ArrayList arrayList) {
        if (this.stockGroupTable == null) {
            return false;
        }
        if (!this.stockGroupTable.ensureTable()) {
            return false;
        }
        return this.stockGroupTable.saveMultiple(arrayList);
    }

    public boolean saveOrder(OrderInfo orderInfo) {
        if (stockGroupTable == null) {
            return false;
        }
        if (!stockGroupTable.ensureTable()) {
            return false;
        }
        // The order is handed to updateSoundFlag on the group table, and its boolean is passed
        // back unchanged.
        return stockGroupTable.updateSoundFlag(orderInfo);
    }

    /**
     * Returns the Id column of every row that queryIdsByType finds for formId, in an int array
     * sized to the cursor's row count. A null cursor yields null, zero rows give a zero-length
     * array, and any exception while reading also yields null. For example, a cursor with three
     * rows produces an array of length 3 filled in cursor order.
     */
    public int[] queryReportIds(int formId) {
        int[] iArr = null;
        if (reportTable == null) {
            return null;
        }
        if (!reportTable.ensureTable()) {
            return null;
        }
        SQLiteDatabase sQLiteDatabase = null;
        Cursor cursor = null;
        try {
            sQLiteDatabase = getReadableDatabase();
            cursor = reportTable.queryIdsByType(sQLiteDatabase, formId);
            if (cursor != null) {
                int indexCount = cursor.getCount();
                int i = cursor.getColumnIndex("Id");
                iArr = new int[indexCount];
                for (int row = 0; row < indexCount; row++) {
                    iArr[row] = cursor.getInt(i);
                    cursor.moveToNext();
                }
            }
            return iArr;
        } catch (Exception e) {
            return null;
        } finally {
            // The cursor and the database from getReadableDatabase are closed in finally, whether
            // the read succeeded, returned early or threw.
            if (cursor != null) {
                cursor.close();
            }
            if (sQLiteDatabase != null) {
                sQLiteDatabase.close();
            }
        }
    }

    public boolean hasActiveReport(int reportId) {
        if (reportTable == null) {
            return false;
        }
        if (!reportTable.ensureTable()) {
            return false;
        }
        // Returns false both when the id is absent and when the table is unavailable.
        return reportTable.existsId(reportId);
    }

    public boolean saveActiveReport(int i, QueryCriteria criteria) {
        if (reportTable == null) {
            return false;
        }
        if (!reportTable.ensureTable()) {
            return false;
        }
        return reportTable.saveWidget(i, criteria);
    }

    public QueryCriteria getActiveReport(int reportId) {
        if (reportTable == null) {
            return null;
        }
        if (!reportTable.ensureTable()) {
            return null;
        }
        // A null result covers both an unavailable table and whatever getWidget returns for an
        // unknown id.
        return reportTable.getWidget(reportId);
    }

    public void deleteActiveReport(int reportId) {
        if (reportTable == null) {
            return;
        }
        if (!reportTable.ensureTable()) {
            return;
        }
        // When the table is unavailable the delete is skipped silently, with no result to signal
        // it.
        reportTable.deleteWidget(reportId);
    }

    public int countActiveReports() {
        if (reportTable == null) {
            return 0;
        }
        if (!reportTable.ensureTable()) {
            return 0;
        }
        // Zero is returned when the table is unavailable, so callers cannot tell that case from an
        // empty table.
        return reportTable.getCount();
    }
}
