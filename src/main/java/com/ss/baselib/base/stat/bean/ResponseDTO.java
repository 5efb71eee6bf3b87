package com.ss.baselib.base.stat.bean;

import androidx.annotation.Keep;

import com.google.gson.annotations.SerializedName;

/**
 * The server's envelope: a code ("0" is success) and the payload, read through ResponseUtil.
 */
@Keep
public class ResponseDTO {
    public static final String CODE_SUCCESS = "0";

    @SerializedName("code")
    private String code;
    @SerializedName("content")
    private String content;

    public String getCode() { return code; }

    public String getContent() { return content; }

    public boolean isSuccess() { return CODE_SUCCESS.equals(code); }

    @Override
    public String toString() { return "ResponseDTO{code=" + code + ", content=" + content + "}"; }
}
