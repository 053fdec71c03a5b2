// Stand-in for OPPO push's SubscribeResult (com.coloros.mcssdk.mode): one entry of an alias/tag/account
// result list. The stand-in never sends such lists.
package com.coloros.mcssdk.mode;

public class SubscribeResult {
}
