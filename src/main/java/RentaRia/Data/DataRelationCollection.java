package RentaRia.Data;

import java.util.ArrayList;

/**
 * Represents the collection of relations for a DataSet. 
 */
public class DataRelationCollection
{
	/**
	 * Kept in insertion order. Duplicate names are allowed; name lookups return the first match.
	 */
	private ArrayList<DataRelation> m_pRelations = null;


	/// <summary>Default constructor.</summary>
	protected DataRelationCollection()
	{
	    m_pRelations = new ArrayList<DataRelation>();
	}

    /**
     * Creates a relation. 
     */
	public DataRelation Add(String name,DataColumn parentColumn,DataColumn childColumn)
	{
		// Neither the name nor the columns are checked against existing relations or tables.
		DataRelation rel = new DataRelation(name,parentColumn,childColumn);
	    m_pRelations.add(rel);
	    
	    return rel;
	}

	/// <summary>Clears the collection of any relations.</summary>
	public void Clear()
	{
		m_pRelations.clear();
	}
	
	/**
	 * Gets a value indicating whether a relation with the specified name exists in the collection. 
	 */
	public boolean Conatains(String relationName)
	{
		// Relation names are compared case-sensitively, unlike column names.
		for(int i=0;i<m_pRelations.size();i++){
			DataRelation rel = m_pRelations.get(i);
			if(rel.getRelationName().equals(relationName)){
				return true;
			}
		}
		
		return false;
	}

	/// <summary>Gets the number of relations in collection.</summary>
	public int getCount()
	{
		return m_pRelations.size();
	}

	/// <summary>Gets the relation at the specified index.</summary>
	public DataRelation get(int index)
	{
	    return m_pRelations.get(index);
	}
	
    /**
     * Gets the relation with the specified name. 
     */
    public DataRelation get(String relationName)
    {
    	for(int i=0;i<m_pRelations.size();i++){
    	    DataRelation relation = m_pRelations.get(i);
    	    if(relation.getRelationName().equals(relationName)){
    	        return relation;
    	    }
    	}
    	
    	// No relation with this name was found.
    	return null;
    }

}
