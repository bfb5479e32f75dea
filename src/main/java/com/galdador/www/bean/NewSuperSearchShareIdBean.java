/*
 * Holds a parsed response made of an int result and one Data record whose twelve fields are all
 * Strings. Every method only stores or returns a field. Neither class overrides toString, so
 * printing either gives Object's default text.
 */
package com.galdador.www.bean;

public class NewSuperSearchShareIdBean {

    /**
     * Defaults to 0 when never set, so a missing value and an explicit 0 look the same. No value
     * is interpreted here.
     */
    private int result;
    /**
     * Null until setData runs. Reading a field then needs a null check on getData().
     */
    private Data data;

    public void setResult(int result) {
        this.result = result;
    }

    public int getResult() {
        return result;
    }

    public void setData(Data data) {
        this.data = data;
    }

    public Data getData() {
        return data;
    }

    /**
     * A separate type from NewSuperSearchBean.Data, even though all twelve field names here also
     * appear there as Strings. The two cannot be assigned to each other, so moving values across
     * means copying each field. It is non-static and not Serializable, so instances come from an
     * enclosing bean.
     */
    public class Data {

        private String category_id;
        private String coupon_click_url;
        private String coupon_end_time;
        private String coupon_info;
        /**
         * Counts are text, so parsing is needed before any arithmetic, and null stands for unset.
         */
        private String coupon_remain_count;
        private String coupon_start_time;
        private String coupon_total_count;
        private String coupon_type;
        private String commission_rate;
        /**
         * Text here, while the same name is a long in NewSuperSearchBean.Result_list.
         */
        private String num_iid;
        private String tbk_pwd;
        private String coupon_short_url;

        public void setCategory_id(String category_id) {
            this.category_id = category_id;
        }

        public String getCategory_id() {
            return category_id;
        }

        public void setCoupon_click_url(String coupon_click_url) {
            this.coupon_click_url = coupon_click_url;
        }

        public String getCoupon_click_url() {
            return coupon_click_url;
        }

        public void setCoupon_end_time(String coupon_end_time) {
            this.coupon_end_time = coupon_end_time;
        }

        public String getCoupon_end_time() {
            return coupon_end_time;
        }

        public void setCoupon_info(String coupon_info) {
            this.coupon_info = coupon_info;
        }

        public String getCoupon_info() {
            return coupon_info;
        }

        public void setCoupon_remain_count(String coupon_remain_count) {
            this.coupon_remain_count = coupon_remain_count;
        }

        public String getCoupon_remain_count() {
            return coupon_remain_count;
        }

        public void setCoupon_start_time(String coupon_start_time) {
            this.coupon_start_time = coupon_start_time;
        }

        public String getCoupon_start_time() {
            return coupon_start_time;
        }

        public void setCoupon_total_count(String coupon_total_count) {
            this.coupon_total_count = coupon_total_count;
        }

        public String getCoupon_total_count() {
            return coupon_total_count;
        }

        public void setCoupon_type(String coupon_type) {
            this.coupon_type = coupon_type;
        }

        public String getCoupon_type() {
            return coupon_type;
        }

        public void setCommission_rate(String commission_rate) {
            this.commission_rate = commission_rate;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public void setNum_iid(String num_iid) {
            this.num_iid = num_iid;
        }

        public String getNum_iid() {
            return num_iid;
        }

        public void setTbk_pwd(String tbk_pwd) {
            this.tbk_pwd = tbk_pwd;
        }

        public String getTbk_pwd() {
            return tbk_pwd;
        }

        public void setCoupon_short_url(String coupon_short_url) {
            this.coupon_short_url = coupon_short_url;
        }

        public String getCoupon_short_url() {
            return coupon_short_url;
        }
    }
}
