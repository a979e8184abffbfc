package sorted.tree;

import java.util.Comparator;

/**
 * A comparator that orders values by their natural {@link Comparable}
 * ordering.
 */
public class NaturalComparator implements Comparator
{

	// ***************************************
	// Construction
	// ***************************************

	private NaturalComparator()
	{}

	// The key type is ignored; the shared instance serves every type
	public static NaturalComparator instance( Class keyType )
	{
		// Always the same shared instance, because the constructor is private.
		return INSTANCE;
	}

	// ***************************************
	// Public methods
	// ***************************************

	public int compareNatural( Comparable first, Comparable second )
	{
		// A null first argument throws NullPointerException.
		return first.compareTo( second );
	}

	// ***************************************
	// Comparator implementation
	// ***************************************

	@SuppressWarnings( "unchecked" )
	@Override
	public int compare( Object first, Object second )
	{
		// Arguments that do not implement Comparable throw ClassCastException here.
		return compareNatural( (Comparable)first, (Comparable)second );
	}

	// ***************************************
	// Fields
	// ***************************************

	private static NaturalComparator INSTANCE = new NaturalComparator();
}
