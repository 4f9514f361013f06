package saf.framework.bae.wrt.API.Widget.App;

/**
 * Menu hooks: open a context menu, or share a message string.
 */
public interface IContextMenu {

	/**
	 * launch context menu.
	 */
	public void launchContextMenu();
	
	/**
	 * share
	 */
	public void share(String message);
}
