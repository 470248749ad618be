package com.sina.weibo.sdk.exception;

/** Stand-in for the Weibo SDK's WeiboShareException (not served), unchecked as there. */
public class WeiboShareException extends RuntimeException {
}
