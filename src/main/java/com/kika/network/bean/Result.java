package com.kika.network.bean;

/**
 * The app servers' answer envelope: {"errorCode":0,"errorMsg":"ok","data":...}.
 */
public class Result<T> {
    public int errorCode;
    public String errorMsg;
    public T data;

    public T getData() {
        return data;
    }
}
