package com.galdador.www.bean;

/**
 * The share template comes from the same bulletin list as the notices: the first entry's title is
 * the copy template and its content the share text template.
 */
public class ShareContentBean extends NoticeBean {
}
