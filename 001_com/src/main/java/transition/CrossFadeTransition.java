package transition;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;

public class CrossFadeTransition implements Transition<Drawable> {
    private final int duration;
    private final boolean crossFadeEnabled;

    public CrossFadeTransition(int duration, boolean crossFadeEnabled) {//设置持续时间以及是否交叉淡入淡出
        this.duration = duration;
        this.crossFadeEnabled = crossFadeEnabled;
    }

    @Override
    public boolean transition(Drawable drawable, Transition.ViewAdapter adapter) {
        Drawable previous = adapter.getCurrentDrawable();//获得当前的drawable
        if (null == previous) {//如果为空则把当前的设置为透明
            previous = new ColorDrawable(Color.TRANSPARENT);
        }
        TransitionDrawable transitionDrawable = new TransitionDrawable(new Drawable[]{previous, drawable});
        transitionDrawable.setCrossFadeEnabled(crossFadeEnabled);
        transitionDrawable.startTransition(duration);//开始过渡动画
        adapter.setDrawable(transitionDrawable);//设置新的drawable
        return true;
    }
}
