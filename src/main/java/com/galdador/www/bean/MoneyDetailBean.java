/*
 * Describes one money record: two ids, a flow number, an account code, an amount, a type code and
 * a time, with accessors that store and return fields unchanged.
 */
package com.galdador.www.bean;

public class MoneyDetailBean {

    private long id;
    private String order_flow_no;
    private long user_id;
    /**
     * An int, unlike the long ids beside it, so it can't hold a value above Integer.MAX_VALUE.
     */
    private int user_account;
    /**
     * Text rather than a number, so summing amounts means parsing each one first, and an unset
     * amount stays null.
     */
    private String order_amount;
    /**
     * Reads 0 when never set, the same as an explicit 0.
     */
    private int order_type;
    private String order_time;

    public void setId(long id) {
        this.id = id;
    }

    public long getId() {
        return id;
    }

    public void setOrder_flow_no(String order_flow_no) {
        this.order_flow_no = order_flow_no;
    }

    public String getOrder_flow_no() {
        return order_flow_no;
    }

    public void setUser_id(long user_id) {
        this.user_id = user_id;
    }

    public long getUser_id() {
        return user_id;
    }

    public void setUser_account(int user_account) {
        this.user_account = user_account;
    }

    public int getUser_account() {
        return user_account;
    }

    public void setOrder_amount(String order_amount) {
        this.order_amount = order_amount;
    }

    public String getOrder_amount() {
        return order_amount;
    }

    public void setOrder_type(int order_type) {
        this.order_type = order_type;
    }

    public int getOrder_type() {
        return order_type;
    }

    public void setOrder_time(String order_time) {
        this.order_time = order_time;
    }

    public String getOrder_time() {
        return order_time;
    }
}
