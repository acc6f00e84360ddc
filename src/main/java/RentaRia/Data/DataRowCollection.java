package RentaRia.Data;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Represents a collection of DataRow objects and contains methods for editing, selecting,
 * and finding rows.
 */
public class DataRowCollection implements Iterable<DataRow>
{
	private DataTable         m_pOwner = null; // Owner table.
	private ArrayList<DataRow> m_pRows  = null; // All table rows.


	/// <summary>Default constructor.</summary>
	protected DataRowCollection(DataTable owner)
	{
	    m_pOwner = owner;
	    m_pRows = new ArrayList<DataRow>();
	}

	/// <summary>Adds specified row to collection.</summary>
	public void Add(DataRow row)
	{
		// Nothing prevents adding a row from another table, or adding the same row twice.
		m_pRows.add(row);
	}

    /**
     * Adds specified row values to a new row in collection.
     */
	public DataRow Add(Object[] values)
	{
		// The array becomes the row's storage directly and never passes through DataRow.set, so no
		// type conversion happens.
		DataRow dr = new DataRow(m_pOwner,values);
	    Add(dr);
	
	    return dr;
	}
	
	/// <summary>Removes specified row from rows collection.</summary>
	public void Remove(DataRow row)
	{
		// DataRow keeps Object equality, so this removes the first occurrence of this exact
		// instance.
		m_pRows.remove(row);
	}
	
	/// <summary>Removes row at the specified index from rows collection.</summary>
	public void Remove(int index)
	{
		// Removes by position; later rows shift down by one.
		m_pRows.remove(index);
	}

    /**
     * Clears all rows from the collection. 
     */
	public void Clear()
	{
		m_pRows.clear();
	}
	
	public DataRow get(int Index)
	{
	    return m_pRows.get(Index);
	}
	
	/// <summary>Gets the number of rows in a table contained within a DataRowCollection. </summary>
	public int getCount()
	{
		return m_pRows.size();
	}

	
	public Iterator<DataRow> iterator()
	{
		return m_pRows.iterator();
	}



}
