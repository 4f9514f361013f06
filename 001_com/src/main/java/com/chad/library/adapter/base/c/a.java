package com.chad.library.adapter.base.c;

import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;

import com.chad.library.adapter.base.BaseViewHolder;

/**
 * Switches three child views on and off according to the current mode.
 */
public abstract class a {

    /**
     * Current mode, 1 to 4.
     */
    private int a = 1;

    /**
     * Only read by b(), and ignored there while f() returns 0.
     */
    private boolean b = false;

    /**
     * No range check: a value outside 1 to 4 makes a(BaseViewHolder) leave every view as it was.
     */
    public void a(int mode) {
        this.a = mode;
    }

    public int a() {
        return a;
    }

    /**
     * Applies the current mode to the holder's views.
     * <p>
     * Mode 1 switches all three views off, modes 2 to 4 switch on only the first,
     * second or third view.
     *
     * @param holder The ViewHolder for the item.
     */
    public void a(BaseViewHolder holder) {
        switch (a) {
            case 1:
                a(holder, false);
                b(holder, false);
                c(holder, false);
                break;
            case 2:
                a(holder, true);
                b(holder, false);
                c(holder, false);
                break;
            case 3:
                a(holder, false);
                b(holder, true);
                c(holder, false);
                break;
            case 4:
                a(holder, false);
                b(holder, false);
                c(holder, true);
                break;
            // An unknown mode changes nothing, so the views keep their previous state.
            default:
                break;
        }
    }

    /**
     * Unlike c(), there is no zero check here, so d() and e() must return real ids.
     */
    private void a(BaseViewHolder holder, boolean visible) {
        holder.a(d(), visible);
    }

    private void b(BaseViewHolder holder, boolean visible) {
        holder.a(e(), visible);
    }

    /**
     * The third view is optional; an id of 0 means there is none.
     */
    private void c(BaseViewHolder holder, boolean visible) {
        int thirdViewId = f();
        if (thirdViewId != 0) {
            holder.a(thirdViewId, visible);
        }
    }

    public final void a(boolean flag) {
        this.b = flag;
    }

    /**
     * Always true when there is no third view, otherwise the flag set by {@link #a(boolean)}.
     */
    public final boolean b() {
        return (f() == 0) || b;
    }

    @LayoutRes
    public abstract int c();

    @IdRes
    protected abstract int d();

    @IdRes
    protected abstract int e();

    @IdRes
    protected abstract int f();

}
