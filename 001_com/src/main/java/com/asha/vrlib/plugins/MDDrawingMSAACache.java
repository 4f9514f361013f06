/*
 * Renders into an offscreen framebuffer with 4-sample color and depth renderbuffers, then resolves
 * it into whichever framebuffer was bound before. Callers wrap their drawing in bind(width,
 * height) and unbind(), in that order. bind rebuilds the buffers only when the size changes,
 * records the current binding and switches to the multisample target. unbind blits color and depth
 * back to the recorded framebuffer and restores it. The calls need the GLES 3.0 entry points.
 */
package com.asha.vrlib.plugins;

import android.annotation.TargetApi;
import android.graphics.Rect;
import android.opengl.GLES20;
import android.opengl.GLES30;

import com.asha.vrlib.common.GLUtil;

public class MDDrawingMSAACache {
    private int m_MSDepth;
    private int m_MSColor;
    private int m_MSFBO;
    /**
     * Shared between bind and unbind: bind stores the framebuffer that was active, and unbind
     * blits into it and rebinds it.
     */
    private int[] originalFramebufferId = new int[1];
    /**
     * Size of the current multisample buffers. It starts empty, so the first bind with a nonzero
     * size allocates them.
     */
    private Rect mViewport = new Rect();

    /**
     * Frees any earlier renderbuffers and framebuffer before making new ones, so resizing does not
     * leak GL objects.
     */
    @TargetApi(18)
    private void createFrameBuffer(int width,int height){
        int[] eFrameBufferId;
        if (m_MSDepth != 0)
            GLES20.glDeleteRenderbuffers(1, new int[] {m_MSDepth}, 0);
        if (m_MSColor != 0){
            GLES20.glDeleteRenderbuffers(1, new int[] {m_MSColor}, 0);
        }

        if(m_MSFBO != 0){
            GLES20.glDeleteFramebuffers(1, new int[] {m_MSFBO}, 0);
        }

        // Saved so the binding can be put back at the end; building the new framebuffer requires
        // binding it.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, originalFramebufferId, 0);


        /**
         * create a new fbo
         */
        eFrameBufferId = new int[1];
        GLES20.glGenFramebuffers(1, eFrameBufferId, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, eFrameBufferId[0]);
        m_MSFBO = eFrameBufferId[0];
        GLUtil.glCheck("Multi Fish Eye frame buffer");

        eFrameBufferId = new int[1];
        eFrameBufferId[0] = 0;
        GLES20.glGenRenderbuffers(1, eFrameBufferId, 0);
        GLUtil.glCheck("Multi Fish Eye color renderer buffer glGenRenderbuffers");

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, eFrameBufferId[0]);
        GLUtil.glCheck("Multi Fish Eye color renderer buffer glBindRenderbuffer");

        // Allocates 4 samples per pixel of 8-bit RGBA at the full width and height; the depth
        // buffer below uses the same sample count so both attachments match.
        GLES30.glRenderbufferStorageMultisample(GLES20.GL_RENDERBUFFER, 4, GLES30.GL_RGBA8, width, height);
        m_MSColor = eFrameBufferId[0];
        GLUtil.glCheck("Multi Fish Eye color renderer buffer");

        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_COLOR_ATTACHMENT0, GLES20.GL_RENDERBUFFER, m_MSColor);
        GLUtil.glCheck("FboRbo,COLORATTACHMENT");


        eFrameBufferId = new int[1];
        eFrameBufferId[0] = 0;
        GLES20.glGenRenderbuffers(1, eFrameBufferId, 0);
        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, eFrameBufferId[0]);
        GLES30.glRenderbufferStorageMultisample(GLES20.GL_RENDERBUFFER, 4, GLES20.GL_DEPTH_COMPONENT16, width, height);
        m_MSDepth = eFrameBufferId[0];
        GLUtil.glCheck("Multi Fish Eye depth renderer buffer");

        GLES20.glFramebufferRenderbuffer(GLES20.GL_FRAMEBUFFER, GLES20.GL_DEPTH_ATTACHMENT, GLES20.GL_RENDERBUFFER, m_MSDepth);
        GLUtil.glCheck("DepthBuffer,GL_DEPTH_ATTACHMENT");


        GLES30.glDrawBuffers(1, new int[]{GLES20.GL_COLOR_ATTACHMENT0},0);
        GLUtil.glCheck("glDrawBuffers");

        // An incomplete framebuffer is a hard failure: this throws before the binding is restored,
        // so the caller ends up with the new framebuffer still bound.
        int bufferStatus = GLES20.glCheckFramebufferStatus(GLES20.GL_FRAMEBUFFER);
        if (bufferStatus != GLES20.GL_FRAMEBUFFER_COMPLETE) {
            throw new RuntimeException("Framebuffer is not complete: " + Integer.toHexString(bufferStatus));
        }

        GLES20.glBindRenderbuffer(GLES20.GL_RENDERBUFFER, 0);
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, originalFramebufferId[0]);
        GLUtil.glCheck("Multi Fish Eye attach");
    }

    /**
     * Rebuilds only when width or height differs from the last build. A call with 0 by 0 before
     * any build matches the empty rect, so nothing is allocated and m_MSFBO stays 0.
     */
    private void setup(int width,int height){
        if (mViewport.width()!=width || mViewport.height()!=height){
            createFrameBuffer(width,height);
            mViewport.set(0,0,width,height);
        }
    }

    public void bind(int width,int height) {
        setup(width, height);
        // Read after setup so it captures the framebuffer the caller has bound now; unbind
        // resolves into that one.
        GLES20.glGetIntegerv(GLES20.GL_FRAMEBUFFER_BINDING, originalFramebufferId, 0);

        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, m_MSFBO);
    }

    @TargetApi(18)
    public void unbind(){
        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, m_MSFBO);
        GLUtil.glCheck("BindReadBuffer");

        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, originalFramebufferId[0]);
        GLUtil.glCheck("BindDrawBuffer");

        // Source and destination rectangles are the same size, so the blit only resolves samples
        // and does no scaling; depth gets its own blit afterwards.
        GLES30.glBlitFramebuffer(0, 0, mViewport.width(), mViewport.height(), 0, 0, mViewport.width(), mViewport.height(),
                GLES30.GL_COLOR_BUFFER_BIT, GLES30.GL_NEAREST);
        GLUtil.glCheck("BlitFramebufferColor");

        GLES30.glBlitFramebuffer(0, 0, mViewport.width(), mViewport.height(), 0, 0, mViewport.width(), mViewport.height(),
                GLES30.GL_DEPTH_BUFFER_BIT, GLES30.GL_NEAREST);
        GLUtil.glCheck("BlitFramebufferDepth");

        GLES30.glBindFramebuffer(GLES30.GL_READ_FRAMEBUFFER, 0);
        GLES30.glBindFramebuffer(GLES30.GL_DRAW_FRAMEBUFFER, 0);

        // Read and draw targets were reset to 0 above; this puts the caller's original framebuffer
        // back for both.
        GLES20.glBindFramebuffer(GLES20.GL_FRAMEBUFFER, originalFramebufferId[0]);
    }


}
