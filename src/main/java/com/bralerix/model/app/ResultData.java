package com.bralerix.model.app;

/**
 * Envelope of every answer of the app's backend: {"errorCode":0,"errorMsg":"...","data":{...}}.
 */
public class ResultData<T> {

    public int errorCode;

    public String errorMsg;

    public T data;

    public boolean hasSuccessful() {
        return errorCode == 0;
    }
}
