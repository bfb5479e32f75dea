/*
 * Holds a paged set of order records as a chain of nested objects. At the top sit a message, a
 * success flag and a list of OrderDataList. Each OrderDataList wraps one UserTbOrder, which pairs
 * a list of UserTbOrderList rows with a Page of paging counters. Callers reach rows by chaining
 * getEntity(), then getUserTbOrder() on an element, then getUserTbOrderList() or getPage(), and
 * any link may be null if it was never set. Apart from toString, every method stores or returns a
 * field as given, with no checks, copying or computation.
 */
package com.galdador.www.bean;

import java.util.List;

public class MyOrderBean {

    /**
     * message and success start as null and false until their setters run, so a bean that was
     * never filled in reads as unsuccessful with no message.
     */
    private String message;
    private boolean success;
    /**
     * The list reference is stored and returned as is, with no copy in either direction. A change
     * made through the caller's list or through the one returned by getEntity shows up on both
     * sides. A null argument is stored as null, so callers must check before iterating.
     */
    private List<OrderDataList> entity;


    public void setMessage(String message){
        this.message=message;
    }

    public String getMessage(){
        return message;
    }

    public void setSuccess(boolean success){
        this.success=success;
    }

    /**
     * Uses the get prefix rather than is for this boolean and returns the stored flag unchanged,
     * false by default.
     */
    public boolean getSuccess(){
        return success;
    }

    public void setEntity(List<OrderDataList> entity){
        this.entity=entity;
    }

    public List<OrderDataList> getEntity(){
        return entity;
    }

    /**
     * Builds the text by string concatenation, so null fields print as "null". The entity list
     * renders through List.toString, which calls each element's toString. OrderDataList does not
     * override it, so elements appear only as class name and hash code. Example: message "ok",
     * success true and entity null give MyServerResultBean{message='ok', success=true,
     * entity='null'}.
     */
    @Override
    public String toString() {
        // The output begins with the label MyServerResultBean rather than this class's own name,
        // so log searches must match that text.
        return "MyServerResultBean{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", entity='" + entity + '\'' +
                '}';
    }

    /**
     * A non-static inner class, so each instance holds a hidden reference to an enclosing
     * MyOrderBean. It can only be created through one, as in outer.new OrderDataList().
     */
    public class OrderDataList{

        /**
         * Null until setUserTbOrder runs, and this class never creates one itself. Callers walking
         * from an element down to its rows must check this link.
         */
        private UserTbOrder userTbOrder;

        public void setUserTbOrder(UserTbOrder userTbOrder){
            this.userTbOrder=userTbOrder;
        }

        public UserTbOrder getUserTbOrder(){
            return userTbOrder;
        }

        /**
         * Also a non-static inner class, nested one level deeper. Creating one needs an existing
         * OrderDataList instance, and that in turn needs a MyOrderBean.
         */
        public class UserTbOrder{

            /**
             * Stored by reference like entity above. Nothing ties the size of this list to
             * Page.pageSize or totalResultSize, so the two may disagree when set separately.
             */
            private List<UserTbOrderList> userTbOrderList;
            private Page page;

            public void setUserTbOrderList(List<UserTbOrderList> userTbOrderList){
                this.userTbOrderList=userTbOrderList;
            }

            public List<UserTbOrderList> getUserTbOrderList(){
                return userTbOrderList;
            }

            public void setPage(Page page){
                this.page=page;
            }

            public Page getPage(){
                return page;
            }

            /**
             * Seven independent paging values, each defaulting to 0 or false. No setter derives
             * one value from another: changing currentPage or totalPageSize leaves first and last
             * as they were. Any int is accepted, including zero or negatives. A page that was
             * never filled in cannot be told apart from one explicitly set to zeros.
             */
            public class Page{

                private int currentPage;
                private boolean first;
                private boolean last;
                private int pageSize;
                private int startRow;
                private int totalPageSize;
                private int totalResultSize;

                public void setTotalResultSize(int totalResultSize){
                    this.totalResultSize=totalResultSize;
                }

                public int getTotalResultSize(){
                    return totalResultSize;
                }

                public void setTotalPageSize(int totalPageSize){
                    this.totalPageSize=totalPageSize;
                }

                public int getTotalPageSize(){
                    return totalPageSize;
                }

                public void setPageSize(int pageSize){
                    this.pageSize=pageSize;
                }

                public int getPageSize(){
                    return pageSize;
                }

                public void setCurrentPage(int currentPage){
                    this.currentPage=currentPage;
                }

                public int getCurrentPage(){
                    return currentPage;
                }

                public void setStartRow(int startRow){
                    this.startRow=startRow;
                }

                public int getStartRow(){
                    return startRow;
                }

                public void setFirst(boolean first){
                    this.first=first;
                }

                /**
                 * Like getSuccess, the boolean accessors here use the get prefix and return the
                 * stored flag unchanged.
                 */
                public boolean getFirst(){
                    return first;
                }

                public void setLast(boolean last){
                    this.last=last;
                }

                public boolean getLast(){
                    return last;
                }

            }

            /**
             * One order row. Prices, rates, fees and times are all kept as String, exactly as
             * supplied. The class parses nothing and does no arithmetic, so a caller summing
             * pay_price values must convert each text, such as "12.50", and handle null or
             * unparsable entries itself. Only num_iid, trade_id and trade_parent_id are held as
             * long.
             */
            public class UserTbOrderList {
                /**
                 * These two commission fields and their accessors come before the remaining
                 * fields. The placement has no effect on behaviour, and both default to null like
                 * the other String fields.
                 */
                private String superior_commission;

                private String senior_commission;

                public String getSuperior_commission() {
                    return superior_commission;
                }

                public void setSuperior_commission(String superior_commission) {
                    this.superior_commission = superior_commission;
                }

                public String getSenior_commission() {
                    return senior_commission;
                }

                public void setSenior_commission(String senior_commission) {
                    this.senior_commission = senior_commission;
                }


                private String adzone_id;
                private String adzone_name;
                private String alipay_total_price;
                private String auction_category;
                private String commission;
                private String commission_rate;
                private String create_time;
                private String earning_time;
                private String income_rate;
                private String item_num;
                private String item_title;
                private String my_commission;
                /**
                 * A primitive long, so it defaults to 0 when never set and its setter can never
                 * receive null. The same holds for trade_id and trade_parent_id, so 0 is the only
                 * sign that an id was not filled in.
                 */
                private long num_iid;
                private String order_type;
                private String pay_price;
                private String price;
                private String pt_commission;
                private String pub_share_pre_fee;
                private String seller_nick;
                private String seller_shop_title;
                private String site_id;
                private String site_name;
                private String subsidy_fee;
                private String subsidy_rate;
                private String subsidy_type;
                private String terminal_type;
                private String tk3rd_type;
                private String tk_status;
                private String total_commission_fee;
                private String total_commission_rate;
                private long trade_id;
                private long trade_parent_id;
                private String yys_commission;

                public void setTerminal_type(String terminal_type){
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

                public void setYys_commission(String yys_commission){
                    this.yys_commission=yys_commission;
                }

                public String getYys_commission(){
                    return yys_commission;
                }

                public void setNum_iid(long num_iid){
                    this.num_iid=num_iid;
                }

                public long getNum_iid(){
                    return num_iid;
                }

                public void setMy_commission(String my_commission){
                    this.my_commission=my_commission;
                }

                public String getMy_commission(){
                    return my_commission;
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

                public void setTotal_commission_fee(String total_commission_fee){
                    this.total_commission_fee=total_commission_fee;
                }

                public String getTotal_commission_fee(){
                    return total_commission_fee;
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

                public void setPt_commission(String pt_commission){
                    this.pt_commission=pt_commission;
                }

                public String getPt_commission(){
                    return pt_commission;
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

                public void setEarning_time(String earning_time){
                    this.earning_time=earning_time;
                }

                public String getEarning_time(){
                    return earning_time;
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

                public void setSubsidy_fee(String subsidy_fee){
                    this.subsidy_fee=subsidy_fee;
                }

                public String getSubsidy_fee(){
                    return subsidy_fee;
                }

            }
        }
    }
}
