package com.galdador.www.bean;

/**
 * Reply type of RetrofitService.ceshi, a test request nothing calls, so no field of it is read.
 */
public class CeshiJsonRootBean {
}
