package bd.common.genome.fast;

/**
 * <p>Interface for storing region within chromosome.</p>
 * 
 * <p>Regions represent all valid integer coordinate range. Invariant <code>start() <= end()</code> should be kept.</p>
 */
interface ChromosomeRegion
{
	/**
	 * @return start of the region
	 */
	public int start ();
	
	/**
	 * @return end of the region
	 */
	public int end ();
}
