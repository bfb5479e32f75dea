package com.galdador.www.bean;

/**
 * Reply of the 淘口令 conversion. num_iid is empty or null when the text held no item.
 */
public class TbCopeToIDBean {

    private String num_iid;

    public String getNum_iid() {
        return num_iid;
    }

    @Override
    public String toString() {
        return "TbCopeToIDBean{" +
                "num_iid='" + num_iid + '\'' +
                '}';
    }
}
