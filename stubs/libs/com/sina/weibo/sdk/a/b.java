package com.sina.weibo.sdk.a;

/** Stand-in for the Weibo SDK's WeiboShareException (not served), unchecked as there. */
public class b extends RuntimeException {
}
