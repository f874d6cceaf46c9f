// Stands in for the GeTui push SDK's com.igexin.sdk.message.GTCmdMessage (not served): a command result.
// Only the SDK makes these; without it none exists.
package com.igexin.sdk.message;

public abstract class GTCmdMessage {
    public abstract int getAction();
}
