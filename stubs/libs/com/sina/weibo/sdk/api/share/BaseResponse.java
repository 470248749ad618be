package com.sina.weibo.sdk.api.share;

/** Stand-in for the Weibo SDK's BaseResponse (not served). */
public class BaseResponse {
}
