/*
 * Holds a list of Song objects and an int totalCount. They are set separately, so totalCount can
 * differ from songList.size(), and it reads 0 when unset.
 */
package com.zendarel.music.entity.album;

import com.zendarel.music.entity.Song;

import java.io.Serializable;
import java.util.List;

public class AlbumSongListData implements Serializable {

	public List<Song> songList;
	public int totalCount;

	public List<Song> getSongList() {
		return songList;
	}

	public int getTotalCount() {
		return totalCount;
	}

	public void setSongList(List<Song> songList) {
		this.songList = songList;
	}

	public void setTotalCount(int totalCount) {
		this.totalCount = totalCount;
	}

}
