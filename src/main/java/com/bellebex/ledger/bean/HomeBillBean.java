/*
 * Holds a month of the ledger as three nested levels, month, day and bill, in the shape that Gson
 * reads from and writes to the stored JSON. Every amount is decimal text rather than a number, so
 * any sum must be parsed from the text and written back as text. Lists go in and out by reference,
 * so a month, its days and its bills form one object graph. That graph is changed in place and
 * then saved whole.
 */
package com.bellebex.ledger.bean;

import java.util.List;

/**
 * One month of the ledger: the month totals and its days, newest day first. A Java bean, because
 * BillEditActivity calls the getters and setters while the other files use property syntax.
 */
public class HomeBillBean {
    /**
     * The two totals default to "0", not null, so a new month, or a JSON record without the key,
     * still has a total. Gson keeps this default when the key is absent.
     */
    private String totalIncomeAmount = "0";
    private String totalExpenditureAmount = "0";
    /**
     * lastMonth and nextMonth have no setters, so only Gson's reflection fills them from stored
     * JSON; otherwise they stay null.
     */
    private String lastMonth;
    private String nextMonth;
    /**
     * This list is null until it is set or loaded, so callers must check it before iterating.
     * Nothing here sorts it; the newest-first order is kept by whoever sets the list.
     */
    private List<DailyBillDetail> dailyBillDetailList;

    public String getTotalIncomeAmount() {
        return totalIncomeAmount;
    }

    public void setTotalIncomeAmount(String totalIncomeAmount) {
        this.totalIncomeAmount = totalIncomeAmount;
    }

    public String getTotalExpenditureAmount() {
        return totalExpenditureAmount;
    }

    public void setTotalExpenditureAmount(String totalExpenditureAmount) {
        this.totalExpenditureAmount = totalExpenditureAmount;
    }

    public String getLastMonth() {
        return lastMonth;
    }

    public String getNextMonth() {
        return nextMonth;
    }

    /**
     * Returns the list itself, not a copy, so changes made through it change this month.
     */
    public List<DailyBillDetail> getDailyBillDetailList() {
        return dailyBillDetailList;
    }

    /**
     * Stores the caller's list as it is, so later changes to that list show here.
     */
    public void setDailyBillDetailList(List<DailyBillDetail> dailyBillDetailList) {
        this.dailyBillDetailList = dailyBillDetailList;
    }

    /** One day: its key "MM月dd日", weekday, day totals and bills. */
    public static class DailyBillDetail {
        private long id;
        private String billDate;
        private String weekFlag;
        /**
         * The day totals use the same "0" default as the month totals.
         */
        private String incomeAmount = "0";
        private String expenditureAmount = "0";
        /**
         * This list is null until it is set or loaded.
         */
        private List<UserAccountBook> userAccountBooks;

        public long getId() {
            return id;
        }

        public void setId(long id) {
            this.id = id;
        }

        public String getBillDate() {
            return billDate;
        }

        public void setBillDate(String billDate) {
            this.billDate = billDate;
        }

        public String getWeekFlag() {
            return weekFlag;
        }

        public void setWeekFlag(String weekFlag) {
            this.weekFlag = weekFlag;
        }

        public String getIncomeAmount() {
            return incomeAmount;
        }

        public void setIncomeAmount(String incomeAmount) {
            this.incomeAmount = incomeAmount;
        }

        public String getExpenditureAmount() {
            return expenditureAmount;
        }

        public void setExpenditureAmount(String expenditureAmount) {
            this.expenditureAmount = expenditureAmount;
        }

        public List<UserAccountBook> getUserAccountBooks() {
            return userAccountBooks;
        }

        public void setUserAccountBooks(List<UserAccountBook> userAccountBooks) {
            this.userAccountBooks = userAccountBooks;
        }

        /** One bill; billType 1 收入, 2 支出; billDate yyyy-MM-dd; billAmount decimal text. */
        public static class UserAccountBook {
            private long id;
            private long dailyBillId;
            private String billName;
            /**
             * A new bill has type 0, which is neither 收入 (1) nor 支出 (2), until setBillType is
             * called.
             */
            private int billType;
            /**
             * Kept apart from billType; nothing here keeps the two in step.
             */
            private String billTypeName;
            /**
             * Text, so any arithmetic must parse it first; it is null until set.
             */
            private String billAmount;
            private String billDate;
            private String remarks;

            public long getId() {
                return id;
            }

            public void setId(long id) {
                this.id = id;
            }

            public long getDailyBillId() {
                return dailyBillId;
            }

            public void setDailyBillId(long dailyBillId) {
                this.dailyBillId = dailyBillId;
            }

            public String getBillName() {
                return billName;
            }

            public void setBillName(String billName) {
                this.billName = billName;
            }

            public int getBillType() {
                return billType;
            }

            public void setBillType(int billType) {
                this.billType = billType;
            }

            public String getBillTypeName() {
                return billTypeName;
            }

            public void setBillTypeName(String billTypeName) {
                this.billTypeName = billTypeName;
            }

            public String getBillAmount() {
                return billAmount;
            }

            public void setBillAmount(String billAmount) {
                this.billAmount = billAmount;
            }

            public String getBillDate() {
                return billDate;
            }

            public void setBillDate(String billDate) {
                this.billDate = billDate;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }
    }
}
