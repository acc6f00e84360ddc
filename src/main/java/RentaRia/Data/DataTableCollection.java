/*
 * Keeps the tables of one DataSet in insertion order and finds them by position or by name, where
 * names are compared case-insensitively by lowercasing both sides. Add creates each table bound to
 * the DataSet given at construction, so every table made here reports that DataSet as its owner.
 */
package RentaRia.Data;

import java.util.ArrayList;
import java.util.Iterator;

public class DataTableCollection implements Iterable<DataTable> 
{
    private DataSet              m_pDataSet = null;
    private ArrayList<DataTable> m_pTables  = null;
    
    
    protected DataTableCollection(DataSet ds)
    {
        m_pDataSet = ds;
        
        m_pTables = new ArrayList<DataTable>();
    }
    
    
    /**
     * Fails before creating anything when the name is taken; for example, adding "Orders" after
     * "orders" throws because Contains matches them.
     */
    public DataTable Add(String tableName) throws Exception
    {
        if(Contains(tableName)){
            throw new Exception("DataTable with specified name '" + tableName + "' already exists in collection.");
        }
        
        DataTable table = new DataTable(m_pDataSet);
        table.setTableName(tableName);

        m_pTables.add(table);
        
        return table;
    }
    
    
    /**
     * Gets if collection contains specified table.
     * @param tableName
     * @return 
     */
    public boolean Contains(String tableName)
    {
        // Linear scan over all tables, so lookup cost grows with the table count.
        for(int i=0;i<m_pTables.size();i++){
            DataTable dt = m_pTables.get(i);            
            if(dt.getTableName().toLowerCase().equals(tableName.toLowerCase())){
                return true;
            }
        }
        
        return false;        
    }
    
    
    /**
     * Gets the number of tables in the collection.
     * @return 
     */
    public int getCount()
    {
        return m_pTables.size();
    }
    
    
    public DataTable get(int index)
    {
        return m_pTables.get(index);
    }
    
    
    /**
     * Gets DataTable what has specified name.
     * @param tableName
     * @return 
     */
    public DataTable get(String tableName)
    {
        for(int i=0;i<m_pTables.size();i++){
            DataTable dt = m_pTables.get(i);            
            if(dt.getTableName().toLowerCase().equals(tableName.toLowerCase())){
                return dt;
            }
        }
        
        // Returns null rather than throwing when no name matches, so callers must check the
        // result.
        return null;
    }

    @Override
    public Iterator<DataTable> iterator()
    {
        return m_pTables.iterator();
    }
}
