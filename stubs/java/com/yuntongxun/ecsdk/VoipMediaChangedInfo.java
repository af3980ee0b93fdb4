// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

/**
 * Video-call data; voice-only calls of this stand-in never report it.
 */
public class VoipMediaChangedInfo {
}
