package RentaRia.Data;

/**
 * Represents a parent/child relationship between two DataTable objects. 
 */
public class DataRelation
{
	private String        m_RelationName   = ""; // Relation name.
	private DataColumn[]  m_pParentColumns = null;  // Parent columns.
	private DataColumn[]  m_pChildColumns  = null;  // Child columns.


	/**
	 * Only single-column relations are built, so each array always holds exactly one column.
	 */
	protected DataRelation(String relationName,DataColumn parentColumn,DataColumn childColumn)
	{
	    m_RelationName   = relationName;
	    m_pParentColumns = new DataColumn[]{parentColumn};
	    m_pChildColumns  = new DataColumn[]{childColumn};
	}
	
	/**
	 * Gets the name used to retrieve a DataRelation from the collection. 
	 */
	public String getRelationName()
	{
		return m_RelationName;
	}
	
    /**
     *  Gets the parent columns of this relation.
     */
    public DataColumn[] getParentColumns()
    {
    	// Returns the internal array itself, not a copy.
    	return m_pParentColumns;
    }
    
    
    /// <summary>Gets the child columns of this relation.
    public DataColumn[] getChildColumns()
    {
    	return m_pChildColumns;
    }
  
}
