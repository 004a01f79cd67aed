// Stand-in for io.agora.rtc.RtcEngine (Agora RTC, whose engine is native): keeps the channel, role, mute, mixing file and remote view it is given, plays no sound; calls return 0 for success. One engine per app, as the SDK's create gives.
package io.agora.rtc;

public class RtcEngine {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    private static RtcEngine instance;
    private String channelId;
    private int clientRole = CLIENT_ROLE_AUDIENCE;
    private boolean localAudioMuted;
    private String mixingFile;
    private int remoteVideoUid = -1;

    public static synchronized RtcEngine create(Object context, String appId) {
        if (instance == null) instance = new RtcEngine();
        return instance;
    }

    /**
     * The profile and scenario are ignored in this stub, whereas the Agora engine applies them to
     * how it captures and encodes audio.
     */
    public int setAudioProfile(int profile, int scenario) {
        return 0;
    }

    public int setChannelProfile(int profile) {
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    /**
     * Only the channel name is recorded in this stub; the token, info and uid are ignored and no
     * connection is made, whereas the Agora engine joins the channel over the network.
     */
    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        channelId = channelName;
        return 0;
    }

    public int leaveChannel() {
        channelId = null;
        mixingFile = null;
        remoteVideoUid = -1;
        return 0;
    }

    public int muteLocalAudioStream(boolean muted) {
        localAudioMuted = muted;
        return 0;
    }

    /**
     * Only the path is recorded in this stub; the Agora engine plays the file into the channel,
     * but here loopback, replace and cycle are ignored and nothing sounds.
     */
    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixingFile = filePath;
        return 0;
    }

    public int stopAudioMixing() {
        mixingFile = null;
        return 0;
    }

    public int setupRemoteVideo(int remoteUid) {
        remoteVideoUid = remoteUid;
        return 0;
    }

    public String getChannelId() {
        return channelId;
    }

    public int getClientRole() {
        return clientRole;
    }

    public boolean isLocalAudioMuted() {
        return localAudioMuted;
    }

    public String getMixingFile() {
        return mixingFile;
    }
}
