package app.push;

/**
 * One push or pulled message, as PushNotifier parses it from the server's JSON and PushMsgDao
 * stores it in push_msg_data.
 */
public class PushMessage {
    public int pubId;
    public int msgType;
    public int trigCondition;
    /** Package names from trigConditionExtra.packName, joined with ",". */
    public String packName;
    public int kbActive;
    public int network;
    public String startTime;
    public String endTime;
    public int trigDelay;
    public int isPull;

    public String title;
    public String subTitle;
    public String iconUrl;
    public String img1Url;
    public String img2Url;
    public String img3Url;
    public String img4Url;
    public String img5Url;
    public int remindShock;
    public int remindRing;
    public int force;
    public String newsType;
    public int newsId;

    public int targetType;
    public String targetValue;
    public String themeKey;
    public int count;
    public String position;
    /** The intent opened from the notification, as Intent.toUri(0). */
    public String intentUri;

    public int msgCount;
    public int builtinType;
    public PushRedDots redDots;
}
