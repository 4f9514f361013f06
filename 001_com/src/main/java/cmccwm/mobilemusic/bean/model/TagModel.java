package cmccwm.mobilemusic.bean.model;

import java.io.Serializable;

/**
 * A tag of a song sheet, kept with the sheet in its serialized column.
 */
public class TagModel implements Serializable {
}
