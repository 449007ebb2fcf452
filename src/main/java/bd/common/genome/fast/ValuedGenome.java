package bd.common.genome.fast;

import java.util.ArrayList;

/**
 * 
 * Holds a set of sequences as a method to store a genome.
 * 
 * 
 */
public class ValuedGenome<T extends ChromosomeRegionList> {

	// chromosomes, indexed by chromosome number
	private ArrayList<T> sequences;

	/**
	 * The list is kept as given, and its index is the chromosome number.
	 */
	public ValuedGenome(ArrayList<T> seq) {
		this.sequences = seq;
	}

	public int chromosmeCnt() {
		return sequences.size();
	}

	/**
	 * Throws IndexOutOfBoundsException for numbers outside 0..chromosmeCnt()-1.
	 */
	public final T chr(int chrNum) {
		return sequences.get(chrNum);
	}

}
