/*
 * Holds the values for an order-setting header: several string flags with preset defaults, plus
 * two display strings. parse fills durationText from a start hour and an end hour, then fills
 * repeatText from a cycle code, wrapping long repeat labels onto two lines.
 */
package com.elnedex.yuebaobao.net.bean;

import com.elnedex.yuebaobao.util.ImageUrlUtils;
import com.elnedex.yuebaobao.util.TimeUtils;

import java.util.Locale;

public class OrderSettingTopBean {

    public String isOpenPartOrder;
    public String durationText = "";
    public String repeatText = "";
    public String chatRoomPush = "1";
    public String taskOrderPush = "1";
    public String mainTakeText = "";
    public String authService10001 = "2";

    public void parse(int etEt, int etSt, int checkCycle){

        parseDuration(etEt, etSt);
        parseRepeat(checkCycle);
    }

    public void parseDuration(int etEt, int etSt){

        // The second argument is the start hour and goes first; for etEt=18 and etSt=9 the joined
        // parts are "09:00", "至" and "18:00", each hour zero-padded to two digits.
        durationText = ImageUrlUtils.join(String.format(Locale.CHINA, "%02d:00", etSt), "至", String.format(Locale.CHINA, "%02d:00", etEt));
    }

    public void parseRepeat(int checkCycle){

        repeatText = wrapRepetitionString(TimeUtils.getRepeatText(checkCycle));
    }
    public String wrapRepetitionString(String str) {
        // Labels of 17 or more characters are split after the first 8 characters and the character
        // at index 8 is dropped, so a 17-character label becomes 8 characters, a newline and the
        // last 8.
        if (str.length() >= 17) {
            return str.substring(0, 8) + "\n" + str.substring(9);
        } else {
            return str;
        }
    }
}
