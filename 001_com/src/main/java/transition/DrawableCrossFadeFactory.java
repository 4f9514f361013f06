package transition;

import android.graphics.drawable.Drawable;

import com.bumptech.glide.load.DataSource;

public class DrawableCrossFadeFactory implements TransitionFactory<Drawable> {
    private final int duration;
    private final boolean crossFadeEnabled;
    private CrossFadeTransition crossFadeTransition;
    protected DrawableCrossFadeFactory(int duration, boolean crossFadeEnabled) {//构造方法，两个参数一个持续时间，一个是是否交叉淡入淡出
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    private Transition<Drawable> getCrossFadeTransition() {
        if (crossFadeTransition == null) {//如果过渡为空则创建一个过渡的对象
            crossFadeTransition = new CrossFadeTransition(duration, crossFadeEnabled);
        }
        return crossFadeTransition;
    }

    @Override
    public Transition<Drawable> build(DataSource dataSource, boolean isFirstResource) {
        if(dataSource == DataSource.MEMORY_CACHE){//如果来自于内存缓存
            return NoTransition.getNoTransition();
        }else{
            return getCrossFadeTransition();
        }
    }

    public static class Builder {
        private final int duration;
        private boolean crossFadeEnabled;

        public Builder() {
            this(300);
        }

        public Builder(int duration) {
            this.duration = duration;
        }

        public DrawableCrossFadeFactory build() {
            return new DrawableCrossFadeFactory(duration, crossFadeEnabled);
        }
    }
}
