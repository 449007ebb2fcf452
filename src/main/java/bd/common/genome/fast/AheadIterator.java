package bd.common.genome.fast;

import java.util.Iterator;

/**
 * 
 * Iterator with additional functionality to access item after next one.
 * 
 *
 * @param <T> type of return values of iterator
 */
interface AheadIterator<T> extends Iterator<T> 
{
	/**
	 * Gives access to item after current one <code>next()</code> in iteration.
	 * Returns null if it is last.
	 */
	T ahead();
	
	
}
