package com.sina.weibo.sdk.api.a;

/** Stand-in for the Weibo SDK's BaseResponse (not served). */
public class e {
}
