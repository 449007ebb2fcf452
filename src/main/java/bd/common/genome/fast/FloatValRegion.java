package bd.common.genome.fast;

/**
 * <p>Interface for storing float valued region within chromosome.</p>
 * 
 * <p>Regions represent all valid integer coordinate range. Invariant <code>start() <= end()</code> should be kept.</p>
 * 
 */
public interface FloatValRegion extends ChromosomeRegion
{
	/**
	 * The float carried by this region.
	 */
	public float value ();
}
