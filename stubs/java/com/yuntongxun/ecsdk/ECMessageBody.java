// Plain stand-in for the Yuntongxun (Ronglian) IM/VoIP SDK (com.yuntongxun.ecsdk), which no package registry
// serves. Only the members the app calls; messages and calls go between the clients of this one app process.
package com.yuntongxun.ecsdk;

import java.io.Serializable;

/**
 * Common base of the message bodies (text, file, voice, video).
 */
public abstract class ECMessageBody implements Serializable {
}
