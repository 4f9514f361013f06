/*
 * SurfaceView that owns a SurfaceVideoPlayer bound to its own holder. When the surface is created,
 * the player prepares the path stored by setPath, and it is released when the surface is
 * destroyed. setPath must therefore be called before the surface appears.
 */
package com.obvalin.rongfly.ui.video;

import android.content.Context;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

public class MVideoPlayerSurfaceView extends SurfaceView {
	SurfaceVideoPlayer player;

	public MVideoPlayerSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init();
	}

	public MVideoPlayerSurfaceView(Context context) {
		super(context);
		init();
	}

	public SurfaceVideoPlayer getPlayer() {
		return player;
	}

	String path;
	public void setPath(String path) {
		this.path = path;
	}

	/**
	 * Called from both constructors; the buffer type is set on the holder before the player is
	 * built around it.
	 */
	private void init() {
		SurfaceHolder holder = getHolder();
		// 设置显示缓冲区种类：使用缓冲区
		holder.setType(SurfaceHolder.SURFACE_TYPE_PUSH_BUFFERS);
		// 设置视频播放控制器给holder
		player = new SurfaceVideoPlayer(holder);
		holder.addCallback(new PlayerSurfaceCallback(this));
	}

	/** Opens the set file once the surface is there, and lets it go with the surface. */
	static class PlayerSurfaceCallback implements SurfaceHolder.Callback {
		final MVideoPlayerSurfaceView view;

		PlayerSurfaceCallback(MVideoPlayerSurfaceView view) {
			this.view = view;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
			// Reads the path at creation time; a later setPath has no effect until the surface is
			// created again.
			view.player.prepare(view.path);
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
			view.player.release();
		}
	}
}
