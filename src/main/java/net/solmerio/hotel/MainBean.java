/*
 * Plain data holder for the server's configuration reply, which MainActivity obtains through a
 * Gson-based Retrofit service; field names serve as the JSON keys under Gson's default naming. The
 * nested UpData carries the app update details passed to UpActivity.
 */
package net.solmerio.hotel;

public class MainBean
{

	private String clientname;
	/**
	 * Kept as a string; MainActivity treats only the exact value "false" as unregistered.
	 */
	private String register;
	/**
	 * If the key is absent this stays 0, which MainActivity treats as never having received data.
	 */
	private int dataversion;
	private UpData updata;

	public String getClientname() {
		return clientname;
	}

	public void setClientname(String clientname) {
		this.clientname = clientname;
	}

	public String getRegister() {
		return register;
	}

	public void setRegister(String register) {
		this.register = register;
	}

	public int getDataversion()
	{
		return dataversion;
	}

	public void setDataversion(int dataversion)
	{
		this.dataversion = dataversion;
	}

	public UpData getUpdata()
	{
		return updata;
	}

	public void setUpdata(UpData updata)
	{
		this.updata = updata;
	}

	public static class UpData
	{

		private int upgrade;
		private String content;
		private String appfile;
		private String md5;
		/**
		 * Compared with the installed version code; a larger value opens the update screen.
		 */
		private int appversioncode;
		private String appversionname;

		public int getUpgrade()
		{
			return upgrade;
		}

		public void setUpgrade(int upgrade)
		{
			this.upgrade = upgrade;
		}

		public String getContent()
		{
			return content;
		}

		public void setContent(String content)
		{
			this.content = content;
		}

		public String getAppfile()
		{
			return appfile;
		}

		public void setAppfile(String appfile)
		{
			this.appfile = appfile;
		}

		public String getMd5()
		{
			return md5;
		}

		public void setMd5(String md5)
		{
			this.md5 = md5;
		}

		public int getAppversioncode()
		{
			return appversioncode;
		}

		public void setAppversioncode(int appversioncode)
		{
			this.appversioncode = appversioncode;
		}

		public String getAppversionname()
		{
			return appversionname;
		}

		public void setAppversionname(String appversionname)
		{
			this.appversionname = appversionname;
		}
	}
}
