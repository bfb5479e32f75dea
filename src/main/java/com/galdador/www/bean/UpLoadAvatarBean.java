/*
 * Carries a single personAvatar string through a get/set pair; it stays null until set.
 */
package com.galdador.www.bean;

public class UpLoadAvatarBean {

    private String personAvatar;

    public String getPersonAvatar() {
        return personAvatar;
    }

    public void setPersonAvatar(String personAvatar) {
        this.personAvatar = personAvatar;
    }


}
