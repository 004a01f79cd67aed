/*
 * Response bean for the PK durations the room owner can choose from.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import com.elnedex.yuebaobao.model.ChatRoomPKConfig;

import java.util.List;

/**
 * The PK durations of the backend.
 */
public class RespPKConfig {
    public List<ChatRoomPKConfig> pkTimeConfig;

    /**
     * Returns the list as parsed; it may be null. Each time is in seconds, as
     * TimeFormatter.formatDuration expects.
     */
    public List<ChatRoomPKConfig> getPkTimeConfig() {
        return pkTimeConfig;
    }
}
