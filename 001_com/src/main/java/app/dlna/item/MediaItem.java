/*
 * Defines a DIDL media object for the Cling UPnP content model by extending DIDLObject. The full
 * constructor hands every field to the superclass unchanged, and the short constructor fills in
 * defaults.
 */
package app.dlna.item;

import java.util.ArrayList;
import java.util.List;

import org.fourthline.cling.support.model.DIDLObject;
import org.fourthline.cling.support.model.Res;
import org.fourthline.cling.support.model.WriteStatus;

public class MediaItem extends DIDLObject {

    public MediaItem(String id, String parentID, String title, String creator,
            boolean restricted, WriteStatus writeStatus, Class clazz,
            List<Res> res, List<Object> desc, List<Object> descM) {
        super(id, parentID, title, creator, restricted, writeStatus, clazz, res, desc, descM);
    }

    /**
     * Short form: not restricted, no write status, and three new empty ArrayLists for the
     * resources and the two description lists, so callers and subclasses can add entries
     * afterwards.
     */
    public MediaItem(String id, String parentID, String title, String creator, Class clazz) {
        this(id, parentID, title, creator, false, null, clazz, new ArrayList<Res>(), new ArrayList<Object>(), new ArrayList<Object>());
    }

}
