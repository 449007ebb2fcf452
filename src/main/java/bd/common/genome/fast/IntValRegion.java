package bd.common.genome.fast;

/**
 * <p>Interface for storing integer valued region within chromosome.</p>
 * 
 * <p>Regions represent all valid integer coordinate range. Invariant <code>start() <= end()</code> should be kept.</p>
 * 
 *
 */
public interface IntValRegion extends ChromosomeRegion
{
	/**
	 * The integer carried by this region.
	 */
	public int value ();
}
