package com.zendarel.bizz_v2.entity;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import cmccwm.mobilemusic.bean.ImgItem;
import cmccwm.mobilemusic.bean.RelatedItem;
import cmccwm.mobilemusic.bean.musiclibgson.SongFormatItem;

import com.zendarel.bizz_v2.uicard.entity.PressedLogIdBean;

import java.io.Serializable;
import java.util.List;

/**
 * 歌曲Item(不是所有字段都有值，有业务的时候会用到不同的字段名)
 * 
 */
public class SongItem implements Serializable, Parcelable {
	/**
	 * Java serialization checks this value when reading a stored or sent SongItem; changing it
	 * makes previously serialized instances fail to deserialize with an InvalidClassException.
	 */
	public static final long serialVersionUID = -3137398558570741406L;

	/**
	 * Android looks up this static field to rebuild items from a Parcel; createFromParcel hands
	 * the Parcel to the Parcel constructor, and newArray only allocates an array of nulls for
	 * typed-array reads.
	 */
	public static final Parcelable.Creator<SongItem> CREATOR = new Creator<SongItem>() {

		@Override
		public SongItem createFromParcel(Parcel source) {
			return new SongItem(source);
		}

		@Override
		public SongItem[] newArray(int size) {
			return new SongItem[size];
		}
	};

	/**
	 * 专辑编号
	 */
	public String albumId;
	/**
	 * DALbum音频信息id
	 */
	public String dalbumId;
	/**
	 * 资源id
	 */
	public String itemId;

	/**
	 * 音乐类型，用于区分在线、本地非咪咕和下载的资源
	 */
	public int mMusicType;
	/**
	 * 是否为已经关注的歌曲
	 */
	public boolean isReback;

	/**
	 * 数字专辑内部音频数
	 */
	public int isInSideDalbum;
	/**
	 * 彩铃信息
	 */
	public String toneControl;
	/**
	 * 专辑名称
	 */
	public String album;
	/**
	 * 获取版权copyrightId
	 */
	public String copyrightId;
	/**
	 * 下载类型（铃声或整曲）
	 */
	public int downloadRingOrFullSong=1;
	/**
	 * 版权的状态描述
	 */
	public int copyright=1;

	/**
	 * 歌曲序号(相对于列表)
	 */
	public String trackNumber;

	/**
	 * 歌曲名称
	 */
	public String trackName;

	/**
	 * 音轨
	 */
	public String track;
	/**
	 * 碟片
	 */
	public String disc;
	/**
	 * 描述信息（Content Sharing ）
	 */
	public String songDescs;
	/**
	 * 别名
	 */
	public String songAliasName;
	/**
	 * 歌手名称
	 */
	public String singer;
	/**
	 * 歌曲名称
	 */
	public String songName;
	/**
	 * 歌曲id
	 */
	public String songId;
	/**
	 * 专辑图片列表
	 */
	public List<ImgItem> albumImgs;

	/**
	 * 计数标记 (评论数，点赞数，收藏数，分享数)
	 */
	public OPNumitem opNumItem;
	/**
	 * 版权ID，查询歌曲链接资源转码时使用。
	 */
	public String contentId;

	/**
	 * 资源类型
	 */
	public String resourceType;
	/**
	 * ID
	 */
	public String singerId;
	/**
	 * 歌词的URL
	 */
	public String lrcUrl;

	/**
	 * 资源描述
	 */
	public List<GsonTag> tags;
	/**
	 * 标签
	 */
	public List<GsonTag> tagList;
	/**
	 * 提示
	 */
	public String tip;

	/**
	 * (DigitalAlbum专辑属性)，是否在专辑内部
	 */
	public int isInDAlbum;

	/**
	 * 状态
	 */
	public String status;
	/**
	 * 价格
	 */
	public String price;
	/**
	 * 翻译的歌词
	 */
	public String trcUrl;
	/**
	 * MRC歌词
	 */
	public String mrcUrl;
	/**
	 * 歌曲的类型
	 */
	public String songType;
	/**
	 * 图片列表
	 */
	public List<ImgItem> imgItems;
	/**
	 * 业务用的owner
	 */
	public String owner;

	/**
	 * 有效时间
	 */
	public String validTime;
	/**
	 * 播放地址
	 */
	public String playUrl;

	public String audioUrl;
	/**
	 * 专辑图片地址
	 */
	public String albumImgUrl;
	/**
	 * 批量位置
	 */
	public int mBatchPosion;
	/**
	 * 所属数字专辑的独有ID
	 */
	public String digitalColumnId;
	/**
	 * VIP状态
	 */
	public String vipType;
	/**
	 * 是否可以播放
	 */
	public boolean canPlay=true;
	/**
	 * 是否已经展示
	 */
	public boolean hasDisplay;
	/**
	 * 业务跳转参数
	 */
	public String actionUrlParams;
	/**
	 * 跳转图片
	 */
	public String actionImg;
	/**
	 * mV参数
	 */
	public String mgVideoParam4Adr;
	/**
	 * 音质
	 */
	public int toneQuality;
	/**
	 * 是否包含mv
	 */
	public boolean hasMV;

	/**
	 * 本地下载文件存储路径
	 */
	public String downloadLocalPath;
	/**
	 * 是否已下载过
	 */
	public boolean hasDownLoad;

	/**
	 * 是否是当前播放歌曲
	 */
	public boolean curPlaySong;
	/**
	 * 大数据id
	 */
	public String logId;

	/**
	 * 音效类型
	 */
	public String effect;

	/**
	 * 音效类型-信息链接
	 */
	public String effectInfoURL;

	/**
	 * 已下载文件的MD5值
	 */
	public String filePathMd5;
	/**
	 * 版权范围
	 */
	public String scopeOfcopyright;
	/**
	 * 点击日志数据
	 */
	public PressedLogIdBean pressedLogId;

	/** 展示日志数据 */
	public PressedLogIdBean displayLogId;

	/**
	 * 场景
	 */
	public String scene;

	/**
	 * Read by sqOrHq; not part of the Parcel sequence, so it is null on an item rebuilt from a
	 * Parcel.
	 */
	public List<SongFormatItem> rateFormats;

	public List<SongFormatItem> getRateFormats() {
		return rateFormats;
	}

	public void setRateFormats(List<SongFormatItem> rateFormats) {
		this.rateFormats = rateFormats;
	}


	/** 下载音质 */
	public String downloadQuality;

	public String getDownloadQuality() {
		return downloadQuality;
	}

	public void setDownloadQuality(String downloadQuality) {
		this.downloadQuality = downloadQuality;
	}

	/** 是否支持小米 */
	public boolean mIsXiaomiSuport = true;

	/** 是否支持OPPO */
	public boolean mIsOppoSuport = true;

	public String getXiaomiSongID() {
		return mXiaomiSongID;
	}

	public void setXiaomiSongID(String xiaomiSongID) {
		this.mXiaomiSongID = xiaomiSongID;
	}

	/**
	 * Both vendor-support flags start true and are not written to a Parcel, so a rebuilt item
	 * reports true whatever was set before.
	 */
	public boolean isXiaomiSuport() {
		return this.mIsXiaomiSuport;
	}

	public void setXiaomiSuport(boolean isXiaomiSuport) {
		mIsXiaomiSuport = isXiaomiSuport;
	}

	/** 小米ID */
	public String mXiaomiSongID;

	public boolean isOppoSuport() {
		return mIsOppoSuport;
	}

	public void setOppoSuport(boolean isOppoSuport) {
		this.mIsOppoSuport = isOppoSuport;
	}

	/** OPPO ID */
	public String mOppoSongID;

	public String getOppoSongID() {
		return mOppoSongID;
	}

	public void setOppoSongID(String oppoSongID) {
		this.mOppoSongID = oppoSongID;
	}

	/**
	 * Z3D 资源
	 * */
	public SongFormatItem z3dCode;

	public SongFormatItem getZ3dCode(){
		return z3dCode;
	}

	public void setZ3dCode(SongFormatItem z3dCode){
		this.z3dCode = z3dCode;
	}

	/**
	 * True only when mMusicType is 3; together with isOnline (0) and isLocalNotMigu (1) at most
	 * one of the three holds, and any other type value makes all three false.
	 */
	public boolean isDownload() {
		return mMusicType == MUSIC_TYPE_DOWNLOAD;
	}

    /**
     * isOnline, isLocalNotMigu and isDownload read these codes at call time; equals tests
     * mMusicType against the literal 1, which matches MUSIC_TYPE_LOCAL_NOT_MIGU as declared.
     */
    public static int MUSIC_TYPE_ONLINE = 0;

	public static int MUSIC_TYPE_LOCAL_NOT_MIGU = 1;
	public static int MUSIC_TYPE_DOWNLOAD = 3;

	public SongItem() {
	}

	/**
	 * Field initializers run before this body, then values are read in exactly the order
	 * writeToParcel writes them; a Parcel carries no field names, so inserting, dropping or
	 * reordering one read here without the matching write shifts every later value into the wrong
	 * field.
	 */
	public SongItem(Parcel source) {
		this.albumId = source.readString();
		this.dalbumId = source.readString();
		this.itemId = source.readString();
		this.isInSideDalbum = source.readInt();
		this.toneControl = source.readString();
		this.album = source.readString();
		this.copyrightId = source.readString();
		this.downloadRingOrFullSong = source.readInt();
		this.copyright = source.readInt();
		this.trackNumber = source.readString();
		this.trackName = source.readString();
		this.track = source.readString();
		this.disc = source.readString();
		this.songDescs = source.readString();
		this.songAliasName = source.readString();
		this.singer = source.readString();
		this.songName = source.readString();
		this.songId = source.readString();
		// Gives null when the writer wrote a null list, otherwise a new ArrayList whose entries
		// are built through ImgItem.CREATOR.
		this.albumImgs = source.createTypedArrayList(ImgItem.CREATOR);
		// Passes OPNumitem's class loader so the nested Parcelable class can be found while it is
		// rebuilt.
		this.opNumItem = source.readParcelable(OPNumitem.class.getClassLoader());
		this.contentId = source.readString();
		this.resourceType = source.readString();
		this.singerId = source.readString();
		this.lrcUrl = source.readString();
		this.tip = source.readString();
		this.isInDAlbum = source.readInt();
		this.status = source.readString();
		this.price = source.readString();
		this.trcUrl = source.readString();
		this.mrcUrl = source.readString();
		this.songType = source.readString();
		this.imgItems = source.createTypedArrayList(ImgItem.CREATOR);
		this.owner = source.readString();
		this.validTime = source.readString();
		this.playUrl = source.readString();
		this.audioUrl = source.readString();
		this.mBatchPosion = source.readInt();
		this.mMusicType = source.readInt();
		this.digitalColumnId = source.readString();
		// Booleans travel as one byte, and any nonzero byte reads back as true.
		this.isReback = source.readByte() != 0;
		this.vipType = source.readString();
		this.canPlay = source.readByte() != 0;
		this.hasDisplay = source.readByte() != 0;
		this.actionUrlParams = source.readString();
		this.actionImg = source.readString();
		this.mgVideoParam4Adr = source.readString();
		this.toneQuality = source.readInt();
		this.hasMV = source.readByte() != 0;
		this.hasDownLoad = source.readByte() != 0;
		this.downloadLocalPath = source.readString();
		this.albumImgUrl = source.readString();
		this.curPlaySong = source.readByte() != 0;
		this.logId = source.readString();
		this.effect = source.readString();
		this.effectInfoURL = source.readString();
		this.filePathMd5 = source.readString();
		this.scopeOfcopyright = source.readString();
		// chargeAuditions and duration are the last two values, matching the tail of
		// writeToParcel.
		this.chargeAuditions=source.readInt();
		this.duration=source.readInt();

	}

	public int getDuration() {
		return duration;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	/**
	 * Declared after the Parcel constructor, but Java still initialises it before that
	 * constructor's body, which then sets it from the last int in the Parcel.
	 */
	public int duration;


	/**
	 * Separate from rateFormats: sqOrHq reads only rateFormats, and neither list is carried
	 * through a Parcel.
	 */
	public List<SongFormatItem> getNewRateFormats() {
		return newRateFormats;
	}



	public void setNewRateFormats(List<SongFormatItem> newRateFormats) {
		this.newRateFormats = newRateFormats;
	}

	public List<SongFormatItem> newRateFormats;






	/**
	 * 专辑图片列表
	 */
	public List<ImgItem> getAlbumImgs() {
		return albumImgs;
	}

	/**
	 * Not part of the Parcel sequence, so it is null after a Parcel round trip.
	 */
	public List<SingerInfo> singers;

	public List<SingerInfo> getSingers() {
		return singers;
	}

	public void setSingers(List<SingerInfo> singers) {
		this.singers = singers;
	}


	/**
	 * 按优先级获取专辑图片
	 * 
	 * @param isBigImg
	 *            true模式下按 03 02 01 的顺序查找，false模式下按 01 02 03 的顺序查找
	 * @return 找到的图片地址，找不到时为空串
	 */
	public String getBigToSmallAlbumIcon(boolean isBigImg) {
		// Starts empty so a null or empty list returns an empty string; if every matching item
		// carries an empty image, the result is the last empty value getImg returned for a match.
		String url = "";
		if (isBigImg) {
			if (albumImgs == null || albumImgs.isEmpty()) {
				return url;
			}
			// Priority applies within each item, not across the list: items are visited in list
			// order, each is tested against the size types in turn, and the loop stops at the
			// first item whose matching image is non-empty. With isBigImg true and items [02 "a",
			// 03 "b"], the first item matches 02 and "a" is returned, not "b".
			for (ImgItem item : albumImgs) {
				// 首先找 03
				if (TextUtils.isEmpty(url) && (TextUtils.equals(item.getImgSizeType(), "03"))) {
					url = item.getImg();
					if (!TextUtils.isEmpty(url)) {
						break;
					}
				}
				// 找不到 找02
				if (TextUtils.isEmpty(url) && (TextUtils.equals(item.getImgSizeType(), "02"))) {
					url = item.getImg();
					if (!TextUtils.isEmpty(url)) {
						break;
					}
				}
				// 找不到 找01
				if (TextUtils.isEmpty(url) && (TextUtils.equals(item.getImgSizeType(), "01"))) {
					url = item.getImg();
					if (!TextUtils.isEmpty(url)) {
						break;
					}
				}
			}
		} else {
			if (albumImgs == null || albumImgs.isEmpty()) {
				return url;
			}
			// Same per-item scan, with the size types tested in the order 01, 02, 03.
			for (ImgItem item : albumImgs) {
				// 首先找 01
				if (TextUtils.isEmpty(url) && (TextUtils.equals(item.getImgSizeType(), "01"))) {
					url = item.getImg();
					if (!TextUtils.isEmpty(url)) {
						break;
					}
				}
				// 找不到 找02
				if (TextUtils.isEmpty(url) && (TextUtils.equals(item.getImgSizeType(), "02"))) {
					url = item.getImg();
					if (!TextUtils.isEmpty(url)) {
						break;
					}
				}
				// 找不到 找03
				if (TextUtils.isEmpty(url) && (TextUtils.equals(item.getImgSizeType(), "03"))) {
					url = item.getImg();
					if (!TextUtils.isEmpty(url)) {
						break;
					}
				}
			}
		}
		return url;
	}

	/**
	 * 计数标记 (评论数，点赞数，收藏数，分享数)
	 */
	public OPNumitem getOpNumItem() {
		return opNumItem;
	}

	public List<GsonTag> getTags() {
		return tags;
	}

	public void setTags(List<GsonTag> tags) {
		this.tags = tags;
	}

	public List<GsonTag> getTagList() {
		return tagList;
	}

	public void setTagList(List<GsonTag> tagList) {
		this.tagList = tagList;
	}

	/**
	 * 业务用的owner
	 */
	public String getOwner() {
		return owner;
	}

	/**
	 * 版权ID，查询歌曲链接资源转码时使用。
	 */
	public String getContentId() {
		return contentId;
	}

	/**
	 * 歌词的URL
	 */
	public String getLrcUrl() {
		return lrcUrl;
	}

	/**
	 * TRCURL
	 * 
	 * @return String
	 */
	public String getTrcUrl() {
		return trcUrl;
	}

	/**
	 * MRCURL
	 * 
	 * @return String
	 */
	public String getMrcUrl() {
		return mrcUrl;
	}



	public void setOwner(String owner) {
		this.owner = owner;
	}



	public List<ImgItem> getImgItems() {
		return imgItems;
	}

	public void setImgItems(List<ImgItem> imgItems) {
		this.imgItems = imgItems;
	}

	/**
	 * 歌曲类型
	 */
	public String getSongType() {
		return songType;
	}

	/**
	 * 提示
	 */
	public String getTip() {
		return tip;
	}

	/**
	 * ID
	 */
	public String getSingerId() {
		return singerId;
	}

	/**
	 * 资源类型
	 */
	public String getResourceType() {
		return resourceType;
	}

	/**
	 * 歌曲id
	 */
	public String getSongId() {
		return songId;
	}

	/**
	 * 歌曲名称
	 */
	public String getSongName() {
		// Writes the placeholder back into songName, so after one call the field is no longer
		// empty and later writeToParcel calls and direct field reads see the placeholder instead
		// of null or empty.
		if(TextUtils.isEmpty(songName)){
			songName = "未知歌曲";
		}
		return songName;
	}

	/**
	 * 获取歌手名字
	 */
	public String getSinger() {
		// Same write-back as getSongName: an empty singer is replaced in the field itself, not
		// only in the returned value.
		if(TextUtils.isEmpty(singer)){
			singer = "未知歌手";
		}
		return singer;
	}

	/**
	 * 描述信息（Content Sharing ）
	 */
	public String getSongDescs() {
		return songDescs;
	}

	/**
	 * 别名
	 */
	public String getSongAliasName() {
		return songAliasName;
	}

	/**
	 * 碟片
	 */
	public String getDisc() {
		return disc;
	}

	/**
	 * 音轨
	 */
	public String getTrack() {
		return track;
	}

	/**
	 * 专辑编号
	 */
	public String getAlbumId() {
		return albumId;
	}

	/**
	 * DALbum音频信息id
	 */
	public String getDalbumId() {
		return dalbumId;
	}

	/**
	 * 资源id
	 */
	public String getItemId() {
		return itemId;
	}

	/**
	 * 专辑名称
	 */
	public String getAlbum() {
		return album;
	}

	/**
	 * 歌曲序号(相对于列表)
	 */
	public String getTrackNumber() {
		return trackNumber;
	}

	/**
	 * 歌曲名称
	 */
	public String getTrackName() {
		return trackName;
	}

	/**
	 * (DigitalAlbum专辑属性)，是否在专辑内部
	 */
	public int getIsInDAlbum() {
		return isInDAlbum;
	}

	/**
	 * 播放地址
	 */
	public String getPlayUrl() {
		return playUrl;
	}

	/**
	 * 设置播放地址
	 */
	public void setPlayUrl(String playUrl) {
		this.playUrl = playUrl;
	}

	/**
	 * 跳转的params参数
	 */
	public String getActionUrlParams() {
		return actionUrlParams;
	}

	/**
	 * 跳转图片
	 */
	public String getActionImg() {
		return actionImg;
	}

	/**
	 * 数字专辑内部音频数
	 */
	public int getIsInSideDalbum() {
		return isInSideDalbum;
	}

	/**
	 * 彩铃信息
	 */
	public String getToneControl() {
		return toneControl;
	}

	/**
	 * MGVideoParam4Adr
	 */
	public String getMgVideoParam4Adr() {
		return mgVideoParam4Adr;
	}

	/**
	 * 是否有显示
	 */
	public boolean isHasDisplay() {
		return hasDisplay;
	}

	/**
	 * 获取数字专辑的独有ID
	 * 
	 * @return 获取数字专辑独有id
	 */
	public String getDigitalColumnId() {
		return digitalColumnId;
	}

	/**
	 * 设置数字专辑独有id
	 * 
	 * @param digitalColumnId
	 *            专辑独有id
	 */
	public void setDigitalColumnId(String digitalColumnId) {
		this.digitalColumnId = digitalColumnId;
	}

	/**
	 * 获取音频地址
	 * 
	 * @return 返回音频地址
	 */
	public String getAudioUrl() {
		return audioUrl;
	}

	/**
	 * 设置音频地址
	 * 
	 * @param audioUrl
	 *            音频地址
	 */
	public void setAudioUrl(String audioUrl) {
		this.audioUrl = audioUrl;
	}

	/**
	 * 设置是否已经显示
	 * 
	 * @param hasDisplay
	 *            是否已经显示
	 */
	public void setHasDisplay(boolean hasDisplay) {
		this.hasDisplay = hasDisplay;
	}

	/**
	 * @param albumId
	 *            the albumId to set
	 */
	public void setAlbumId(String albumId) {
		this.albumId = albumId;
	}

	/**
	 * 设置跳转参数
	 * 
	 * @param actionUrlParams
	 *            跳转参数
	 */
	public void setActionUrlParams(String actionUrlParams) {
		this.actionUrlParams = actionUrlParams;
	}

	/**
	 * 设置跳转图片
	 * 
	 * @param actionImg
	 *            跳转图片
	 */
	public void setActionImg(String actionImg) {
		this.actionImg = actionImg;
	}

	/**
	 * @param dalbumId
	 *            the dalbumId to set
	 */
	public void setDalbumId(String dalbumId) {
		this.dalbumId = dalbumId;
	}

	/**
	 * @param itemId
	 *            the itemId to set
	 */
	public void setItemId(String itemId) {
		this.itemId = itemId;
	}

	/**
	 * @param toneControl
	 *            the toneControl to set
	 */
	public void setToneControl(String toneControl) {
		this.toneControl = toneControl;
	}

	/**
	 * 设置v参数
	 * 
	 * @param mgVideoParam4Adr
	 *            V的参数
	 */
	public void setMgVideoParam4Adr(String mgVideoParam4Adr) {
		this.mgVideoParam4Adr = mgVideoParam4Adr;
	}

	/**
	 * @param isInSideDalbum
	 *            the isInSideDalbum to set
	 */
	public void setIsInSideDalbum(int isInSideDalbum) {
		this.isInSideDalbum = isInSideDalbum;
	}

	/**
	 * @param album
	 *            the album to set
	 */
	public void setAlbum(String album) {
		this.album = album;
	}

	/**
	 * 专辑图片列表
	 * 
	 * @param albumImgs
	 */
	public void setAlbumImgs(List<ImgItem> albumImgs) {
		this.albumImgs = albumImgs;
	}

	/**
	 * @param trackNumber
	 *            the trackNumber to set
	 */
	public void setTrackNumber(String trackNumber) {
		this.trackNumber = trackNumber;
	}

	/**
	 * @param trackName
	 *            the trackName to set
	 */
	public void setTrackName(String trackName) {
		this.trackName = trackName;
	}

	/**
	 * @param track
	 *            the track to set
	 */
	public void setTrack(String track) {
		this.track = track;
	}

	/**
	 * @param disc
	 *            the disc to set
	 */
	public void setDisc(String disc) {
		this.disc = disc;
	}

	/**
	 * 计数标记 (评论数，点赞数，收藏数，分享数)
	 * 
	 * @param opNumItem
	 */
	public void setOpNumItem(OPNumitem opNumItem) {
		this.opNumItem = opNumItem;
	}

	/**
	 * 描述信息（Content Sharing ）
	 * 
	 */
	public void setSongDescs(String songDescs) {
		this.songDescs = songDescs;
	}

	/**
	 * 别名
	 * 
	 */
	public void setSongAliasName(String songAliasName) {
		this.songAliasName = songAliasName;
	}

	/**
	 * 歌手名称
	 */
	public void setSinger(String singer) {
		this.singer = singer;
	}

	/**
	 * 歌曲名称
	 * 
	 */
	public void setSongName(String songName) {
		this.songName = songName;
	}

	/**
	 * 歌曲id
	 * 
	 */
	public void setSongId(String songId) {
		this.songId = songId;
	}

	/**
	 * 
	 * @param contentId
	 *            版权ID，查询歌曲链接资源转码时使用。
	 */
	public void setContentId(String contentId) {
		this.contentId = contentId;
	}

	/**
	 * 歌词的URL
	 * 
	 */
	public void setLrcUrl(String lrcUrl) {
		this.lrcUrl = lrcUrl;
	}

	/**
	 * TRCURL
	 * 
	 */
	public void setTrcUrl(String trcUrl) {
		this.trcUrl = trcUrl;
	}

	/**
	 * MRCURL
	 * 
	 */
	public void setMrcUrl(String mrcUrl) {
		this.mrcUrl = mrcUrl;
	}

	/**
	 * 资源类型
	 * 
	 * @param resourceType
	 */
	public void setResourceType(String resourceType) {
		this.resourceType = resourceType;
	}

	/**
	 * ID
	 * 
	 */
	public void setSingerId(String singerId) {
		this.singerId = singerId;
	}

	/**
	 * 提示
	 * 
	 */
	public void setTip(String tip) {
		this.tip = tip;
	}

	/**
	 * 状态
	 */
	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	/**
	 * 有效时间
	 */
	public String getValidTime() {
		return validTime;
	}

	public void setValidTime(String validTime) {
		this.validTime = validTime;
	}

	/**
	 * 标记是否已经下载过了
	 * 
	 * @param mHasDownLoad
	 *            false 或者 true
	 */
	public void setHasDownLoad(boolean mHasDownLoad) {
		this.hasDownLoad = mHasDownLoad;
	}

	/**
	 * 是否下载过
	 * 
	 * @return true 或者 false
	 */
	public boolean isHasDownLoad() {
		return hasDownLoad;
	}

	/**
	 * 获取下载路径
	 * 
	 * @return 下载路径
	 */
	public String getDownloadLocalPath() {
		return downloadLocalPath;
	}

	/**
	 * 设置下载路径
	 * 
	 * @param downloadLocalPath
	 *            下载路径
	 */
	public void setDownloadLocalPath(String downloadLocalPath) {
		this.downloadLocalPath = downloadLocalPath;
	}

	/**
	 * 是否为在线资源
	 */
	public boolean isOnline() {
		// A freshly constructed item has mMusicType 0 and so counts as online until the type is
		// set.
		return mMusicType == MUSIC_TYPE_ONLINE;
	}

	/**
	 * 是否为本地非咪咕资源
	 */
	public boolean isLocalNotMigu() {
		return mMusicType == MUSIC_TYPE_LOCAL_NOT_MIGU;
	}

	/**
	 * 是否已关注
	 */
	public void setReback(boolean isReback) {
		this.isReback = isReback;
	}

	public boolean isReback() {
		return isReback;
	}

	/**
	 * 是否允许试听
	 */
	public int chargeAuditions;

	/**
	 * 设置是否允许试听
	 * **/
	public void setChargeAuditions(int chargeAuditions) {
		this.chargeAuditions = chargeAuditions;
	}

	/**
	 * 获取是否允许试听
	 * **/
	public int getChargeAuditions() {
		return chargeAuditions;
	}


	/**
	 * 设置VIP类型
	 */
	public void setVipType(String vipType) {
		this.vipType = vipType;
	}

	/**
	 * 获取VIP类型
	 */
	public String getVipType() {
		return vipType;
	}

	public int getCopyright() {
		return copyright;
	}

	public void setCopyright(int copyright) {
		this.copyright = copyright;
	}

	/**
	 * 获取价格
	 */
	public String getPrice() {
		return price;
	}

	public void setPrice(String price) {
		this.price = price;
	}

	/**
	 * 获取版权copyrightId
	 */
	public String getCopyrightId() {
		return copyrightId;
	}

	/**
	 * 设置版权copyrightId
	 */
	public void setCopyrightId(String copyrightId) {
		this.copyrightId = copyrightId;
	}


	/**
	 * 是否为已知版权歌曲
	 */
	public boolean isHasCopyright() {
		return getCopyright() != 0 && !TextUtils.isEmpty(getCopyrightId())
				&& !TextUtils.isEmpty(getContentId());
	}

	public List<RelatedItem> getRelatedSongs() {
		return relatedSongs;
	}

	public List<RelatedItem> relatedSongs;

	public void setRelatedSongs(List<RelatedItem> relatedSongs) {
		this.relatedSongs = relatedSongs;
	}

	public boolean isHaveMv() {
		// Scans relatedSongs in order and stops at the first entry whose resource type is exactly
		// "D" (case-sensitive); a null or empty list gives false, and the hasMV field is not
		// consulted.
		if(getRelatedSongs()!= null && getRelatedSongs().size()>0){
			int size = getRelatedSongs().size();
			for (int i = 0; i < size; i++) {
				String type = getRelatedSongs().get(i).getResourceType();
				if(TextUtils.equals("D", type)){
					return true;
				}
			}
		}
		return false;
	}
	// scopeOfcopyright 为 00 时返回 true
	public boolean isOverseaCopyright(){
		// TextUtils.equals tolerates null, so an unset scope simply gives false.
		return TextUtils.equals("00",scopeOfcopyright);
	}
	/**
	 * MV版权范围
	 */
	public String mvCopyright;
	public String getMvCopyright() {
		return mvCopyright;
	}
	public void setMvCopyright(String mvCopyright) {
		this.mvCopyright = mvCopyright;
	}
	public boolean isMvOverseaCopyright(){
		// Same "00" test on mvCopyright; since mvCopyright is not written to a Parcel, an item
		// rebuilt from one reports false here.
		return TextUtils.equals("00",mvCopyright);
	}
	/**
	 * 设置版权范围
	 * @param scopeOfcopyright
	 */
	public void setScopeOfcopyright(String scopeOfcopyright) {
		this.scopeOfcopyright = scopeOfcopyright;
	}
	public String getScopeOfcopyright() {
		return scopeOfcopyright;
	}

	@Override
	public int describeContents() {
		// No file descriptors are written, so no content flags are reported.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Order must match the Parcel constructor read for read; appending new fields after
		// duration on both sides keeps every existing position unchanged.
		dest.writeString(this.albumId);
		dest.writeString(this.dalbumId);
		dest.writeString(this.itemId);
		dest.writeInt(this.isInSideDalbum);
		dest.writeString(this.toneControl);
		dest.writeString(this.album);
		dest.writeString(this.copyrightId);
		dest.writeInt(this.downloadRingOrFullSong);
		dest.writeInt(this.copyright);
		dest.writeString(this.trackNumber);
		dest.writeString(this.trackName);
		dest.writeString(this.track);
		dest.writeString(this.disc);
		dest.writeString(this.songDescs);
		dest.writeString(this.songAliasName);
		dest.writeString(this.singer);
		dest.writeString(this.songName);
		dest.writeString(this.songId);
		// writeTypedList records a null list as a length of -1, which createTypedArrayList on the
		// reading side turns back into null.
		dest.writeTypedList(this.albumImgs);
		// flags is passed through so the nested object's write sees the same hint the caller gave.
		dest.writeParcelable(this.opNumItem, flags);
		dest.writeString(this.contentId);
		dest.writeString(this.resourceType);
		dest.writeString(this.singerId);
		dest.writeString(this.lrcUrl);
		dest.writeString(this.tip);
		dest.writeInt(this.isInDAlbum);
		dest.writeString(this.status);
		dest.writeString(this.price);
		dest.writeString(this.trcUrl);
		dest.writeString(this.mrcUrl);
		dest.writeString(this.songType);
		dest.writeTypedList(this.imgItems);
		dest.writeString(this.owner);
		dest.writeString(this.validTime);
		dest.writeString(this.playUrl);
		dest.writeString(this.audioUrl);
		dest.writeInt(this.mBatchPosion);
		dest.writeInt(this.mMusicType);
		dest.writeString(this.digitalColumnId);
		// Each boolean is written as a single byte 1 or 0, matching the nonzero test in the Parcel
		// constructor.
		dest.writeByte(this.isReback ? (byte) 1 : (byte) 0);
		dest.writeString(this.vipType);
		dest.writeByte(this.canPlay ? (byte) 1 : (byte) 0);
		dest.writeByte(this.hasDisplay ? (byte) 1 : (byte) 0);
		dest.writeString(this.actionUrlParams);
		dest.writeString(this.actionImg);
		dest.writeString(this.mgVideoParam4Adr);
		dest.writeInt(this.toneQuality);
		dest.writeByte(this.hasMV ? (byte) 1 : (byte) 0);
		dest.writeByte(this.hasDownLoad ? (byte) 1 : (byte) 0);
		dest.writeString(this.downloadLocalPath);
		dest.writeString(this.albumImgUrl);
		dest.writeByte(this.curPlaySong ? (byte) 1 : (byte) 0);
		dest.writeString(this.logId);
		dest.writeString(this.effect);
		dest.writeString(this.effectInfoURL);
		dest.writeString(this.filePathMd5);
		dest.writeString(this.scopeOfcopyright);
		dest.writeInt(this.chargeAuditions);
		dest.writeInt(this.duration);
	}

	/**
	 * 获取大数据id
	 * 
	 * @return 大数据id
	 */
	public String getLogId() {
		return logId;
	}

	public void setLogId(String logId) {
		this.logId = logId;
	}

	/**
	 * Identity depends on this item's mMusicType: type 1 compares download paths, any other type
	 * compares contentId and then songId. The argument's own mMusicType is not consulted.
	 */
	@Override
	public boolean equals(Object obj) {

		if (obj == null) {

			return false;

		} else if (obj instanceof SongItem) {

			String downLoadLocalPath;
			String songId;
			// This local shadows the contentId field; the comparisons below read the field through
			// this.contentId.
			String contentId = "";

			SongItem item = (SongItem) obj;
			// For type 1 the download path is the only key: an empty path on this item returns
			// false, otherwise the other item's path must match by String.equals.
			if (mMusicType == 1) {

				downLoadLocalPath = getDownloadLocalPath();
				if (!TextUtils.isEmpty(downLoadLocalPath)) {

					return downLoadLocalPath.equals(item.downloadLocalPath);

				} else {

					return false;

				}

			} else {

				// A contentId match returns true at once, but a mismatch does not decide the
				// result; control falls through to songId. Example: contentIds "c1" and "c2" with
				// both songIds "s" still compare equal.
				if (!TextUtils.isEmpty(item.getContentId()) && !TextUtils.isEmpty(this.contentId)) {

					contentId = item.getContentId();
					if (TextUtils.equals(this.contentId, contentId))
						return true;

				}
				// Reached when either contentId is empty or the two differ; if either songId is
				// empty the items are unequal.
				if (!TextUtils.isEmpty(item.getSongId()) && !TextUtils.isEmpty(this.songId)) {

					songId = item.getSongId();
					return TextUtils.equals(this.songId, songId);

				}

				return false;

			}

		} else {

			return false;

		}

	}

	/**
	 * equals can match on contentId, songId or downloadLocalPath, so only a constant hash stays
	 * consistent with it.
	 */
	@Override
	public int hashCode() {
		// Every item lands in the same hash bucket, so HashMap and HashSet lookups compare the key
		// with entries one by one through equals.
		return 0;
	}

	public String getEffect() {
		return effect;
	}

	public void setEffect(String effect) {
		this.effect = effect;
	}

	public String getEffectInfoURL() {
		return effectInfoURL;
	}

	public void setEffectInfoURL(String effectInfoURL) {
		this.effectInfoURL = effectInfoURL;
	}

	/**
	 * 获取已下载文件的md5码
	 *
	 * @return 下载文件的md5码
	 */
	public String getFilePathMd5() {
		return filePathMd5;
	}

	/**
	 * 设置已下载文件的md5码
	 *
	 * @param filePathMd5
	 *            文件的md5码
	 */
	public void setFilePathMd5(String filePathMd5) {
		this.filePathMd5 = filePathMd5;
	}

	/**
	 * 设置展示日志数据
	 * @param displayLogId
	 */
	public void setDisplayLogId(PressedLogIdBean displayLogId) {
		// displayLogId and pressedLogId are not in the Parcel sequence, so both are null on an
		// item rebuilt from a Parcel.
		this.displayLogId = displayLogId;
	}

	/**
	 * 获取展示日志数据
	 */
	public PressedLogIdBean getDisplayLogId() {
		return displayLogId;
	}

	/**
	 * 设置点击日志数据
	 * @param pressedLogId
	 */
	public void setPressedLogId(PressedLogIdBean pressedLogId) {
		this.pressedLogId = pressedLogId;
	}

	/**
	 * 获取点击日志数据
	 */
	public PressedLogIdBean getPressedLogId() {
		return pressedLogId;
	}


	public void setScene(String scene) {
		this.scene = scene;
	}

	public String getScene() {
		return scene;
	}

	// 有SQ格式返回0，否则有HQ格式返回1，都没有返回-1
	public int sqOrHq(){
		// Two separate passes make SQ outrank HQ wherever they sit: for format types [HQ, SQ] the
		// first pass finds SQ and returns 0, and only a list with no SQ reaches the HQ pass. Null
		// or empty rateFormats, or a list whose types are neither, gives -1.
		if(getRateFormats()!=null && getRateFormats().size()>0){
			int size = getRateFormats().size();
			for (int i = 0; i <size ; i++) {
				String type = getRateFormats().get(i).getFormatType();
				if(TextUtils.equals("SQ", type)){
					return 0;
				}
			}
			for (int i = 0; i <size ; i++) {
				String type = getRateFormats().get(i).getFormatType();
				if(TextUtils.equals("HQ", type)){
					return 1;
				}
			}
		}
		return -1;
	}


}
