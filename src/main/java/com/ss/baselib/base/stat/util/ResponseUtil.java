package com.ss.baselib.base.stat.util;

/**
 * Reads the payload of a ResponseDTO. The server sends the payload as plain text.
 */
public final class ResponseUtil {
    private ResponseUtil() { }

    public static String decryptResponse(String content) {
        return content == null ? "" : content;
    }
}
