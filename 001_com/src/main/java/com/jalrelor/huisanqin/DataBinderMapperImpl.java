/*
 * Maps this app's 59 data-binding layouts between resource ids, root-view tags and the generated
 * binding classes. A layout id from LayoutIds is first turned into a dense local index from 1 to
 * 59 through INTERNAL_LAYOUT_ID_LOOKUP. getDataBinder then switches on that index, checks that the
 * root view's tag equals the expected "layout/<name>_0" string, and constructs the matching
 * binding; indexes above 50 go through a second switch method. Two nested static tables serve the
 * reverse lookups: tag string to layout id for getLayoutId, and property id to property name for
 * convertBrIdToString. All tables are filled once by static initializers and are only read after
 * that.
 */
package com.jalrelor.huisanqin;

import android.util.SparseArray;
import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.jalrelor.huisanqin.databinding.ActivityMainAppBindingImpl;
import com.jalrelor.huisanqin.databinding.BottomSheetShareBindingImpl;
import com.jalrelor.huisanqin.databinding.ChildFloorCardImgBindingImpl;
import com.jalrelor.huisanqin.databinding.ChildFloorImgBindingImpl;
import com.jalrelor.huisanqin.databinding.ChildFloorImgTxtBindingImpl;
import com.jalrelor.huisanqin.databinding.ChildFloorTikBindingImpl;
import com.jalrelor.huisanqin.databinding.ChildFloorTikMoreBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogAdBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogChangeLocationBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogCommentBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogFirstBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogFollowBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogHitchBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogNoticeBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogPmnBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogShortageFlowBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogTikFlowHintBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogUpdateBindingImpl;
import com.jalrelor.huisanqin.databinding.DialogWaitBindingImpl;
import com.jalrelor.huisanqin.databinding.FloorVideoButtonBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentAdBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentGuideBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentHomeBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentLoginSimBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentLoginSmsBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentLoginSupBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentLoginWechatBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentMGRingBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentMainBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentMiGuHistoryBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentOnlyWebBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentPlayBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentScanBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentServiceWebBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentSplashBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentTikBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentVideoBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentWebMineBindingImpl;
import com.jalrelor.huisanqin.databinding.FragmentYingShiBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeFloorEmtryBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeFloorImgBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeFloorNoticeBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeFloorOneTwoBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeFloorRecycleBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeFloorRecycleOnlyFourBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeFloorViewpagerBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeFloorViewpagerOnlyOneBindingImpl;
import com.jalrelor.huisanqin.databinding.HomeMenuBindingImpl;
import com.jalrelor.huisanqin.databinding.HsqFragmentWebBindingImpl;
import com.jalrelor.huisanqin.databinding.ItemCityBindingImpl;
import com.jalrelor.huisanqin.databinding.ItemHistoryBindingImpl;
import com.jalrelor.huisanqin.databinding.ItemImgBindingImpl;
import com.jalrelor.huisanqin.databinding.ItemPopPhoneBindingImpl;
import com.jalrelor.huisanqin.databinding.ItemTikVideoBindingImpl;
import com.jalrelor.huisanqin.databinding.PopCityBindingImpl;
import com.jalrelor.huisanqin.databinding.StaggerChildAdBindingImpl;
import com.jalrelor.huisanqin.databinding.StaggerChildMoreBindingImpl;
import com.jalrelor.huisanqin.databinding.StaggerChildRightsBindingImpl;
import com.jalrelor.huisanqin.databinding.StaggerChildShopBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.res.LayoutIds;

/**
 * Implements the androidx DataBinderMapper contract for this module. It holds no instance fields;
 * all of its lookup data is static, so every instance answers identically. To add a layout, a
 * maintainer must touch four places in step: a new LAYOUT_ constant, an entry in
 * INTERNAL_LAYOUT_ID_LOOKUP, a case in the switch that covers its index range, and a tag entry in
 * InnerLayoutIdLookup.
 */
public class DataBinderMapperImpl extends DataBinderMapper {

  /**
   * The LAYOUT_ constants are private local indexes, not resource ids. They run contiguously from
   * 1 to 59 in alphabetical order of layout name. Zero is never used because SparseIntArray.get
   * returns 0 for a missing key, and getDataBinder treats 0 as "not ours". Each value must
   * therefore stay positive and unique.
   */
  private static final int LAYOUT_ACTIVITYMAINAPP = 1;

  private static final int LAYOUT_BOTTOMSHEETSHARE = 2;

  private static final int LAYOUT_CHILDFLOORCARDIMG = 3;

  private static final int LAYOUT_CHILDFLOORIMG = 4;

  private static final int LAYOUT_CHILDFLOORIMGTXT = 5;

  private static final int LAYOUT_CHILDFLOORTIK = 6;

  private static final int LAYOUT_CHILDFLOORTIKMORE = 7;

  /**
   * Index 8, used in the worked examples below: LayoutIds.dialog_ad maps here, and its case
   * expects the tag "layout/dialog_ad_0".
   */
  private static final int LAYOUT_DIALOGAD = 8;

  private static final int LAYOUT_DIALOGCHANGELOCATION = 9;

  private static final int LAYOUT_DIALOGCOMMENT = 10;

  private static final int LAYOUT_DIALOGFIRST = 11;

  private static final int LAYOUT_DIALOGFOLLOW = 12;

  private static final int LAYOUT_DIALOGHITCH = 13;

  private static final int LAYOUT_DIALOGNOTICE = 14;

  private static final int LAYOUT_DIALOGPMN = 15;

  private static final int LAYOUT_DIALOGSHORTAGEFLOW = 16;

  private static final int LAYOUT_DIALOGTIKFLOWHINT = 17;

  private static final int LAYOUT_DIALOGUPDATE = 18;

  private static final int LAYOUT_DIALOGWAIT = 19;

  private static final int LAYOUT_FLOORVIDEOBUTTON = 20;

  private static final int LAYOUT_FRAGMENTAD = 21;

  private static final int LAYOUT_FRAGMENTGUIDE = 22;

  private static final int LAYOUT_FRAGMENTHOME = 23;

  private static final int LAYOUT_FRAGMENTLOGINSIM = 24;

  private static final int LAYOUT_FRAGMENTLOGINSMS = 25;

  private static final int LAYOUT_FRAGMENTLOGINSUP = 26;

  private static final int LAYOUT_FRAGMENTLOGINWECHAT = 27;

  private static final int LAYOUT_FRAGMENTMGRING = 28;

  private static final int LAYOUT_FRAGMENTMAIN = 29;

  private static final int LAYOUT_FRAGMENTMIGUHISTORY = 30;

  private static final int LAYOUT_FRAGMENTONLYWEB = 31;

  private static final int LAYOUT_FRAGMENTPLAY = 32;

  private static final int LAYOUT_FRAGMENTSCAN = 33;

  private static final int LAYOUT_FRAGMENTSERVICEWEB = 34;

  private static final int LAYOUT_FRAGMENTSPLASH = 35;

  private static final int LAYOUT_FRAGMENTTIK = 36;

  private static final int LAYOUT_FRAGMENTVIDEO = 37;

  private static final int LAYOUT_FRAGMENTWEBMINE = 38;

  private static final int LAYOUT_FRAGMENTYINGSHI = 39;

  private static final int LAYOUT_HOMEFLOOREMTRY = 40;

  private static final int LAYOUT_HOMEFLOORIMG = 41;

  private static final int LAYOUT_HOMEFLOORNOTICE = 42;

  private static final int LAYOUT_HOMEFLOORONETWO = 43;

  private static final int LAYOUT_HOMEFLOORRECYCLE = 44;

  private static final int LAYOUT_HOMEFLOORRECYCLEONLYFOUR = 45;

  private static final int LAYOUT_HOMEFLOORVIEWPAGER = 46;

  private static final int LAYOUT_HOMEFLOORVIEWPAGERONLYONE = 47;

  private static final int LAYOUT_HOMEMENU = 48;

  private static final int LAYOUT_HSQFRAGMENTWEB = 49;

  /**
   * Index 50 is the last one handled by the first switch in getDataBinder; (50 - 1) / 50 is 0, so
   * this index never reaches the second method.
   */
  private static final int LAYOUT_ITEMCITY = 50;

  /**
   * Index 51 is the first one served by internalGetViewDataBinding1, because (51 - 1) / 50
   * evaluates to exactly 1.
   */
  private static final int LAYOUT_ITEMHISTORY = 51;

  private static final int LAYOUT_ITEMIMG = 52;

  private static final int LAYOUT_ITEMPOPPHONE = 53;

  private static final int LAYOUT_ITEMTIKVIDEO = 54;

  private static final int LAYOUT_POPCITY = 55;

  private static final int LAYOUT_STAGGERCHILDAD = 56;

  private static final int LAYOUT_STAGGERCHILDMORE = 57;

  private static final int LAYOUT_STAGGERCHILDRIGHTS = 58;

  /**
   * 59 is the highest index. It matches the initial capacity of INTERNAL_LAYOUT_ID_LOOKUP and the
   * number of entries in InnerLayoutIdLookup, so the three tables stay the same size.
   */
  private static final int LAYOUT_STAGGERCHILDSHOP = 59;

  /**
   * Translates an Android layout resource id into the local index above. Keys are LayoutIds
   * values, and each value is one of the LAYOUT_ constants. Any key that was never put reads back
   * as 0. The capacity of 59 is one slot per layout, so filling the table needs no growth.
   */
  private static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(59);

  static {
    // Each put pairs a resource id with its local index. If the same key were put twice,
    // SparseIntArray would keep only the later value, so each LayoutIds field here must name a
    // distinct resource.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.activity_main_app, LAYOUT_ACTIVITYMAINAPP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.bottom_sheet_share, LAYOUT_BOTTOMSHEETSHARE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.child_floor_card_img, LAYOUT_CHILDFLOORCARDIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.child_floor_img, LAYOUT_CHILDFLOORIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.child_floor_img_txt, LAYOUT_CHILDFLOORIMGTXT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.child_floor_tik, LAYOUT_CHILDFLOORTIK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.child_floor_tik_more, LAYOUT_CHILDFLOORTIKMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_ad, LAYOUT_DIALOGAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_change_location, LAYOUT_DIALOGCHANGELOCATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_comment, LAYOUT_DIALOGCOMMENT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_first, LAYOUT_DIALOGFIRST);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_follow, LAYOUT_DIALOGFOLLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_hitch, LAYOUT_DIALOGHITCH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_notice, LAYOUT_DIALOGNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_pmn, LAYOUT_DIALOGPMN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_shortage_flow, LAYOUT_DIALOGSHORTAGEFLOW);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_tik_flow_hint, LAYOUT_DIALOGTIKFLOWHINT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_update, LAYOUT_DIALOGUPDATE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.dialog_wait, LAYOUT_DIALOGWAIT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.floor_video_button, LAYOUT_FLOORVIDEOBUTTON);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_ad, LAYOUT_FRAGMENTAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_guide, LAYOUT_FRAGMENTGUIDE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_login_sim, LAYOUT_FRAGMENTLOGINSIM);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_login_sms, LAYOUT_FRAGMENTLOGINSMS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_login_sup, LAYOUT_FRAGMENTLOGINSUP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_login_wechat, LAYOUT_FRAGMENTLOGINWECHAT);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_m_g_ring, LAYOUT_FRAGMENTMGRING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_main, LAYOUT_FRAGMENTMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_mi_gu_history, LAYOUT_FRAGMENTMIGUHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_only_web, LAYOUT_FRAGMENTONLYWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_play, LAYOUT_FRAGMENTPLAY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_scan, LAYOUT_FRAGMENTSCAN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_service_web, LAYOUT_FRAGMENTSERVICEWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_splash, LAYOUT_FRAGMENTSPLASH);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_tik, LAYOUT_FRAGMENTTIK);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_video, LAYOUT_FRAGMENTVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_web_mine, LAYOUT_FRAGMENTWEBMINE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.fragment_ying_shi, LAYOUT_FRAGMENTYINGSHI);
    // The field and tag names are used as they stand; they must match the layout file name
    // character for character, because the tag check below is an exact string comparison.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_floor_emtry, LAYOUT_HOMEFLOOREMTRY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_floor_img, LAYOUT_HOMEFLOORIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_floor_notice, LAYOUT_HOMEFLOORNOTICE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_floor_one_two, LAYOUT_HOMEFLOORONETWO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_floor_recycle, LAYOUT_HOMEFLOORRECYCLE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_floor_recycle_only_four, LAYOUT_HOMEFLOORRECYCLEONLYFOUR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_floor_viewpager, LAYOUT_HOMEFLOORVIEWPAGER);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_floor_viewpager_only_one, LAYOUT_HOMEFLOORVIEWPAGERONLYONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.home_menu, LAYOUT_HOMEMENU);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.hsq_fragment_web, LAYOUT_HSQFRAGMENTWEB);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_city, LAYOUT_ITEMCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_history, LAYOUT_ITEMHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_img, LAYOUT_ITEMIMG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_pop_phone, LAYOUT_ITEMPOPPHONE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.item_tik_video, LAYOUT_ITEMTIKVIDEO);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.pop_city, LAYOUT_POPCITY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.stagger_child_ad, LAYOUT_STAGGERCHILDAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.stagger_child_more, LAYOUT_STAGGERCHILDMORE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.stagger_child_rights, LAYOUT_STAGGERCHILDRIGHTS);
    // This is the last of the 59 puts. It fills the slot for index 59, the top of the range that
    // the second switch method covers.
    INTERNAL_LAYOUT_ID_LOOKUP.put(LayoutIds.stagger_child_shop, LAYOUT_STAGGERCHILDSHOP);
  }

  /**
   * Builds the binding for a single-root layout. It resolves the resource id to a local index,
   * requires a non-null tag on the root view, and returns the binding class only when both the
   * index and the tag agree. It returns null for a resource id that is not in the table. It throws
   * RuntimeException for a missing tag and IllegalArgumentException for a tag that does not match.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
    // An unregistered layoutId yields 0 rather than an exception. For example, LayoutIds.dialog_ad
    // yields 8, while some other module's layout id yields 0.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    // With a 0 index, the view and its tag are never inspected, and the method falls straight
    // through to return null. A layout from elsewhere is therefore reported as "no binding" rather
    // than as an error.
    if(localizedLayoutId > 0) {
      // The tag is read only after the layout is known to be one of ours. The view must be
      // non-null at this point, or getTag throws NullPointerException.
      final Object tag = view.getTag();
      if(tag == null) {
        // Every case below compares against this tag. A null tag is rejected once, up front, with
        // a plain RuntimeException, before any case-specific check can throw its
        // IllegalArgumentException.
        throw new RuntimeException("view must have a tag");
      }
      // This switch covers indexes 1 to 50. Each case either returns a new binding or throws, so
      // none falls through to the range test after the switch. equals is called on the string
      // literal, so a tag of any type is compared safely; a non-String tag never matches and leads
      // to the throw.
      switch(localizedLayoutId) {
        // Worked case: with the tag "layout/activity_main_app_0", this returns a new
        // ActivityMainAppBindingImpl. With the tag "layout/dialog_ad_0", the comparison fails and
        // the exception message ends with "Received: layout/dialog_ad_0".
        case  LAYOUT_ACTIVITYMAINAPP: {
          if ("layout/activity_main_app_0".equals(tag)) {
            return new ActivityMainAppBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for activity_main_app is invalid. Received: " + tag);
        }
        case  LAYOUT_BOTTOMSHEETSHARE: {
          if ("layout/bottom_sheet_share_0".equals(tag)) {
            return new BottomSheetShareBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for bottom_sheet_share is invalid. Received: " + tag);
        }
        case  LAYOUT_CHILDFLOORCARDIMG: {
          if ("layout/child_floor_card_img_0".equals(tag)) {
            return new ChildFloorCardImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_floor_card_img is invalid. Received: " + tag);
        }
        case  LAYOUT_CHILDFLOORIMG: {
          if ("layout/child_floor_img_0".equals(tag)) {
            return new ChildFloorImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_floor_img is invalid. Received: " + tag);
        }
        case  LAYOUT_CHILDFLOORIMGTXT: {
          if ("layout/child_floor_img_txt_0".equals(tag)) {
            return new ChildFloorImgTxtBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_floor_img_txt is invalid. Received: " + tag);
        }
        case  LAYOUT_CHILDFLOORTIK: {
          if ("layout/child_floor_tik_0".equals(tag)) {
            return new ChildFloorTikBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_floor_tik is invalid. Received: " + tag);
        }
        case  LAYOUT_CHILDFLOORTIKMORE: {
          if ("layout/child_floor_tik_more_0".equals(tag)) {
            return new ChildFloorTikMoreBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for child_floor_tik_more is invalid. Received: " + tag);
        }
        // Index 8 from the earlier example lands here. Only the exact tag "layout/dialog_ad_0"
        // builds DialogAdBindingImpl; a tag ending in "_1" or a different layout name throws.
        case  LAYOUT_DIALOGAD: {
          if ("layout/dialog_ad_0".equals(tag)) {
            return new DialogAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCHANGELOCATION: {
          if ("layout/dialog_change_location_0".equals(tag)) {
            return new DialogChangeLocationBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_change_location is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGCOMMENT: {
          if ("layout/dialog_comment_0".equals(tag)) {
            return new DialogCommentBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_comment is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFIRST: {
          if ("layout/dialog_first_0".equals(tag)) {
            return new DialogFirstBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_first is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGFOLLOW: {
          if ("layout/dialog_follow_0".equals(tag)) {
            return new DialogFollowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_follow is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGHITCH: {
          if ("layout/dialog_hitch_0".equals(tag)) {
            return new DialogHitchBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_hitch is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGNOTICE: {
          if ("layout/dialog_notice_0".equals(tag)) {
            return new DialogNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGPMN: {
          if ("layout/dialog_pmn_0".equals(tag)) {
            return new DialogPmnBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_pmn is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHORTAGEFLOW: {
          if ("layout/dialog_shortage_flow_0".equals(tag)) {
            return new DialogShortageFlowBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_shortage_flow is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGTIKFLOWHINT: {
          if ("layout/dialog_tik_flow_hint_0".equals(tag)) {
            return new DialogTikFlowHintBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_tik_flow_hint is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGUPDATE: {
          if ("layout/dialog_update_0".equals(tag)) {
            return new DialogUpdateBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_update is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGWAIT: {
          if ("layout/dialog_wait_0".equals(tag)) {
            return new DialogWaitBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for dialog_wait is invalid. Received: " + tag);
        }
        case  LAYOUT_FLOORVIDEOBUTTON: {
          if ("layout/floor_video_button_0".equals(tag)) {
            return new FloorVideoButtonBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for floor_video_button is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTAD: {
          if ("layout/fragment_ad_0".equals(tag)) {
            return new FragmentAdBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ad is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTGUIDE: {
          if ("layout/fragment_guide_0".equals(tag)) {
            return new FragmentGuideBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_guide is invalid. Received: " + tag);
        }
        // The fragment cases follow the same shape as the dialogs. The binding constructor
        // receives the caller's component and the same root view whose tag was just checked.
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            return new FragmentHomeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINSIM: {
          if ("layout/fragment_login_sim_0".equals(tag)) {
            return new FragmentLoginSimBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_sim is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINSMS: {
          if ("layout/fragment_login_sms_0".equals(tag)) {
            return new FragmentLoginSmsBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_sms is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINSUP: {
          if ("layout/fragment_login_sup_0".equals(tag)) {
            return new FragmentLoginSupBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_sup is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOGINWECHAT: {
          if ("layout/fragment_login_wechat_0".equals(tag)) {
            return new FragmentLoginWechatBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_login_wechat is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMGRING: {
          if ("layout/fragment_m_g_ring_0".equals(tag)) {
            return new FragmentMGRingBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_m_g_ring is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMAIN: {
          if ("layout/fragment_main_0".equals(tag)) {
            return new FragmentMainBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_main is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTMIGUHISTORY: {
          if ("layout/fragment_mi_gu_history_0".equals(tag)) {
            return new FragmentMiGuHistoryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_mi_gu_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTONLYWEB: {
          if ("layout/fragment_only_web_0".equals(tag)) {
            return new FragmentOnlyWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_only_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTPLAY: {
          if ("layout/fragment_play_0".equals(tag)) {
            return new FragmentPlayBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_play is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSCAN: {
          if ("layout/fragment_scan_0".equals(tag)) {
            return new FragmentScanBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_scan is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSERVICEWEB: {
          if ("layout/fragment_service_web_0".equals(tag)) {
            return new FragmentServiceWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_service_web is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSPLASH: {
          if ("layout/fragment_splash_0".equals(tag)) {
            return new FragmentSplashBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_splash is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTIK: {
          if ("layout/fragment_tik_0".equals(tag)) {
            return new FragmentTikBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_tik is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTVIDEO: {
          if ("layout/fragment_video_0".equals(tag)) {
            return new FragmentVideoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_video is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTWEBMINE: {
          if ("layout/fragment_web_mine_0".equals(tag)) {
            return new FragmentWebMineBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_web_mine is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTYINGSHI: {
          if ("layout/fragment_ying_shi_0".equals(tag)) {
            return new FragmentYingShiBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for fragment_ying_shi is invalid. Received: " + tag);
        }
        // The expected tag repeats the layout name exactly as spelled in LayoutIds and the
        // constant name. Renaming either one without the other makes this case throw.
        case  LAYOUT_HOMEFLOOREMTRY: {
          if ("layout/home_floor_emtry_0".equals(tag)) {
            return new HomeFloorEmtryBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_floor_emtry is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFLOORIMG: {
          if ("layout/home_floor_img_0".equals(tag)) {
            return new HomeFloorImgBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_floor_img is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFLOORNOTICE: {
          if ("layout/home_floor_notice_0".equals(tag)) {
            return new HomeFloorNoticeBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_floor_notice is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFLOORONETWO: {
          if ("layout/home_floor_one_two_0".equals(tag)) {
            return new HomeFloorOneTwoBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_floor_one_two is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFLOORRECYCLE: {
          if ("layout/home_floor_recycle_0".equals(tag)) {
            return new HomeFloorRecycleBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_floor_recycle is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFLOORRECYCLEONLYFOUR: {
          if ("layout/home_floor_recycle_only_four_0".equals(tag)) {
            return new HomeFloorRecycleOnlyFourBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_floor_recycle_only_four is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFLOORVIEWPAGER: {
          if ("layout/home_floor_viewpager_0".equals(tag)) {
            return new HomeFloorViewpagerBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_floor_viewpager is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEFLOORVIEWPAGERONLYONE: {
          if ("layout/home_floor_viewpager_only_one_0".equals(tag)) {
            return new HomeFloorViewpagerOnlyOneBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_floor_viewpager_only_one is invalid. Received: " + tag);
        }
        case  LAYOUT_HOMEMENU: {
          if ("layout/home_menu_0".equals(tag)) {
            return new HomeMenuBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for home_menu is invalid. Received: " + tag);
        }
        case  LAYOUT_HSQFRAGMENTWEB: {
          if ("layout/hsq_fragment_web_0".equals(tag)) {
            return new HsqFragmentWebBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for hsq_fragment_web is invalid. Received: " + tag);
        }
        // This is the last case of the first switch (index 50). Indexes 51 and above skip every
        // case here and continue to the range test below.
        case  LAYOUT_ITEMCITY: {
          if ("layout/item_city_0".equals(tag)) {
            return new ItemCityBindingImpl(component, view);
          }
          throw new IllegalArgumentException("The tag for item_city is invalid. Received: " + tag);
        }
      }
      // Layouts 51..59 are handled by the second lookup block.
      if ((localizedLayoutId - 1) / 50 == 1) {
        // Integer division picks the block. Index 51 gives 50 / 50 = 1 and index 59 gives 58 / 50
        // = 1, so both are dispatched here. The tag passed along has already been checked to be
        // non-null.
        return internalGetViewDataBinding1(component, view, localizedLayoutId, tag);
      }
    }
    // Reached only when the resource id was not in INTERNAL_LAYOUT_ID_LOOKUP. Every index from 1
    // to 50 returns or throws inside the switch, and 51 to 59 return through the second method.
    return null;
  }

  /**
   * Covers local indexes 51 to 59 with the same tag-equality rule as getDataBinder. It expects a
   * non-null tag, which the caller guarantees. Keeping these cases in a separate method keeps each
   * switch to 50 cases or fewer; the caller's division by 50 must match this split.
   */
  private ViewDataBinding internalGetViewDataBinding1(DataBindingComponent component, View view,
      int internalId, Object tag) {
    // internalId is one of the LAYOUT_ constants from 51 to 59; any other value matches no case.
    switch(internalId) {
      case  LAYOUT_ITEMHISTORY: {
        if ("layout/item_history_0".equals(tag)) {
          return new ItemHistoryBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_history is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMIMG: {
        if ("layout/item_img_0".equals(tag)) {
          return new ItemImgBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_img is invalid. Received: " + tag);
      }
      case  LAYOUT_ITEMPOPPHONE: {
        if ("layout/item_pop_phone_0".equals(tag)) {
          return new ItemPopPhoneBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_pop_phone is invalid. Received: " + tag);
      }
      // Index 54 is handled like the rest: the exact tag returns ItemTikVideoBindingImpl, and any
      // other tag throws with the received value in the message.
      case  LAYOUT_ITEMTIKVIDEO: {
        if ("layout/item_tik_video_0".equals(tag)) {
          return new ItemTikVideoBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for item_tik_video is invalid. Received: " + tag);
      }
      case  LAYOUT_POPCITY: {
        if ("layout/pop_city_0".equals(tag)) {
          return new PopCityBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for pop_city is invalid. Received: " + tag);
      }
      case  LAYOUT_STAGGERCHILDAD: {
        if ("layout/stagger_child_ad_0".equals(tag)) {
          return new StaggerChildAdBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stagger_child_ad is invalid. Received: " + tag);
      }
      case  LAYOUT_STAGGERCHILDMORE: {
        if ("layout/stagger_child_more_0".equals(tag)) {
          return new StaggerChildMoreBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stagger_child_more is invalid. Received: " + tag);
      }
      case  LAYOUT_STAGGERCHILDRIGHTS: {
        if ("layout/stagger_child_rights_0".equals(tag)) {
          return new StaggerChildRightsBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stagger_child_rights is invalid. Received: " + tag);
      }
      // Index 59, the highest local index, is the last case. A layout added with index 60 would
      // need its own case here, since the caller's range test already sends 51 to 100 to this
      // method.
      case  LAYOUT_STAGGERCHILDSHOP: {
        if ("layout/stagger_child_shop_0".equals(tag)) {
          return new StaggerChildShopBindingImpl(component, view);
        }
        throw new IllegalArgumentException("The tag for stagger_child_shop is invalid. Received: " + tag);
      }
    }
    // Only an index outside 51 to 59 reaches this line. Given the table contents and the caller's
    // range test, the only way that could happen is if the tables changed without this switch.
    return null;
  }

  /**
   * Overload for a layout whose binding spans several root views. A null or empty array returns
   * null immediately.
   */
  @Override
  public ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
    if(views == null || views.length == 0) {
      return null;
    }
    // The lookup mirrors the single-view path: an unknown resource id gives 0 and skips the tag
    // check.
    int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(layoutId);
    if(localizedLayoutId > 0) {
      // Only the first element's tag is read. The check throws if that tag is null, exactly like
      // the single-view method.
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    // No layout in this mapper has a multi-root case. Whenever the method does not throw, it
    // returns null, whether the layout is known or not.
    return null;
  }

  /**
   * Reverse lookup from a root tag string to its layout resource id. For example,
   * "layout/dialog_ad_0" returns LayoutIds.dialog_ad. A null tag, or any string not in the table,
   * returns 0, which is the same "not ours" sentinel used by the forward lookup.
   */
  @Override
  public int getLayoutId(String tag) {
    // The null check comes before the map access, so a null tag never becomes a lookup key and
    // simply answers 0.
    if (tag == null) {
      return 0;
    }
    // The HashMap lookup is an exact, case-sensitive string match. A tag such as
    // "layout/dialog_ad_1" finds nothing.
    Integer tmpVal = InnerLayoutIdLookup.sKeys.get(tag);
    // The null test guards the auto-unboxing of the Integer. Without it, a missing key would throw
    // NullPointerException instead of returning 0.
    return tmpVal == null ? 0 : tmpVal;
  }

  /**
   * Returns the name of a bindable property from its numeric id. For example, 3 gives "bean" and 0
   * gives "_all". Any id outside 0 to 31, including negatives, gives null, because SparseArray.get
   * returns null for absent keys.
   */
  @Override
  public String convertBrIdToString(int localId) {
    // This reads InnerBrLookup.sKeys, which triggers that holder class's static initializer on
    // first use.
    String tmpVal = InnerBrLookup.sKeys.get(localId);
    return tmpVal;
  }

  /**
   * Names the other mappers that this module's bindings rely on. Each call builds a new list
   * holding one new instance of the library's baseAdapters mapper, so the caller receives a fresh
   * object every time.
   */
  @Override
  public List<DataBinderMapper> collectDependencies() {
    // The capacity of 1 matches the single dependency added below.
    ArrayList<DataBinderMapper> result = new ArrayList<DataBinderMapper>(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Holder class for the property-name table. The JVM runs its static block the first time sKeys
   * is touched, so the table is built on the first convertBrIdToString call rather than when the
   * outer class loads.
   */
  private static class InnerBrLookup {
    /**
     * Keys are dense property ids from 0 to 31, and the capacity of 32 matches that count exactly.
     */
    static final SparseArray<String> sKeys = new SparseArray<String>(32);

    static {
      // Id 0 is "_all", the data binding library's entry that stands for every property at once.
      // The named properties start at id 1.
      sKeys.put(0, "_all");
      sKeys.put(1, "barHeight");
      // "barheight" and "barHeight" (id 1) are separate keys that differ only in case. Each id
      // resolves to its own string, and lookups do not fold case.
      sKeys.put(2, "barheight");
      sKeys.put(3, "bean");
      sKeys.put(4, "bean1");
      sKeys.put(5, "bean2");
      sKeys.put(6, "bean3");
      sKeys.put(7, "btn");
      sKeys.put(8, "city");
      sKeys.put(9, "content");
      sKeys.put(10, "data");
      sKeys.put(11, "download");
      sKeys.put(12, "event");
      sKeys.put(13, "height");
      sKeys.put(14, "imgUrl");
      sKeys.put(15, "info");
      sKeys.put(16, "locCity");
      sKeys.put(17, "mark");
      sKeys.put(18, "menuShow");
      sKeys.put(19, "mgImgUrl");
      sKeys.put(20, "mgSubTitle");
      sKeys.put(21, "mgTitle");
      sKeys.put(22, "mobile");
      sKeys.put(23, "nowCity");
      sKeys.put(24, "phoneCity");
      sKeys.put(25, "popImgUrl");
      sKeys.put(26, "postion");
      sKeys.put(27, "progress");
      sKeys.put(28, "show");
      sKeys.put(29, "showTitle");
      // "showbar" at id 30 likewise stands apart from "showTitle" at id 29; the ids follow the
      // order of the sorted names.
      sKeys.put(30, "showbar");
      // Id 31 is the highest entry. Adding a property after it would exceed the initial capacity
      // of 32, which SparseArray handles by growing.
      sKeys.put(31, "title");
    }
  }

  /**
   * Holder for the tag-to-layout-id map used by getLayoutId. It covers the same 59 layouts as
   * INTERNAL_LAYOUT_ID_LOOKUP, and each key is the exact tag string that getDataBinder compares
   * against. A tag spelled differently here than in the switch would make the two lookups
   * disagree.
   */
  private static class InnerLayoutIdLookup {
    /**
     * The capacity of 59 is one slot per layout. With HashMap's default load factor, the map may
     * still resize once while the 59 entries are being put.
     */
    static final HashMap<String, Integer> sKeys = new HashMap<String, Integer>(59);

    static {
      // Key format is "layout/" + layout name + "_0". The value is the resource id, so
      // getLayoutId("layout/activity_main_app_0") returns LayoutIds.activity_main_app, which
      // INTERNAL_LAYOUT_ID_LOOKUP in turn maps to index 1.
      sKeys.put("layout/activity_main_app_0", LayoutIds.activity_main_app);
      sKeys.put("layout/bottom_sheet_share_0", LayoutIds.bottom_sheet_share);
      sKeys.put("layout/child_floor_card_img_0", LayoutIds.child_floor_card_img);
      sKeys.put("layout/child_floor_img_0", LayoutIds.child_floor_img);
      sKeys.put("layout/child_floor_img_txt_0", LayoutIds.child_floor_img_txt);
      sKeys.put("layout/child_floor_tik_0", LayoutIds.child_floor_tik);
      sKeys.put("layout/child_floor_tik_more_0", LayoutIds.child_floor_tik_more);
      sKeys.put("layout/dialog_ad_0", LayoutIds.dialog_ad);
      sKeys.put("layout/dialog_change_location_0", LayoutIds.dialog_change_location);
      sKeys.put("layout/dialog_comment_0", LayoutIds.dialog_comment);
      sKeys.put("layout/dialog_first_0", LayoutIds.dialog_first);
      sKeys.put("layout/dialog_follow_0", LayoutIds.dialog_follow);
      sKeys.put("layout/dialog_hitch_0", LayoutIds.dialog_hitch);
      sKeys.put("layout/dialog_notice_0", LayoutIds.dialog_notice);
      sKeys.put("layout/dialog_pmn_0", LayoutIds.dialog_pmn);
      sKeys.put("layout/dialog_shortage_flow_0", LayoutIds.dialog_shortage_flow);
      sKeys.put("layout/dialog_tik_flow_hint_0", LayoutIds.dialog_tik_flow_hint);
      sKeys.put("layout/dialog_update_0", LayoutIds.dialog_update);
      sKeys.put("layout/dialog_wait_0", LayoutIds.dialog_wait);
      sKeys.put("layout/floor_video_button_0", LayoutIds.floor_video_button);
      sKeys.put("layout/fragment_ad_0", LayoutIds.fragment_ad);
      sKeys.put("layout/fragment_guide_0", LayoutIds.fragment_guide);
      sKeys.put("layout/fragment_home_0", LayoutIds.fragment_home);
      sKeys.put("layout/fragment_login_sim_0", LayoutIds.fragment_login_sim);
      sKeys.put("layout/fragment_login_sms_0", LayoutIds.fragment_login_sms);
      sKeys.put("layout/fragment_login_sup_0", LayoutIds.fragment_login_sup);
      sKeys.put("layout/fragment_login_wechat_0", LayoutIds.fragment_login_wechat);
      sKeys.put("layout/fragment_m_g_ring_0", LayoutIds.fragment_m_g_ring);
      sKeys.put("layout/fragment_main_0", LayoutIds.fragment_main);
      sKeys.put("layout/fragment_mi_gu_history_0", LayoutIds.fragment_mi_gu_history);
      sKeys.put("layout/fragment_only_web_0", LayoutIds.fragment_only_web);
      sKeys.put("layout/fragment_play_0", LayoutIds.fragment_play);
      sKeys.put("layout/fragment_scan_0", LayoutIds.fragment_scan);
      sKeys.put("layout/fragment_service_web_0", LayoutIds.fragment_service_web);
      sKeys.put("layout/fragment_splash_0", LayoutIds.fragment_splash);
      sKeys.put("layout/fragment_tik_0", LayoutIds.fragment_tik);
      sKeys.put("layout/fragment_video_0", LayoutIds.fragment_video);
      sKeys.put("layout/fragment_web_mine_0", LayoutIds.fragment_web_mine);
      sKeys.put("layout/fragment_ying_shi_0", LayoutIds.fragment_ying_shi);
      sKeys.put("layout/home_floor_emtry_0", LayoutIds.home_floor_emtry);
      sKeys.put("layout/home_floor_img_0", LayoutIds.home_floor_img);
      sKeys.put("layout/home_floor_notice_0", LayoutIds.home_floor_notice);
      sKeys.put("layout/home_floor_one_two_0", LayoutIds.home_floor_one_two);
      sKeys.put("layout/home_floor_recycle_0", LayoutIds.home_floor_recycle);
      sKeys.put("layout/home_floor_recycle_only_four_0", LayoutIds.home_floor_recycle_only_four);
      sKeys.put("layout/home_floor_viewpager_0", LayoutIds.home_floor_viewpager);
      sKeys.put("layout/home_floor_viewpager_only_one_0", LayoutIds.home_floor_viewpager_only_one);
      sKeys.put("layout/home_menu_0", LayoutIds.home_menu);
      sKeys.put("layout/hsq_fragment_web_0", LayoutIds.hsq_fragment_web);
      sKeys.put("layout/item_city_0", LayoutIds.item_city);
      sKeys.put("layout/item_history_0", LayoutIds.item_history);
      sKeys.put("layout/item_img_0", LayoutIds.item_img);
      sKeys.put("layout/item_pop_phone_0", LayoutIds.item_pop_phone);
      sKeys.put("layout/item_tik_video_0", LayoutIds.item_tik_video);
      sKeys.put("layout/pop_city_0", LayoutIds.pop_city);
      sKeys.put("layout/stagger_child_ad_0", LayoutIds.stagger_child_ad);
      sKeys.put("layout/stagger_child_more_0", LayoutIds.stagger_child_more);
      sKeys.put("layout/stagger_child_rights_0", LayoutIds.stagger_child_rights);
      // This is the last of the 59 keys; its id maps forward to index 59, the final case of
      // internalGetViewDataBinding1.
      sKeys.put("layout/stagger_child_shop_0", LayoutIds.stagger_child_shop);
    }
  }
}
