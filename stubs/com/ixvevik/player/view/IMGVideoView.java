/*
 * Stand-in for the Migu player SDK (com.ixvevik.player), which no registry serves: only the members
 * that the project and the SDK views in the tree call. No video is decoded or drawn.
 */
package com.ixvevik.player.view;

import android.graphics.Bitmap;

public interface IMGVideoView {

    interface ISnapShotListener {
        void onSnapShot(Bitmap bitmap);
    }
}
