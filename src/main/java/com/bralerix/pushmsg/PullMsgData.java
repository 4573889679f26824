package com.bralerix.pushmsg;

import java.util.HashMap;
import java.util.List;

/**
 * The answer of AppApi.pullNotifications: each entry of data is one message in the push JSON
 * shape that PushNotifier.parseMessage reads (pubId, msgType, trigCondition, content...).
 */
public class PullMsgData {
    public int errorCode;
    public String errorMsg;
    public List<HashMap> data;
}
