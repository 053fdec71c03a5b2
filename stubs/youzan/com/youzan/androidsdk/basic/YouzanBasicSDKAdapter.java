// Stand-in for the Youzan shop SDK's YouzanBasicSDKAdapter (com.youzan.androidsdk.basic): picks the
// SDK's basic (web view) mode.
package com.youzan.androidsdk.basic;

public class YouzanBasicSDKAdapter {
}
