/*
 * Holds the server base address and the relative paths of the hotel API endpoints as constants;
 * MainActivity uses getUpData as its request path.
 */
package net.solmerio.hotel;

public class ApiConfig
{
	/**
	 * 基础服务器IP地址 无访问时请检查服务器状态是否正常！
	 */
	public static final String BASE_IP = "https://launcher.vendor.example:9888";

	/**
	 * 基础服务器端口 无访问时请检查服务器端口是否开放！
	 */
	public static final String BASE_PORT = "80";

	/**
	 * 主入口
	 */
	public static final String BASE_URL = BASE_IP;

	public static final String getUpData = "/api/hotel/getUpData.php";
	public static final String getHome = "/api/hotel/getHome.php";
	public static final String getChannelList = "/api/hotel/getChannelList.php";
	public static final String getProductList = "/api/hotel/getProductList.php";
	public static final String getProductGroup = "/api/hotel/getProductGroup.php";
	public static final String getIndex = "/api/hotel/getIndex.php";
	public static final String getAppList = "/api/hotel/getAppList.php";
	/**
	 * getRoomNumber resolves to the getChangeHotel.php path, not to a path of its own name.
	 */
	public static final String getRoomNumber = "/api/hotel/getChangeHotel.php";

}
