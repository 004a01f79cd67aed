/*
 * Newcomer package bean that implements Parcelable so it can ride in an Intent or Bundle. The
 * parcel constructor reads fields in exactly the order writeToParcel writes them, and the reward
 * list goes through RewardListBean's own CREATOR. A field added to either class must be written
 * and read at the same position in both methods, or every later field reads the wrong value.
 */
package com.elnedex.yuebaobao.net.bean.resp;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;
import java.util.List;

/**
 * The newcomer package of day N: its texts, rewards and the room it may lead to.
 */
public class RespNewPackage implements Parcelable {
    /**
     * The ids and texts are strings; day is the only int.
     */
    public String rewardId;
    public String linkRoomId;
    public String title;
    public String content;
    /** "1" shows the close button. */
    public String showCloseBtn;
    public int day;
    public List<RewardListBean> rewardList;

    public RespNewPackage() {
    }

    /**
     * Mirrors writeToParcel field for field. Reordering either method breaks the other.
     */
    protected RespNewPackage(Parcel in) {
        rewardId = in.readString();
        linkRoomId = in.readString();
        title = in.readString();
        content = in.readString();
        showCloseBtn = in.readString();
        day = in.readInt();
        // Rebuilds the rewards with RewardListBean.CREATOR, matching writeTypedList below.
        rewardList = in.createTypedArrayList(RewardListBean.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(rewardId);
        dest.writeString(linkRoomId);
        dest.writeString(title);
        dest.writeString(content);
        dest.writeString(showCloseBtn);
        dest.writeInt(day);
        dest.writeTypedList(rewardList);
    }

    @Override
    public int describeContents() {
        // Returns 0 because the bean holds no file descriptors.
        return 0;
    }

    /**
     * Android uses this to rebuild the bean from a parcel and to size arrays of it.
     */
    public static final Creator<RespNewPackage> CREATOR = new Creator<RespNewPackage>() {
        @Override
        public RespNewPackage createFromParcel(Parcel in) {
            return new RespNewPackage(in);
        }

        @Override
        public RespNewPackage[] newArray(int size) {
            return new RespNewPackage[size];
        }
    };

    /**
     * One reward of the package, parcelled as three strings in a fixed order.
     */
    public static class RewardListBean implements Parcelable {
        public String name;
        public String descr;
        public String image;

        public RewardListBean() {
        }

        /**
         * Reads name, descr and image in the order writeToParcel writes them.
         */
        protected RewardListBean(Parcel in) {
            name = in.readString();
            descr = in.readString();
            image = in.readString();
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            dest.writeString(name);
            dest.writeString(descr);
            dest.writeString(image);
        }

        @Override
        public int describeContents() {
            return 0;
        }

        /**
         * RespNewPackage's parcel constructor uses this to rebuild its reward list.
         */
        public static final Creator<RewardListBean> CREATOR = new Creator<RewardListBean>() {
            @Override
            public RewardListBean createFromParcel(Parcel in) {
                return new RewardListBean(in);
            }

            @Override
            public RewardListBean[] newArray(int size) {
                return new RewardListBean[size];
            }
        };
    }
}
