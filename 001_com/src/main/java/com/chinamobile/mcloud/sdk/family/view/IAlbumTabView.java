/*
 * Declares the callbacks a screen implements to receive album-list results, the empty, not-found
 * and network-error states, a family cloud change, and a movie list's success or failure.
 */
package com.chinamobile.mcloud.sdk.family.view;

import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudContent;
import com.chinamobile.mcloud.sdk.base.data.fmaliy.CloudPhoto;

import java.util.List;

public interface IAlbumTabView {

    void getAlbumFailure(String errorMsg);

    void noMoreAlbumList();

    void hasAlbumsView(List<CloudPhoto> albumList);

    void familyEmptyView();
    void showFamilyCloudNotFound();
    void showNetErrorView();

    void changeFamilyCloud(String s);

    void getMovieListSuccess(List<CloudContent> contentInfo);
    void getMovieListFail();

}
