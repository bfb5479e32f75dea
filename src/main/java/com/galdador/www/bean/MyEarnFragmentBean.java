/*
 * Holds a group of period figures, all stored as strings, beside a list of account records. Each
 * account record has ids, an integer type and status, a balance string and a creation time. The
 * accessors only store and return values, so parsing, null handling and formatting are left to
 * callers.
 */
package com.galdador.www.bean;

import java.util.List;

public class MyEarnFragmentBean {

    /**
     * Each of these figures is a String that is neither parsed nor checked here, so a caller doing
     * arithmetic must convert it and handle null or non-numeric text.
     */
    private String week12Order;
    private String beforemonth12Order;
    private String week;
    private String beforemonth3Order;
    private String month;
    private String nowDay12Order;
    private String week3Order;
    private String month12Order;
    private String nowDay3Order;
    /**
     * Declared among the string fields but handled like the other lists: null until set, and the
     * getter hands out the stored list object itself.
     */
    private List<UserAccountList> userAccountList;
    private String month3Order;
    private String nowDay;

    public void setWeek12Order(String week12Order) {
        this.week12Order = week12Order;
    }

    public String getWeek12Order() {
        return week12Order;
    }

    public void setBeforemonth12Order(String beforemonth12Order) {
        this.beforemonth12Order = beforemonth12Order;
    }

    public String getBeforemonth12Order() {
        return beforemonth12Order;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public String getWeek() {
        return week;
    }

    public void setBeforemonth3Order(String beforemonth3Order) {
        this.beforemonth3Order = beforemonth3Order;
    }

    public String getBeforemonth3Order() {
        return beforemonth3Order;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public String getMonth() {
        return month;
    }

    public void setNowDay12Order(String nowDay12Order) {
        this.nowDay12Order = nowDay12Order;
    }

    public String getNowDay12Order() {
        return nowDay12Order;
    }

    public void setWeek3Order(String week3Order) {
        this.week3Order = week3Order;
    }

    public String getWeek3Order() {
        return week3Order;
    }

    public void setMonth12Order(String month12Order) {
        this.month12Order = month12Order;
    }

    public String getMonth12Order() {
        return month12Order;
    }

    public void setNowDay3Order(String nowDay3Order) {
        this.nowDay3Order = nowDay3Order;
    }

    public String getNowDay3Order() {
        return nowDay3Order;
    }

    public void setUserAccountList(List<UserAccountList> userAccountList) {
        this.userAccountList = userAccountList;
    }

    public List<UserAccountList> getUserAccountList() {
        return userAccountList;
    }

    public void setMonth3Order(String month3Order) {
        this.month3Order = month3Order;
    }

    public String getMonth3Order() {
        return month3Order;
    }

    public void setNowDay(String nowDay) {
        this.nowDay = nowDay;
    }

    public String getNowDay() {
        return nowDay;
    }

    /**
     * A non-static inner class, so every record keeps a reference to its MyEarnFragmentBean, and
     * outside code creates one as bean.new UserAccountList().
     */
    public class UserAccountList {

        private long account_id;
        private long user_id;
        /**
         * Primitive ints default to 0 when never set, so a 0 here can't be told apart from a
         * missing value.
         */
        private int account_type;
        /**
         * Balance is text, so comparing two balances as strings orders them by character: "9.00"
         * sorts after "10.00" because '9' is greater than '1'.
         */
        private String balance;
        private int status;
        private String create_time;

        public void setAccount_id(long account_id) {
            this.account_id = account_id;
        }

        public long getAccount_id() {
            return account_id;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setAccount_type(int account_type) {
            this.account_type = account_type;
        }

        public int getAccount_type() {
            return account_type;
        }

        public void setBalance(String balance) {
            this.balance = balance;
        }

        public String getBalance() {
            return balance;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public int getStatus() {
            return status;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
