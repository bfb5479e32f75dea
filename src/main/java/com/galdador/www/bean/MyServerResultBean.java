package com.galdador.www.bean;

/**
 * The common reply of the app's server. The entity has no fixed type: Gson reads it as a String,
 * a Map with Double numbers or a List, and callers turn it back into JSON to read it as their own
 * bean.
 */
public class MyServerResultBean {

    private String message;
    private boolean success;
    private Object entity;

    public String getMessage() {
        return message;
    }

    public boolean getSuccess() {
        return success;
    }

    public Object getEntity() {
        return entity;
    }

    @Override
    public String toString() {
        return "MyServerResultBean{" +
                "message='" + message + '\'' +
                ", success=" + success +
                ", entity='" + entity + '\'' +
                '}';
    }
}
