package cmccwm.mobilemusic.bean;

import java.io.Serializable;

/**
 * An MV of a digital album, as the album's detail reply lists them.
 */
public class MVItemBean implements Serializable {
}
