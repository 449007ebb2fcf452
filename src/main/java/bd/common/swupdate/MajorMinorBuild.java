/*
 * Parses version strings shaped like "v<major>.<minor><tag>_<build>", such as "v2.5beta_130",
 * recomputing each part from stringValue on every call. The constructor checks only the leading
 * "v", so other shape errors show up later as parse or index exceptions. higherThan orders by
 * major, then minor, then build, ignoring the tag; nextSubversion and nextVersion drop the tag and
 * keep the build.
 */
package bd.common.swupdate;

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
		int underscoreInd = stringValue.indexOf('_');
		// With no tag the digits run straight into the underscore and "" is returned;
		// "v2.5beta_130" gives "beta".
		boolean hasBeta = (subEnd != underscoreInd);
		return hasBeta ? stringValue.substring(subEnd, underscoreInd) : "";
	}

	public int build() {
		int underscoreInd = stringValue.indexOf('_');
		return Integer.parseInt(stringValue.substring(underscoreInd + 1));		
	}
	
	public String versionString() {
		return "v" + major() + "." + minor();
	}
	
	public String buildString() {
		int lastUnderscoreInd = stringValue.lastIndexOf('_');
		// Returns the text after the last underscore unparsed, "130" for "v2.5beta_130".
		return stringValue.substring(lastUnderscoreInd+1);
	}
	
	/**
	 * "v2.6_1" is higher than "v2.5beta_900" because minor is compared before build.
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
	
	public String createVersionString(int major, int minor, String alphaBeta, int build) {
		return "v" + major + "." + minor + alphaBeta + "_" + build;
	}
	
	public MajorMinorBuild nextSubversion() {
		// "v2.5beta_130" becomes "v2.6_130".
		return new MajorMinorBuild(createVersionString(major(), minor() + 1, "", build()));
	}
	
	public MajorMinorBuild nextVersion() {
		// "v2.5beta_130" becomes "v3.0_130".
		return new MajorMinorBuild(createVersionString(major() + 1, 0, "", build()));
	}

}
