package bd.common.swupdate;

/**
 * Version in the form "v<major>.<minor>[suffix]_<build>", for example "v2.13beta_407".
 */
public class MajorMinorBuild {
	final public String stringValue;

	public MajorMinorBuild(String stringValue_) {
		stringValue = stringValue_;
		if (!stringValue.startsWith("v")) throw new IllegalArgumentException("Must start with v"); 
	}
	
	public int major() {
		int dotInd = stringValue.indexOf('.');
		return Integer.parseInt(stringValue.substring(1, dotInd));
	}
	
	public int minor() {
		int dotInd = stringValue.indexOf('.');
		int subEnd = dotInd + 1;
		while (Character.isDigit(stringValue.charAt(subEnd))) ++subEnd;
		return Integer.parseInt(stringValue.substring(dotInd + 1, subEnd));
	}
	
	public String alphaBeta() {
		int dotInd = stringValue.indexOf('.');
		int subEnd = dotInd + 1;
		while (Character.isDigit(stringValue.charAt(subEnd))) ++subEnd;
		int _Ind = stringValue.indexOf('_');
		boolean hasBeta = (subEnd != _Ind);
		// "v2.13beta_407" yields "beta"; "v2.13_407" yields "".
		return hasBeta ? stringValue.substring(subEnd, _Ind) : "";
	}

	public int build() {
		int _Ind = stringValue.indexOf('_');
		return Integer.parseInt(stringValue.substring(_Ind + 1));		
	}
	
	public String versionString() {
		return "v" + major() + "." + minor();
	}
	
	public String buildString() {
		int last_ = stringValue.lastIndexOf('_');
		return stringValue.substring(last_+1);
	}
	
	/**
	 * The alpha/beta suffix plays no part in the ordering; equal versions are not higher.
	 */
	public boolean higherThan (MajorMinorBuild other) {
		return 
				(major() > other.major()) 
				|| 
				(
					(major() == other.major()) &&
					(
						(minor() > other.minor())
						||
						((minor() == other.minor()) && (build() > other.build()))
					)
				);
	}
	
	public String createVersionString(int major, int minor, String alphaBet, int build) {
		return "v" + major + "." + minor + alphaBet + "_" + build;
	}
	
	public MajorMinorBuild nextSubversion() {
		// The new version drops the suffix and keeps the build number.
		return new MajorMinorBuild(createVersionString(major(), minor() + 1, "", build()));
	}
	
	public MajorMinorBuild nextVersion() {
		return new MajorMinorBuild(createVersionString(major() + 1, 0, "", build()));
	}

}
