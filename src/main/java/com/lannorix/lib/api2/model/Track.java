package com.lannorix.lib.api2.model;

import android.text.TextUtils;
import android.util.Log;

import com.google.gson.annotations.SerializedName;
import com.lannorix.lib.api2.image.FormatUtils;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 单条声音数据
 */
public class Track extends Program {
    private static final long serialVersionUID = 1L;
    
    public static final int TRACKTYPE_AUDIO = 0;
    public static final int TRACKTYPE_MUSIC = 1;
    public static final int TRACKTYPE_LOCAL = 2;

    private static final String[] PROGRAM_FILE_SUFFIX_SET = {
            ".mp3",
            ".wav",
            ".aac",
            ".m4a",
            ".flac",
            ".ape"
    };

    private int type;                   //0为声音，1为歌曲，2为本地歌曲
    private String singer;
    @SerializedName("album_title")
    private String albumTitle;
    private String albumImageUrl;

    private int albumId;
    private String description;
    private String descriptionTime;

    private long fileSize16kbits;
    private long fileSize32kbits;
    private String duration;

    private String trackUrl16kbits;
    @SerializedName("audio_64_url")
    private String trackUrl32kbits;

    private String trackLocalUrl;
    private boolean isNew;
    private int shareCount;
    private int source;
    private int commentCount;
    private int playCount;
    private int playDayCount;
    private int playWeekCount;
    private int playMonthCount;
    private String updateTime;
    private int status;
    private long uploadTime;
    private int histroyState;
    private long listenTime;
    private int albumType;
    private long historySeconds;
    private long durationSeconds;
    private long userId;

    public boolean isKuWoSource() {
        return isKuWoSource;
    }

    public void setKuWoSource() {
        isKuWoSource = true;
    }

    private boolean isKuWoSource = false;

    public int getIs_v() {
        return is_v;
    }

    public void setIs_v(int is_v) {
        this.is_v = is_v;
    }

    private int is_v;
    private String username;

    public String getBackground_image() {
        return background_image;
    }

    public void setBackground_image(String background_image) {
        this.background_image = background_image;
    }

    private String background_image;

    public String getMini_player_image() {
        return mini_player_image;
    }

    public void setMini_player_image(String mini_player_image) {
        this.mini_player_image = mini_player_image;
    }

    private String mini_player_image;

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public long getFileSize16kbits() {
        return fileSize16kbits;
    }

    public void setFileSize16kbits(int fileSize16kbits) {
        this.fileSize16kbits = fileSize16kbits;
    }

    private long updateAt;

    public static int getDEFAULT() {
        return DEFAULT;
    }

    public static final int DEFAULT = 1;

    public static final int DOWNING = 2;
    public static final int DONE = 3;
    public static final int PAUSING = 4;
    
    /**
     * 下载状态：DEFAULT, DOWNING, DONE, PAUSING
     */
    private int state = DEFAULT;
    
    private ArrayList<WonderfulPart> wonderfulPartList;

    public Track(int trackId) {
        setId(trackId);
    }

    public Track(int id, int albumId, int source, int type) {
        setId(id);
        setAlbumId(albumId);
        setSource(source);
        setType(type);
    }


    public String getStart_time() {
        return start_time;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public String getEnd_time() {
        return end_time;
    }

    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }

    private String start_time;
    private String end_time;
    private boolean hasPlayed;

    public boolean isHasPlayed() {
        return hasPlayed;
    }

    public void setHasPlayed(boolean hasPlayed) {
        this.hasPlayed = hasPlayed;
    }

    public static class WonderfulPart implements Serializable {
        String progress;
        String describe;

        public WonderfulPart(String progress, String describe) {
            this.progress = progress;
            this.describe = describe;
        }

        public WonderfulPart() {
        }


        public String getProgress() {
            return progress;
        }

        public void setProgress(String progress) {
            this.progress = progress;
        }

        public String getDescribe() {
            return describe;
        }

        public void setDescribe(String describe) {
            this.describe = describe;
        }
    }

    private String lyrics;
    /**
     * 歌词内容
     */
    public String getLyrics() {
        return lyrics;
    }

    public void setLyrics(String lyrics) {
        this.lyrics = lyrics;
    }


    public Track() {
        isKuWoSource = false;
    }
    
    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getSource() {
        return source;
    }

    public void setSource(int source) {
        this.source = source;
    }


    public long getUpdateAt() {

        return updateAt;
    }

    public void setUpdateAt(long updateAt) {
        this.updateAt = updateAt;
    }

    public String getAlbumImageUrl() {
        return albumImageUrl;
    }

    public void setAlbumImageUrl(String albumImageUrl) {
        this.albumImageUrl = albumImageUrl;
    }

    private long downloadId;

    public long getDownloadId() {
        return downloadId;
    }

    public void setDownloadId(long id) {
        this.downloadId = id;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int state) {
        this.status = state;
    }

    private boolean showUpdate;

    public boolean isShowUpdate() {
        return showUpdate;
    }

    public void setShowUpdate(boolean showUpdate) {
        this.showUpdate = showUpdate;
    }

    private long likeCount;

    public void setLikeCount(long likeCount) {
        this.likeCount = likeCount;
    }

    public long getLikeCount() {
        return likeCount;
    }

    private boolean isLike;

    public boolean isLike() {
        return isLike;
    }

    public void setLike(boolean isLike) {
        this.isLike = isLike;
    }

    public long getUploadTime() {
        return uploadTime;
    }

    public void setUploadTime(long uploadTime) {
        this.uploadTime = uploadTime;
    }

    public int getHistroyState() {
        return histroyState;
    }

    public void setHistroyState(int histroyState) {
        this.histroyState = histroyState;
    }

    public long getListenTime() {
        return listenTime;
    }

    public void setListenTime(long listenTime) {
        this.listenTime = listenTime;
    }

    
    
    

    /**
     * @return the albumType
     */
    public int getAlbumType() {
        return albumType;
    }

    /**
     * @param albumType the albumType to set
     */
    public void setAlbumType(int albumType) {
        this.albumType = albumType;
    }

    /**
     * @return the historySeconds
     */
    public long getHistorySeconds() {
        return historySeconds;
    }

    /**
     * @param historySeconds the historySeconds to set
     */
    public void setHistorySeconds(long historySeconds) {
        this.historySeconds = historySeconds;
    }

    /**
     * @return the durationSeconds
     */
    public long getDurationSeconds() {
        return durationSeconds;
    }

    /**
     * @param durationSeconds the durationSeconds to set
     */
    public void setDurationSeconds(long durationSeconds) {
        this.durationSeconds = durationSeconds;
    }

    /**
     * @return the userId
     */
    public long getUserId() {
        return userId;
    }

    /**
     * @param userId the userId to set
     */
    public void setUserId(long userId) {
        this.userId = userId;
    }

    /**
     * @return the albumTitle
     */
    public String getAlbumTitle() {
        return albumTitle;
    }

    /**
     * 专辑名称（已编码）
     * @return the albumTitle
     */
    public String getEncodedAlbumTitle() {
        String title = FormatUtils.toFullWidth(albumTitle);
        
        if (title == null) {
            return "";
        }
        
        return title.trim();
    }
    
    public void setAlbumTitle(String albumTitle) {
    	this.albumTitle =  albumTitle !=null ?albumTitle.replace("\u001f", "").replace("\u0001", ""): albumTitle;
    }

    
    /**
     * 音频时长
     */
    public String getDuration() {
        return duration;
    }

    
    public void setDuration(String duration) {
        if (!FormatUtils.isBlank(duration)) {
            this.duration = duration;
        }
    }


    /**
     * 专辑ID
     * @return the albumId
     */
    public int getAlbumId() {
        return albumId;
    }
    
    public void setAlbumId(int albumId) {
        this.albumId = albumId;
    }

      
    /**
     * 声音简介
     * @return the description
     */
    public String getDescription() {
        return description;
    }

    /**
     * @param description the description to set
     */
    public void setDescription(String description) {
        this.description = description;
    }

	public String getDescriptionTime() {
		return descriptionTime;
	}

	public void setDescriptionTime(String descriptionTime) {
		this.descriptionTime = descriptionTime;
	}

    /**
     * 声音播放地址（16kbits）
     * @return trackUrl16kbits
     */
    public String getTrackUrl16kbits() {
        return trackUrl16kbits;
    }

    /**
     * 设置声音播放地址，并按地址后缀更新扩展名
     * @param trackUrl16kbits 声音地址
     */
    public void setTrackUrl16kbits(String trackUrl16kbits) {
        this.trackUrl16kbits = trackUrl16kbits;
        if ((!TextUtils.isEmpty(trackUrl16kbits))) {

            Log.d("Track", trackUrl16kbits);
            int index = trackUrl16kbits.lastIndexOf(".");
            if (index > 0) {
                String s0 = trackUrl16kbits.substring(index + 1, trackUrl16kbits.length());
                setExtension(s0);
            }
        }
    }
    
    /**
     * 声音播放地址（32kbits），为空时返回16kbits地址
     * @return trackUrl32kbits
     */
    public String getTrackUrl32kbits() {
        return FormatUtils.isBlank(trackUrl32kbits) ? trackUrl16kbits : trackUrl32kbits;
    }

    /**
     * 设置声音播放地址，并按地址后缀更新扩展名
     * @param trackUrl32kbits 声音地址
     */
    public void setTrackUrl32kbits(String trackUrl32kbits) {
        this.trackUrl32kbits = trackUrl32kbits;
        if ((!TextUtils.isEmpty(trackUrl32kbits))) {
            Log.d("Track", trackUrl32kbits);
            int index = trackUrl32kbits.lastIndexOf(".");
            if (index > 0) {
                String s0 = trackUrl32kbits.substring(index + 1, trackUrl32kbits.length());
                setExtension(s0);
            }
        }
    }

    
    public String getTrackLocalUrl() {
        return trackLocalUrl;
    }

    public void setTrackLocalUrl(String mTrackLocalUrl) {
        this.trackLocalUrl = mTrackLocalUrl;
    }



    /**
     * 音频扩展名
     */
    private String extension = "mp3";
    
    public String getExtension() {
        return extension;
    }
    
    public String getFullExtension() {
    	return new StringBuilder().append(".").append(extension).toString();
    }
    
    public void setExtension(String extension) {
        extension = extension != null
                ? extension.replace("\u001f", "").replace("\u0001", "")
                : extension;
        if (extension != null && extension.startsWith(".", 0)) {
            extension=extension.substring(1);
        }
        this.extension = extension;
    }

    private int progress = 0;

    /**
     * 进度
     * @return
     */
    public int getProgress() {
        return progress;
    }

    /**
     * 设置进度
     * @param progress
     */
    public void setProgress(int progress) {
        this.progress = progress;
    }


    private boolean hasLocalMp3 = false;

    public boolean isHasLocalMp3() {
        return hasLocalMp3;
    }

    public void setHasLocalMp3(boolean hasLocalMp3) {
        this.hasLocalMp3 = hasLocalMp3;
    }

    public int getShareCount() {
        return shareCount;
    }

    public void setShareCount(int shareCount) {
        this.shareCount = shareCount;
    }

    public int getCommentCount() {
        return commentCount;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public int getPlayCount() {
        return playCount;
    }

    public void setPlayCount(int playCount) {
        this.playCount = playCount;
    }

    public int getPlayDayCount() {
        return playDayCount;
    }

    public void setPlayDayCount(int playDayCount) {
        this.playDayCount = playDayCount;
    }

    public int getPlayWeekCount() {
        return playWeekCount;
    }

    public void setPlayWeekCount(int playWeekCount) {
        this.playWeekCount = playWeekCount;
    }

    public int getPlayMonthCount() {
        return playMonthCount;
    }

    public void setPlayMonthCount(int playMonthCount) {
        this.playMonthCount = playMonthCount;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    @Override
    public int getDataOrder() {
        return dataOrder;
    }

    @Override
    public void setDataOrder(int bussinessOrder){
        this.dataOrder = bussinessOrder;
    }

    private int displayOrder;

	/**
     * 获取显示顺序
     * @return
     */
    public int getDisplayOrder() {
        return displayOrder;
    }
    
    /**
     * 设置显示顺序
     * @param viewOrder
     */
    public void setDisplayOrder(int viewOrder){
        this.displayOrder = viewOrder;
    }

    /**
     * 下载状态
     * @return
     */
    public int getState() {
        return state;
    }

    /**
     * 下载状态
     * @param state
     */
    public void setState(int state) {
        this.state = state;
    }

    public boolean isNew() {
        return isNew;
    }

    public void setNew(boolean isNew) {
        this.isNew = isNew;
    }

    public ArrayList<WonderfulPart> getWonderfulPartList() {
        return wonderfulPartList;
    }

    public void setWonderfulPartList(ArrayList<WonderfulPart> wonderfulPartList) {
        this.wonderfulPartList = wonderfulPartList;
    }

    public String getSinger() {
        return singer;
    }

    public void setSinger(String singer) {
        this.singer = singer;
    }

    @Override
    public String getPath()  {
    	return getEncodedTitle()+getFullExtension();
    }


   public String getNoEncodedTitle()  {
	return getTitle()+getFullExtension()  ;
   }
   
   public long getFileSize32kbits(){
	   return fileSize32kbits==0?fileSize16kbits:fileSize32kbits;
   }

   public void setFileSize32kbits(long fileSize32kbits){
	 this.fileSize32kbits=fileSize32kbits;
   }
    @Override
    public boolean equals(Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof Track)) {
            return false;
        }
        if (!super.equals(o)) {
            return false;
        }
        
        Track other = (Track) o;

        if (this.albumId != other.albumId) {
            return false;
        }
        
        if (this.source != other.source) {
            return false;
        }
        
        if (this.type != other.type) {
            return false;
        }

        return true;
    }
    
    
    @Override
    public int hashCode() {
        int result = super.hashCode();
        result = 31 * result + type;
        result = 31 * result + source;
        result = 31 * result + albumId;
        return result;
    }

    @Override
    public Track clone() {
        try {
            return (Track) super.clone();
        } catch (CloneNotSupportedException ignore) {
            throw new RuntimeException(ignore);
        }
    }

    @Override
    public String toString() {
        return "Track{" +
                "albumId=" + albumId +
                ", albumTitle='" + albumTitle + '\'' +
                "} " + super.toString();
    }

    public String getPoperAlbumTitle(Album album){
        if(!TextUtils.isEmpty(getAlbumTitle())){
            return getAlbumTitle();
        }else if(album!=null){
            return album.getTitle();
        }
        return "";
    }

    public String getEncodedPoperAlbumTitle(Album album){
        if(!TextUtils.isEmpty(getEncodedAlbumTitle())){
            return getEncodedAlbumTitle();
        }else if(album!=null){
            return album.getEncodedTitle();
        }
        return "";
    }

    /**
     * 是否为支持的音乐文件名
     * @param fileName 	如 123.mp3
     * @return	true if fileName ends with a supported program file suffix (eg.123.mp3), false otherwise
     */
	public static boolean isProgramFileName(String fileName) {
		if (TextUtils.isEmpty(fileName)) {
			return false;
		}
		
		String lowerCaseName = fileName.toLowerCase();
		
		for (String fileNameSuffix : PROGRAM_FILE_SUFFIX_SET) {
			if (lowerCaseName.endsWith(fileNameSuffix)) {
				return true;
			}
		}
		
		return false;
	}
	

	private Album album;

    public Album getAlbum() {
        return album;
    }

    public void setAlbum(Album album) {
        this.album = album;
    }

    @Override
    public boolean isDownloadable() {
        return super.isDownloadable() && (getAlbum() == null || getAlbum().isDownloadable());
    }

    @Override
    public String getImageUrl() {
        return TextUtils.isEmpty(super.getImageUrl()) ? getAlbumImageUrl() : super.getImageUrl();
    }

}
