package saf.framework.bae.wrt.API.Widget.App;

/**
 * this interface is for adding shortcut icon of current controllable
 * on home screen.
 */
public interface IContextShortcutIcon {
    
	/**
	 * create shortcut icon of current controllable.
	 */
	public void createShortcutIcon();
}
