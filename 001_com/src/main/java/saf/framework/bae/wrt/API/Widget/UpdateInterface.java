package saf.framework.bae.wrt.API.Widget;

/*
 * Define Interface will be used by the program to update
 * */
public interface UpdateInterface {
	/*
	* If need update, then invoke this method
	* */
	public void update();

	/**
	 * 获取version
	 */
	public String getClientVersion();
}
