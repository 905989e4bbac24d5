// Stand-in for the WeChat SDK (not rebuilt): no WeChat app here, nothing is sent.
package com.tencent.mm.sdk.modelbase;

public abstract class BaseReq {
}
