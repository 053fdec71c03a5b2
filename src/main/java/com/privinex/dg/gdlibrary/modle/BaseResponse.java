package com.privinex.dg.gdlibrary.modle;

/** The module server's reply: a code (200 is success) and its data. */
public class BaseResponse<T> {
    public int code;
    public String msg;
    public T data;
}
