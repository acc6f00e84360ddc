package RentaRia.Data;

/**
 * Represents a customized view of a row from DataView. 
 */
public class DataRowView
{
    private DataView m_pView  = null;
    private DataRow  m_pRow   = null;
    /**
     * True for a row created but not yet in its table. EndEdit adds the row once and then clears
     * this flag.
     */
    private boolean  m_IsNew  = false;


    /// <summary>Default constructor.</summary>
    protected DataRowView(DataView view,DataRow row)
    {
        this(view,row,false);
    }

    /// <summary>Default constructor.</summary>
    protected DataRowView(DataView view, DataRow row, boolean newRow)
    {
        m_pView = view;
        m_pRow = row;
        m_IsNew = newRow;
    }


    /**
     * Creates a DataView view for the specified relation. 
     */
    public DataView CreateChildView(String relationName)
    {
        // The child view is built over this row's table, with this view row as its parent.
        return new DataView(this.m_pRow.getTable(),relationName,this);
    }

    /// <summary>Commits row changes.</summary>
    public void EndEdit()
    {
        // Calling this again, or on an existing row, does nothing, so EndEdit never adds the same
        // row twice.
        if(this.m_IsNew){
            this.m_pRow.getTable().getRows().Add(this.m_pRow);

            this.m_IsNew = false;
        }
    }

    /**
     * Deletes row. 
     */
    public void Delete()
    {
        // Deletion is handled by the owning view.
        this.m_pView.Delete(this);
    }

    /// <summary>Gets row. </summary>
    public DataRow getRow()
    {
        return this.m_pRow;
    }

    public Object get(int index)
    {
        return this.m_pRow.get(index);
    }

    public Object get(String columnName)
    {
        return this.m_pRow.get(columnName);
    }

    public void set(String columnName,Object value)
    {
        this.m_pRow.set(columnName, value);
    }

    /**
     * Gets whether row is newly added row or not. 
     */
    public boolean getIsNew()
    {
        return this.m_IsNew;
    }
}
