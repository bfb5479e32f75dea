/*
 * Carries one personQRImage string through a get/set pair; it stays null until set.
 */
package com.galdador.www.bean;

public class UploadWxMaBean {

    private String personQRImage;

    public String getPersonQRImage() {
        return personQRImage;
    }

    public void setPersonQRImage(String personQRImage) {
        this.personQRImage = personQRImage;
    }

}
