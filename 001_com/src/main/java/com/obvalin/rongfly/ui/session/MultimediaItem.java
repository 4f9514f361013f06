package com.obvalin.rongfly.ui.session;

import com.obvalin.rongfly.R;

/**
 * A button of the chat's "more" panel: its kind (a MultimediaType value, handed back when it is
 * pressed), its icon and its name (a text resource).
 */
public class MultimediaItem {

    private static final int[] ICONS = {
            R.drawable.rf_img_session_chat_multimedia_image, R.drawable.rf_img_session_chat_multimedia_video,
            R.drawable.rf_img_session_chat_multimedia_audio_chat, R.drawable.rf_img_session_chat_multimedia_video_chat,
            R.drawable.rf_img_session_chat_multimedia_redbag, R.drawable.rf_img_session_chat_multimedia_reply,
            R.drawable.rf_img_session_chat_multimedia_burn, R.drawable.rf_img_session_chat_multimedia_card,
            R.drawable.rf_img_session_chat_multimedia_address, R.drawable.rf_img_session_chat_multimedia_collect,
            R.drawable.rf_img_session_chat_multimedia_admin, R.drawable.rf_img_session_chat_multimedia_file};

    private static final int[] NAMES = {
            R.string.rf_str_multimedia_image, R.string.rf_str_multimedia_video, R.string.rf_str_multimedia_audio_chat,
            R.string.rf_str_multimedia_video_chat, R.string.rf_str_multimedia_redbag, R.string.rf_str_multimedia_reply,
            R.string.rf_str_multimedia_burn, R.string.rf_str_multimedia_card, R.string.rf_str_multimedia_address,
            R.string.rf_str_multimedia_collect, R.string.rf_str_multimedia_admin, R.string.rf_str_multimedia_file};

    public final int position;
    public final int imageResId;
    public final int name;

    public MultimediaItem(int type, boolean overlay) {
        this.position = type;
        this.imageResId = ICONS[type];
        this.name = NAMES[type];
    }
}
