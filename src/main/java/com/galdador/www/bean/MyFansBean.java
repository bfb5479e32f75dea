/*
 * Groups a list of fan relation records, a string for the current user and one Userinfo object.
 * Each relation record links superior and subordinate user ids and adds a grade, a mobile, two
 * creation times and an image string. Userinfo carries an id, mobile, invitation code and grade.
 * All accessors store and return fields unchanged.
 */
package com.galdador.www.bean;

import java.util.List;

public class MyFansBean {

    /**
     * Null until set, and the getter returns the stored list. An empty list gives size 0, while an
     * unset one throws NullPointerException on size().
     */
    private List<MyFans> myFans;
    /**
     * A plain string that nothing here ties to userinfo, so the two values are set independently.
     */
    private String myself;
    private Userinfo userinfo;

    public void setMyFans(List<MyFans> myFans) {
        this.myFans = myFans;
    }

    public List<MyFans> getMyFans() {
        return myFans;
    }

    public void setMyself(String myself) {
        this.myself = myself;
    }

    public String getMyself() {
        return myself;
    }

    public void setUserinfo(Userinfo userinfo) {
        this.userinfo = userinfo;
    }

    public Userinfo getUserinfo() {
        return userinfo;
    }

    /**
     * A non-static inner class, so each record holds a reference to its MyFansBean and must be
     * created as bean.new MyFans() from outside.
     */
    public class MyFans {

        private long id;
        private long superior_userid;
        private long subordinate_userid;
        private String create_time;
        private int grade;
        private String mobile;
        /**
         * Separate from create_time on the relation itself; both are unparsed strings.
         */
        private String user_create_time;
        private String avator;

        public void setId(long id) {
            this.id = id;
        }

        public long getId() {
            return id;
        }

        public void setSuperior_userid(long superior_userid) {
            this.superior_userid = superior_userid;
        }

        public long getSuperior_userid() {
            return superior_userid;
        }

        public void setSubordinate_userid(long subordinate_userid) {
            this.subordinate_userid = subordinate_userid;
        }

        public long getSubordinate_userid() {
            return subordinate_userid;
        }

        public void setCreate_time(String create_time) {
            this.create_time = create_time;
        }

        public String getCreate_time() {
            return create_time;
        }

        public void setGrade(int grade) {
            this.grade = grade;
        }

        public int getGrade() {
            return grade;
        }

        public String getMobile() {
            return mobile;
        }

        public void setMobile(String mobile) {
            this.mobile = mobile;
        }

        public String getUser_create_time() {
            return user_create_time;
        }

        public void setUser_create_time(String user_create_time) {
            this.user_create_time = user_create_time;
        }

        public String getAvator() {
            return avator;
        }

        public void setAvator(String avator) {
            this.avator = avator;
        }
    }

    /**
     * Also non-static. Its four fields match the first four of the user record in
     * FenSIManagerBean, but the types are unrelated, so converting between them means copying
     * field by field.
     */
    public class Userinfo {

        private long user_id;
        private String mobile;
        private String Invitation_code;
        private int grade;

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
    }
}
