/*
 * Thin wrapper in which each method forwards to one RtcEngine created along with the object. Role,
 * mute and channel state are read back from the engine rather than cached, so they always match
 * what the engine reports.
 */
package com.elnedex.yuebaobao.room.audio;

import android.text.TextUtils;

import io.agora.rtc.RtcEngine;

/**
 * The room's voice channel: joins the room's channel, speaks or only listens, mutes, mixes a
 * music file in and shows a remote video. Wraps the RTC engine.
 */
public class RoomAudioEngine {
    private final RtcEngine engine = RtcEngine.create(null, "ybb");

    /**
     * @param profile       audio quality profile (1 = music standard)
     * @param scenario      audio scenario (-1 = engine default)
     * @param channelProfile 2 = live broadcasting
     * @param role          0 = speaker (broadcaster), anything else listener
     */
    public void setAudioProfile(int profile, int scenario, int channelProfile, int role) {
        // Negative scenarios are clamped to 0 before they reach the engine.
        engine.setAudioProfile(profile, scenario < 0 ? 0 : scenario);
        engine.setChannelProfile(channelProfile);
        // Only role 0 speaks; for example, 1 and -1 both make the user a listener.
        engine.setClientRole(role == 0 ? RtcEngine.CLIENT_ROLE_BROADCASTER : RtcEngine.CLIENT_ROLE_AUDIENCE);
    }

    /** Joins the channel as the account; profile is the app's audio profile. */
    public boolean joinChannel(String channel, String account, int profile) {
        // An empty or null channel returns false without touching the engine.
        if (TextUtils.isEmpty(channel)) return false;
        int uid = 0;
        try {
            // A numeric account becomes the uid, so "10086" gives 10086. Anything else, including
            // null or a value beyond int range, leaves the uid at 0.
            uid = Integer.parseInt(account);
        } catch (NumberFormatException ignored) {
        }
        // The profile is set with scenario 0 before joining.
        engine.setAudioProfile(profile, 0);
        // True only when the engine's join call returns 0.
        return engine.joinChannel(null, channel, account, uid) == 0;
    }

    public void leaveChannel() {
        engine.leaveChannel();
    }

    public boolean isInChannel() {
        // Counts as in a channel whenever the engine reports a channel id.
        return engine.getChannelId() != null;
    }

    public String getChannel() {
        return engine.getChannelId();
    }

    /** Speaking on the mic makes the user a broadcaster; off the mic a listener. */
    public void setSpeaking(boolean speaking) {
        engine.setClientRole(speaking ? RtcEngine.CLIENT_ROLE_BROADCASTER : RtcEngine.CLIENT_ROLE_AUDIENCE);
    }

    public boolean isSpeaking() {
        return engine.getClientRole() == RtcEngine.CLIENT_ROLE_BROADCASTER;
    }

    public void setMuted(boolean muted) {
        engine.muteLocalAudioStream(muted);
    }

    public boolean isMuted() {
        return engine.isLocalAudioMuted();
    }

    /** Mixes a music file into the channel; cycle is how often it plays (-1 endless). */
    public void playAudioFile(int position, String fileName, int cycle) {
        engine.startAudioMixing(fileName, false, false, cycle);
    }

    public void stopAudioFile() {
        engine.stopAudioMixing();
    }

    public void setRemoteView(int uid) {
        engine.setupRemoteVideo(uid);
    }
}
