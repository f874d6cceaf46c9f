// Stands in for the GeTui push SDK's com.igexin.sdk.message.FeedbackCmdMessage (not served): a feedback result.
package com.igexin.sdk.message;

public abstract class FeedbackCmdMessage extends GTCmdMessage {
    public abstract String getAppid();

    public abstract String getTaskId();

    public abstract String getActionId();

    public abstract String getResult();

    public abstract long getTimeStamp();

    public abstract String getClientId();
}
