/*
 * Carries one record that links a superior user id to a subordinate user id, with a grade,
 * creation time, image string and account string. Its toString prints every field for logging.
 */
package com.galdador.www.bean;

public class CustomerServiceBean {

    private long id;
    private long superior_userid;
    private long subordinate_userid;
    private String create_time;
    private int grade;
    /**
     * The accessors are spelled getqR_image and setqR_image, so the property they expose is
     * qR_image; renaming the field or either accessor alone breaks that pairing.
     */
    private String qR_image;
    private String wx_account;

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

    public String getqR_image() {
        return qR_image;
    }

    public void setqR_image(String qR_image) {
        this.qR_image = qR_image;
    }

    public void setWx_account(String wx_account) {
        this.wx_account = wx_account;
    }

    public String getWx_account() {
        return wx_account;
    }

    /**
     * Strings print in quotes and numbers print bare, so a null string shows as 'null' inside
     * quotes; the image field is labelled QR_image in this output.
     */
    @Override
    public String toString() {
        return "CustomerServiceBean{" +
                "id=" + id +
                ", superior_userid=" + superior_userid +
                ", subordinate_userid=" + subordinate_userid +
                ", create_time='" + create_time + '\'' +
                ", grade=" + grade +
                ", QR_image='" + qR_image + '\'' +
                ", wx_account='" + wx_account + '\'' +
                '}';
    }
}
