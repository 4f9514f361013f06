/*
 * Holds one video item's fields, read from JSON by Gson through PascalCase keys and passed between
 * Android components as a Parcelable. writeToParcel writes all seventeen fields in a fixed
 * sequence. The protected constructor (reached through CREATOR) and readFromParcel read them back
 * in that same sequence, so adding, removing or reordering a field means changing all three
 * together.
 */
package com.jalrelor.huisanqin.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class TikBean implements Parcelable {

    /**
     * The JSON keys are capitalized while the fields are lowerCamel, so each annotation is what
     * lets Gson match them; removing one leaves that field at its default.
     */
    @SerializedName("UserIfDigg")
    private int userIfDigg;
    @SerializedName("VideoId")
    private String videoId;
    /**
     * follow is a boolean in memory but travels through the parcel as a byte, written as 1 or 0.
     */
    @SerializedName("Follow")
    private boolean follow;
    @SerializedName("AvatarUrl")
    private String avatarUrl;
    @SerializedName("HomePage")
    private String homePage;
    @SerializedName("Abstract")
    private String abstractX;
    @SerializedName("UserId")
    private String userId;
    @SerializedName("DiggCount")
    private int diggCount;
    @SerializedName("Title")
    private String title;
    @SerializedName("CommentUrl")
    private String commentUrl;
    @SerializedName("PosterUrl")
    private String posterUrl;
    @SerializedName("CommentCount")
    private int commentCount;
    @SerializedName("GroupId")
    private String groupId;
    @SerializedName("VideoUrl")
    private String videoUrl;
    @SerializedName("UserName")
    private String userName;
    /**
     * tikType and duration have no annotation, so Gson binds them only from keys spelled exactly
     * "tikType" and "duration".
     */
    private String tikType;
    private int duration;
    public String getAbstractX() {
        return abstractX;
    }

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public String getCommentUrl() {
        return commentUrl;
    }

    public int getDiggCount() {
        return diggCount;
    }

    public int getDuration() {
        return duration;
    }

    public String getGroupId() {
        return groupId;
    }

    public String getHomePage() {
        return homePage;
    }

    public String getPosterUrl() {
        return posterUrl;
    }

    public String getTikType() {
        return tikType;
    }

    public String getTitle() {
        return title;
    }

    public String getUserId() {
        return userId;
    }

    public int getUserIfDigg() {
        return userIfDigg;
    }

    public String getUserName() {
        return userName;
    }

    public String getVideoId() {
        return videoId;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isFollow() {
        return follow;
    }

    /**
     * Overwrites every field of an existing instance from the parcel, in the same order the
     * protected constructor uses. Reading a parcel not produced by writeToParcel, or reading in
     * another order, shifts every later value into the wrong field.
     */
    public void readFromParcel(Parcel source){
        userIfDigg=source.readInt();
        videoId=source.readString();
        avatarUrl=source.readString();
        homePage=source.readString();
        abstractX=source.readString();
        userId=source.readString();
        diggCount=source.readInt();
        title=source.readString();
        commentUrl=source.readString();
        posterUrl=source.readString();
        commentCount=source.readInt();
        groupId=source.readString();
        videoUrl=source.readString();
        userName=source.readString();
        // Any nonzero byte reads back as true, so the 1 written for true, and any other nonzero
        // value, gives follow = true.
        follow=source.readByte()!=0;
        tikType=source.readString();
        duration=source.readInt();
    }

    public void setAbstractX(String abstractX) {
        this.abstractX = abstractX;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public void setCommentUrl(String commentUrl) {
        this.commentUrl = commentUrl;
    }

    public void setDiggCount(int diggCount) {
        this.diggCount = diggCount;
    }

    public void setDuration(int duration) {
        this.duration = duration;
    }

    public void setFollow(boolean follow) {
        this.follow = follow;
    }

    public void setGroupId(String groupId) {
        this.groupId = groupId;
    }

    public void setHomePage(String homePage) {
        this.homePage = homePage;
    }

    public void setPosterUrl(String posterUrl) {
        this.posterUrl = posterUrl;
    }

    public void setTikType(String tikType) {
        this.tikType = tikType;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserIfDigg(int userIfDigg) {
        this.userIfDigg = userIfDigg;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    @Override
    public int describeContents() {
        // Returning 0 flags no special contents, such as file descriptors, in the parcel; every
        // field written is an int, a string or a byte.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the parcel format: ints at the first, seventh, eleventh and last positions,
        // a byte for the follow flag at the fifteenth, strings everywhere else. Both readers rely
        // on the same sequence.
        dest.writeInt(userIfDigg);
        dest.writeString(videoId);
        dest.writeString(avatarUrl);
        dest.writeString(homePage);
        dest.writeString(abstractX);
        dest.writeString(userId);
        dest.writeInt(diggCount);
        dest.writeString(title);
        dest.writeString(commentUrl);
        dest.writeString(posterUrl);
        dest.writeInt(commentCount);
        dest.writeString(groupId);
        dest.writeString(videoUrl);
        dest.writeString(userName);
        dest.writeByte((byte) (follow ? 1 : 0));
        dest.writeString(tikType);
        dest.writeInt(duration);
    }
    /**
     * Android looks up a public static final field named CREATOR to rebuild Parcelable objects;
     * without it, unparceling this class fails at runtime.
     */
    public static final Parcelable.Creator<TikBean> CREATOR = new Parcelable.Creator<TikBean>() {
        @Override
        public TikBean createFromParcel(Parcel source) {
            // Delegates to the protected constructor, which reads the fields in writeToParcel's
            // order.
            return new TikBean(source);
        }

        @Override
        public TikBean[] newArray(int size) {
            // Returns an array of the requested size with every slot null.
            return new TikBean[size];
        }
    };
    /**
     * Leaves every field at its Java default (0, false or null) until Gson or the setters fill it;
     * Gson uses a no-argument constructor like this when creating instances.
     */
    public TikBean() {
    }
    /**
     * The constructor is protected, so subclasses can call it while outside code goes through
     * CREATOR. Its read sequence duplicates readFromParcel, so both must be edited together.
     */
    protected TikBean(Parcel source){
        userIfDigg=source.readInt();
        videoId=source.readString();
        avatarUrl=source.readString();
        homePage=source.readString();
        abstractX=source.readString();
        userId=source.readString();
        diggCount=source.readInt();
        title=source.readString();
        commentUrl=source.readString();
        posterUrl=source.readString();
        commentCount=source.readInt();
        groupId=source.readString();
        videoUrl=source.readString();
        userName=source.readString();
        // Example: a parcel written with follow true carries byte 1 here, and 1 != 0 gives true.
        follow=source.readByte()!=0;
        tikType=source.readString();
        duration=source.readInt();
    }



}
