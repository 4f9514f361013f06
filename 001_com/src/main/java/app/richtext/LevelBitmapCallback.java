/*
 * Image-load callback that wraps an arriving bitmap as level 1 of a LevelListDrawable shown in a
 * TextView and redraws the view; a load error leaves the drawable unchanged.
 */
package app.richtext;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.LevelListDrawable;
import android.widget.TextView;

import com.zendarel.imgloader.ImgException;

import image.callback.ImageLoadCallback;

public class LevelBitmapCallback implements ImageLoadCallback<Bitmap> {
    public final LevelListDrawable levelDrawable;
    public final TextView textView;

    public LevelBitmapCallback(LevelListDrawable levelDrawable, TextView v) {
        this.levelDrawable = levelDrawable;
        this.textView = v;
    }

    @Override
    public void onError(ImgException exception) {
        /**
         * 暂不处理
         */
    }

    @Override
    public void onSuccess(Bitmap drawable) {
        BitmapDrawable bitmapDrawable = new BitmapDrawable(drawable);
        // The level range 1 to 1 maps only level 1 to the bitmap; setLevel(1) then shows it, and
        // invalidate makes the TextView draw it.
        levelDrawable.addLevel(1, 1, bitmapDrawable);
        levelDrawable.setLevel(1);
        textView.invalidate();
    }
}
