// Stand-in for iFlytek MSC's RecognizerResult (com.iflytek.cloud): a recognition result the engine may
// pass in an event's bundle. The stand-in never sends one.
package com.iflytek.cloud;

public class RecognizerResult {
}
