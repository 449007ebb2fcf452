/*
 * String constants for software update handling: command names, candidate state values, a
 * properties error marker and property keys. As interface fields they are implicitly public,
 * static and final, so implementing classes can use them unqualified.
 */
package bd.common.swupdate;

public interface SoftwareUpdateConstants {
	
	final public static String 
	CMD_NEW_CAND = "new_cand",
	CMD_CAND_STATE = "cand_state",
	CMD_LAST_CAND_V_B = "last_cand_v_b",
	CMD_ACCEPTED_V_B = "accepted_v_b",
	CMD_ACCEPT = "accept",
	CMD_STREAM_README = "stream_readme",
	CMD_INIT = "init",
	CMD_FORGET = "forget",
	CMD_STREAM = "stream",
	CMD_MIN_SRV_VERSION = "minSrvVersion",
	CMD_CAND_PROPS = "cand_props",
	CMD_CURRRENT_PROPS = "current_props",
	
	// values
	CAND_NONE = "none",
	CAND_NEW  = "new",
	CAND_FORGET = "forget",
	
	PROPS_ERROR = "propsError",
	

	// properties keys
	MIN_SERVER_VERSION_KEY = "minServerVersion",
	ZIP_MD5_KEY = "zipMd5"
	;

}
