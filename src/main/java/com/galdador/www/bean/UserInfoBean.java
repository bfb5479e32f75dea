/*
 * Bundles a token with two nested Serializable records: Userinfo, which holds account and profile
 * fields, and UserCommission, which holds commission values and a superior user id. Callers go
 * through getUserinfo() or getUserCommission() and then the field getter, and either nested object
 * is null until its setter runs. Both nested classes are inner, not static, so each one holds a
 * reference to its enclosing UserInfoBean and is serialized together with it.
 */
package com.galdador.www.bean;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so changing any field here or in the nested classes changes the
 * computed stream identity and breaks reading older serialized copies.
 */
public class UserInfoBean implements Serializable {


    private UserCommission userCommission;
    private Userinfo userinfo;
    private String token;

    public void setUserCommission(UserCommission userCommission) {
        this.userCommission = userCommission;
    }

    public UserCommission getUserCommission() {
        return userCommission;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    public void setToken(String token) {
        this.token = token;
    }

    public String getToken() {
        return token;
    }

    public class Userinfo implements Serializable {

        /**
         * user_id is numeric and reads 0 when unset, while tb_user_id and adzone_id are strings
         * that read null. No code here links these ids to one another.
         */
        private long user_id;
        private String avator;
        private String nick_name;
        private String create_time;
        private String wx_account;
        private String Invitation_code;
        /**
         * grade and is_setup_commission are plain ints that read 0 before they are set.
         * is_setup_commission is an int rather than a boolean, so the setter keeps any value
         * passed to it, not just 0 or 1.
         */
        private int grade;
        private int is_setup_commission;
        private String mobile;
        private String adzone_id;
        private String tb_user_id;
        private String qR_image;
        private String real_name;
        private String zfb_account;

        public String getAdzone_id() {
            return adzone_id;
        }

        public void setAdzone_id(String adzone_id) {
            this.adzone_id = adzone_id;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }

        public String getNick_name() {
            return nick_name;
        }

        public void setNick_name(String nick_name) {
            this.nick_name = nick_name;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setWx_account(String wx_account) {
            this.wx_account = wx_account;
        }

        public String getWx_account() {
            return wx_account;
        }

        /**
         * The parameter has the same capitalized name as the field and shadows it, so the this.
         * prefix is what makes the assignment reach the field rather than the parameter.
         */
        public void setInvitation_code(String Invitation_code) {
            this.Invitation_code = Invitation_code;
        }

        public String getInvitation_code() {
            return Invitation_code;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getGrade() {
            return grade;
        }

        public void setIs_setup_commission(int is_setup_commission) {
            this.is_setup_commission = is_setup_commission;
        }

        public int getIs_setup_commission() {
            return is_setup_commission;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

        public String getqR_image() {
            return qR_image;
        }

        public void setqR_image(String qR_image) {
            this.qR_image = qR_image;
        }

        public void setTb_user_id(String tb_user_id) {
            this.tb_user_id = tb_user_id;
        }

        public String getTb_user_id() {
            return tb_user_id;
        }

        public String getZfb_account() {
            return zfb_account;
        }

        public void setZfb_account(String zfb_account) {
            this.zfb_account = zfb_account;
        }

        public String getReal_name() {
            return real_name;
        }

        public void setReal_name(String real_name) {
            this.real_name = real_name;
        }
        }

    /**
     * Commission values use three types: myself_commission is a String, yys_commission and
     * vip_commission are float, and platform_commission is double. Mixing them in arithmetic
     * widens float to double; for example, 0.1f read as a double is about 0.10000000149, so exact
     * equality checks between these fields can fail.
     */
    public class UserCommission implements Serializable {

        private String myself_commission;
        private String superior_identity;
        private float yys_commission;
        private double platform_commission;
        private String myself_identity;
        private float vip_commission;
        /**
         * A long that reads 0 when no superior id was set, so a 0 here cannot tell an unset value
         * apart from a stored id of 0.
         */
        private long superior_userid;

        public String getMyself_commission() {
            return myself_commission;
        }

        public void setMyself_commission(String myself_commission) {
            this.myself_commission = myself_commission;
        }

        public void setSuperior_identity(String superior_identity) {
            this.superior_identity = superior_identity;
        }

        public String getSuperior_identity() {
            return superior_identity;
        }

        public void setYys_commission(float yys_commission) {
            this.yys_commission = yys_commission;
        }

        public float getYys_commission() {
            return yys_commission;
        }

        public void setPlatform_commission(double platform_commission) {
            this.platform_commission = platform_commission;
        }

        public double getPlatform_commission() {
            return platform_commission;
        }

        public void setMyself_identity(String myself_identity) {
            this.myself_identity = myself_identity;
        }

        public String getMyself_identity() {
            return myself_identity;
        }

        public void setVip_commission(float vip_commission) {
            this.vip_commission = vip_commission;
        }

        public float getVip_commission() {
            return vip_commission;
        }

        public void setSuperior_userid(long superior_userid) {
            this.superior_userid = superior_userid;
        }

        public long getSuperior_userid() {
            return superior_userid;
        }

    }


}
