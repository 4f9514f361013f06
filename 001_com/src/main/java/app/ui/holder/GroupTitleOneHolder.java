/*
 * Holds a GroupTitleOneView and its AppCompatActivity for a GroupTitleBinder over UICard data; the
 * constructor stores both, and forceRefresh and isCircle keep their default false.
 */
package app.ui.holder;

import androidx.appcompat.app.AppCompatActivity;

import com.zendarel.bizz_v2.uicard.entity.UICard;
import com.zendarel.vrbt.ui.card.view.GroupTitleOneView;

import binder.GroupTitleBinder;

public class GroupTitleOneHolder implements GroupTitleBinder<UICard> {

    public GroupTitleOneView titleView;
    /** Set to show the title again even when it has not changed. */
    public boolean forceRefresh;

    public AppCompatActivity activity;
    public boolean isCircle;

    public GroupTitleOneHolder(GroupTitleOneView groupTitleView, AppCompatActivity activity) {
        this.titleView = groupTitleView;
        this.activity = activity;
    }
}
