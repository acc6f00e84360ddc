package RentaRia.Data;

public class DataTable 
{
    private DataSet                  m_pDataSet      = null;
    private String                   m_TableName     = "";
    private DataColumnCollection     m_pColumns      = null;
    private DataRowCollection        m_pRows         = null;
    private DataView                 m_pDefaultView  = null;
    
    
    /**
     * The no-argument constructor gives the table its own new DataSet, so relation lookups through
     * getDataSet find none that were added to another set.
     */
    public DataTable()
    {
        this(new DataSet());
    }
    
    
    public DataTable(DataSet dataset)
    {
        m_pDataSet = dataset;
        m_pColumns = new DataColumnCollection(this);
        m_pRows = new DataRowCollection(this);
    }
    
    
    public DataRow NewRow()
    {
        // The value array is sized to the columns at this moment, so columns added later are
        // not reflected in this row.
        return new DataRow(this,new Object[m_pColumns.getNextIndex()]);
    }
    
    public void Clear()
    {
        m_pRows.Clear();        
    }
    
    public DataTable Clone()
    {
        // Only column names, types and indexes are carried over. The clone has no rows, an empty
        // table name and its own new DataSet.
        DataTable dt = new DataTable();
        
        // Copy columns
        for(DataColumn col : getColumns()){
            dt.getColumns().Add(col.getColumnName(),col.getDataType(),col.getIndex());
        }

        return dt;
    }
    
    
    public DataTable Copy()
    {
        DataTable dt = Clone();
        
        // Copy rows
        for(DataRow dr : getRows()){
            // Rows are re-added from their item arrays, after Clone has created matching columns,
            // so the array lengths line up.
            dt.getRows().Add(dr.getItemArray()); 
        }
        
        return dt;
    }
    
    /**
     * Gets a customized view of the table that maY include a filtered view of 
     * the table or a cursor through the table.
     * @return 
     */
    public DataView getDefaultView() 
    {
        // Built on the first call and shared, so a filter or sort set on it is kept.
        if(m_pDefaultView == null){
            m_pDefaultView = new DataView(this);
        }
        
        return m_pDefaultView;
    }
    
    /**
     * Gets or sets the Table name.
     * @return 
     */
    public String getTableName() 
    {
        return m_TableName;
    }
    
    public void setTableName(String value)
    {
        m_TableName = value;
    }
    
    /**
     * Gets the collection of columns that belong to this table.
     * @return 
     */
    public DataColumnCollection getColumns() 
    {
        return m_pColumns;
    }
    
    public DataRowCollection getRows()
    {
        return m_pRows;
    }
    
    /**
     * Gets the DataSet to which thie table belongs to.
     * @return 
     */
    public DataSet getDataSet() 
    {
        return m_pDataSet;
    }
}
