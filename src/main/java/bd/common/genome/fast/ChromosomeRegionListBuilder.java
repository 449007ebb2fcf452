package bd.common.genome.fast;

import java.util.Arrays;
import java.util.Iterator;

/**
 * <p>Builder for sorted list to keep chromosome region info.</p>
 * 
 * <p>This class is useful to store BedRegion, CNA, etc. which are not forming sorted sequence while creation,
 *  but are non-intersecting.
 *
 *
 */
public class ChromosomeRegionListBuilder 
{
	/*
	 * Protected modifier for simple reuse in feature classes
	 */
	protected static final int START_IND = 0;
	protected static final int END_IND = 1;
	protected static final int ORDER_IND = 2;
	
	boolean mixed;
	/**
	 * Regions are ordered by start+end, their midpoint times two, which keeps the order of starts
	 * for regions that do not overlap.
	 */
	long lastSum = Long.MIN_VALUE;
	private IntArray starts, ends;
	
	private static final class IntTriple implements Comparable<IntTriple>
	{
		final int start, end, ind;
		
		IntTriple (int s, int e, int i)
		{
			start = s;
			end = e;
			ind = i;
		}

		@Override
		public int compareTo(IntTriple other)
		{
			long diff = ((long) start+end)- ((long) other.start+other.end);
			return diff > 0? 1: diff<0? -1: 0;
		}
	}
	
	/**
	 * 
	 * @param chunkSize the size of storage chunk
	 */
	public ChromosomeRegionListBuilder(int chunkSize)
	{
		starts = new IntArray(chunkSize);
		ends = new IntArray(chunkSize);
	}

	/**
	 * @param start
	 * @param end
	 * @return true if this region was added, false if this region ends before it starts.
	 */
	public boolean add (int start, int end)
	{
		if (start <= end)
		{
			// The old lastSum is read before the assignment, so this checks whether the new sum is
			// smaller than the one before it, for example 10 after 14.
			mixed = mixed || lastSum  > (lastSum = ((long) start + end));
			starts.append(start);
			ends.append(end);
			
			return true;
		} 
		else
			return false;
	}

	private int fill(IntTriple[] target
			, int pos, int[] startsChunk, int[] endsChunk, int len)
	{
		for (int i=0; i<len; ++i)
		{
			// The index records insertion order, so values held in other arrays can be reordered
			// the same way.
			target[pos] = new IntTriple(startsChunk[i], endsChunk[i], pos);
			++pos;
		}
		return pos;
	}

	/**
	 * <p>Call this method to get result data storage. </p>
	 * <p>To remove memory leaks current implementation
	 * makes this object unusable (should not be used anymore).</p>
	 * 
	 * @return ChromosomeRegionList
	 */
	public ChromosomeRegionList extract()
	{	
		// Leaves the builder's arrays emptied, so extract can be called only once.
		int[][] sei = extractStartEndOrder();
		return new ChromosomeRegionList(sei[START_IND], sei[END_IND]);
	}	
	
	/**
	 * 
	 * @return 2d array, row_0 - sorted starts, row_1 - corresponding end,
	 * 		last row is null, if starts and ends were in correct order,
	 * 		otherwise original order to sorted order transformation.
	 */
	protected int[][] extractStartEndOrder()
	{
		if (mixed)
		{
			return extractMixed();
		} else 
		{
			int[][] result = new int[3][];
			result[START_IND] = starts.extract();
			result[END_IND] = ends.extract();
			result[ORDER_IND] = null;
			
			return result;
		}
		
	}


	private int[][] extractMixed()
	{
		// All chunks except the last are full, so 2 full chunks of 100 and 7 in the current one
		// give 207.
		int totalSize = starts.dataList.size() *starts.chunkSize + starts.currentIndex;
		IntTriple[] triples = new IntTriple[totalSize];
		
		Iterator<int[]> startsChunkIterator = starts.dataList.iterator();
		Iterator<int[]> endsChunkIterator = ends.dataList.iterator();
		
		int currIndex = 0;
		
		while (startsChunkIterator.hasNext())
		{
			int[] startsChunk = startsChunkIterator.next();
			
			currIndex = fill(triples, currIndex, startsChunk, endsChunkIterator.next(), startsChunk.length);
			
			// Each chunk is released as soon as it is copied, to limit peak memory.
			startsChunkIterator.remove();
			endsChunkIterator.remove();
		}
		
		fill(triples, currIndex, starts.currentArr, ends.currentArr, starts.currentIndex);
		
		starts.currentArr = null;
		ends.currentArr = null;
		
		// Stable sort: regions with equal sums keep their insertion order.
		Arrays.sort(triples);
		
		int[] startsArr = new int[triples.length];
		int[] endsArr = new int[triples.length];
		int[] orders = new int[triples.length];
		int[][] result = new int[3][];
		
		for (int i=0; i<triples.length; ++i)
		{
			startsArr[i] = triples[i].start;
			endsArr[i] = triples[i].end;
			orders[i] = triples[i].ind;
		}
		
		// orders maps a sorted position to its insertion index; the inverse maps an insertion
		// index to its sorted position, which the extract(order) methods need.
		int[] reversedOrders = new int[orders.length];
		
		for (int j=0; j<orders.length; ++j)
		{
			reversedOrders[orders[j]] = j;
		}
		
		triples = null;
		
		result[START_IND] = startsArr;
		result[END_IND] = endsArr;
		result[ORDER_IND] = reversedOrders;
		
		return result;
	}
}
