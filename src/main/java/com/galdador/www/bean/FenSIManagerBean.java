/*
 * Wraps a single inner user record of id, mobile, invitation code, grade, creation time and two
 * more integer fields, reached through getUserSynInfoByMobile. Every accessor stores or returns
 * its field as is.
 */
package com.galdador.www.bean;

public class FenSIManagerBean {

    /**
     * Null until the setter runs, so reading an inner field through the getter's result throws
     * NullPointerException if nothing was set.
     */
    private UserSynInfoByMobile userSynInfoByMobile;

    public void setUserSynInfoByMobile(UserSynInfoByMobile userSynInfoByMobile) {
        this.userSynInfoByMobile = userSynInfoByMobile;
    }

    public UserSynInfoByMobile getUserSynInfoByMobile() {
        return userSynInfoByMobile;
    }

    /**
     * Non-static, so an instance can only be built against an existing FenSIManagerBean, as
     * manager.new UserSynInfoByMobile().
     */
    public class UserSynInfoByMobile {

        private long user_id;
        private String mobile;
        /**
         * The capitalised field name is kept as written; the setter's parameter has the same name
         * and shadows it, which is why that assignment needs this.
         */
        private String Invitation_code;
        /**
         * A primitive int, so a grade that was never set reads as 0 and can't be told apart from
         * an explicit 0.
         */
        private int grade;
        private int is_yys;
        private int is_setup_commission;
        private String create_time;

        public void setUser_id(long user_id) {
            this.user_id = user_id;
        }

        public long getUser_id() {
            return user_id;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getMobile() {
            return mobile;
        }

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

        public void setIs_yys(int is_yys) {
            this.is_yys = is_yys;
        }

        public int getIs_yys() {
            return is_yys;
        }

        public void setIs_setup_commission(int is_setup_commission) {
            this.is_setup_commission = is_setup_commission;
        }

        public int getIs_setup_commission() {
            return is_setup_commission;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }
    }
}
