/*
 * Holds fixed product constants and a lazily created shared instance that reports its build number
 * from the package manifest.
 */
package bd.nexus;

// Singleton pattern

public class NxClinicalAppInfo {
	static final int DEV_VERSION = 999999;
	static final double VERSION_NUM = 7.2; // UPDATE ME
	public static final String VERSION_STR = "7.2" ;  // UPDATE ME
	public static final String PRODUCT_CODE = "NxC";
	public static final String APP_NAME = "VIA";
	static final String COPYRIGHT_BDI = "&copy; 2025 Example Labs, Inc. All Rights Reserved.";
	public static final String BIONANO_PRODUCTS_FOLDER = ".bionano";
	public static final String PRODUCT_LINE_FOLDER = "via";

	private static NxClinicalAppInfo me;
	
	public static NxClinicalAppInfo getInstance()
	{
		if (me == null) me = new NxClinicalAppInfo();
		return me;
	}

	/**
	 * Returns 999999 when the manifest gives no Implementation-Version; otherwise parses it as an
	 * int, so a non-numeric value throws NumberFormatException.
	 */
	public int buildVersion() {
		String buildVersion = getClass().getPackage().getImplementationVersion();
		if (buildVersion == null) {
			return DEV_VERSION;
		} else {
			return Integer.parseInt(buildVersion);
		}
	}
	
	/**
	 * With no manifest version this yields "7.2_999999".
	 */
	String versionBuildString() {
		return VERSION_STR+"_"+buildVersion();
	}


}
