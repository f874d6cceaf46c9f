// Stands in for the GeTui push SDK's com.igexin.sdk.message.GTNotificationMessage (not served; type only).
package com.igexin.sdk.message;

public class GTNotificationMessage {
}
