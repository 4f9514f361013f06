package app.ui.holder;

import androidx.appcompat.app.AppCompatActivity;

import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.vrbt.ui.card.view.GroupTitleOneView;

import binder.GroupTitleBinder;

public class GroupTitleOneHolder implements GroupTitleBinder<UICard> {

    public GroupTitleOneView groupTitleView;

    public AppCompatActivity activity;
    /**
     * Stays false unless a caller assigns it, because the constructor never sets it.
     */
    public boolean isCircle;

    public GroupTitleOneHolder(GroupTitleOneView groupTitleView, AppCompatActivity activity) {
        this.groupTitleView = groupTitleView;
        this.activity = activity;
    }
}
