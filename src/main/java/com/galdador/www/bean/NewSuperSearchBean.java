/*
 * Holds a parsed search response as plain mutable state: status strings, a total count, one item
 * record in data and a list of item records in result_list. Apart from the toString methods, every
 * method only stores or returns a field, and nothing is validated or converted. The three toString
 * methods nest, so printing the outer object also prints data and each list element through their
 * own toString. Data and Result_list are non-static inner classes, so an instance can only be
 * created through an enclosing bean, as in outer.new Data().
 */
package com.galdador.www.bean;

import java.io.Serializable;
import java.util.List;

/**
 * The outer class does not implement Serializable, while its two inner classes do.
 */
public class NewSuperSearchBean {

    /**
     * A single item record, null until setData runs. The class never fills it from result_list or
     * the reverse, so the two can disagree or both be set.
     */
    private Data data;
    /**
     * Kept as raw text. Nothing here reads it to decide whether the other fields are filled.
     */
    private String error;
    private String msg;
    /**
     * A plain String with no check against a fixed set of values. Any meaning given to it is
     * decided by callers.
     */
    private String search_type;

    /**
     * Text rather than a boolean, so callers must compare its content themselves. It is null when
     * never set.
     */
    private String is_similar;
    /**
     * A primitive int, so it reads 0 both when set to 0 and when never set. It is not tied to
     * result_list.size(), so a value of 200 can sit beside a list of 20 elements.
     */
    private int total_results;
    /**
     * The element type is the inner Result_list class. The list reference is kept exactly as it
     * was passed in.
     */
    private List<Result_list> result_list;

    /**
     * Returns the live Data object, so changing a field through it changes what this bean holds
     * and what toString prints.
     */
    public Data getData() {
        return data;
    }

    /**
     * Replaces the whole record at once. No fields are merged from a previous Data.
     */
    public void setData(Data data) {
        this.data = data;
    }

    /**
     * Stored unchanged. No other field is cleared or set when an error value arrives.
     */
    public void setError(String error) {
        this.error = error;
    }

    public String getError() {
        return error;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Stores the value with no check, so any string, including null or empty, is accepted.
     */
    public void setSearch_type(String search_type) {
        this.search_type = search_type;
    }

    public String getSearch_type() {
        return search_type;
    }


    public void setIs_similar(String is_similar) {
        this.is_similar = is_similar;
    }

    public String getIs_similar() {
        return is_similar;
    }

    /**
     * Negative values are accepted, because there is no range check.
     */
    public void setTotal_results(int total_results) {
        this.total_results = total_results;
    }

    public int getTotal_results() {
        return total_results;
    }

    /**
     * Stores the caller's list itself rather than a copy. Later changes the caller makes to that
     * list show through getResult_list and toString.
     */
    public void setResult_list(List<Result_list> result_list) {
        this.result_list = result_list;
    }

    /**
     * Returns the same list object held in the field, so adding or removing elements through it
     * changes this bean. It is null when never set.
     */
    public List<Result_list> getResult_list() {
        return result_list;
    }

    @Override
    public String toString() {
        // String fields are wrapped in single quotes, while total_results is appended unquoted. An
        // unset string prints as 'null' inside the quotes. data and result_list are appended
        // through their own toString, so with the standard list types two results print as
        // [Result_list{...}, Result_list{...}].
        return "NewSuperSearchBean{" +
                "error='" + error + '\'' +
                ", msg='" + msg + '\'' +
                ", search_type='" + search_type + '\'' +
                ", is_similar='" + is_similar + '\'' +
                ", total_results=" + total_results +
                ", data=" + data +
                ", result_list=" + result_list +
                '}';
    }

    /**
     * A flat record for one item in which every value is a String, including counts, ids and
     * prices. Result_list holds the same kinds of values as long and int, so moving values between
     * the two needs parsing or formatting. As a non-static inner class it also keeps an implicit
     * reference to its enclosing NewSuperSearchBean.
     */
    public class Data implements Serializable {
        private String category_id;
        private String coupon_click_url;
        private String coupon_end_time;
        private String coupon_info;
        /**
         * Counts are text here, so an unset count is null rather than 0. Arithmetic needs
         * Integer.parseInt first, which throws NumberFormatException on null or non-numeric text.
         */
        private String coupon_remain_count;
        private String coupon_start_time;
        private String coupon_total_count;
        private String coupon_type;
        private String commission_rate;
        /**
         * The identifier is held as text. The field of the same name is a long in Result_list, so
         * comparing the two needs a conversion such as Long.parseLong on this value.
         */
        private String num_iid;
        /**
         * Prices are Strings with no parsing, rounding or range check. This class does no
         * arithmetic on them.
         */
        private String zk_final_price;
        /**
         * Unlike the int volume in Result_list, this is text, so an empty string and null are both
         * possible and are distinct.
         */
        private String volume;
        private String user_type;
        private String title;
        private String cat_name;
        private String cat_leaf_name;
        private String item_url;
        private String nick;
        private String reserve_price;

        /**
         * The list is kept by reference, the same way as result_list in the enclosing class.
         */
        private List<String> small_images;


        private String seller_id;
        private String pict_url;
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

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        public void setVolume(String volume) {
            this.volume = volume;
        }

        public String getVolume() {
            return volume;
        }

        public void setUser_type(String user_type) {
            this.user_type = user_type;
        }

        public String getUser_type() {
            return user_type;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        /**
         * Stores the caller's list without copying, so the caller and this record share one list.
         */
        public void setSmall_images(List<String> small_images) {
            this.small_images = small_images;
        }

        /**
         * Returns the shared list, not a copy, so edits made through it change this record.
         */
        public List<String> getSmall_images() {
            return small_images;
        }

        public void setSeller_id(String seller_id) {
            this.seller_id = seller_id;
        }

        public String getSeller_id() {
            return seller_id;
        }

        public void setReserve_price(String reserve_price) {
            this.reserve_price = reserve_price;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNick() {
            return nick;
        }

        public void setItem_url(String item_url) {
            this.item_url = item_url;
        }

        public String getItem_url() {
            return item_url;
        }

        public void setCat_name(String cat_name) {
            this.cat_name = cat_name;
        }

        public String getCat_name() {
            return cat_name;
        }

        public void setCat_leaf_name(String cat_leaf_name) {
            this.cat_leaf_name = cat_leaf_name;
        }

        public String getCat_leaf_name() {
            return cat_leaf_name;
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

        @Override
        public String toString() {
            // Fields print in a different order from their declaration: small_images, seller_id
            // and reserve_price come before pict_url, nick, item_url and the category names.
            // small_images is appended unquoted through the list's own toString.
            return "Data{" +
                    "category_id='" + category_id + '\'' +
                    ", coupon_click_url='" + coupon_click_url + '\'' +
                    ", coupon_end_time='" + coupon_end_time + '\'' +
                    ", coupon_info='" + coupon_info + '\'' +
                    ", coupon_remain_count='" + coupon_remain_count + '\'' +
                    ", coupon_start_time='" + coupon_start_time + '\'' +
                    ", coupon_total_count='" + coupon_total_count + '\'' +
                    ", coupon_type='" + coupon_type + '\'' +
                    ", commission_rate='" + commission_rate + '\'' +
                    ", num_iid='" + num_iid + '\'' +
                    ", zk_final_price='" + zk_final_price + '\'' +
                    ", volume='" + volume + '\'' +
                    ", user_type='" + user_type + '\'' +
                    ", title='" + title + '\'' +
                    ", small_images=" + small_images +
                    ", seller_id='" + seller_id + '\'' +
                    ", reserve_price='" + reserve_price + '\'' +
                    ", pict_url='" + pict_url + '\'' +
                    ", nick='" + nick + '\'' +
                    ", item_url='" + item_url + '\'' +
                    ", cat_name='" + cat_name + '\'' +
                    ", cat_leaf_name='" + cat_leaf_name + '\'' +
                    ", tbk_pwd='" + tbk_pwd + '\'' +
                    ", coupon_short_url='" + coupon_short_url + '\'' +
                    '}';
        }
    }


    /**
     * One element of the outer list. Ids are long and counts are int, so unset numbers read 0
     * rather than null, while prices, fees and commission values stay Strings. It shares several
     * field names with Data under different types, and it adds shop, top-level category,
     * description and image fields that Data lacks.
     */
    public class Result_list implements Serializable {

        /**
         * A long here but a String in Data, so a value from one cannot be assigned to the other
         * without conversion.
         */
        private long category_id;
        private String category_name;
        private String commission_rate;
        private String coupon_id;
        private String coupon_info;
        /**
         * An int here but a String in Data. A count that was never set reads the same as a count
         * of 0.
         */
        private int coupon_remain_count;
        private int coupon_total_count;
        private String item_description;
        /**
         * Separate from num_iid. Each has its own setter, and neither is derived from the other.
         */
        private long item_id;
        private String item_url;
        private long level_one_category_id;
        private String level_one_category_name;
        private String nick;
        private long num_iid;
        private String pict_url;
        private String provcity;
        private String real_post_fee;
        private String reserve_price;
        /**
         * A long, so an unset seller reads 0 rather than null.
         */
        private long seller_id;
        /**
         * An int, so no fractional part can be stored here.
         */
        private int shop_dsr;
        private String shop_title;
        private String short_title;
        private List<String> small_images;
        private String title;
        /**
         * Commission and sales totals are text, while volume is an int. Sorting by them needs
         * parsing, because String order would put "100" before "20".
         */
        private String tk_total_commi;
        private String tk_total_sales;
        private int user_type;
        private int volume;
        private String white_image;
        private String zk_final_price;

        public void setCategory_id(long category_id) {
            this.category_id = category_id;
        }

        public long getCategory_id() {
            return category_id;
        }

        public void setCategory_name(String category_name) {
            this.category_name = category_name;
        }

        public String getCategory_name() {
            return category_name;
        }

        public void setCommission_rate(String commission_rate) {
            this.commission_rate = commission_rate;
        }

        public String getCommission_rate() {
            return commission_rate;
        }

        public void setCoupon_id(String coupon_id) {
            this.coupon_id = coupon_id;
        }

        public String getCoupon_id() {
            return coupon_id;
        }

        public void setCoupon_info(String coupon_info) {
            this.coupon_info = coupon_info;
        }

        public String getCoupon_info() {
            return coupon_info;
        }

        public void setCoupon_remain_count(int coupon_remain_count) {
            this.coupon_remain_count = coupon_remain_count;
        }

        public int getCoupon_remain_count() {
            return coupon_remain_count;
        }

        public void setCoupon_total_count(int coupon_total_count) {
            this.coupon_total_count = coupon_total_count;
        }

        public int getCoupon_total_count() {
            return coupon_total_count;
        }

        public void setItem_description(String item_description) {
            this.item_description = item_description;
        }

        public String getItem_description() {
            return item_description;
        }

        public void setItem_id(long item_id) {
            this.item_id = item_id;
        }

        public long getItem_id() {
            return item_id;
        }

        public void setItem_url(String item_url) {
            this.item_url = item_url;
        }

        public String getItem_url() {
            return item_url;
        }

        public void setLevel_one_category_id(long level_one_category_id) {
            this.level_one_category_id = level_one_category_id;
        }

        public long getLevel_one_category_id() {
            return level_one_category_id;
        }

        public void setLevel_one_category_name(String level_one_category_name) {
            this.level_one_category_name = level_one_category_name;
        }

        public String getLevel_one_category_name() {
            return level_one_category_name;
        }

        public void setNick(String nick) {
            this.nick = nick;
        }

        public String getNick() {
            return nick;
        }

        public void setNum_iid(long num_iid) {
            this.num_iid = num_iid;
        }

        public long getNum_iid() {
            return num_iid;
        }

        public void setPict_url(String pict_url) {
            this.pict_url = pict_url;
        }

        public String getPict_url() {
            return pict_url;
        }

        public void setProvcity(String provcity) {
            this.provcity = provcity;
        }

        public String getProvcity() {
            return provcity;
        }

        public void setReal_post_fee(String real_post_fee) {
            this.real_post_fee = real_post_fee;
        }

        public String getReal_post_fee() {
            return real_post_fee;
        }

        public void setReserve_price(String reserve_price) {
            this.reserve_price = reserve_price;
        }

        public String getReserve_price() {
            return reserve_price;
        }

        public void setSeller_id(long seller_id) {
            this.seller_id = seller_id;
        }

        public long getSeller_id() {
            return seller_id;
        }

        public void setShop_dsr(int shop_dsr) {
            this.shop_dsr = shop_dsr;
        }

        public int getShop_dsr() {
            return shop_dsr;
        }

        public void setShop_title(String shop_title) {
            this.shop_title = shop_title;
        }

        public String getShop_title() {
            return shop_title;
        }

        public void setShort_title(String short_title) {
            this.short_title = short_title;
        }

        public String getShort_title() {
            return short_title;
        }

        /**
         * The list is stored by reference, as in Data.
         */
        public void setSmall_images(List<String> small_images) {
            this.small_images = small_images;
        }

        public List<String> getSmall_images() {
            return small_images;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getTitle() {
            return title;
        }

        public void setTk_total_commi(String tk_total_commi) {
            this.tk_total_commi = tk_total_commi;
        }

        public String getTk_total_commi() {
            return tk_total_commi;
        }

        public void setTk_total_sales(String tk_total_sales) {
            this.tk_total_sales = tk_total_sales;
        }

        public String getTk_total_sales() {
            return tk_total_sales;
        }

        public void setUser_type(int user_type) {
            this.user_type = user_type;
        }

        public int getUser_type() {
            return user_type;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public int getVolume() {
            return volume;
        }

        public void setWhite_image(String white_image) {
            this.white_image = white_image;
        }

        public String getWhite_image() {
            return white_image;
        }

        public void setZk_final_price(String zk_final_price) {
            this.zk_final_price = zk_final_price;
        }

        public String getZk_final_price() {
            return zk_final_price;
        }

        @Override
        public String toString() {
            // Unlike Data.toString, this one follows the declaration order. Numeric fields print
            // unquoted, for example category_id=0 when never set, and strings print in single
            // quotes.
            return "Result_list{" +
                    "category_id=" + category_id +
                    ", category_name='" + category_name + '\'' +
                    ", commission_rate='" + commission_rate + '\'' +
                    ", coupon_id='" + coupon_id + '\'' +
                    ", coupon_info='" + coupon_info + '\'' +
                    ", coupon_remain_count=" + coupon_remain_count +
                    ", coupon_total_count=" + coupon_total_count +
                    ", item_description='" + item_description + '\'' +
                    ", item_id=" + item_id +
                    ", item_url='" + item_url + '\'' +
                    ", level_one_category_id=" + level_one_category_id +
                    ", level_one_category_name='" + level_one_category_name + '\'' +
                    ", nick='" + nick + '\'' +
                    ", num_iid=" + num_iid +
                    ", pict_url='" + pict_url + '\'' +
                    ", provcity='" + provcity + '\'' +
                    ", real_post_fee='" + real_post_fee + '\'' +
                    ", reserve_price='" + reserve_price + '\'' +
                    ", seller_id=" + seller_id +
                    ", shop_dsr=" + shop_dsr +
                    ", shop_title='" + shop_title + '\'' +
                    ", short_title='" + short_title + '\'' +
                    ", small_images=" + small_images +
                    ", title='" + title + '\'' +
                    ", tk_total_commi='" + tk_total_commi + '\'' +
                    ", tk_total_sales='" + tk_total_sales + '\'' +
                    ", user_type=" + user_type +
                    ", volume=" + volume +
                    ", white_image='" + white_image + '\'' +
                    ", zk_final_price='" + zk_final_price + '\'' +
                    '}';
        }
    }
}
