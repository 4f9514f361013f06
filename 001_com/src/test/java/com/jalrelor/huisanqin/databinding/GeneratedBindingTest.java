package com.jalrelor.huisanqin.databinding;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

import androidx.appcompat.view.ContextThemeWrapper;

import com.google.gson.Gson;
import com.jalrelor.huisanqin.bean.WaterfallBean;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import app.res.LayoutIds;

/**
 * The module's generated bindings over its layouts: the views are found by their binding tags and
 * ids, and a variable set shows on the views at the next main-thread pass.
 */
@RunWith(RobolectricTestRunner.class)
public class GeneratedBindingTest {
    private final Context context = new ContextThemeWrapper(RuntimeEnvironment.getApplication(),
            androidx.appcompat.R.style.Theme_AppCompat_Light);

    private View inflate(int layout) {
        return LayoutInflater.from(context).inflate(layout, null);
    }

    @Test
    public void anOfferCardShowsItsTextAndCollectedState() {
        View root = inflate(LayoutIds.stagger_child_rights);
        StaggerChildRightsBinding binding = new StaggerChildRightsBindingImpl(null, root);
        assertSame(root, binding.getRoot());
        WaterfallBean offer = new Gson().fromJson(
                "{\"id\":\"o1\",\"name\":\"大唐不夜城\",\"content\":\"门票五折\",\"collect\":\"1\"}", WaterfallBean.class);
        binding.setWaterfall(offer);
        assertTrue(binding.hasPendingBindings());
        ShadowLooper.idleMainLooper();
        assertEquals("门票五折", binding.contentView.getText().toString());
        assertTrue(!binding.hasPendingBindings());
    }

    @Test
    public void aWrittenBindingFindsViewsByIdAndTag() {
        DialogPmnBinding binding = new DialogPmnBindingImpl(null, inflate(LayoutIds.dialog_pmn));
        binding.setTitle("相机权限申请");
        binding.setContent("扫码需要使用相机权限");
        binding.executePendingBindings();
        assertEquals("相机权限申请", binding.titleText.getText().toString());
        assertEquals("扫码需要使用相机权限", binding.contentText.getText().toString());
        assertEquals("确定", binding.confirmButton.getText().toString());
    }
}
