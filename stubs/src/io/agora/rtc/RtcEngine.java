package io.agora.rtc;

/**
 * Stand-in for the Agora RTC voice/video engine (io.agora.rtc.RtcEngine), whose native engine
 * cannot run here. It is a device, not rebuilt: it keeps the state it is given (channel, role,
 * mute, mixing file, remote view) and plays no sound. Members are those the app's audio wrapper
 * calls; each returns 0 for success as the real engine does.
 */
public class RtcEngine {
    public static final int CLIENT_ROLE_BROADCASTER = 1;
    public static final int CLIENT_ROLE_AUDIENCE = 2;

    private String channelId;
    private int uid;
    private int audioProfile;
    private int audioScenario;
    private int channelProfile;
    private int clientRole = CLIENT_ROLE_AUDIENCE;
    private boolean localAudioMuted;
    private String mixingFile;
    private int mixingCycle;
    private int remoteVideoUid = -1;

    public static RtcEngine create(Object context, String appId) {
        return new RtcEngine();
    }

    public int setAudioProfile(int profile, int scenario) {
        audioProfile = profile;
        audioScenario = scenario;
        return 0;
    }

    public int setChannelProfile(int profile) {
        channelProfile = profile;
        return 0;
    }

    public int setClientRole(int role) {
        clientRole = role;
        return 0;
    }

    public int joinChannel(String token, String channelName, String optionalInfo, int optionalUid) {
        if (channelName == null || channelName.isEmpty()) return -2;
        channelId = channelName;
        uid = optionalUid;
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

    public int startAudioMixing(String filePath, boolean loopback, boolean replace, int cycle) {
        mixingFile = filePath;
        mixingCycle = cycle;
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

    public int getUid() {
        return uid;
    }

    public int getAudioProfile() {
        return audioProfile;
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

    public int getRemoteVideoUid() {
        return remoteVideoUid;
    }
}
