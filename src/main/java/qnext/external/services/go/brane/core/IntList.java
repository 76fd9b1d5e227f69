package qnext.external.services.go.brane.core;

/**
 * A growable list of ints, without the boxing of a collection.
 */
public class IntList
{

    // Fields

    /**
     * The values, of which the first <code>size</code> are in the list.
     */
    private int[] values;

    /**
     * The number of values in the list.
     */
    private int size;


    // Constructors

    /**
     * Constructs an empty list.
     *
     * @param capacity the number of values the list holds before it grows
     */
    public IntList(int capacity)
    {
        // A capacity of at least 1 keeps the doubling in add from giving an empty array.
        values = new int[Math.max(capacity, 1)];
    }


    // Methods

    /**
     * Appends a value to the list.
     */
    public void add(int value)
    {
        if (size == values.length)
        {
            int[] larger = new int[2 * size];
            System.arraycopy(values, 0, larger, 0, size);
            values = larger;
        }

        values[size++] = value;
    }

    /**
     * Returns the value at the given index.
     */
    public int get(int index)
    {
        return values[index];
    }

    /**
     * Removes the value at the given index, putting the last value in its
     * place.
     *
     * @return the value removed
     */
    public int removeAt(int index)
    {
        int value = values[index];
        // Order is not kept. Removing the last value copies it onto itself.
        values[index] = values[--size];
        return value;
    }

    /**
     * Returns the number of values in the list.
     */
    public int size()
    {
        return size;
    }
}
