package RentaRia.Data;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;

/**
 * Represents a collection of DataColumn objects for a DataTable. 
 */
public class DataColumnCollection implements Iterable<DataColumn>
{
	private DataTable                        m_pOwner         = null; // The owner table.
	private ArrayList<DataColumn>            m_pColumns       = null; // Columns collection.
	/**
	 * Keys are lower-cased names, so name lookups ignore case. Two columns whose names differ only
	 * in case both stay in the list, but the map keeps only the later one.
	 */
	private Hashtable<String, DataColumn>    m_pColumnsByName = null; // Contains collection columns by name.


	/// <summary>Default constructor.</summary>
	protected DataColumnCollection(DataTable owner)
	{
	    m_pOwner = owner;
	    m_pColumns = new ArrayList<DataColumn>();
	    m_pColumnsByName = new Hashtable<String, DataColumn>();
	}

	/// <summary>Creates and adds new column to collection.</summary>
	public DataColumn Add(String columnName)
	{
		return Add(columnName,String.class);
	}
	
	/// <summary>Creates and adds new column to collection.</summary>
	public DataColumn Add(String columnName,Class dataType)
	{
		return Add(columnName,dataType,getNextIndex());
	}

	/// <summary>Creates and adds new column with the specified index to collection.</summary>
	protected DataColumn Add(String columnName,Class dataType,int index)
	{
		// The index is fixed at creation and not renumbered when other columns are removed.
		DataColumn column = new DataColumn(m_pOwner,columnName,index,dataType);
	    m_pColumns.add(column);
	    m_pColumnsByName.put(columnName.toLowerCase(),column);
	
	    return column;
	}

    /**
     * Removes specified DataColumn object from the collection.
     */
	public void Remove(DataColumn column)
	{
		// The map key is rebuilt exactly as Add built it, from the lower-cased column name.
		m_pColumnsByName.remove(column.getColumnName().toLowerCase());
		m_pColumns.remove(column);
	}
	
	/// <summary>Removes the DataColumn at the specified index from the collection. </summary>
	public void Remove(int index)
	{
		// Reads the column before removing it from the list, because its name is needed for the
		// map key.
		m_pColumnsByName.remove(m_pColumns.get(index).getColumnName().toLowerCase());
	    m_pColumns.remove(index);
	}

    /**
     * Clears the collection of all columns. 
     */
    public void Clear()
    {
    	m_pColumns.clear();
    	m_pColumnsByName.clear();
    }
    
    /**
     * Gets a value indicating whether a column with the specified name exists in the collection. 
     */
	public boolean Contains(String columnName)
	{
		return m_pColumnsByName.containsKey(columnName.toLowerCase());
	}


    /**
     * Gets the column specified by name. 
     */
	public DataColumn get(String columnName)
	{
		// A null name throws NullPointerException; an unknown name returns null.
		return m_pColumnsByName.get(columnName.toLowerCase());
	}

    /**
     * Gets the column at the specified index. 
     */
	public DataColumn get(int columnIndex)
	{
	    return m_pColumns.get(columnIndex);
	}

	/// <summary>Gets the index of the next new column: one past the last column's, so it stays unique after removals.</summary>
	protected int getNextIndex()
	{
		return m_pColumns.size() == 0 ? 0 : m_pColumns.get(m_pColumns.size() - 1).getIndex() + 1;
	}

	/// <summary>Gets the number of columns in collection.</summary>
	public int getCount()
	{
		return m_pColumns.size();
	}

	public Iterator<DataColumn> iterator()
	{
		return m_pColumns.iterator();
	}
}
