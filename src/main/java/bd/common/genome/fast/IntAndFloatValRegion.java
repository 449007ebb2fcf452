package bd.common.genome.fast;

/**
 * <p>Interface for storing channel and float valued region within chromosome.</p>
 * 
 * <p>Regions represent all valid integer coordinate range. Invariant <code>start() <= end()</code> should be kept.</p>
 * 
 */
public interface IntAndFloatValRegion extends ChromosomeRegion
{
	/**
	 * @return channel
	 */
	public int channel ();
	
	/**
	 * @return value at this channel
	 */
	public float value ();
}
