/*
 * Groups one Detail record, an int usePrice and a list of UserActiveTbOrderList order rows into a
 * single object. Both nested classes are non-static inner classes, so each instance is bound to an
 * enclosing NewPersonWelfareBean and must be created through one. Every shown accessor stores or
 * returns its field directly, with no validation, copying or derived values. Callers read
 * getDetail() and getUserActiveTbOrderList() separately, and either may be null.
 */
package com.galdador.www.bean;

import java.util.List;

public class NewPersonWelfareBean {

    /**
     * detail stays null until set. usePrice is a primitive int that defaults to 0, so an unset
     * value and an explicit zero look the same.
     */
    private Detail detail;
    private int usePrice;
    /**
     * The list is kept by reference, not copied. Changes made through the list that was passed in
     * or the one returned by the getter affect this bean.
     */
    private List<UserActiveTbOrderList> userActiveTbOrderList;

    public void setDetail(Detail detail){
        this.detail=detail;
    }

    public Detail getDetail(){
        return detail;
    }

    public void setUsePrice(int usePrice){
        this.usePrice=usePrice;
    }

    public int getUsePrice(){
        return usePrice;
    }

    public void setUserActiveTbOrderList(List<UserActiveTbOrderList> userActiveTbOrderList){
        this.userActiveTbOrderList=userActiveTbOrderList;
    }

    public List<UserActiveTbOrderList> getUserActiveTbOrderList(){
        return userActiveTbOrderList;
    }

    /**
     * Describes one record through plain fields. The ids are long, price and once_besthigh_sum are
     * int, and proportion and create_time stay as unparsed text. No method relates one field to
     * another.
     */
    public class Detail{

        private long id;
        /**
         * An int here, while UserActiveTbOrderList.price is a String. Comparing the two means
         * parsing the row's text first.
         */
        private int price;
        private String proportion;
        private String create_time;
        /**
         * Stored as an int rather than a boolean, and any value is accepted. It defaults to 0 when
         * never set.
         */
        private int is_frist_order;
        private int once_besthigh_sum;
        private long active_id;

        public void setId(long id){
            this.id=id;
        }

        public long getId(){
            return id;
        }

        public void setPrice(int price){
            this.price=price;
        }

        public int getPrice(){
            return price;
        }

        public void setProportion(String proportion){
            this.proportion=proportion;
        }

        public String getProportion(){
            return proportion;
        }

        public void setCreate_time(String create_time){
            this.create_time=create_time;
        }

        public String getCreate_time(){
            return create_time;
        }

        public void setIs_frist_order(int is_frist_order){
            this.is_frist_order=is_frist_order;
        }

        public int getIs_frist_order(){
            return is_frist_order;
        }

        public void setOnce_besthigh_sum(int once_besthigh_sum){
            this.once_besthigh_sum=once_besthigh_sum;
        }

        public int getOnce_besthigh_sum(){
            return once_besthigh_sum;
        }

        public void setActive_id(long active_id){
            this.active_id=active_id;
        }

        public long getActive_id(){
            return active_id;
        }

    }

    /**
     * One order row. Many of its field names match MyOrderBean.UserTbOrderList, but it is a
     * separate type with no common supertype. Moving data between the two means copying field by
     * field. It adds user id fields and once_price that the other row type lacks.
     */
    public class UserActiveTbOrderList{

        private String adzone_id;
        private String adzone_name;
        private String alipay_total_price;
        private String auction_category;
        private String commission;
        private String commission_rate;
        private String create_time;
        private String income_rate;
        private String item_num;
        private String item_title;
        private String my_commission;
        /**
         * The four user id fields are primitive longs that default to 0. Their setters cannot
         * receive null, so 0 is the only marker for an id that was never supplied.
         */
        private long my_user_id;
        private long new_user_id;
        private long num_iid;
        /**
         * Kept as a String like the other prices, so any arithmetic with usePrice or Detail.price
         * requires parsing it first.
         */
        private String once_price;
        private String order_type;
        private String pay_price;
        private String price;
        private String pub_share_pre_fee;
        private String seller_nick;
        private String seller_shop_title;
        private String site_id;
        private String site_name;
        private String subsidy_rate;
        private String subsidy_type;
        private String terminal_type;
        private String tk3rd_type;
        private String tk_status;
        private String total_commission_rate;
        /**
         * trade_id and trade_parent_id are long, so they can carry order numbers beyond the int
         * range.
         */
        private long trade_id;
        private long trade_parent_id;
        private long superior_user_id;
        private long senior_user_id;

        /**
         * These two user id accessors are declared ahead of the others in the class. Order has no
         * effect on behaviour.
         */
        public long getSuperior_user_id() {
            return superior_user_id;
        }

        public void setSuperior_user_id(long superior_user_id) {
            this.superior_user_id = superior_user_id;
        }

        public long getSenior_user_id() {
            return senior_user_id;
        }

        public void setSenior_user_id(long senior_user_id) {
            this.senior_user_id = senior_user_id;
        }

        /**
         * This setter and the ones that follow each store their argument as given, with no
         * trimming or null check. Later calls simply overwrite earlier values.
         */
        public void setTerminal_type(String terminal_type) {
            this.terminal_type=terminal_type;
        }

        public String getTerminal_type(){
            return terminal_type;
        }

        public void setAdzone_id(String adzone_id){
            this.adzone_id=adzone_id;
        }

        public String getAdzone_id(){
            return adzone_id;
        }

        public void setAlipay_total_price(String alipay_total_price){
            this.alipay_total_price=alipay_total_price;
        }

        public String getAlipay_total_price(){
            return alipay_total_price;
        }

        public void setNum_iid(long num_iid){
            this.num_iid=num_iid;
        }

        public long getNum_iid(){
            return num_iid;
        }

        public void setSeller_shop_title(String seller_shop_title){
            this.seller_shop_title=seller_shop_title;
        }

        public String getSeller_shop_title(){
            return seller_shop_title;
        }

        public void setTk3rd_type(String tk3rd_type){
            this.tk3rd_type=tk3rd_type;
        }

        public String getTk3rd_type(){
            return tk3rd_type;
        }

        public void setTrade_id(long trade_id){
            this.trade_id=trade_id;
        }

        public long getTrade_id(){
            return trade_id;
        }

        public void setMy_user_id(long my_user_id){
            this.my_user_id=my_user_id;
        }

        public long getMy_user_id(){
            return my_user_id;
        }

        public void setPrice(String price){
            this.price=price;
        }

        public String getPrice(){
            return price;
        }

        public void setSubsidy_rate(String subsidy_rate){
            this.subsidy_rate=subsidy_rate;
        }

        public String getSubsidy_rate(){
            return subsidy_rate;
        }

        public void setAuction_category(String auction_category){
            this.auction_category=auction_category;
        }

        public String getAuction_category(){
            return auction_category;
        }

        public void setCommission(String commission){
            this.commission=commission;
        }

        public String getCommission(){
            return commission;
        }

        public void setItem_title(String item_title){
            this.item_title=item_title;
        }

        public String getItem_title(){
            return item_title;
        }

        public void setOrder_type(String order_type){
            this.order_type=order_type;
        }

        public String getOrder_type(){
            return order_type;
        }

        public void setPay_price(String pay_price){
            this.pay_price=pay_price;
        }

        public String getPay_price(){
            return pay_price;
        }

        public void setCreate_time(String create_time){
            this.create_time=create_time;
        }

        public String getCreate_time(){
            return create_time;
        }

        public void setTk_status(String tk_status){
            this.tk_status=tk_status;
        }

        public String getTk_status(){
            return tk_status;
        }

        public void setNew_user_id(long new_user_id){
            this.new_user_id=new_user_id;
        }

        public long getNew_user_id(){
            return new_user_id;
        }

        public void setTrade_parent_id(long trade_parent_id){
            this.trade_parent_id=trade_parent_id;
        }

        public long getTrade_parent_id(){
            return trade_parent_id;
        }

        public void setTotal_commission_rate(String total_commission_rate){
            this.total_commission_rate=total_commission_rate;
        }

        public String getTotal_commission_rate(){
            return total_commission_rate;
        }

        public void setSubsidy_type(String subsidy_type){
            this.subsidy_type=subsidy_type;
        }

        public String getSubsidy_type(){
            return subsidy_type;
        }

        public void setItem_num(String item_num){
            this.item_num=item_num;
        }

        public String getItem_num(){
            return item_num;
        }

        public void setOnce_price(String once_price){
            this.once_price=once_price;
        }

        public String getOnce_price(){
            return once_price;
        }

        public void setIncome_rate(String income_rate){
            this.income_rate=income_rate;
        }

        public String getIncome_rate(){
            return income_rate;
        }

        public void setSite_name(String site_name){
            this.site_name=site_name;
        }

        public String getSite_name(){
            return site_name;
        }

        public void setPub_share_pre_fee(String pub_share_pre_fee){
            this.pub_share_pre_fee=pub_share_pre_fee;
        }

        public String getPub_share_pre_fee(){
            return pub_share_pre_fee;
        }

        public void setAdzone_name(String adzone_name){
            this.adzone_name=adzone_name;
        }

        public String getAdzone_name(){
            return adzone_name;
        }

        public void setSite_id(String site_id){
            this.site_id=site_id;
        }

        public String getSite_id(){
            return site_id;
        }

        public void setCommission_rate(String commission_rate){
            this.commission_rate=commission_rate;
        }

        public String getCommission_rate(){
            return commission_rate;
        }

        public void setSeller_nick(String seller_nick){
            this.seller_nick=seller_nick;
        }

        public String getSeller_nick(){
            return seller_nick;
        }

    }
}
