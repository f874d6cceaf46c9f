// Stands in for the GeTui push SDK's com.igexin.sdk.message.SetTagCmdMessage (not served): a set-tag result.
package com.igexin.sdk.message;

public abstract class SetTagCmdMessage extends GTCmdMessage {
    public abstract String getSn();

    public abstract String getCode();
}
