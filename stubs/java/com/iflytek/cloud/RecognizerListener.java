// Stand-in for iFlytek's speech SDK RecognizerListener (com.iflytek.cloud), which no package
// registry serves. The app only passes it on (ToolUtil.speechUnderstander); no callback of it is
// called in the tree, so it declares none.
package com.iflytek.cloud;

public interface RecognizerListener {
}
