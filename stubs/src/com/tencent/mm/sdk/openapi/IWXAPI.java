// Stand-in for the WeChat client API (com.tencent.mm.sdk.openapi), WeChat pay and sign-in not rebuilt.
// The app only declares fields of this type, so nothing is called: no payment and no sign-in happen.
package com.tencent.mm.sdk.openapi;

/**
 * None of the SDK's methods, such as registerApp or sendReq, are declared here.
 */
public interface IWXAPI {
}
