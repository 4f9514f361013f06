package cmccwm.mobilemusic.renascence.data.entity;

import java.io.Serializable;

/**
 * A song list of the user's, as the music list replies give them.
 */
public class MusicListItem implements Serializable {
}
