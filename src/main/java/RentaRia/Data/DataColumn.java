package RentaRia.Data;

/**
 * Represents the schema of a column in a DataTable.
 */
public class DataColumn
{
	/**
	 * A column keeps the index it was given when created. Each row stores this column's value at
	 * that position in its value array.
	 */
	private DataTable m_pTable = null;
	private String    m_ColumnName = "";
	private int       m_Index = 0;
	private Class     m_DataType = null;
	private Object    m_DefaultValue = null;


	/// <summary>Default constructor. </summary>
	protected DataColumn(DataTable table,String columnName,int index,Class type)
	{
		m_pTable = table;
		m_ColumnName = columnName;
		m_Index = index;
		m_DataType = type;
	}


    /**
     * Gets the name of the column.
     */
	public String getColumnName()
	{
		return m_ColumnName;
	}
	
    /**
     * Gets the type of data stored in the column. 
     */
	public Class getDataType()
	{
		return m_DataType;
	}
	
    /**
     * Gets or sets the default value for the column when you are creating new rows. 
     */
	public Object getDefaultValue()
	{
		return m_DefaultValue;
	}
	public void setDefaultValue(Object value)
	{
		// Compares by reference, so an equal but distinct object still replaces the stored value.
		if(m_DefaultValue != value){
			m_DefaultValue = value;
		}
	}
	
	public DataTable getTable()
	{
	    return m_pTable;
	}

 
	/// <summary>Gets column index.</summary>
	protected int getIndex()
	{
	    return m_Index;
	}
}
